/*
 * Binds an existing ConstraintLayout view tree that holds an ActionMenuView, a TemplateTagRv list
 * and two text views. The class has no inflate, so callers supply the root. bind takes the root by
 * cast, then looks up menu, rv, tv_description and tv_title, and throws an exception naming the
 * first id that is missing.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ActionMenuView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.fenvelio.ime.view.TemplateTagRv;
import com.fenvelio.intelligent.R;

public final class MenuTagBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind passes the single cast root for both.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ActionMenuView menu;

  @NonNull
  public final TemplateTagRv tagList;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final MaterialTextView title;

  private MenuTagBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout root,
      @NonNull ActionMenuView menu, @NonNull TemplateTagRv tagList,
      @NonNull MaterialTextView description, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.root = root;
    this.menu = menu;
    this.tagList = tagList;
    this.description = description;
    this.title = title;
  }

  @NonNull
  public static MenuTagBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing id is reported. Taking the root by cast is needed
      // because findChildViewById does not match rootView itself.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.menu;
      ActionMenuView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.rv;
      // Looked up under the id rv and stored as tagList.
      TemplateTagRv tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.tv_description;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // root is passed twice, filling both rootView and the public root field.
      return new MenuTagBinding(root, root, menu, tagList, description, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id is always one of the four looked-up ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
