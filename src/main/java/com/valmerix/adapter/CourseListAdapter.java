/*
 * Binds a list of courses to RecyclerView rows of the item_course_row layout, one course per row,
 * showing only the title and hiding the detail line. RecyclerView calls onCreateViewHolder to
 * inflate a row, and RowHolder looks up its two text views once. onBindViewHolder then fills the
 * row for a position, and a tap hands that course's id to CourseNavigator.openCourse with the held
 * activity.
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

/** Course rows; a tap opens the course page. */
public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.RowHolder> {

    private final Activity activity;
    /**
     * The caller's list is held by reference, so the adapter shows that list as it changes, and
     * the caller must notify the adapter after editing it.
     */
    private final List<com.valmerix.datamodels.Course> items;

    public CourseListAdapter(Activity activity, java.util.ArrayList<com.valmerix.datamodels.Course> items, int source) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(activity).inflate(R.layout.item_course_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        com.valmerix.datamodels.Course item = items.get(position);
        holder.tvItemTitle.setText(item.getTitle());
        // The detail line is hidden on every bind, so a recycled row never keeps a detail from an
        // earlier use.
        holder.tvItemDetail.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> com.valmerix.util.CourseNavigator.openCourse(activity, item.getCourseId()));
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
