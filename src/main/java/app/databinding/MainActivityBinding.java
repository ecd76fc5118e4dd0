/*
 * Gives typed access to the activity_main view tree. Either inflate overload builds the tree and
 * passes its root to bind, which finds each required child by ID, wraps the tool_bar child in a
 * nested ToolbarBinding and only then builds the immutable holder. A missing child stops the
 * search and throws, naming that child's ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.fenvelio.ime.view.LoadingView;
import com.fenvelio.intelligent.R;

public final class MainActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final MaterialTextView keyboardTips;

  @NonNull
  public final ToolbarBinding toolBar;

  @NonNull
  public final LoadingView vwLoading;

  private MainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeContainer, @NonNull FrameLayout fragmentContainer,
      @NonNull MaterialTextView keyboardTips, @NonNull ToolbarBinding toolBar,
      @NonNull LoadingView vwLoading) {
    this.rootView = rootView;
    this.composeContainer = composeContainer;
    this.fragmentContainer = fragmentContainer;
    this.keyboardTips = keyboardTips;
    this.toolBar = toolBar;
    this.vwLoading = vwLoading;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from the parent's
    // layout params while still returning the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true flag needs a non-null parent; the one-argument overload always passes false, so
    // addView is never reached from it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching, so after a break id names the first missing child:
    // with fragment_container absent, the compose lookup succeeds, id becomes
    // R.id.fragment_container, its lookup returns null, and the exception below names that ID.
    missingId: {
      id = R.id.compose_conversation_container;
      ComposeView composeConversationContainer = ViewBindings.findChildViewById(rootView, id);
      if (composeConversationContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.keyboard_tips;
      MaterialTextView keyboardTips = ViewBindings.findChildViewById(rootView, id);
      if (keyboardTips == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs its own checks here: tool_bar must be a MaterialToolbar with a
      // tv_title child, or it throws before vw_loading is searched.
      ToolbarBinding binding_toolBar = ToolbarBinding.bind(toolBar);

      id = R.id.vw_loading;
      LoadingView vwLoading = ViewBindings.findChildViewById(rootView, id);
      if (vwLoading == null) {
        break missingId;
      }

      // The view found under compose_conversation_container is stored as composeContainer; the
      // cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new MainActivityBinding((ConstraintLayout) rootView, composeConversationContainer,
          fragmentContainer, keyboardTips, binding_toolBar, vwLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
