/*
 * Gives typed access to the activity_theme view tree: a RelativeLayout and a nested ToolbarBinding
 * under a ConstraintLayout root. inflate builds the tree and hands its root to bind, which throws
 * naming the first required child not found.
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

public final class ThemeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout rlSetting;

  @NonNull
  public final ToolbarBinding toolBar;

  private ThemeBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout rlSetting,
      @NonNull ToolbarBinding toolBar) {
    this.rootView = rootView;
    this.rlSetting = rlSetting;
    this.toolBar = toolBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The tree is inflated detached and attached afterward, so bind receives the layout root, not
    // parent.
    View root = inflater.inflate(R.layout.activity_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeBinding bind(@NonNull View rootView) {
    int id;
    // Unlike SettingUiBinding, no container field is exposed, and the root cast happens only when
    // the holder is built, after both lookups succeed.
    missingId: {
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
      // tool_bar must be a MaterialToolbar with a tv_title child; otherwise this nested bind
      // throws its own missing-ID exception.
      ToolbarBinding binding_toolBar = ToolbarBinding.bind(toolBar);

      return new ThemeBinding((ConstraintLayout) rootView, rlSetting, binding_toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
