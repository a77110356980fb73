/*
 * Shows an educator's popular courses as horizontal cards through the
 * ItemViewHorizontalPopularCourseBinding view binding, with each card's title taken from the
 * matching Popular entry. Taps on a card's cardView go to the given OnItemClickListener with the
 * holder's current position.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.OnItemClickListener;
import com.valmerix.databinding.ItemViewHorizontalPopularCourseBinding;
import com.valmerix.datamodels.TeacherCreatedCourses;

import java.util.List;

/** An educator's popular courses, as cards in a row. */
public class PopularCoursesAdapter extends RecyclerView.Adapter<PopularCoursesAdapter.PopularHolder> {

    private final Activity activity;
    private final List<TeacherCreatedCourses.Popular> items;
    /**
     * Must not be null, since the card's click listener calls it without a check.
     */
    private final OnItemClickListener listener;

    public PopularCoursesAdapter(Activity activity, List<TeacherCreatedCourses.Popular> items, OnItemClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PopularHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PopularHolder(ItemViewHorizontalPopularCourseBinding.inflate(LayoutInflater.from(activity), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PopularHolder holder, int position) {
        holder.binding.title.setText(items.get(position).getTitle());
        // The position is read at tap time rather than captured, so it stays right after the list
        // shifts. It is NO_POSITION (-1) while the row is being removed.
        holder.binding.cardView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the whole binding so onBindViewHolder reaches title and cardView without calling
     * findViewById.
     */
    static class PopularHolder extends RecyclerView.ViewHolder {
        final ItemViewHorizontalPopularCourseBinding binding;

        PopularHolder(ItemViewHorizontalPopularCourseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
