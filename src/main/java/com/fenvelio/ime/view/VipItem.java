/*
 * A purchase option row built from the view_vip_item layout, configured first by XML attributes
 * and then by calls from its owner. Attributes set the title, an optional percentage tag, the
 * initial selection and whether the monthly price may appear. setPriceInfo switches between a
 * discounted group of texts and a regular price group. setSelect recolors the texts for the chosen
 * or unchosen state. The payment type is only stored for the owner to read back.
 */
package com.fenvelio.ime.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvelio.intelligent.R;

import app.databinding.TypeItemBinding;
import payment.PayItem;

public class VipItem extends ConstraintLayout {

    private TypeItemBinding binding;
    private PayItem.PayType paymentType;
    private boolean discounted;
    /**
     * Read once from XML; setPriceInfo with discounted false checks it to decide whether the
     * monthly price shows.
     */
    private boolean hideOriginalPrice;

    public VipItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipItem(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VipItem(Context context, AttributeSet attrs, int defStyleAttr, int styleRes) {
        super(context, attrs, defStyleAttr, styleRes);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        // Attached with this view as root, so the binding's views are children of this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_vip_item, this, true);
        binding = TypeItemBinding.bind(view);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VipItem);

        // Attributes: hideOriginalPrice hides the monthly price, percents percentage, itemSelected
        // initial selection, tagBackground tag background, tagEnable tag shown, itemTitle title.
        final boolean selected = ta.getBoolean(R.styleable.VipItem_itemSelected, false);
        final boolean enable = ta.getBoolean(R.styleable.VipItem_tagEnable, false);
        hideOriginalPrice =  ta.getBoolean(R.styleable.VipItem_hideOriginalPrice, false);
        final int backgroundId = ta.getResourceId(R.styleable.VipItem_tagBackground, -1);
        if (enable) {
            // The background is loaded only when the tag is enabled, so tagBackground takes effect
            // only together with tagEnable.
            binding.tagText.setBackground(getResources().getDrawable(backgroundId));
        }

        final int percents = ta.getInt(R.styleable.VipItem_percents, 0);
        binding.tagText.setVisibility(enable ? VISIBLE : GONE);
        // The percentage is passed as a string, e.g. percents 30 gives the argument "30" to
        // save_percent; the text is set even when the tag is hidden.
        binding.tagText.setText(getResources().getString(R.string.save_percent, "" + percents));

        final String title = ta.getString(R.styleable.VipItem_itemTitle);
        binding.typeTitleText.setText(title);

        ta.recycle();

        // Applying the initial selection once the views exist gives the radio button, the root
        // state and the text colors their starting values.
        setSelect(selected);

        binding.typeRadioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the radio button is forwarded as a click on the item root, so any click
                // handling on the root runs for both.
                binding.itemRoot.performClick();
            }
        });
    }

    public void setPriceInfo(boolean discounted, String price, String monthlyPrice) {
        this.discounted = discounted;

        // Only one group is visible at a time: the discounted group shows just the price text,
        // while the regular group shows the price and, unless hideOriginalPrice is set, the
        // monthly price.
        if (discounted) {
            binding.typeFreeText.setVisibility(VISIBLE);
            binding.typeFreeDescriptionText.setVisibility(VISIBLE);
            binding.typeFreePriceText.setVisibility(VISIBLE);

            binding.typePriceText.setVisibility(GONE);
            binding.typePriceMonthText.setVisibility(GONE);

            binding.typeFreePriceText.setText(price);
        } else {
            binding.typePriceText.setText(price);
            binding.typePriceMonthText.setText(monthlyPrice);

            binding.typePriceText.setVisibility(VISIBLE);
            if (!hideOriginalPrice) {
                binding.typePriceMonthText.setVisibility(VISIBLE);
            } else {
                binding.typePriceMonthText.setVisibility(GONE);
            }

            binding.typeFreeText.setVisibility(GONE);
            binding.typeFreeDescriptionText.setVisibility(GONE);
            binding.typeFreePriceText.setVisibility(GONE);
        }
    }

    public VipItem setPaymentType(PayItem.PayType payType) {
        this.paymentType = payType;
        return this;
    }

    public PayItem.PayType getPaymentType() {
        return paymentType;
    }

    public void setSelect(boolean selected) {
        binding.typeRadioButton.setChecked(selected);
        // The root's selected state is kept equal to the radio button's checked state.
        binding.itemRoot.setSelected(selected);

        // Selected rows use black, dark and primary text colors; unselected rows use white, with
        // light gray for the description.
        if (selected) {
            binding.typePriceText.setTextColor(getResources().getColor(R.color.color_ff080e2a));
            binding.typeDescriptionText.setTextColor(getResources().getColor(R.color.black));

            binding.typeFreeText.setTextColor(getResources().getColor(R.color.black));
            binding.typeFreeDescriptionText.setTextColor(getResources().getColor(R.color.md_theme_dark_primary));
            binding.typeFreePriceText.setTextColor(getResources().getColor(R.color.md_theme_dark_primary));
            binding.typePriceMonthText.setTextColor(getResources().getColor(R.color.md_theme_dark_primary));
            binding.typeTitleText.setTextColor(getResources().getColor(R.color.black));
        } else {
            binding.typePriceText.setTextColor(getResources().getColor(R.color.white));

            binding.typeTitleText.setTextColor(getResources().getColor(R.color.white));
            binding.typeDescriptionText.setTextColor(getResources().getColor(R.color.color_e1e1e1));
            binding.typeFreeText.setTextColor(getResources().getColor(R.color.white));
            binding.typeFreeDescriptionText.setTextColor(getResources().getColor(R.color.white));
            binding.typeFreePriceText.setTextColor(getResources().getColor(R.color.white));
            binding.typePriceMonthText.setTextColor(getResources().getColor(R.color.white));
        }
    }
}
