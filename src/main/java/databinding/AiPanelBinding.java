/*
 * Binds an already inflated panel: bind looks up each required child by id, in a fixed order, and
 * wraps them with the root in a binding whose fields are never null. There is no inflate method,
 * so the panel's layout is inflated elsewhere and its root passed in.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvelio.intelligent.R;

/**
 * Binding for the keyboard's AI panel, ll_quiz_container in main_keyboard_layout
 * (AiPanelController): the answer in its scroll view, the close button, the hint shown under an
 * answer (action_buttons) and the quota prompt (compose_view).
 */
public final class AiPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView actionButtons;

  @NonNull
  public final ComposeView composeView;

  private AiPanelBinding(@NonNull LinearLayout rootView, @NonNull TextView answerText,
      @NonNull ScrollView scrollView, @NonNull ImageView closeButton,
      @NonNull TextView actionButtons, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.answerText = answerText;
    this.scrollView = scrollView;
    this.closeButton = closeButton;
    this.actionButtons = actionButtons;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same LinearLayout that was passed to bind.
    return rootView;
  }

  @NonNull
  public static AiPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before checking it; the first missing child breaks out of
    // this block, leaving that id for the error below.
    missingId: {
      id = R.id.answer_text;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.action_buttons;
      TextView actionButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new AiPanelBinding((LinearLayout) rootView, answerText, scrollView, closeButton,
          actionButtons, composeView);
    }
    // The message names the missing view by its full resource name, e.g. one ending in
    // :id/close_button when the close button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
