/*
 * Gives typed access to the activity_privacy_ui view tree: two buttons, a nested ToolbarBinding,
 * and the root itself exposed again as container. inflate builds the tree and defers to bind,
 * which looks children up in a fixed order and throws on the first one it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenvelio.intelligent.R;

public final class PrivacyUiBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialButton privacyPolicy;

  @NonNull
  public final ToolbarBinding toolBar;

  @NonNull
  public final MaterialButton userAgreement;

  private PrivacyUiBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull MaterialButton privacyPolicy, @NonNull ToolbarBinding toolBar,
      @NonNull MaterialButton userAgreement) {
    this.rootView = rootView;
    this.container = container;
    this.privacyPolicy = privacyPolicy;
    this.toolBar = toolBar;
    this.userAgreement = userAgreement;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and only added to parent afterward, so the binding always
    // wraps the layout's own root; a true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_privacy_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyUiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container and rootView are the same object; this cast runs before any lookup, so a root
      // that is not a ConstraintLayout throws ClassCastException first.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.privacy_policy;
      MaterialButton privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // A tool_bar view that is not a MaterialToolbar, or that lacks tv_title, makes this nested
      // bind throw before user_agreement is checked.
      ToolbarBinding binding_toolBar = ToolbarBinding.bind(toolBar);

      id = R.id.user_agreement;
      MaterialButton userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      return new PrivacyUiBinding((ConstraintLayout) rootView, container, privacyPolicy,
          binding_toolBar, userAgreement);
    }
    // id still holds the last ID tried, which is the missing one, and getResourceName turns it
    // into a readable package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
