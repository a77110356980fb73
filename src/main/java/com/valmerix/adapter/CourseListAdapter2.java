/*
 * Lists courses in item_test_row rows, each with the course title and a plural-aware count of its
 * tests. The adapter does not act on clicks itself. The caller registers an IntConsumer with
 * setOnItemClickListener, each tap passes it the row's current adapter position, and the caller
 * looks the course up in its own list.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.Course;
import com.valmerix.gatemech.R;

import java.util.ArrayList;
import java.util.function.IntConsumer;

/** Courses, one row each, with the number of their tests. */
public class CourseListAdapter2 extends RecyclerView.Adapter<CourseListAdapter2.Holder> {

    private final Activity activity;
    private final ArrayList<Course> courses;
    /**
     * Null until setOnItemClickListener is called; taps before then do nothing.
     */
    private IntConsumer listener;

    public CourseListAdapter2(Activity activity, ArrayList<Course> courses) {
        this.activity = activity;
        this.courses = courses;
    }

    public void setOnItemClickListener(IntConsumer listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_test_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Course course = courses.get(position);
        holder.title.setText(course.getTitle());
        // The quiz count is passed twice: once to choose the plural form for the locale, and once
        // as the number formatted into that form.
        holder.subtitle.setText(activity.getResources().getQuantityString(R.plurals.tests_count, course.getQuizCount(), course.getQuizCount()));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind time, so it stays
            // right after inserts or removals without a rebind. It is NO_POSITION (-1) while the
            // row is being removed.
            if (listener != null) listener.accept(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, subtitle;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tvTestTitle);
            subtitle = view.findViewById(R.id.tvTestSubtitle);
        }
    }
}
