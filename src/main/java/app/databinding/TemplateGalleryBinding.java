/*
 * Inflates or binds the fragment_template_gallery layout: a RelativeLayout root with a
 * GalleryView, a TextView and a LoadingView. Both inflate overloads pass the new root to bind.
 * bind looks up tab_view_pager, tv_empty and vw_loading in that order and throws an exception
 * naming the first id it cannot find, so a returned binding always has all three views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.fenvelio.ime.view.LoadingView;
import com.fenvelio.ime.view.tab_viewpager.GalleryView;
import com.fenvelio.intelligent.R;

public final class TemplateGalleryBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the GalleryView found under tab_view_pager.
   */
  @NonNull
  public final GalleryView tabViewPager;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LoadingView loadingView;

  private TemplateGalleryBinding(@NonNull RelativeLayout rootView,
      @NonNull GalleryView tabViewPager, @NonNull TextView emptyText,
      @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.tabViewPager = tabViewPager;
    this.emptyText = emptyText;
    this.loadingView = loadingView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_template_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateGalleryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.tab_view_pager;
      GalleryView tabViewPager = ViewBindings.findChildViewById(rootView, id);
      if (tabViewPager == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      // Declared as a plain TextView, so any TextView subclass at tv_empty binds. A view of an
      // unrelated type would throw ClassCastException on this assignment.
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.vw_loading;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new TemplateGalleryBinding((RelativeLayout) rootView, tabViewPager, emptyText,
          loadingView);
    }
    // id still holds the failed lookup, for example vw_loading if only the loading view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
