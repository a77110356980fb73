package com.valmerix.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.WeakTopic;

import java.util.ArrayList;

/** The user's weak topics, at most maxCount of them. */
public class WeakTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private final ArrayList<WeakTopic> topics;
    private final int maxCount;

    public WeakTopicAdapter(Activity activity, ArrayList<WeakTopic> topics, int maxCount) {
        this.activity = activity;
        this.topics = topics;
        this.maxCount = maxCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(activity)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(topics.get(position)));
    }

    @Override
    public int getItemCount() {
        return Math.min(topics.size(), maxCount);
    }
}
