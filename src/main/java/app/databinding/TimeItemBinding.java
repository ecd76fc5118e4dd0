/*
 * Wraps an existing view with a ConstraintLayout root, exposing its three text views. Only bind is
 * offered, so the view comes from elsewhere, as in VipBinding, which binds its vip child through
 * this class.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.fenvelio.intelligent.R;

public final class TimeItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView checkerText;

  @NonNull
  public final MaterialTextView timeDescriptionText;

  @NonNull
  public final MaterialTextView timeText;

  private TimeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView checkerText, @NonNull MaterialTextView timeText,
      @NonNull MaterialTextView timeDescriptionText) {
    this.rootView = rootView;
    this.checkerText = checkerText;
    this.timeText = timeText;
    this.timeDescriptionText = timeDescriptionText;
  }

  @NonNull
  public static TimeItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run tv_checker, tv_time, tv_time_description; the first null ends the block with id
    // set to that child's ID, and the later lookups are skipped.
    missingId: {
      id = R.id.tv_checker;
      MaterialTextView tvChecker = ViewBindings.findChildViewById(rootView, id);
      if (tvChecker == null) {
        break missingId;
      }

      id = R.id.tv_time;
      MaterialTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_description;
      MaterialTextView tvTimeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDescription == null) {
        break missingId;
      }

      // The root cast happens last, so a non-ConstraintLayout root is caught, by
      // ClassCastException, only after all three children are found.
      return new TimeItemBinding((ConstraintLayout) rootView, tvChecker, tvTime, tvTimeDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
