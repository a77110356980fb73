/*
 * Lists forum posts in the platform's one-line RecyclerView row, passing each post's text through
 * AppUtils.fromHtml before it is shown. A tap calls CourseNavigator.openQuestion with the post's
 * root post id rather than with anything else taken from the post.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.ForumPost;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CourseNavigator;

import java.util.ArrayList;

/** Forum questions, by their text; a tap opens the question. */
public class ForumPostAdapter extends RecyclerView.Adapter<ForumPostAdapter.ItemHolder> {

    private final Context context;
    private final ArrayList<ForumPost> items;

    public ForumPostAdapter(Context context, ArrayList<ForumPost> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        ForumPost item = items.get(position);
        holder.title.setText(AppUtils.fromHtml(item.getPost()));
        // The listener is replaced on each bind, so a recycled row always opens the post it
        // currently shows.
        holder.itemView.setOnClickListener(v -> CourseNavigator.openQuestion(context, item.getRootPostId(), false));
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
