// Stand-in for the Mobile Ads SDK's banner view: it reaches no ad service and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class i extends View {

	public i(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(g adSize) {
	}

	/** Loads an ad for the request; no ad ever arrives. */
	public void b(f request) {
	}
}
