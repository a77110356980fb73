/*
 * Lists chapter names, given as plain strings, in the test-row layout. Taps are reported through
 * the adapter's own one-method listener, which receives only the position, not the view.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.gatemech.R;

import java.util.ArrayList;

/** The chapters to build a test from, one row each. */
public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.Holder> {

    /**
     * Position is the row's adapter position at the moment of the tap and indexes the chapters
     * list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * The caller's list, held by reference. The positions handed to the listener index into this
     * same list.
     */
    private final ArrayList<String> chapters;
    private final OnItemClickListener listener;

    public ChapterAdapter(Context context, ArrayList<String> chapters, OnItemClickListener listener) {
        this.context = context;
        this.chapters = chapters;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_test_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.title.setText(chapters.get(position));
        // Resolved when the tap happens, so it can be -1 (NO_POSITION) while the row is being
        // removed. Listeners should check it before indexing.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tvTestTitle);
        }
    }
}
