// Stand-in for the Mobile Ads SDK's load error: code, domain and message.
package com.google.android.gms.ads;

public class LoadAdError {

	final int code;
	final String domain;
	final String message;

	public LoadAdError(int code, String domain, String message) {
		this.code = code;
		this.domain = domain;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getDomain() {
		return domain;
	}

	public String getMessage() {
		return message;
	}
}
