/*
 * Inflates or binds the fragment_guide_second_step layout: a ConstraintLayout root with a
 * LinearLayout, three ComposeView items, a title and a description text view, and an included
 * bottom section wrapped in GuideBottomBinding. bind checks each id in declaration order, stops at
 * the first one that is absent and reports its resource name. The bottom section is bound last,
 * only after its view is found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.fenvelio.intelligent.R;

public final class GuideSecondStepBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by its own id, separately from the three items below.
   */
  @NonNull
  public final LinearLayout composeGuide;

  /**
   * item0 to item2 are each looked up from rootView, not from composeGuide, so they are found
   * anywhere under the root.
   */
  @NonNull
  public final ComposeView item0;

  @NonNull
  public final ComposeView item1;

  @NonNull
  public final ComposeView item2;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final GuideBottomBinding guideBottom;

  private GuideSecondStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout composeGuide, @NonNull ComposeView item0, @NonNull ComposeView item1,
      @NonNull ComposeView item2, @NonNull MaterialTextView description,
      @NonNull MaterialTextView title, @NonNull GuideBottomBinding guideBottom) {
    this.rootView = rootView;
    this.composeGuide = composeGuide;
    this.item0 = item0;
    this.item1 = item1;
    this.item2 = item2;
    this.description = description;
    this.title = title;
    this.guideBottom = guideBottom;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideSecondStepBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideSecondStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_guide_second_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideSecondStepBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed check breaks out to the throw below, and id still holds the id that failed.
    missingId: {
      id = R.id.compose_guide;
      LinearLayout composeGuide = ViewBindings.findChildViewById(rootView, id);
      if (composeGuide == null) {
        break missingId;
      }

      id = R.id.compose_guide_item_0;
      // The three items are checked one by one. For example, if compose_guide_item_1 is absent,
      // bind stops after finding item0 and reports compose_guide_item_1; item2 is never checked.
      ComposeView item0 = ViewBindings.findChildViewById(rootView, id);
      if (item0 == null) {
        break missingId;
      }

      id = R.id.compose_guide_item_1;
      ComposeView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.compose_guide_item_2;
      ComposeView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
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

      id = R.id.view_guide_bottom;
      View viewGuideBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewGuideBottom == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates directly, rather than through the missing-id
      // path below.
      GuideBottomBinding guideBottom = GuideBottomBinding.bind(viewGuideBottom);

      // The cast requires the root to be a ConstraintLayout.
      return new GuideSecondStepBinding((ConstraintLayout) rootView, composeGuide, item0, item1,
          item2, description, title, guideBottom);
    }
    // At this point id is whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
