/*
 * Inflates or binds the first guide page and exposes its two included sections as nested bindings.
 * Both inflate overloads inflate without attaching, optionally add the root to the parent, then
 * hand it to bind. bind finds each include by id and binds it through its own binding class, so a
 * missing child anywhere fails at once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.databinding.GuideBottomBinding;
import app.databinding.GuideTopBinding;
import com.fenvelio.intelligent.R;

/**
 * Binding for guide_first_step_fragment, page 1 of the keyboard guide
 * (KeyboardGuideFirstStepFragment):
 * the guide_top card included as view_guide_top and the guide_bottom bar included as
 * view_guide_bottom.
 */
public final class KeyboardGuideFirstStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GuideTopBinding guideTop;

  @NonNull
  public final GuideBottomBinding guideBottom;

  private KeyboardGuideFirstStepBinding(@NonNull ConstraintLayout rootView, @NonNull GuideTopBinding guideTop,
      @NonNull GuideBottomBinding guideBottom) {
    this.rootView = rootView;
    this.guideTop = guideTop;
    this.guideBottom = guideBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardGuideFirstStepBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardGuideFirstStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent's layout params apply while adding stays explicit;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.guide_first_step_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardGuideFirstStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_guide_top;
      View viewGuideTop = ViewBindings.findChildViewById(rootView, id);
      if (viewGuideTop == null) {
        break missingId;
      }
      // The nested bind checks the include's own children, so it can throw for a view missing
      // inside guide_top before view_guide_bottom is looked up.
      GuideTopBinding guideTop = GuideTopBinding.bind(viewGuideTop);

      id = R.id.view_guide_bottom;
      View viewGuideBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewGuideBottom == null) {
        break missingId;
      }
      GuideBottomBinding guideBottom = GuideBottomBinding.bind(viewGuideBottom);

      return new KeyboardGuideFirstStepBinding((ConstraintLayout) rootView, guideTop, guideBottom);
    }
    // id still holds the include that was missing, and its full resource name goes into the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
