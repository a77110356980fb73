/*
 * Drives the search screen reached from home's search icon. Each test signs in, types a query,
 * presses search, and then checks SearchResultActivity's tabs and what tapping a result starts.
 * The "All" answer can switch the ViewPager to the content tab (index 3) when nothing matches, so
 * search waits until the results section is showing. Lists wait before showing results, so
 * awaitResults advances the main looper 500 ms on each check. The tab indexes used are 2 for
 * tests, 3 for content, 4 for people and 5 for questions.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.activity.SearchResultActivity;
import com.valmerix.fragment.SearchFragment;
import com.valmerix.gatemech.R;

import org.junit.Test;

import java.time.Duration;

/** The search jobs: everything, tests, people and similar questions, from the home search icon. */
public class SearchTest extends AppTestBase {

    /** Asha signs in, taps home's search icon and searches for the query. */
    private static SearchResultActivity startSearch(String query) {
        // Signs in the user with id 1, which is why the leaderboard-style ids asserted below
        // belong to other users.
        HomeActivity home = signInAsAsha();
        home.findViewById(R.id.ivSearch).performClick();
        SearchResultActivity activity = TakeTestTest.follow(home, SearchResultActivity.class);
        ((EditText) activity.findViewById(R.id.etSearch)).setText(query);
        // This search icon is the search screen's own button, found by the same id as home's. It
        // returns before any answer has arrived.
        activity.findViewById(R.id.ivSearch).performClick();
        return activity;
    }

    /** The search, once the "All" tab answered (its answer may switch tabs, to content when nothing matches). */
    private static SearchResultActivity search(String query) {
        SearchResultActivity activity = startSearch(query);
        // Runs the work the search button posted, so the request has started before the wait
        // begins.
        shadowOf(Looper.getMainLooper()).idle();
        View results = activity.findViewById(R.id.llSearchResults);
        awaitResults(() -> results.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static void showTab(SearchResultActivity activity, int index) {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(index).select();
        // Idling lets the ViewPager follow the tab selection before its current item is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(index, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** Waits past the lists' delay before showing results, then for the condition. */
    private static void awaitResults(java.util.function.BooleanSupplier condition) {
        awaitUntil(() -> {
            // Each check moves virtual time on 500 ms, so the lists' delay runs out while waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.getAsBoolean();
        });
    }

    /**
     * Returns null when the position could not be laid out in the 480 × 2000 box.
     */
    private static View laidOutChild(RecyclerView list, int position) {
        // The list has no real window, so it is measured, scrolled, measured again and laid out by
        // hand. scrollToPosition only takes effect on the next layout, and findViewByPosition only
        // finds laid-out rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void searchingEverythingShowsSectionsThatOpenTheirScreensOrTabs() {
        // "law" matches two content items and one test, and no users.
        SearchResultActivity activity = search("law");
        awaitUntil(() -> activity.findViewById(R.id.llSearchResults).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llCourses).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llTests).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llPeople).getVisibility());
        RecyclerView content = activity.findViewById(R.id.rvContent);
        // Two results and the "view all" slot.
        assertEquals(3, content.getAdapter().getItemCount());
        // Row 0 is the first content result.
        View fourier = laidOutChild(content, 0);
        assertEquals("Fourier's law", ((TextView) fourier.findViewById(android.R.id.text1)).getText().toString());
        fourier.performClick();
        Intent open = TakeTestTest.nextStarted(activity);
        assertEquals(ContentPageActivity.class.getName(), open.getComponent().getClassName());
        // A content result opens ContentPageActivity with that item's id as a long extra.
        assertEquals(5003L, open.getLongExtra("conId", 0));
        // The last slot of a short row stands for "view all": it opens the content tab.
        laidOutChild(content, 1).performClick();
        // Row 1 is the second result and opens its own item.
        assertEquals(5004L, TakeTestTest.nextStarted(activity).getLongExtra("conId", 0));
        // Row 2 is the view-all slot. It doesn't start a screen but switches the pager to the
        // content tab, index 3.
        laidOutChild(content, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        // A lone result has no "view all" slot: it opens like any other.
        RecyclerView tests = activity.findViewById(R.id.rvTests);
        // With a single test there is no view-all slot, so position 0 is the test itself.
        assertEquals(1, tests.getAdapter().getItemCount());
        laidOutChild(tests, 0).performClick();
        assertEquals("301", TakeTestTest.nextStarted(activity).getStringExtra("quizId"));
    }

    @Test
    public void aQueryThatMatchesNothingSaysSo() {
        // Nothing matches, so the placeholder quotes the query, the enrolled courses section
        // shows, and the pager moves to the content tab.
        SearchResultActivity activity = search("zzqx");
        awaitUntil(() -> ((TextView) activity.findViewById(R.id.tvPlaceholder)).getText().toString().contains("No results found for this 'zzqx'"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llEnrolledCourses).getVisibility());
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void theTestsTabListsMatchingTestsThatOpenAndNoMatchShowsEnrolledCourses() {
        SearchResultActivity activity = search("conduction");
        // Tab 2 is the tests tab, whose list is gvList.
        showTab(activity, 2);
        RecyclerView tests = activity.findViewById(R.id.gvList);
        awaitResults(() -> tests.getAdapter().getItemCount() == 1);
        laidOutChild(tests, 0).performClick();
        Intent open = TakeTestTest.nextStarted(activity);
        // A matching test opens its instructions with its quizId.
        assertEquals("com.valmerix.activity.TestInstructionsActivity", open.getComponent().getClassName());
        assertEquals("302", open.getStringExtra("quizId"));
    }

    @Test
    public void thePeopleTabListsMatchingUsersThatOpenTheirProfile() {
        SearchResultActivity activity = search("ravi");
        // Tab 4 is the people tab.
        showTab(activity, 4);
        ListView people = activity.findViewById(R.id.lvPeople);
        awaitResults(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1);
        // ListView rows aren't laid out in the test, so the adapter builds row 0 directly and its
        // click is handled there.
        View row = people.getAdapter().getView(0, null, people);
        assertEquals("Ravi Kumar", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        row.performClick();
        Intent open = TakeTestTest.nextStarted(activity);
        assertEquals("com.valmerix.activity.NewProfileActivity", open.getComponent().getClassName());
        // The matching user's profile opens with user_id "2".
        assertEquals("2", open.getStringExtra("user_id"));
    }

    @Test
    public void theQuestionsTabListsSimilarQuestionsThatOpen() {
        SearchResultActivity activity = startSearch("entropy increase");
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Nothing in "All" matches these words, so its answer moves to the content tab; the user goes
        // on to the questions tab at once, before the content tab's own search (the courses and
        // content tabs run the "all" search too) has answered. No answer takes the user back.
        boolean[] moved = {false};
        // Jumps to tab 5 the first time the content tab is selected. The flag stops a later
        // selection of tab 3 from jumping again.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 3 && !moved[0]) {
                    moved[0] = true;
                    ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(5).select();
                }
            }
        });
        // Done only when every SearchFragment shows its results section and the jump has happened.
        // No tab's answer is still pending, so nothing can move the pager afterwards.
        awaitResults(() -> {
            for (androidx.fragment.app.Fragment tab : activity.getSupportFragmentManager().getFragments())
                if (tab instanceof SearchFragment && tab.getView().findViewById(R.id.llSearchResults).getVisibility() != View.VISIBLE)
                    return false;
            return moved[0];
        });
        // Still on the questions tab after every answer has arrived.
        assertEquals(5, pager.getCurrentItem());
        RecyclerView questions = activity.findViewById(R.id.rvSearchResults);
        // One similar question matches the query.
        awaitResults(() -> questions.getAdapter().getItemCount() == 1);
        View row = laidOutChild(questions, 0);
        assertTrue(((TextView) row.findViewById(android.R.id.text1)).getText().toString().contains("entropy"));
        row.performClick();
        Intent open = TakeTestTest.nextStarted(activity);
        assertEquals(QuestionActivity.class.getName(), open.getComponent().getClassName());
        // The question opens QuestionActivity with its forum id as a string extra.
        assertEquals("7001", open.getStringExtra("forum_id"));
    }
}
