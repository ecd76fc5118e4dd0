/*
 * Gives typed access to the guide bottom bar's four views. bind checks privacy_text, next_button,
 * go_button and hidden_view in that order and throws for the first one absent. inflate builds the
 * layout and goes through bind, so both paths enforce the same checks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.fenvelio.intelligent.R;

/**
 * Binding for guide_bottom, the bottom bar the guide pages include as view_guide_bottom.
 */
public final class GuideBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView privacyText;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final MaterialTextView goButton;

  /**
   * Typed as plain View, so any view class in the layout fills this slot.
   */
  @NonNull
  public final View hiddenView;

  private GuideBottomBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView privacyText,
      @NonNull MaterialButton nextButton, @NonNull MaterialTextView goButton,
      @NonNull View hiddenView) {
    this.rootView = rootView;
    this.privacyText = privacyText;
    this.nextButton = nextButton;
    this.goButton = goButton;
    this.hiddenView = hiddenView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the bar's own root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.guide_bottom, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; the one-argument inflate never gets here since it passes
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideBottomBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup; breaking out of the labelled block leaves it naming the missing
    // view for the exception below.
    int id;
    missingId: {
      id = R.id.privacy_text;
      MaterialTextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.go_button;
      MaterialTextView goButton = ViewBindings.findChildViewById(rootView, id);
      if (goButton == null) {
        break missingId;
      }

      id = R.id.hidden_view;
      View hiddenView = ViewBindings.findChildViewById(rootView, id);
      if (hiddenView == null) {
        break missingId;
      }

      return new GuideBottomBinding((LinearLayout) rootView, privacyText, nextButton, goButton,
          hiddenView);
    }
    // The thrown message carries the full resource name, for example one ending in id/next_button
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
