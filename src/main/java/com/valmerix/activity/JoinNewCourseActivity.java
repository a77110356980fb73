/*
 * Lets the user walk down a category tree to a course or to a category they can join. onCreate
 * wires chip grids and a course list to the shared lists subCategories, childCategories and
 * courses, then opens the entrance exams main category. The two tabs switch main category through
 * openMainCategory, which empties all three lists before it asks for the new sub categories. A
 * chip tap goes through onCategoryClick. With show_all_courses it fetches every course of the
 * category; otherwise it fetches the category's sub categories or courses, and the resolver given
 * each response continues from there. onCategorySelected hands a final pick, with the main
 * category's name, to JoinNewCourseActivity2.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.adapter.CourseAdapter;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.SubCategoryDivided;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

/**
 * The course picker: a main category's sub categories (grouped or as a grid), then child
 * categories or courses, down to a category that is joined whole on JoinNewCourseActivity2.
 * Extras: show_all_courses (a sub category lists all its courses at once), default_selection
 * (several courses may be picked).
 */
public class JoinNewCourseActivity extends BaseActivity {

    /**
     * The grouped form of the sub categories, filled through CategoryGroupAdapter; onCategoryClick
     * hides it before a course list shows, but only while hasCategoryGroups is true.
     */
    ExpandableListView categoryGroupList;
    boolean hasCategoryGroups;
    /**
     * From the default_selection extra, false when the extra is absent.
     */
    boolean allowMultipleCourses;
    /**
     * From show_all_courses: when true, a category tap lists all of its courses instead of
     * fetching what lies beneath it.
     */
    private boolean showAllCourses;
    /**
     * Display name of the current main category, set on each tab switch and forwarded as
     * mainCatName when a category is joined.
     */
    private String mainCategoryName;
    /**
     * The adapters hold these very list objects, so the lists are changed in place (clear, addAll)
     * and never reassigned, each change followed by notifyDataSetChanged.
     */
    ArrayList<Category> subCategories = new ArrayList<>();
    ArrayList<Category> childCategories = new ArrayList<>();
    ArrayList<Course> courses = new ArrayList<>();
    CourseAdapter courseAdapter;
    CategoryAdapter subCategoryAdapter;
    CategoryAdapter childCategoryAdapter;
    RecyclerView subCategoryRecycler;
    RecyclerView childCategoryRecycler;
    NestedScrollView courseScrollView;
    LinearLayout emptyLayout;
    RelativeLayout placeholderLayout;
    TextView headerText;
    TextView emptyMessageText;
    UserSession userSession;
    Handler handler;
    FirebaseAnalytics firebaseAnalytics;
    private TextView entranceExamsTab;
    private TextView classesTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_new_course);
        userSession = new UserSession(this);
        handler = new Handler();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Both extras default to false, so a plain launch fetches sub categories or courses on
        // each tap.
        showAllCourses = getIntent().getBooleanExtra("show_all_courses", false);
        allowMultipleCourses = getIntent().getBooleanExtra("default_selection", false);

        headerText = findViewById(R.id.tvHeader);
        categoryGroupList = findViewById(R.id.elvCategoryGroups);
        courseScrollView = findViewById(R.id.mScroll);
        subCategoryRecycler = findViewById(R.id.rvSubCategories);
        childCategoryRecycler = findViewById(R.id.rvChildCategories);
        emptyLayout = findViewById(R.id.llEmptyView);
        emptyMessageText = findViewById(R.id.tvEmptyView);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        entranceExamsTab = findViewById(R.id.tvEntranceExams);
        classesTab = findViewById(R.id.tvClasses);

        // Both chip grids pass a null group, so a tap in them never rewrites subCategories; each
        // grid has two columns.
        subCategoryAdapter = new CategoryAdapter(subCategories, null);
        subCategoryRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        subCategoryRecycler.setAdapter(subCategoryAdapter);
        childCategoryAdapter = new CategoryAdapter(childCategories, null);
        childCategoryRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        childCategoryRecycler.setAdapter(childCategoryAdapter);
        RecyclerView courseRecycler = findViewById(R.id.rvCourses);
        // Nested scrolling is off because the list sits inside courseScrollView, which scrolls the
        // whole page.
        courseRecycler.setNestedScrollingEnabled(false);
        courseRecycler.setLayoutManager(new LinearLayoutManager(this));
        courseAdapter = new CourseAdapter(this, false, courses, (v, position) -> {
            // The bounds check drops a position of -1 and any position past the current end of
            // courses.
            if (position > -1 && position < courses.size())
                CourseNavigator.openCourse(this, courses.get(position).getCourseId());
        });
        courseRecycler.setAdapter(courseAdapter);

        // "4" is the entrance exams main category and "2" the classes, as on the enrolment screen.
        entranceExamsTab.setOnClickListener(v -> openMainCategory("4", getString(R.string.entrance_exams)));
        classesTab.setOnClickListener(v -> openMainCategory("2", getString(R.string.class_1_to_12)));
        // The entrance exams tab is selected on every onCreate.
        openMainCategory("4", getString(R.string.entrance_exams));
    }

    /**
     * Resets the screen for a new main category: only the tab whose id matches is marked selected,
     * and all three lists are emptied and redrawn before the request, so no rows of the old
     * category remain while the new sub categories load. An id other than "4" or "2" leaves both
     * tabs unselected.
     */
    private void openMainCategory(String mainCategoryId, String name) {
        mainCategoryName = name;
        entranceExamsTab.setSelected("4".equals(mainCategoryId));
        classesTab.setSelected("2".equals(mainCategoryId));
        subCategories.clear();
        childCategories.clear();
        courses.clear();
        subCategoryAdapter.notifyDataSetChanged();
        childCategoryAdapter.notifyDataSetChanged();
        courseAdapter.notifyDataSetChanged();
        emptyLayout.setVisibility(View.GONE);
        headerText.setText(R.string.select_a_sub_category);
        loadSubCategories(mainCategoryId);
    }

    /**
     * Fetches the main category's sub categories in grouped form; the response goes to
     * SubCategoryResolver with the main category id that was asked for.
     */
    void loadSubCategories(String categoryType) {
        CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").add("MainCategoryId", categoryType).build();
        RestClient.getNewApiInterface().getDividedSubCategoriesList(commonParams.getMap()).enqueue(new SubCategoryResolver(this, this, false, "GetSubCategoriesListDivided", commonParams.toString(), categoryType));
    }

    /**
     * Asks for whatever lies under one category, sub categories or courses; position is the tapped
     * chip's index and travels with categoryId and categoryName to CourseSubCategoryResolver.
     */
    void loadCourseSubCategories(String categoryId, String categoryName, int position) {
        CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").add("CategoryId", categoryId).build();
        RestClient.getNewApiInterface().getSubCategoriesOrCoursesList(commonParams.getMap()).enqueue(new CourseSubCategoryResolver(this, this, false, "Enroll_GetSubCategoriesOrCoursesList", commonParams.toString(), position, categoryId, categoryName));
    }

    void loadCourses(String categoryId, String categoryName) {
        // This request names its key CategoryIds, plural, while loadCourseSubCategories sends
        // CategoryId, so the two builders are not interchangeable.
        CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").add("CategoryIds", categoryId).build();
        RestClient.getNewApiInterface().getCategoriesCoursesList(commonParams.getMap()).enqueue(new CourseListResolver(this, this, false, "GetCategoriesCoursesList", commonParams.toString(), categoryName, categoryId));
    }

    /** A category with nothing more to pick: confirm joining it. */
    void onCategorySelected(String categoryId, String categoryName) {
        Intent intent = new Intent(this, JoinNewCourseActivity2.class);
        intent.putExtra("catId", categoryId);
        intent.putExtra("catName", categoryName);
        // onCreate always opens a main category before any tap can arrive, so mainCategoryName is
        // set by the time this runs.
        intent.putExtra("mainCatName", mainCategoryName);
        startActivity(intent);
    }

    /**
     * Logs the tap to analytics under the category's title, then branches: with show_all_courses
     * it reveals the course page and loads all of the category's courses; otherwise it fetches
     * what is under the category, along with the tapped position.
     */
    private void onCategoryClick(Category category, int position, ArrayList<Category> group) {
        Bundle bundle = new Bundle();
        bundle.putString("Cat_Name", category.getTitle());
        firebaseAnalytics.logEvent("ChooseCat_category_click", bundle);
        // A pick inside a group makes that group the sub category strip.
        if (group != null) {
            subCategories.clear();
            // Copies the group's items rather than sharing the list, so subCategories stays the
            // list the main adapter was built on.
            subCategories.addAll(group);
            subCategoryAdapter.notifyDataSetChanged();
        }
        if (showAllCourses) {
            courseScrollView.setVisibility(View.VISIBLE);
            if (hasCategoryGroups)
                categoryGroupList.setVisibility(View.GONE);
            loadCourses(category.getId(), category.getTitle());
        } else
            loadCourseSubCategories(category.getId(), category.getTitle(), position);
    }

    /** Sub or child categories as chips; a group's nested grid passes its own list as group. */
    class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
        /**
         * The caller's list itself, not a copy; the adapter reads it at bind time, so the caller's
         * changes show after a notify.
         */
        private final ArrayList<Category> categories;
        private final ArrayList<Category> group;
        /**
         * -1 means no chip is highlighted; setSelectedPosition changes it without notifying, so
         * the caller must refresh the adapter to move the highlight.
         */
        private int selectedPosition = -1;

        CategoryAdapter(ArrayList<Category> categories, ArrayList<Category> group) {
            this.categories = categories;
            this.group = group;
        }

        class CategoryHolder extends RecyclerView.ViewHolder {
            final TextView nameView;

            CategoryHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tvSubCategoryName);
            }
        }

        void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_sub_category, parent, false));
        }

        @Override
        public void onBindViewHolder(CategoryHolder holder, int position) {
            Category category = categories.get(position);
            holder.nameView.setText(category.getTitle());
            holder.nameView.setSelected(position == selectedPosition);
            // The listener captures the position as bound and this adapter's group, which is null
            // for the two main grids.
            holder.nameView.setOnClickListener(v -> onCategoryClick(category, position, group));
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return categories == null ? 0 : categories.size();
        }
    }

    /** Each group is a heading over one row that holds a grid of the group's sub categories. */
    class CategoryGroupAdapter extends BaseExpandableListAdapter {
        /**
         * Each SubCategoryDivided supplies a heading through getCatTitleHeading and its list of
         * sub categories.
         */
        private final ArrayList<SubCategoryDivided> groups;

        CategoryGroupAdapter(ArrayList<SubCategoryDivided> groups) {
            this.groups = groups;
        }

        @Override
        public int getGroupCount() {
            return groups == null ? 0 : groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Always one child: the whole group is drawn as a single row holding a grid, not one
            // row per sub category.
            return 1;
        }

        @Override
        public SubCategoryDivided getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public ArrayList<Category> getChild(int groupPosition, int childPosition) {
            // The child is the group's full list, whatever childPosition is.
            return groups.get(groupPosition).getSubCategoryList();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
            // A given convert view is reused; only its heading text is reset.
            if (view == null)
                view = LayoutInflater.from(JoinNewCourseActivity.this).inflate(R.layout.item_view_test_group, parent, false);
            ((TextView) view.findViewById(R.id.tvChapterName)).setText(getGroup(groupPosition).getCatTitleHeading());
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
            if (view == null)
                view = LayoutInflater.from(JoinNewCourseActivity.this).inflate(R.layout.item_recyclerview_list, parent, false);
            RecyclerView grid = view.findViewById(R.id.rvSubCategories);
            ArrayList<Category> categories = getChild(groupPosition, childPosition);
            // A fresh layout manager and adapter are set on every call, even on a reused row, so a
            // recycled row never keeps another group's grid.
            grid.setLayoutManager(new GridLayoutManager(JoinNewCourseActivity.this, 2));
            grid.setItemAnimator(new DefaultItemAnimator());
            // The list is passed as both the items and the group, so a tap inside this grid copies
            // the whole group into subCategories.
            grid.setAdapter(new CategoryAdapter(categories, categories));
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows are not selectable as list items; taps are handled by the chips inside the
            // grid.
            return false;
        }
    }
}
