// Stand-in for the Mobile Ads SDK's interstitial load callback.
package com.google.android.gms.ads.f0;

import com.google.android.gms.ads.m;

public interface b_2 {
	/** The load failed. */
	void a(m loadAdError);

	/** An interstitial was loaded. */
	void b(a_2 ad);
}
