/*
 * A horizontal RecyclerView of text tags built from a list of strings. The first tag is a
 * highlight, filled with the highlightColor string when one is set and gray otherwise, with black
 * text. Every later tag is gray with white text and a '#' prefix. setData stores the highlight
 * color, replaces the items and stores one click listener that every tag shares.
 */
package com.fenvelio.ime.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvelio.intelligent.R;

import java.util.ArrayList;
import java.util.List;

import app.common.DisplayUtils;
import app.databinding.TextBinding;

public class TemplateTagRv extends RecyclerView {
    private TagAdapter tagAdapter;
    private OnTagClickListener clickListener;
    /**
     * Color string read by bindTag at position 0; it must be a form Color.parseColor accepts, such
     * as "#FF8800".
     */
    private String highlightColor;

    class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder>{

        /**
         * Holds the tag texts; bindTag casts each entry to String.
         */
        private final List items = new ArrayList();

        private Context context;

        public static class TagViewHolder extends RecyclerView.ViewHolder {

            TextBinding binding;

            public TagViewHolder(View itemView) {
                super(itemView);
                binding = TextBinding.bind(itemView);
            }
        }

        public TagAdapter(Context context) {
            this.context = context;
        }

        public void bindTag(TagViewHolder holder, int pos){

            int color1;
            int color2;
            int color3;
            int textColor;
            String text;

            // Position 0 is the highlighted tag, and its text is shown as given, without the '#'
            // prefix.
            if (pos == 0) {
                if (TextUtils.isEmpty(TemplateTagRv.this.highlightColor)) {
                    color1 = color2 = color3
                            = holder.itemView.getContext().getColor(R.color.gray_444446);
                } else {
                    color1 = color2 = color3
                            = Color.parseColor(TemplateTagRv.this.highlightColor);
                }

                textColor = holder.itemView.getContext().getColor(R.color.black);
                text = "";
            } else {
                color1 = color2 = color3
                        = holder.itemView.getContext().getColor(R.color.gray_444446);

                textColor = holder.itemView.getContext().getColor(R.color.white);
                text = "#";
            }

            GradientDrawable.Orientation mGradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
            // All three gradient stops are the same color, so the drawable is a solid rounded
            // rectangle.
            int[] mGradientColors = new int[] {
                    color1, color2, color3
            };
            GradientDrawable gradientDrawable = new GradientDrawable(mGradientOrientation, mGradientColors);
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(DisplayUtils.dpToPx(13.0F));

            holder.binding.text.setBackgroundDrawable(gradientDrawable);
            // For example an item "travel" is shown as "travel" at position 0 and as "#travel"
            // elsewhere.
            holder.binding.text.setText(text + (String)items.get(pos));
            holder.binding.text.setTextColor(textColor);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        // The listener receives no position, so every tag reports the same event.
                        clickListener.onTagClick();
                    }
                }
            });
        }

        @Override
        public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_tag_template, parent, false);
            return new TagViewHolder(view);
        }

        public TagAdapter setItems(List items) {
            this.items.clear();
            // Null items leave the list empty; notifyDataSetChanged then rebinds all rows.
            if (items != null) {
                this.items.addAll(items);
            }

            notifyDataSetChanged();
            return this;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(TagViewHolder holder, int position) {
            bindTag(holder, position);
        }
    }

    public TemplateTagRv(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateTagRv(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setupLayout(context);
    }

    private void setupLayout(Context context) {
        // Horizontal and not reversed, so tags run from the start edge in list order.
        LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        tagAdapter = new TagAdapter(context);
        setAdapter(tagAdapter);
    }

    public void setData(String highlightColor, List tags, OnTagClickListener callback) {
        // highlightColor is set before setItems triggers the rebind so the first tag picks up the
        // new color. The listener is read only at click time, so storing it last still covers
        // every tag.
        this.highlightColor = highlightColor;
        tagAdapter.setItems(tags);
        this.clickListener = callback;
    }

    public interface OnTagClickListener {
        void onTagClick();
    }
}
