package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.b;
import androidx.appcompat.app.f;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.h;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.gatemech.R;
import com.valmerix.util.AppStateUtils;
import com.valmerix.util.AppUtils;
import com.valmerix.util.ProgressWheel;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;

@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity extends AppCompatActivity implements View.OnClickListener {

    private int pendingRequestCode;
    private String pendingMessage = "";
    // This is static, so the last click time is shared by every instance of this screen and
    // survives recreation.
    private static long lastClickTime = 0;
    private CountDownTimer countDownTimer;
    double discountAmount = 0.0;
    double discountAmount2 = 0.0;
    private NestedScrollView scrollView;
    private LinearLayout bottomLayout;

    // --- UI components ---
    private TextView actionButton;
    private TextView cancelText;
    private TextView cancelLabel;
    private TextView confirmLabel;

    private Button applyButton;
    private TextView couponDetailText2;
    private TextView errorText;
    private LinearLayout couponLayout2;

    private TextView durationView;
    private TextView discountView;
    private TextView crossedMonthlyPrice;

    private Button retryButton;

    private TextView bundleTitleView;
    private LinearLayout categoryCoursesLayout;
    private TextView benefitLabel;
    private TextView benefitText;

    private TextView ratingView;

    // --- Activity and session data ---
    private String catId;
    private String catName;
    private String courseId;
    private String inviteCode;
    private String trackingParams;
    private boolean faqExpanded;
    private String themeMode;
    private String currencyType;
    private boolean applyEmoney;
    private String contactUs;

    private FirebaseAnalytics analytics;
    private ProgressWheel progressWheel;
    private Dialog dialog;
    private b alertDialog;
    private String loaderType;
    private String couponCode2;
    private boolean isTrialShown;
    private b activeDialog;

    // Shows the FAQ list either in full or cut to groupCount. In the short form, the sixth
    // question can be shown faded and without an answer.
    private class FaqExpandableAdapter extends BaseExpandableListAdapter {
        private final ArrayList<SubscriptionPaymentData.BundleFAQ> faqs;
        private final boolean isFullList;
        int groupCount;

        FaqExpandableAdapter(ArrayList<SubscriptionPaymentData.BundleFAQ> faqList, boolean fullList) {
            this.faqs = faqList;
            this.isFullList = fullList;
        }

        @Override
        public String getChild(int groupPosition, int childPosition) {
            return this.faqs.get(groupPosition).getAnswer();
        }

        @Override
        public String getGroup(int groupPosition) {
            return this.faqs.get(groupPosition).getQuestion();
        }

        // The sixth question of the short list shows no answer under these conditions
        @Override
        public int getChildrenCount(int groupPosition) {
            // Keep this condition identical to the one in getGroupView, or the row will look
            // locked while still expanding to an answer, or the reverse. themeMode must be set
            // before the list is shown, because a null value throws here.
            return (isTrialShown
                    && groupPosition == 5
                    && !isFullList
                    && (themeMode.equalsIgnoreCase("dark_mode_no")
                    || pendingRequestCode == 16)) ? 0 : 1;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(SubscriptionPaymentActivity.this)
                        .inflate(R.layout.item_view_faq_group, parent, false);
            }

            FrameLayout parentLayout = convertView.findViewById(R.id.rlParent);
            CardView cardView = convertView.findViewById(R.id.mCardView);

            if (isFullList) {
                cardView.setBackgroundColor(getResources().getColor(R.color.dialog_white));
            } else {
                cardView.setBackgroundColor(getResources().getColor(R.color.white));
            }

            // Every branch sets both the enabled state and the foreground. Group views are
            // recycled, so a row reused at another position would otherwise keep the gradient and
            // disabled state.
            if (isTrialShown && groupPosition == 5 && !isFullList
                    && (themeMode.equalsIgnoreCase("dark_mode_no")
                    || pendingRequestCode == 16)) {
                parentLayout.setEnabled(false);
                parentLayout.setForeground(androidx.core.content.ContextCompat.getDrawable(
                        SubscriptionPaymentActivity.this,
                        R.drawable.ic_white_gradient));
            } else {
                parentLayout.setEnabled(true);
                parentLayout.setForeground(null);
            }

            TextView questionText = convertView.findViewById(R.id.tvFaqQuestion);
            String question = getGroup(groupPosition);
            questionText.setText(question);

            ImageView arrowIcon = convertView.findViewById(R.id.ivArrow);

            // This block runs on every rebind of an expanded group, for example while scrolling,
            // so one expansion can log the event more than once.
            if (isExpanded) {
                arrowIcon.setImageResource(R.drawable.ic_keyboard_arrow_up_20dp_orange);

                String analyticsKey;
                switch (groupPosition) {
                    case 0:
                        analyticsKey = "Sub_faq_what_is_valmerix_infinity";
                        break;
                    case 1:
                        analyticsKey = "Sub_faq_is_there_a_limit";
                        break;
                    case 2:
                        analyticsKey = "Sub_faq_what_is_level_of";
                        break;
                    case 3:
                        analyticsKey = "Sub_faq_does_valmerix_offer";
                        break;
                    case 4:
                        analyticsKey = "Sub_faq_will_all_of_the_courses";
                        break;
                    case 5:
                        analyticsKey = "Sub_faq_do_i_need_to_buy";
                        break;
                    case 6:
                        analyticsKey = "Sub_faq_should_i_join";
                        break;
                    case 7:
                        analyticsKey = "Sub_faq_which_all_payment";
                        break;
                    case 8:
                        analyticsKey = "Sub_faq_i_wasnt_able_to";
                        break;
                    case 9:
                        analyticsKey = "Sub_faq_can_valmerix_be_used";
                        break;
                    case 10:
                        analyticsKey = "Sub_faq_why_are_we_charging";
                        break;
                    case 11:
                        analyticsKey = "Sub_faq_what_all_is_included";
                        break;
                    // Positions past 11 log with an empty question key, so new FAQs need a case
                    // here to be told apart.
                    default:
                        analyticsKey = "";
                        break;
                }

                Bundle bundle = new Bundle();
                bundle.putString("Question", analyticsKey);
                analytics.logEvent("Sub_faq", bundle);

                logPageEvent(question, analyticsKey);

            } else {
                arrowIcon.setImageResource(R.drawable.ic_arrow_down_orange);
            }

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public int getGroupCount() {
            // The short list reports only the count given to setGroupCount, which is 0 until set.
            // That count must not exceed faqs.size(), or getGroup throws.
            if (isFullList) {
                return this.faqs == null ? 0 : this.faqs.size();
            }
            return this.groupCount;
        }

        public void setGroupCount(int groupCount) {
            this.groupCount = groupCount;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
            View view2;
            if (view == null) {
                view2 = LayoutInflater.from(SubscriptionPaymentActivity.this).inflate(R.layout.item_view_faq_answer, viewGroup, false);
            } else {
                view2 = view;
            }
            TextView textView = (TextView) view2.findViewById(R.id.tvFaqAnswer);
            // Newlines are turned into <br> before HTML parsing, which would otherwise collapse
            // them into spaces. If parsing fails, the raw text is shown with the <br> tags
            // visible.
            String child = getChild(groupPosition, childPosition).replaceAll("\n", "<br>");
            try {
                Spanned htmlToSpanned = AppUtils.htmlToSpanned(child);
                textView.setText(AppUtils.trimSequence(htmlToSpanned, 0, htmlToSpanned.length()));
            } catch (Exception e) {
                textView.setText(child);
            }
            // This makes links in the HTML answer open on tap.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            return view2;
        }
    }

    // Shows the course cards and reports clicks to the listener. The visible count can be kept
    // below the list size.
    private class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.CourseViewHolder> {
        private final ArrayList<Course> courses;
        private final OnItemClickListener courseClickListener;
        private int itemCount;

        CourseListAdapter(ArrayList<Course> courseList, OnItemClickListener listener) {
            this.courses = courseList;
            this.courseClickListener = listener;
            // The count starts at the full list size. setItemCount can lower it to show only the
            // first items, but it must never exceed courses.size(), or onBindViewHolder throws.
            this.itemCount = courseList == null ? 0 : courseList.size();
        }

        @Override
        public int getItemCount() {
            return this.itemCount;
        }

        private void notifyCourseClicked(CourseViewHolder viewHolder, View view) {
            courseClickListener.onItemClick(view, viewHolder.l());
        }

        public void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        @Override
        public void onBindViewHolder(CourseViewHolder holder, int position) {
            Course item = this.courses.get(position);
            // Glide is not started for a finishing or destroyed activity. With no image URL, a
            // recycled holder keeps whatever image it showed before.
            if (!SubscriptionPaymentActivity.this.isFinishing() && !SubscriptionPaymentActivity.this.isDestroyed() && !TextUtils.isEmpty(item.getImage())) {
                ((h) ((h) com.bumptech.glide.c.v(SubscriptionPaymentActivity.this).v(item.getImage()).d()).V(R.mipmap.no_image_icon)).y0(holder.imageView);
            }
            holder.titleView.setText(item.getTitle());
            // The shared "Includes: " prefix is dropped so only the counts appear on the card.
            holder.courseCountView.setText(AppUtils.includesText(String.valueOf(item.getDocCount()), String.valueOf(item.getQuizCount()), String.valueOf(item.getVidCount())).replace("Includes: ", ""));
        }

        @Override
        public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_course_vertical, parent, false);
            CourseViewHolder holder = new CourseViewHolder(view);
            // The position is read from the holder when the click happens, not when the holder is
            // created, so it stays right after items move.
            view.setOnClickListener(v -> notifyCourseClicked(holder, v));
            return holder;
        }
        class CourseViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            TextView courseCountView;
            CardView cardView;
            ImageView imageView;

            CourseViewHolder(View itemView) {
                super(itemView);
                this.titleView = itemView.findViewById(R.id.tvTitle);
                this.courseCountView = itemView.findViewById(R.id.tvCourseCount);
                this.cardView = itemView.findViewById(R.id.mCardView);
                this.imageView = itemView.findViewById(R.id.ivCourseImage);
            }
        }
    }

    // Forwards all arguments unchanged to handleHelpOption.
    public void populateListDialog(int[] selectedIndices,
                                   ListView listView,
                                   EditText editText,
                                   TextView linkDialog,
                                   TextView tvSendLater,
                                   TextView tvTitle,
                                   TextView tvMessage,
                                   boolean globalError,
                                   LinearLayout tvRetry,
                                   TextView tvDisclaimer,
                                   String[] array,
                                   View view) {
        handleHelpOption(
                selectedIndices,
                listView,
                editText,
                linkDialog,
                tvSendLater,
                tvTitle,
                tvMessage,
                globalError,
                tvRetry,
                tvDisclaimer,
                array,
                view
        );
    }
    // Forwards the contact list selection unchanged to onContactOptionSelected.
    public void onItemSelected(ListView listView, EditText editText, TextView linkDialog, TextView tvSendLater, TextView tvTitle, TextView tvMessage, String[] array, AdapterView adapterView, View view, int position, long id) {
        onContactOptionSelected(
                listView,
                editText,
                linkDialog,
                tvSendLater,
                tvTitle,
                tvMessage,
                array,
                adapterView,
                view,
                position,
                id);
    }

    // Dialogs are dismissed before the window goes away, so none outlives the activity. The timer
    // is cancelled so later ticks cannot touch destroyed views. super.onDestroy() runs last.
    @Override
    public void onDestroy() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        f alertDialog = this.alertDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        f activeDialog = this.activeDialog;
        if (activeDialog != null) {
            activeDialog.dismiss();
        }

        // Shared app state is cleared each time this screen is destroyed, including on a
        // configuration change.
        AppStateUtils.clear();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (scrollView != null) {
            // The view scrolls back to the top because the new intent loads fresh content into the
            // same view.
            scrollView.N(0, 0);
        }

        // Fields are replaced only when extras exist. Without extras, the previous values stay and
        // the details are still reloaded below. Missing ids default to "0".
        if (intent.getExtras() != null) {
            catId = intent.getExtras().getString("catId","0");
            catName = intent.getExtras().getString("catName","0");
            courseId = intent.getExtras().getString("courseId","0");
            faqExpanded = intent.getExtras().getBoolean("scrollTo", false);
            inviteCode = intent.getExtras().getString("inviteCode", "");
            String value = intent.getExtras().getString("url", "");
            String value2 = intent.getExtras().getString("source","");
            String value3 = intent.getExtras().getString("medium","");
            String value4 = intent.getExtras().getString("campaign","");
            String ref = intent.getExtras().getString("referrer","");
            String adText = intent.getExtras().getString("ad_text","");
            String idExtra = intent.getExtras().getString("id","");
            loaderType = intent.getExtras().getString("loader","");
            // This is false when the extra is absent.
            applyEmoney = intent.getExtras().getBoolean("apply_emoney");
            contactUs = intent.getExtras().getString("contactUs", "0");

            // Each non-empty value is added with a trailing ";", and empty values are skipped, so
            // positions are not fixed. For example, source "a" and campaign "b" alone give "a;b;".
            // With no values, the result is "".
            StringBuilder trackingBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(value)) {
                trackingBuilder.append(value).append(";");
            }
            if (!TextUtils.isEmpty(value2)) {
                trackingBuilder.append(value2).append(";");
            }
            if (!TextUtils.isEmpty(value3)) {
                trackingBuilder.append(value3).append(";");
            }
            if (!TextUtils.isEmpty(value4)) {
                trackingBuilder.append(value4).append(";");
            }
            if (!TextUtils.isEmpty(ref)) {
                trackingBuilder.append(ref).append(";");
            }
            if (!TextUtils.isEmpty(adText)) {
                trackingBuilder.append(adText).append(";");
            }
            if (!TextUtils.isEmpty(idExtra)) {
                trackingBuilder.append(idExtra).append(";");
            }
            trackingParams = trackingBuilder.toString();

        }
        loadSubscriptionDetails();
    }
}
