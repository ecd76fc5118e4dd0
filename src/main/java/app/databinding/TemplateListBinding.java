/*
 * Inflates or binds the fragment_template_list layout: a ConstraintLayout root with a
 * SwipeRecyclerView, a RecyclerView, two text views, a TTWarningView and a LoadingView. bind looks
 * up recycler_view first, then takes the root itself as container, then looks up the remaining ids
 * in order. The first missing id ends the lookups and is reported by name. rootView and container
 * refer to the same ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.fenvelio.ime.view.LoadingView;
import com.fenvelio.ime.view.indicator.view.TTWarningView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.fenvelio.intelligent.R;

public final class TemplateListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under recycler_view and typed as SwipeRecyclerView. A view of another type at that id
   * would throw ClassCastException on assignment.
   */
  @NonNull
  public final SwipeRecyclerView recyclerView;

  /**
   * The root itself, taken by cast rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final MaterialTextView mineHistory;

  @NonNull
  public final MaterialTextView tips;

  @NonNull
  public final TTWarningView warnView;

  @NonNull
  public final LoadingView loadingView;

  private TemplateListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRecyclerView recyclerView, @NonNull ConstraintLayout container,
      @NonNull RecyclerView historyList, @NonNull MaterialTextView mineHistory,
      @NonNull MaterialTextView tips, @NonNull TTWarningView warnView,
      @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.container = container;
    this.historyList = historyList;
    this.mineHistory = mineHistory;
    this.tips = tips;
    this.warnView = warnView;
    this.loadingView = loadingView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_template_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.recycler_view;
      SwipeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast runs after the first lookup. If the root is not a ViewGroup, recycler_view is
      // reported as missing first. If the root is a ViewGroup of another layout type, the cast
      // throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.rv_conversation_history;
      // Found under rv_conversation_history and stored as historyList.
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.tv_mine_history;
      MaterialTextView mineHistory = ViewBindings.findChildViewById(rootView, id);
      if (mineHistory == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      MaterialTextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.view_warn;
      TTWarningView warnView = ViewBindings.findChildViewById(rootView, id);
      if (warnView == null) {
        break missingId;
      }

      id = R.id.vw_loading;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root is cast again here. It is the same object already held in container.
      return new TemplateListBinding((ConstraintLayout) rootView, recyclerView, container,
          historyList, mineHistory, tips, warnView, loadingView);
    }
    // id holds the first failed lookup, one of the six ids checked above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
