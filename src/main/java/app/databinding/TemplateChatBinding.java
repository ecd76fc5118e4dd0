/*
 * Gives typed access to the activity_template_chat view tree, whose root is a
 * CustomInsetsConstrainLayout exposing one ComposeView child. inflate builds the tree and bind
 * checks that the required child exists before wrapping it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBindings;

import com.fenvelio.ime.view.CustomInsetsConstrainLayout;
import com.fenvelio.intelligent.R;

public final class TemplateChatBinding {
  @NonNull
  private final CustomInsetsConstrainLayout rootView;

  @NonNull
  public final ComposeView messagesView;

  private TemplateChatBinding(@NonNull CustomInsetsConstrainLayout rootView,
      @NonNull ComposeView messagesView) {
    this.rootView = rootView;
    this.messagesView = messagesView;
  }

  @NonNull
  public CustomInsetsConstrainLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching only after inflation keeps the layout's own root as the object bind receives and
    // getRoot returns.
    View root = inflater.inflate(R.layout.activity_template_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The view found under R.id.compose_coversation_messages is stored as messagesView; the
      // layout's ID and this reference must match or bind throws naming it.
      id = R.id.compose_coversation_messages;
      ComposeView composeCoversationMessages = ViewBindings.findChildViewById(rootView, id);
      if (composeCoversationMessages == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a
      // CustomInsetsConstrainLayout.
      return new TemplateChatBinding((CustomInsetsConstrainLayout) rootView,
          composeCoversationMessages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
