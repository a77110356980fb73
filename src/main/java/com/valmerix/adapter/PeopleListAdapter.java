/*
 * Lists people for a ListView in the platform's two-line row, with the name above the designation,
 * and reuses recycled rows. A tap opens that person's profile through CourseNavigator.openProfile
 * with the person's user id.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmerix.datamodels.Person;
import com.valmerix.util.CourseNavigator;

import java.util.ArrayList;

/** People found by a search: name and what they do; a tap opens the profile. */
public class PeopleListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Person> people;

    public PeopleListAdapter(Context context, ArrayList<Person> people) {
        this.context = context;
        this.people = people;
    }

    @Override
    public int getCount() {
        return people.size();
    }

    @Override
    public Person getItem(int position) {
        return people.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused when one is given. The text and the click listener are set on
        // every call, so a reused row shows only the current person.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        Person person = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(person.getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(person.getDesignation());
        // The person is captured per call, so the listener always matches the row as last drawn.
        view.setOnClickListener(v -> CourseNavigator.openProfile(context, person.getUserId()));
        return view;
    }
}
