/*
 * Shows file entries in a RecyclerView, inflating every row as a list item or a grid cell from one
 * adapter-wide type. The adapter keeps its own list; setData, addData and deleteWpsFile change it
 * and send the matching notification. Each bound row shows the file name and passes taps on the
 * row or its more view to the listener.
 */
package com.prilania.vtbword.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.prilania.vtbword.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's files, as list rows (type 0) or grid cells (type 1), each with a more button.
 */
public class FileItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemOnSelectListener {
        void onSelect(int position, WpsFileModel fileModel);

        void onItemMoreClickListener(int position, WpsFileModel fileModel, View itemView);
    }

    private final Context context;
    private final ItemOnSelectListener listener;
    private final List<WpsFileModel> data = new ArrayList<>();
    private int type;

    public FileItemAdapter(Context context, ItemOnSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Copies the entries, so later changes to the caller's list don't reach the adapter; null
     * leaves it empty.
     */
    public void setData(List<WpsFileModel> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; edits through it send no notification.
     */
    public List<WpsFileModel> getData() {
        return data;
    }

    public void addData(WpsFileModel model) {
        data.add(model);
        notifyItemInserted(data.size() - 1);
    }

    /**
     * Removes only the first entry equal to the model; nothing happens if none matches.
     */
    public void deleteWpsFile(WpsFileModel model) {
        int index = data.indexOf(model);
        if (index >= 0) {
            data.remove(index);
            notifyItemRemoved(index);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All positions share one type, so the whole list switches layout together.
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 1 gives the grid cell; any other value, including the default 0, gives the list row.
        int layout = viewType == 1 ? R.layout.item_file_grid : R.layout.item_file;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WpsFileModel model = data.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_file_name)).setText(model.getName());
        // The position is read at click time, so it stays current after inserts or removals, but
        // it may be NO_POSITION during a removal.
        holder.itemView.setOnClickListener(v -> listener.onSelect(holder.getAdapterPosition(), model));
        holder.itemView.findViewById(R.id.tv_file_more).setOnClickListener(
                v -> listener.onItemMoreClickListener(holder.getAdapterPosition(), model, v));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
