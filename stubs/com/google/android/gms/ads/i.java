// Stand-in for the Mobile Ads SDK's banner view: it keeps what it is given and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class i extends View {

	String adUnitId;
	g adSize;
	f request;

	public i(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(g adSize) {
		this.adSize = adSize;
	}

	/** Loads an ad for the request. */
	public void b(f request) {
		this.request = request;
	}
}
