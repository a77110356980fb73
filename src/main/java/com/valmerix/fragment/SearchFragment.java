/*
 * Runs one combined search for the query passed in the arguments and shows the results in five
 * rows: content, courses, tests and people in two-row horizontal grids, and forum questions in a
 * vertical list. onCreateView creates the backing lists, hands those same list objects to the
 * adapters, and then calls search. The try-again text and pull-to-refresh run search again. The
 * network callback refills the lists in place and notifies the adapters, so the lists must stay
 * the objects the adapters were given. For every row except questions, two or more results get
 * their last item appended a second time, and the click handlers treat a trailing slot as a
 * request to switch the host activity's tab.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.SearchResultActivity;
import com.valmerix.adapter.CourseAdapter2;
import com.valmerix.adapter.ForumPostAdapter;
import com.valmerix.adapter.PersonAdapter;
import com.valmerix.adapter.SubCourseContentAdapter;
import com.valmerix.adapter.TestAdapter;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.databinding.SearchFragmentBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.Person;
import com.valmerix.datamodels.SearchAllModel;
import com.valmerix.datamodels.SubCourseContent;
import com.valmerix.datamodels.Test;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.Logger;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class SearchFragment extends Fragment {
    private SearchFragmentBinding binding;
    /**
     * The five lists are owned here and shared by reference with the adapters. search callbacks
     * clear and refill them rather than replacing them, which keeps each adapter bound to the live
     * data.
     */
    private ArrayList<SubCourseContent> contentList;
    private ArrayList<Course> courseList;
    private ArrayList<Test> testList;
    private ArrayList<ForumPost> forumPostList;
    private ArrayList<Person> personList;
    private LinearLayout noInternetLayout,enrolledCoursesLayout;
    private SubCourseContentAdapter contentAdapter;
    private CourseAdapter2 courseAdapter;
    private TestAdapter testAdapter;
    private PersonAdapter peopleAdapter;
    private ForumPostAdapter forumAdapter;
    private ProgressWheel progressWheel;
    private FloatingActionButton fab;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    /**
     * Read once from the "query" argument, defaulting to an empty string; every retry and refresh
     * resends this same value.
     */
    private String query;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Attaches the given bundle as the fragment's arguments. onCreateView calls getString on
     * getArguments() directly, so the fragment expects a non-null bundle, ideally holding "query".
     */
    public static SearchFragment newInstance(Bundle args) {
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SearchFragmentBinding.inflate(inflater);
        View v = binding.getRoot();
        PreferenceManager.getDefaultSharedPreferences(getActivity());

        contentList = new ArrayList<>();
        courseList = new ArrayList<>();
        testList = new ArrayList<>();
        personList = new ArrayList<>();
        forumPostList = new ArrayList<>();
        query = getArguments().getString("query", "");
        fab = v.findViewById(R.id.fab);
        noInternetLayout = v.findViewById(R.id.llNoInternet);
        enrolledCoursesLayout = v.findViewById(R.id.llEnrolledCourses);
        progressWheel = v.findViewById(R.id.progress_wheel);
        placeholderLayout = v.findViewById(R.id.rlPlaceholder);
        placeholderText = v.findViewById(R.id.tvPlaceholder);
        TextView tryAgain = v.findViewById(R.id.tvTryAgain);
        // Try-again sits in the no-internet layout and reruns the stored query.
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search(query);
            }
        });

        swipeRefresh = v.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.red);
        // Pull-to-refresh resends the stored query; both the success and failure callbacks call
        // setRefreshing(false) to end the indicator.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                search(query);
            }
        });

        // Each grid uses two spans laid out horizontally, so items fill two rows and the row
        // scrolls sideways; questions use a plain vertical list instead.
        GridLayoutManager contentLayoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false);
        GridLayoutManager courseLayoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false);
        GridLayoutManager testLayoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false);
        GridLayoutManager peopleLayoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false);
        binding.rvContent.setLayoutManager(contentLayoutManager);
        binding.rvCourses.setLayoutManager(courseLayoutManager);
        binding.rvTests.setLayoutManager(testLayoutManager);
        binding.rvPeople.setLayoutManager(peopleLayoutManager);
        binding.rvQuestions.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The "view all" slot of the content row: with more than five items position 5 opens tab
        // 3, otherwise the last position (the duplicated tail) does.
        contentAdapter = new SubCourseContentAdapter(getActivity(), contentList, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // isAdded guards the getActivity() calls below, which cannot reach an activity
                // once the fragment is detached.
                if (isAdded()) {
                    // Worked cases: five results give a six-item list (five plus the copied tail),
                    // so size > 5 and position 5, the copy, selects tab 3. Four results give five
                    // items, so the else branch runs and position 4, again the copy, selects tab
                    // 3. Seven results give eight items: position 5 selects tab 3, while position
                    // 7 opens the same content as position 6.
                    if (contentList.size() > 5) {
                        if (position == 5) {
                            Logger.log("ViewAllClicked1", "ViewAllClicked1");
                            SearchResultActivity.selectTab(3);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("Clicked_Index", String.valueOf(position));

                            SubCourseContent item = contentList.get(position);
                            Bundle bundle1 = new Bundle();
                            // The content page receives the item's id and type plus the source
                            // labels "Search Content" and "Search".
                            bundle1.putLong("conId", item.getConId());
                            bundle1.putString("contentType", item.getType());
                            bundle1.putString("click_src", "Search Content");
                            bundle1.putString("click_src_name", "Search");
                            Intent intent = new Intent(getActivity(), ContentPageActivity.class);
                            intent.putExtras(bundle1);
                            getActivity().startActivity(intent);
                        }
                    } else {
                        // size > 1 keeps a single result openable: with one result nothing was
                        // appended, so position 0 is real content rather than a view-all slot.
                        if (contentList.size() > 1 && position == contentList.size() - 1) {
                            Logger.log("ViewAllClicked2", "ViewAllClicked2");
                            SearchResultActivity.selectTab(3);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("Clicked_Index", String.valueOf(position));

                            SubCourseContent item = contentList.get(position);
                            Bundle bundle1 = new Bundle();
                            bundle1.putLong("conId", item.getConId());
                            bundle1.putString("contentType", item.getType());
                            bundle1.putString("click_src", "Search Content");
                            bundle1.putString("click_src_name", "Search");
                            Intent intent = new Intent(getActivity(), ContentPageActivity.class);
                            intent.putExtras(bundle1);
                            getActivity().startActivity(intent);
                        }
                    }
                }
            }
        });
        binding.rvContent.setAdapter(contentAdapter);

        courseAdapter = new CourseAdapter2(getActivity(), courseList, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (isAdded()) {
                    // The last slot is a copy of the previous course added in search(), so it
                    // stands for "view all" (tab 1). With a single result nothing is copied, so
                    // that lone course is opened like any other.
                    if (courseList.size() > 1 && position == courseList.size() - 1) {
                        SearchResultActivity.selectTab(1);
                    } else {
                        // Any non-trailing position opens that course by its id through
                        // CourseNavigator.
                        CourseNavigator.openCourse(getActivity(), courseList.get(position).getCourseId());
                    }
                }
            }
        });
        binding.rvCourses.setAdapter(courseAdapter);

        testAdapter = new TestAdapter(getActivity(),  testList,new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if(isAdded()) {
                    // Same trailing-slot rule as courses. Three tests give [t0, t1, t2, t2], so
                    // position 3 selects tab 2. Positions 0 to 2 open their test through
                    // CourseNavigator with the test id, an empty string and the test's course id.
                    if(testList.size() > 1 && position == testList.size()-1){
                        SearchResultActivity.selectTab(2);
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putString("Clicked_Index", String.valueOf(position));
                        Test test = testList.get(position);
                        CourseNavigator.openTest(getActivity(),test.getId(),"",test.getCourseId());
                    }
                }
            }
        });
        binding.rvTests.setAdapter(testAdapter);

        peopleAdapter = new PersonAdapter(getActivity(), personList, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if(isAdded()) {
                    // In the people row, the trailing slot selects tab 4. Any other position logs
                    // a profile click from "Search People Tab" and starts the profile activity by
                    // class name, passing the person's id as "user_id".
                    if(personList.size() > 1 && position == personList.size()-1){
                        SearchResultActivity.selectTab(4);
                    }else{
                        AppUtils.logProfileClick(getActivity(),"Search People Tab");
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("user_id", personList.get(position).getUserId());
                        Intent intent = new Intent().setClassName(getActivity(), "com.valmerix.activity.NewProfileActivity");
                        // The reorder flag is only set when the app holds REORDER_TASKS.
                        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        }
                        intent.putExtras(bundle1);
                        getActivity().startActivity(intent);
                    }
                }
            }
        });
        binding.rvPeople.setAdapter(peopleAdapter);

        // Questions get no click listener here and no appended copy in search, so every item in
        // this row is a real post.
        forumAdapter = new ForumPostAdapter(getActivity(), forumPostList);
        binding.rvQuestions.setAdapter(forumAdapter);

        // The first load starts as soon as the view is built, before the fragment's view is
        // returned.
        search(query);
        return v;
    }

    /**
     * Puts the screen into its loading state, sends the keyword with the session token, and fills
     * the rows when the answer arrives. It is called from onCreateView, the try-again text and
     * pull-to-refresh, so it can run again while earlier results are on screen.
     */
    private void search(String keyword) {
        // Results are hidden and the placeholder shows the next quote with a spinning wheel until
        // the response arrives. The fab stays hidden unless the response holds at least one
        // result.
        binding.llSearchResults.setVisibility(View.GONE);
        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderText.setText(AppUtils.getNextQuote(getActivity()));
        progressWheel.startSpinning();
        progressWheel.setVisibility(View.VISIBLE);
        fab.hide();
        noInternetLayout.setVisibility(View.GONE);

        // The request carries an api key, the keyword and the current user's session token as a
        // parameter map. The same params as text are handed to ResponseResolver along with the
        // "Search_All" label.
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("query", keyword)
                .add("token", UserSession.getInstance(getActivity()).getToken())
                .build();

        RestClient.getNewApiInterface().searchAll(commonParams.getMap()).enqueue(new ResponseResolver<SearchAllModel>(getActivity(), "Search_All", commonParams.toString()) {
            @Override
            public void success(SearchAllModel searchAllModel) {
                // The response can arrive after the fragment has left its activity, so the views
                // and lists are touched only while it is still added.
                if (isAdded()) {
                    swipeRefresh.setRefreshing(false);
                    binding.llSearchResults.setVisibility(View.VISIBLE);
                    progressWheel.stopSpinning();
                    progressWheel.setVisibility(View.GONE);
                    // Lists are emptied and adapters notified first, so a refresh or retry
                    // replaces the old results instead of adding to them. A category missing from
                    // the new response then shows nothing stale.
                    testList.clear();
                    personList.clear();
                    courseList.clear();
                    contentList.clear();
                    forumPostList.clear();
                    testAdapter.notifyDataSetChanged();
                    peopleAdapter.notifyDataSetChanged();
                    courseAdapter.notifyDataSetChanged();
                    contentAdapter.notifyDataSetChanged();
                    forumAdapter.notifyDataSetChanged();

                    // The no-results state is shown only when all five categories are empty. It
                    // selects tab 3, hides every row, names the keyword in the placeholder text
                    // and shows the enrolled-courses layout.
                    if (searchAllModel.getCourseList().size() == 0 && searchAllModel.getCombinedList().size() == 0 && searchAllModel.getTestList().size() == 0 && searchAllModel.getPeopleList().size() == 0 && searchAllModel.getQuestionList().size() == 0) {
                        SearchResultActivity.selectTab(3);
                        fab.hide();
                        binding.llCourses.setVisibility(View.GONE);
                        binding.llContent.setVisibility(View.GONE);
                        binding.llTests.setVisibility(View.GONE);
                        binding.llPeople.setVisibility(View.GONE);
                        binding.llQuestions.setVisibility(View.GONE);
                        placeholderLayout.setVisibility(View.VISIBLE);
                        placeholderText.setText(String.format("No results found for this '%s'. You can try again with a different keyword.", keyword));
                        enrolledCoursesLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Otherwise each row is shown or hidden on its own, so a response holding
                        // only tests shows only the tests row.
                        fab.show();
                        placeholderLayout.setVisibility(View.GONE);
                        if (searchAllModel.getCourseList().size() != 0) {
                            binding.llCourses.setVisibility(View.VISIBLE);
                            courseList.addAll(searchAllModel.getCourseList());
                            // the last item is repeated so the final slot can act as "view all"
                            if (searchAllModel.getCourseList().size() > 1) {
                                // courseList was cleared just before addAll, so the index passed
                                // here equals its current size and the copy lands at the end.
                                // Example: three courses give [c0, c1, c2, c2], and size 4 is
                                // logged.
                                courseList.add(searchAllModel.getCourseList().size(), searchAllModel.getCourseList().get(searchAllModel.getCourseList().size() - 1));
                            }
                            Logger.log("size", String.valueOf(courseList.size()));
                            courseAdapter.notifyDataSetChanged();
                        } else {
                            binding.llCourses.setVisibility(View.GONE);
                        }
                        if (searchAllModel.getCombinedList().size() != 0) {
                            binding.llContent.setVisibility(View.VISIBLE);
                            contentList.addAll(searchAllModel.getCombinedList());
                            // Same duplicated tail as courses, so the last result can be opened too.
                            if (searchAllModel.getCombinedList().size() > 1) {
                                // Appending without an index has the same effect as the indexed
                                // add used for the other rows.
                                contentList.add(searchAllModel.getCombinedList().get(searchAllModel.getCombinedList().size() - 1));
                            }
                            contentAdapter.notifyDataSetChanged();
                        } else {
                            binding.llContent.setVisibility(View.GONE);
                        }
                        if (searchAllModel.getTestList().size() != 0) {
                            binding.llTests.setVisibility(View.VISIBLE);
                            testList.addAll(searchAllModel.getTestList());
                            if (searchAllModel.getTestList().size() > 1) {
                                // Same append-at-end as courses; the tests row's trailing slot
                                // then selects tab 2 when clicked.
                                testList.add(searchAllModel.getTestList().size(), searchAllModel.getTestList().get(searchAllModel.getTestList().size() - 1));
                            }
                            testAdapter.notifyDataSetChanged();
                        } else {
                            binding.llTests.setVisibility(View.GONE);
                        }
                        if (searchAllModel.getPeopleList().size() != 0) {
                            binding.llPeople.setVisibility(View.VISIBLE);
                            personList.addAll(searchAllModel.getPeopleList());
                            if (searchAllModel.getPeopleList().size() > 1) {
                                // Same copied tail for people, giving the slot that selects tab 4.
                                personList.add(searchAllModel.getPeopleList().size(), searchAllModel.getPeopleList().get(searchAllModel.getPeopleList().size() - 1));
                            }
                            peopleAdapter.notifyDataSetChanged();
                        } else {
                            binding.llPeople.setVisibility(View.GONE);
                        }
                        if (searchAllModel.getQuestionList().size() != 0) {
                            binding.llQuestions.setVisibility(View.VISIBLE);
                            // Questions are added as received, with no duplicated tail.
                            forumPostList.addAll(searchAllModel.getQuestionList());
                            forumAdapter.notifyDataSetChanged();
                        } else {
                            binding.llQuestions.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void failure(APIError e) {
                swipeRefresh.setRefreshing(false);
                // A missing connection shows the no-internet layout, whose try-again text reruns
                // search. Any other error writes its message into the placeholder text, which is
                // still visible from the loading state.
                if (e.isNoInternet()) {
                    noInternetLayout.setVisibility(View.VISIBLE);
                } else {
                    placeholderText.setText(e.getMessage());
                    noInternetLayout.setVisibility(View.GONE);
                }
                // In both cases the wheel stops and the fab is hidden. The results area stays
                // hidden from search's loading step.
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                fab.hide();
            }
        });
    }
}
