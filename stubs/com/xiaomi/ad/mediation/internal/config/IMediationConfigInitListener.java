// Stand-in for the Xiaomi ads SDK, an outside ad service: only what this project calls.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int errorCode);
}
