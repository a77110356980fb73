package com.valmerix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.OnItemClickListener;
import com.valmerix.gatemech.R;

import java.util.ArrayList;

/** Tests by title and chapter. */
public class TestAdapter2 extends RecyclerView.Adapter<TestAdapter2.RowHolder> {

    private final Context context;
    private final ArrayList<com.valmerix.datamodels.Test> items;
    private final OnItemClickListener listener;

    public TestAdapter2(Context context, ArrayList<com.valmerix.datamodels.Test> items, boolean showAttempted, boolean showCourse, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.item_course_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        com.valmerix.datamodels.Test item = items.get(position);
        holder.tvItemTitle.setText(item.getTitle());
        holder.tvItemDetail.setText(item.getParentSubCourseTitle());
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView tvItemTitle;
        final TextView tvItemDetail;

        RowHolder(View itemView) {
            super(itemView);
            tvItemTitle = itemView.findViewById(R.id.tvItemTitle);
            tvItemDetail = itemView.findViewById(R.id.tvItemDetail);
        }
    }
}
