/*
 * Builds the rows of a mixed discussion feed in a RecyclerView, picking a layout for each Feed
 * from its getType() value. getItemViewType maps each type code to a view type, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder fills it. Some rows send their own requests
 * through RestClient. Question/answer and content/test cards are drawn from the Feed itself, while
 * the people, group, class and static-content rows fetch data into adapter-owned lists that their
 * child adapters share. People, groups and static content are fetched only while their list is
 * empty, but the classes row fetches again on every bind. itemCount can expose fewer rows than
 * feedList holds, and the footer row's tap widens it to the full list.
 */
package com.valmerix.adapter;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.AnswerQuestionActivity;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.FAQActivity;
import com.valmerix.activity.ForumActivity1;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.MyActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.activity.UploadActivity;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.DialogJoinGroupBinding;
import com.valmerix.databinding.ItemViewStaticContentBinding;
import com.valmerix.datamodels.BannerAd;
import com.valmerix.datamodels.ChatList;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.GroupList;
import com.valmerix.datamodels.HomeFeedResponse;
import com.valmerix.datamodels.MyAllClasses;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.UserData;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppStateUtils;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CircleTransform;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.FormValidator;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSession;
import com.valmerix.util.ViewUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * One RecyclerView adapter serves every row kind. It keeps per-adapter state that all rows share:
 * the typefaces and hex colour strings used when building HTML, the rating formatter, and the
 * single lastTouchTime field that every row's WebView tap detection reads and writes.
 */
@SuppressWarnings({"FieldCanBeLocal", "deprecation"})
public class DiscussFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final FirebaseAnalytics analytics;
    // This context is cast to Activity throughout (child adapters, ResponseResolver, dialogs,
    // LoadingDialog), so the adapter must be built with an Activity.
    private final Context context;
	// These are the default shared preferences. The adapter reads catId, catName,
	// recommended_tests, banner_data and AndroidAdvertiserId from them, and writes
	// referral_applied after a coupon is accepted.
	private final SharedPreferences prefs;
	// The feed type is compared against "topAnswered", "recentAnswered" and "recentUnanswered"
	// only to choose analytics events. It must be non-null because equalsIgnoreCase and a string
	// switch are called on it.
	private final String feedType;
	// This horizontal adapter runs over discussFeedList. loadStaticContent attaches it to the
	// footer row's staticContentRecycler once that list has been filled.
	private final FeaturedContentAdapter discussFeedAdapter;
	// The caller's list is stored by reference and backs every row. onBindViewHolder indexes it by
	// adapter position, and the footer compares its size with itemCount.
	private final ArrayList<Feed> feedList;
	// Holds the static-content entries from loadStaticContent. While it is empty, each bind of the
	// footer row requests them again.
	private final ArrayList<Feed> discussFeedList;
	// This list is shared with groupAdapter and is refilled in place by loadGroups. While it is
	// empty, binding the header row starts a fetch.
	private final ArrayList<GroupList> groupList;
	private final GroupListAdapter groupAdapter;
	// Holds the recommended users from loadRecommendedPeople. While it is empty, binding a
	// PeopleListHolder triggers the request.
	private final ArrayList<ChatList> peopleList;
	private final UserSession userSession;
	// This is the row count reported to RecyclerView, and it can be smaller than feedList.size().
	// The footer row shows the difference as "View N more".
	private int itemCount;
	// Holds the ACTION_DOWN time of the latest touch on any question or answer WebView. A
	// following ACTION_UP within the tap timeout plus 50 ms counts as a tap on the card.
	private long lastTouchTime;
	// Formats ratings with at most one decimal place. For example, 4.36 prints as "4.4" and 4.0
	// prints as "4".
	private final DecimalFormat ratingFormat = new DecimalFormat("#.#");
	// Both fonts are loaded once from assets in the constructor and reused by the upvote label on
	// every bind.
	private final Typeface regularTypeface, boldTypeface;
	// These are the CSS colour strings used in WebView HTML, built from colour resources with the
	// alpha byte masked off.
	private final String blackHex, whiteHex;

	// Delegates to the full constructor with no group or class listeners. The create-group actions
	// then do nothing, because each listener call is null-checked.
	public DiscussFeedAdapter(Context context, ArrayList<Feed> data, String feedType) {
		this(context, data, feedType, null, null);
	}
	// Builds every child adapter up front over empty lists that the load methods fill later.
	// Because context is cast to Activity for GroupListAdapter and MyClassesAdapter, passing a
	// non-Activity context fails here.
	public DiscussFeedAdapter(Context context, ArrayList<Feed> data, String feedType, GroupActionListener groupActionListener, MyClassesAdapter.ClassesListener classesListener) {
		feedList = data;
		this.context = context;
		this.feedType = feedType;
		analytics = FirebaseAnalytics.getInstance(context);
		userSession = new UserSession(context);
		groupList = new ArrayList<>();
		peopleList = new ArrayList<>();
		// groupAdapter keeps the groupList object itself. loadGroups therefore clears and refills
		// that same list instead of replacing it.
		groupAdapter = new GroupListAdapter((Activity) context, groupList);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		discussFeedList = new ArrayList<>();
		discussFeedAdapter = new FeaturedContentAdapter(context, discussFeedList);
		myClasses = new ArrayList<>();
		this.classesListener = classesListener;
		// myClassesAdapter is built with the classesListener assigned on the line above, so a null
		// listener is passed through as-is.
		myClassesAdapter = new MyClassesAdapter((Activity) context, myClasses, this.classesListener);
		this.groupActionListener = groupActionListener;
		regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/lato_regular.ttf");
		boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/lato_bold.ttf");
		// The & 0xFFFFFF mask drops alpha, and toHexString omits leading zeros. An opaque black
		// masks to 0 and prints as "#0", which is why the HTML builders later widen "#0;" to
		// "#000;".
		blackHex = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.pure_black) & 0xFFFFFF);
		whiteHex = "#" +Integer.toHexString(ContextCompat.getColor(context, R.color.white) & 0xFFFFFF);

		// A null data list gives a count of zero. Every other path reads feedList directly, so a
		// non-null list is still expected before any row is bound.
		itemCount = (feedList != null) ? feedList.size() : 0;
	}
	// When true, binding the classes row hides topQuestionsText. It is set from outside through
	// setCreateGroupHidden.
	private boolean createGroupHidden = false;
	// Backs myClassesAdapter. It is refilled by loadMyClasses with the server list plus a trailing
	// placeholder entry.
	private ArrayList<MyAllClasses> myClasses;
	private MyClassesAdapter myClassesAdapter;
	private MyClassesAdapter.ClassesListener classesListener;
	// May be null. Both the popup's create action and createGroupLayout check it before calling
	// onCreateGroup.
	private GroupActionListener groupActionListener;


	// Runs when a row leaves the screen. Only feed-item rows that found both WebViews ask
	// ViewUtils to release WebViews for this context. Rows built from a layout without WebViews
	// skip the call.
	@Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if(holder instanceof FeedItemHolder) {
            FeedItemHolder feedItemHolder = (FeedItemHolder) holder;
            if(feedItemHolder.questionWebView != null && feedItemHolder.answerWebView != null) {
                ViewUtils.releaseWebViews(context);
            }
        }
    }

    // Requests recommended users with the session token. On success it fills peopleList and wires
    // a ListView in the row. If the list is empty or the request fails, both the list and its
    // heading are hidden.
    private void loadRecommendedPeople(RecyclerView.ViewHolder holder) {
		CommonParams commonParams = new CommonParams.Builder()
				.add("token", userSession.getToken())
				.add("apiKey", "YOUR_API_KEY")
				.build();

		RestClient.getNewApiInterface()
				.getRecommendedPeople(commonParams.getMap())
				.enqueue(new ResponseResolver<ArrayList<ChatList>>((Activity) context, "RecomendedPeople", commonParams.toString()) {
                    @Override
                    public void success(@NonNull ArrayList<ChatList> list) {
						// An empty response hides the section instead of leaving an empty ListView
						// behind.
						if(list.size() != 0) {
							peopleList.clear();
							peopleList.addAll(list);
							// catName defaults to "0", and that value or an empty string leaves
							// the heading text unchanged. For example, a stored catName of
							// "Physics" makes the heading "Popular Users of Physics".
							String catName = prefs.getString("catName", "0");
							if (!TextUtils.isEmpty(catName) && !catName.equalsIgnoreCase("0"))
								((PeopleListHolder) holder).leaderBoardText.setText(String.format("Popular Users of %s", catName));

							((PeopleListHolder) holder).recommendedPeopleList.setVisibility(View.VISIBLE);
							// A new ChatListAdapter is built on each success over the shared
							// peopleList. It is then attached to the row's ListView.
							ChatListAdapter adapter = new ChatListAdapter((Activity) context, peopleList);
							((PeopleListHolder) holder).recommendedPeopleList.setAdapter(adapter);
							((PeopleListHolder) holder).recommendedPeopleList.setOnItemClickListener((parent, view, position, id) -> {
                                // Guards the tap position against the response list before opening
                                // that user's profile. Positions beyond the list are ignored.
                                if(position < list.size()) {
									analytics.logEvent("feed_leaderboard_click", null);
									CourseNavigator.openProfile(context, list.get(position).getUserId());
                                }
                            });
							analytics.logEvent("feed_leaderboard_view", null);
							// The ListView sits inside a RecyclerView row, so ViewUtils sets its
							// height after the adapter is attached. Otherwise the row would not
							// size to its entries.
							ViewUtils.setListViewHeight(((PeopleListHolder) holder).recommendedPeopleList);
						}
						else {
							((PeopleListHolder) holder).recommendedPeopleList.setVisibility(View.GONE);
							((PeopleListHolder) holder).leaderBoardText.setVisibility(View.GONE);
						}
                    }

					@Override
					public void failure(APIError error) {
						((PeopleListHolder) holder).recommendedPeopleList.setVisibility(View.GONE);
						((PeopleListHolder) holder).leaderBoardText.setVisibility(View.GONE);
					}
				});
    }

	// Fetches static feed entries for the footer row. Entries with neither a title nor a quiz
	// title are dropped. The rest replace discussFeedList and are shown in a horizontal list with
	// its header and footer.
	public void loadStaticContent(RecyclerView.ViewHolder holder){
		CommonParams commonParams = new CommonParams.Builder()
				.add("token", userSession.getToken())
				.add("apiKey", "YOUR_API_KEY")
				.build();

		RestClient.getNewApiInterface()
				.getUserStaticContent(commonParams.getMap())
				.enqueue(new ResponseResolver<HomeFeedResponse>((Activity) context, "Get_UserStaticContent_CatId", commonParams.toString()) {
					@Override
					public void success(HomeFeedResponse response) {

						if(response.getFeedList() != null && response.getFeedList().size() != 0) {

							// Filters through the Iterator so entries can be removed while walking
							// the response list. Calling remove on the list inside a for-each loop
							// would throw ConcurrentModificationException.
							Iterator<Feed> iterator = response.getFeedList().iterator();
							while (iterator.hasNext()) {
								Feed feed = iterator.next();
								if(TextUtils.isEmpty(feed.getTitle()) && TextUtils.isEmpty(feed.getQTitle())){
									iterator.remove();
								}
							}
							// Clears and refills discussFeedList in place and notifies the
							// adapter. This makes the list non-empty, so later binds of the footer
							// skip the request.
							discussFeedList.clear();
							discussFeedList.addAll(response.getFeedList());
							discussFeedAdapter.notifyDataSetChanged();

							//noinspection ConstantConditions
							((LoadMoreHolder) holder).binding.staticContentRecycler.setNestedScrollingEnabled(false);
							((LoadMoreHolder) holder).binding.staticContentRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
							((LoadMoreHolder) holder).binding.staticContentRecycler.setAdapter(discussFeedAdapter);

							((LoadMoreHolder) holder).binding.staticContentRecycler.setVisibility(View.VISIBLE);
							((LoadMoreHolder) holder).binding.staticContentFooter.setVisibility(View.VISIBLE);
							((LoadMoreHolder) holder).binding.staticContentHeader.setVisibility(View.VISIBLE);

						}else{
							((LoadMoreHolder) holder).binding.staticContentHeader.setVisibility(View.GONE);
							((LoadMoreHolder) holder).binding.staticContentRecycler.setVisibility(View.GONE);
							((LoadMoreHolder) holder).binding.staticContentFooter.setVisibility(View.GONE);
						}

					}

					// A failed request leaves the static-content views as the layout defines them
					// and leaves discussFeedList empty, so the next footer bind tries again.
					@Override
					public void failure(APIError error) {

					}
				});
	}

	// Hides "view all" first so no stale link shows while the request runs. It then fills
	// groupList from the group-list API and shows at most three groups until the user expands the
	// list.
	public void loadGroups(RecyclerView.ViewHolder holder){
		((DiscussHeaderHolder) holder).viewAllText.setVisibility(View.GONE);

		CommonParams commonParams = new CommonParams.Builder()
				.add("token", userSession.getToken())
				.add("apiKey", "YOUR_API_KEY")
				.build();

		RestClient.getNewApiInterface()
				.getChatGroupList(commonParams.getMap())
				.enqueue(new ResponseResolver<ArrayList<GroupList>>((Activity) context, "Chat_GroupList", commonParams.toString()) {
					@Override
					public void success(@NonNull ArrayList<GroupList> list) {
						// An empty response clears groupList and hides the list and link. The
						// header row will fetch again on its next bind.
						if(list.size() != 0) {
							Logger.log("class api call2","class api call2");
							DiscussFeedAdapter.this.groupList.clear();
							DiscussFeedAdapter.this.groupList.addAll(list);
							// Shows the study-group demo card through AppUtils, keyed by
							// "demo_study_group". The done button that sets that key is wired in
							// onBindViewHolder.
							AppUtils.showDemoCard(context, ((DiscussHeaderHolder) holder).demoStudyGroupCard, "demo_study_group");
							((DiscussHeaderHolder) holder).groupList.setVisibility(View.VISIBLE);
							// Three or fewer groups are all shown with no link. For example, 5
							// groups show 3 rows plus a "view all" link, and tapping the link
							// shows all 5.
							if (list.size() <= 3) {
								((DiscussHeaderHolder) holder).viewAllText.setVisibility(View.GONE);
								groupAdapter.setVisibleCount(list.size());
							} else {
								((DiscussHeaderHolder) holder).viewAllText.setVisibility(View.VISIBLE);
								groupAdapter.setVisibleCount(3);
								((DiscussHeaderHolder) holder).viewAllText.setText(R.string.view_all);
								((DiscussHeaderHolder) holder).viewAllText.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// The toggle state is read back from the link's current
										// text. That text must stay exactly the view_all string
										// for the expand branch to run.
										if (((DiscussHeaderHolder) holder).viewAllText.getText().toString().equals(context.getString(R.string.view_all))) {
											((DiscussHeaderHolder) holder).viewAllText.setText(R.string.view_less);
											groupAdapter.setVisibleCount(list.size());
											groupAdapter.notifyDataSetChanged();
											// After the visible count changes, the ListView height
											// is recomputed. Without that, the nested list would
											// clip or leave blank space.
											ViewUtils.setListViewHeight(((DiscussHeaderHolder) holder).groupList);
										} else {
											((DiscussHeaderHolder) holder).viewAllText.setText(R.string.view_all);
											groupAdapter.setVisibleCount(3);
											groupAdapter.notifyDataSetChanged();
											ViewUtils.setListViewHeight(((DiscussHeaderHolder) holder).groupList);
										}
									}
								});
							}
							((DiscussHeaderHolder) holder).groupList.setAdapter(groupAdapter);
							ViewUtils.setListViewHeight(((DiscussHeaderHolder) holder).groupList);
						}
						else {
							DiscussFeedAdapter.this.groupList.clear();
							((DiscussHeaderHolder) holder).groupList.setVisibility(View.GONE);
							((DiscussHeaderHolder) holder).viewAllText.setVisibility(View.GONE);
						}
					}
					@Override
					public void failure(APIError error) {
						((DiscussHeaderHolder) holder).groupList.setVisibility(View.GONE);
						((DiscussHeaderHolder) holder).viewAllText.setVisibility(View.GONE);
					}
				});
	}

	// Fetches the user's classes every time the classes row is bound, because onBindViewHolder
	// calls it without checking myClasses. A non-empty result shows the class list. An empty
	// result shows the create-group layout instead.
	public void loadMyClasses(RecyclerView.ViewHolder holder){
		CommonParams commonParams = new CommonParams.Builder()
				.add("token", userSession.getToken())
				.add("apiKey", "YOUR_API_KEY")
				.build();

		RestClient.getNewApiInterface()
				.getAllMyClasses(commonParams.getMap())
				.enqueue(new ResponseResolver<ArrayList<MyAllClasses>>((Activity) context, "Class_GetAllMyClasses", commonParams.toString()) {
					@Override
					public void success(@NonNull ArrayList<MyAllClasses> list) {
						if(list.size() != 0) {
							Logger.log("class api call","class api call");
							((MyClassesHolder) holder).myClassesLayout.setVisibility(View.VISIBLE);
							((MyClassesHolder) holder).createGroupLayout.setVisibility(View.GONE);

							// myClasses is cleared before refilling, so repeated binds do not
							// stack duplicate entries.
							myClasses.clear();

							// Trailing placeholder entry with class id -1
							MyAllClasses myAllClasses = new MyAllClasses();
							myAllClasses.setClassId(-1);
							// The placeholder is appended to the response list itself. Both
							// list.size() below and the expand handler therefore count it. For
							// example, 3 classes from the server become 4 entries, which triggers
							// the three-row limit and the "view all" link.
							list.add(myAllClasses);
							myClasses.addAll(list);
							((MyClassesHolder) holder).myClassList.setVisibility(View.VISIBLE);
							// For example, 2 classes from the server plus the placeholder make 3
							// entries, so all are shown and the link is hidden.
							if (list.size() <= 3) {
								((MyClassesHolder) holder).viewAllClassesText.setVisibility(View.GONE);
								myClassesAdapter.setVisibleCount(list.size());
							} else {
								((MyClassesHolder) holder).viewAllClassesText.setVisibility(View.VISIBLE);
								myClassesAdapter.setVisibleCount(3);
								((MyClassesHolder) holder).viewAllClassesText.setText(R.string.view_all);
								((MyClassesHolder) holder).viewAllClassesText.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Logs the view-all tap for both directions of the toggle
										// before the label text decides which way to switch.
										analytics.logEvent("Discuss_Groups_view_all", null);
										if (((MyClassesHolder) holder).viewAllClassesText.getText().toString().equals(context.getString(R.string.view_all))) {
											((MyClassesHolder) holder).viewAllClassesText.setText(R.string.view_less);
											myClassesAdapter.setVisibleCount(list.size());
											myClassesAdapter.notifyDataSetChanged();
											ViewUtils.setListViewHeight(((MyClassesHolder) holder).myClassList);
										} else {
											((MyClassesHolder) holder).viewAllClassesText.setText(R.string.view_all);
											myClassesAdapter.setVisibleCount(3);
											myClassesAdapter.notifyDataSetChanged();
											ViewUtils.setListViewHeight(((MyClassesHolder) holder).myClassList);
										}
									}
								});
							}
							((MyClassesHolder) holder).myClassList.setAdapter(myClassesAdapter);
							ViewUtils.setListViewHeight(((MyClassesHolder) holder).myClassList);
						}
						else{
							((MyClassesHolder) holder).myClassesLayout.setVisibility(View.GONE);
							((MyClassesHolder) holder).createGroupLayout.setVisibility(View.VISIBLE);
							// An empty result also clears myClasses so the adapter holds no
							// entries from an earlier fetch.
							myClasses.clear();
							((MyClassesHolder) holder).myClassList.setVisibility(View.GONE);
							((MyClassesHolder) holder).viewAllClassesText.setVisibility(View.GONE);
						}
					}
					// On failure only the list and its link are hidden. myClassesLayout and
					// createGroupLayout keep whatever visibility they had.
					@Override
					public void failure(APIError error) {
						((MyClassesHolder) holder).myClassList.setVisibility(View.GONE);
						((MyClassesHolder) holder).viewAllClassesText.setVisibility(View.GONE);
					}
				});
	}

	// Changes only the count that getItemCount reports. It issues no notify call itself; the
	// footer's tap calls notifyDataSetChanged right after using it.
	public void setItemCount(int itemCount){
    	this.itemCount = itemCount;
	}

	// Read on each bind of the classes row to hide or show topQuestionsText. Changing it does not
	// rebind rows that are already shown.
	public void setCreateGroupHidden(boolean hidden){
    	this.createGroupHidden = hidden;
	}

    // Maps each Feed type code to a view type. A null entry or a position at or past the end of
    // feedList gives 0, the progress row.
    @Override
    public int getItemViewType(int position) {
    	// For example, type 1003 gives 5 (recommended tests), 1006 gives 6 (banner) and 18 gives 1
    	// (feed card).
    	if(position < feedList.size() && feedList.get(position) != null) switch (feedList.get(position).getType()) {
			case 1001: return 2;
			case 1002: return 3;
			case 1003: return 5;
			case 1006: return 6;
			case 1007: return 7;
			case 1008: return 8;
			// Type 0 selects the post-composer row. Every type code not listed falls through to
			// the generic feed card.
			case 0: return 4;
			default: return 1;
    	}
    	else return 0;
    }

	// Returns itemCount, not feedList.size(), so rows past the limit set through setItemCount are
	// not laid out.
	@Override
    public int getItemCount() {
        return itemCount;
    }

    // Each view type that getItemViewType can return has a branch here. The final null return is
    // reached only for other values.
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
			View itemView;
			// The WebView layout is tried first. If inflating it throws InflateException, the
			// layout without WebViews is used, and the holder's WebView fields are then left null
			// if that layout lacks their ids.
			try {
				itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_feed, parent, false);
			} catch (InflateException e) {
				itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_feed_no_webview, parent, false);

			}
			return new FeedItemHolder(itemView);
        }
        else if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_progress_bar, parent, false);
            return new ProgressHolder(itemView);
        }
        else if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_people_list, parent, false);
            return new PeopleListHolder(itemView);
        }
        else if (viewType == 3) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_discuss_list, parent, false);
            return new DiscussHeaderHolder(itemView);
        }
		else if (viewType == 4) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_post_type, parent, false);
			return new PostTypeHolder(itemView);
		}
		else if (viewType == 5) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recommended_tests, parent, false);
			return new RecommendedTestsHolder(itemView);
		}
		else if (viewType == 6) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_feed_banner, parent, false);
			return new BannerAdHolder(itemView);
		}
		else if (viewType == 8) {
			// The footer row uses view binding. Its views are therefore reached through
			// LoadMoreHolder.binding instead of findViewById fields.
			ItemViewStaticContentBinding itemView = ItemViewStaticContentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
			return new LoadMoreHolder(itemView);
		}
		else if (viewType == 7) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_classes_group, parent, false);
			return new MyClassesHolder(itemView);
		}
		return null;
    }

    // Fills one row by holder class. Several branches start network requests or write preferences,
    // and every click listener is reassigned on each bind so a recycled holder acts on its current
    // Feed.
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The Feed is read before the holder class is checked, so every bound position must index
        // feedList.
        Feed feed = feedList.get(position);

		// This is the composer row: the user's avatar opens their own profile, and tapping the
		// post area opens a bottom sheet offering to ask a question or upload.
		if (holder instanceof PostTypeHolder) {
			PostTypeHolder holder1 = (PostTypeHolder) holder;
			holder1.postTypeLayout.setVisibility(View.VISIBLE);
			// The avatar URL stays empty when there is no stored user, and an empty URL leaves the
			// ImageView unchanged.
			String url = "";
			if (userSession.getUserData() != null)
				url = userSession.getUserData().getSImage();
			if (!TextUtils.isEmpty(url))
				Picasso.get().load(url.replace(" ", "+")).transform(new CircleTransform()).fit().centerCrop().into(holder1.userImage);
			holder1.userImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CourseNavigator.openProfile(context, String.valueOf(userSession.getUserId()));
				}
			});
			holder1.postLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A new bottom sheet is built on every tap. Each action starts its activity
					// and then dismisses the sheet.
					final com.google.android.material.bottomsheet.BottomSheetDialog mBottomSheetDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(context);
					@SuppressLint("InflateParams") View sheetView = LayoutInflater.from(context).inflate(R.layout.bottom_dialog_post_type, null);
					LinearLayout askQuestionButton = sheetView.findViewById(R.id.llQuestionButton);
					LinearLayout uploadButton = sheetView.findViewById(R.id.llUpload);
					ImageView ivClose = sheetView.findViewById(R.id.ivClose);

					askQuestionButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							context.startActivity(new Intent(context, ForumActivity1.class));
							mBottomSheetDialog.dismiss();
						}
					});
					uploadButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							context.startActivity(new Intent(context, UploadActivity.class));
							mBottomSheetDialog.dismiss();
						}
					});
					ivClose.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mBottomSheetDialog.dismiss();
						}
					});

					// The sheet cannot be cancelled by the back key or an outside tap, so only the
					// close icon or one of the actions dismisses it.
					mBottomSheetDialog.setCancelable(false);
					mBottomSheetDialog.setCanceledOnTouchOutside(false);
					mBottomSheetDialog.setContentView(sheetView);
					// Showing a dialog on a finishing or destroyed Activity fails, so the sheet is
					// shown only while the Activity is alive.
					if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed())
						mBottomSheetDialog.show();
				}
			});
		}
		else if (holder instanceof FeedItemHolder) {
			// The spacer is hidden inside HomeActivity and shown for the first row elsewhere. The
			// collapse and expand flags below are reset on each bind so a recycled holder
			// re-measures its new text.
			if(context instanceof HomeActivity)
				((FeedItemHolder) holder).spaceView.setVisibility(View.GONE);
			else if(position == 0)
				((FeedItemHolder) holder).spaceView.setVisibility(View.VISIBLE);
			((FeedItemHolder) holder).questionNeedsCollapse = true;
			((FeedItemHolder) holder).questionExpanded = false;
			((FeedItemHolder) holder).answerNeedsCollapse = true;
			((FeedItemHolder) holder).answerExpanded = false;
			// An author image field holding several comma-separated URLs uses only the first. For
			// example, "a.jpg,b.jpg" loads "a.jpg".
			if (!TextUtils.isEmpty(feed.getAuImage())) {
				String image = feed.getAuImage();
				if (image.contains(","))
					image = image.split(",")[0];
				Picasso.get().load(image.replace(" ", "+")).placeholder(R.mipmap.user_icon_placeholder).fit().centerCrop().into(((FeedItemHolder) holder).userImage);
			}

			// Builds an HTML line with the author name coloured by blackHex. The verb that follows
			// depends on the screen and the feed type.
			String nameAndAction;
			// Outside AnswerQuestionActivity the line describes an answer. Inside it, the line
			// always reads "asked a question".
			if (!(context instanceof AnswerQuestionActivity)) {
				nameAndAction = "<span style='color:" + blackHex + ";'>" + feed.getAuName() + "</span>";
				// Type 59 names the author and getOtherUsers() with a joined message. Otherwise an
				// empty or "0" total answer count gives a plain "answered".
				if (feed.getType() == 59) {
					nameAndAction += " and " + feed.getOtherUsers() + " others joined Learnova Infinity";
				} else if (TextUtils.isEmpty(feed.getPAnsTotalAnswer()) || feed.getPAnsTotalAnswer().equalsIgnoreCase("0")) {
					nameAndAction += " answered";
				} else {
					// For example, a total answer count of "3" gives "<name> and 3 others
					// answered". The count string must be numeric here or parseInt throws.
					int answerCount = Integer.parseInt(feed.getPAnsTotalAnswer());
					nameAndAction += " and " + answerCount + " others answered";
				}
			} else {
				nameAndAction = "<span style='color:" + blackHex + ";'>" + feed.getAuName() + "</span> asked a question";
			}

			((FeedItemHolder) holder).nameAndActionText.setText(AppUtils.fromHtml(nameAndAction));

			// The uploader line is hidden when there is no uploader name and always for type 7.
			// Later branches for tests, courses and content set it again.
			if ((TextUtils.isEmpty(feed.getUploaderName())) || (feed.getType() == 7)) {
				((FeedItemHolder) holder).uploadedByText.setVisibility(View.GONE);
			} else {
				((FeedItemHolder) holder).uploadedByText.setVisibility(View.VISIBLE);
				((FeedItemHolder) holder).uploadedByText.setText(String.format("by %s", feed.getUploaderName()));
			}

			// First switch on the Feed type: chooses between the forum card (question and answer)
			// and the feed card (title-based content, course or test). It fills whichever card is
			// chosen.
			switch (feed.getType()) {
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
				// These types draw a question with an optional answer on the forum card. The share
				// strip is hidden until the user upvotes.
				case 43:
					((FeedItemHolder) holder).feedCard.setVisibility(View.GONE);
					((FeedItemHolder) holder).forumCard.setVisibility(View.VISIBLE);

					((FeedItemHolder) holder).allShareLayout.setVisibility(View.GONE);

					// An empty post leaves the question views as the holder last had them.
					if (!TextUtils.isEmpty(feed.getFPost())) {
						// HTML with images, subscripts or superscripts goes to the WebView when
						// the layout has one. Plain posts go to the TextView as text with HTML
						// removed.
						if ((feed.getFPost().contains("<img")||feed.getFPost().contains("<sub")||feed.getFPost().contains("<sup")) && (((FeedItemHolder) holder).questionWebView != null)) {

							// Styles uploaded images to the view width so wide images do not force
							// horizontal scrolling inside the WebView.
							String post = feed.getFPost().replace("class=\"uploadedImage\"","style=\"max-width: 100%\"");
							post = post.replace("<img ", "<img style=\"max-width: 100%\" ").replaceAll("\"", "\"");

							((FeedItemHolder) holder).questionWebView.setWebViewClient(new WebViewClient(){
								// Returning true stops the WebView from navigating itself. Links
								// open through AppUtils.openLink instead. The version check keeps
								// getUrl() to API 21 and later.
								@Override
								public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
										AppUtils.openLink(request.getUrl(), (Activity) context, "Discuss Tab");
									return true;
								}
								// This overload receives the URL as a String. It routes links the
								// same way as the request-based overload above.
								@Override
								public boolean shouldOverrideUrlLoading(WebView view, String url) {
									AppUtils.openLink(Uri.parse(url) , (Activity) context, "Discuss Tab");
									return true;
								}
							});
							((FeedItemHolder) holder).questionWebView.setVerticalScrollBarEnabled(false);
							((FeedItemHolder) holder).questionWebView.setHorizontalScrollBarEnabled(false);

							((FeedItemHolder) holder).questionText.setVisibility(View.GONE);
							((FeedItemHolder) holder).questionWebView.setVisibility(View.VISIBLE);
							((FeedItemHolder) holder).questionWebView.loadUrl("about:blank");
							// Wraps the post in bold with page colours from blackHex and whiteHex.
							// The asset base URL lets the relative solution.css load from the
							// app's assets, and the "#0;" replace widens a black colour string to
							// valid CSS.
							post = "<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: "+blackHex+"; background-color: "+whiteHex+";}</style> <body style='margin: 0; padding: 0'><b>"+post+"</b></body>";
							((FeedItemHolder) holder).questionWebView.loadDataWithBaseURL("file:///android_asset/",post.replace("#0;","#000;"), "text/html; charset=utf-8", "UTF-8", "");
							((FeedItemHolder) holder).questionWebView.setOnTouchListener(new View.OnTouchListener() {
								@Override
								public boolean onTouch(View view, MotionEvent event) {
									// A DOWN followed by an UP within the tap timeout plus 50 ms
									// counts as a tap and forwards to the forum card. For example,
									// if the timeout is 100 ms, a 140 ms press clicks and a 200 ms
									// press does not.
									if (event.getAction() == MotionEvent.ACTION_DOWN)
										lastTouchTime = System.currentTimeMillis();
									else if (event.getAction() == MotionEvent.ACTION_UP && (System.currentTimeMillis() - lastTouchTime <= ViewConfiguration.getTapTimeout() + 50))
										((FeedItemHolder) holder).forumCard.performClick();
									// Consuming every touch event keeps the WebView from scrolling
									// or handling links on touch. The card click is the only
									// reaction.
									return true;
								}
							});

						} else {
							((FeedItemHolder) holder).questionText.setVisibility(View.VISIBLE);
							// The WebView is hidden only when the layout has one.
							if(((FeedItemHolder) holder).questionWebView != null) ((FeedItemHolder) holder).questionWebView.setVisibility(View.GONE);
							// The post is turned from HTML into plain text and cleaned by
							// ViewUtils. Any markup links are not kept as spans.
							CharSequence spanned = AppUtils.fromHtml(feed.getFPost());
							String questionString = spanned.toString();
							questionString = ViewUtils.cleanText(questionString);
							((FeedItemHolder) holder).questionText.setText(questionString);
							((FeedItemHolder) holder).questionText.setMovementMethod(LinkMovementMethod.getInstance());
						}
					}

					// An answer, when present, shows the upvote control, the answer count and the
					// answer block. Without one, all of these are hidden in the else branch below.
					if (!TextUtils.isEmpty(feed.getPAnswer())) {
						((FeedItemHolder) holder).upvoteLayout.setVisibility(View.VISIBLE);
						((FeedItemHolder) holder).answerCountText.setVisibility(View.VISIBLE);
						((FeedItemHolder) holder).answerLayout.setVisibility(View.VISIBLE);
						// Only an <img tag sends the answer to the WebView. Subscripts and
						// superscripts alone stay on the TextView path, unlike the question.
						if (feed.getPAnswer().contains("<img") && (((FeedItemHolder) holder).answerWebView != null)) {

							String post = feed.getPAnswer().replace("class=\"uploadedImage\"","style=\"max-width: 100%\"");
							post = post.replaceAll("<img ", "<img style=\"max-width: 100%\" ").replaceAll("\"", "\"");

							((FeedItemHolder) holder).answerWebView.setVerticalScrollBarEnabled(false);
							((FeedItemHolder) holder).answerWebView.setHorizontalScrollBarEnabled(false);

							((FeedItemHolder) holder).answerWebView.setWebViewClient(new WebViewClient(){
								@Override
								public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
										AppUtils.openLink(request.getUrl(), (Activity) context, "Discuss Tab");
									return true;
								}
								@Override
								public boolean shouldOverrideUrlLoading(WebView view, String url) {
									AppUtils.openLink(Uri.parse(url) , (Activity) context, "Discuss Tab");
									return true;
								}
							});

							((FeedItemHolder) holder).answerWebView.loadUrl("about:blank");
							((FeedItemHolder) holder).answerWebView.loadDataWithBaseURL("", null, "text/html; charset=utf-8", "UTF-8", "");
							// Uses the same wrapper as the question. It gives bold text, page
							// colours, the assets stylesheet and the "#0;" widening.
							post = "<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: "+blackHex+"; background-color: "+whiteHex+";}</style> <body style='margin: 0; padding: 0'><b>"+post+"</b></body>";
							((FeedItemHolder) holder).answerWebView.loadDataWithBaseURL("file:///android_asset/",post.replace("#0;","#000;"), "text/html; charset=utf-8", "UTF-8", "");
							((FeedItemHolder) holder).answerWebView.setVisibility(View.VISIBLE);
							((FeedItemHolder) holder).answerText.setVisibility(View.GONE);
							((FeedItemHolder) holder).answerWebView.setOnTouchListener(new View.OnTouchListener() {
								@Override
								public boolean onTouch(View view, MotionEvent event) {
									if (event.getAction() == MotionEvent.ACTION_DOWN)
										lastTouchTime = System.currentTimeMillis();
									else if (event.getAction() == MotionEvent.ACTION_UP && (System.currentTimeMillis() - lastTouchTime <= ViewConfiguration.getTapTimeout() + 50))
										((FeedItemHolder) holder).forumCard.performClick();
									return true;
								}
							});
						} else {
							// Removes opening and closing div tags before the HTML is turned into
							// text, then collapses doubled newlines. For example, "a\n\n\nb"
							// becomes "a\n\nb" because each "\n\n" pair is replaced once, left to
							// right.
							CharSequence spanned = AppUtils.fromHtml(feed.getPAnswer().replaceAll("</*div.*?>", ""));
							String answerString = spanned.toString().replaceAll("\n\n", "\n");
							((FeedItemHolder) holder).answerText.setText(answerString);
							((FeedItemHolder) holder).answerText.setMovementMethod(LinkMovementMethod.getInstance());
							((FeedItemHolder) holder).answerText.setVisibility(View.VISIBLE);
							if(((FeedItemHolder) holder).answerWebView != null) ((FeedItemHolder) holder).answerWebView.setVisibility(View.GONE);
						}

						// A non-empty like count other than "0" is shown in brackets, with
						// "Upvoted" or "Upvote" chosen by isUpvoted. Otherwise the plain upvote
						// string is shown.
						if (!TextUtils.isEmpty(feed.getPAnswerLikes()) && !feed.getPAnswerLikes().equals("0")) {
							if (feed.isUpvoted()) {
								((FeedItemHolder) holder).upvoteText.setText(String.format("Upvoted (%s)", feed.getPAnswerLikes()));
							} else {
								((FeedItemHolder) holder).upvoteText.setText(String.format("Upvote (%s)", feed.getPAnswerLikes()));
							}
						} else {
							((FeedItemHolder) holder).upvoteText.setText(R.string.upvote);
						}

						// Users cannot upvote their own answer. When the answer's user id matches
						// the session user, the control is made non-clickable and drawn grey.
						if (!TextUtils.isEmpty(feed.getPAnswerUserId()) && feed.getPAnswerUserId().equalsIgnoreCase(String.valueOf(userSession.getUserId()))) {
							((FeedItemHolder) holder).upvoteLayout.setClickable(false);
							((FeedItemHolder) holder).upvoteLayout.setFocusable(false);
							((FeedItemHolder) holder).upvoteText.setTypeface(regularTypeface);
							((FeedItemHolder) holder).upvoteText.setTextColor(ContextCompat.getColor(context, R.color.grey));
							((FeedItemHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_grey, 0, 0, 0);

						} else if (feed.isUpvoted()) {
							((FeedItemHolder) holder).upvoteLayout.setClickable(true);
							((FeedItemHolder) holder).upvoteLayout.setFocusable(true);
							((FeedItemHolder) holder).upvoteText.setTypeface(boldTypeface);
							((FeedItemHolder) holder).upvoteText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
							((FeedItemHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);

							((FeedItemHolder) holder).upvoteLayout.setOnClickListener(v -> {
								// Undoes an upvote locally. For example, a count of "5" becomes
								// "4" and shows the upvoted string with "(4)". A count that
								// reaches 0 shows the plain upvote string.
								if (!TextUtils.isEmpty(feed.getPAnswerLikes()) && Integer.parseInt(feed.getPAnswerLikes()) > 0) {
									int currentUpvotes = Integer.parseInt(feed.getPAnswerLikes());
									currentUpvotes -= 1;
									feed.setPAnswerLikes(String.valueOf(currentUpvotes));
									if(currentUpvotes != 0)
										((FeedItemHolder) holder).upvoteText.setText(String.format("%s (%s)", context.getString(R.string.upvoted), currentUpvotes));
									else ((FeedItemHolder) holder).upvoteText.setText(context.getString(R.string.upvote));
								}

								((FeedItemHolder) holder).upvoteText.setTypeface(regularTypeface);
								((FeedItemHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
								((FeedItemHolder) holder).upvoteText.setTextColor(ContextCompat.getColor(context, R.color.almost_black));
								// The local flag is set before notifyItemChanged, so the rebind
								// draws the un-upvoted style. The server call is sent after the UI
								// has already changed.
								feed.setUpvoted(false);
								notifyItemChanged(holder.getAdapterPosition(), feed);
								AppUtils.removeUpvote((Activity) context, feed.getPAnswerId());
							});

						} else {
							((FeedItemHolder) holder).upvoteLayout.setClickable(true);
							((FeedItemHolder) holder).upvoteLayout.setFocusable(true);
							((FeedItemHolder) holder).upvoteText.setTypeface(regularTypeface);
							((FeedItemHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
							((FeedItemHolder) holder).upvoteText.setTextColor(ContextCompat.getColor(context, R.color.almost_black));

							((FeedItemHolder) holder).upvoteLayout.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									// Upvoting needs a user whose mobile number is verified.
									// Otherwise AppStateUtils is asked to request verification and
									// nothing else changes.
									UserData userData = userSession.getUserData();
									if (userData != null && userData.isMobileVerified()) {
										// The upvote-click event is logged only when feedType is
										// "topAnswered".
										if(!feedType.equalsIgnoreCase("recentAnswered") && feedType.equalsIgnoreCase("topAnswered")){
											analytics.logEvent("feed_answered_ques_upvote_btn_click", null);
										}

										// The share strip appears 300 ms after the upvote, on a
										// Handler tied to the current thread's looper.
										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												((FeedItemHolder) holder).allShareLayout.setVisibility(View.VISIBLE);
											}
										}, 300);

										// For example, "5" becomes "6" and shows the upvoted
										// string with "(6)". An empty or non-positive count is set
										// to "1".
										if (!TextUtils.isEmpty(feed.getPAnswerLikes()) && Integer.parseInt(feed.getPAnswerLikes()) > 0) {
											int currentUpvotes = Integer.parseInt(feed.getPAnswerLikes());
											currentUpvotes += 1;
											feed.setPAnswerLikes(String.valueOf(currentUpvotes));
											((FeedItemHolder) holder).upvoteText.setText(String.format("%s (%s)", context.getString(R.string.upvoted), currentUpvotes));
										} else {
											feed.setPAnswerLikes("1");
											((FeedItemHolder) holder).upvoteText.setText(String.format("%s (%s)", context.getString(R.string.upvoted), "1"));
										}
										((FeedItemHolder) holder).upvoteText.setTypeface(boldTypeface);
										((FeedItemHolder) holder).upvoteText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
										((FeedItemHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);
										// The Feed is marked upvoted and the row is rebound. This
										// makes the next bind take the upvoted branch, so a later
										// tap removes the vote.
										feed.setUpvoted(true);
										notifyItemChanged(holder.getAdapterPosition(), feed);
										AppUtils.upvoteAnswer((Activity) context, feed.getPAnswerId());
									} else {
										// An empty string is passed as the second argument to the
										// verification request.
										AppStateUtils.requestMobileVerification((Activity) context, "");
									}
								}
							});
							((FeedItemHolder) holder).allShareLayout.setOnClickListener(new View.OnClickListener() {
								// Shares the question after an upvote. It requests a web URL for
								// the Feed's FId with type 7 and linkType 20, and shows a loading
								// dialog while waiting.
								@Override
								public void onClick(View v) {
									if(feedType.equalsIgnoreCase("topAnswered")){
										AppUtils.logShareEvent(context, "Feed Upvote Share");
									}
									analytics.logEvent("feed_answered_ques_share_btn_click", null);
									LoadingDialog.show((Activity) context, "Sharing this answer...");
									CommonParams commonParams = new CommonParams.Builder()
											.add("token", userSession.getToken())
											.add("apiKey", "YOUR_API_KEY")
											.add("Id", feed.getFId())
											.add("type", 7)
											.add("userId", userSession.getUserId())
											.add("catId", prefs.getString("catId", "0"))
											.add("catName", prefs.getString("catName", "0"))
											.add("linkType", 20)
											.build();

									RestClient.getNewApiInterface()
											.createWebUrl(commonParams.getMap())
											.enqueue(new ResponseResolver<StatusMessage>((Activity) context, false, true, "CreateWebUrl", commonParams.toString()) {
												@Override
												public void success(StatusMessage statusMessage) {
													// The loading dialog is closed on success. The share
													// chooser opens only when the response carries a
													// non-empty URL.
													LoadingDialog.dismiss();
													if (!TextUtils.isEmpty(statusMessage.getUrl())) {
														String shareLink = "Check out this question: " + statusMessage.getUrl();
														Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
														shareIntent.setType("text/plain");
														shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareLink);
														context.startActivity(Intent.createChooser(shareIntent, "Share using"));
													}
												}

												@Override
												public void failure(APIError error) {
												}
											});
								}
							});
						}

						// The answerer's name is formatted through AppUtils. An empty name leaves
						// the previous text in place.
						if (!TextUtils.isEmpty(feed.getPAnsUserName())) {
							((FeedItemHolder) holder).answerUserNameText.setText(AppUtils.formatUserName(feed.getPAnsUserName(), context));
						}

						// The answerer's image falls back to the question author's image when the
						// answer has none. If both are empty, the ImageView is unchanged.
						if (!TextUtils.isEmpty(feed.getPAnsUserImage())) {
							Picasso.get().load(feed.getPAnsUserImage().replace(" ", "+")).transform(new CircleTransform()).placeholder(R.mipmap.user_icon_placeholder).fit().centerCrop().into(((FeedItemHolder) holder).answerUserImage);
						} else {
							if (!TextUtils.isEmpty(feed.getAuImage())) {
								Picasso.get().load(feed.getAuImage().replace(" ", "+")).transform(new CircleTransform()).placeholder(R.mipmap.user_icon_placeholder).fit().centerCrop().into(((FeedItemHolder) holder).answerUserImage);
							}
						}
					} else {
						((FeedItemHolder) holder).upvoteLayout.setVisibility(View.GONE);
						((FeedItemHolder) holder).answerText.setVisibility(View.GONE);
						((FeedItemHolder) holder).answerCountText.setVisibility(View.GONE);
						((FeedItemHolder) holder).answerLayout.setVisibility(View.GONE);
					}
					break;
				// These types show a content title from getTitle() on the feed card and hide the
				// forum card.
				case 1:
				case 2:
				case 3:
				case 7:
				case 8:
				case 11:
				case 13:
				case 15:
				case 16:
				case 17:
					((FeedItemHolder) holder).feedCard.setVisibility(View.VISIBLE);
					((FeedItemHolder) holder).forumCard.setVisibility(View.GONE);

					((FeedItemHolder) holder).titleText.setText(feed.getTitle());
					((FeedItemHolder) holder).titleText.setGravity(Gravity.START);
					((FeedItemHolder) holder).allShareLayout.setVisibility(View.GONE);
					break;
				// These types, which include the test types handled below, show the quiz title
				// from getQTitle() instead.
				case 4:
				case 5:
				case 6:
				case 9:
				case 10:
				case 12:
				case 14:
				case 44:
					((FeedItemHolder) holder).feedCard.setVisibility(View.VISIBLE);
					((FeedItemHolder) holder).forumCard.setVisibility(View.GONE);

					((FeedItemHolder) holder).titleText.setText(feed.getQTitle());
					((FeedItemHolder) holder).titleText.setGravity(Gravity.START);
					((FeedItemHolder) holder).allShareLayout.setVisibility(View.GONE);
					break;
				// Type 59 shows a fixed title centred, with a fixed image. The rating, the
				// unattempted block and the share strip are all hidden.
				case 59:
					((FeedItemHolder) holder).feedCard.setVisibility(View.VISIBLE);
					((FeedItemHolder) holder).forumCard.setVisibility(View.GONE);
					((FeedItemHolder) holder).unattemptedLayout.setVisibility(View.GONE);
					((FeedItemHolder) holder).titleText.setText("Unlimited tests, videos and notes");
					((FeedItemHolder) holder).titleText.setGravity(Gravity.CENTER);
					((FeedItemHolder) holder).courseImage.setImageResource(R.mipmap.ic_infinity_newer);
					((FeedItemHolder) holder).ratingCommentLayout.setVisibility(View.GONE);
					((FeedItemHolder) holder).allShareLayout.setVisibility(View.GONE);
					break;
				case 45:
					((FeedItemHolder) holder).feedCard.setVisibility(View.VISIBLE);
					((FeedItemHolder) holder).forumCard.setVisibility(View.GONE);

					((FeedItemHolder) holder).titleText.setText(feed.getTitle());
					((FeedItemHolder) holder).titleText.setGravity(Gravity.START);
					((FeedItemHolder) holder).allShareLayout.setVisibility(View.GONE);
					break;
			}

			// Types 12, 9 and 44 are drawn as tests. They show "attempt", a test icon, the time
			// limit and question count, and hide the course counts and ratings.
			if (12 == feed.getType() || 9 == feed.getType() || 44 == feed.getType()) {
				((FeedItemHolder) holder).viewText.setText(R.string.attempt);
				((FeedItemHolder) holder).courseImage.setImageResource(R.drawable.icon_test_new);
				((FeedItemHolder) holder).uploadedByText.setVisibility(View.GONE);
				((FeedItemHolder) holder).unattemptedLayout.setVisibility(View.VISIBLE);

				// An empty time string hides the time label. The value is otherwise printed as
				// minutes, for example "30 mins".
				if (!TextUtils.isEmpty(feed.getQTime())) {
					((FeedItemHolder) holder).totalTimeText.setVisibility(View.VISIBLE);

					// 518400 minutes marks a test without a time limit
					if(feed.getQTime().equals("518400")){
						((FeedItemHolder) holder).totalTimeText.setText(R.string.no_limit);
					}else{
						((FeedItemHolder) holder).totalTimeText.setText(String.format("%s mins", feed.getQTime()));
					}
				} else {
					((FeedItemHolder) holder).totalTimeText.setVisibility(View.GONE);
				}
				// For example, a question count of "25" prints "25 Questions".
				if (!TextUtils.isEmpty(feed.getQuesCount())) {
					((FeedItemHolder) holder).totalQuestionText.setText(String.format("%s Questions", feed.getQuesCount()));
					((FeedItemHolder) holder).totalQuestionText.setVisibility(View.VISIBLE);
				} else {
					((FeedItemHolder) holder).totalQuestionText.setVisibility(View.GONE);
				}
				((FeedItemHolder) holder).countLayout.setVisibility(View.GONE);

				((FeedItemHolder) holder).ratingCommentLayout.setVisibility(View.GONE);

			} else if (TextUtils.isEmpty(feed.getConType()) && feed.getType() != 45) {
				// With no content type, only type 7 is drawn as a course here. Other types leave
				// these views as the holder last had them.
				if (feed.getType() == 7) {
					((FeedItemHolder) holder).viewText.setText(R.string.view);
					((FeedItemHolder) holder).uploadedByText.setVisibility(View.VISIBLE);
					((FeedItemHolder) holder).unattemptedLayout.setVisibility(View.GONE);
					((FeedItemHolder) holder).countLayout.setVisibility(View.VISIBLE);
					((FeedItemHolder) holder).ratingCommentLayout.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(feed.getImage()))
						Picasso.get().load(feed.getImage()).placeholder(R.mipmap.no_image_icon).into(((FeedItemHolder) holder).courseImage);
					// The enrolled count must parse as an int here. Its display text comes from
					// AppUtils.formatCount followed by " users".
					if (!TextUtils.isEmpty(feed.getEnrolled()) && Integer.parseInt(feed.getEnrolled()) > 0) {
						((FeedItemHolder) holder).enrolledCountText.setVisibility(View.VISIBLE);
						((FeedItemHolder) holder).enrolledCountText.setText(AppUtils.formatCount(Long.parseLong(feed.getEnrolled())) + " users");
					} else {
						((FeedItemHolder) holder).enrolledCountText.setVisibility(View.GONE);
					}

					// videoCount collects the docs text first and then has the videos text added
					// to it, so both counts share one label.
					String videoCount = "";
					if (!TextUtils.isEmpty(feed.getDCount()) && Integer.parseInt(feed.getDCount()) > 0) {
						((FeedItemHolder) holder).contentCountText.setVisibility(View.VISIBLE);
						videoCount = feed.getDCount() + " docs";
						((FeedItemHolder) holder).contentCountText.setText(videoCount);
					}

					if (!TextUtils.isEmpty(feed.getQCount()) && Integer.parseInt(feed.getQCount()) > 0) {
						((FeedItemHolder) holder).quizCountText.setVisibility(View.VISIBLE);
						((FeedItemHolder) holder).quizCountText.setText(feed.getQCount() + " tests");
					} else {
						((FeedItemHolder) holder).quizCountText.setVisibility(View.GONE);
					}

					// For example, 3 docs and 2 videos give "3 docs & 2 videos", and 0 docs with 2
					// videos give "2 videos". The label is hidden only when neither count is
					// positive.
					if (!TextUtils.isEmpty(feed.getVCount()) && Integer.parseInt(feed.getVCount()) > 0) {
						if (!TextUtils.isEmpty(videoCount))
							videoCount += " & " + feed.getVCount() + " videos";
						else
							videoCount = feed.getVCount() + " videos";
						((FeedItemHolder) holder).contentCountText.setText(videoCount);
					} else if (TextUtils.isEmpty(videoCount)) {
						((FeedItemHolder) holder).contentCountText.setVisibility(View.GONE);
					}
				}
			} else {
				((FeedItemHolder) holder).viewText.setText(R.string.view);
				((FeedItemHolder) holder).uploadedByText.setVisibility(View.VISIBLE);
				((FeedItemHolder) holder).unattemptedLayout.setVisibility(View.GONE);
				((FeedItemHolder) holder).countLayout.setVisibility(View.GONE);
				((FeedItemHolder) holder).ratingCommentLayout.setVisibility(View.VISIBLE);

				// Views are shown as "<n> views" only for a positive count. Otherwise the views
				// label is hidden.
				if (!TextUtils.isEmpty(feed.getViews()) && Integer.parseInt(feed.getViews()) > 0) {
					((FeedItemHolder) holder).contentViewsText.setText(feed.getViews() + " views");
				} else {
					((FeedItemHolder) holder).contentViewsText.setVisibility(View.GONE);
				}

				// The rating is shown only when AppUtils reports it as numeric and it is positive.
				// It is formatted with ratingFormat and followed by " stars".
				if (!TextUtils.isEmpty(feed.getRating()) && AppUtils.isNumeric(feed.getRating()) && Double.parseDouble(feed.getRating()) > 0) {
					((FeedItemHolder) holder).contentRatingText.setVisibility(View.VISIBLE);
					double rating = Double.parseDouble(feed.getRating());
					((FeedItemHolder) holder).contentRatingText.setText(ratingFormat.format(rating) + " stars");
				} else {
					((FeedItemHolder) holder).contentRatingText.setVisibility(View.GONE);
				}

				// The content type picks the thumbnail. "v" builds a video thumbnail URL from
				// getLink(), while "p", "c" and "t" use bundled icons. Other values leave the
				// image unchanged.
				if (feed.getConType() != null) switch (feed.getConType()) {
					case "v":
						String url = "http://img.youtube.com/vi/" + feed.getLink() + "/0.jpg";
						Picasso.get().load(url).placeholder(R.drawable.icon_video_new).into(((FeedItemHolder) holder).courseImage);
						break;
					case "p":
						((FeedItemHolder) holder).courseImage.setImageResource(R.drawable.icon_doc_new);
						break;
					case "c":
						((FeedItemHolder) holder).courseImage.setImageResource(R.drawable.icon_video_new);
						break;
					case "t":
						((FeedItemHolder) holder).courseImage.setImageResource(R.drawable.icon_doc_new);
						break;
				}
			}

			// Second switch on the Feed type: question types swap the default action bar for the
			// voting bar. Types 18 and 22 can also show a one-time demo card.
			switch (feed.getType()) {
				case 43:
				case 23:
					((FeedItemHolder) holder).defaultLayout.setVisibility(View.GONE);
					((FeedItemHolder) holder).votingLayout.setVisibility(View.VISIBLE);
					((FeedItemHolder) holder).demoAnswerCard.setVisibility(View.GONE);
					((FeedItemHolder) holder).demoUpvoteCard.setVisibility(View.GONE);
					break;
				case 18:
					// The "show_demo" file stores which demo cards were dismissed. The answer demo
					// shows until its done button writes demo_answer = true.
					final SharedPreferences sharedPreferences = context.getSharedPreferences("show_demo", Context.MODE_PRIVATE);
					if (!sharedPreferences.getBoolean("demo_answer", false)) {
						((FeedItemHolder) holder).demoAnswerCard.setVisibility(View.VISIBLE);
						((FeedItemHolder) holder).doneButton1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								((FeedItemHolder) holder).demoAnswerCard.setVisibility(View.GONE);
								SharedPreferences.Editor editor = sharedPreferences.edit();
								editor.putBoolean("demo_answer", true);
								editor.apply();
							}
						});
					}else{
						((FeedItemHolder) holder).demoAnswerCard.setVisibility(View.GONE);
					}

					((FeedItemHolder) holder).defaultLayout.setVisibility(View.GONE);
					((FeedItemHolder) holder).votingLayout.setVisibility(View.VISIBLE);
					((FeedItemHolder) holder).demoUpvoteCard.setVisibility(View.GONE);

					break;
				case 22:
					// Uses the same mechanism as the answer demo, keyed by demo_upvote and shown
					// only on type 22.
					final SharedPreferences sharedPreferences1 = context.getSharedPreferences("show_demo", Context.MODE_PRIVATE);
					if (!sharedPreferences1.getBoolean("demo_upvote", false)) {
						((FeedItemHolder) holder).demoUpvoteCard.setVisibility(View.VISIBLE);
						((FeedItemHolder) holder).doneButton2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								((FeedItemHolder) holder).demoUpvoteCard.setVisibility(View.GONE);
								SharedPreferences.Editor editor = sharedPreferences1.edit();
								editor.putBoolean("demo_upvote", true);
								editor.apply();
							}
						});
					}else{
						((FeedItemHolder) holder).demoUpvoteCard.setVisibility(View.GONE);
					}

					((FeedItemHolder) holder).defaultLayout.setVisibility(View.GONE);
					((FeedItemHolder) holder).votingLayout.setVisibility(View.VISIBLE);
					((FeedItemHolder) holder).demoAnswerCard.setVisibility(View.GONE);

					break;
				case 20:
				case 19:
				case 21:
					((FeedItemHolder) holder).defaultLayout.setVisibility(View.GONE);
					((FeedItemHolder) holder).votingLayout.setVisibility(View.VISIBLE);
					((FeedItemHolder) holder).demoAnswerCard.setVisibility(View.GONE);
					((FeedItemHolder) holder).demoUpvoteCard.setVisibility(View.GONE);

					break;
				case 59:
					((FeedItemHolder) holder).defaultLayout.setVisibility(View.GONE);
					((FeedItemHolder) holder).votingLayout.setVisibility(View.GONE);
					((FeedItemHolder) holder).demoAnswerCard.setVisibility(View.GONE);
					((FeedItemHolder) holder).demoUpvoteCard.setVisibility(View.GONE);
					break;
				// All other types use the default action bar, and both demo cards are hidden.
				default:
					((FeedItemHolder) holder).defaultLayout.setVisibility(View.VISIBLE);
					((FeedItemHolder) holder).votingLayout.setVisibility(View.GONE);
					((FeedItemHolder) holder).demoAnswerCard.setVisibility(View.GONE);
					((FeedItemHolder) holder).demoUpvoteCard.setVisibility(View.GONE);

					break;
			}

			((FeedItemHolder) holder).feedCard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The card click is resolved in order. A content type opens the content page.
					// Otherwise type 12 or 44 opens a test, a course id opens the course, and type
					// 59 opens the subscription screen.
					if (!TextUtils.isEmpty(feed.getConType())) {
						Bundle bundle = new Bundle();
						bundle.putLong("conId", feed.getConId());
						bundle.putString("contentType", feed.getConType());
						bundle.putString("click_src", "Discuss Tab");
						bundle.putString("click_src_name", "Discuss Tab");
						Intent intent = new Intent(context, ContentPageActivity.class);
						intent.putExtras(bundle);
						context.startActivity(intent);
						AppUtils.logContentClick(context, "Discuss Tab", feed.getConType());
					} else if (feed.getType() == 12 || feed.getType() == 44) {
						CourseNavigator.openTest(context, feed.getQId(), "", feed.getCourseId());
					} else if (!TextUtils.isEmpty(feed.getCourseId()) && (feed.getType() != 12)) {
						CourseNavigator.openCourse(context, feed.getCourseId());
					} else if (feed.getType() == 59) {
						AppUtils.logSubscriptionClick(context, "Feed Ad");
						Bundle bundle = new Bundle();
						bundle.putString("catId", prefs.getString("catId", "0"));
						bundle.putString("catName", prefs.getString("catName", "0"));
						bundle.putString("courseId", "0");
						bundle.putString("source", "Feed Ad");
						bundle.putString("ad_text", feed.getTitle());
						Intent intent = new Intent(context, SubscriptionPaymentActivity.class);
						intent.putExtras(bundle);
						// The reorder-to-front flag is set only when REORDER_TASKS is granted.
						// Otherwise the subscription screen opens normally.
						if (ContextCompat.checkSelfPermission(context, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED)
							intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						context.startActivity(intent);

						analytics.logEvent("DiscussTab_joined_infinity_feed_ad", null);
					}
				}
			});

			((FeedItemHolder) holder).userImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The avatar opens the answerer's profile when the Feed has an answer user id.
					// Otherwise it opens the question author's profile.
					if (!TextUtils.isEmpty(feed.getPAnswerUserId())) {
						CourseNavigator.openProfile(context, feed.getPAnswerUserId());
					} else {
						CourseNavigator.openProfile(context, feed.getAuUId());
					}
				}
			});

			((FeedItemHolder) holder).userActionLayout.setOnClickListener(v -> ((FeedItemHolder) holder).userImage.performClick());

			((FeedItemHolder) holder).viewLayout.setOnClickListener(v -> ((FeedItemHolder) holder).feedCard.performClick());

			// Save is disabled once a Feed is saved, so a saved item cannot be sent again from the
			// same bind.
			if (feed.isSaved()) {
				((FeedItemHolder) holder).saveText.setText(R.string.saved);
				((FeedItemHolder) holder).saveLayout.setEnabled(false);
			} else {
				((FeedItemHolder) holder).saveText.setText(R.string.save);
				((FeedItemHolder) holder).saveLayout.setEnabled(true);
			}

			((FeedItemHolder) holder).saveLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String id, type;
					// Maps the Feed type to a content id and a list type code: "2" for courses,
					// "1" for content and "3" for tests. Any other type sends empty strings.
					switch (feed.getType()) {
						case 7:
						case 8:
						case 9:
						case 11:
						case 15:
						case 16:
						case 17:
							id = feed.getCourseId();
							type = "2";
							break;
						case 1:
						case 2:
						case 3:
						case 13:
						case 45:
							id = String.valueOf(feed.getConId());
							type = "1";
							break;
						case 4:
						case 5:
						case 6:
						case 10:
						case 12:
						case 14:
						case 44:
							id = feed.getQId();
							type = "3";
							break;
						default:
							id = "";
							type = "";
					}

					CommonParams commonParams = new CommonParams.Builder()
							.add("token", userSession.getToken())
							.add("apiKey", "YOUR_API_KEY")
							.add("ContentId", id)
							.add("Type", type)
							.build();

					RestClient.getNewApiInterface()
							.addToSavedList(commonParams.getMap())
							.enqueue(new ResponseResolver<StatusMessage>((Activity) context, false, true, "AddToUsersSavedList", commonParams.toString()) {
								@Override
								public void success(StatusMessage response) {
									// On success the row is marked saved in place, and the Feed is
									// updated so later binds keep the saved state. Failure leaves
									// the button enabled.
									Toast.makeText(context, "Saved to your list", Toast.LENGTH_SHORT).show();
									((FeedItemHolder) holder).saveLayout.setEnabled(false);
									((FeedItemHolder) holder).saveText.setText(R.string.saved);
									feed.setSaved(true);
								}

								@Override
								public void failure(APIError error) {
								}
							});
				}
			});

			((FeedItemHolder) holder).shareLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String id;
					int type, linkType;
					// Maps the Feed type to an id, a type and a linkType for the web-URL request.
					// For example, type 44 gives the QId, type 3 and linkType 19. Unmapped types
					// send an empty id with 0 for both.
					switch (feed.getType()) {
						case 7:
						case 8:
						case 9:
						case 11:
						case 15:
						case 16:
						case 17:
						case 46:
							id = feed.getCourseId();
							type = 2;
							linkType = 18;
							break;
						case 10:
						case 12:
						case 44:
						case 55:
							id = feed.getQId();
							type = 3;
							linkType = 19;
							break;
						case 1:
						case 2:
						case 3:
						case 13:
						case 45:
							id = String.valueOf(feed.getConId());
							type = 1;
							linkType = 17;
							break;
						default:
							id = "";
							type = 0;
							linkType = 0;
					}

					// The loading dialog and share event are chosen by the mapped type. Type 0
					// shows neither, though the request is still sent.
					switch (type) {
						case 2:
							AppUtils.logShareEvent(context, "Feed Course Share");
							LoadingDialog.show((Activity) context, "Sharing this course...");
							break;
						case 3:
							AppUtils.logShareEvent(context, "Feed Test Share");
							LoadingDialog.show((Activity) context, "Sharing this test...");
							break;
						case 1:
							AppUtils.logShareEvent(context, "Feed Content Share");
							LoadingDialog.show((Activity) context, "Sharing this content...");
							break;
					}

					CommonParams commonParams = new CommonParams.Builder()
							.add("token", userSession.getToken())
							.add("apiKey", "YOUR_API_KEY")
							.add("Id", id)
							.add("type", type)
							.add("userId", userSession.getUserId())
							.add("catId", prefs.getString("catId", "0"))
							.add("catName", prefs.getString("catName", "0"))
							.add("linkType", linkType)
							.build();

					RestClient.getNewApiInterface()
							.createWebUrl(commonParams.getMap())
							.enqueue(new ResponseResolver<StatusMessage>((Activity) context, false, true, "CreateWebUrl", commonParams.toString()) {
								@Override
								public void success(StatusMessage statusMessage) {
									LoadingDialog.dismiss();
									Intent sendIntent = new Intent();
									sendIntent.setAction(Intent.ACTION_SEND);
									// The shared text is the session user's name, " shared ", and
									// the returned URL. Unlike the question share, it does not
									// check for an empty URL.
									sendIntent.putExtra(Intent.EXTRA_TEXT, userSession.getName() + " shared " + statusMessage.getUrl());
									sendIntent.setType("text/plain");
									context.startActivity(Intent.createChooser(sendIntent, "Share using"));
								}

								@Override
								public void failure(APIError error) {
								}
							});
				}
			});
			((FeedItemHolder) holder).uploadedByText.setOnClickListener(v -> ((FeedItemHolder) holder).userImage.performClick());

			((FeedItemHolder) holder).forumCard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Analytics depends on feedType. In "topAnswered", type 18 is left out of the
					// answered-question event. The question then opens with false as the last
					// argument.
					switch (feedType) {
						case "recentUnanswered":
							analytics.logEvent("Discuss_HeaderAnswer_recentTab_ques", null);
							break;
						case "topAnswered":
							if (feed.getType() != 18) {
								analytics.logEvent("feed_answered_ques_click", null);
							}
							break;
					}
					// The answer button below passes true instead, so the two entry points differ
					// only in that flag.
					CourseNavigator.openQuestion(context, feed.getFId(), false);
				}
			});

			((FeedItemHolder) holder).questionText.setOnClickListener(v -> ((FeedItemHolder) holder).forumCard.performClick());
			((FeedItemHolder) holder).answerText.setOnClickListener(v -> ((FeedItemHolder) holder).forumCard.performClick());
			((FeedItemHolder) holder).answerUserImage.setOnClickListener(v -> {
				// Uses the answer's user id even when it is empty. This differs from the main
				// avatar, which falls back to the author.
				String id = feed.getPAnswerUserId();
				CourseNavigator.openProfile(context, id);
			});

			((FeedItemHolder) holder).answerUserNameText.setOnClickListener(v -> ((FeedItemHolder) holder).answerUserImage.performClick());

			((FeedItemHolder) holder).answerButtonLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (feed.getType() == 18) {
						analytics.logEvent("feed_unanswered_ques_answer_btn_click", null);
					} else {
						analytics.logEvent("feed_answered_ques_answer_btn_click", null);
					}
					CourseNavigator.openQuestion(context, feed.getFId(), true);
				}
			});

			((FeedItemHolder) holder).share2Layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (feedType.equalsIgnoreCase("topAnswered")) {
						AppUtils.logShareEvent(context, "Feed Answered Question Share");
					}
					analytics.logEvent("feed_answered_ques_share_btn_click", null);
					LoadingDialog.show((Activity) context, "Sharing this question...");
					// Shares the question from the voting bar with linkType 48. Otherwise it
					// matches the upvote share (FId, type 7, category from preferences).
					CommonParams commonParams = new CommonParams.Builder()
							.add("token", userSession.getToken())
							.add("apiKey", "YOUR_API_KEY")
							.add("Id", feed.getFId())
							.add("type", 7)
							.add("userId", userSession.getUserId())
							.add("catId", prefs.getString("catId", "0"))
							.add("catName", prefs.getString("catName", "0"))
							.add("linkType", 48)
							.build();

					RestClient.getNewApiInterface()
							.createWebUrl(commonParams.getMap())
							.enqueue(new ResponseResolver<StatusMessage>((Activity) context, false, true, "CreateWebUrl", commonParams.toString()) {
								@Override
								public void success(StatusMessage statusMessage) {
									LoadingDialog.dismiss();
									if (!TextUtils.isEmpty(statusMessage.getUrl())) {
										String shareLink = "Check out this question: " + statusMessage.getUrl();
										Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
										shareIntent.setType("text/plain");
										shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareLink);
										context.startActivity(Intent.createChooser(shareIntent, "Share using"));
									}
								}

								@Override
								public void failure(APIError error) {
								}
							});
				}
			});

			// Long question text is clipped after layout, when its line count is known. This is
			// done only when the TextView path was used.
			if (((FeedItemHolder) holder).questionText.getVisibility() == View.VISIBLE) {
				((FeedItemHolder) holder).questionText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// needsCollapse makes the clip run once per bind. The listener then
						// removes itself so it does not run on every later layout pass.
						if (((FeedItemHolder) holder).questionNeedsCollapse) {
							((FeedItemHolder) holder).questionNeedsCollapse = false;
							// Only text longer than 10 lines is clipped to 8. For example, 12
							// lines shows 8 plus "see more", while 10 lines shows in full.
							if (((FeedItemHolder) holder).questionText.getLineCount() > 10) {
								((FeedItemHolder) holder).seeMoreText.setVisibility(View.VISIBLE);
								// A zero-duration animator sets maxLines to 8 straight away, so
								// the text appears already clipped.
								ObjectAnimator.ofInt(((FeedItemHolder) holder).questionText, "maxLines", 8).setDuration(0).start();
							} else
								((FeedItemHolder) holder).seeMoreText.setVisibility(View.GONE);
						}
						((FeedItemHolder) holder).questionText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					}
				});
				((FeedItemHolder) holder).seeMoreText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Expanding animates maxLines up to 100 over 100 ms and hides the link.
						if (!((FeedItemHolder) holder).questionExpanded) {
							((FeedItemHolder) holder).questionExpanded = true;
							ObjectAnimator.ofInt(((FeedItemHolder) holder).questionText, "maxLines", 100).setDuration(100).start();
							((FeedItemHolder) holder).seeMoreText.setVisibility(View.GONE);
						} else {
							((FeedItemHolder) holder).questionExpanded = false;
							ObjectAnimator.ofInt(((FeedItemHolder) holder).questionText, "maxLines", 8).setDuration(100).start();
							((FeedItemHolder) holder).seeMoreText.setText(R.string.view_more_small);
						}
					}
				});
			} else {
				((FeedItemHolder) holder).seeMoreText.setVisibility(View.GONE);
			}


			// The answer is clipped with the same steps as the question. It uses its own flags and
			// link, and only when an answer exists and its TextView is visible.
			if (!TextUtils.isEmpty(feed.getPAnswer()) && ((FeedItemHolder) holder).answerText.getVisibility() == View.VISIBLE) {
				((FeedItemHolder) holder).answerText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (((FeedItemHolder) holder).answerNeedsCollapse) {
							((FeedItemHolder) holder).answerNeedsCollapse = false;
							if (((FeedItemHolder) holder).answerText.getLineCount() > 10) {
								((FeedItemHolder) holder).seeMore2Text.setVisibility(View.VISIBLE);
								ObjectAnimator.ofInt(((FeedItemHolder) holder).answerText, "maxLines", 8).setDuration(0).start();
							} else
								((FeedItemHolder) holder).seeMore2Text.setVisibility(View.GONE);
						}
						((FeedItemHolder) holder).answerText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					}
				});
				((FeedItemHolder) holder).seeMore2Text.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!((FeedItemHolder) holder).answerExpanded) {
							((FeedItemHolder) holder).answerExpanded = true;
							ObjectAnimator.ofInt(((FeedItemHolder) holder).answerText, "maxLines", 100).setDuration(100).start();
							((FeedItemHolder) holder).seeMore2Text.setVisibility(View.GONE);
						} else {
							((FeedItemHolder) holder).answerExpanded = false;
							ObjectAnimator.ofInt(((FeedItemHolder) holder).answerText, "maxLines", 8).setDuration(100).start();
							((FeedItemHolder) holder).seeMore2Text.setText(R.string.view_more_small);
						}
					}
				});
			} else {
				((FeedItemHolder) holder).seeMore2Text.setVisibility(View.GONE);
			}

			// The referral block shows only when position equals -1. Every other position hides
			// referralView.
			if (position == -1) {
				((FeedItemHolder) holder).referralView.setVisibility(View.VISIBLE);
				// A coupon code already stored in UserData is used directly. Otherwise it is
				// fetched, and the response is saved back into the session.
				if (!TextUtils.isEmpty(userSession.getUserData().getCouponCode())) {
					String faqText = String.format("or Share Code: %s | FAQs", userSession.getUserData().getCouponCode());
					SpannableString ssb = new SpannableString(faqText);
					ClickableSpan span1 = new ClickableSpan() {
						@Override
						public void onClick(View textView) {
							Intent intent = new Intent(context, FAQActivity.class);
							intent.putExtra("key", "Invite & Earn");
							context.startActivity(intent);
						}

						@Override
						public void updateDrawState(@NonNull TextPaint ds) {
							ds.setUnderlineText(true);
							ds.setColor(Color.parseColor("#000000"));
							ds.setTypeface(Typeface.create(ds.getTypeface(), Typeface.NORMAL));
						}
					};
					// The clickable span runs from the index of "FAQs" to the end. For example,
					// "or Share Code: X | FAQs" links only its last four characters, which open
					// the FAQ screen.
					ssb.setSpan(span1, faqText.indexOf("FAQs"), faqText.length(), 0);
					((FeedItemHolder) holder).shareCodeText.setText(ssb);
					((FeedItemHolder) holder).shareCodeText.setMovementMethod(LinkMovementMethod.getInstance());
				} else {
					CommonParams commonParams = new CommonParams.Builder()
							.add("token", userSession.getToken())
							.add("apiKey", "YOUR_API_KEY")
							.build();

					RestClient.getNewApiInterface()
							.getUserSpecificCouponCode(commonParams.getMap())
							.enqueue(new ResponseResolver<StatusMessage>((Activity) context, "GetUserSpecificCouponCode", commonParams.toString()) {
								@Override
								public void success(StatusMessage response) {
									if (!TextUtils.isEmpty(response.getMessage())) {
										String faqText =  String.format("or Share Code: %s | FAQs", response.getMessage());
										SpannableString ssb = new SpannableString(faqText);
										ClickableSpan span1 = new ClickableSpan() {
											@Override
											public void onClick(View textView) {
												Intent intent = new Intent(context, FAQActivity.class);
												intent.putExtra("key", "Invite & Earn");
												context.startActivity(intent);
											}

											@Override
											public void updateDrawState(@NonNull TextPaint ds) {
												ds.setUnderlineText(true);
												ds.setColor(Color.parseColor("#000000"));
												ds.setTypeface(Typeface.create(ds.getTypeface(), Typeface.NORMAL));
											}
										};
										ssb.setSpan(span1, faqText.indexOf("FAQs"), faqText.length(), 0);
										((FeedItemHolder) holder).shareCodeText.setText(ssb);
										((FeedItemHolder) holder).shareCodeText.setMovementMethod(LinkMovementMethod.getInstance());

										// Stores the fetched code in the session, so later binds
										// take the cached branch and skip the request.
										UserData userData = userSession.getUserData();
										if (userData != null) {
											userData.setCouponCode(response.getMessage());
											userSession.setUserData(userData);
										}
									}
								}

								@Override
								public void failure(APIError error) {
								}
							});
				}

				boolean isSubscribed = false;
				//noinspection DataFlowIssue
				if ((userSession.getUserData() != null) && userSession.getUserData().isSubscribed()) {
					isSubscribed = true;
				}
				// Referral texts and image are set by AppUtils according to subscription state. A
				// missing user counts as not subscribed.
				AppUtils.setReferralViews(context,(((FeedItemHolder) holder).alertTitleText), (((FeedItemHolder) holder).statementText), ((FeedItemHolder) holder).referText, ((FeedItemHolder) holder).referImage, isSubscribed);


				((FeedItemHolder) holder).referText.setOnClickListener(v -> {
					CommonParams commonParams = new CommonParams.Builder()
							.add("token", userSession.getToken())
							.add("apiKey", "YOUR_API_KEY")
							.build();

					RestClient.getNewApiInterface()
							.getUserSpecificCouponCode(commonParams.getMap())
							.enqueue(new ResponseResolver<StatusMessage>((Activity) context, true, true, "GetUserSpecificCouponInstallLink", commonParams.toString()) {
								@Override
								public void success(StatusMessage statusMessage) {
									String message;
									if (!TextUtils.isEmpty(statusMessage.getMessage())) {
										// Builds an invite message with the returned code as the
										// referrer parameter of a store link. An empty code shows
										// an error toast instead.
										message = "Hey, I am using the Learnova app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.learnova.app&referrer=" + statusMessage.getMessage();
										Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
										shareIntent.setType("text/plain");
										shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
										context.startActivity(Intent.createChooser(shareIntent, "Share using"));
									} else {
										message = context.getString(R.string.something_went_wrong);
										Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
									}
								}

								@Override
								public void failure(APIError error) {
								}
							});
				});

				((FeedItemHolder) holder).applyCouponText.setOnClickListener(v -> {
					// An empty code is ignored. Otherwise the code is sent with the device's
					// ANDROID_ID and a stored advertiser id, which defaults to empty.
					String code = ((FeedItemHolder) holder).referralCodeEdit.getText().toString();
					if (!TextUtils.isEmpty(code)) {
						@SuppressLint("HardwareIds") String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
						String advertiserId = prefs.getString("AndroidAdvertiserId", "");
						CommonParams commonParams = new CommonParams.Builder()
								.add("token", userSession.getToken())
								.add("apiKey", "YOUR_API_KEY")
								.add("couponCode", code)
								.add("advertisementId", advertiserId)
								.add("androidId", androidId)
								.add("instanceId", "")
								.build();

						RestClient.getNewApiInterface()
								.applyUserSpecificCouponCode(commonParams.getMap())
								.enqueue(new ResponseResolver<StatusMessage>((Activity) context, true, true, "ApplyUserSpecificCouponCode", commonParams.toString()) {
									@Override
									public void success(StatusMessage statusMessage) {
										if (!TextUtils.isEmpty(statusMessage.getMessage())) {
											CommonDialog.getInstance((Activity) context)
													.showDialog(null, statusMessage.getMessage(), context.getString(R.string.okay), false, new CommonDialog.DialogActionListener() {
														@Override
														public void onButtonClick() {
														}
													});
										}

										// Any returned message is shown in a dialog. Only status
										// 200 hides the apply form and records referral_applied in
										// preferences.
										if (statusMessage.getStatus() == 200) {
											((FeedItemHolder) holder).applyLayout.setVisibility(View.GONE);
											prefs.edit().putBoolean("referral_applied", true).apply();
										}
									}

									@Override
									public void failure(APIError error) {
									}
								});
					}
				});
			}
			else ((FeedItemHolder) holder).referralView.setVisibility(View.GONE);
		}
		else if (holder instanceof ProgressHolder) {
			((ProgressHolder) holder).progressBar.setIndeterminate(true);
		}
		else if(holder instanceof PeopleListHolder){
			// The people row requests data only while peopleList is empty, so rebinding reuses the
			// loaded list.
			if(peopleList.size() == 0) loadRecommendedPeople(holder);
		}
		else if(holder instanceof DiscussHeaderHolder){
			((DiscussHeaderHolder) holder).askQuestionLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					analytics.logEvent("Discuss_HeaderAsk", null);
					Intent intent = new Intent(context, ForumActivity1.class);
					intent.putExtra("screenName","feed");
					context.startActivity(intent);
				}
			});
			((DiscussHeaderHolder) holder).answerQuestionLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					analytics.logEvent("Discuss_HeaderAnswer", null);
					Intent intent = new Intent(context, AnswerQuestionActivity.class);
					context.startActivity(intent);
				}
			});
			((DiscussHeaderHolder) holder).viewAnswersLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					analytics.logEvent("Discuss_HeaderMyActivity", null);
					Intent intent = new Intent(context, MyActivity.class);
					context.startActivity(intent);
				}

			});

			// Groups and the demo card's done handler are set up only while groupList is empty.
			// After a successful load, rebinds keep their earlier views.
			if(groupList.size() == 0) {
				loadGroups(holder);

				((DiscussHeaderHolder) holder).doneStudyGroupButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						((DiscussHeaderHolder) holder).demoStudyGroupCard.setVisibility(View.GONE);
						// Dismissing the study-group demo writes demo_study_group = true to the
						// "show_demo" file. AppUtils.showDemoCard is given that key.
						SharedPreferences sharedPreferences = context.getSharedPreferences("show_demo", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putBoolean("demo_study_group", true);
						editor.apply();
					}
				});
			}

		}

		else if(holder instanceof MyClassesHolder){
			// Unlike the other fetched sections, classes are requested on every bind of this row.
			loadMyClasses(holder);

			if(createGroupHidden)
				((MyClassesHolder) holder).topQuestionsText.setVisibility(View.GONE);
			else ((MyClassesHolder) holder).topQuestionsText.setVisibility(View.VISIBLE);

			((MyClassesHolder) holder).moreImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The overflow menu offers join and create. Join opens a dialog for a group
					// link, and create defers to groupActionListener.
					androidx.appcompat.widget.PopupMenu popupMenu = new androidx.appcompat.widget.PopupMenu(context, view);
					popupMenu.getMenuInflater().inflate(R.menu.menu_join_create_group, popupMenu.getMenu());
					popupMenu.setOnMenuItemClickListener(item -> {
						switch (item.getItemId()){
							case R.id.action_join:
								final Dialog dialog = new Dialog(context);
								dialog.setCancelable(true);
								final DialogJoinGroupBinding binding = DialogJoinGroupBinding.inflate(((Activity)context).getLayoutInflater());
								dialog.setContentView(binding.getRoot());
								dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

								binding.joinButton.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// The link must pass FormValidator and URLUtil.isValidUrl
										// before it is opened. An invalid URL does nothing and
										// leaves the dialog open.
										FormValidator formValidator = new FormValidator((Activity) context);
										String url = binding.groupLinkEdit.getText().toString().trim();
										if(formValidator.validateField(binding.groupLinkEdit)){
											if(URLUtil.isValidUrl(url)){
												AppUtils.openLink(Uri.parse(url), (Activity) context, "Discuss Tab");
											}
										}
									}
								});

								binding.closeButton.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
								// The dialog is shown only while the Activity is alive, and any
								// exception from show() is swallowed.
								try {
									if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed())
										dialog.show();
								}catch (Exception ignored){}
								return true;
							case R.id.action_create:
								if (groupActionListener != null) groupActionListener.onCreateGroup();
								return true;
							default:
								return false;
						}
					});
					popupMenu.show();
				}
			});

			((MyClassesHolder) holder).createGroupLayout.setOnClickListener(v -> { if (groupActionListener != null) groupActionListener.onCreateGroup(); });
		}
		else if(holder instanceof RecommendedTestsHolder){
			// Recommended tests come from a JSON string in preferences. The default is a
			// serialized empty list, so a missing key parses to an empty list and hides the
			// section.
			Gson gson = new Gson();
			String json = gson.toJson(new ArrayList<Test>());
			ArrayList<Test> list = gson.fromJson(prefs.getString("recommended_tests",json), new TypeToken<ArrayList<Test>>(){}.getType());

			if(list != null && list.size() != 0) {
				LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				// A 9 dp margin is applied on the left, right and bottom, with no top margin.
				int a = ViewUtils.dpToPx(context, 9);
				params.setMargins(a, 0, a, a);

				((RecommendedTestsHolder) holder).initialTestsLayout.setLayoutParams(params);

				((RecommendedTestsHolder) holder).initialTestsLayout.setVisibility(View.VISIBLE);
				((RecommendedTestsHolder) holder).initialTestsRecycler.setVisibility(View.VISIBLE);
				((RecommendedTestsHolder) holder).initialTestText.setVisibility(View.VISIBLE);

				LinearLayoutManager layoutManager = new LinearLayoutManager(context);
				layoutManager.setOrientation(RecyclerView.HORIZONTAL);

				((RecommendedTestsHolder) holder).initialTestsRecycler.setLayoutManager(layoutManager);
				// Each tap logs an event and opens the test at the tapped index in the list read
				// from preferences.
				TestRecyclerAdapter adapter = new TestRecyclerAdapter(context, list, (view, position1) -> {
                    analytics.logEvent("Learn_Screen_RecommTest_Click", null);
                    Test test = list.get(position1);
                    CourseNavigator.openTest(context, test.getId(), "", test.getCourseId());
                });
				((RecommendedTestsHolder) holder).initialTestsRecycler.setAdapter(adapter);
			}
			else {
				((RecommendedTestsHolder) holder).initialTestsLayout.setVisibility(View.GONE);
				((RecommendedTestsHolder) holder).initialTestsRecycler.setVisibility(View.GONE);
				((RecommendedTestsHolder) holder).initialTestText.setVisibility(View.GONE);
			}
		}
		else if(holder instanceof BannerAdHolder){
			// The banner is described by a JSON BannerAd in banner_data. An empty string hides the
			// banner entirely.
			String bannerData = prefs.getString("banner_data", "");

			if(!TextUtils.isEmpty(bannerData)){
				Gson gson = new Gson();
				BannerAd ad = gson.fromJson(bannerData, new TypeToken<BannerAd>(){}.getType());

				String day = ad.getDay();
				String coupont = ad.getCoupon(), type = ad.getType(), image = ad.getImage();
				// The image is shown and a view event logged only when the ad has an image. The
				// click listener is set either way.
				if(!TextUtils.isEmpty(image)){
					((BannerAdHolder) holder).bannerAdLayout.setVisibility(View.VISIBLE);
					((BannerAdHolder) holder).bannerAdImage.setVisibility(View.VISIBLE);

					Bundle bundle = new Bundle();
					bundle.putString("Type", type);
					analytics.logEvent("Discuss_sale_banner_view", bundle);

					Picasso.get().load(image).into(((BannerAdHolder) holder).bannerAdImage);
				}
				else {
					((BannerAdHolder) holder).bannerAdLayout.setVisibility(View.GONE);
					((BannerAdHolder) holder).bannerAdImage.setVisibility(View.GONE);
				}

				((BannerAdHolder) holder).bannerAdLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("Type", type);
						analytics.logEvent("Discuss_sale_banner_click", bundle);

						Bundle b = new Bundle();
						b.putString("catId", prefs.getString("catId", "0"));
						b.putString("catName", prefs.getString("catName", "0"));
						b.putString("courseId", "0");
						b.putString("inviteCode", coupont);
						b.putString("source", "Discuss Tab Banner Ad");
						// ad_text joins the ad type and day with an underscore. For example, type
						// "sale" and day "2" give "sale_2".
						b.putString("ad_text", type+"_"+day);
						Intent intent = new Intent(context, SubscriptionPaymentActivity.class);
						intent.putExtras(b);
						if (ContextCompat.checkSelfPermission(context, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED)
							intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						context.startActivity(intent);
					}
				});
			}
			else {
				((BannerAdHolder) holder).bannerAdLayout.setVisibility(View.GONE);
				((BannerAdHolder) holder).bannerAdImage.setVisibility(View.GONE);
			}

		}

		else if(holder instanceof LoadMoreHolder){
			// Static content is requested only while discussFeedList is empty.
			if(discussFeedList.size() == 0)
				loadStaticContent(holder);

			// When every feedList row is already counted, the "view more" strip is hidden.
			if(getItemCount() == feedList.size()) {
				((LoadMoreHolder) holder).binding.viewMoreLayout.setVisibility(View.GONE);
			}
			else{
				((LoadMoreHolder) holder).binding.viewMoreLayout.setVisibility(View.VISIBLE);
				// For example, 25 feeds with itemCount 10 shows "View 15 more".
				int val = feedList.size() - getItemCount();
				((LoadMoreHolder) holder).binding.viewMoreText.setText("View "+val+" more");

				((LoadMoreHolder) holder).binding.viewMoreLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						((LoadMoreHolder) holder).binding.viewMoreLayout.setVisibility(View.GONE);
						// The tap widens the count to the whole list and rebinds everything, and
						// the strip is hidden on its own view first.
						setItemCount(feedList.size());
						notifyDataSetChanged();
					}
				});
			}
		}

    }
    // Holds the views of a question/answer or content card, found by id. A field stays null when
    // its id is absent from the inflated layout, and the bind code null-checks only the two
    // WebViews.
    private static class FeedItemHolder extends RecyclerView.ViewHolder {
		/**
		 * These flags are reset on each bind. needsCollapse lets the layout listener clip once,
		 * and expanded tracks the see-more state of the question or answer text.
		 */
		boolean questionNeedsCollapse, questionExpanded, answerNeedsCollapse, answerExpanded;
		View spaceView;
		View upvoteSeparator;
		LinearLayout feedCard;
        LinearLayout forumCard;
        TextView bulletText;
        TextView tagText;
        TextView titleText;
        TextView uploadedByText;
        TextView enrolledCountText;
        TextView contentCountText;
        TextView contentViewsText;
        TextView contentRatingText;
        TextView videoCountText;
        TextView quizCountText;
        TextView seeMore2Text;
        TextView totalTimeText;
        TextView totalQuestionText;
        TextView nameAndActionText;
        TextView questionText;
        ImageView userImage;
        RelativeLayout userActionLayout;
        ImageView courseImage;
        TextView cancelText;
        TextView saveText;
        TextView viewText;
        LinearLayout buttonLayout;
        LinearLayout viewLayout;
        LinearLayout shareLayout;
        TextView answerText;
        TextView answerCountText;
        TextView answerUserNameText, answerDateText;
        ImageView answerUserImage;
        LinearLayout saveLayout, unattemptedLayout, countLayout, answerLayout, defaultLayout, votingLayout;
        TextView seeMoreText;
        TextView upvoteText;
        LinearLayout upvoteLayout;
        LinearLayout allShareLayout;
        LinearLayout share2Layout;
        LinearLayout answerButtonLayout;
        RelativeLayout applyLayout;
        TextView inviteText, referText, applyCouponText, alertTitleText, statementText, shareCodeText;
        RelativeLayout ratingCommentLayout;
        ImageView referImage;
        View referralView;
        EditText referralCodeEdit;
		CardView demoAnswerCard;
		Button doneButton1;
		CardView demoUpvoteCard;
		Button doneButton2;
		WebView questionWebView, answerWebView;

		FeedItemHolder(View itemView) {
            super(itemView);
            spaceView = itemView.findViewById(R.id.space);
            feedCard = itemView.findViewById(R.id.feed_card);
            forumCard = itemView.findViewById(R.id.forum_card);
            bulletText = itemView.findViewById(R.id.tvBullet);
            tagText = itemView.findViewById(R.id.tvTag);
            titleText = itemView.findViewById(R.id.tvTitle);
            uploadedByText = itemView.findViewById(R.id.tvUploadedBy);
            enrolledCountText = itemView.findViewById(R.id.tvEnrolledCount);
            contentCountText = itemView.findViewById(R.id.tvContentCount);
			contentViewsText = itemView.findViewById(R.id.tvContentViews);
			contentRatingText = itemView.findViewById(R.id.tvContentRating);
            videoCountText = itemView.findViewById(R.id.tvVideoCount);
            quizCountText = itemView.findViewById(R.id.tvQuizCount);
            nameAndActionText = itemView.findViewById(R.id.tvNameAndAction);
            userImage = itemView.findViewById(R.id.ivUserImage);
            userActionLayout = itemView.findViewById(R.id.llUserAction);
            courseImage = itemView.findViewById(R.id.ivCourseImage);
            cancelText = itemView.findViewById(R.id.tvCancel);
            viewText = itemView.findViewById(R.id.tvView);
            saveText = itemView.findViewById(R.id.tvSave);
            buttonLayout = itemView.findViewById(R.id.llButtonLayout);
            viewLayout = itemView.findViewById(R.id.llView);
            saveLayout = itemView.findViewById(R.id.llSave);
            shareLayout = itemView.findViewById(R.id.llShare);
            share2Layout = itemView.findViewById(R.id.llShare2);
            unattemptedLayout = itemView.findViewById(R.id.llUnAttempted);
            totalTimeText = itemView.findViewById(R.id.tvTotalTime);
            totalQuestionText = itemView.findViewById(R.id.tvTotalQuestion);
            countLayout = itemView.findViewById(R.id.llCountLayout);
            questionText = itemView.findViewById(R.id.tvQuestion);
            answerText = itemView.findViewById(R.id.tvAnswer);
            answerCountText = itemView.findViewById(R.id.tvAnswerCount);
            answerLayout = itemView.findViewById(R.id.llAnswerLayout);
            answerUserNameText = itemView.findViewById(R.id.tvAnswerUserName);
			answerDateText = itemView.findViewById(R.id.tvAnswerDate);
            answerUserImage = itemView.findViewById(R.id.ivAnswerUserImage);
            answerButtonLayout = itemView.findViewById(R.id.llAnswerButton);
            allShareLayout = itemView.findViewById(R.id.llAllShare);
            upvoteLayout = itemView.findViewById(R.id.llUpvote);
            upvoteText = itemView.findViewById(R.id.tvUpvote);
            ratingCommentLayout = itemView.findViewById(R.id.rlRatingCommentLayout);
            defaultLayout = itemView.findViewById(R.id.llDefaultLayout);
            votingLayout = itemView.findViewById(R.id.llVotingLayout);
            seeMoreText = itemView.findViewById(R.id.tvSeeMore);
            seeMore2Text = itemView.findViewById(R.id.tvSeeMore2);
            inviteText = itemView.findViewById(R.id.tvInvite);
            applyLayout = itemView.findViewById(R.id.rlApply);
            referText =itemView.findViewById(R.id.tvRefer);
			applyCouponText = itemView.findViewById(R.id.tvApplyCoupon);
            alertTitleText = itemView.findViewById(R.id.tvAlertTitle);
            statementText = itemView.findViewById(R.id.tvStatement);
            referImage = itemView.findViewById(R.id.ivRefer);
            referralView = itemView.findViewById(R.id.referral);
            shareCodeText = itemView.findViewById(R.id.tvShareCode);
            referralCodeEdit = itemView.findViewById(R.id.etReferralCode);
			demoAnswerCard = itemView.findViewById(R.id.cvDemoAnswer);
			doneButton1 = itemView.findViewById(R.id.btnDone1);
			demoUpvoteCard = itemView.findViewById(R.id.cvDemoUpVote);
			doneButton2 = itemView.findViewById(R.id.btnDone2);
			answerWebView = itemView.findViewById(R.id.wvAnswer);
			questionWebView = itemView.findViewById(R.id.wvQuestion);
			upvoteSeparator = itemView.findViewById(R.id.upvoteSeparator);
		}
    }

    // Holds the indeterminate spinner row used for null entries and positions past feedList.
    private static class ProgressHolder extends RecyclerView.ViewHolder {
        private final ProgressBar progressBar;

        ProgressHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    // Holds the banner container and image. onBindViewHolder hides both when there is no banner
    // image.
    private static class BannerAdHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout bannerAdLayout;
        private final ImageView bannerAdImage;

        BannerAdHolder(View itemView) {
            super(itemView);
			bannerAdLayout = itemView.findViewById(R.id.rlBannerAd);
            bannerAdImage = itemView.findViewById(R.id.ivBannerAd);
        }
    }

    // Holds the discussion header: the ask, answer and my-activity shortcuts, the group ListView
    // with its view-all link, and the study-group demo card.
    public static class DiscussHeaderHolder extends RecyclerView.ViewHolder {
        private final ListView groupList;
        private final TextView viewAllText;
        private final LinearLayout askQuestionLayout;
        private final LinearLayout viewAnswersLayout;
        private final LinearLayout answerQuestionLayout;
		private final CardView demoStudyGroupCard;
		private final Button doneStudyGroupButton;

		DiscussHeaderHolder(View itemView) {
            super(itemView);
            groupList = itemView.findViewById(R.id.lvGroups);
            viewAllText = itemView.findViewById(R.id.tvViewAll);
            askQuestionLayout = itemView.findViewById(R.id.llAskQuestion);
            viewAnswersLayout = itemView.findViewById(R.id.llViewAnswers);
            answerQuestionLayout = itemView.findViewById(R.id.llAnswerQuestion);
			demoStudyGroupCard = itemView.findViewById(R.id.cvDemoStudyGroup);
			doneStudyGroupButton = itemView.findViewById(R.id.btnDoneStudyGroup);
        }
    }
	// Holds the classes section. It has the class ListView with its view-all link, the layout
	// switched with the create-group prompt, the overflow icon and the top-questions label.
	public static class MyClassesHolder extends RecyclerView.ViewHolder {
		private final ListView myClassList;
		private final TextView viewAllClassesText;
		private final LinearLayout myClassesLayout;
		private final LinearLayout createGroupLayout;
		private final ImageView moreImage;
		private final TextView topQuestionsText;

		MyClassesHolder(View itemView) {
			super(itemView);
			viewAllClassesText = itemView.findViewById(R.id.tvViewAllClasses);
			myClassList = itemView.findViewById(R.id.lvMyClass);
			myClassesLayout = itemView.findViewById(R.id.llMyClasses);
			createGroupLayout = itemView.findViewById(R.id.llCreateGroup);
			moreImage = itemView.findViewById(R.id.ivMore);
			topQuestionsText = itemView.findViewById(R.id.tvTopQuestions);
		}
	}

	// Holds the leaderboard heading and the ListView of recommended users.
	private static class PeopleListHolder extends RecyclerView.ViewHolder {
		private final TextView leaderBoardText;
        private final ListView recommendedPeopleList;

		PeopleListHolder(View itemView) {
            super(itemView);
			leaderBoardText = itemView.findViewById(R.id.tvLeaderBoard);
			recommendedPeopleList = itemView.findViewById(R.id.lvRecommendedPeople);
        }
    }

	// Holds the composer row: the user's avatar and the area that opens the post-type bottom
	// sheet.
	private static class PostTypeHolder extends RecyclerView.ViewHolder {
		private final ImageView userImage;
		private final LinearLayout postTypeLayout;
		private final LinearLayout postLayout;

		PostTypeHolder(View itemView) {
			super(itemView);
			postLayout = itemView.findViewById(R.id.llPost);
			postTypeLayout = itemView.findViewById(R.id.llPostType);
			userImage = itemView.findViewById(R.id.ivUserImage);
		}
	}

	// Holds the horizontal list of recommended tests with its container and title.
	private static class RecommendedTestsHolder extends RecyclerView.ViewHolder {
		private final RecyclerView initialTestsRecycler;
		private final LinearLayout initialTestsLayout;
		private final TextView initialTestText;

		RecommendedTestsHolder(View itemView) {
			super(itemView);

			initialTestsRecycler = itemView.findViewById(R.id.rvInitialTests);
			initialTestsLayout = itemView.findViewById(R.id.llInitialTests);
			initialTestText = itemView.findViewById(R.id.tvInitialTest);
		}
	}
	// Wraps the static-content binding, which holds the horizontal static list, its header and
	// footer, and the "view more" strip.
	public static class LoadMoreHolder extends RecyclerView.ViewHolder{
		private final ItemViewStaticContentBinding binding;

		public LoadMoreHolder(ItemViewStaticContentBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}
	// Receives create-group requests from the classes row's menu and its create-group layout. The
	// adapter may hold null here, in which case those taps do nothing.
	public interface GroupActionListener {
		void onCreateGroup();
	}
}
