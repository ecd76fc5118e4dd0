/*
 * Inflates or binds the guide_third_step_fragment layout: a ConstraintLayout with a logo image, a
 * LottieAnimationView, a title and an included bottom section wrapped in GuideBottomBinding. Its
 * only inflate overload takes an explicit parent and attach flag and passes the root to bind. bind
 * resolves the ids in order and throws on the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import com.fenvelio.intelligent.R;

public final class GuideThirdStepBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logo;

  /**
   * Holds the view found under lv_success. Playing the animation is left to callers.
   */
  @NonNull
  public final LottieAnimationView successAnimation;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final GuideBottomBinding guideBottom;

  private GuideThirdStepBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logo,
      @NonNull LottieAnimationView successAnimation, @NonNull MaterialTextView title,
      @NonNull GuideBottomBinding guideBottom) {
    this.rootView = rootView;
    this.logo = logo;
    this.successAnimation = successAnimation;
    this.title = title;
    this.guideBottom = guideBottom;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideThirdStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the parent's layout params and leaves attaching to
    // addView. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.guide_third_step_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideThirdStepBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.lv_success;
      // Null here if no view with lv_success exists under the root, which ends the lookups.
      LottieAnimationView successAnimation = ViewBindings.findChildViewById(rootView, id);
      if (successAnimation == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_guide_bottom;
      View viewGuideBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewGuideBottom == null) {
        break missingId;
      }
      // Called only after the null check. Any exception it throws propagates directly, rather than
      // through the missing-id path.
      GuideBottomBinding guideBottom = GuideBottomBinding.bind(viewGuideBottom);

      // The cast requires the root to be a ConstraintLayout, or it throws ClassCastException.
      return new GuideThirdStepBinding((ConstraintLayout) rootView, logo, successAnimation, title,
          guideBottom);
    }
    // Names the single id that failed, one of the four looked up above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
