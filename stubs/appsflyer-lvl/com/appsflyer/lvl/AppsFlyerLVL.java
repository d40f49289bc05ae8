// Stand-in for AppsFlyer's optional licence-check module (com.appsflyer:lvl), which no registry
// serves and which the AppsFlyer SDK calls when it logs events: like any licence-server stand-in,
// it always refuses.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {
    private AppsFlyerLVL() {}

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new IllegalStateException("licence check not available"));
    }
}
