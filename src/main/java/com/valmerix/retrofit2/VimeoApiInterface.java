/*
 * Retrofit GET whose URL is two path segments, id then config, resolved against the base URL,
 * returning raw JSON.
 */
package com.valmerix.retrofit2;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface VimeoApiInterface {

    @GET("{id}/{config}")
    Call<JsonObject> getVideoLink(@Path("id") String url, @Path("config") String config);
}
