/*
 * Shows featured feed items in the platform's one-line list row and opens ContentPageActivity for
 * the tapped item. Each bind sets the row's title. It also sets a click listener that builds the
 * launch extras from the feed item captured in that bind.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.ContentPageActivity;
import com.valmerix.datamodels.Feed;

import java.util.ArrayList;

/** Featured documents and videos in a row; a tap opens the content page. */
public class FeaturedContentAdapter extends RecyclerView.Adapter<FeaturedContentAdapter.ContentHolder> {

    private final Context context;
    private final ArrayList<Feed> feeds;

    public FeaturedContentAdapter(Context context, ArrayList<Feed> feeds) {
        this.context = context;
        this.feeds = feeds;
    }

    @NonNull
    @Override
    public ContentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContentHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContentHolder holder, int position) {
        Feed feed = feeds.get(position);
        // Falls back to the question title when the title is null or empty; TextUtils.isEmpty
        // checks both cases.
        holder.title.setText(TextUtils.isEmpty(feed.getTitle()) ? feed.getQTitle() : feed.getTitle());
        holder.itemView.setOnClickListener(v -> {
            // The bundle is built on each tap rather than at bind time, so it carries the feed
            // item's getter values at the moment of the tap.
            Bundle bundle = new Bundle();
            bundle.putLong("conId", feed.getConId());
            bundle.putString("contentType", feed.getConType());
            // Both click-source fields carry the same fixed label, which marks the launch as
            // coming from this list.
            bundle.putString("click_src", "Featured Content");
            bundle.putString("click_src_name", "Featured Content");
            context.startActivity(new Intent(context, ContentPageActivity.class).putExtras(bundle));
        });
    }

    @Override
    public int getItemCount() {
        return feeds.size();
    }

    static class ContentHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ContentHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
        }
    }
}
