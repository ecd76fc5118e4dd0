/*
 * Wraps an already inflated view tree with a ConstraintLayout root in typed references to its
 * logo, animation, title and a nested GuideBottomBinding. There is no inflate method, so callers
 * pass an existing view, such as an included child of a larger layout, to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import com.fenvelio.intelligent.R;

public final class ResultSuccessBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GuideBottomBinding guideBottom;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final MaterialTextView titleText;

  /**
   * Parameters arrive in a different order from the field declarations, and successAnimation is
   * stored as animationView, so the argument order at the call in bind must match this signature.
   */
  private ResultSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logoImage,
      @NonNull LottieAnimationView successAnimation, @NonNull MaterialTextView titleText,
      @NonNull GuideBottomBinding guideBottom) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.animationView = successAnimation;
    this.titleText = titleText;
    this.guideBottom = guideBottom;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order iv_logo, lv_success, tv_title, view_guide_bottom, and only
    // the first missing one is reported.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.lv_success;
      LottieAnimationView lvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (lvSuccess == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_guide_bottom;
      View viewGuideBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewGuideBottom == null) {
        break missingId;
      }
      // GuideBottomBinding.bind may throw for its own required children; that exception passes
      // straight through, since only a null lookup here reaches the break.
      GuideBottomBinding binding_guideBottom = GuideBottomBinding.bind(viewGuideBottom);

      return new ResultSuccessBinding((ConstraintLayout) rootView, ivLogo, lvSuccess, tvTitle,
          binding_guideBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
