/*
 * Binds educators to rows built with the TopEducatorItemBinding view binding, showing each one's
 * name, course count and learner count, with both counts rendered through plural resources.
 * setVisibleCount caps the number of rows, so the caller can show a short list and later open it
 * out by raising the cap. A tap opens the educator's profile through CourseNavigator.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.TopEducatorItemBinding;
import com.valmerix.datamodels.Educator;
import com.valmerix.gatemech.R;
import com.valmerix.util.CourseNavigator;

import java.util.ArrayList;

/** The top educators, the first few of them until the list is opened out; a row opens the profile. */
public class EducatorsAdapter extends RecyclerView.Adapter<EducatorsAdapter.EducatorHolder> {

    private final Activity activity;
    private final ArrayList<Educator> items;
    /**
     * Starts at 0, so the adapter shows no rows until setVisibleCount is called.
     */
    private int visibleCount;

    public EducatorsAdapter(Activity activity, ArrayList<Educator> items) {
        this.activity = activity;
        this.items = items;
    }

    /** Shows only the first count educators. */
    public void setVisibleCount(int count) {
        // Only the field changes here; the caller must notify the adapter, e.g. with
        // notifyDataSetChanged, for the RecyclerView to redraw.
        visibleCount = count;
    }

    @Override
    public int getItemCount() {
        // Capped by the list size, so a count larger than the list shows the whole list; e.g. a
        // count of 10 with 4 educators gives 4 rows instead of reading past the end.
        return Math.min(visibleCount, items.size());
    }

    @NonNull
    @Override
    public EducatorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EducatorHolder(TopEducatorItemBinding.inflate(LayoutInflater.from(activity), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EducatorHolder holder, int position) {
        Educator item = items.get(position);
        holder.binding.name.setText(item.getName());
        holder.binding.subject.setText(activity.getResources().getQuantityString(R.plurals.educator_courses, item.getCoursesCount(), item.getCoursesCount()));
        holder.binding.exp.setText(activity.getResources().getQuantityString(R.plurals.educator_learners, item.getLearnersCount(), item.getLearnersCount()));
        // The numeric user id is converted with String.valueOf before it is handed to openProfile.
        holder.itemView.setOnClickListener(v -> CourseNavigator.openProfile(activity, String.valueOf(item.getUserId())));
    }

    static class EducatorHolder extends RecyclerView.ViewHolder {
        final TopEducatorItemBinding binding;

        EducatorHolder(TopEducatorItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
