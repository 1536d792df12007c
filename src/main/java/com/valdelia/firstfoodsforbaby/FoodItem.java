package com.valdelia.firstfoodsforbaby;

import android.content.res.Resources;

/**
 * One food of a category: its name, its picture and the id of its sound in the category's
 * SoundPool. create registers it in the category's list and loads its sound into that pool.
 */
public class FoodItem {

	public String name;
	public int imageRes;
	public int soundRes;

	/**
	 * The sound is the raw resource named like the food's picture, for example raw/hot_chocolate
	 * for drawable/hot_chocolate. selectCategory points the current* fields at the category.
	 */
	public static FoodItem create(String name, int imageRes, int category, MainActivity activity) {
		FoodItem item = new FoodItem();
		item.name = name;
		item.imageRes = imageRes;
		Resources res = activity.getResources();
		int rawRes = res.getIdentifier(res.getResourceEntryName(imageRes), "raw", activity.getPackageName());
		activity.selectCategory(category);
		item.soundRes = MainActivity.currentSounds.load(activity, rawRes, 1);
		MainActivity.currentItems.add(item);
		return item;
	}
}
