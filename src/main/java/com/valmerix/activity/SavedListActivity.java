/*
 * Shows the user's saved items in a list that loads from the server through loadSavedList. A load
 * runs when the screen opens, on pull-to-refresh and on the try-again button. Fetched rows are
 * copied into the savedLists instance the adapter was built with, so updates happen in place,
 * followed by a change notification. A placeholder layout serves as loading screen, empty state
 * and error text, and a separate layout appears when there is no connection. Pull-to-refresh is
 * switched on only while the list is scrolled to its very top.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.adapter.SavedListAdapter;
import com.valmerix.datamodels.SavedList;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.valmerix.util.ViewUtils;

import java.util.ArrayList;

public class SavedListActivity extends BaseActivity {

    private ProgressWheel progressWheel;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout noInternetLayout;
    private ListView listView;

    private ArrayList<SavedList> savedLists;
    private SavedListAdapter adapter;

    /**
     * The placeholder with a quote and spinner appears only when no rows are shown yet, so a
     * refresh over existing rows leaves them visible while the request runs.
     */
    private void loadSavedList() {
        if (savedLists.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils.getNextQuote(this));
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
        }
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", UserSession.getInstance(this).getToken())
                .build();

        RestClient.getNewApiInterface().getUsersSavedList(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<SavedList>>(this, "GetUsersSavedList", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<SavedList> savedLists) {
                        // Every outcome stops both the refresh indicator and the spinner, since
                        // either may be running depending on how the load began.
                        swipeRefresh.setRefreshing(false);
                        noInternetLayout.setVisibility(View.GONE);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        // An empty reply clears the old rows and shows the empty-state text.
                        if (savedLists.size() == 0) {
                            placeholderLayout.setVisibility(View.VISIBLE);
                            placeholderText.setText(R.string.no_saved_items);
                            SavedListActivity.this.savedLists.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            placeholderLayout.setVisibility(View.GONE);
                            placeholderText.setText("");
                            SavedListActivity.this.savedLists.clear();
                            SavedListActivity.this.savedLists.addAll(savedLists);
                            adapter.notifyDataSetChanged();
                            // The list height is recomputed after the rows change, matching the
                            // call made when the adapter is first attached.
                            ViewUtils.setListViewHeight(listView);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        swipeRefresh.setRefreshing(false);
                        // Other errors reuse the placeholder text for the message; the
                        // placeholder's visibility is left as it was, so the message shows only if
                        // the placeholder was already visible.
                        if (error.isNoInternet()) {
                            noInternetLayout.setVisibility(View.VISIBLE);
                        } else {
                            placeholderText.setText(error.getMessage());
                            noInternetLayout.setVisibility(View.GONE);
                        }
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        setContentView(R.layout.activity_saved_list);
        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.my_saved_list);
        // The list is created before the adapter and kept for the activity's life; loads refill it
        // rather than replacing it, since the adapter was given this instance.
        savedLists = new ArrayList<>();
        listView = findViewById(R.id.lvCustomList);
        // The adapter's empty callback shows the same no-saved-items placeholder as an empty reply
        // does.
        adapter = new SavedListAdapter(this, savedLists, new SavedListAdapter.EmptyStateListener() {
            @Override
            public void onListEmpty() {
                placeholderLayout.setVisibility(View.VISIBLE);
                placeholderText.setText(R.string.no_saved_items);
            }
        });
        listView.setAdapter(adapter);
        ViewUtils.setListViewHeight(listView);
        // The remaining views are looked up before the first loadSavedList call at the end, which
        // uses all of them.
        progressWheel = findViewById(R.id.progress_wheel);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        placeholderText = findViewById(R.id.tvPlaceholder);
        TextView tvTryAgain = findViewById(R.id.tvTryAgain);
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadSavedList();
            }
        });

        noInternetLayout = findViewById(R.id.llNoInternet);
        swipeRefresh = findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.red);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSavedList();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Not interested
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The top row's offset counts as 0 when nothing is laid out yet; a negative top
                // means the first row is partly scrolled off.
                int topRowVerticalPosition =
                        (listView == null || listView.getChildCount() == 0) ?
                                0 : listView.getChildAt(0).getTop();
                // Refresh is enabled only at the very top, so an upward scroll is not taken as a
                // pull. For example, first item 0 with top 0 enables it, while first item 0 with
                // top -12, or first item 3, disables it.
                swipeRefresh.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
        loadSavedList();
    }
}
