/*
 * Gives typed access to one settings row's button and switch. bind finds setting_button, then
 * setting_switch, and builds the binding only when both exist; otherwise it throws for the first
 * missing id. inflate makes a new row unattached and passes it through the same bind.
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

import com.google.android.material.button.MaterialButton;
import com.fenvelio.intelligent.R;

/**
 * Binding for setting_item: one settings row, a button with the description and icon and a switch
 * at its end for boolean preferences.
 */
public final class SettingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton settingButton;

  @NonNull
  public final SwitchCompat settingSwitch;

  private SettingItemBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton settingButton,
      @NonNull SwitchCompat settingSwitch) {
    this.rootView = rootView;
    this.settingButton = settingButton;
    this.settingSwitch = settingSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the row itself; when asked, the row is added to
    // parent afterwards, which then must not be null.
    View root = inflater.inflate(R.layout.setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so a break leaves it on the id that was not found.
    int id;
    missingId: {
      id = R.id.setting_button;
      MaterialButton settingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.setting_switch;
      SwitchCompat settingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitch == null) {
        break missingId;
      }

      // Both children exist here; the root must be a LinearLayout or the cast throws.
      return new SettingItemBinding((LinearLayout) rootView, settingButton, settingSwitch);
    }
    // Turns the id into its readable resource name, such as one ending in id/setting_switch, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
