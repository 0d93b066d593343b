// Stand-in for the Xiaomi ads SDK, an outside ad service: only what this project calls.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public static final int ERROR_NOT_INITIALIZED = -100;
    public static final int ERROR_NO_AD_ID = -200;

    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
