/*
 * Turns a Volley error into a pair of error code and message strings for IResponse.onFailure,
 * matching on the error's class in a fixed order.
 */
package com.obraren.tool.network.volley;

import android.util.Pair;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.obraren.step_obraren.StringDecoder;

public class ErrorParser {

    public static Pair<String, String> parseError(VolleyError error) {
        String errorCode = "";
        String errorMsg = "";
        // Tested first, so a reply that CustomJsonRequest flagged as failed keeps its own numeric
        // code and message.
        if (error instanceof CommonServerError) {
            CommonServerError serverError = (CommonServerError) error;
            errorCode = serverError.getCode() + "";
            errorMsg = serverError.getMessage();
        } else if (error instanceof TimeoutError) {
            errorCode = StringDecoder.decode("");
            errorMsg = StringDecoder.decode("");
        } else if (error instanceof ParseError) {
            errorCode = StringDecoder.decode("");
            errorMsg = StringDecoder.decode("");
        } else if (error instanceof AuthFailureError) {
            errorCode = StringDecoder.decode("");
            errorMsg = StringDecoder.decode("");
        } else if (error instanceof NetworkError) {
            errorCode = StringDecoder.decode("");
            errorMsg = StringDecoder.decode("");
        } else if (error instanceof ServerError) {
            // Uses the HTTP status with an empty message, so 500 becomes "500"; networkResponse
            // must be non-null here.
            errorCode = error.networkResponse.statusCode + "";
            errorMsg = "";
        }
        // Errors of any other class yield two empty strings.
        return new Pair<>(errorCode, errorMsg);
    }
}
