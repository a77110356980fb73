/*
 * Shows Test entries as single-line rows and opens a tapped test directly through CourseNavigator,
 * with no listener in between.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.Test;
import com.valmerix.util.CourseNavigator;

import java.util.ArrayList;

/** Tests found by a search; a tap opens the test. */
public class TestListAdapter extends RecyclerView.Adapter<TestListAdapter.ItemHolder> {

    private final Context context;
    /**
     * Held by reference and must be non-null, because getItemCount reads its size directly.
     */
    private final ArrayList<Test> items;

    public TestListAdapter(Context context, ArrayList<Test> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The platform row is a single TextView with id text1.
        return new ItemHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        Test item = items.get(position);
        holder.title.setText(item.getTitle());
        // The lambda captures the Test bound here, so a tap opens that test without reading a
        // position. openTest receives the test id, an empty string and the test's course id.
        holder.itemView.setOnClickListener(v -> CourseNavigator.openTest(context, item.getId(), "", item.getCourseId()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
        }
    }
}
