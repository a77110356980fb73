/*
 * Turns an unsuccessful Retrofit response into an APIError. It converts the error body with the
 * converter of the shared Retrofit instance. When there is no error body, it builds the error from
 * the response code and message, and when conversion throws, it falls back to defaults.
 */
package com.valmerix.retrofit2;

import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

public class ErrorUtils {

    public static APIError parseError(Response<?> response) {
        Converter<ResponseBody, APIError> converter = RestClient.getRetrofitBuilder().responseBodyConverter(APIError.class, new Annotation[0]);

        APIError error;

        try {

            // Sometimes errorBody is null
            if (response.errorBody() != null) {
                error = converter.convert(response.errorBody());
            } else {
                // In such scenario we return whatever error message that comes from server
                error = new APIError(response.code(), response.message());
            }
        } catch (Exception e) {
            // On a conversion failure, a zero code becomes 900 and an empty message becomes the
            // generic error text, so the resulting APIError is not empty.
            int statusCode;
            if(response.code() != 0)
                statusCode = response.code();
            else
                statusCode = ResponseResolver.REMOTE_SERVER_ERROR_STATUS_CODE;
            String message;
            if(!response.message().isEmpty())
                message = response.message();
            else
                message = ResponseResolver.UNEXPECTED_ERROR_OCCURRED;
            error = new APIError(statusCode, message) ;
        }

        return error;
    }

}
