package com.valdelia.firstfoodsforbaby;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The exit promo's pictures and the store links that the promo and the rate dialog open. load
 * fills the pictures and builds the promo dialog while the user has not taken the promo yet.
 */
public class PromoAssets {

	public static final String storeUrlPrefix = "market://details?id=";
	public static final String storeAppId = "com.valdelia.firstfoodsforbaby";
	public static final String storeUrl = storeUrlPrefix + storeAppId;

	public static Bitmap rateImage;
	public static Bitmap storeImage;
	public static Bitmap dismissImage;

	MainActivity activity;

	public PromoAssets(MainActivity activity) {
		this.activity = activity;
	}

	public void load() {
		Resources res = activity.getResources();
		rateImage = BitmapFactory.decodeResource(res, R.drawable.promo_rate);
		storeImage = BitmapFactory.decodeResource(res, R.drawable.promo_install);
		dismissImage = BitmapFactory.decodeResource(res, R.drawable.promo_no);
		if (activity.getChoiceType() == 0) {
			activity.buildPromoDialog();
		}
	}
}
