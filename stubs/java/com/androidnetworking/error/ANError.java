// Stand-in for Fast Android Networking's error.ANError (not served here): the failure handed to onError,
// wrapping the Volley error or the JSON parse error.
package com.androidnetworking.error;

/**
 * Unlike the library's ANError, this carries no error code, body or detail, only the cause.
 */
public class ANError extends Exception {

    public ANError(Throwable cause) {
        super(cause);
    }
}
