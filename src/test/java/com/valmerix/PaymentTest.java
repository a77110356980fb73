/*
 * Drives the subscription page and the screens it leads to under Robolectric, against the test
 * server that AppTestBase provides. It then checks the records that server keeps (orders, users,
 * feedback and others) and the app's own state. A purchase goes openPage, which waits until prices
 * have loaded, then proceedToPay, which picks the annual plan and builds PaymentOptionActivity
 * from the intent the page started. payWith then runs the gateway activity and hands its result
 * back. The gateway classes answer unpaid unless a test calls answerPaid(true), and the After
 * method turns that back off so no test inherits another's answer.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hbb20.CountryCodePicker;
import com.paytm.pgsdk.TransactionManager;
import com.payu.payuui.Activity.PayUBaseActivity;
import com.valmerix.activity.OTPInputActivity;
import com.valmerix.activity.PaymentOptionActivity;
import com.valmerix.activity.PhoneVerifyActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.gatemech.R;
import com.valmerix.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The subscription page, paying for a plan, the payment result and phone verification. */
public class PaymentTest extends AppTestBase {

    @Before
    public void startFacebookSdk() {
        // On a device the SDK's FacebookInitProvider does this; Robolectric starts no providers.
        com.facebook.FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Both gateway answers are set through static calls, so they outlive a test; resetting them
     * here keeps a paid answer from carrying into the next test.
     */
    @After
    public void billingAnswersUnpaidAgain() {
        PayUBaseActivity.answerPaid(false);
        TransactionManager.answerPaid(false);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Fires the alarm that the app set with the request code, as its time comes. */
    private static void fireAlarm(int requestCode) throws Exception {
        // Only the first alarm whose PendingIntent has the request code is sent, and the main
        // looper is idled so the work it triggers runs before the caller checks notifications.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) {
                alarm.operation.send();
                idle();
                return;
            }
        // No alarm with that request code is scheduled, so the test fails here.
        throw new AssertionError("no alarm " + requestCode);
    }

    /** The page as the Learn tab's premium banner opens it (catId, catName, courseId). */
    private SubscriptionPaymentActivity openPage(String catId) {
        // The same three extras the premium banner passes; the catId chooses the category whose
        // plans are priced.
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", "Mechanical Engineering");
        bundle.putString("courseId", "0");
        Intent intent = new Intent(app(), SubscriptionPaymentActivity.class).putExtras(bundle);
        SubscriptionPaymentActivity page = Robolectric.buildActivity(SubscriptionPaymentActivity.class, intent).setup().get();
        // The price views start without the rupee sign and get it once the server's plans arrive,
        // so the sign marks a loaded page that tests may read.
        awaitUntil(() -> text(page, R.id.tvAnnualPrice).startsWith("\u20b9"));
        return page;
    }

    /** The next intent that the activity started and that matches, waiting for it. */
    private static Intent started(Activity from, java.util.function.Predicate<Intent> match) {
        // found carries the match out of the lambda, which can only write to an effectively final
        // holder.
        Intent[] found = new Intent[1];
        StringBuilder seen = new StringBuilder();
        awaitUntil(() -> {
            Intent next;
            // Each call pops one started intent, so the ones that don't match are dropped for good
            // and a later call to started sees only later intents.
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                seen.append(next).append(' ');
                if (match.test(next)) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Runs the tasks now queued on the main looper, so posted UI work takes effect before the next
     * check.
     */
    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Finds the user in the server's users list by userId; the test fails if there is none.
     */
    private JsonObject user(int id) {
        for (JsonElement e : list("users"))
            if (e.getAsJsonObject().get("userId").getAsInt() == id)
                return e.getAsJsonObject();
        throw new AssertionError("no user " + id);
    }

    /** Chooses the annual plan and taps "Proceed to pay": the payment options for request 100. */
    private PaymentOptionActivity proceedToPay(SubscriptionPaymentActivity page, Intent[] started) {
        // The plan is selected first, so the options screen is opened for the annual price.
        page.findViewById(R.id.llAnnual).performClick();
        page.findViewById(R.id.cvProceedToPay).performClick();
        // The page starts the options screen for a result; the intent is handed back through
        // started so the test can later return a result to the page under that same intent.
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        started[0] = intent;
        assertEquals(PaymentOptionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PaymentOptionActivity.class, intent).setup().get();
    }

    /** Taps a payment method and returns the gateway screen that it starts, run to its answer. */
    private Activity payWith(PaymentOptionActivity options, int position) {
        ListView list = options.findViewById(R.id.lvPaymentOptions);
        // The position selects the payment method; the tests use 0, which leads to
        // PayUBaseActivity.
        list.performItemClick(list.getChildAt(position), position, position);
        // The gateway starts once the order is made; screens that others start meanwhile are passed over.
        Intent gateway = started(options, i -> i.getComponent() != null && PayUBaseActivity.class.getName().equals(i.getComponent().getClassName()));
        Activity payu = Robolectric.buildActivity(PayUBaseActivity.class, gateway).setup().get();
        // The gateway activity finishes itself once it has answered, so after this its result code
        // and intent are set.
        awaitUntil(payu::isFinishing);
        // Robolectric does not route one activity's result to another, so the gateway's result is
        // handed to the options screen by hand.
        shadowOf(options).receiveResult(gateway, shadowOf(payu).getResultCode(), shadowOf(payu).getResultIntent());
        return payu;
    }

    @Test
    public void viewPlansWithTheWalletMoneyTakenOff() {
        // Asha (user 1) has 150 in her wallet.
        signInAsAsha();
        SubscriptionPaymentActivity page = openPage("1");
        // Mechanical: 499 / 2999 / 4999, less Asha's 150 wallet money.
        assertEquals("\u20b9349", text(page, R.id.tvMonthlyPrice));
        assertEquals("\u20b92849", text(page, R.id.tvAnnualPrice));
        assertTrue(text(page, R.id.tvItemTitle).contains("Mechanical"));
        // The page is reached for a sub-category too: its exam's plan.
        SubscriptionPaymentActivity sub = openPage("11");
        assertEquals("\u20b92849", text(sub, R.id.tvAnnualPrice));
    }

    @Test
    public void choosingAPlanIsRecordedAndShowsItsPrice() {
        signInAsAsha();
        SubscriptionPaymentActivity page = openPage("1");
        page.findViewById(R.id.llAnnual).performClick();
        // The plan choice is sent to the server in the background, so the test waits for the event
        // before reading it.
        awaitUntil(() -> list("pageEvents").size() > 0);
        assertEquals("Sub_plan_yearly", list("pageEvents").get(0).getAsJsonObject().get("actionType").getAsString());
        // The pay button now shows the annual price after the wallet: 2999 - 150 = 2849.
        assertEquals("\u20b92849", text(page, R.id.tvPayNow));
        assertTrue(text(page, R.id.tvPayNowText).endsWith(" plan"));

    }

    @Test
    public void aCouponChangesThePricesAndAnUnknownCodeIsRefused() {
        signInAsAsha();
        SubscriptionPaymentActivity page = openPage("1");
        page.findViewById(R.id.llAnnual).performClick();
        page.findViewById(R.id.tvApplyReferral).performClick();
        // shownDialog picks, out of the dialogs the page has shown, the one holding the coupon
        // box.
        AlertDialog dialog = (AlertDialog) shownDialog(page, shown -> shown.findViewById(R.id.etCoupon) != null);
        ((EditText) dialog.findViewById(R.id.etCoupon)).setText("NOPE1");
        dialog.findViewById(R.id.tvApplyCoupon).performClick();
        // The refusal comes in its own dialog; excluding dialog keeps the coupon dialog from
        // matching.
        Dialog refused = awaitDialog(page, shown -> shown != dialog && shown.findViewById(R.id.messageText) != null);
        assertTrue(text(refused.findViewById(R.id.messageText).getRootView(), R.id.messageText).contains("expired or is invalid"));
        // A refused code leaves the annual price as before: 2999 less the 150 wallet.
        assertEquals("\u20b92849", text(page, R.id.tvAnnualPrice));

        page.findViewById(R.id.tvApplyReferral).performClick();
        AlertDialog again = (AlertDialog) shownDialog(page, shown -> shown != dialog && shown.findViewById(R.id.etCoupon) != null);
        ((EditText) again.findViewById(R.id.etCoupon)).setText("SAVE200");
        again.findViewById(R.id.tvApplyCoupon).performClick();
        // 2999 - 200 coupon - 150 wallet.
        awaitUntil(() -> text(page, R.id.tvAnnualPrice).equals("\u20b92649"));
        // The accepted code is kept in the default shared preferences under valid_coupon_code.
        assertEquals("SAVE200", PreferenceManager.getDefaultSharedPreferences(app()).getString("valid_coupon_code", ""));
    }

    @Test
    public void aGiftCodeMakesTheUserAMemberOnce() {
        signInAsAsha();
        SubscriptionPaymentActivity page = openPage("1");
        page.findViewById(R.id.llAnnual).performClick();
        page.findViewById(R.id.tvApplyReferral).performClick();
        AlertDialog dialog = (AlertDialog) shownDialog(page, shown -> shown.findViewById(R.id.etCoupon) != null);
        ((EditText) dialog.findViewById(R.id.etCoupon)).setText("GIFT-ME-2026");
        dialog.findViewById(R.id.tvApplyCoupon).performClick();
        // The server marks the user subscribed as soon as it takes the gift code.
        awaitUntil(() -> user(1).has("isSubscribed") && user(1).get("isSubscribed").getAsBoolean());
        // The server records the gift before it answers: the test also waits for the app's popup,
        // so the answer is not handled (the loading dialog torn down) during the next test.
        awaitDialog(page, shown -> shown.findViewById(R.id.message) != null
                && ((TextView) shown.findViewById(R.id.message)).getText().toString().startsWith("Gift code applied"));
        // The list held one subscription beforehand, so the gift adds exactly one.
        assertEquals(1, list("subscriptions").size() - 1);
        // The gift code now records user 1 in usedBy.
        assertEquals(1, list("giftCodes").get(0).getAsJsonObject().get("usedBy").getAsInt());
    }

    @Test
    public void giftAPlanSendsTheGiftFieldsToThePayment() {
        signInAsAsha();
        SubscriptionPaymentActivity page = openPage("1");
        page.findViewById(R.id.llAnnual).performClick();
        page.findViewById(R.id.tvGiftToSomeone).performClick();
        Dialog form = shownDialog(page, shown -> shown.findViewById(R.id.etName) != null);
        ((EditText) form.findViewById(R.id.etName)).setText("Meera");
        ((EditText) form.findViewById(R.id.etEmail)).setText("meera@example.com");
        ((EditText) form.findViewById(R.id.etPhone)).setText("9876543210");
        // Submitting the form goes straight to the payment options, carrying the recipient's email
        // as GiftEmail and purchaseType 2.
        form.findViewById(R.id.btnSubmit).performClick();
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(PaymentOptionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("meera@example.com", intent.getStringExtra("GiftEmail"));
        assertEquals(2, intent.getIntExtra("purchaseType", 0));
    }

    @Test
    public void askSomeoneElseToPayMakesALink() {
        signInAsAsha();
        SubscriptionPaymentActivity page = openPage("1");
        page.findViewById(R.id.llAnnual).performClick();
        page.findViewById(R.id.tvAskToPay).performClick();
        // The link is made on the server, and the message the page shows for sharing ends with its
        // id.
        awaitUntil(() -> list("paymentLinks").size() == 1);
        String id = list("paymentLinks").get(0).getAsJsonObject().get("id").getAsString();
        Dialog link = awaitDialog(page, shown -> shown.findViewById(R.id.tvCopy) != null);
        assertTrue(text(link.findViewById(R.id.tvMessage).getRootView(), R.id.tvMessage).endsWith(id));
    }

    @Test
    public void helpWithBuyingSubmitsTheProblem() {
        signInAsAsha();
        SubscriptionPaymentActivity page = openPage("1");
        page.findViewById(R.id.tvContactUs).performClick();
        AlertDialog help = (AlertDialog) shownDialog(page, shown -> shown.findViewById(R.id.lvOptions) != null);
        ListView options = help.findViewById(R.id.lvOptions);
        // Option 3 is chosen by position and id alone, with no row view.
        options.performItemClick(null, 3, 3);
        EditText comment = help.findViewById(R.id.etComment);
        // The text ends with a doubled d; the delete key sent below must remove one of them, so
        // the stored text shows that the key reached the box.
        comment.setText("My card is refusedd");
        // A key typed in the box, here delete, reaches it.
        comment.setSelection(comment.length());
        comment.requestFocus();
        idle();
        // Sent to the dialog, the key goes to its focused view, the comment box, where the cursor
        // sits at the end.
        help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        help.findViewById(R.id.tvSubmitProblem).performClick();
        awaitUntil(() -> list("paymentProblems").size() == 1);
        assertEquals("My card is refused", list("paymentProblems").get(0).getAsJsonObject().get("textData").getAsString());
    }

    @Test
    public void theExitSurveySendsTheReasonOnEveryFifthBack() {
        signInAsAsha();
        // The user has left the page five times before.
        for (int i = 0; i < 5; i++)
            openPage("1").onBackPressed();
        SubscriptionPaymentActivity page = openPage("1");
        page.onBackPressed();
        // On the sixth back press the page does not finish; it shows the list of reasons instead.
        assertFalse(page.isFinishing());
        AlertDialog reasons = (AlertDialog) shownDialog(page, shown -> shown instanceof AlertDialog && ((AlertDialog) shown).getListView() != null);
        reasons.getListView().performItemClick(null, 2, 2);
        AlertDialog reason = (AlertDialog) shownDialog(page, shown -> shown.findViewById(R.id.etUserInput) != null);
        // Lets the input dialog finish showing before its text is set.
        idle();
        ((EditText) reason.findViewById(R.id.etUserInput)).setText("next month");
        reason.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitUntil(() -> list("feedback").size() == 1);
        assertTrue(list("feedback").get(0).getAsJsonObject().get("message").getAsString().contains("I will buy later next month"));
        // The page finishes only after the reason has been sent.
        assertTrue(page.isFinishing());
        // The next back press just closes the page.
        SubscriptionPaymentActivity next = openPage("1");
        next.onBackPressed();
        assertTrue(next.isFinishing());
    }

    @Test
    public void aSubscriberSeesTheReferralCardAndClaims() {
        // Ravi (user 2) already has the Mechanical plan.
        signIn("ravi@example.com", "ravi-pass");
        SubscriptionPaymentActivity page = openPage("1");
        // The referral message is filled in once the server answers, and it names the user's
        // referral code.
        awaitUntil(() -> text(page, R.id.tvReferralMessage).contains("RAVI2"));
        page.findViewById(R.id.tvClaim).performClick();
        awaitUntil(() -> list("referralClaims").size() == 1);
        // The claim ends with a toast confirming it was received.
        awaitUntil(() -> ShadowToast.showedToast("We have received your request and will contact you soon"));
    }

    @Test
    public void payingByCardAnswersUnpaidAndLeavesTheUserUnsubscribed() {
        signInAsAsha();
        SubscriptionPaymentActivity page = openPage("1");
        Intent[] started = new Intent[1];
        PaymentOptionActivity options = proceedToPay(page, started);
        // purchaseType 2 is also what the gift flow sends, so the plain purchase and the gift go
        // through the same payment path.
        assertEquals(2, started[0].getIntExtra("purchaseType", 0));
        // The gateway answers unpaid by default, so the options screen stays open and shows a
        // cancellation toast.
        payWith(options, 0);
        assertEquals("Transaction Cancelled", ShadowToast.getTextOfLatestToast());
        assertFalse(options.isFinishing());
        JsonObject order = list("orders").get(0).getAsJsonObject();
        // The order is for the annual price after the wallet, 2999 - 150 = 2849, and it stays
        // pending because nothing was paid.
        assertEquals("2849", order.get("amount").getAsString());
        assertEquals("pending", order.get("status").getAsString());
        assertFalse(user(1).has("isSubscribed") && user(1).get("isSubscribed").getAsBoolean());
    }

    @Test
    public void aPaymentThatTheGatewayRecordsSubscribesTheUserAndShowsSuccess() {
        signInAsAsha();
        SubscriptionPaymentActivity page = openPage("1");
        Intent[] started = new Intent[1];
        PaymentOptionActivity options = proceedToPay(page, started);
        PayUBaseActivity.answerPaid(true);
        payWith(options, 0);
        // A paid answer makes the options screen finish with RESULT_OK and a txnId in its result.
        assertTrue(options.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(options).getResultCode());
        String txnId = shadowOf(options).getResultIntent().getStringExtra("txnId");
        // The options screen's result is passed to the page under the intent that started it, as
        // the system would do on a device.
        shadowOf(page).receiveResult(started[0], Activity.RESULT_OK, shadowOf(options).getResultIntent());
        awaitUntil(() -> page.findViewById(R.id.paymentSuccess).getVisibility() == View.VISIBLE);
        assertEquals("Transaction Id: " + txnId, text(page, R.id.tvSuccessTxnId));
        assertTrue(user(1).get("isSubscribed").getAsBoolean());
        assertTrue(UserSession.getInstance(app()).getUserData().isSubscribed());
        // The session is refreshed with the new plan, giving three active subscriptions.
        assertEquals(3, UserSession.getInstance(app()).getUserData().getActiveSubscriptions().size());
    }

    @Test
    public void aFailedResultShowsTheFailurePanelAndSetsTheReminder() throws Exception {
        signInAsAsha();
        SubscriptionPaymentActivity page = openPage("1");
        Intent[] started = new Intent[1];
        proceedToPay(page, started);
        // A result code other than RESULT_OK, together with a transaction id, is enough to bring
        // up the failure panel.
        shadowOf(page).receiveResult(started[0], 3, new Intent().putExtra("txnId", "PAYU1"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.paymentFailure).getVisibility());
        assertEquals("Transaction Id: PAYU1", text(page, R.id.tvFailureTxnId));
        // The failure is remembered in the default shared preferences as failed_status.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("failed_status", false));
        // The reminder (alarm -273) tells of the failed purchase.
        fireAlarm(-273);
        android.app.NotificationManager nm = (android.app.NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(-273));
        // A return URI for a payment the server never recorded shows failure, not success.
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("https://acme.example/success/a/b/NOSUCH/c/tok"));
        SubscriptionPaymentActivity returned = Robolectric.buildActivity(SubscriptionPaymentActivity.class, back.putExtra("catId", "1")).setup().get();
        // The page's check of the payment is answered: its placeholder goes.
        awaitUntil(() -> returned.findViewById(R.id.rlPlaceholder).getVisibility() == View.GONE);
        assertEquals(View.GONE, returned.findViewById(R.id.paymentSuccess).getVisibility());
    }

    @Test
    public void paytmAnswersCancelledAndTheCancellationIsReported() {
        signInAsAsha();
        SubscriptionPaymentActivity page = openPage("1");
        PaymentOptionActivity options = proceedToPay(page, new Intent[1]);
        ListView list = options.findViewById(R.id.lvPaymentOptions);
        // Row 5 starts the Paytm flow; with its default answer the order it creates ends up
        // cancelled, and failed_status is set.
        list.performItemClick(null, 5, 5);
        awaitUntil(() -> list("orders").size() == 1
                && "cancelled".equals(list("orders").get(0).getAsJsonObject().get("status").getAsString()));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("failed_status", false));

        // Made to answer paid, Paytm's callback records the order and the app's check finds it.
        TransactionManager.answerPaid(true);
        // A second click makes a second order, index 1, which this time the callback records as
        // paid.
        list.performItemClick(null, 5, 5);
        awaitUntil(options::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(options).getResultCode());
        assertEquals("paid", list("orders").get(1).getAsJsonObject().get("status").getAsString());
    }

    /**
     * Finds the showing dialog that holds the currency list, returning null until such a dialog
     * appears.
     */
    private static androidx.recyclerview.widget.RecyclerView currencyList() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.rvPaymentOptions) != null)
                return d.findViewById(R.id.rvPaymentOptions);
        return null;
    }

    @Test
    public void payPalOpensTheCheckoutInTheBrowser() {
        signInAsAsha();
        SubscriptionPaymentActivity page = openPage("1");
        PaymentOptionActivity options = proceedToPay(page, new Intent[1]);
        ListView list = options.findViewById(R.id.lvPaymentOptions);
        list.performItemClick(null, 6, 6);
        awaitUntil(() -> currencyList() != null);
        androidx.recyclerview.widget.RecyclerView currencies = currencyList();
        // A RecyclerView makes no child views until it is measured and laid out, so without these
        // calls getChildAt(0) would return null.
        currencies.measure(0, 0);
        currencies.layout(0, 0, 1000, 1000);
        currencies.getChildAt(0).findViewById(R.id.cvOption).performClick();
        // The checkout opens with a VIEW intent whose URL ends in the txnid the server stored for
        // the order.
        Intent browser = started(options, i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertTrue(browser.getDataString().endsWith(list("orders").get(0).getAsJsonObject().get("txnid").getAsString()));
    }

    @Test
    public void verifyAPhoneNumberWithTheCodeSentToIt() {
        // A new user has no verified phone: after paying, the page asks for one.
        signUp("Meera Iyer", "meera@example.com", "meera-pass");
        SubscriptionPaymentActivity page = openPage("1");
        Intent[] started = new Intent[1];
        PaymentOptionActivity options = proceedToPay(page, started);
        PayUBaseActivity.answerPaid(true);
        payWith(options, 0);
        shadowOf(page).receiveResult(started[0], Activity.RESULT_OK, shadowOf(options).getResultIntent());
        // After the success result, a user with no verified phone is sent to PhoneVerifyActivity.
        Intent intent = started(page, i -> i.getComponent() != null && i.getComponent().getClassName().equals(PhoneVerifyActivity.class.getName()));
        PhoneVerifyActivity verify = Robolectric.buildActivity(PhoneVerifyActivity.class, intent).setup().get();
        ((CountryCodePicker) verify.findViewById(R.id.ccp)).setCountryForPhoneCode(91);
        ((EditText) verify.findViewById(R.id.etPhone)).setText("9876543210");
        // Continuing asks the server for a code and starts the code-entry screen for a result.
        verify.findViewById(R.id.tvContinue).performClick();
        Intent[] found = new Intent[1];
        awaitUntil(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next;
            // Request code 8751 marks the code-entry screen, and any other screen started for a
            // result is skipped.
            while ((next = shadowOf(verify).getNextStartedActivityForResult()) != null)
                if (next.requestCode == 8751)
                    found[0] = next.intent;
            return found[0] != null;
        });
        Intent otpIntent = found[0];
        String code = list("otps").get(0).getAsJsonObject().get("code").getAsString();
        // The intent carries the same code that the server stored for this request.
        assertEquals(code, otpIntent.getStringExtra("securityCode"));

        OTPInputActivity otp = Robolectric.buildActivity(OTPInputActivity.class, otpIntent).setup().get();
        ((EditText) otp.findViewById(R.id.etOtp)).setText(code.equals("0000") ? "1111" : "0000");
        otp.findViewById(R.id.tvVerify).performClick();
        assertFalse(otp.isFinishing());
        // A wrong code keeps the screen open and shows the error text.
        assertEquals(View.VISIBLE, otp.findViewById(R.id.tvError).getVisibility());
        ((EditText) otp.findViewById(R.id.etOtp)).setText(code);
        otp.findViewById(R.id.tvVerify).performClick();
        assertTrue(otp.isFinishing());

        // The OTP screen's result goes back to the verify screen, which then finishes and marks
        // the phone as verified in the session.
        shadowOf(verify).receiveResult(otpIntent, shadowOf(otp).getResultCode(), null);
        awaitUntil(verify::isFinishing);
        assertTrue(UserSession.getInstance(app()).getUserData().isMobileVerified());
        // User 3 is the one signed up in this test, and the ISD code 91 chosen in the picker is
        // stored with it.
        assertEquals("91", user(3).get("isdCode").getAsString());
    }

    @Test
    public void remindersOpenThePageForTheirCategory() throws Exception {
        signInAsAsha();
        // Proceeding to pay sets a reminder (alarm 1140) to come back and finish the purchase.
        proceedToPay(openPage("1"), new Intent[1]);
        fireAlarm(1140);
        android.app.NotificationManager nm = (android.app.NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's content intent holds the intent that reopens the page, and that
        // intent carries the category.
        Intent open = shadowOf(shadowOf(nm).getNotification(1140).contentIntent).getSavedIntent();
        assertEquals("1", open.getStringExtra("catId"));
        SubscriptionPaymentActivity page = Robolectric.buildActivity(SubscriptionPaymentActivity.class, open).setup().get();
        // Opened from the reminder, the page loads the same plans as before, with the annual price
        // at 2849.
        awaitUntil(() -> text(page, R.id.tvAnnualPrice).equals("\u20b92849"));
    }
}
