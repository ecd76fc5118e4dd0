/*
 * Inflates or binds the fragment_gallery_template layout: a RelativeLayout root containing a
 * RecyclerView, a SwipeRefreshLayout and a TTWarningView. Both inflate overloads pass the new root
 * to bind. bind looks up recycler_view, swipe_layout and view_warn in that order and throws on the
 * first missing id, so callers get either every view or an exception.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.fenvelio.ime.view.indicator.view.TTWarningView;
import com.fenvelio.intelligent.R;

public final class GalleryTemplateBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TTWarningView warnView;

  private GalleryTemplateBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull TTWarningView warnView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
    this.warnView = warnView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach. The returned root is detached, so the caller
    // must add it to a parent or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching happens through addView below. parent must be
    // non-null whenever attachToParent is true, or the addView call fails.
    View root = inflater.inflate(R.layout.fragment_gallery_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryTemplateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break from any check below skips the return and goes to the throw, with id naming the view
    // that was not found.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.view_warn;
      TTWarningView warnView = ViewBindings.findChildViewById(rootView, id);
      if (warnView == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, or it throws ClassCastException.
      return new GalleryTemplateBinding((RelativeLayout) rootView, recyclerView, swipeLayout,
          warnView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
