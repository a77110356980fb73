/*
 * Shows SubCourseContent entries in the platform's single-line list row, titled from each item. A
 * tap is handed to the listener with the row's current position.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.OnItemClickListener;
import com.valmerix.datamodels.SubCourseContent;

import java.util.ArrayList;

/** Documents and videos, by title; a tap goes to the listener. */
public class SubCourseContentAdapter extends RecyclerView.Adapter<SubCourseContentAdapter.ItemHolder> {

    private final Context context;
    private final ArrayList<SubCourseContent> items;
    /**
     * Called on every tap without a null check, so a non-null listener must be passed.
     */
    private final OnItemClickListener listener;

    public SubCourseContentAdapter(Context context, ArrayList<SubCourseContent> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // android.R.layout.simple_list_item_1 is a single TextView with id text1, which the holder
        // looks up.
        return new ItemHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        SubCourseContent item = items.get(position);
        holder.title.setText(item.getTitle());
        // getAdapterPosition gives the position at tap time, so it follows later list changes, and
        // it can be NO_POSITION while the row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // items must not be null, because its size is read directly.
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
        }
    }
}
