/*
 * Inflates or binds the activity_wizard layout: a ConstraintLayout root with a FixedIndicatorView
 * and an SViewPager. Both inflate overloads pass the new root to bind. bind finds guideIndicator
 * and then guideViewPager. Only after both are found does it take the root itself as container.
 * The first missing id is thrown by name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenvelio.ime.view.indicator.view.indicator.FixedIndicatorView;
import com.fenvelio.ime.view.indicator.view.viewpager.SViewPager;
import com.fenvelio.intelligent.R;

public final class WizardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FixedIndicatorView indicator;

  @NonNull
  public final SViewPager viewPager;

  /**
   * The same object as rootView, taken by cast rather than found by id.
   */
  @NonNull
  public final ConstraintLayout container;

  private WizardBinding(@NonNull ConstraintLayout rootView,
      @NonNull FixedIndicatorView indicator, @NonNull SViewPager viewPager,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.viewPager = viewPager;
    this.container = container;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WizardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WizardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by addView below, not by the inflater. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WizardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.guideIndicator;
      FixedIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.guideViewPager;
      SViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast comes last, so a missing guideIndicator or guideViewPager is reported before a
      // root of the wrong type fails with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new WizardBinding((ConstraintLayout) rootView, indicator, viewPager, container);
    }
    // Reached only through a break, so id is guideIndicator or guideViewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
