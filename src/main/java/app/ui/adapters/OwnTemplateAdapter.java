/*
 * Shows the built-in template gallery, leaving out customized samples, with an add menu on each
 * row until the user has added that sample. setItems filters and redraws. bind reads whether the
 * sample was already added from the shared TemplateViewModel and hides the menu when it was. It
 * also logs analytics for previews and adds before calling the registered OwnTemplateListener.
 */
package app.ui.adapters;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AnalyticsManager;
import app.databinding.MenuTagBinding;

import com.fenvelio.ime.api.TemplateViewModel;
import com.fenvelio.ime.intelligent.model.TemplateSample;
import com.fenvelio.ime.view.TemplateTagRv;
import com.fenvelio.intelligent.R;

import utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class OwnTemplateAdapter extends BaseInflaterAdapter {
    private FragmentActivity activity;
    private final List items = new ArrayList();
    private OwnTemplateListener listener = null;
    public List getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
    @Override
    public void setItems(List list) {
        // Trace: given [A customized, B not customized], items becomes [B]. The list is cleared
        // first, so repeated calls never duplicate rows, and every row is redrawn afterwards.
        items.clear();
        for (Object o : list) {
            TemplateSample item = (TemplateSample) o;
            if (!item.getCustomize()) {
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public TemplateSample getItem(int position) {
        // Out-of-range positions, including any position on an empty list, return null instead of
        // throwing.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return (TemplateSample) items.get(position);
    }

    class OwnTemplateViewHolder extends RecyclerView.ViewHolder {
        private MenuTagBinding binding;
        public OwnTemplateViewHolder(View view) {
            super(view);
            binding = MenuTagBinding.bind(view);
            Menu menu = binding.menu.getMenu();
            // Uses the add-only menu, so menu_add must exist in it for bind's findItem call.
            activity.getMenuInflater().inflate(R.menu.more_menu_add, menu);
        }
    }

    public OwnTemplateAdapter(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
    }
    public void bind(OwnTemplateViewHolder holder, int position) {
        List<?> items = getItems();
        holder.binding.title.setText(((TemplateSample) items.get(position)).getTitle());
        holder.binding.description.setText(((TemplateSample) items.get(position)).getDescription());
        TemplateSample sample = (TemplateSample) items.get(position);
        // The added state is read when the row is bound, so it only changes after a rebind.
        boolean isAdd = TemplateViewModel.Companion.getInstance().isTemplateSampleAddedByUser(sample);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview event is logged with the sample's title before the listener runs,
                // even if no listener is set.
                AnalyticsManager.getInstance().logEventWithParam("TEMPLATE", "TEMPLATE_PREVIEW_IN_GALLERY",sample.getTitle());
                if (listener != null) {
                    listener.onItemClick(sample);
                }
            }
        });
        if (!isAdd) {
            holder.binding.menu.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the menu's space, so added and not-added rows stay aligned.
            holder.binding.menu.setVisibility(View.INVISIBLE);
        }
        holder.binding.menu.getMenu().findItem(R.id.menu_add).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The add event is logged before the listener is called. The adapter itself
                // doesn't hide the menu afterwards.
                AnalyticsManager.getInstance().logEventWithParam("TEMPLATE", "TEMPLATE_ADD_TO_BAG",sample.getTitle());
                if (listener != null) {
                    listener.onAddClick(sample);
                }
                return false;
            }
        });

        // Rows without tags hide the tag strip. Rows with tags send tag taps on to the row click,
        // which logs a preview and calls onItemClick.
        if(CollectionUtils.isEmpty(sample.getTags())) {
            holder.binding.tagList.setVisibility(View.GONE);
        } else {
            holder.binding.tagList.setVisibility(View.VISIBLE);
            holder.binding.tagList.setData(sample.getColor(), sample.getTags(), new TemplateTagRv.OnTagClickListener() {
                @Override
                public void onTagClick() {
                    holder.itemView.performClick();
                }
            });
        }
    }

    @Override
    public OwnTemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.item_own, parent, false);
        return new OwnTemplateViewHolder(view);
    }

    public void setListener(OwnTemplateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((OwnTemplateViewHolder) holder, position);
    }

    public interface OwnTemplateListener {
        void onItemClick(TemplateSample item);
        void onAddClick(TemplateSample sample);
    }
}
