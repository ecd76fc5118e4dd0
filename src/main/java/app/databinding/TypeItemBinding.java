/*
 * Wraps an existing item view whose ConstraintLayout root exposes a radio button and eight text
 * views. bind looks up nine children by ID in a fixed order, stops at the first one missing and
 * throws naming it, and otherwise passes them all to the private constructor, which stores them
 * under the public field names.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;
import com.fenvelio.intelligent.R;

public final class TypeItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final MaterialRadioButton typeRadioButton;

  @NonNull
  public final MaterialTextView tagText;

  @NonNull
  public final MaterialTextView typeDescriptionText;

  @NonNull
  public final MaterialTextView typeFreeText;

  @NonNull
  public final MaterialTextView typeFreeDescriptionText;

  @NonNull
  public final MaterialTextView typeFreePriceText;

  @NonNull
  public final MaterialTextView typePriceText;

  @NonNull
  public final MaterialTextView typePriceMonthText;

  @NonNull
  public final MaterialTextView typeTitleText;

  /**
   * Parameters follow bind's lookup order with itemRoot last, while fields are declared in another
   * order; each is assigned by name, so reordering fields is harmless, but argument order must
   * match the call in bind.
   */
  private TypeItemBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialRadioButton rbType,
      @NonNull MaterialTextView tag, @NonNull MaterialTextView tvTypeDescription,
      @NonNull MaterialTextView tvTypeFree, @NonNull MaterialTextView tvTypeFreeDescription,
      @NonNull MaterialTextView tvTypeFreePrice, @NonNull MaterialTextView tvTypePrice,
      @NonNull MaterialTextView tvTypePriceMonth, @NonNull MaterialTextView tvTypeTitle,
      @NonNull ConstraintLayout itemRoot) {
    this.rootView = rootView;
    // itemRoot and rootView both receive the same root view from bind.
    this.itemRoot = itemRoot;
    this.typeRadioButton = rbType;
    this.tagText = tag;
    this.typeDescriptionText = tvTypeDescription;
    this.typeFreeText = tvTypeFree;
    this.typeFreeDescriptionText = tvTypeFreeDescription;
    this.typeFreePriceText = tvTypeFreePrice;
    this.typePriceText = tvTypePrice;
    this.typePriceMonthText = tvTypePriceMonth;
    this.typeTitleText = tvTypeTitle;
  }

  @NonNull
  public static TypeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Nine lookups, rb_type through tv_type_title, each set id before searching; e.g. if
      // tv_type_price is missing, six lookups succeed, id becomes R.id.tv_type_price, the seventh
      // returns null and the remaining two never run.
      id = R.id.rb_type;
      MaterialRadioButton rbType = ViewBindings.findChildViewById(rootView, id);
      if (rbType == null) {
        break missingId;
      }

      id = R.id.tag;
      MaterialTextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tv_type_description;
      MaterialTextView tvTypeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeDescription == null) {
        break missingId;
      }

      id = R.id.tv_type_free;
      MaterialTextView tvTypeFree = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeFree == null) {
        break missingId;
      }

      id = R.id.tv_type_free_description;
      MaterialTextView tvTypeFreeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeFreeDescription == null) {
        break missingId;
      }

      id = R.id.tv_type_free_price;
      MaterialTextView tvTypeFreePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeFreePrice == null) {
        break missingId;
      }

      id = R.id.tv_type_price;
      MaterialTextView tvTypePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTypePrice == null) {
        break missingId;
      }

      id = R.id.tv_type_price_month;
      MaterialTextView tvTypePriceMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvTypePriceMonth == null) {
        break missingId;
      }

      id = R.id.tv_type_title;
      MaterialTextView tvTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTitle == null) {
        break missingId;
      }

      // This cast runs only after all lookups pass, so a root that is not a ConstraintLayout
      // surfaces as ClassCastException rather than the missing-ID exception.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      return new TypeItemBinding((ConstraintLayout) rootView, rbType, tag, tvTypeDescription,
          tvTypeFree, tvTypeFreeDescription, tvTypeFreePrice, tvTypePrice, tvTypePriceMonth,
          tvTypeTitle, itemRoot);
    }
    // The message carries the resource name of the failed ID, ending in id/tv_type_price for the
    // case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
