/*
 * Binds tutorials to views whose root is itself a TextView showing the title. Tapping a view
 * reports its current position and tutorial to the listener. setData replaces the whole list and
 * redraws it.
 */
package com.prilania.vtbword.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.JiaoChengModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per tutorial, showing its title.
 */
public class HomeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface HomeViewAdapterListener {
        void onClickItem(int position, JiaoChengModel object);
    }

    private final Context context;
    private final HomeViewAdapterListener listener;
    private final List<JiaoChengModel> data = new ArrayList<>();

    public HomeViewAdapter(Context context, HomeViewAdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null list leaves the adapter empty.
     */
    public void setData(List<JiaoChengModel> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item layout's root must be a TextView, because onBindViewHolder casts itemView to
        // that type directly.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_jiaocheng, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        JiaoChengModel model = data.get(position);
        ((TextView) holder.itemView).setText(model.title);
        // The position is read at click time, while the tutorial is the one captured at bind time.
        holder.itemView.setOnClickListener(v -> listener.onClickItem(holder.getAdapterPosition(), model));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
