/*
 * Backs an AdapterView with SavedList entries, where each row shows a title and a type label
 * chosen from the entry's numeric type. A tap routes by type: 1 opens ContentPageActivity, 2 opens
 * a course and 3 opens a test. notifyDataSetChanged is overridden so that, after the owner changes
 * the list and refreshes, an empty list also calls the empty-state listener.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmerix.activity.ContentPageActivity;
import com.valmerix.datamodels.SavedList;
import com.valmerix.gatemech.R;
import com.valmerix.util.CourseNavigator;

import java.util.ArrayList;

/**
 * The rows of the saved list: a tap opens the content, the course or the test. The listener hears when the
 * list is left empty.
 */
public class SavedListAdapter extends BaseAdapter {

    /**
     * Called from notifyDataSetChanged whenever items is empty after a refresh.
     */
    public interface EmptyStateListener {
        void onListEmpty();
    }

    private final Context context;
    /**
     * The owner's list, by reference; removing the last entry and then calling
     * notifyDataSetChanged triggers the empty callback.
     */
    private final ArrayList<SavedList> items;
    private final EmptyStateListener emptyStateListener;

    public SavedListAdapter(Context context, ArrayList<SavedList> items, EmptyStateListener emptyStateListener) {
        this.context = context;
        this.items = items;
        this.emptyStateListener = emptyStateListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SavedList getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the AdapterView offers one, and inflates only for a new row.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_saved_list, parent, false);
        // The label set below uses type 1 for content, type 2 for course, and any other value, 0
        // included, for test.
        SavedList item = items.get(position);
        ((TextView) view.findViewById(R.id.tvSavedTitle)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tvSavedType)).setText(item.getType() == 1 ? R.string.saved_type_content
                : item.getType() == 2 ? R.string.saved_type_course : R.string.saved_type_test);
        // A new listener is set on every call, so a reused view opens the item now bound to it.
        view.setOnClickListener(v -> open(item));
        return view;
    }

    private void open(SavedList item) {
        // Type 1 parses the content id as a long, so a non-numeric id throws
        // NumberFormatException. Type 2 casts the context to Activity, so the adapter must be
        // built with an Activity. Any type other than 1, 2 or 3 does nothing.
        if (item.getType() == 1) {
            Intent intent = new Intent(context, ContentPageActivity.class);
            Bundle b = new Bundle();
            b.putLong("conId", Long.parseLong(item.getContentId()));
            b.putString("click_src", "Saved List");
            b.putString("click_src_name", "Saved List");
            intent.putExtras(b);
            context.startActivity(intent);
        } else if (item.getType() == 2) {
            CourseNavigator.openCourse((Activity) context, item.getContentId());
        } else if (item.getType() == 3) {
            CourseNavigator.openTest(context, item.getContentId(), "", "");
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // The superclass notifies observers first, so the list redraws before the listener reacts.
        // The empty check runs on every refresh, so an empty list reports again each time.
        super.notifyDataSetChanged();
        if (items.isEmpty() && emptyStateListener != null)
            emptyStateListener.onListEmpty();
    }
}
