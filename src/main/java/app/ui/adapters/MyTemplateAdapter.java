/*
 * Shows the user's saved templates, each with a title, a description (or a welcome text when there
 * is none), an overflow menu and an optional tag strip. Each holder inflates the overflow menu
 * once when it is created. bind fills in the row and sets fresh listeners that pass row clicks and
 * deletes to the registered MyTemplateListener. The edit action goes straight to
 * TemplateEditFragment. setItems replaces the list but does not notify the RecyclerView, so
 * callers must do that themselves.
 */
package app.ui.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.MenuTagBinding;

import com.fenvelio.ime.base.GlobalApp;
import com.fenvelio.ime.fragment.TemplateEditFragment;
import com.fenvelio.ime.intelligent.model.Template;
import com.fenvelio.ime.intelligent.model.TemplateSample;
import com.fenvelio.ime.view.TemplateTagRv;
import com.fenvelio.intelligent.R;

import utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTemplateAdapter extends BaseInflaterAdapter<RecyclerView.ViewHolder, Template> {

    private Activity activity;
    private MyTemplateListener listener = null;

    class MyTemplateViewHolder extends RecyclerView.ViewHolder {

        private MenuTagBinding binding;

        public MyTemplateViewHolder(View itemView) {
            super(itemView);
            // The menu is inflated once per holder. bind only shows or hides items and replaces
            // their listeners, so repeated binds don't add duplicate entries.
            this.binding = MenuTagBinding.bind(itemView);
            Menu menu = binding.menu.getMenu();
            activity.getMenuInflater().inflate(R.menu.more_menu, menu);
        }
    }

    /**
     * getItems returns this same list object, so the list handed to the edit screen is the
     * adapter's own.
     */
    private final List items = new ArrayList();

    public MyTemplateAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }
    public List getItems() {
        return items;
    }
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
    @Override
    public void setItems(List list) {
        // No notify call is made here. The RecyclerView keeps showing old rows until the caller
        // notifies it.
        items.clear();
        items.addAll(list);
    }
    @Override
    public Template getItem(int position) {
        return (Template)items.get(position);
    }

    public MyTemplateListener getListener() { return listener; }
    public void bind(MyTemplateViewHolder holder, int position) {
        List items = getItems();
        Template tplModel = (Template) items.get(position);
        holder.binding.title.setText(tplModel.getTitle());
        TemplateSample sample  = tplModel.getSample();
        // A missing sample or an empty description both fall back to the welcome_use string.
        if (sample != null && !TextUtils.isEmpty(sample.getDescription())) {
            holder.binding.description.setText(sample.getDescription());
        } else {
            holder.binding.description.setText(GlobalApp.getInstance().getString(R.string.welcome_use));
        }

        // Listeners are replaced on every bind, and each one captures this row's template, so a
        // recycled view never acts on the row it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(tplModel);
                }
            }
        });

        // Only customized templates show the editor entry. Others hide it, which also resets it on
        // recycled rows.
        if (tplModel.getCustomize()) {
            holder.binding.menu.getMenu().findItem(R.id.menu_editor).setVisible(true);
        } else {
            holder.binding.menu.getMenu().findItem(R.id.menu_editor).setVisible(false);
        }

        holder.binding.menu.getMenu().findItem(R.id.menu_editor).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // With no sample the edit action does nothing, and returning false leaves the
                // event unconsumed.
                if (sample != null) {
                    TemplateEditFragment.Companion.showTemplateEdit(activity, tplModel, sample, items);
                }
                return false;
            }
        });

        holder.binding.menu.getMenu().findItem(R.id.menu_delete).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (tplModel != null) {
                    if (listener != null) {
                        // The position passed is the one captured at bind time.
                        listener.onDelete(tplModel,position);
                    }
                }
                return false;
            }
        });

        // Tags appear only when a sample exists and has tags. Tapping a tag calls performClick on
        // the row, so it reaches the same onItemClick path.
        if (sample != null && !(CollectionUtils.isEmpty(sample.getTags()))) {
            holder.binding.tagList.setVisibility(View.VISIBLE);
            holder.binding.tagList.setData(sample.getColor(), sample.getTags(), new TemplateTagRv.OnTagClickListener() {
                @Override
                public void onTagClick() {
                    holder.itemView.performClick();
                }
            });
        } else {
            holder.binding.tagList.setVisibility(View.GONE);
        }
    }

    @Override
    public MyTemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_own, parent, false);
        return new MyTemplateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((MyTemplateViewHolder) holder, position);
    }

    /**
     * Returns this so creation and listener setup can be chained.
     */
    public MyTemplateAdapter setListener(MyTemplateListener listener) {
        this.listener = listener;
        return this;
    }

    public interface MyTemplateListener {
        void onItemClick(Template item);
        void onDelete(Template item, int position);
    }
}
