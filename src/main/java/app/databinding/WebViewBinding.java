/*
 * Gives typed access to the web page screen's toolbar and ScrollObservableWebView. bind finds
 * title_bar, wraps it in a ToolbarBinding, then finds web_view, and throws for the first one
 * absent. inflate builds the layout unattached and passes its root through the same bind.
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

import com.fenvelio.intelligent.R;
import com.jaldania.core.ui.widget.ScrollObservableWebView;

/**
 * Binding for web_view: the shared toolbar included as title_bar above the web_view
 * ScrollObservableWebView.
 */
public final class WebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding titleBar;

  @NonNull
  public final ScrollObservableWebView webView;

  private WebViewBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding titleBar,
      @NonNull ScrollObservableWebView webView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached so that bind receives this layout's root; the add below needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // The current lookup's id, kept so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The toolbar's own child views become reachable as titleBar's fields.
      ToolbarBinding binding_titleBar = ToolbarBinding.bind(titleBar);

      id = R.id.web_view;
      ScrollObservableWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new WebViewBinding((LinearLayout) rootView, binding_titleBar, webView);
    }
    // getResourceName gives the full name, ending in id/web_view when the web view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
