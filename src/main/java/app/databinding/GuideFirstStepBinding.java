/*
 * Inflates or binds the fragment_guide_first_step layout: a ConstraintLayout holding a logo image,
 * four text views and an included bottom section wrapped in GuideBottomBinding. bind first
 * resolves the direct views in order. It then finds view_guide_bottom and passes it to
 * GuideBottomBinding.bind. Any exception from that nested call escapes directly, rather than going
 * through this method's missing-id path.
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

import com.google.android.material.textview.MaterialTextView;
import com.fenvelio.intelligent.R;

public final class GuideFirstStepBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final MaterialTextView ask;

  @NonNull
  public final MaterialTextView chatGpt1;

  @NonNull
  public final MaterialTextView chatGpt2;

  @NonNull
  public final MaterialTextView power;

  /**
   * A nested binding rather than a View. Its own fields give access to the views inside the bottom
   * section.
   */
  @NonNull
  public final GuideBottomBinding guideBottom;

  private GuideFirstStepBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logo,
      @NonNull MaterialTextView ask, @NonNull MaterialTextView chatGpt1,
      @NonNull MaterialTextView chatGpt2, @NonNull MaterialTextView power,
      @NonNull GuideBottomBinding guideBottom) {
    this.rootView = rootView;
    this.logo = logo;
    this.ask = ask;
    this.chatGpt1 = chatGpt1;
    this.chatGpt2 = chatGpt2;
    this.power = power;
    this.guideBottom = guideBottom;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideFirstStepBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideFirstStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, not by the inflater. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_guide_first_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideFirstStepBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.tv_ask;
      MaterialTextView ask = ViewBindings.findChildViewById(rootView, id);
      if (ask == null) {
        break missingId;
      }

      id = R.id.tv_chat_gpt1;
      MaterialTextView chatGpt1 = ViewBindings.findChildViewById(rootView, id);
      if (chatGpt1 == null) {
        break missingId;
      }

      id = R.id.tv_chat_gpt2;
      MaterialTextView chatGpt2 = ViewBindings.findChildViewById(rootView, id);
      if (chatGpt2 == null) {
        break missingId;
      }

      id = R.id.tv_power;
      MaterialTextView power = ViewBindings.findChildViewById(rootView, id);
      if (power == null) {
        break missingId;
      }

      id = R.id.view_guide_bottom;
      // Looked up as a plain View because only its subtree is needed here. Typing the section's
      // views is left to GuideBottomBinding.
      View viewGuideBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewGuideBottom == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always gets a real view. Any exception
      // it raises propagates straight out of this method and skips the throw below.
      GuideBottomBinding guideBottom = GuideBottomBinding.bind(viewGuideBottom);

      // The cast requires the root to be a ConstraintLayout.
      return new GuideFirstStepBinding((ConstraintLayout) rootView, logo, ask, chatGpt1, chatGpt2,
          power, guideBottom);
    }
    // Reached only through a break, so id is always one of the six ids looked up above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
