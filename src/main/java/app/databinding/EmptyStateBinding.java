/*
 * Binds an existing view tree with a ConstraintLayout root to its two text views, tv_empty and
 * tv_try. The root is exposed twice, as the private rootView and as the public layout field. bind
 * throws an exception naming the first text view id it cannot find.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.fenvelio.intelligent.R;

public final class EmptyStateBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final MaterialTextView emptyText;

  @NonNull
  public final MaterialTextView tryText;

  private EmptyStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull MaterialTextView emptyText,
      @NonNull MaterialTextView tryText) {
    this.rootView = rootView;
    this.layout = layout;
    this.emptyText = emptyText;
    this.tryText = tryText;
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The root is taken by cast rather than looked up by id, because findChildViewById only
      // searches below rootView. A root of another type throws ClassCastException here, before any
      // id is checked.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.tv_empty;
      MaterialTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.tv_try;
      MaterialTextView tryText = ViewBindings.findChildViewById(rootView, id);
      if (tryText == null) {
        break missingId;
      }

      // layout and rootView are the same object.
      return new EmptyStateBinding((ConstraintLayout) rootView, layout, emptyText, tryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
