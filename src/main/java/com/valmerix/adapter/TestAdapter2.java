package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.OnItemClickListener;
import com.valmerix.datamodels.Test;
import com.valmerix.gatemech.R;

import java.util.ArrayList;

/** Rows of tests: the title, and the chapter it belongs to. */
public class TestAdapter2 extends RecyclerView.Adapter<TestAdapter2.Holder> {

    private final Context context;
    private final ArrayList<Test> tests;
    private final boolean popular;
    private final OnItemClickListener listener;

    /** popular marks the list of popular tests; compact is kept for the callers' layout choice. */
    public TestAdapter2(Context context, ArrayList<Test> tests, boolean popular, boolean compact, OnItemClickListener listener) {
        this.context = context;
        this.tests = tests;
        this.popular = popular;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_test_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Test test = tests.get(position);
        holder.title.setText(test.getTitle());
        holder.subtitle.setText(test.getParentSubCourseTitle());
        holder.itemView.setTag(popular ? "popular" : "recommended");
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return tests.size();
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
