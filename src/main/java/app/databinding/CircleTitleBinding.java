/*
 * Binds an already inflated view tree with a ConstraintLayout root to a circular avatar image and
 * two text views. The class has no inflate, so callers supply the root themselves. bind resolves
 * iv_title, tv_description and tv_title in that order and throws an exception naming the first one
 * it cannot find.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.fenvelio.intelligent.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CircleTitleBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final MaterialTextView title;

  private CircleTitleBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView avatar,
      @NonNull MaterialTextView description, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.description = description;
    this.title = title;
  }

  @NonNull
  public static CircleTitleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups stop at the first missing id, so the message names only that one, even if later ids
    // are missing too.
    missingId: {
      id = R.id.iv_title;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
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

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new CircleTitleBinding((ConstraintLayout) rootView, avatar, description, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
