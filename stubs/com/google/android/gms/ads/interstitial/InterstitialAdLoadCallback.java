// Stand-in for the Mobile Ads SDK's interstitial load callback.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public interface InterstitialAdLoadCallback {
	/** The load failed. */
	void onAdFailedToLoad(LoadAdError loadAdError);

	/** An interstitial was loaded. */
	void onAdLoaded(InterstitialAd ad);
}
