/*
 * Shows people by name in the platform's one-line RecyclerView row. Each tap goes to the given
 * OnItemClickListener with the row's adapter position, and the caller looks the person up.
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
import com.valmerix.datamodels.Person;

import java.util.ArrayList;

/** People, by name; a tap goes to the listener. */
public class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.ItemHolder> {

    private final Context context;
    private final ArrayList<Person> items;
    /**
     * The click lambda calls this without a null check, so a null listener makes a tap throw
     * NullPointerException.
     */
    private final OnItemClickListener listener;

    public PersonAdapter(Context context, ArrayList<Person> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        Person item = items.get(position);
        holder.title.setText(item.getName());
        // The position comes from the holder at tap time rather than from the bound position, so
        // it follows later inserts and moves. It is NO_POSITION (-1) while the row is being
        // removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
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
