/*
 * Wraps an existing view with a ConstraintLayout root, exposing an avatar, a name, a sign-in
 * button, a LinearLayout and the root itself as root. Only bind exists: it looks up four children
 * in order and throws naming the first missing one.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenvelio.intelligent.R;

public final class UserInfoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialButton signInButton;

  @NonNull
  public final TextView nameText;

  /**
   * ivAvatar and tvName are stored as avatarImage and nameText; root and rootView end up as the
   * same view.
   */
  private UserInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull LinearLayout llUser, @NonNull ConstraintLayout root,
      @NonNull MaterialButton signInButton, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.avatarImage = ivAvatar;
    this.llUser = llUser;
    this.root = root;
    this.signInButton = signInButton;
    this.nameText = tvName;
  }

  @NonNull
  public static UserInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_user;
      LinearLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      // The cast sits between lookups, so a non-ConstraintLayout root that still has iv_avatar and
      // ll_user throws ClassCastException before signInButton is searched.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.signInButton;
      MaterialButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.tv_name;
      // This lookup accepts any TextView for tv_name.
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new UserInfoBinding((ConstraintLayout) rootView, ivAvatar, llUser, root, signInButton,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
