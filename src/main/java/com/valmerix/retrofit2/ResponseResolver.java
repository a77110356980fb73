/*
 * Base Retrofit callback for screen-bound calls. It can open a loading dialog when constructed,
 * dismisses the dialog when the call ends, and passes a successful body to success. Error
 * responses are parsed by ErrorUtils and transport exceptions by resolveNetworkError, and both go
 * to fireError. fireError may send a feedback report with device and user details, may show an
 * alert, handles 401 by ending the session and returning to the splash screen, and then calls
 * failure. Every step reaches the activity through one weak reference.
 */
package com.valmerix.retrofit2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.valmerix.activity.SplashActivity;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.gatemech.R;
import com.valmerix.util.AppUtils;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonSyntaxException;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseResolver<T> implements Callback<T> {

    /**
     * onFailure gives this code to every transport failure, and ErrorUtils uses it when a response
     * reports code 0.
     */
    public static final int REMOTE_SERVER_ERROR_STATUS_CODE = 900;
    public static final String UNEXPECTED_ERROR_OCCURRED = "Something went wrong. Please try again later";
    /**
     * APIError compares messages with this text, ignoring case, to set its no-internet flag.
     * resolveNetworkError returns the same text for unknown-host and connect failures.
     */
    public static final String NO_INTERNET_MESSAGE = "No internet connection. Please connect to internet and try again.";

    /**
     * A message matching this text makes fireError send a feedback report. resolveNetworkError
     * returns the same text for socket timeouts.
     */
    public static final String REMOTE_SERVER_FAILED_MESSAGE = "Hey this seems unusual, our server is not responding. We are notifying our engineers to look into this right away. If the problem comes for more than a few hours, please send an email to support@mail.example";
    /**
     * The activity is held only weakly, and each branch that uses it checks get() for null first.
     */
    private final WeakReference<Activity> weakActivity;
    private String apiName;
    private boolean showLoading = false;
    private boolean showError = false;
    /**
     * Read only when building the feedback report. It stays null with the two-argument constructor
     * and then prints as "null".
     */
    private String apiParams;

    /**
     * Leaves showLoading and showError false, so this resolver neither opens a loading dialog nor
     * shows an error alert.
     */
    public ResponseResolver(Activity activity, String apiName) {
        weakActivity = new WeakReference<>(activity);
        this.apiName = apiName;
    }

    public abstract void success(T data);

    public abstract void failure(APIError error);

    private void checkAuthorizationError(APIError error) {
        // On a 401 this clears the user session and the "phonenumber" preferences before the
        // failure callback runs.
        if (error.getStatusCode() == 401) {
            if (weakActivity != null && weakActivity.get() != null) {
                UserSession.getInstance(weakActivity.get()).clear();
                SharedPreferences sharedPreferences = weakActivity.get().getSharedPreferences("phonenumber", Context.MODE_PRIVATE);
                sharedPreferences.edit().clear().apply();

                //delete the FCM token
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Runs on a new thread so token deletion does not block the caller.
                            // Any exception is only printed.
                            FirebaseMessaging.getInstance().deleteToken();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

                // The splash activity is not finished or restarted, so a 401 received there only
                // clears the stored state.
                if (!(weakActivity.get() instanceof SplashActivity)) {
                    weakActivity.get().finish();
                    Toast.makeText(weakActivity.get(), weakActivity.get().getString(R.string.error_session_expired), Toast.LENGTH_SHORT).show();
                    FirebaseAnalytics.getInstance(weakActivity.get()).logEvent("Splash_Screen_View", null);
                    Intent intent = new Intent(weakActivity.get(), SplashActivity.class);
                    // These flags clear the whole back stack, so the splash screen starts a fresh
                    // task with nothing behind it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    weakActivity.get().startActivity(intent);
                }
            }
        }
    }

    private void fireError(APIError error) {
        // A report is sent only for status 500 or the server-not-responding text, and only while
        // the activity is still alive.
        if (weakActivity != null && weakActivity.get() != null && (error.getStatusCode() == 500 || error.getMessage().equalsIgnoreCase(REMOTE_SERVER_FAILED_MESSAGE))) {
            String carierName = "", mode, deviceInfo, message;
            TelephonyManager manager = (TelephonyManager) weakActivity.get().getSystemService(Context.TELEPHONY_SERVICE);
            // The carrier name stays empty when no telephony service is returned.
            if (manager != null)
                carierName = manager.getNetworkOperatorName();
            mode = AppUtils.getConnectionMode(weakActivity.get());
            UserSession userSession = new UserSession(weakActivity.get());
            deviceInfo = "Model: " + Build.MODEL + " " +
                    "\nManufacturer: " + Build.MANUFACTURER + " " +
                    "\nBrand: " + Build.BRAND + " " +
                    "\nApp Version: 3.2.0_gatemech " +
                    "\nAndroid Version: " + Build.VERSION.RELEASE + " " +
                    "\nCarrierName: " + carierName + " " +
                    "\nMode: " + mode;
            message = "Screen: " + (weakActivity.get() != null ? weakActivity.get().toString() : "") + " " +
                    "\n--Name: " + userSession.getName() + " " +
                    "\n--UserId: " + userSession.getUserId() + " " +
                    "\n--Error: " + (error.getMessage().equalsIgnoreCase(REMOTE_SERVER_FAILED_MESSAGE) ? "Server not responding" : error.getMessage()) + " " +
                    "\n--ApiName: " + apiName + " " +
                    "\n--ApiParams: " + apiParams;
            CommonParams params = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY")
                    .add("token", !TextUtils.isEmpty(userSession.getToken()) ? userSession.getToken() : "IgVZE0UyJuo=").add("message", message).add("rating", 6).add("deviceInfo", deviceInfo).build();
            // The report is not awaited. Both callbacks are empty, so a failed send is ignored.
            RestClient.getNewApiInterface().sendFeedback(params.getMap()).enqueue(new Callback<StatusMessage>() {
                @Override
                public void onResponse(Call<StatusMessage> call, Response<StatusMessage> response) {
                }

                @Override
                public void onFailure(Call<StatusMessage> call, Throwable t) {
                }
            });
        }
        if (weakActivity != null && weakActivity.get() != null && showError) {
            AlertDialog dialog = new AlertDialog.Builder(weakActivity.get()).setMessage(error.getMessage()).setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setCancelable(true).create();
            try {
                // The dialog is shown only while the activity is neither finishing nor destroyed.
                // An exception from show is printed and does not stop the later steps.
                if (!weakActivity.get().isFinishing() && !weakActivity.get().isDestroyed())
                    dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
         // Runs before failure, so on a 401 the subclass's handler sees the session already
         // cleared.
         checkAuthorizationError(error);
         failure(error);
    }

    public ResponseResolver(Activity activity, String apiName, String apiParams){
         weakActivity = new WeakReference<>(activity);
         this.apiName = apiName;
         this.apiParams = apiParams;
    }

    public ResponseResolver(Activity activity, boolean showLoading, String apiName, String apiParams){
         weakActivity = new WeakReference<>(activity);
         this.showLoading = showLoading;
         this.apiName = apiName;
         this.apiParams = apiParams;
         // Opens the shared loading dialog right away. With a null activity, the literal
         // "Loading..." is used in place of the string resource.
         if(showLoading)
             LoadingDialog.show(activity, activity == null ? "Loading..." : activity.getString(R.string.loading));
    }

    /**
     * The only constructor that can set showError, which enables the alert dialog in fireError.
     */
    public ResponseResolver(Activity activity, boolean showLoading, boolean showError, String apiName, String apiParams){
         weakActivity = new WeakReference<>(activity);
         this.showLoading = showLoading;
         this.showError = showError;
         this.apiName = apiName;
         this.apiParams = apiParams;
         if(showLoading)
              LoadingDialog.show(activity, activity == null ? "Loading..." : activity.getString(R.string.loading));
    }

    private static final String PARSING_ERROR = "Parsing error";

    /**
     * Maps a transport exception to user text. UnknownHostException or ConnectException give the
     * no-internet message, SocketTimeoutException gives the server-not-responding message,
     * JsonSyntaxException gives "Parsing error", and anything else gives the generic message.
     */
    public static String resolveNetworkError(Throwable t) {
        Logger.log("resolveNetworkError =",t.toString());
        if (t instanceof UnknownHostException) {
            return "No internet connection. Please connect to internet and try again.";
        } else if (t instanceof SocketTimeoutException) {
            return "Hey this seems unusual, our server is not responding. We are notifying our engineers to look into this right away. If the problem comes for more than a few hours, please send an email to support@mail.example";
        } else if (t instanceof ConnectException) {
            return "No internet connection. Please connect to internet and try again.";
        } else if (t instanceof JsonSyntaxException) {
            return PARSING_ERROR;
        } else {
            return UNEXPECTED_ERROR_OCCURRED;
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Dismisses any showing loading dialog, whether or not this resolver opened it.
        if (LoadingDialog.isShowing())
            LoadingDialog.dismiss();
        // For example, a timeout becomes code 900 with the server-not-responding text, which
        // fireError turns into a feedback report.
        fireError(new APIError(REMOTE_SERVER_ERROR_STATUS_CODE, resolveNetworkError(t)));
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Unlike onFailure, this dismisses the dialog only when the resolver was created with
        // showLoading.
        if (LoadingDialog.isShowing() && showLoading)
            LoadingDialog.dismiss();
        // Any 2xx response goes to success with Retrofit's body, which can be null. Other codes
        // are parsed by ErrorUtils and routed through fireError.
        if (response.isSuccessful())
            success(response.body());
        else {
            fireError(ErrorUtils.parseError(response));
        }
    }
}
