/*
 * Binds a list of educator-created course entries to the shared course-row layout, showing each
 * title and hiding the detail line. The adapter does not act on a tap itself; it passes the tapped
 * view and the row's current position to the listener it was given.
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

import java.util.List;

/** All the courses an educator created. */
public class AllCoursesAdapter extends RecyclerView.Adapter<AllCoursesAdapter.RowHolder> {

    private final Activity activity;
    /**
     * Held by reference, so the caller must notify the adapter after changing this list, and it
     * must not be null.
     */
    private final List<com.valmerix.datamodels.TeacherCreatedCourses.AllCourse> items;
    private final com.valmerix.callback.OnItemClickListener listener;

    public AllCoursesAdapter(Activity activity, List<com.valmerix.datamodels.TeacherCreatedCourses.AllCourse> items, com.valmerix.callback.OnItemClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(activity).inflate(R.layout.item_course_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        com.valmerix.datamodels.TeacherCreatedCourses.AllCourse item = items.get(position);
        holder.tvItemTitle.setText(item.getTitle());
        // The second line of this layout has nothing to show here, so it is hidden on every bind.
        holder.tvItemDetail.setVisibility(View.GONE);
        // The position is read when the tap happens, not captured at bind time, so a row that has
        // moved reports where it is now. It can be -1 (NO_POSITION) while the row is being
        // removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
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
