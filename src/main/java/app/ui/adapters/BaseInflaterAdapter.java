package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shared base for adapters that inflate item views; one inflater is created from the constructor's
 * context and reused for every row.
 */
public abstract class BaseInflaterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;

    public BaseInflaterAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public abstract void setItems(List items);

    public abstract List getItems();

    public  abstract Object getItem(int position);
}
