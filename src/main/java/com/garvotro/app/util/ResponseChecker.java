package com.garvotro.app.util;

import android.util.Log;

import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;

/**
 * Turns a failed request into the APIException its caller acts on: an APIException is thrown as
 * it is, any other failure (network, parsing) as one with the network error code 65534.
 */
public class ResponseChecker {

    public static void check(Throwable throwable) throws APIException {
        if (throwable instanceof APIException) {
            throw (APIException) throwable;
        }
        Log.w("ResponseChecker", "request failed", throwable);
        throw new APIException(ErrorCodes.CODE_65534);
    }
}
