/*
 * Shows Test entries in single-line rows and hands each tap to its own nested listener type. That
 * type is separate from com.valmerix.callback.OnItemClickListener, so callers must implement this
 * one.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.Test;

import java.util.ArrayList;

/** A row of tests; a tap goes to the listener with the test's position. */
public class TestRecyclerAdapter extends RecyclerView.Adapter<TestRecyclerAdapter.TestHolder> {

    public interface OnItemClickListener {
        /**
         * Receives the tapped row view and that row's adapter position.
         */
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final ArrayList<Test> tests;
    private final OnItemClickListener listener;

    public TestRecyclerAdapter(Context context, ArrayList<Test> tests, OnItemClickListener listener) {
        this.context = context;
        this.tests = tests;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The platform row is a lone TextView with id text1, which the holder stores.
        return new TestHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TestHolder holder, int position) {
        holder.title.setText(tests.get(position).getTitle());
        // The listener is called unchecked, so it must be set. The position is read at tap time
        // and can be NO_POSITION while the row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // tests must be non-null, because its size is read directly.
        return tests.size();
    }

    static class TestHolder extends RecyclerView.ViewHolder {
        final TextView title;

        TestHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
        }
    }
}
