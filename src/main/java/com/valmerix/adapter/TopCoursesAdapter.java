/*
 * Lists Course rows with a title and a counts line, but shows only as many rows as setVisibleCount
 * allows, capped at the list size. visibleCount starts at 0, so the list stays empty until the
 * owner sets it. A tap passes the row's position to the listener, which is called without a null
 * check.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.gatemech.R;

import java.util.ArrayList;

/** The top courses, the first few of them until the list is opened out. */
public class TopCoursesAdapter extends RecyclerView.Adapter<TopCoursesAdapter.RowHolder> {

    private final Activity activity;
    private final ArrayList<com.valmerix.datamodels.Course> items;
    private final com.valmerix.callback.OnItemClickListener listener;
    /**
     * Upper bound on the number of rows shown; it is 0 until setVisibleCount is called.
     */
    private int visibleCount;

    public TopCoursesAdapter(Activity activity, ArrayList<com.valmerix.datamodels.Course> items, com.valmerix.callback.OnItemClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    /** Shows only the first count courses. */
    public void setVisibleCount(int count) {
        // Only stores the number, so the owner must notify the adapter afterwards for the
        // RecyclerView to add or drop rows.
        visibleCount = count;
    }

    @Override
    public int getItemCount() {
        // Clamped to the list size: with 10 courses, a count of 3 shows 3 rows and a count of 50
        // shows 10.
        return Math.min(visibleCount, items.size());
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(activity).inflate(R.layout.item_course_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        // Shown rows are the first entries of items, so position indexes items directly.
        com.valmerix.datamodels.Course item = items.get(position);
        holder.tvItemTitle.setText(item.getTitle());
        // The counts string receives the document, video and quiz counts as three format
        // arguments, in that order.
        holder.tvItemDetail.setText(activity.getString(R.string.course_counts, item.getDocCount(), item.getVidCount(), item.getQuizCount()));
        // The reported position refers to items, because the visible rows are its leading entries.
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
