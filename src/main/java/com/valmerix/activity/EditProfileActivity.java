/*
 * Builds the profile form in code and prefills it from the session's user data. It lets the user
 * pick a new picture, and on save chains two requests: the multipart upload, then a fresh fetch of
 * the user's info. A picked image is copied into the cache directory as soon as it is chosen, and
 * that copy is what save uploads. Only after the info fetch succeeds does the screen store the
 * data, broadcast and finish, so a failure at either step leaves the screen open.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.valmerix.datamodels.ImageList;
import com.valmerix.datamodels.UserData;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.retrofit2.UploadApi;
import com.valmerix.util.CircleTransform;
import com.valmerix.util.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Editing my profile (started for result 1500): name, about and picture. Save sends them through
 * UploadApi (the picture as the "file" part, name and about as JSON in "f"), then reloads my info
 * into the session, tells the profile screens ("profile_updated") and returns RESULT_OK.
 */
public class EditProfileActivity extends AppCompatActivity {

    /**
     * Request code for the image picker; onActivityResult ignores results carrying any other code.
     */
    private static final int PICK_IMAGE = 1501;
    private EditText nameEdit, aboutEdit;
    private ImageView pictureView;
    /**
     * Cached copy of the picked image. It is null until a pick succeeds, and each later pick
     * rewrites the same path.
     */
    private File picture;
    private UserSession userSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSession = new UserSession(this);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(32, 32, 32, 32);
        pictureView = new ImageView(this);
        pictureView.setId(R.id.ivUserImage);
        pictureView.setImageResource(R.mipmap.user_icon_placeholder);
        pictureView.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
        nameEdit = new EditText(this);
        nameEdit.setId(R.id.etName);
        nameEdit.setHint(R.string.hint_name);
        aboutEdit = new EditText(this);
        aboutEdit.setId(R.id.etAbout);
        aboutEdit.setHint(R.string.about);
        Button save = new Button(this);
        save.setId(R.id.btnSave);
        save.setText(R.string.save);
        save.setOnClickListener(v -> save());
        UserData userData = userSession.getUserData();
        if (userData != null) {
            nameEdit.setText(userData.getName());
            aboutEdit.setText(userData.getAbout());
            // Spaces in the stored image URL become plus signs before loading; the picture is
            // cropped round, with the placeholder shown while it loads.
            if (!TextUtils.isEmpty(userData.getSImage()))
                Picasso.get().load(userData.getSImage().replace(" ", "+")).transform(new CircleTransform())
                        .placeholder(R.mipmap.user_icon_placeholder).into(pictureView);
        }
        form.addView(pictureView, new LinearLayout.LayoutParams(160, 160));
        form.addView(nameEdit);
        form.addView(aboutEdit);
        form.addView(save);
        setContentView(form);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code, or a result without a URI returns early and
        // leaves the earlier picture in place.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null)
            return;
        try {
            picture = copyToCache(data.getData());
            // Runs only after the copy returns, so when the copy throws, the preview and the
            // picture field are not reassigned.
            pictureView.setImageURI(data.getData());
        } catch (Exception e) {
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Streams the content into profile_picture.jpg in the cache directory in 8 KB chunks,
     * overwriting any earlier pick. The try-with-resources closes both streams even when reading
     * throws.
     */
    private File copyToCache(Uri uri) throws Exception {
        File file = new File(getCacheDir(), "profile_picture.jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
        }
        return file;
    }

    private void save() {
        // The name is trimmed, so a name of only spaces is rejected; the about text may be empty.
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            nameEdit.setError(getString(R.string.error_enter_name));
            return;
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("name", name);
        fields.addProperty("about", aboutEdit.getText().toString().trim());
        // With no picked picture, the file part is sent with an empty value, so the request always
        // carries the same three parts.
        MultipartBody.Part file = picture == null ? MultipartBody.Part.createFormData("file", "")
                : MultipartBody.Part.createFormData("file", picture.getName(), RequestBody.create(picture, MediaType.parse("image/jpeg")));
        RestClient.getRetrofitBuilder().create(UploadApi.class)
                .uploadAttachment(file, MultipartBody.Part.createFormData("f", fields.toString()),
                        MultipartBody.Part.createFormData("token", userSession.getToken()))
                .enqueue(new ResponseResolver<ImageList>(this, true, true, "UploadProfile", fields.toString()) {
                    @Override
                    public void success(ImageList data) {
                        // Only a successful upload starts the reload; the returned image list is
                        // not read.
                        reloadUserInfo();
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /** Takes my updated info into the session, then tells the profile screens and returns. */
    private void reloadUserInfo() {
        CommonParams params = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY")
                .add("userId", userSession.getUserId()).add("token", userSession.getToken()).build();
        RestClient.getNewApiInterface().getUserInfo(params.getMap()).enqueue(new ResponseResolver<UserData>(this, "GetUserInfo", params.toString()) {
            @Override
            public void success(UserData userData) {
                // A null body skips the session update but still broadcasts and finishes, so the
                // caller gets RESULT_OK either way.
                if (userData != null)
                    userSession.setUserData(userData);
                LocalBroadcastManager.getInstance(EditProfileActivity.this).sendBroadcast(new Intent("profile_updated"));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }
}
