/*
 * Downloads an APK from a URL passed in the intent into the external download folder, then hands
 * it to the system package installer. onCreate reads the URL and either starts at once below API
 * 23 or first requests storage permissions. The permission result then leads either to
 * startDownload or to a dialog offering the app settings. startDownload prepares the folder and
 * file and runs ApkDownloadTask, which streams the bytes on a background thread, reports percent
 * progress to the bar and text, and on success launches the installer through a FileProvider URI.
 * Leaving by back or destroy cancels the task and deletes the file.
 */
package com.valmerix.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadApkActivity extends BaseActivity {
    /**
     * Both storage permissions are requested together under request code 17, and the download
     * starts only when every one is granted.
     */
    private static final String[] PERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private String apkUrl;
    /**
     * Kept so deleteDownloadedApk can cancel a running download.
     */
    private AsyncTask downloadTask;
    private File apkFile;
    private long downloadedBytes = 0;
    private String downloadDir;
    private File downloadDirFile;
    /**
     * The same fixed name is used both when the file is created and when it is deleted, so those
     * two paths stay in step.
     */
    private String fileName = "gatemech320.apk";
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Set from the connection's content length before reading starts, and used as the divisor for
     * the percent.
     */
    private int totalBytes;

    class ApkDownloadTask extends AsyncTask<String, String, String> {
        ApkDownloadTask() {
        }

        /**
         * params[0] is the URL. Returns null on success or the exception text on any failure, and
         * onPostExecute uses that to choose between the failed and completed paths.
         */
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                URLConnection connection = url.openConnection();
                // The connection is used here only to read the content length; the bytes are read
                // through a second stream opened by url.openStream.
                connection.connect();
                totalBytes = connection.getContentLength();
                // With a known length the buffer is sized to the whole file; otherwise the default
                // buffer size is used.
                InputStream input = totalBytes > 0 ? new BufferedInputStream(url.openStream(), totalBytes) : new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(apkFile);
                // Reads up to 1024 bytes at a time until read returns -1 at end of stream.
                byte[] bytes = new byte[1024];
                downloadedBytes = 0;
                while (true) {
                    int n = input.read(bytes);
                    if (n == -1) {
                        break;
                    }
                    downloadedBytes += (long) n;
                    // The percent is computed in long before the cast, e.g. 512000 of 1024000
                    // bytes gives 100*512000/1024000 = 50. It is published as a string and parsed
                    // back in onProgressUpdate.
                    publishProgress(new String[]{"" + ((int) ((100 * downloadedBytes) / ((long) totalBytes)))});
                    output.write(bytes, 0, n);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
                return e.toString();
            }
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            // Runs on the UI thread; the text is the downloading label with the percent and a %
            // sign appended.
            progressBar.setProgress(Integer.parseInt(progress[0]));
            progressText.setText(getString(com.valmerix.gatemech.R.string.downloading) + Integer.parseInt(progress[0]) + "%");
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressText.setText(getString(com.valmerix.gatemech.R.string.downloading));
        }

        protected void onPostExecute(String result) {
            // A failed download is not handed to the installer.
            if (result != null) {
                progressText.setText(com.valmerix.gatemech.R.string.download_failed);
                return;
            }
            progressText.setText(com.valmerix.gatemech.R.string.download_completed);
            Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE");
            // getUriForFile needs a provider registered under the package name plus
            // ".fileprovider"; the read-permission flag below lets the installer open this URI.
            intent.setData(FileProvider.getUriForFile(DownloadApkActivity.this, getPackageName() + ".fileprovider", apkFile));
            intent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.valmerix.gatemech.R.layout.activity_download_apk);
        // The launching intent must carry extras; a missing "url" extra falls back to an empty
        // string.
        this.apkUrl = getIntent().getExtras().getString("url", "");
        this.progressBar = findViewById(com.valmerix.gatemech.R.id.pb);
        this.progressText = findViewById(com.valmerix.gatemech.R.id.tvProgress);
        // Below API 23 these permissions are granted at install time, so the download starts at
        // once.
        if (Build.VERSION.SDK_INT < 23) {
            startDownload();
        } else {
            requestStoragePermission();
        }
    }

    protected void onDestroy() {
        // Cancels the task and removes the file so neither a partial nor a finished APK is left
        // once the screen closes.
        deleteDownloadedApk();
        super.onDestroy();
    }

    private void deleteDownloadedApk() {
        if (this.downloadTask != null) {
            this.downloadTask.cancel(true);
        }
        // Rebuilds the same path startDownload uses: the external storage root, then "/download/",
        // then fileName.
        File file = new File(Environment.getExternalStorageDirectory() + "/download/" + this.fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    protected void onStop() {
        super.onStop();
    }

    private void requestStoragePermission() {
        // When the system asks for a rationale, a dialog explains first and the permission request
        // follows its OK button.
        if (anyNeedsRationale(PERMISSIONS)) {
            CommonDialog.getInstance(this).showDialog(null, "Permissions are required for storage.", getString(com.valmerix.gatemech.R.string.ok), false, new CommonDialog.DialogActionListener() {
                public void onButtonClick() {
                    ActivityCompat.requestPermissions(DownloadApkActivity.this, PERMISSIONS, 17);
                }
            });
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 17);
        }
    }

    private boolean shouldShowRationale(String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
    }

    /**
     * Once val becomes true it stays true for the rest of the loop, so the result is true if any
     * permission needs a rationale, e.g. false then true gives true.
     */
    private boolean anyNeedsRationale(String[] permissions) {
        boolean val = false;
        for (String p : permissions) {
            if (val || shouldShowRationale(p)) {
                val = true;
            } else {
                val = false;
            }
        }
        return val;
    }

    private void startDownload() {
        // mkdirs creates the folder and any missing parents.
        this.downloadDir = Environment.getExternalStorageDirectory() + "/download/";
        this.downloadDirFile = new File(this.downloadDir);
        if (!this.downloadDirFile.exists()) {
            this.downloadDirFile.mkdirs();
        }
        this.apkFile = new File(this.downloadDirFile, this.fileName);
        // An existing file of the same name is removed first, which also cancels any earlier task,
        // before createNewFile makes an empty file for the stream to fill.
        if (this.apkFile.exists()) {
            deleteDownloadedApk();
        }
        try {
            this.apkFile.createNewFile();
            // execute hands the URL to doInBackground as params[0].
            this.downloadTask = new ApkDownloadTask().execute(new String[]{this.apkUrl});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 17) {
            if (allGranted(grantResults)) {
                startDownload();
            } else {
                // On denial, Yes opens this app's settings page and No closes the screen.
                CommonDialog2.getInstance(this).showDialog(null, "Permissions denied. Please grant permission for storage in setting", getString(com.valmerix.gatemech.R.string.yes), getString(com.valmerix.gatemech.R.string.no), false, new CommonDialog2.CommonDialogListener() {
                    public void onPositiveClick() {
                        openAppSettings(DownloadApkActivity.this);
                    }

                    public void onNegativeClick() {
                        finish();
                    }
                });
            }
        }
    }

    private void openAppSettings(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            // The settings screen runs in its own task and is kept out of the back stack history
            // and the recents list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        }
    }

    private boolean allGranted(int[] grantResults) {
        // An empty result array counts as denied, so the download never starts on an empty or
        // interrupted result.
        if (grantResults.length < 1) {
            return false;
        }
        boolean allGranted = true;
        for (int i : grantResults) {
            // Any value other than 0, which is PackageManager.PERMISSION_GRANTED, means denied and
            // ends the loop.
            if (i != 0) {
                allGranted = false;
                break;
            }
        }
        return allGranted;
    }

    public void onBackPressed() {
        // Back also cancels the download and deletes the file before the usual back handling.
        deleteDownloadedApk();
        super.onBackPressed();
    }
}
