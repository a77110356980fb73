/*
 * Collects a request to create a course from a form, checks it, and posts it to the server. On
 * success it shows a thank-you dialog that links to one course, and the screen closes when that
 * dialog goes away. onCreate wires the back button, looks up the form fields and attaches the
 * submit handler. The submit handler checks the designation radio group first, then runs the field
 * checks in order, builds a parameter map and enqueues the call. The dialog is kept in a field so
 * that the course card's click handler and onDestroy can dismiss it.
 */
package com.valmerix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.CreateCourseBinding;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.FormValidator;
import com.valmerix.util.UserSession;
import com.valmerix.util.ViewUtils;

public class CreateCourseActivity extends BaseActivity {
    private EditText emailInput;
    private FormValidator validator;
    private CreateCourseBinding binding;
    private RadioGroup designationGroup;
    private EditText messageInput;
    private EditText nameInput;
    private EditText phoneInput;
    private EditText qualificationInput;
    private EditText titleInput;
    /**
     * Built only inside the success callback, so it stays null until a request succeeds; onDestroy
     * checks for that null, and the card click only runs once it is set.
     */
    private AlertDialog courseDialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        this.binding = CreateCourseBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        findViewById(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CreateCourseActivity.this.finish();
            }
        });
        // Created with this activity as context; each validate call below takes the field it
        // checks plus, for required fields, the message to show.
        this.validator = new FormValidator(this);
        this.designationGroup = findViewById(R.id.rgDesignation);
        this.nameInput = findViewById(R.id.etName);
        this.emailInput = findViewById(R.id.etEmail);
        this.messageInput = findViewById(R.id.etMessage);
        this.phoneInput = findViewById(R.id.etPhone);
        this.titleInput = findViewById(R.id.etTitle);
        this.qualificationInput = findViewById(R.id.etQualification);
        this.binding.toolbarLayout.toolbarTitle.setText(R.string.create_a_course);
        ((Button) findViewById(R.id.btnSubmit)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // RadioGroup returns -1 when no button is checked, so the user must pick student
                // or teacher before any field is validated.
                if (CreateCourseActivity.this.designationGroup.getCheckedRadioButtonId() == -1) {
                    CommonDialog.getInstance(CreateCourseActivity.this).showDialog(null, "Please select whether you a student or a teacher", "OK", false, new CommonDialog.DialogActionListener() {
                        public void onButtonClick() {
                        }
                    });
                } else if (CreateCourseActivity.this.validator.validateName(CreateCourseActivity.this.nameInput) && CreateCourseActivity.this.validator.validatePhone(CreateCourseActivity.this.phoneInput) && CreateCourseActivity.this.validator.validateEmail(CreateCourseActivity.this.emailInput) && CreateCourseActivity.this.validator.validateRequired(CreateCourseActivity.this.titleInput, "The title for the course is required") && CreateCourseActivity.this.validator.validateRequired(CreateCourseActivity.this.qualificationInput, "Your qualifications are required") && CreateCourseActivity.this.validator.validateRequired(CreateCourseActivity.this.messageInput, "The message is required")) {
                    // The checks above are joined with &&, so they stop at the first failing field
                    // in the order name, phone, email, title, qualification, message, and the
                    // request is built only when all pass. Any checked id other than rbStudent
                    // counts as Teacher.
                    String designation = CreateCourseActivity.this.designationGroup.getCheckedRadioButtonId() == R.id.rbStudent ? "Student" : "Teacher";
                    // Packs title, message, designation and qualification into one
                    // newline-separated string, e.g. title "Java", message "Intro", Student and
                    // qualification "BSc" give "Title: Java\nIntro\n Student\nBSc"; the
                    // designation line starts with a space.
                    String message = "Title: " + CreateCourseActivity.this.titleInput.getText().toString().trim() + "\n" + CreateCourseActivity.this.messageInput.getText().toString().trim() + "\n " + designation + "\n" + CreateCourseActivity.this.qualificationInput.getText().toString().trim();
                    // Every text value is trimmed before it is sent, and the session token comes
                    // from UserSession.
                    CommonParams params = new CommonParams.Builder().add("token", UserSession.getInstance(CreateCourseActivity.this).getToken()).add("apiKey", "YOUR_API_KEY").add("UserName", CreateCourseActivity.this.nameInput.getText().toString().trim()).add("emailId", CreateCourseActivity.this.emailInput.getText().toString().trim()).add("message", message).add("contactNumber", CreateCourseActivity.this.phoneInput.getText().toString().trim()).build();
                    // The call runs asynchronously, and success or failure below runs once
                    // ResponseResolver has handled the response.
                    RestClient.getNewApiInterface().applyForCourseCreation(params.getMap()).enqueue(new ResponseResolver<StatusMessage>(CreateCourseActivity.this, true, true, "ApplyForCourseCreation", params.toString()) {
                        public void success(StatusMessage result) {
                            // The card is inflated without a parent, so its layout params are set
                            // by hand.
                            View courseView = LayoutInflater.from(CreateCourseActivity.this).inflate(R.layout.item_view_course2, null);
                            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the card fills the
                            // width and wraps its height, with 10dp margins on left, right and
                            // bottom.
                            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(-1, -2);
                            int margins = ViewUtils.dpToPx(CreateCourseActivity.this, 10);
                            cardParams.setMargins(margins, 0, margins, margins);
                            ((CardView) courseView.findViewById(R.id.mCardView)).setLayoutParams(cardParams);
                            ((TextView) courseView.findViewById(R.id.tvTitle)).setText(R.string.how_to_create_course);
                            ((ImageView) courseView.findViewById(R.id.ivCourseImage)).setImageResource(R.drawable.ic_valmerix_80dp);
                            courseView.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Tapping the card opens a fixed course id and dismisses the
                                    // dialog, and through the dismiss listener that also finishes
                                    // this activity.
                                    CourseNavigator.openCourse(CreateCourseActivity.this, "12945");
                                    CreateCourseActivity.this.courseDialog.dismiss();
                                }
                            });
                            // The dialog is assigned before it is shown, so the field is already
                            // set when the card's click handler reads it.
                            CreateCourseActivity.this.courseDialog = new AlertDialog.Builder(CreateCourseActivity.this).setTitle("Thank you").setCancelable(true).setView(courseView).setMessage("Your request has been received, and you would receive a mail shortly.\n\nMeanwhile, have a look at this course to get started:").create();
                            // Every way of closing the dialog finishes the activity, including the
                            // back key or an outside touch, since it is cancelable and cancel goes
                            // through dismiss.
                            CreateCourseActivity.this.courseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                public void onDismiss(DialogInterface dialog) {
                                    CreateCourseActivity.this.finish();
                                }
                            });
                            // The response may arrive after the user has left the screen, and in
                            // that case the dialog is not shown on a finishing activity.
                            if (!CreateCourseActivity.this.isFinishing()) {
                                CreateCourseActivity.this.courseDialog.show();
                            }
                        }

                        public void failure(APIError error) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Dismisses the dialog if one was created so it does not outlive the window; its dismiss
     * listener then calls finish on an activity that is already going away.
     */
    public void onDestroy() {
        if (this.courseDialog != null) {
            this.courseDialog.dismiss();
        }
        super.onDestroy();
    }
}
