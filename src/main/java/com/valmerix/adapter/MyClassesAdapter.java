/*
 * Lists the user's classes for a ListView in the platform's one-line row, with the visible count
 * capped through setVisibleCount. An entry whose class id is -1 is drawn as a "+ Create a class"
 * row instead of a name. A tap on that entry calls onCreateClass, and a tap on any other entry
 * calls onClassClick with it, both through the ClassesListener.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmerix.datamodels.MyAllClasses;

import java.util.ArrayList;

/** The user's classes; the trailing row with class id -1 creates a new one. */
public class MyClassesAdapter extends BaseAdapter {

    /** What a tap on a class row, or on the trailing "create" row, does. */
    public interface ClassesListener {
        void onClassClick(MyAllClasses myClass);

        void onCreateClass();
    }

    private final Activity activity;
    private final ArrayList<MyAllClasses> classes;
    private final ClassesListener listener;
    private int visibleCount;

    public MyClassesAdapter(Activity activity, ArrayList<MyAllClasses> classes, ClassesListener listener) {
        this.activity = activity;
        this.classes = classes;
        this.listener = listener;
        // Starts at the full list size; setVisibleCount can lower it, and getCount also caps it by
        // the list size.
        this.visibleCount = classes.size();
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    @Override
    public int getCount() {
        return Math.min(visibleCount, classes.size());
    }

    @Override
    public MyAllClasses getItem(int position) {
        return classes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused, but its text and listener are both set again below, so
        // nothing from its previous row remains.
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        MyAllClasses myClass = getItem(position);
        TextView text = view.findViewById(android.R.id.text1);
        text.setText(myClass.getClassId() == -1 ? "+ Create a class" : myClass.getClassName());
        view.setOnClickListener(v -> {
            // With no listener, taps are ignored instead of throwing.
            if (listener == null)
                return;
            if (myClass.getClassId() == -1)
                listener.onCreateClass();
            else
                listener.onClassClick(myClass);
        });
        return view;
    }
}
