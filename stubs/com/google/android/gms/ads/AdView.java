// Stand-in for the Mobile Ads SDK's banner view: it reaches no ad service and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	/** Loads an ad for the request; no ad ever arrives. */
	public void loadAd(AdRequest request) {
	}
}
