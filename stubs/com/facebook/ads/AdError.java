// Stand-in for the Facebook Audience Network class com.facebook.ads.AdError; not the real SDK.
package com.facebook.ads;

/** Why an ad did not load. The stand-in only ever reports "no fill". */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
