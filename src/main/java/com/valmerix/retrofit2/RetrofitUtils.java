/*
 * Helpers for Retrofit uploads: a string becomes a text/plain request body, and a file's MIME type
 * is guessed from its name, with application/octet-stream as the fallback.
 */
package com.valmerix.retrofit2;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RetrofitUtils {

    public static RequestBody getRequestBodyFromString(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /** The MIME type guessed from the file's name, or application/octet-stream. */
    public static String getMimeType(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return type != null ? type : "application/octet-stream";
    }
}
