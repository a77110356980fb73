/*
 * Binds a list of Feed entries to a RecyclerView, where a null entry is the paging footer and
 * every other entry uses one inflated row layout. The constructor attaches a scroll listener to
 * the given RecyclerView, and that listener shares the loading flag with setLoaded(). When the
 * last visible position reaches the final two rows, the listener raises the flag and calls the
 * load-more listener once. The flag stays raised until the owner calls setLoaded() after appending
 * the next page. Binding fills the header, title and details, and the static open() picks the
 * screen for an item from which of its fields are filled.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.ContentPageActivity;
import com.valmerix.callback.OnLoadMoreListener;
import com.valmerix.datamodels.Feed;
import com.valmerix.gatemech.R;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CourseNavigator;

import java.util.ArrayList;

/**
 * The feed rows of a profile's lists: questions (title, and with showAnswers their answers) and
 * documents or videos (title, views); a tap opens the item. With showHeader the first row carries
 * the profile's user (name, premium badge, joining date), whose tap opens that profile. A null row
 * is the paging footer. Scrolling to the last rows asks the load-more listener for the next page
 * once, until setLoaded().
 */
public class ProfileFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType; TYPE_LOADING marks a null entry in feeds.
     */
    private static final int TYPE_FEED = 0, TYPE_LOADING = 1;
    private final Activity activity;
    /**
     * The owner's list, held by reference: the owner appends pages and the footer's null to this
     * same list, and getItemCount reads its size directly.
     */
    private final ArrayList<Feed> feeds;
    private final String joiningDate, userId, userName;
    private final boolean isPremium, showHeader, showAnswers;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Stops repeated load-more calls while scrolling continues; it is raised in the scroll
     * listener and lowered only by setLoaded().
     */
    private boolean loading;

    public ProfileFeedAdapter(Activity activity, ArrayList<Feed> feeds, RecyclerView recyclerView, String joiningDate, String userId,
                              String userName, boolean isPremium, boolean showHeader, boolean showAnswers) {
        this.activity = activity;
        this.feeds = feeds;
        this.joiningDate = joiningDate;
        this.userId = userId;
        this.userName = userName;
        this.isPremium = isPremium;
        this.showHeader = showHeader;
        this.showAnswers = showAnswers;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Only a LinearLayoutManager offers findLastVisibleItemPosition here, so with any
                // other layout manager paging never starts.
                if (!(view.getLayoutManager() instanceof LinearLayoutManager))
                    return;
                int last = ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
                // Fires near the end of the list: with 20 entries, getItemCount() - 2 is 18, so
                // showing position 18 or 19 calls the listener once. The listener field is read on
                // every scroll, so a listener set after construction is still used.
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
        // The footer is a bare ProgressBar with no layout file, and onBindViewHolder returns at
        // once for it.
        if (viewType == TYPE_LOADING)
            return new RecyclerView.ViewHolder(new ProgressBar(activity)) {};
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_profile_feed, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Feed feed = feeds.get(position);
        if (feed == null)
            return;
        TextView header = holder.itemView.findViewById(R.id.tvHeader);
        TextView title = holder.itemView.findViewById(R.id.tvTitle);
        TextView details = holder.itemView.findViewById(R.id.tvDetails);
        // Visibility is set on every bind because holders are recycled: a holder first bound at
        // position 0 can later show another row, and resetting it to GONE keeps the header on the
        // first row only.
        header.setVisibility(showHeader && position == 0 ? View.VISIBLE : View.GONE);
        // Builds the name, then the member label only when isPremium, then the joined label and
        // date only when joiningDate is non-empty, each part separated by a middle dot.
        header.setText(userName + (isPremium ? " · " + activity.getString(R.string.valmerix_infinity_member) : "")
                + (TextUtils.isEmpty(joiningDate) ? "" : " · " + activity.getString(R.string.joined_on) + ": " + joiningDate));
        header.setOnClickListener(v -> CourseNavigator.openProfile(activity, userId));
        // The lambda captures this bind's feed, so rebinding a recycled holder replaces the
        // listener with one for the new item.
        holder.itemView.setOnClickListener(v -> open(activity, feed));
        // A non-empty FId marks a question row. Its title is parsed as HTML, and its answers line
        // shows only with showAnswers, using "0" when the answer total is empty.
        if (!TextUtils.isEmpty(feed.getFId())) {
            title.setText(AppUtils.fromHtml(feed.getQTitle()));
            details.setVisibility(showAnswers ? View.VISIBLE : View.GONE);
            details.setText(activity.getString(R.string.answers_count, TextUtils.isEmpty(feed.getPAnsTotalAnswer()) ? "0" : feed.getPAnsTotalAnswer()));
        } else {
            // Other rows use title and fall back to QTitle when title is empty. The views line is
            // made visible here, using "0" when views is empty.
            title.setText(TextUtils.isEmpty(feed.getTitle()) ? feed.getQTitle() : feed.getTitle());
            details.setVisibility(View.VISIBLE);
            details.setText(activity.getString(R.string.views_count, TextUtils.isEmpty(feed.getViews()) ? "0" : feed.getViews()));
        }
    }

    /** Opens a feed item as the app's other lists do: a question, a document or video, a test, a course or a user. */
    public static void open(Activity activity, Feed feed) {
        // The checks run in order and the first match wins: FId, then content type, then types 12
        // or 44, then course id, then the author's user id. An item with none of these does
        // nothing on tap.
        if (!TextUtils.isEmpty(feed.getFId())) {
            CourseNavigator.openQuestion(activity, feed.getFId(), false);
        } else if (!TextUtils.isEmpty(feed.getConType())) {
            // Extras for ContentPageActivity: the content id and type, with both click-source
            // values fixed to Profile.
            Bundle bundle = new Bundle();
            bundle.putLong("conId", feed.getConId());
            bundle.putString("contentType", feed.getConType());
            bundle.putString("click_src", "Profile");
            bundle.putString("click_src_name", "Profile");
            activity.startActivity(new Intent(activity, ContentPageActivity.class).putExtras(bundle));
        } else if (feed.getType() == 12 || feed.getType() == 44) {
            // For type 12 or 44, the test is opened with the item's QId, an empty string and the
            // item's course id.
            CourseNavigator.openTest(activity, feed.getQId(), "", feed.getCourseId());
        } else if (!TextUtils.isEmpty(feed.getCourseId())) {
            CourseNavigator.openCourse(activity, feed.getCourseId());
        } else if (!TextUtils.isEmpty(feed.getAuUId())) {
            CourseNavigator.openProfile(activity, feed.getAuUId());
        }
    }

    @Override
    public int getItemCount() {
        // Includes the footer's null entry, which is also counted by the scroll check's
        // getItemCount() - 2.
        return feeds.size();
    }
}
