/*
 * Lists Course entries in the shared course row layout. It sets only the title, hides the detail
 * line and attaches no tap handling.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.Course;
import com.valmerix.gatemech.R;

import java.util.ArrayList;

/** The chapters inside a sub-course, by title. */
public class SubCourseAdapter extends RecyclerView.Adapter<SubCourseAdapter.SubCourseHolder> {

    private final Activity activity;
    /**
     * Held by reference; the row count is this list's size.
     */
    private final ArrayList<Course> courses;

    public SubCourseAdapter(Activity activity, ArrayList<Course> courses, boolean isEnrolled, String baseCourseId, int bundleId, boolean isInfinity) {
        this.activity = activity;
        this.courses = courses;
    }

    @NonNull
    @Override
    public SubCourseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates item_course_row with the activity's inflater, the same layout TopCoursesAdapter
        // fills with a counts line.
        return new SubCourseHolder(LayoutInflater.from(activity).inflate(R.layout.item_course_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SubCourseHolder holder, int position) {
        holder.tvItemTitle.setText(courses.get(position).getTitle());
        // Hidden on every bind because the shared row layout also has a detail line, which this
        // list leaves empty.
        holder.tvItemDetail.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    static class SubCourseHolder extends RecyclerView.ViewHolder {
        final TextView tvItemTitle;
        final TextView tvItemDetail;

        SubCourseHolder(View itemView) {
            super(itemView);
            // Both views are found once per holder, so a bind only sets the title and the
            // visibility.
            tvItemTitle = itemView.findViewById(R.id.tvItemTitle);
            tvItemDetail = itemView.findViewById(R.id.tvItemDetail);
        }
    }
}
