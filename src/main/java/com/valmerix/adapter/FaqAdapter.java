/*
 * Lists plain strings in item_view_faq_option rows for a ListView and marks at most one row as
 * selected by its background. The selection is a single position set by setSelectedPosition. It is
 * shown only when the adapter was built with selectable true.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmerix.gatemech.R;

import java.util.ArrayList;

/** A list of plain options (problems, reasons, help topics); the selected one is marked. */
public class FaqAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> options;
    private final boolean selectable;
    /**
     * -1 means nothing is selected, since no row has that position.
     */
    private int selectedPosition = -1;

    public FaqAdapter(Context context, ArrayList<String> options, boolean selectable) {
        this.context = context;
        this.options = options;
        this.selectable = selectable;
    }

    /**
     * Only stores the position; the list must be refreshed, e.g. with notifyDataSetChanged, to
     * repaint the rows.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public String getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_view_faq_option, parent, false);
        TextView tvOption = view.findViewById(R.id.tvOption);
        tvOption.setText(options.get(position));
        // Both branches set a colour, so a recycled view that was highlighted is cleared when it
        // shows another option.
        view.setBackgroundColor(selectable && position == selectedPosition ? Color.parseColor("#BBDEFB") : Color.TRANSPARENT);
        return view;
    }
}
