// Stand-in for the Mobile Ads SDK's load error: code, domain and message.
package com.google.android.gms.ads;

public class m {

	final int code;
	final String domain;
	final String message;

	public m(int code, String domain, String message) {
		this.code = code;
		this.domain = domain;
		this.message = message;
	}

	public int a() {
		return code;
	}

	public String b() {
		return domain;
	}

	public String c() {
		return message;
	}
}
