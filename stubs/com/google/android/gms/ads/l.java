// Stand-in for the Mobile Ads SDK's full-screen content callback, empty by default.
package com.google.android.gms.ads;

public class l {

	/** The ad was dismissed. */
	public void b() {}

	/** The ad failed to show. */
	public void c(a_2 adError) {}

	/** The ad was shown. */
	public void e() {}
}
