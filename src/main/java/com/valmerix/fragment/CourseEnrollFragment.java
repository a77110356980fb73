/*
 * Drives a screen where the user browses course categories and picks courses to join. Browsing
 * goes from main category to sub-categories (one flat grid or titled groups), then to child
 * categories, then to courses. Each level is fetched by a load method whose callback refills
 * shared lists (subCategories, childCategories, courses) and switches the RecyclerViews between
 * grid and horizontal-row layouts, and the back key walks the levels in reverse. Search results
 * feed a separate list, and picking one moves it into enrolledCourses and selectedCourseIds, up to
 * maxSelectable. Proceed sends every picked id in one enrol request, shows timed progress
 * messages, retries once by itself, then asks the user, and on success opens the home screen.
 */
package com.valmerix.fragment;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.CategoryCourseActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.JoinNewCourseActivity2;
import com.valmerix.activity.LeaveCategoryActivity;
import com.valmerix.adapter.CourseAdapter;
import com.valmerix.adapter.CourseCardAdapter;
import com.valmerix.asynctask.PostEnrollTask;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.FragmentCourseEnrollBinding;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseWithCategories;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.SubCategoryDivided;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.valmerix.util.ViewUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class CourseEnrollFragment extends Fragment implements View.OnClickListener {

    private ProgressWheel progressWheel;
    private RelativeLayout placeholderLayout;
    private RelativeLayout searchLayout;
    private TextView placeholderText;
    private TextView noResultsText;
    TextView emptyView;

    NestedScrollView scrollView;
    ExpandableListView scrollViewList;
    private NestedScrollView scrollView2;
    private ExpandableListView entranceExamsList1;
    LinearLayout emptyLayout;
    private TextView tryAgainButton;
    private LinearLayout noInternetLayout;

    private String selectedCategoryName;
    /**
     * True while sub-categories are shown as titled groups in scrollViewList rather than one flat
     * grid. DividedSubCategoriesCallback sets it, and the back key and the click handlers read it
     * to decide which view to return to.
     */
    boolean isGrouped;
    /**
     * Saved deep link, read from preferences at start. It is opened after enrolment succeeds and
     * then removed, so it fires once.
     */
    private String clickedLink;
    /**
     * Cap on courses picked from search: onCreateView sets it to 10 in defaultSelection mode, else
     * 8.
     */
    private int maxSelectable = 8;
    /**
     * Only used to choose the heading shown when back returns to the top level.
     */
    private boolean isLeave;
    private boolean showCategoryCourses;
    private boolean showAllCourses;
    private boolean categoryNotification;
    private boolean removedAllCourses;
    /**
     * Starts true, but onCreateView overwrites it: it stays true only when the arguments hold
     * default_selection set to true.
     */
    boolean defaultSelection = true;

    /**
     * Chained progress messages for enrolment. The first shows 1.5 s after the request starts and
     * each queues the next 1.5 s later, so the third shows at about 4.5 s. longWaitRunnable fires
     * at 10 s. A reply of either kind cancels all four.
     */
    private Runnable setupAccountRunnable;
    private Runnable creatingProfileRunnable;
    private Runnable addingCoursesRunnable;
    private Runnable longWaitRunnable;

    private TextView welcomeText;
    private TextView searchPrompt;
    private TextView proceedText;
    private TextView enrollHeader;
    private EditText searchInput;
    private ImageView searchIcon;
    View separator;

    private RecyclerView searchCoursesList;
    RecyclerView subCategoriesList;
    RecyclerView childCategoriesList;
    private RecyclerView enrolledCoursesList;
    private RecyclerView mainCategoriesList;
    private ArrayList<Category> mainCategories;
    private ArrayList<Category> searchCategories;
    /**
     * Ids of picked courses, kept in step with enrolledCourses, and joined with commas for the
     * enrol request.
     */
    private ArrayList<String> selectedCourseIds;
    private ArrayList<Course> enrolledCourses;
    /**
     * Search hits with already picked courses taken out, so a course can't be picked twice.
     */
    private ArrayList<Course> searchResultCourses;
    ArrayList<Category> subCategories;
    ArrayList<Category> childCategories;
    private SearchCategoryAdapter searchCategoryAdapter;
    SubCategoryAdapter subCategoryAdapter;
    ChildCategoryAdapter childCategoryAdapter;
    private EnrolledCourseAdapter enrolledAdapter;
    private MainCategoryAdapter mainCategoryAdapter;
    /**
     * Courses of the current category. The callback classes fill it, and coursesAdapter wraps this
     * same list, so it is changed in place and then notified.
     */
    ArrayList<Course> courses;
    CourseAdapter coursesAdapter;
    private CourseAdapter searchCoursesAdapter;

    /**
     * Title of the chosen main category. "Class 1 - Class 12" makes sub-category grids three
     * columns on back, and "Entrance Exams" hides the separator.
     */
    private String selectedMainCategory;
    /**
     * Heading used when back returns to the top level; when empty, the explore string is used
     * instead.
     */
    private String emptyHint = "";

    /**
     * Enrol attempts in the current round: 1 on the first try and 2 after the automatic retry.
     * Retry in the dialog resets it to 1.
     */
    private int attemptCount = 1;
    /**
     * Runs the progress chain, the delayed home navigation and the delayed setup; it is
     * package-visible so the callbacks can post on it too.
     */
    Handler handler;
    /**
     * Carries only the long-wait message, which is cancelled on its own from here.
     */
    private Handler timeoutHandler;
    UserSession userSession;
    private SharedPreferences preferences;
    /**
     * Last query sent. Searching the same text again (ignoring case) opens the keyboard instead of
     * sending a request.
     */
    private String searchQuery = "";
    FirebaseAnalytics analytics;
    private FragmentCourseEnrollBinding binding;

    /**
     * The arguments are read in onCreateView; they must be set, since some reads there call
     * getArguments() without a null check.
     */
    public static CourseEnrollFragment newInstance(Bundle bundle) {
        CourseEnrollFragment f = new CourseEnrollFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater1, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCourseEnrollBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        if (getActivity() != null) {
            analytics = FirebaseAnalytics.getInstance(getActivity());
            analytics = FirebaseAnalytics.getInstance(getActivity());
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        }
        // preferences is set only when an activity is present, so this read depends on the
        // fragment being attached here.
        clickedLink = preferences.getString("clicked_link", "");
        handler = new Handler();
        timeoutHandler = new Handler();
        setupAccountRunnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(getActivity(), "Setting up account");
                handler.postDelayed(creatingProfileRunnable, 1500);
            }
        };
        creatingProfileRunnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(getActivity(), "Creating Your Profile");
                handler.postDelayed(addingCoursesRunnable, 1500);
            }
        };
        addingCoursesRunnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(getActivity(), "Adding your Courses");
            }
        };
        longWaitRunnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(getActivity(), "Sorry, this is taking longer than usual. We'll keep trying to fetch your data.");
            }
        };
        userSession = new UserSession(getActivity());
        // Missing keys fall back to the defaults given here; category_notification is the only one
        // that defaults to true.
        if (getArguments() != null) {
            showAllCourses = getArguments().getBoolean("show_all_courses", false);
            isLeave = getArguments().getBoolean("is_leave", false);
            categoryNotification = getArguments().getBoolean("category_notification", true);
            showCategoryCourses = getArguments().getBoolean("show_category_courses", false);
        }
        if (getArguments().containsKey("removed_all_courses"))
            removedAllCourses = getArguments().getBoolean("removed_all_courses", false);
        // When default_selection is absent the field is set to false, overriding its true initial
        // value.
        if (getArguments().containsKey("default_selection"))
            defaultSelection = getArguments().getBoolean("default_selection", false);
        else
            defaultSelection = false;
        courses = new ArrayList();
        selectedCourseIds = new ArrayList();
        enrolledCourses = new ArrayList<>();
        subCategories = new ArrayList<>();
        childCategories = new ArrayList<>();
        searchResultCourses = new ArrayList<>();
        mainCategories = new ArrayList<>();
        searchCategories = new ArrayList<>();
        // Taps on a search hit go to onCourseSelected, which moves the course into the picked
        // chips.
        searchCoursesAdapter = new CourseAdapter(getActivity(), false, searchResultCourses, (v, position) -> onCourseSelected(v, position));
        scrollView = view.findViewById(R.id.mScroll);
        scrollView2 = view.findViewById(R.id.mScroll2);
        searchIcon = view.findViewById(R.id.ivSearch);
        welcomeText = view.findViewById(R.id.tvWelcomeBack);
        searchPrompt = view.findViewById(R.id.tvSearchPrompt);
        emptyView = view.findViewById(R.id.tvEmptyView);
        tryAgainButton = view.findViewById(R.id.tvTryAgain);
        mainCategoriesList = view.findViewById(R.id.rvMainCategories);
        subCategoriesList = view.findViewById(R.id.rvSubCategories);
        enrolledCoursesList = view.findViewById(R.id.rvEnrolledCourses);
        childCategoriesList = view.findViewById(R.id.rvChildCategories);
        searchCoursesList = view.findViewById(R.id.rvSearchCourses);
        searchCoursesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchCoursesList.setAdapter(searchCoursesAdapter);
        scrollViewList = view.findViewById(R.id.elvEntranceExams1);
        entranceExamsList1 = view.findViewById(R.id.elvEntranceExams2);
        RecyclerView searchCategoriesList = view.findViewById(R.id.rvSearchCategories);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        searchCategoriesList.setLayoutManager(linearLayoutManager);
        // Category chips from a search scroll sideways; the adapter wraps searchCategories, so
        // searchCourses refills that list and only notifies.
        searchCategoriesList.setAdapter(searchCategoryAdapter = new SearchCategoryAdapter(searchCategories));
        RecyclerView rvCategoryCourses = view.findViewById(R.id.rvCategoryCourses);
        // Both adapters start with no selection (-1), which draws wide grid tiles, and both wrap
        // the shared lists that the callbacks refill.
        subCategoryAdapter = new SubCategoryAdapter(subCategories, -1, false);
        subCategoriesList.setAdapter(subCategoryAdapter);
        childCategoryAdapter = new ChildCategoryAdapter(childCategories, -1);
        childCategoriesList.setAdapter(childCategoryAdapter);
        // Nested scrolling is off so the course list moves with the surrounding scroll view rather
        // than scrolling on its own.
        rvCategoryCourses.setNestedScrollingEnabled(false);
        rvCategoryCourses.setLayoutManager(new LinearLayoutManager(getActivity()));
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity());
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        enrolledCoursesList.setLayoutManager(linearLayoutManager3);
        // Picked courses show as a horizontal strip of chips; the adapter wraps enrolledCourses
        // directly.
        enrolledCoursesList.setAdapter(enrolledAdapter = new EnrolledCourseAdapter(enrolledCourses));
        noInternetLayout = view.findViewById(R.id.llNoInternet);
        emptyLayout = view.findViewById(R.id.llEmptyView);
        TextView tvExploreAllCourses = view.findViewById(R.id.tvExploreAllCourses);
        TextView tvCategoryName3 = view.findViewById(R.id.tvCategoryName3);
        tvCategoryName3.setText(AppUtils.fromHtml("<b>Others</b><br><small><small>Graduation, Coding, Languages, Startups etc</small></small>"));
        progressWheel = view.findViewById(R.id.progress_wheel);
        placeholderLayout = view.findViewById(R.id.rlPlaceholder);
        searchLayout = view.findViewById(R.id.rlSearchLayout);
        placeholderText = view.findViewById(R.id.tvPlaceholder);
        proceedText = view.findViewById(R.id.tvProceed);
        noResultsText = view.findViewById(R.id.tvNoResults);
        enrollHeader = view.findViewById(R.id.tvEnrollHeader);
        searchInput = view.findViewById(R.id.etSearch);
        separator = view.findViewById(R.id.separator);
        Button btnViewCourses = view.findViewById(R.id.btnViewCourses);
        CardView cvExploreAllCourses = view.findViewById(R.id.cvExploreAllCourses);
        TextView tvJoinLeave = view.findViewById(R.id.tvJoinLeave);
        binding.container1.setOnClickListener(this);
        binding.container2.setOnClickListener(this);
        binding.container3.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        proceedText.setOnClickListener(this);
        searchPrompt.setOnClickListener(this);
        btnViewCourses.setOnClickListener(this);
        tvJoinLeave.setOnClickListener(this);
        // The default "0" is not empty, so with no saved name the button falls to the exam text,
        // not the exam-or-class text: "0" contains no "Class".
        selectedCategoryName = preferences.getString("catName", "0");
        if (!TextUtils.isEmpty(selectedCategoryName)) {
            if (selectedCategoryName.contains("Class") || selectedCategoryName.contains("class"))
                tvJoinLeave.setText(R.string.change_your_class);
            else
                tvJoinLeave.setText(R.string.change_your_exam);
        } else {
            tvJoinLeave.setText(R.string.change_your_exam_class);
        }
        // With defaultSelection, course taps go to onCourseClicked and up to 10 may be picked.
        // Otherwise categories load and taps open the course inline with the same bounds check.
        if (defaultSelection) {
            scrollView.setVisibility(View.VISIBLE);
            maxSelectable = 10;
            rvCategoryCourses.setAdapter(coursesAdapter = new CourseAdapter(getActivity(), false, courses, (v, position) -> onCourseClicked(v, position)));
        } else {
            loadMainCategories();
            loadDefaultSubCategories();
            searchIcon.setVisibility(View.VISIBLE);
            if (isLeave)
                emptyHint = "Select the categories you want to join";
            maxSelectable = 8;
            rvCategoryCourses.setAdapter(coursesAdapter = new CourseAdapter(getActivity(), false, courses, (v, position) -> {
                if (position > -1 && position < courses.size()) {
                    Course course = courses.get(position);
                    CourseNavigator.openCourse(getActivity(), course.getCourseId());
                }
            }));
        }
        // The explore card shows only when category courses are asked for and both the saved id
        // and name are set and not "0"; for example, a saved catId of "0" hides it.
        String catId = preferences.getString("catId", "0");
        if (showCategoryCourses && !TextUtils.isEmpty(catId) && catId != null && !catId.equalsIgnoreCase("0") && !TextUtils.isEmpty(selectedCategoryName) && !selectedCategoryName.equalsIgnoreCase("0")) {
            cvExploreAllCourses.setVisibility(View.VISIBLE);
            tvExploreAllCourses.setText("View courses of " + selectedCategoryName);
            cvExploreAllCourses.setOnClickListener(v -> openCategoryCourses(catId, v));
        } else
            cvExploreAllCourses.setVisibility(View.GONE);
        return view;
    }

    /**
     * Fetches the main categories for the Others grid. The list is read when the Others container
     * builds its MainCategoryAdapter in onClick.
     */
    private void loadMainCategories() {
        CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").build();
        RestClient.getNewApiInterface().getMainCategories(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Category>>(getActivity(), "GetMainCategoriesList", commonParams.toString()) {
            @Override
            public void success(ArrayList<Category> categories) {
                placeholderLayout.setVisibility(View.GONE);
                if (categories.size() != 0) {
                    // Sorted by getOrderBy ascending, then subList(2, size) keeps everything after
                    // the first two. For example, orders 1 to 5 keep 3, 4 and 5. This needs at
                    // least two entries.
                    Collections.sort(categories, (o1, o2) -> Integer.compare(o1.getOrderBy(), o2.getOrderBy()));
                    mainCategories.addAll(categories.subList(2, categories.size()));
                    analytics.logEvent("ChooseCatScr1_view", null);
                }
            }

            @Override
            public void failure(APIError error) {
                // The wheel and the placeholder are switched so the error state replaces the
                // loading state.
                progressWheel.hide();
                progressWheel.setVisibility(View.GONE);
                placeholderLayout.setVisibility(View.VISIBLE);
                // No connection shows the inline try-again layout wired to reload. Any other error
                // shows its message and a retry dialog.
                if (error.isNoInternet()) {
                    noInternetLayout.setVisibility(View.VISIBLE);
                    tryAgainButton.setOnClickListener(v1 -> loadMainCategories());
                } else {
                    placeholderText.setText(error.getMessage());
                    noInternetLayout.setVisibility(View.GONE);
                    // getString and the dialog need an attached fragment, so nothing is shown
                    // after it detaches.
                    if (isAdded()) {
                        CommonDialog2.getInstance(getActivity()).showDialog("Error", error.getMessage(), getString(com.valmerix.gatemech.R.string.retry), getString(com.valmerix.gatemech.R.string.cancel), false, new CommonDialog2.CommonDialogListener() {
                            @Override
                            public void onPositiveClick() {
                                loadMainCategories();
                            }

                            public void onNegativeClick() {

                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Loads main category "4" at start, so its groups appear before any tap. Several groups go
     * into entranceExamsList1; a single group fills the flat sub-category grid in two columns.
     * Unlike DividedSubCategoriesCallback, it never changes isGrouped.
     */
    private void loadDefaultSubCategories() {
        CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").add("MainCategoryId", "4").build();
        RestClient.getNewApiInterface().getDividedSubCategoriesList(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<SubCategoryDivided>>(getActivity(), false, "GetSubCategoriesListDivided", commonParams.toString()) {
            @Override
            public void success(final ArrayList<SubCategoryDivided> list) {
                if (list.size() != 0) {
                    if (list.size() > 1) {
                        final DividedCategoryAdapter dividedCategoryAdapter = new DividedCategoryAdapter(list);
                        entranceExamsList1.setVisibility(View.VISIBLE);
                        // Returning true consumes group clicks, so the groups stay expanded and
                        // can't be collapsed.
                        entranceExamsList1.setOnGroupClickListener((v, v1, i, l) -> true);
                        entranceExamsList1.setAdapter(dividedCategoryAdapter);
                        // Every group is expanded once the adapter is set, so each group's grid
                        // shows at once.
                        for (int i = 0; i < dividedCategoryAdapter.getGroupCount(); i++)
                            entranceExamsList1.expandGroup(i);
                    } else {
                        entranceExamsList1.setVisibility(View.GONE);
                        ArrayList<Category> categories = list.get(0).getSubCategoryList();
                        // A single empty group leaves the screen as it was.
                        if (categories.size() == 0)
                            return;
                        boolean showCourse = defaultSelection;
                        subCategories.clear();
                        subCategories.addAll(categories);
                        courses.clear();
                        emptyLayout.setVisibility(View.GONE);
                        // Clearing courses and hiding the empty layout keeps stale results from
                        // showing under the new grid.
                        coursesAdapter.notifyDataSetChanged();
                        subCategoriesList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                        subCategoriesList.setItemAnimator(new DefaultItemAnimator());
                        // -1 means nothing is picked, which makes SubCategoryAdapter draw wide
                        // two-line tiles.
                        subCategoryAdapter.setSelectedPosition(-1);
                        subCategoryAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void failure(APIError error) {
                // Only an attached fragment can load the dialog's strings.
                if (isAdded()) {
                    CommonDialog2.getInstance(getActivity()).showDialog("Error", error.getMessage(), getString(com.valmerix.gatemech.R.string.retry), getString(com.valmerix.gatemech.R.string.cancel), false, new CommonDialog2.CommonDialogListener() {
                        @Override
                        public void onPositiveClick() {
                            loadDefaultSubCategories();
                        }

                        public void onNegativeClick() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Stores the query before sending it, so the same text isn't sent twice. The results panel
     * shows when either courses or categories came back; otherwise the no-results text shows.
     */
    private void searchCourses(String query) {
        searchQuery = query;
        CommonParams commonParams = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add("query", query).add("token", userSession.getToken()).build();
        RestClient.getNewApiInterface().searchCourseWithCategories(commonParams.getMap()).enqueue(new ResponseResolver<CourseWithCategories>(getActivity(), "Search_Course_With_Categories", commonParams.toString()) {
            @Override
            public void success(CourseWithCategories courseWithCategories) {
                boolean flag = false;
                searchPrompt.setVisibility(View.GONE);
                if (courseWithCategories.getCourses().size() != 0) {
                    ArrayList<Course> courses = courseWithCategories.getCourses();
                    Iterator<Course> iterator = courses.iterator();
                    // Drop courses that are already picked for enrolment
                    while (iterator.hasNext()) {
                        Course course1 = iterator.next();
                        // Ids are compared with equals, so a course already picked never shows
                        // again as a hit.
                        if (selectedCourseIds.contains(course1.getCourseId()))
                            iterator.remove();
                    }
                    searchResultCourses.clear();
                    searchResultCourses.addAll(courses);
                    flag = true;
                } else
                    searchResultCourses.clear();
                searchCoursesAdapter.notifyDataSetChanged();
                if (courseWithCategories.getCategories().size() != 0) {
                    searchCategories.clear();
                    searchCategories.addAll(courseWithCategories.getCategories());
                    flag = true;
                } else
                    searchCategories.clear();
                searchCategoryAdapter.notifyDataSetChanged();
                // flag is true if either list has items; for example, no courses but two
                // categories still shows the panel.
                if (flag) {
                    binding.searchResultsLayout.setVisibility(View.VISIBLE);
                    noResultsText.setVisibility(View.GONE);
                } else {
                    binding.searchResultsLayout.setVisibility(View.GONE);
                    noResultsText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(APIError error) {
                // Clears both lists and hides the panel. searchQuery keeps the failed text, so
                // pressing search again with that same text opens the keyboard rather than
                // retrying.
                searchPrompt.setVisibility(View.VISIBLE);
                searchResultCourses.clear();
                searchCategories.clear();
                binding.searchResultsLayout.setVisibility(View.GONE);
                searchCategoryAdapter.notifyDataSetChanged();
                searchCoursesAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Used when there was no token yet; runs the same enrolment after onClick's delay.
     */
    private void setupCourses() {
        enrollCourses("Setting up your courses...");
    }

    /**
     * Sends every picked id joined with commas, so ids a, b and c go as "a,b,c". The loading
     * dialog shows first, then the progress chain and the 10 s long-wait are queued, and a reply
     * of either kind cancels them. Each retry comes back through this method and sends a new
     * request.
     */
    private void enrollCourses(String message) {
        LoadingDialog.show(getActivity(), message);
        CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").add("CourseIdListCommaSeprated", TextUtils.join(",", selectedCourseIds)).build();
        handler.postDelayed(setupAccountRunnable, 1500);
        timeoutHandler.postDelayed(longWaitRunnable, 10000);
        RestClient.getNewApiInterface().enrollMultipleCourses(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(getActivity(), "EnrollMultipleCourses", commonParams.toString()) {
            @Override
            public void success(StatusMessage statusMessage) {
                Intent intent = new Intent(getActivity(), MyNotificationPublisher.class);
                // AlarmManager.cancel removes any alarm whose PendingIntent matches this intent
                // and request code 687, so the same code and target class are needed here.
                PendingIntent sender = PendingIntent.getBroadcast(getActivity(), 687, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager = null;
                if (getActivity() != null)
                    alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                if (alarmManager != null)
                    alarmManager.cancel(sender);
                new PostEnrollTask(getActivity()).execute();
                // The queued messages are cancelled so none of them replaces the dialog after
                // success.
                handler.removeCallbacks(setupAccountRunnable);
                handler.removeCallbacks(creatingProfileRunnable);
                handler.removeCallbacks(addingCoursesRunnable);
                timeoutHandler.removeCallbacks(longWaitRunnable);
                // Home opens one second after the reply.
                handler.postDelayed(() -> goHome(), 1000);
            }

            // Dismisses the loading dialog, resets CourseCardAdapter's count to 0, finishes this
            // activity and starts home on a fresh task with the back stack cleared. A saved deep
            // link is then opened and removed from preferences.
            private void goHome() {
                if (LoadingDialog.isShowing())
                    LoadingDialog.dismiss();
                CourseCardAdapter.updateCount(0);
                getActivity().finish();
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                if (!TextUtils.isEmpty(clickedLink)) {
                    AppUtils.handleDeepLink(Uri.parse(clickedLink), getActivity(), "Explore Course");
                    preferences.edit().remove("clicked_link").apply();
                }
            }

            @Override
            public void failure(APIError error) {
                // After the fragment detaches, a failure does nothing, not even the automatic
                // retry.
                if (isAdded()) {
                    handler.removeCallbacks(setupAccountRunnable);
                    handler.removeCallbacks(creatingProfileRunnable);
                    handler.removeCallbacks(addingCoursesRunnable);
                    timeoutHandler.removeCallbacks(longWaitRunnable);
                    // Retry once on its own, then ask the user
                    if (attemptCount < 2) {
                        // Traced: first failure, attemptCount is 1, so retryWithDelay raises it to
                        // 2 and resends. Second failure, it is 2, so the dialog shows. Retry there
                        // sets it back to 1, which allows one more automatic retry.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> retryWithDelay());
                        }
                    } else if (attemptCount == 2) {
                        // The loading dialog is closed first so the error dialog isn't left behind
                        // it.
                        LoadingDialog.dismiss();
                        CommonDialog2.getInstance(getActivity()).showDialog("Error", error.getMessage(), getString(com.valmerix.gatemech.R.string.retry), getString(com.valmerix.gatemech.R.string.cancel), false, new CommonDialog2.CommonDialogListener() {
                            @Override
                            public void onPositiveClick() {
                                if (getActivity() != null) {
                                    // Retry starts a fresh round with the first message.
                                    getActivity().runOnUiThread(() -> restartSetup());
                                }
                            }

                            public void onNegativeClick() {

                            }
                        });
                    }
                }
            }

            // Counts the attempt and resends at once with a longer-wait message.
            private void retryWithDelay() {
                attemptCount++;
                enrollCourses("This is taking a bit longer, please wait...");
            }

            // Resets the count so the round again gets one automatic retry before the dialog.
            private void restartSetup() {
                attemptCount = 1;
                enrollCourses("Setting up your courses...");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnViewCourses:
                // Returns to home's first tab. REORDER_TO_FRONT is added only when the permission
                // check passes; otherwise the intent carries no flags.
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.putExtra("tab_index", 0);
                if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED)
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.llContainer1:
                // Entrance exams: loads main category id "4" and hides the separator, clearing any
                // child categories first.
                selectedMainCategory = "Entrance Exams";
                separator.setVisibility(View.GONE);
                mainCategoriesList.setVisibility(View.GONE);
                childCategories.clear();
                childCategoryAdapter.notifyDataSetChanged();
                scrollView.setVisibility(View.VISIBLE);
                loadDividedSubCategories("4");
                searchIcon.setVisibility(View.VISIBLE);
                Bundle bundleCatName = new Bundle();
                bundleCatName.putString("Cat_Name", selectedMainCategory);
                analytics.logEvent("Main_Category_Click", bundleCatName);
                break;
            case R.id.llContainer2:
                // Classes: loads main category id "2", which DividedSubCategoriesCallback lays out
                // in three columns.
                selectedMainCategory = "Class 1 - Class 12";
                separator.setVisibility(View.VISIBLE);
                mainCategoriesList.setVisibility(View.GONE);
                childCategories.clear();
                childCategoryAdapter.notifyDataSetChanged();
                scrollView.setVisibility(View.VISIBLE);
                loadDividedSubCategories("2");
                searchIcon.setVisibility(View.VISIBLE);
                Bundle bundleCatName1 = new Bundle();
                bundleCatName1.putString("Cat_Name", selectedMainCategory);
                analytics.logEvent("Main_Category_Click", bundleCatName1);
                break;
            case R.id.llContainer3:
                // Others: shows the main categories in a two-column grid with a fresh adapter and
                // nothing picked, clearing any sub-categories.
                scrollView.setVisibility(View.VISIBLE);
                separator.setVisibility(View.VISIBLE);
                subCategories.clear();
                subCategoryAdapter.notifyDataSetChanged();
                mainCategoriesList.setVisibility(View.VISIBLE);
                mainCategoryAdapter = new MainCategoryAdapter(mainCategories, -1);
                mainCategoriesList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                mainCategoriesList.setAdapter(mainCategoryAdapter);
                searchIcon.setVisibility(View.VISIBLE);
                break;
            case R.id.ivSearch:
                searchLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tvSearchPrompt:
                // Searches only when the text is non-empty and differs from the last query,
                // ignoring case. Otherwise the keyboard opens so the user can type.
                String searchText = searchInput.getText().toString().trim();
                if (!searchText.isEmpty() && !searchQuery.equalsIgnoreCase(searchText)) {
                    searchCourses(searchText);
                    AppUtils.hideKeyboard(getActivity(), searchInput);
                } else
                    AppUtils.showKeyboard(getActivity(), searchInput);
                break;
            case R.id.tvProceed:
                analytics.logEvent("Join_Multiple_Course_Click", null);
                // With no token yet, enrolment starts after 2 seconds through setupCourses; both
                // paths show the same first message.
                if (TextUtils.isEmpty(userSession.getToken())) {
                    handler.postDelayed(() -> setupCourses(), 2000);
                } else
                    enrollCourses("Setting up your courses...");
                break;
            case R.id.tvJoinLeave:
                startActivity(new Intent(getActivity(), LeaveCategoryActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Back is caught by a key listener on the root view, which needs it focusable and focused.
        // This is set again on each resume.
        super.onResume();
        if (getView() == null)
            return;
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> handleBackKey(v, keyCode, event));
    }

    // Back steps out of search and the category levels before leaving the screen
    private boolean handleBackKey(View view, int keyCode, KeyEvent event) {
        // Only the key-up of back is handled and consumed; every other key returns false and
        // passes on.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, which marks a list collapsed into a
            // strip after a pick. GridLayoutManager extends LinearLayoutManager, so these casts
            // also hold for grids, which report vertical.
            LinearLayoutManager mainLayoutManager = (LinearLayoutManager) mainCategoriesList.getLayoutManager();
            LinearLayoutManager subLayoutManager = (LinearLayoutManager) subCategoriesList.getLayoutManager();
            // Levels close in order: search panel, child categories, the picked sub-category, the
            // picked main category, then the screen itself.
            if (searchLayout.getVisibility() == View.VISIBLE) {
                searchLayout.setVisibility(View.GONE);
            } else if (childCategories.size() != 0) {
                childCategories.clear();
                childCategoryAdapter.notifyDataSetChanged();
                if (isGrouped) {
                    subCategories.clear();
                    subCategoryAdapter.notifyDataSetChanged();
                    scrollViewList.setVisibility(View.VISIBLE);
                } else if (subCategories.size() != 0) {
                    subCategoryAdapter.setSelectedPosition(-1);
                    subCategoryAdapter.notifyDataSetChanged();
                    // Three columns for classes, two for anything else, matching the grid that
                    // DividedSubCategoriesCallback built.
                    int columns = "Class 1 - Class 12".equalsIgnoreCase(selectedMainCategory) ? 3 : 2;
                    subCategoriesList.setLayoutManager(new GridLayoutManager(getActivity(), columns));
                    subCategoriesList.setItemAnimator(new DefaultItemAnimator());
                    welcomeText.setText(R.string.select_a_sub_category);
                } else {
                    // Top-level reset: hides the course area and groups, scrolls the outer view to
                    // the top and empties the lists.
                    scrollView.setVisibility(View.GONE);
                    scrollViewList.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    isGrouped = false;
                    scrollView2.scrollTo(0, 0);
                    separator.setVisibility(View.VISIBLE);
                    mainCategoriesList.setVisibility(View.GONE);
                    subCategories.clear();
                    subCategoryAdapter.notifyDataSetChanged();
                    courses.clear();
                    coursesAdapter.notifyDataSetChanged();
                    if (!TextUtils.isEmpty(emptyHint))
                        welcomeText.setText(emptyHint);
                    else
                        welcomeText.setText(R.string.explore);
                }
            } else if (subLayoutManager != null && subLayoutManager.getOrientation() == 0 && subCategories.size() != 0) {
                // A sub-category was picked: its courses are cleared, and the view returns to the
                // groups or to the full grid.
                courses.clear();
                if ("Entrance Exams".equalsIgnoreCase(selectedMainCategory))
                    separator.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                coursesAdapter.notifyDataSetChanged();
                if (isGrouped) {
                    subCategories.clear();
                    subCategoryAdapter.notifyDataSetChanged();
                    scrollViewList.setVisibility(View.VISIBLE);
                } else {
                    subCategoryAdapter.setSelectedPosition(-1);
                    subCategoryAdapter.notifyDataSetChanged();
                    int columns = "Class 1 - Class 12".equalsIgnoreCase(selectedMainCategory) ? 3 : 2;
                    subCategoriesList.setLayoutManager(new GridLayoutManager(getActivity(), columns));
                    subCategoriesList.setItemAnimator(new DefaultItemAnimator());
                }
                welcomeText.setText(R.string.select_a_sub_category);
            } else if (mainLayoutManager != null && mainLayoutManager.getOrientation() == 0) {
                // A main category was picked: sub-categories are cleared and the main grid reopens
                // with nothing selected.
                separator.setVisibility(View.VISIBLE);
                subCategories.clear();
                subCategoryAdapter.notifyDataSetChanged();
                mainCategoryAdapter.setSelectedIndex(-1);
                mainCategoryAdapter.notifyDataSetChanged();
                mainCategoriesList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                mainCategoriesList.setItemAnimator(new DefaultItemAnimator());
                welcomeText.setText(R.string.explore);
            } else if (defaultSelection && getActivity() != null) {
                // In defaultSelection mode there are no category levels to step out of, so back
                // leaves at once.
                getActivity().onBackPressed();
            } else if (scrollView.getVisibility() == View.VISIBLE) {
                // Same top-level reset as above, reached when no list is collapsed but the course
                // area is open.
                scrollView.setVisibility(View.GONE);
                scrollViewList.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                isGrouped = false;
                scrollView2.scrollTo(0, 0);
                separator.setVisibility(View.VISIBLE);
                mainCategoriesList.setVisibility(View.GONE);
                subCategories.clear();
                subCategoryAdapter.notifyDataSetChanged();
                courses.clear();
                coursesAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(emptyHint))
                    welcomeText.setText(emptyHint);
                else
                    welcomeText.setText(R.string.explore);
            } else if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            // Back is consumed in every branch, including the ones that call onBackPressed
            // themselves.
            return true;
        }
        return false;
    }

    /**
     * Shows each titled group as a header with exactly one child row, and that row holds a
     * two-column grid of the group's sub-categories. Each grid gets its own SubCategoryAdapter
     * built with divided set, so its taps act on the fragment the same way as the flat grid.
     */
    class DividedCategoryAdapter extends BaseExpandableListAdapter {
        private final ArrayList<SubCategoryDivided> dividedGroups;

        DividedCategoryAdapter(ArrayList<SubCategoryDivided> list) {
            this.dividedGroups = list;
        }

        public boolean hasStableIds() {
            return false;
        }

        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
            if (view == null)
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_recyclerview_list, parent, false);
            // A new adapter and layout manager are set on every bind, so a recycled row always
            // shows the current group's list.
            RecyclerView childList = view.findViewById(R.id.rvSubCategories);
            ArrayList<Category> categories = getChild(groupPosition, childPosition);
            // Passing divided as true makes a tap in this grid set selectedMainCategory to
            // Entrance Exams.
            SubCategoryAdapter childCategoryAdapter = new SubCategoryAdapter(categories, -1, true);
            childList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            childList.setAdapter(childCategoryAdapter);
            childList.setItemAnimator(new DefaultItemAnimator());
            return view;
        }

        public int getGroupCount() {
            // A null list counts as zero groups.
            return dividedGroups == null ? 0 : dividedGroups.size();
        }

        // Each group shows all its sub categories in one grid row
        public int getChildrenCount(int i) {
            return 1;
        }

        public SubCategoryDivided getGroup(int i) {
            return dividedGroups.get(i);
        }

        /**
         * Returns the group's whole list whatever the child position, since each group has a
         * single child.
         */
        public ArrayList<Category> getChild(int groupPosition, int childPosition) {
            return dividedGroups.get(groupPosition).getSubCategoryList();
        }

        public long getGroupId(int i) {
            return i;
        }

        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
            if (view == null)
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_view_test_group, parent, false);
            TextView textView = view.findViewById(R.id.tvChapterName);
            SubCategoryDivided divided = getGroup(groupPosition);
            textView.setText(divided.getCatTitleHeading());
            // Group titles are centred at 18sp.
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            return view;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows aren't selectable; taps are handled by the tiles in the inner grid.
            return false;
        }
    }

    /**
     * Draws main categories in one of two forms, chosen by the list's current layout manager. In a
     * grid they are large tiles, with an icon and a subtitle for some titles; in a horizontal row
     * they are compact chips with a small leading icon. A tap loads that category's sub-categories
     * and collapses the grid into a row with the tap selected.
     */
    private class MainCategoryAdapter extends RecyclerView.Adapter<MainCategoryAdapter.MainCategoryHolder> {
        ArrayList<Category> mainCategories;
        private int selectedIndex;

        class MainCategoryHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            TextView subTextView;
            LinearLayout nameContainer;
            ImageView iconView;
            LinearLayout clickContainer;

            MainCategoryHolder(View view) {
                super(view);
                subTextView = view.findViewById(R.id.tvCategorySubText);
                nameView = view.findViewById(R.id.tvCategoryName);
                nameContainer = view.findViewById(R.id.llCategoryName);
                iconView = view.findViewById(R.id.ivIconImage);
                clickContainer = view.findViewById(R.id.llContainer);
            }
        }

        MainCategoryAdapter(ArrayList<Category> categories, int index) {
            this.mainCategories = categories;
            this.selectedIndex = index;
        }

        @Override
        public MainCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_main_category, parent, false);
            return new MainCategoryHolder(itemView);
        }

        /**
         * Collapses the grid into a horizontal row scrolled to the tap, clears child categories,
         * loads the category's sub-categories and logs the pick.
         */
        private void onMainCategoryClick(Category category, int position, View view) {
            // An id of "-1" goes back to the grid of all main categories.
            if (!category.getId().equalsIgnoreCase("-1")) {
                // The title is read by position from the list, which holds the same item as
                // category.
                selectedMainCategory = mainCategories.get(position).getTitle();
                LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
                linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                mainCategoriesList.setLayoutManager(linearLayoutManager1);
                mainCategoriesList.scrollToPosition(position);
                childCategories.clear();
                childCategoryAdapter.notifyDataSetChanged();
                loadDividedSubCategories(category.getId());
                mainCategoryAdapter.setSelectedIndex(position);
                mainCategoryAdapter.notifyDataSetChanged();
                Bundle bundle = new Bundle();
                bundle.putString("Cat_Name", selectedMainCategory);
                analytics.logEvent("Main_Category_Click", bundle);
            } else {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                mainCategoriesList.setLayoutManager(gridLayoutManager);
                notifyDataSetChanged();
            }
        }

        /**
         * Row form of the tap. It works like onMainCategoryClick but logs nothing, and clears
         * child categories only when there are some.
         */
        private void onSideCategoryClick(Category category, int position, View view) {
            if (childCategories.size() != 0) {
                childCategories.clear();
                childCategoryAdapter.notifyDataSetChanged();
            }
            if (!category.getId().equalsIgnoreCase("-1")) {
                selectedMainCategory = mainCategories.get(position).getTitle();
                LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
                linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                mainCategoriesList.setLayoutManager(linearLayoutManager1);
                mainCategoriesList.scrollToPosition(position);
                loadDividedSubCategories(category.getId());
                mainCategoryAdapter.setSelectedIndex(position);
                mainCategoryAdapter.notifyDataSetChanged();
            } else {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                mainCategoriesList.setLayoutManager(gridLayoutManager);
                notifyDataSetChanged();
            }
        }

        @Override
        public void onBindViewHolder(MainCategoryHolder holder, int position) {
            Category category = mainCategories.get(position);
            // The form is picked on each bind from the layout manager, so setting a new manager
            // and notifying redraws every item in the other form.
            if (mainCategoriesList.getLayoutManager() instanceof GridLayoutManager) {
                // Grid tiles fill their cell's width.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.nameContainer.setLayoutParams(layoutParams);

                if (!TextUtils.isEmpty(category.getTitle())) {
                    holder.nameContainer.setVisibility(View.VISIBLE);
                    holder.nameView.setVisibility(View.VISIBLE);
                    holder.nameView.setText(category.getTitle());
                    // Titles are matched ignoring case; each one picks its icon, text size and
                    // subtitle.
                    if (category.getTitle().equalsIgnoreCase("Entrance Exams")) {
                        holder.iconView.setVisibility(View.VISIBLE);
                        holder.iconView.setImageResource(R.drawable.ic_entrance_48dp);
                        holder.subTextView.setText("JEE, CAT, GATE, NEET, UPSC & more");
                        holder.subTextView.setVisibility(View.VISIBLE);
                    } else if (category.getTitle().equalsIgnoreCase("Class 5 - Class 12") || category.getTitle().equalsIgnoreCase("Class 1 - Class 12")) {
                        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        holder.iconView.setVisibility(View.VISIBLE);
                        holder.iconView.setImageResource(R.drawable.ic_school_48dp);
                        holder.subTextView.setText("All Subjects and Branches");
                        holder.subTextView.setVisibility(View.VISIBLE);
                    } else if (category.getTitle().equalsIgnoreCase("Other Categories")) {
                        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        holder.iconView.setVisibility(View.VISIBLE);
                        holder.iconView.setImageResource(R.drawable.ic_school_48dp);
                        holder.subTextView.setText("Everything else that's not here");
                        holder.subTextView.setVisibility(View.VISIBLE);
                    } else if (category.getTitle().equalsIgnoreCase("Graduation")) {
                        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_graduation_48dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    } else if (category.getTitle().equalsIgnoreCase("Finance and Business")) {
                        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_finance_48dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    } else if (category.getTitle().equalsIgnoreCase("Foreign Languages")) {
                        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_foreign_languages_48dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    } else if (category.getTitle().equalsIgnoreCase("Programming")) {
                        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_programming_48dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    } else if (category.getTitle().equalsIgnoreCase("Skill Development")) {
                        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_skill_development_48dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    } else if (category.getTitle().equalsIgnoreCase("Learn Other Topics")) {
                        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_miscellaneous_70dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    }
                    // Grid tiles use 10dp icon padding, while row chips use 20dp.
                    holder.nameView.setCompoundDrawablePadding(ViewUtils.dpToPx(getActivity(), 10));
                    holder.clickContainer.setOnClickListener(v -> onMainCategoryClick(category, position, v));
                    // Marks the picked tile; -1 marks none.
                    holder.clickContainer.setSelected(position == selectedIndex);
                } else {
                    holder.nameContainer.setVisibility(View.GONE);
                    holder.nameView.setVisibility(View.GONE);
                }
            } else {
                // Row chips drop the subtitle and large icon and show a small leading icon beside
                // the name.
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                holder.subTextView.setVisibility(View.GONE);
                holder.iconView.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.nameContainer.setLayoutParams(layoutParams);

                if (!TextUtils.isEmpty(category.getTitle())) {
                    holder.nameContainer.setVisibility(View.VISIBLE);
                    holder.nameView.setVisibility(View.VISIBLE);
                    holder.nameView.setText(category.getTitle());
                    if (category.getTitle().equalsIgnoreCase("Entrance Exams")) {
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_entrance_24dp, 0, 0, 0);
                    } else if (category.getTitle().equalsIgnoreCase("Class 5 - Class 12") || category.getTitle().equalsIgnoreCase("Class 1 - Class 12"))
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_school_24dp, 0, 0, 0);
                    else if (category.getTitle().equalsIgnoreCase("Other Categories"))
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_school_24dp, 0, 0, 0);
                    else if (category.getTitle().equalsIgnoreCase("Graduation"))
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_graduation_24dp, 0, 0, 0);
                    else if (category.getTitle().equalsIgnoreCase("Finance and Business"))
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_finance_24dp, 0, 0, 0);
                    else if (category.getTitle().equalsIgnoreCase("Foreign Languages"))
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_foreign_languages_24dp, 0, 0, 0);
                    else if (category.getTitle().equalsIgnoreCase("Programming"))
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_programming_24dp, 0, 0, 0);
                    else if (category.getTitle().equalsIgnoreCase("Skill Development"))
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_skill_development_24dp, 0, 0, 0);
                    else if (category.getTitle().equalsIgnoreCase("Learn Other Topics"))
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_miscellaneous_24dp, 0, 0, 0);
                    holder.nameView.setCompoundDrawablePadding(ViewUtils.dpToPx(getActivity(), 20));
                    holder.clickContainer.setOnClickListener(v -> onSideCategoryClick(category, position, v));
                    holder.clickContainer.setSelected(position == selectedIndex);
                } else {
                    holder.nameContainer.setVisibility(View.GONE);
                    holder.nameView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return mainCategories == null ? 0 : mainCategories.size();
        }

        void setSelectedIndex(int index) {
            this.selectedIndex = index;
        }
    }

    /**
     * Lists the child categories of a picked sub-category. A tap loads that child's courses
     * directly when showAllCourses is set. Otherwise it asks the server whether the child has
     * further children or courses.
     */
    class ChildCategoryAdapter extends RecyclerView.Adapter<ChildCategoryAdapter.ChildCategoryHolder> {
        private int selectedIndex;
        private ArrayList<Category> categories;

        class ChildCategoryHolder extends RecyclerView.ViewHolder {
            final TextView nameView;
            LinearLayout container;

            ChildCategoryHolder(View view) {
                super(view);
                nameView = view.findViewById(R.id.tvSubCategoryName);
                container = view.findViewById(R.id.llSubCategoryName);
            }
        }

        void setSelectedIndex(int i) {
            this.selectedIndex = i;
        }

        ChildCategoryAdapter(ArrayList<Category> list, int index) {
            this.categories = list;
            this.selectedIndex = index;
        }

        @Override
        public ChildCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_sub_category, parent, false);
            return new ChildCategoryHolder(itemView);
        }

        /**
         * Logs the tapped title, then loads with the tap position so the callback can select that
         * tile.
         */
        private void onCategoryClick(Category category, int position, View view) {
            Bundle bundle = new Bundle();
            bundle.putString("Cat_Name", category.getTitle());
            analytics.logEvent("Child_Category_Click", bundle);

            if (showAllCourses)
                loadCategoriesCourses(category.getId(), category.getTitle());
            else
                loadSubCategoriesOrCourses(category.getId(), category.getTitle(), position);
        }

        @Override
        public void onBindViewHolder(ChildCategoryHolder holder, int position) {
            Category category = categories.get(position);
            String title = category.getTitle();
            holder.nameView.setText(title);

            // A grid gives wide 220dp two-line tiles, and a horizontal list gives compact one-line
            // chips. The grid is checked first because GridLayoutManager is also a
            // LinearLayoutManager.
            if (childCategoriesList.getLayoutManager() instanceof GridLayoutManager) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.container.setLayoutParams(layoutParams);
                holder.nameView.setMinWidth(ViewUtils.dpToPx(getActivity(), 220));
                holder.nameView.setMinLines(2);
            } else if (childCategoriesList.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.container.setLayoutParams(layoutParams);
                holder.nameView.setMinWidth(0);
                holder.nameView.setMinLines(1);
            }

            holder.nameView.setOnClickListener(v -> onCategoryClick(category, position, v));
            // Marks the picked child; -1 marks none.
            holder.nameView.setSelected(position == selectedIndex);
        }

        @Override
        public int getItemCount() {
            return this.categories == null ? 0 : this.categories.size();
        }

    }

    /**
     * Chips for categories found by a search. A tap loads that category's children or courses with
     * position -1, since the chip is not in any category list.
     */
    private class SearchCategoryAdapter extends RecyclerView.Adapter<SearchCategoryAdapter.SearchCategoryHolder> {
        private final ArrayList<Category> categories;

        class SearchCategoryHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            LinearLayout container;

            SearchCategoryHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.tvCourseCategory);
                container = view.findViewById(R.id.llCourseCategory);
            }
        }

        SearchCategoryAdapter(ArrayList<Category> list) {
            this.categories = list;
        }

        private void openSubCategory(Category category, View view) {
            loadSubCategoriesOrCourses(category.getId(), category.getTitle(), -1);
        }

        @Override
        public void onBindViewHolder(SearchCategoryHolder holder, int position) {
            Category category = categories.get(position);
            holder.titleView.setText(category.getTitle());
            holder.container.setOnClickListener(v -> openSubCategory(category, v));
        }

        @Override
        public SearchCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_view_search_category, parent, false);
            return new SearchCategoryHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return this.categories == null ? 0 : this.categories.size();
        }
    }

    /**
     * Shows sub-categories either in the fragment's own grid or, with isDivided set, inside one
     * group's grid in DividedCategoryAdapter. A selectedPosition of -1 draws wide grid tiles; any
     * other value draws compact chips for the horizontal row and marks that one as picked.
     */
    class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.SubCategoryHolder> {
        private boolean isDivided;
        private int selectedPosition;
        private ArrayList<Category> categories;

        class SubCategoryHolder extends RecyclerView.ViewHolder {
            final TextView nameView;
            LinearLayout container;

            SubCategoryHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tvSubCategoryName);
                container = itemView.findViewById(R.id.llSubCategoryName);
            }
        }

        void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        SubCategoryAdapter(ArrayList<Category> list, int position1, boolean divided) {
            this.categories = list;
            this.selectedPosition = position1;
            this.isDivided = divided;
        }

        int getSelectedPosition() {
            return this.selectedPosition;
        }

        @Override
        public SubCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_sub_category, parent, false);
            return new SubCategoryHolder(itemView);
        }

        /**
         * Taps always compare with the fragment's own subCategoryAdapter selection, even from a
         * group grid. Child categories are cleared when the tapped position differs from that
         * selection.
         */
        private void onCategoryClick(int position, Category category, View view) {
            if (isDivided)
                selectedMainCategory = "Entrance Exams";
            separator.setVisibility(View.VISIBLE);
            if (position != subCategoryAdapter.getSelectedPosition()) {
                childCategories.clear();
                childCategoryAdapter.notifyDataSetChanged();
            }
            Bundle bundle = new Bundle();
            bundle.putString("Cat_Name", category.getTitle());
            analytics.logEvent("LearnScr_headerCourseScr_exploreAll", bundle);
            // With showAllCourses, a tap loads courses at once and collapses the row around the
            // tap. Otherwise the server decides between child categories, courses or the join
            // screen.
            if (showAllCourses) {
                if (scrollView.getVisibility() == View.GONE)
                    scrollView.setVisibility(View.VISIBLE);
                // A reference check: true only for a group grid's adapter. That adapter's list is
                // appended to the flat list and the groups are hidden; the fragment's own adapter
                // never adds its list to itself.
                if (isGrouped && categories != subCategories) {
                    subCategories.addAll(categories);
                    subCategoryAdapter.notifyDataSetChanged();
                    scrollViewList.setVisibility(View.GONE);
                }
                LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
                linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                subCategoriesList.setLayoutManager(linearLayoutManager1);
                subCategoriesList.scrollToPosition(position);
                loadCategoriesCourses(category.getId(), category.getTitle());
                subCategoryAdapter.setSelectedPosition(position);
                subCategoryAdapter.notifyDataSetChanged();
            } else
                loadSubCategoriesOrCourses(category.getId(), category.getTitle(), position);
        }

        @Override
        public void onBindViewHolder(SubCategoryHolder holder, int position) {
            Category category = categories.get(position);
            String title = category.getTitle();
            // Class titles become ordinals: "Class 1" to "Class 3" have fixed forms. Otherwise
            // substring(5) drops the five letters of "Class", so "Class 12" keeps " 12" and shows
            // with a th suffix.
            if (title.contains("Class")) {
                switch (title) {
                    case "Class 1":
                        holder.nameView.setText(AppUtils.fromHtml("<b><big>1</big></b><sup><small><small>st</small></small></sup>"));
                        break;
                    case "Class 2":
                        holder.nameView.setText(AppUtils.fromHtml("<b><big>2</big></b><sup><small><small>nd</small></small></sup>"));
                        break;
                    case "Class 3":
                        holder.nameView.setText(AppUtils.fromHtml("<b><big>3</big></b><sup><small><small>rd</small></small></sup>"));
                        break;
                    default:
                        holder.nameView.setText(AppUtils.fromHtml("<b><big>" + title.substring(5) + "</big></b><sup><small><small>th</small></small></sup>"));
                        break;
                }
            } else {
                holder.nameView.setText(title);
            }
            // -1 means nothing is picked and the list is a grid, so tiles are full width, 220dp
            // and two lines; otherwise they are 75dp one-line chips.
            if (selectedPosition == -1) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.container.setLayoutParams(layoutParams);
                holder.nameView.setMinLines(2);
                holder.nameView.setMinWidth(ViewUtils.dpToPx(getActivity(), 220));
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.container.setLayoutParams(layoutParams);
                holder.nameView.setMinWidth(ViewUtils.dpToPx(getActivity(), 75));
                holder.nameView.setMinLines(1);
            }
            holder.nameView.setOnClickListener(v -> onCategoryClick(position, category, v));
            holder.nameView.setSelected(position == selectedPosition);
        }

        @Override
        public int getItemCount() {
            return this.categories == null ? 0 : this.categories.size();
        }
    }

    /**
     * Opens the saved category's course screen with the saved name from preferences, not a title
     * from any list.
     */
    private void openCategoryCourses(String catId, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", selectedCategoryName);
        startActivity(new Intent(getActivity(), CategoryCourseActivity.class).putExtras(bundle));
    }

    /**
     * Asks the server for a category's next level. SubCategoryCoursesCallback shows courses, child
     * categories or the join screen depending on the reply. position is the tapped tile, used to
     * select it and to repeat a retry exactly.
     */
    final void loadSubCategoriesOrCourses(String catId, String catName, int position) {
        CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").add("CategoryId", catId).build();
        RestClient.getNewApiInterface().getSubCategoriesOrCoursesList(commonParams.getMap()).enqueue(new SubCategoryCoursesCallback(this, getActivity(), false, "Enroll_GetSubCategoriesOrCoursesList", commonParams.toString(), position, catId, catName));
    }

    /**
     * Loads a main category's sub-categories, which DividedSubCategoriesCallback shows as groups
     * or as one flat grid.
     */
    final void loadDividedSubCategories(String mainCategoryId) {
        CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").add("MainCategoryId", mainCategoryId).build();
        RestClient.getNewApiInterface().getDividedSubCategoriesList(commonParams.getMap()).enqueue(new DividedSubCategoriesCallback(this, getActivity(), false, "GetSubCategoriesListDivided", commonParams.toString(), mainCategoryId));
    }

    /**
     * Loads the courses of one category, sending the single id under the CategoryIds key.
     */
    final void loadCategoriesCourses(String catId, String catName) {
        CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").add("CategoryIds", catId).build();
        RestClient.getNewApiInterface().getCategoriesCoursesList(commonParams.getMap()).enqueue(new CategoriesCoursesCallback(this, getActivity(), false, "GetCategoriesCoursesList", commonParams.toString(), catName, catId));
    }

    @Override
    public void onDestroy() {
        // Dismisses any loading dialog and resets CourseCardAdapter's count so neither outlives
        // the screen.
        LoadingDialog.dismiss();
        CourseCardAdapter.updateCount(0);
        super.onDestroy();
    }

    /**
     * Moves a search hit into the picked list while under the cap. With maxSelectable 8 and 8
     * already picked, a tap does nothing. The label reads "Join 1 course" for one, else "Join N
     * courses".
     */
    private void onCourseSelected(View ignored, int position) {
        // Positions come from adapter callbacks and are checked against the list before use.
        if (position >= 0 && position < searchResultCourses.size()) {
            Course course = searchResultCourses.get(position);
            if (selectedCourseIds.size() < maxSelectable) {
                selectedCourseIds.add(course.getCourseId());
                enrolledCourses.add(course);
                proceedText.setVisibility(View.VISIBLE);
                if (selectedCourseIds.size() == 1)
                    proceedText.setText("Join 1 course");
                else
                    proceedText.setText("Join " + selectedCourseIds.size() + " courses");
                // Removed from the hits so the same course can't be picked again from this list.
                searchResultCourses.remove(position);
                searchCoursesAdapter.notifyDataSetChanged();
                enrolledAdapter.notifyDataSetChanged();
                // Scrolls the chip strip to the newest pick.
                enrolledCoursesList.scrollToPosition(enrolledCourses.size() - 1);
            }
        }
    }

    /**
     * Opens the tapped course only for a position inside the current list.
     */
    private void onCourseClicked(View ignored, int adapterPosition) {
        if (adapterPosition > -1 && adapterPosition < courses.size()) {
            Course course = courses.get(adapterPosition);
            CourseNavigator.openCourse(getActivity(), course.getCourseId());
        }
    }

    /**
     * Opens the join screen with the category id, its name and the chosen main category's title.
     */
    final void openJoinCourseScreen(String catId, String catName) {
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("mainCatName", selectedMainCategory);
        Intent intent = new Intent(getActivity(), JoinNewCourseActivity2.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Chips for picked courses; tapping a chip removes that course from the picked list.
     */
    private class EnrolledCourseAdapter extends RecyclerView.Adapter<EnrolledCourseAdapter.EnrolledCourseHolder> {
        private final ArrayList<Course> courses;

        class EnrolledCourseHolder extends RecyclerView.ViewHolder {
            final TextView nameView;

            EnrolledCourseHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tvCategoryName);
            }
        }

        EnrolledCourseAdapter(ArrayList<Course> list) {
            this.courses = list;
        }

        @Override
        public EnrolledCourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_enroll_course, parent, false);
            return new EnrolledCourseHolder(itemView);
        }

        // Removes a picked course and clears its mark in the category course list
        private void removeCourse(Course course, View view) {
            // remove(Object) drops the first equal id, and the new count is passed to
            // CourseCardAdapter.
            selectedCourseIds.remove(course.getCourseId());
            enrolledCourses.remove(course);
            CourseCardAdapter.updateCount(enrolledCourses.size());
            enrolledAdapter.notifyDataSetChanged();
            enrolledCoursesList.scrollToPosition(enrolledCourses.size() - 1);
            // With none left the text becomes "Join 0 courses", but the label is hidden below.
            if (selectedCourseIds.size() == 1)
                proceedText.setText("Join 1 course");
            else
                proceedText.setText("Join " + selectedCourseIds.size() + " courses");

            // Matches by title, ignoring case, so courses that share a title are all unmarked.
            for (Course courseObj : CourseEnrollFragment.this.courses) {
                if (courseObj.getTitle().equalsIgnoreCase(course.getTitle())) {
                    courseObj.setFlag(false);
                    CourseCardAdapter.unmarkCourse(courseObj);
                    coursesAdapter.notifyDataSetChanged();
                }
            }
            if (enrolledCourses.size() == 0) {
                enrollHeader.setVisibility(View.GONE);
                proceedText.setVisibility(View.GONE);
            } else {
                enrollHeader.setVisibility(View.VISIBLE);
                proceedText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onBindViewHolder(EnrolledCourseHolder holder, int position) {
            final Course course = courses.get(position);
            String name = course.getTitle();
            // Titles longer than 15 characters are cut to 13 plus an ellipsis; for example, a
            // 20-character title shows its first 13 characters.
            if (!TextUtils.isEmpty(name) && name.length() > 15)
                name = name.substring(0, 13) + AppUtils.fromHtml("&#8230;");
            holder.nameView.setText(name);
            holder.nameView.setOnClickListener(v -> removeCourse(course, v));
        }

        @Override
        public int getItemCount() {
            return this.courses == null ? 0 : this.courses.size();
        }
    }
}
