/*
 * Binds content items to learn-card rows showing each title, and passes taps, with the tapped view
 * and the current position, to an optional listener.
 */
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
import com.valmerix.datamodels.*;
import com.valmerix.gatemech.R;

import java.util.ArrayList;

/** Documents or videos in a pick-list. */
public class ContentAdapter2 extends RecyclerView.Adapter<ContentAdapter2.ViewHolder> {
    /**
     * May be null; getItemCount then reports zero, so no row is ever bound.
     */
    private final ArrayList<Content> items;
    /**
     * May be null, in which case rows ignore taps.
     */
    private OnItemClickListener listener;

    public ContentAdapter2(Activity activity, ArrayList<Content> items, boolean showAll, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_learn_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Content item = items.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.itemView.setOnClickListener(v -> {
            // With no listener a tap does nothing instead of throwing.
            if (listener != null)
                listener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list rather than failing.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvItemTitle);
        }
    }
}
