package com.valmerix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.OnItemClickListener;
import com.valmerix.gatemech.R;

import java.util.ArrayList;

/** Documents and videos by title and type. */
public class ContentAdapter2 extends RecyclerView.Adapter<ContentAdapter2.RowHolder> {

    private final Context context;
    private final ArrayList<com.valmerix.datamodels.Content> items;
    private final OnItemClickListener listener;

    public ContentAdapter2(Activity activity, ArrayList<com.valmerix.datamodels.Content> items, boolean showSaved, OnItemClickListener listener) {
        this.context = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.item_course_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        com.valmerix.datamodels.Content item = items.get(position);
        holder.tvItemTitle.setText(item.getTitle());
        holder.tvItemDetail.setText(item.getType());
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView tvItemTitle;
        final TextView tvItemDetail;

        RowHolder(View itemView) {
            super(itemView);
            tvItemTitle = itemView.findViewById(R.id.tvItemTitle);
            tvItemDetail = itemView.findViewById(R.id.tvItemDetail);
        }
    }
}
