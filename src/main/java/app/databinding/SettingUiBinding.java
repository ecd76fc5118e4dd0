/*
 * Gives typed access to the activity_setting_ui view tree: a RelativeLayout settings area, a
 * nested ToolbarBinding, and the root exposed again as container. inflate builds the tree and
 * defers to bind, which throws naming the first required child it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenvelio.intelligent.R;

public final class SettingUiBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RelativeLayout rlSetting;

  @NonNull
  public final ToolbarBinding toolBar;

  private SettingUiBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull RelativeLayout rlSetting, @NonNull ToolbarBinding toolBar) {
    this.rootView = rootView;
    this.container = container;
    this.rlSetting = rlSetting;
    this.toolBar = toolBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then attached by hand when asked, so bind always receives the layout root
    // rather than parent.
    View root = inflater.inflate(R.layout.activity_setting_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingUiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast to ConstraintLayout comes first, so a root of another type fails with
      // ClassCastException before any child lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.rl_setting;
      RelativeLayout rlSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlSetting == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // tool_bar must itself be a MaterialToolbar with a tv_title child or this call throws.
      ToolbarBinding binding_toolBar = ToolbarBinding.bind(toolBar);

      return new SettingUiBinding((ConstraintLayout) rootView, container, rlSetting,
          binding_toolBar);
    }
    // id holds the ID of the lookup that returned null, which is reported by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
