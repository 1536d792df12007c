// Stand-in for the Mobile Ads SDK's full-screen content callback, empty by default.
package com.google.android.gms.ads;

public class FullScreenContentCallback {

	/** The ad was dismissed. */
	public void onAdDismissedFullScreenContent() {}

	/** The ad failed to show. */
	public void onAdFailedToShowFullScreenContent(AdError adError) {}

	/** The ad was shown. */
	public void onAdShowedFullScreenContent() {}
}
