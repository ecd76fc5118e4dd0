/*
 * Shows a list of ColorSet swatches, each drawn as a CheckBox whose background is a left-to-right
 * gradient of the set's start, mid and end colors. setColors fills the list and selectColor
 * records one selection, and both call notifyDataSetChanged so every bound row is redrawn. A tap
 * on a swatch first updates the selection and then notifies the optional listener. A row shows as
 * checked when its start color, converted to a hex string, equals the selected set's start color.
 */
package com.fenvelio.ime.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelio.ime.api.TemplateViewModel;
import com.fenvelio.ime.intelligent.model.ColorSet;
import com.fenvelio.intelligent.R;

import java.util.ArrayList;
import java.util.List;

import app.common.DisplayUtils;

public class ColorTagAdapter extends RecyclerView.Adapter<ColorTagAdapter.ColorTagViewHolder>{

    public interface OnColorSelectedListener {
        void onColorSelected(ColorSet colorSet);
    }

    public static class ColorTagViewHolder extends RecyclerView.ViewHolder {

        private CheckBox checkBox;

        public ColorTagViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_tag_text);
        }
    }

    /**
     * Raw list of ColorSet items; bindColorTag casts each entry, so only ColorSet objects belong
     * here.
     */
    private final List colors = new ArrayList<>();
    private ColorSet selectedColor;
    private Context context;
    private OnColorSelectedListener listener;

    public ColorTagAdapter(Context context) {
        this.context = context;
    }

    public void bindColorTag(ColorTagViewHolder holder, int pos){
        final ColorSet color = (ColorSet) colors.get(pos);
        GradientDrawable.Orientation mGradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
        int[] mGradientColors = new int[] {
                color.getColorStart(), color.getColorMid(), color.getColorEnd()
        };

        GradientDrawable gradientDrawable = new GradientDrawable(mGradientOrientation, mGradientColors);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(DisplayUtils.dpToPx(8.0F));
        holder.checkBox.setBackground(gradientDrawable);

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting before calling the listener means the listener can read
                // getSelectedColor and see the tapped set.
                selectColor(color);

                if (listener != null) {
                    listener.onColorSelected(color);
                }
            }
        });

        // Every swatch's check mark is tinted with the same theme color, whatever its gradient.
        holder.checkBox.setButtonTintList(ColorStateList.valueOf(holder.itemView.getResources().getColor(R.color.md_theme_dark_background)));

        // Both strings stay null when nothing is selected, so the else branch unchecks every row.
        String target = null;
        String original = null;
        if (selectedColor != null) {
            target = TemplateViewModel.Companion.getInstance().intToHexColor(selectedColor.getColorStart());
        }

        if (selectedColor != null) {
            original = TemplateViewModel.Companion.getInstance().intToHexColor(color.getColorStart());
        }

        // Only start colors are compared, so two sets whose start colors give the same hex string
        // are both shown checked.
        if (selectedColor != null
                && TextUtils.equals(target, original)) {
            holder.checkBox.setChecked(true);
            holder.checkBox.setButtonDrawable(R.drawable.check_right);
        } else {
            holder.checkBox.setChecked(false);
            holder.checkBox.setButtonDrawable(null);
        }
    }

    public ColorSet getSelectedColor() {
        return selectedColor;
    }

    @Override
    public ColorTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_template_tag, parent, false);
        return new ColorTagViewHolder(view);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns this for chaining; passing null clears the selection so no row is checked.
     */
    public ColorTagAdapter selectColor(ColorSet color) {
        this.selectedColor = color;
        notifyDataSetChanged();

        return this;
    }

    /**
     * Copies the given items into the adapter's own list; null leaves the list empty.
     */
    public ColorTagAdapter setColors(List colors) {
        this.colors.clear();
        if (colors != null) {
            this.colors.addAll(colors);
        }

        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public void onBindViewHolder(ColorTagViewHolder holder, int position) {
        bindColorTag(holder, position);
    }
}
