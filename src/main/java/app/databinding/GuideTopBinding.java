/*
 * Gives typed access to the guide top card's title text and demo switch. bind looks up title_text
 * and then toggle_switch. It returns a binding only when both exist and otherwise throws with the
 * first missing id. inflate builds the card unattached and passes its root to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.fenvelio.intelligent.R;

/**
 * Binding for guide_top, the clickable card with a demo switch that the keyboard guide pages
 * include as view_guide_top.
 */
public final class GuideTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final SwitchCompat toggleSwitch;

  private GuideTopBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView titleText,
      @NonNull SwitchCompat toggleSwitch) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.toggleSwitch = toggleSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root, not the parent, must reach bind, so the card is inflated unattached and added
    // afterwards if asked.
    View root = inflater.inflate(R.layout.guide_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideTopBinding bind(@NonNull View rootView) {
    // Holds whichever id is being looked up, so the error below names the right view.
    int id;
    missingId: {
      id = R.id.title_text;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toggle_switch;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      // Throws ClassCastException if the card's root is not a LinearLayout.
      return new GuideTopBinding((LinearLayout) rootView, titleText, toggleSwitch);
    }
    // For example, a missing switch yields a message ending in id/toggle_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
