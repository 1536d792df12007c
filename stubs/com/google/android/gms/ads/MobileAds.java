// Stand-in for the Mobile Ads SDK's start-up: no ad service is reached.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.e0.b_2;
import com.google.android.gms.ads.e0.c_2;

public class MobileAds {

	/** Starts the SDK and tells the listener that start-up is done. */
	public static void a(Context context, c_2 listener) {
		listener.a(new b_2());
	}
}
