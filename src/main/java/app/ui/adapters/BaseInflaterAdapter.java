/*
 * An abstract RecyclerView adapter base that builds one LayoutInflater from the given context for
 * subclasses to reuse, and requires them to expose their item list.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseInflaterAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    private LayoutInflater inflater;

    /**
     * The inflater is created once here, so subclasses calling getInflater() reuse it instead of
     * building one per row.
     */
    public BaseInflaterAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public abstract void setItems(List<T> items);

    public abstract List<T> getItems();

    public  abstract T getItem(int position);
}
