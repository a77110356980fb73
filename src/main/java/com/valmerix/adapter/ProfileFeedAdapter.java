package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.OnLoadMoreListener;
import com.valmerix.datamodels.Feed;
import com.valmerix.gatemech.R;
import com.valmerix.util.AppUtils;

import java.util.ArrayList;

/**
 * The feed rows of a profile's lists: questions (title, answers) and documents or videos (title,
 * views). A null row is the paging footer. Scrolling to the last rows asks the load-more listener
 * for the next page once, until setLoaded().
 */
public class ProfileFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FEED = 0, TYPE_LOADING = 1;
    private final Activity activity;
    private final ArrayList<Feed> feeds;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;

    public ProfileFeedAdapter(Activity activity, ArrayList<Feed> feeds, RecyclerView recyclerView, String joiningDate, String userId,
                              String userName, boolean isPremium, boolean showHeader, boolean showAnswers) {
        this.activity = activity;
        this.feeds = feeds;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (!(view.getLayoutManager() instanceof LinearLayoutManager))
                    return;
                int last = ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
                if (!loading && onLoadMoreListener != null && last >= getItemCount() - 2) {
                    loading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemViewType(int position) {
        return feeds.get(position) == null ? TYPE_LOADING : TYPE_FEED;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING)
            return new RecyclerView.ViewHolder(new ProgressBar(activity)) {};
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_profile_feed, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Feed feed = feeds.get(position);
        if (feed == null)
            return;
        TextView title = holder.itemView.findViewById(R.id.tvTitle);
        TextView details = holder.itemView.findViewById(R.id.tvDetails);
        if (!TextUtils.isEmpty(feed.getFId())) {
            title.setText(AppUtils.fromHtml(feed.getQTitle()));
            details.setText(activity.getString(R.string.answers_count, TextUtils.isEmpty(feed.getPAnsTotalAnswer()) ? "0" : feed.getPAnsTotalAnswer()));
        } else {
            title.setText(feed.getTitle());
            details.setText(activity.getString(R.string.views_count, TextUtils.isEmpty(feed.getViews()) ? "0" : feed.getViews()));
        }
    }

    @Override
    public int getItemCount() {
        return feeds.size();
    }
}
