// Stand-in for Kuaishou's ad-monitoring SDK (an ad service that no registry serves): it sends
// nothing, and each call writes one line to the Android log under the tag "TurboAgent" with what
// it was given, each event with the config's app id and the OAID from the config's OAIDProxy.
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

public class TurboAgent {
    private static final String TAG = "TurboAgent";
    private static TurboConfig config;

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
        Log.i(TAG, "init appId=" + config.appId + " appName=" + config.appName
                + " channel=" + config.appChannel + " debug=" + config.enableDebug);
    }

    private static void event(String what) {
        Log.i(TAG, what + " appId=" + config.appId + " oaid=" + config.oaidProxy.getOAID());
    }

    public static void onAppActive() {
        event("onAppActive");
    }

    public static void onPageResume(Activity activity) {
        event("onPageResume " + activity.getClass().getSimpleName());
    }

    public static void onPagePause(Activity activity) {
        event("onPagePause " + activity.getClass().getSimpleName());
    }

    public static void onRegister() {
        event("onRegister");
    }

    public static void onPay(double amount) {
        event("onPay " + amount);
    }

    public static void onGameCreateRole(String roleName) {
        event("onGameCreateRole " + roleName);
    }

    public static void onGameUpgradeRole(int level) {
        event("onGameUpgradeRole " + level);
    }
}
