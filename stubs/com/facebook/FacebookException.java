// Stand-in for Facebook's SDK: the error that its callbacks are given.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
