package com.valmerix.retrofit2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit clients for the app's server. The base URL is the system property
 * "gatemech.api.url" (default http://localhost:8080/), so a run points it at the server on this
 * machine; callbacks are delivered on the main thread.
 */
public class RestClient {

    public static final String BASE_URL_PROPERTY = "gatemech.api.url";
    private static final int DEFAULT_TIMEOUT_SECONDS = 60;

    private static Retrofit retrofit;
    private static String retrofitUrl;

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, "http://localhost:8080/");
    }

    private static Retrofit build(int timeoutSeconds) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
        // Retrofit runs callbacks through this executor, so onResponse and onFailure always run on
        // the main thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Shared client, built lazily. Synchronized so two threads cannot both see null and build
     * twice. It is rebuilt whenever the base URL property no longer matches the one it was built
     * with.
     */
    public static synchronized Retrofit getRetrofitBuilder() {
        if (retrofit == null || !getBaseUrl().equals(retrofitUrl)) {
            retrofitUrl = getBaseUrl();
            retrofit = build(DEFAULT_TIMEOUT_SECONDS);
        }
        return retrofit;
    }

    public static ApiInterface getNewApiInterface() {
        return getRetrofitBuilder().create(ApiInterface.class);
    }

    /** A client whose calls time out after the given number of seconds. */
    public static ApiInterface getNewApiInterface(int timeoutSeconds) {
        // Not cached: each call builds a new OkHttpClient and Retrofit instance.
        return build(timeoutSeconds).create(ApiInterface.class);
    }
}
