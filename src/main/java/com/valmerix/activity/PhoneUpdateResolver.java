/*
 * Handles the reply to saving the user's phone number. Status 200 logs an analytics event and
 * writes the ISD code, number and verified flag into the stored user data. It then finishes the
 * activity with RESULT_OK and the number as its data. Any other status shows a retry dialog whose
 * retry sends the number again through updatePhone, using the code and number kept on this
 * resolver.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.UserSession;

class PhoneUpdateResolver extends ResponseResolver<StatusMessage> {
    /**
     * The code and number are the values sent in the request; they are reused for the user record,
     * the result data and any retry.
     */
    final String isdCode;

    final String phone;

    final UserSession userSession;

    final PhoneVerifyActivity activity;

    PhoneUpdateResolver(PhoneVerifyActivity verifyActivity, Activity context, boolean showProgress, boolean showError, String apiName, String params, UserSession session, String isdCode, String phone) {
        super(context, showProgress, showError, apiName, params);
        activity = verifyActivity;
        userSession = session;
        this.isdCode = isdCode;
        this.phone = phone;
    }

    @Override
    public void failure(APIError error) {}

    @Override
    public void success(StatusMessage statusMessage) {
        if(statusMessage.getStatus() == 200) {
            activity.analytics.logEvent("Phone_Number_screen_verified", null);
            UserData userData = userSession.getUserData();
            userData.setIsdCode(isdCode);
            userData.setPhone(phone);
            userData.setMobileVerified(true);
            userSession.setUserData(userData);
            Intent returnIntent = new Intent();
            // The result data joins the ISD code and number with a hyphen: "44" and "12345" give
            // "44-12345", the same form the request sent.
            returnIntent.setData(Uri.parse(isdCode + "-" + phone));
            activity.setResult(Activity.RESULT_OK, returnIntent);
            activity.finish();
        } else {
            CommonDialog2 dialog = CommonDialog2.getInstance(activity);
            String hintStr = activity.getString(R.string.retry);
            dialog.showDialog(activity.getString(R.string.error), statusMessage.getMessage(), hintStr, activity.getString(R.string.cancel), false, new PhoneRetryDialogListener(this));
        }
    }
}
