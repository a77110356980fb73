/*
 * Feeds enrolled courses to a ListView-style widget through BaseAdapter, inflating item_learn_card
 * rows or reusing recycled ones. getCount caps the rows at displayCount, which starts at the full
 * list size and can be lowered later. Taps go to the given OnItemClickListener with the row's
 * position.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmerix.callback.OnItemClickListener;
import com.valmerix.datamodels.Course;
import com.valmerix.gatemech.R;

import java.util.ArrayList;

/** The enrolled courses of the Learn tab; shows the first displayCount of them. */
public class EnrolledCourseAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<Course> courses;
    private final OnItemClickListener listener;
    private int displayCount;
    private String selectedType = "all";

    public EnrolledCourseAdapter(Activity activity, ArrayList<Course> courses, boolean showProgress, OnItemClickListener listener) {
        this.activity = activity;
        this.courses = courses;
        this.listener = listener;
        // Taken from the size at construction. If the list grows later, the rows past this count
        // stay hidden until setDisplayCount is called.
        this.displayCount = courses.size();
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public String getSelectedType() {
        return selectedType;
    }

    @Override
    public int getCount() {
        return Math.min(displayCount, courses.size());
    }

    @Override
    public Course getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as it is, so every value set below must be set on each
        // call to overwrite what the previous row left.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_learn_card, parent, false);
        ((TextView) view.findViewById(R.id.tvItemTitle)).setText(courses.get(position).getTitle());
        // A new listener is set on every call, replacing the one from the row's previous position.
        // A null listener makes a tap throw NullPointerException.
        view.setOnClickListener(v -> listener.onItemClick(v, position));
        return view;
    }
}
