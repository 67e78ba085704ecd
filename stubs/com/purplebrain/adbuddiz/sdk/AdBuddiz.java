// Stand-in for the AdBuddiz interstitial ads (an ad service; not rebuilt): it shows no ad.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

public class AdBuddiz {

	public static void cacheAds(Activity activity) {
	}

	public static void showAd(Activity activity) {
	}
}
