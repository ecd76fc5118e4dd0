/*
 * Shows template samples as rows with a title, a description and an avatar icon picked by row
 * position. bind logs an edit event and passes the sample to the registered
 * OnTemplateClickListener when a row is tapped. setItems replaces the list without notifying the
 * RecyclerView, so callers must refresh it.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.AnalyticsManager;
import app.databinding.CircleTitleBinding;

import com.bumptech.glide.Glide;
import com.fenvelio.ime.intelligent.model.TemplateConfig;
import com.fenvelio.ime.intelligent.model.TemplateSample;
import com.fenvelio.intelligent.R;

import java.util.ArrayList;
import java.util.List;

public class TemplateAdapter extends BaseInflaterAdapter {

    private OnTemplateClickListener listener = null;

    private final List items = new ArrayList();
    public List getItems() {
        return items;
    }
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List list) {
        // No notify call is made. The caller must refresh the RecyclerView after replacing items.
        items.clear();
        items.addAll(list);
    }

    public TemplateSample getItem(int position) {
        return (TemplateSample) items.get(position);
    }

    /**
     * One config is kept per adapter and used only to map a row position to an avatar icon.
     */
    private final TemplateConfig config = new TemplateConfig();

    public static class TemplateViewHolder extends RecyclerView.ViewHolder {
        private CircleTitleBinding binding;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            this.binding = CircleTitleBinding.bind(itemView);
        }
    }

    public TemplateAdapter(Context context) {
        super(context);
    }

    public void bind(TemplateViewHolder holder, int position) {
        List<?> items = getItems();
        TemplateSample sample  = (TemplateSample) items.get(position);
        holder.binding.title.setText(sample.getTitle());
        if(sample != null) {
            holder.binding.description.setText(sample.getDescription());
        }
        // The listener is replaced on each bind and captures this row's sample, so recycled views
        // report the right one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.getInstance().logEventWithParam("TEMPLATE", "TEMPLATE_EDIT",sample.getTitle());
                if (listener != null) {
                    listener.onTemplateSelected(sample);
                }
            }
        });
        // The avatar depends on the row index, not on the sample, so reordering items changes
        // which icon each sample shows.
        Glide.with(holder.itemView.getContext()).
                load(config.getIconByPosition(position)).into(holder.binding.avatar);
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.item_configure, parent, false);
        return new TemplateViewHolder(view);
    }

    /**
     * Returns this so creation and listener setup can be chained.
     */
    public TemplateAdapter setListener(OnTemplateClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((TemplateViewHolder) holder, position);
    }

    public interface OnTemplateClickListener {
        void onTemplateSelected(TemplateSample item);
    }
}
