// Stand-in for the Mobile Ads SDK's interstitial ad: every load fills at once, and showing one
// runs its callback as a shown and then closed ad would. No ad service is reached.
package com.google.android.gms.ads.f0;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.f;
import com.google.android.gms.ads.l;

public class a_2 {

	l callback;

	/** Loads an interstitial and hands it to the load callback. */
	public static void b(Context context, String adUnitId, f request, b_2 loadCallback) {
		loadCallback.b(new a_2());
	}

	public void c(l callback) {
		this.callback = callback;
	}

	/** Shows the ad over the activity. */
	public void e(Activity activity) {
		if (callback != null) {
			callback.e();
			callback.b();
		}
	}
}
