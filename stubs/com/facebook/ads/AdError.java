/*
 * Stand-in for the Audience Network ad service (com.facebook.ads), which is not rebuilt here: no ad
 * ever fills. Why an ad did not load.
 */
package com.facebook.ads;

/**
 * Lacks the library's predefined errors such as AdError.NO_FILL.
 */
public class AdError {

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
