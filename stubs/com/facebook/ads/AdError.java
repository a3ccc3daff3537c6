// Stand-in for Facebook Audience Network (com.facebook.ads): there is no ad server here.
package com.facebook.ads;

public class AdError {
    // Every load fails the same way: no ad server to ask
    public static final AdError NETWORK_ERROR = new AdError(1000, "Network Error");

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
