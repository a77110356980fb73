/*
 * Retrofit declarations for two multipart POST uploads, each sending three prebuilt parts. The
 * image endpoint replies with a StatusMessage, and the profile-image endpoint replies with an
 * ImageList.
 */
package com.valmerix.retrofit2;

import com.valmerix.datamodels.ImageList;
import com.valmerix.datamodels.StatusMessage;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadApi {

    @Multipart
    @POST("upload/addImage")
    Call<StatusMessage> uploadForumImage(@Part MultipartBody.Part file, @Part MultipartBody.Part f, @Part MultipartBody.Part token);

    @Multipart
    @POST("upload/addProfileImage")
    Call<ImageList> uploadAttachment(@Part MultipartBody.Part file, @Part MultipartBody.Part f, @Part MultipartBody.Part token);
}
