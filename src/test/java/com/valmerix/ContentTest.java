package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.SavedListActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.gatemech.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** Content pages: read a document, ask, ask for material, save, time spent; the saved list. */
public class ContentTest extends AppTestBase {

    /** Picks an item of the home screen's navigation menu. */
    static void pickFromNavigationMenu(HomeActivity home, int itemId) {
        // The click makes the home screen show a popup menu. The item is then chosen by calling
        // that menu's own listener with the item looked up by id, so the id must exist in the
        // menu.
        home.findViewById(R.id.ivNavButton).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    /**
     * Only the "conId" extra is set. Waiting until the body is shown means the content's answer
     * has arrived and been laid out, not merely that the page was created.
     */
    private static ContentPageActivity openContent(long conId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentPageActivity.class).putExtra("conId", conId);
        ContentPageActivity page = Robolectric.buildActivity(ContentPageActivity.class, intent).setup().get();
        awaitUntil(() -> page.findViewById(R.id.tvContentBody).isShown());
        return page;
    }

    /** Saves the content from its page: the action turns to "Saved" and can't be taken again. */
    private static void save(ContentPageActivity page) {
        // The action turning disabled is the sign that the save request has been answered; the
        // label is checked only after that.
        TextView save = page.findViewById(R.id.tvSave);
        save.performClick();
        awaitUntil(() -> !save.isEnabled());
        assertEquals(page.getString(R.string.saved), save.getText().toString());
    }

    private static SavedListActivity openSavedList(HomeActivity home) {
        pickFromNavigationMenu(home, R.id.action_saved_list);
        return follow(home, SavedListActivity.class);
    }

    /** Asha saves Hooke's law (which she has not opened before) and opens it from her saved list. */
    private ContentPageActivity openSavedDocument() {
        // The home screen is kept only to reach the saved list later; the content page itself is
        // built straight from an intent, not opened from home.
        HomeActivity home = signInAsAsha();
        save(openContent(5004L));
        SavedListActivity saved = openSavedList(home);
        ListView list = saved.findViewById(R.id.lvCustomList);
        // The list waits for exactly one row, the document just saved; zero or two rows would keep
        // it waiting until the twenty-second timeout.
        awaitUntil(() -> list.getAdapter().getCount() == 1);
        // The row is built straight from the adapter with no recycled view, so no layout pass is
        // needed. Clicking it must start the content page, which follow then checks.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Hooke's law", ((TextView) row.findViewById(R.id.tvSavedTitle)).getText().toString());
        row.performClick();
        ContentPageActivity page = follow(saved, ContentPageActivity.class);
        awaitUntil(() -> page.findViewById(R.id.tvContentBody).isShown());
        return page;
    }

    /** The items of a stand-in list with the value, read under the lock that the stand-in writes under. */
    private int count(String list, String key, String value) {
        // Values are compared as strings, so a stored number 5004 and a stored "5004" both match.
        // Items that lack the key are skipped.
        int n = 0;
        for (JsonElement e : list(list))
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value))
                n++;
        return n;
    }

    @Test
    public void aDocumentSavedOnceFromItsPageOpensFromTheSavedListAndIsMarkedViewedOnce() {
        ContentPageActivity page = openSavedDocument();
        assertEquals("Hooke's law", ((TextView) page.findViewById(R.id.tvContentTitle)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.tvContentBody)).getText().toString().contains("stress is proportional to strain"));
        assertEquals(View.GONE, page.findViewById(R.id.tvWatchVideo).getVisibility());
        // Saving once from the page leaves exactly one saved item for content 5004.
        assertEquals(1, count("savedItems", "contentId", "5004"));
        // Opened twice, it counts as viewed once.
        assertEquals(1, count("contentViews", "conId", "5004"));
        assertEquals(61, list("contents").get(3).getAsJsonObject().get("views").getAsInt());
    }

    @Test
    public void aVideoOpensInThePlayerAndAPageSeenOnceOpensOffline() {
        // The same intent is reused below for the offline page, and copied for the unseen one, so
        // both keep contentType "video".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentPageActivity.class)
                .putExtra("conId", 5002L).putExtra("contentType", "video");
        signInAsAsha();
        ContentPageActivity page = Robolectric.buildActivity(ContentPageActivity.class, intent).setup().get();
        awaitUntil(() -> page.findViewById(R.id.tvWatchVideo).isShown());
        page.findViewById(R.id.tvWatchVideo).performClick();
        // getNextStartedActivity hands the started intent over and removes it, so later reads see
        // only newer starts.
        Intent player = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("https://video.example/carnot", player.getDataString());

        server.stop();
        ContentPageActivity offline = Robolectric.buildActivity(ContentPageActivity.class, intent).setup().get();
        awaitUntil(() -> offline.findViewById(R.id.tvWatchVideo).isShown());
        assertEquals("Carnot cycle explained", ((TextView) offline.findViewById(R.id.tvContentTitle)).getText().toString());

        // The copy keeps contentType and replaces conId with 5003, a content this test never
        // opened, so nothing is stored for it offline.
        Intent unseen = new Intent(intent).putExtra("conId", 5003L);
        ContentPageActivity missing = Robolectric.buildActivity(ContentPageActivity.class, unseen).setup().get();
        TextView placeholder = missing.findViewById(R.id.tvPlaceholder);
        // The wait is for the placeholder to leave its loading text; only after that is its final
        // text checked.
        awaitUntil(() -> !placeholder.getText().toString().equals(missing.getString(R.string.loading)));
        assertTrue(placeholder.getText().toString().startsWith("No internet"));
    }

    @Test
    public void aQuestionNeedsFifteenCharactersAndIsPostedToTheForum() {
        ContentPageActivity page = openSavedDocument();
        // The number of posts is taken first, so the new post is read at that index rather than
        // assumed to be the first.
        int posts = list("forumPosts").size();
        page.findViewById(R.id.tvAskQuestion).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The question dialog is picked as this page's shown dialog whose window holds an edit
        // field.
        AlertDialog dialog = (AlertDialog) shownDialog(page, shown -> findEditText(shown.getWindow().getDecorView()) != null);
        EditText input = findEditText(dialog.getWindow().getDecorView());
        // "Why Q - W?" has ten characters, under the fifteen required, so pressing the button
        // shows the length error and leaves the dialog open.
        input.setText("Why Q - W?");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(page.getString(R.string.error_question_length), input.getError().toString());

        input.setText("Why is work subtracted from heat here?");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        awaitUntil(() -> ShadowToast.showedToast("Your question has been posted."));
        JsonObject post = list("forumPosts").get(posts).getAsJsonObject();
        assertEquals("Why is work subtracted from heat here?", post.get("title").getAsString());
        // The post carries category "1" and user 1, the seeded user who is signed in.
        assertEquals("1", post.get("catId").getAsString());
        assertEquals(1, post.get("userId").getAsInt());
    }

    /**
     * Depth-first search in child order that returns the first EditText it meets, or null when the
     * tree has none. Dialogs without a field therefore fail the match above.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText)
            return (EditText) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void askingForMaterialNeedsATypeAndATopic() {
        ContentPageActivity page = openSavedDocument();
        page.findViewById(R.id.tvNeedSomething).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) shownDialog(page, shown -> shown.findViewById(R.id.etTopic) != null);
        EditText topic = dialog.findViewById(R.id.etTopic);
        topic.setText("Steady flow energy equation");
        // The type is checked before the topic: with a topic but no type, the press gives a toast.
        // With a type but an empty topic, it sets an error on the field. Only a press with both
        // closes the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Please select a type", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((RadioButton) dialog.findViewById(R.id.rbVideo)).setChecked(true);
        topic.setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Please enter a related topic", topic.getError().toString());
        assertTrue(dialog.isShowing());

        topic.setText("Steady flow energy equation");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        awaitUntil(() -> list("demands").size() == 1);
        JsonObject demand = list("demands").get(0).getAsJsonObject();
        // With the video choice checked, the stored demand has type 2.
        assertEquals(2, demand.get("type").getAsInt());
        assertEquals("Steady flow energy equation", demand.get("topic").getAsString());
    }


    @Test
    public void anEmptySavedListShowsItsEmptyState() {
        SavedListActivity saved = openSavedList(signInAsAsha());
        TextView placeholder = saved.findViewById(R.id.tvPlaceholder);
        awaitUntil(() -> saved.getString(R.string.no_saved_items).equals(placeholder.getText().toString()));
        assertTrue(saved.findViewById(R.id.rlPlaceholder).isShown());
        assertEquals(View.GONE, saved.findViewById(R.id.progress_wheel).getVisibility());
    }

    @Test
    public void timeSpentIsSentOnLeavingAndRetriedTwiceBeforeADialog() {
        signInAsAsha();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentPageActivity.class).putExtra("conId", 5001L);
        ActivityController<ContentPageActivity> controller = Robolectric.buildActivity(ContentPageActivity.class, intent).setup();
        ContentPageActivity page = controller.get();
        awaitUntil(() -> page.findViewById(R.id.tvContentBody).isShown());
        // Idling for 42 seconds moves Robolectric's clock while the page is open, so the time sent
        // when the page pauses is at least 42 seconds. Setup and waits can add to it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(42));
        controller.pause();
        // Asha's two seeded days of reading, then today's time on this page.
        awaitUntil(() -> list("timeSpent").size() == 3);
        long seconds = list("timeSpent").get(2).getAsJsonObject().get("seconds").getAsLong();
        assertTrue("seconds " + seconds, seconds >= 42);

        AtomicInteger calls = new AtomicInteger();
        server.register("saveTimeSpent", params -> {
            calls.incrementAndGet();
            throw new com.valmerix.server.ReplacementServer.ApiException(503, "Try later");
        });
        // Resuming and pausing again sends time once more. The first attempt plus two silent
        // retries makes 3 calls before the retry dialog appears.
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.pause();
        AlertDialog retry = (AlertDialog) awaitDialog(page, shown -> shown instanceof AlertDialog);
        assertEquals(3, calls.get());
        // Pressing retry starts a new round of 3 calls, 6 in all, before a second dialog that is a
        // different object from the first.
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Retry starts a new round: two silent retries, then the dialog again.
        awaitDialog(page, shown -> shown instanceof AlertDialog && shown != retry);
        assertEquals(6, calls.get());
    }

    /** Saves the test card of the home screen's Discuss feed (the newest test). */
    /** Saves the test card of the Discuss feed (the newest test); returns the test's id. */
    private String saveTheFeedsTest(HomeActivity home) {
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2, false);
        JsonArray tests = list("tests");
        String title = tests.get(tests.size() - 1).getAsJsonObject().get("title").getAsString();
        RecyclerView feed = home.findViewById(R.id.rvRecentQuestions);
        View[] card = new View[1];
        awaitUntil(() -> {
            // Each check measures and lays out the feed at 480 by 20000 pixels, so the cards that
            // have arrived exist as child views to search. A card missing from the data makes the
            // loop try again.
            feed.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            feed.layout(0, 0, 480, 20000);
            for (int i = 0; i < feed.getChildCount(); i++) {
                TextView text = feed.getChildAt(i).findViewById(R.id.tvTitle);
                if (text != null && title.contentEquals(text.getText()))
                    card[0] = feed.getChildAt(i);
            }
            return card[0] != null;
        });
        card[0].findViewById(R.id.llSave).performClick();
        awaitUntil(() -> count("savedItems", "type", "3") == 1);
        return tests.get(tests.size() - 1).getAsJsonObject().get("id").getAsString();
    }

    private RecommendedDocActivity openHub(Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendedDocActivity.class).putExtras(extras);
        // visible() attaches the hub to a window so isShown checks work; the idle lets the hub's
        // first posted work run.
        RecommendedDocActivity hub = Robolectric.buildActivity(RecommendedDocActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return hub;
    }

    private static void clickRow(RecyclerView list, int position) {
        // The adapter must hold more than position items before the list is laid out.
        awaitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // The list is measured at 480 pixels wide and at most 2000 tall, then laid out at its
        // measured height. Only a row placed within that height has a view holder; for any other
        // row the lookup returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void theHubShowsTheListsItIsGivenFetchesTrendingAndOpensAContent() {
        signInAsAsha();
        Bundle extras = new Bundle();
        // As the Learn tab sends them.
        extras.putString("recommended_content", "[{\"conId\":5003,\"type\":\"t\",\"title\":\"Fourier's law\"}]");
        extras.putString("trending_content", "[]");
        RecommendedDocActivity hub = openHub(extras);
        RecyclerView trending = hub.findViewById(R.id.rvTrending);
        awaitUntil(() -> trending.getAdapter() != null);
        assertEquals(3, trending.getAdapter().getItemCount());
        assertTrue(hub.findViewById(R.id.trendingLayout).isShown());

        clickRow(hub.findViewById(R.id.rvRecommended), 0);
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(ContentPageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(5003L, open.getLongExtra("conId", 0));
        assertEquals("Learn", open.getStringExtra("click_src_name"));

        clickRow(trending, 0);
        // The first trending row opens content 5002.
        assertEquals(5002L, shadowOf(hub).getNextStartedActivity().getLongExtra("conId", 0));

        // The Infinity banner leads to the subscription page.
        hub.findViewById(R.id.adCard).performClick();
        Intent upsell = shadowOf(hub).getNextStartedActivity();
        assertEquals(SubscriptionPaymentActivity.class.getName(), upsell.getComponent().getClassName());
        assertEquals("LearnTab Header Document", upsell.getStringExtra("source"));
    }

    @Test
    public void theViewedAndSavedTabsListWhatTheUserOpenedAndSaved() {
        // A new user, who has opened and saved nothing yet, saves a document and the feed's test.
        HomeActivity home = signUp("Meera Iyer", "meera@example.com", "meera-pass");
        save(openContent(5004L));
        String testId = saveTheFeedsTest(home);

        Bundle extras = new Bundle();
        extras.putBoolean("viewed", true);
        RecommendedDocActivity hub = openHub(extras);
        ViewPager pager = hub.findViewById(R.id.viewPager);
        // The "viewed" extra makes the hub open on page 1. Its list holds one item, the only
        // document this new user opened.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView viewed = pager.findViewById(R.id.rvDocs);
        awaitUntil(() -> viewed.getAdapter() != null);
        assertEquals(1, viewed.getAdapter().getItemCount());

        // Going back to tab 0 and clicking the saved card moves the pager to page 2.
        hub.setCurrentTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        hub.findViewById(R.id.cvSavedVideoDocs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        ListView saved = null;
        // Among the hub's fragments, the saved one is picked by its "saved" argument, and its list
        // view is used.
        for (androidx.fragment.app.Fragment f : hub.getSupportFragmentManager().getFragments())
            if (f.getArguments() != null && f.getArguments().getBoolean("saved"))
                saved = f.requireView().findViewById(R.id.lvSaved);
        // An effectively final copy, so the lambda can use it.
        ListView savedList = saved;
        awaitUntil(() -> savedList.getAdapter().getCount() == 1);
        assertEquals("Hooke's law", ((TextView) savedList.getAdapter().getView(0, null, savedList).findViewById(R.id.tvSavedTitle)).getText().toString());

        // The saved list has both; its test row opens the test's instructions.
        SavedListActivity list = openSavedList(home);
        ListView rows = list.findViewById(R.id.lvCustomList);
        awaitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Row order is not assumed: only the row whose type label reads as a test is clicked.
        for (int i = 0; i < 2; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (list.getString(R.string.saved_type_test).contentEquals(((TextView) row.findViewById(R.id.tvSavedType)).getText()))
                row.performClick();
        }
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(com.valmerix.activity.TestInstructionsActivity.class.getName(), open.getComponent().getClassName());
        // The instructions screen receives the saved test's id as "quizId".
        assertEquals(testId, open.getStringExtra("quizId"));
    }
}
