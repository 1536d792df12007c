// Stand-in for the Mobile Ads SDK's ad size, with the banner size.
package com.google.android.gms.ads;

public class g {

	public static final g g = new g();
}
