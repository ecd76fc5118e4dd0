/*
 * Holds typed references to the views of the fragment_black_setting_ui layout: a LinearLayout root
 * with seven MaterialButtons, one ComposeView and one VipTitle. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each required child by id in a fixed order.
 * It either returns a binding with every field filled or throws an exception that names the first
 * id it could not find. All fields are final and set once in the private constructor, so no
 * binding exists with a view missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenvelio.ime.view.VipTitle;
import com.fenvelio.intelligent.R;

public final class BlackSettingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton aboutButton;

  @NonNull
  public final ComposeView composeSwitchKeyboard;

  @NonNull
  public final MaterialButton contactButton;

  @NonNull
  public final MaterialButton logoutButton;

  @NonNull
  public final MaterialButton privacyButton;

  @NonNull
  public final MaterialButton settingButton;

  @NonNull
  public final MaterialButton shareButton;

  @NonNull
  public final MaterialButton versionButton;

  @NonNull
  public final VipTitle vipTitle;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private BlackSettingBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton aboutButton,
      @NonNull ComposeView composeSwitchKeyboard, @NonNull MaterialButton contactButton,
      @NonNull MaterialButton logoutButton, @NonNull MaterialButton privacyButton,
      @NonNull MaterialButton settingButton, @NonNull MaterialButton shareButton,
      @NonNull MaterialButton versionButton, @NonNull VipTitle vipTitle) {
    this.rootView = rootView;
    this.aboutButton = aboutButton;
    this.composeSwitchKeyboard = composeSwitchKeyboard;
    this.contactButton = contactButton;
    this.logoutButton = logoutButton;
    this.privacyButton = privacyButton;
    this.settingButton = settingButton;
    this.shareButton = shareButton;
    this.versionButton = versionButton;
    this.vipTitle = vipTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlackSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is inflated without a container's layout params and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlackSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent without adding it; attaching is done separately by addView. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_black_setting_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlackSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, with id
    // still holding the id that failed. The block only ends normally through the return.
    missingId: {
      id = R.id.about;
      // findChildViewById searches the views below rootView. A null result means no view with this
      // id exists under this root.
      MaterialButton aboutButton = ViewBindings.findChildViewById(rootView, id);
      if (aboutButton == null) {
        break missingId;
      }

      id = R.id.compose_switch_keyboard;
      ComposeView composeSwitchKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (composeSwitchKeyboard == null) {
        break missingId;
      }

      id = R.id.contact;
      MaterialButton contactButton = ViewBindings.findChildViewById(rootView, id);
      if (contactButton == null) {
        break missingId;
      }

      id = R.id.logout;
      MaterialButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.privacy;
      MaterialButton privacyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyButton == null) {
        break missingId;
      }

      id = R.id.setting;
      MaterialButton settingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.share;
      MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.version;
      MaterialButton versionButton = ViewBindings.findChildViewById(rootView, id);
      if (versionButton == null) {
        break missingId;
      }

      id = R.id.vip_title;
      VipTitle vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new BlackSettingBinding((LinearLayout) rootView, aboutButton, composeSwitchKeyboard,
          contactButton, logoutButton, privacyButton, settingButton, shareButton, versionButton,
          vipTitle);
    }
    // getResourceName turns the numeric id into its full resource name string, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a mismatch between layout and binding shows up at bind time rather than
    // at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
