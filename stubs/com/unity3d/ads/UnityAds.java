// Stand-in for Unity Ads (an ad service, not rebuilt here): no network, no video.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {

    public static void initialize(Activity activity, String gameId, Object listener) {
    }

    public static void show(Activity activity) {
    }
}
