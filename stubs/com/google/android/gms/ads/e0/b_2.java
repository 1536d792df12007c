// Stand-in for the Mobile Ads SDK's initialization status.
package com.google.android.gms.ads.e0;

public class b_2 {
}
