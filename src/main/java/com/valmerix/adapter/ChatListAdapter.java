/*
 * Feeds a ListView-style widget with people, one platform two-line row each: the name on the first
 * line and the points with a " points" suffix on the second. Rows are reused through convertView,
 * and each item's id is just its position.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmerix.datamodels.ChatList;

import java.util.ArrayList;

/** Popular users: name and points. */
public class ChatListAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<ChatList> people;

    public ChatListAdapter(Activity activity, ArrayList<ChatList> people) {
        this.activity = activity;
        this.people = people;
    }

    @Override
    public int getCount() {
        return people.size();
    }

    @Override
    public ChatList getItem(int position) {
        return people.get(position);
    }

    @Override
    public long getItemId(int position) {
        // No stable ids, so the position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is offered and inflates a new row only when none is.
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        ChatList person = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(person.getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(person.getPoints() + " points");
        return view;
    }
}
