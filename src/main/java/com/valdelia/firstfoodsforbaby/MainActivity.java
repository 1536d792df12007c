/*
 * Shows a grid of seven tiles, six of which open a swipeable pager of foods where each page has
 * its own background colour, picture, name and sound. onCreate reads the saved purchase count,
 * loads animations, food data and colours, then builds the grid, the pager screen and the rating
 * dialog in code and shows the grid. Static lists and sound pools hold every category, and
 * selectCategory points the current* fields at one set before the pager reads them. An
 * interstitial may be shown between grid and pager, with pendingAction recording where to go once
 * it appears. Play counts, rating state and choices persist in SharedPreferences.
 */
package com.valdelia.firstfoodsforbaby;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends FragmentActivity {
		
	/**
	 * Per-category food lists, filled while initFoods runs; static, so they outlive a single
	 * activity instance and are shared with anything else in the package that reads them.
	 */
	public static ArrayList<FoodItem> fruitItems;
	public static ArrayList<FoodItem> breakfastItems;
	public static ArrayList<FoodItem> drinkItems;
	public static ArrayList<FoodItem> dessertItems;
	public static ArrayList<FoodItem> mainDishItems;
	public static ArrayList<FoodItem> vegetableItems;
	/**
	 * Alias of one of the six lists above, set by selectCategory; the pager adapter, playSound and
	 * onPageSelected all read it, so a category must be selected before any of them run.
	 */
	public static ArrayList<FoodItem> currentItems;
	
	/**
	 * One SoundPool per category, each created with a single stream; currentSounds aliases the
	 * pool of the selected category and onDestroy releases all six.
	 */
	public static SoundPool fruitSounds;
	public static SoundPool breakfastSounds;
	public static SoundPool drinkSounds;
	public static SoundPool dessertSounds;
	public static SoundPool mainDishSounds;
	public static SoundPool vegetableSounds;	
	public static SoundPool currentSounds;

	/**
	 * Colour resource ids, one per food in the same order as the matching item list;
	 * instantiateItem indexes them by page position, so each colour list must be at least as long
	 * as its item list.
	 */
	public static ArrayList<Integer> fruitColors;
	public static ArrayList<Integer> breakfastColors;
	public static ArrayList<Integer> drinkColors;
	public static ArrayList<Integer> dessertColors;
	public static ArrayList<Integer> mainDishColors;
	public static ArrayList<Integer> vegetableColors;
	public static ArrayList<Integer> currentColors;

	/**
	 * Category titles from the group_array resource, indexed by category number minus one when the
	 * pager title is set.
	 */
	public static String[] groupNames;

	/**
	 * Category number of the open pager, 1 to 6 (fruits, breakfast, drinks, desserts, main dishes,
	 * vegetables); button index i maps to category i+1.
	 */
	int selectedCategory;		
	/**
	 * Grid shape: 3 columns by 4 rows hold the 7 category buttons, some of which span two cells.
	 */
	public int columnCount = 3;
	public int rowCount = 4;
	public int foodCount = 7;
	
    /**
     * Grid tiles, indexed 0 to 6 like foodImages; their touch listeners route to onFoodTouch with
     * the index plus one.
     */
    public ImageView [] foodButtons;
    public int [] foodImages;
    public GridLayout foodGrid;
	DisplayMetrics displayMetrics;
    
	public Animation shakeAnim;
	public Animation scaleAnim;
	public Animation clockwiseAnim;
	public Animation dropAnim;
	public Animation dropBounceAnim;
	public Animation bounceAnim;
	public Animation shake2Anim;
	public Animation clockwise2Anim;

	/**
	 * Two pools for the tap animation on a food picture: animateButton picks from hiddenAnimations
	 * when the music icon is not visible and from visibleAnimations when it is.
	 */
	public Animation [] hiddenAnimations;
	public Animation [] visibleAnimations;

	ViewPager pager;
	PagerAdapter pagerAdapter;
	ImageView prevButton;
	ImageView nextButton;
	ImageView playButton;
	ImageView soundButton;
	ImageView backButton;
	ImageView removeAdsButton;
	TextView titleText;
	View divider;
	/**
	 * Raw display size in pixels captured in onCreate; every layout size in the builders below is
	 * derived from these two values.
	 */
	int screenHeight;
	int screenWidth;
	/**
	 * Height divided by width; 1.6 or more is treated as a tall screen, which changes the grid's
	 * top margin and keeps the banner visible on the grid.
	 */
	double aspectRatio;
	
	/**
	 * When true playSound returns without playing; toggled only by the sound button.
	 */
	boolean muted;
	/**
	 * Stream id returned by the last play call, kept so the back button and back key can stop that
	 * sound.
	 */
	int soundStreamId;
	
	ViewGroup pagerLayout;
	AdView adView;
	RelativeLayout adLayout;
	/**
	 * Delay before the first food's sound plays after the pager opens.
	 */
	int pageDelayMs = 500;
	/**
	 * 1 while the pager screen is shown, 0 while the grid is; onBackPressed branches on it.
	 */
	int inPager = 0;
	Handler handler = new Handler();
	public boolean isTablet = false;
    Typeface typeface;
    
    /**
     * Where afterAdRunnable navigates once an interstitial has appeared: 0 means the grid, 1 means
     * the pager.
     */
    int pendingAction = 0;
    /**
     * Delay between the interstitial appearing or failing to show and afterAdRunnable running.
     */
    int adDelayMs = 100;    

    private InterstitialAd interstitialAd;
    
    final String adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    
    /**
     * Number of saved app launches after which the back key on the grid may open the rating
     * dialog.
     */
    int playCountThreshold = 2;
    /**
     * Set to true in onCreate when the stored BUY count is above zero; while true no ads are
     * initialized, loaded, created or shown.
     */
    public Boolean adsRemoved = false;
    SharedPreferences prefs;
    Dialog promoDialog;
    int promoDialogWidth;
    
    Dialog rateDialog;
	int rateDialogWidth;
	int rateDialogHeight;
	ImageView star1;
	ImageView star2;
	ImageView star3;
	ImageView star4;
	ImageView star5;
	/**
	 * Stars picked in the rating dialog, 0 to 5; 0 means none yet, which makes the yes button
	 * ignore touches.
	 */
	int ratingChoice = 0;
	/**
	 * Set once the rating dialog has been shown in this activity instance, so the back key shows
	 * it at most once per instance.
	 */
	boolean rateAsked = false;
	
    /**
     * Runs after an interstitial is shown or fails to show and performs the navigation that the
     * touch handler deferred; any pendingAction other than 0 or 1 does nothing.
     */
    final Runnable afterAdRunnable = new Runnable() {
		public void run() {
			if (pendingAction == 0) {
				showGrid();
			} else if (pendingAction == 1) {
				showPager();
			}
		}
    };
    
    /**
     * Plays the sound of page 0 of the current category; posted by showPager after pageDelayMs.
     */
    final Runnable playFirstSoundRunnable = new Runnable() {
		public void run() {
			playSound(0);
		}
    };
    
    /**
     * Loads every animation and resource table, creates the empty category lists and sound pools,
     * then fills foods and colours. The lists and pools are created before initFoods runs so that
     * each FoodItem.create call finds them in place, and foodImages must exist before
     * buildGridLayout reads it.
     */
    public void initData() {
    	    	
		shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);
		scaleAnim = AnimationUtils.loadAnimation(this, R.anim.scale);
		clockwiseAnim = AnimationUtils.loadAnimation(this, R.anim.clockwise);
		dropAnim = AnimationUtils.loadAnimation(this, R.anim.drop);
		dropBounceAnim = AnimationUtils.loadAnimation(this, R.anim.dropbounce);
		bounceAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
		
		shake2Anim = AnimationUtils.loadAnimation(this, R.anim.shake2);
		clockwise2Anim = AnimationUtils.loadAnimation(this, R.anim.clockwise2);

		// The hidden pool has seven slots but only indices 0 to 5 are assigned here; animateButton
		// draws from nextInt(6), which picks only from those six.
		hiddenAnimations = new Animation[7];
		visibleAnimations = new Animation[2];

		hiddenAnimations[0] = shakeAnim;
		hiddenAnimations[1] = scaleAnim;        
		hiddenAnimations[2] = clockwiseAnim;        
		hiddenAnimations[3] = dropAnim;
		hiddenAnimations[4] = dropBounceAnim;
		hiddenAnimations[5] = bounceAnim;

		visibleAnimations[0] = shake2Anim;
		visibleAnimations[1] = clockwise2Anim;
		
		groupNames = getResources().getStringArray(R.array.group_array);
		
    	// category images of the grid buttons
    	foodImages = new int[foodCount];
    	foodImages[0] = R.drawable.fruits;
    	foodImages[1] = R.drawable.breakfast;
    	foodImages[2] = R.drawable.drinks;
    	foodImages[3] = R.drawable.desserts;
    	foodImages[4] = R.drawable.mains;
    	foodImages[5] = R.drawable.veggies;
    	foodImages[6] = R.drawable.view_all;
    	fruitItems = new ArrayList<FoodItem>();
    	breakfastItems = new ArrayList<FoodItem>();
    	drinkItems = new ArrayList<FoodItem>();
    	dessertItems = new ArrayList<FoodItem>();
    	mainDishItems = new ArrayList<FoodItem>();
    	vegetableItems = new ArrayList<FoodItem>();

    	fruitColors = new ArrayList<Integer>();
    	breakfastColors = new ArrayList<Integer>();
    	drinkColors = new ArrayList<Integer>();
    	dessertColors = new ArrayList<Integer>();
    	mainDishColors = new ArrayList<Integer>();
    	vegetableColors = new ArrayList<Integer>();
    	
    	// Each pool allows a single concurrent stream on the music stream, so starting a new sound
    	// in a pool may cut off the one already playing in it.
    	fruitSounds = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	breakfastSounds = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	drinkSounds = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	dessertSounds = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	mainDishSounds = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	vegetableSounds = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);    	

    	initFoods();
    	initColors();
    }
            
    /**
     * Fills the six colour lists with colour resource ids in food order; the values are resolved
     * to real colours only when a page is built. Counts match the foods registered in initFoods:
     * 26 fruit, 15 breakfast, 10 drink, 11 dessert, 10 main dish and 24 vegetable.
     */
    public void initColors() {

    	// These are resource ids rather than ARGB values; instantiateItem passes them through
    	// getResources().getColor.
    	int purple = R.color.purple;
    	int orange = R.color.orange;
    	int blue = R.color.blue;
    	int pink = R.color.pink;
    	int yellow = R.color.yellow;
    	int brown = R.color.brown;
    	int green = R.color.green;
    	int red = R.color.red;
    	    	
    	// fruit
    	fruitColors.add(purple);
    	fruitColors.add(orange);
    	fruitColors.add(blue);
    	fruitColors.add(pink);
    	fruitColors.add(yellow);
    	fruitColors.add(pink);
    	fruitColors.add(orange);
    	fruitColors.add(purple);
    	fruitColors.add(brown);
    	fruitColors.add(yellow);
    	fruitColors.add(orange);
    	fruitColors.add(green);
    	fruitColors.add(brown);
    	fruitColors.add(yellow);
    	fruitColors.add(red);
    	fruitColors.add(blue);
    	fruitColors.add(yellow);
    	fruitColors.add(green);
    	fruitColors.add(pink);
    	fruitColors.add(blue);
    	fruitColors.add(purple);
    	fruitColors.add(orange);    	    	
    	fruitColors.add(red);
    	fruitColors.add(green);
    	fruitColors.add(red);
    	fruitColors.add(purple);

    	// breakfast
    	breakfastColors.add(green);
    	breakfastColors.add(blue);
    	breakfastColors.add(orange);
    	breakfastColors.add(yellow);
    	breakfastColors.add(green);
    	breakfastColors.add(red);
    	breakfastColors.add(yellow);
    	breakfastColors.add(pink);
    	breakfastColors.add(red);
    	breakfastColors.add(blue);
    	breakfastColors.add(brown);
    	breakfastColors.add(pink);
    	breakfastColors.add(purple);
    	breakfastColors.add(orange);
    	breakfastColors.add(purple);

    	// drink
    	drinkColors.add(purple);
    	drinkColors.add(red);
    	drinkColors.add(pink);    	
    	drinkColors.add(orange);
    	drinkColors.add(blue);    	    	
    	drinkColors.add(red);
    	drinkColors.add(yellow);
    	drinkColors.add(green);    	    	
    	drinkColors.add(brown);
    	drinkColors.add(green);

    	// dessert
    	dessertColors.add(orange);
    	dessertColors.add(green);
    	dessertColors.add(red);    	
    	dessertColors.add(brown);
    	dessertColors.add(pink);    	
    	dessertColors.add(purple);    	
    	dessertColors.add(blue);    	
    	dessertColors.add(yellow);
    	dessertColors.add(red);    	    	
    	dessertColors.add(pink);
    	dessertColors.add(yellow);    
    	
    	// main dish
    	mainDishColors.add(yellow);
    	mainDishColors.add(orange);
    	mainDishColors.add(red);    	
    	mainDishColors.add(green);
    	mainDishColors.add(purple);    	
    	mainDishColors.add(yellow);    	    	
    	mainDishColors.add(blue);
    	mainDishColors.add(brown);
    	mainDishColors.add(pink);    	    	
    	mainDishColors.add(blue);
    	
    	// vegetables
    	vegetableColors.add(green);
    	vegetableColors.add(orange);
    	vegetableColors.add(purple);    	
    	vegetableColors.add(blue);
    	vegetableColors.add(orange);    	
    	vegetableColors.add(green);    	    	
    	vegetableColors.add(red);
    	vegetableColors.add(pink);
    	vegetableColors.add(orange);    	    	
    	vegetableColors.add(purple);
    	vegetableColors.add(blue);
    	vegetableColors.add(pink);
    	vegetableColors.add(green);
    	vegetableColors.add(blue);
    	vegetableColors.add(brown);
    	vegetableColors.add(orange);
    	vegetableColors.add(pink);
    	vegetableColors.add(yellow);
    	vegetableColors.add(brown);
    	vegetableColors.add(purple);
    	vegetableColors.add(yellow);
    	vegetableColors.add(red);
    	vegetableColors.add(brown);
    	vegetableColors.add(yellow);
    }
    
	
    // register the foods of every category (name, image, category)
	public void initFoods() {
		
		// fruit
		FoodItem.create(getResources().getString(R.string.apple), R.drawable.apple, 1, this);
		FoodItem.create(getResources().getString(R.string.orange), R.drawable.orange, 1, this);
		FoodItem.create(getResources().getString(R.string.banana), R.drawable.banana, 1, this);
		FoodItem.create(getResources().getString(R.string.apricot), R.drawable.apricot, 1, this);
		FoodItem.create(getResources().getString(R.string.peach), R.drawable.peach, 1, this);
		FoodItem.create(getResources().getString(R.string.pear), R.drawable.pear, 1, this);
    	FoodItem.create(getResources().getString(R.string.cherry), R.drawable.cherry, 1, this);
    	FoodItem.create(getResources().getString(R.string.plum), R.drawable.plum, 1, this);
    	FoodItem.create(getResources().getString(R.string.coconut), R.drawable.coconut, 1, this);
    	FoodItem.create(getResources().getString(R.string.grape), R.drawable.grape, 1, this);
    	FoodItem.create(getResources().getString(R.string.kiwi), R.drawable.kiwi, 1, this);
    	FoodItem.create(getResources().getString(R.string.pomegranate), R.drawable.pomegranate, 1, this);
    	FoodItem.create(getResources().getString(R.string.pineapple), R.drawable.pineapple, 1, this);
    	FoodItem.create(getResources().getString(R.string.blackberry), R.drawable.blackberry, 1, this);
    	FoodItem.create(getResources().getString(R.string.blueberry), R.drawable.blueberry, 1, this);
    	FoodItem.create(getResources().getString(R.string.raspberry), R.drawable.raspberry, 1, this);
    	FoodItem.create(getResources().getString(R.string.strawberry), R.drawable.strawberry, 1, this);
    	FoodItem.create(getResources().getString(R.string.avocado), R.drawable.avocado, 1, this);
    	FoodItem.create(getResources().getString(R.string.lemon), R.drawable.lemon, 1, this);
    	FoodItem.create(getResources().getString(R.string.lime), R.drawable.lime, 1, this);
    	FoodItem.create(getResources().getString(R.string.fig), R.drawable.fig, 1, this);
    	FoodItem.create(getResources().getString(R.string.mandarin), R.drawable.mandarin, 1, this);
    	FoodItem.create(getResources().getString(R.string.mango), R.drawable.mango, 1, this);
    	FoodItem.create(getResources().getString(R.string.melon), R.drawable.melon, 1, this);
    	FoodItem.create(getResources().getString(R.string.watermelon), R.drawable.watermelon, 1, this);
    	FoodItem.create(getResources().getString(R.string.papaya), R.drawable.papaya, 1, this);
		
		// breakfast
		FoodItem.create(getResources().getString(R.string.bread), R.drawable.bread, 2, this);
		FoodItem.create(getResources().getString(R.string.butter), R.drawable.butter, 2, this);
		FoodItem.create(getResources().getString(R.string.cheese), R.drawable.cheese, 2, this);
		FoodItem.create(getResources().getString(R.string.egg), R.drawable.egg, 2, this);
		FoodItem.create(getResources().getString(R.string.honey), R.drawable.honey, 2, this);
		FoodItem.create(getResources().getString(R.string.jam), R.drawable.jam, 2, this);
    	FoodItem.create(getResources().getString(R.string.pancake), R.drawable.pancake, 2, this);
    	FoodItem.create(getResources().getString(R.string.peanutbutter), R.drawable.peanutbutter, 2, this);
    	FoodItem.create(getResources().getString(R.string.toast), R.drawable.toast, 2, this);
    	FoodItem.create(getResources().getString(R.string.waffle), R.drawable.waffle, 2, this);
    	FoodItem.create(getResources().getString(R.string.bagel), R.drawable.bagel, 2, this);    	
    	FoodItem.create(getResources().getString(R.string.cereal), R.drawable.cereal, 2, this);
    	FoodItem.create(getResources().getString(R.string.yogurt), R.drawable.yogurt, 2, this);
    	FoodItem.create(getResources().getString(R.string.bacon), R.drawable.bacon, 2, this);
    	FoodItem.create(getResources().getString(R.string.oatmeal), R.drawable.oatmeal, 2, this);

    	// drink
    	FoodItem.create(getResources().getString(R.string.tea), R.drawable.tea, 3, this);
    	FoodItem.create(getResources().getString(R.string.coffee), R.drawable.coffee, 3, this);
    	FoodItem.create(getResources().getString(R.string.milk), R.drawable.milk, 3, this);    	
    	FoodItem.create(getResources().getString(R.string.juice), R.drawable.juice, 3, this);
    	FoodItem.create(getResources().getString(R.string.lemonade), R.drawable.lemonade, 3, this);    	    	
    	FoodItem.create(getResources().getString(R.string.water), R.drawable.water, 3, this);
    	FoodItem.create(getResources().getString(R.string.icedtea), R.drawable.icedtea, 3, this);
    	FoodItem.create(getResources().getString(R.string.milkshake), R.drawable.milkshake, 3, this);
    	FoodItem.create(getResources().getString(R.string.hotchocolate), R.drawable.hot_chocolate, 3, this);    	    	
    	FoodItem.create(getResources().getString(R.string.soda), R.drawable.soda, 3, this);    	

		// desserts
    	FoodItem.create(getResources().getString(R.string.applepie), R.drawable.apple_pie, 4, this);
    	FoodItem.create(getResources().getString(R.string.cake), R.drawable.cake, 4, this);    	    	
    	FoodItem.create(getResources().getString(R.string.chocolate), R.drawable.chocolate, 4, this);
        FoodItem.create(getResources().getString(R.string.cookie), R.drawable.cookie, 4, this);      
        FoodItem.create(getResources().getString(R.string.icecream), R.drawable.ice_cream, 4, this);
		FoodItem.create(getResources().getString(R.string.jelly), R.drawable.jelly, 4, this);
		FoodItem.create(getResources().getString(R.string.lollipop), R.drawable.lollipop, 4, this);
		FoodItem.create(getResources().getString(R.string.muffin), R.drawable.muffin, 4, this);
		FoodItem.create(getResources().getString(R.string.pudding), R.drawable.pudding, 4, this);
    	FoodItem.create(getResources().getString(R.string.marshmallow), R.drawable.marshmallow, 4, this);
    	FoodItem.create(getResources().getString(R.string.candy), R.drawable.candy, 4, this);    	

    	// main dish
    	FoodItem.create(getResources().getString(R.string.soup), R.drawable.soup, 5, this);
    	FoodItem.create(getResources().getString(R.string.chicken), R.drawable.chicken, 5, this);    	    	
    	FoodItem.create(getResources().getString(R.string.hamburger), R.drawable.hamburger, 5, this);
        FoodItem.create(getResources().getString(R.string.fries), R.drawable.fries, 5, this);      
        FoodItem.create(getResources().getString(R.string.pasta), R.drawable.pasta, 5, this);
		FoodItem.create(getResources().getString(R.string.pizza), R.drawable.pizza, 5, this);
		FoodItem.create(getResources().getString(R.string.rice), R.drawable.rice, 5, this);
		FoodItem.create(getResources().getString(R.string.salad), R.drawable.salad, 5, this);
		FoodItem.create(getResources().getString(R.string.noodle), R.drawable.noodle, 5, this);
    	FoodItem.create(getResources().getString(R.string.tuna), R.drawable.tuna, 5, this);    	

    	// vegetables
    	FoodItem.create(getResources().getString(R.string.tomato), R.drawable.tomato, 6, this);
    	FoodItem.create(getResources().getString(R.string.carrot), R.drawable.carrot, 6, this);    	    	
    	FoodItem.create(getResources().getString(R.string.corn), R.drawable.corn, 6, this);
        FoodItem.create(getResources().getString(R.string.potato), R.drawable.potato, 6, this);      
        FoodItem.create(getResources().getString(R.string.onion), R.drawable.onion, 6, this);
		FoodItem.create(getResources().getString(R.string.pumpkin), R.drawable.pumpkin, 6, this);
		FoodItem.create(getResources().getString(R.string.eggplant), R.drawable.eggplant, 6, this);
		FoodItem.create(getResources().getString(R.string.garlic), R.drawable.garlic, 6, this);
		FoodItem.create(getResources().getString(R.string.cucumber), R.drawable.cucumber, 6, this);
    	FoodItem.create(getResources().getString(R.string.spinach), R.drawable.spinach, 6, this);
    	FoodItem.create(getResources().getString(R.string.bellpepper), R.drawable.bell_pepper, 6, this);
    	FoodItem.create(getResources().getString(R.string.cauliflower), R.drawable.cauliflower, 6, this);
    	FoodItem.create(getResources().getString(R.string.cabbage), R.drawable.cabbage, 6, this);
    	FoodItem.create(getResources().getString(R.string.lettuce), R.drawable.lettuce, 6, this);
    	FoodItem.create(getResources().getString(R.string.mushroom), R.drawable.mushroom, 6, this);
    	FoodItem.create(getResources().getString(R.string.broccoli), R.drawable.broccoli, 6, this);
    	FoodItem.create(getResources().getString(R.string.okra), R.drawable.okra, 6, this);
    	FoodItem.create(getResources().getString(R.string.radish), R.drawable.radish, 6, this);
    	FoodItem.create(getResources().getString(R.string.zucchini), R.drawable.zucchini, 6, this);
    	FoodItem.create(getResources().getString(R.string.dill), R.drawable.dill, 6, this);
    	FoodItem.create(getResources().getString(R.string.chili), R.drawable.chili, 6, this);
    	FoodItem.create(getResources().getString(R.string.pea), R.drawable.pea, 6, this);
    	FoodItem.create(getResources().getString(R.string.asparagus), R.drawable.asparagus, 6, this);
    	FoodItem.create(getResources().getString(R.string.artichoke), R.drawable.artichoke, 6, this);
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		fruitSounds.release();
		breakfastSounds.release();
		drinkSounds.release();
		dessertSounds.release();
		mainDishSounds.release();
		vegetableSounds.release();
	}
    
	@Override
	protected void onStop() {
		super.onStop();
	}
	   
	/**
	 * Raises the music stream to two thirds of its maximum when it is below half. With a maximum
	 * of 15, a volume of 6 is below 15 / 2 = 7 and becomes 15 * 2 / 3 = 10, while a volume of 7 or
	 * more is left alone.
	 */
	public void raiseVolume() {
        AudioManager manager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		int vol = manager.getStreamVolume(
			      AudioManager.STREAM_MUSIC);				
		int maxVol = manager.getStreamMaxVolume(
		      AudioManager.STREAM_MUSIC);				
		if (vol < (maxVol / 2)) {
			vol = maxVol * 2 / 3;
			manager.setStreamVolume(
			     AudioManager.STREAM_MUSIC,
			     vol, 0);
		}  	        			
	}
	
    // build the layout
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       	super.onCreate(savedInstanceState);
       	setContentView(R.layout.activity_main);
       	       
		// read current ad status    	
       	if (getBuyCount() > 0) {
       		adsRemoved = true;
       	}
   	   			   	
       	// Any exception from the volume change is swallowed so that startup continues.
       	try {
           	raiseVolume();
       	} catch (Exception e) {}
       	
		Display display = getWindowManager().getDefaultDisplay();		
    	screenHeight = display.getHeight();		
    	screenWidth = display.getWidth();				
    	displayMetrics = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    	// For a 1920 x 1080 display this gives 1.78, which counts as a tall screen (1.6 or more).
    	aspectRatio = (double)screenHeight / screenWidth;
    	typeface = Typeface.createFromAsset(getAssets(), "DK_Prince_Frog.otf");

    	// Starts ads and preloads the first interstitial before the UI is built, so one may be
    	// ready by the first category tap.
    	initAds();
    	initData();
        buildGridLayout();
        buildPagerLayout();
        buildRateDialog();
    	
        // With ads enabled, three category tiles switch to alternative images; the buttons already
        // exist from buildGridLayout, so their images are set again directly.
        if (!adsRemoved) {          
           	if (aspectRatio >= 1.6) isTablet = true;

       		new PromoAssets(this).load();        	
           	
           	// category images used while ads are enabled
		   	foodImages[4] = R.drawable.mains_ad;
		   	foodImages[5] = R.drawable.veggies_ad;
		   	foodImages[6] = R.drawable.view_all_ad;	
		   	
		   	foodButtons[4].setImageResource(foodImages[4]);
		   	foodButtons[5].setImageResource(foodImages[5]);
		   	foodButtons[6].setImageResource(foodImages[6]);
       	}
	   	
		showGrid();
	   	// Counts each activity creation as a play; onBackPressed compares this count with
	   	// playCountThreshold before offering the rating dialog.
	   	incrementPlayCount();
    }
    
    /**
     * Adds a view to the grid at the given row and column, spanning rowSpan rows and colSpan
     * columns, with an explicit pixel width and height.
     */
    private void addToGrid(GridLayout parentLayout, View v, int row, int col, int rowSpan, int colSpan, int width, int height) {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = width;
        params.height = height;
        params.rowSpec = GridLayout.spec(row, rowSpan);
        params.columnSpec = GridLayout.spec(col, colSpan);
        parentLayout.addView(v, params);
     }
                                                                                  
    /**
     * Handles touches on the grid tiles and acts only on ACTION_UP; every other action on
     * categories 1 to 6 returns true so the tile keeps receiving the gesture until the finger
     * lifts. Category 7 returns false and opens nothing. For categories 4 to 6 an interstitial is
     * tried first: when it shows, navigation is left to afterAdRunnable, otherwise showPager runs
     * at once.
     */
    public boolean onFoodTouch(MotionEvent event, final int selectedCategory) {    	
    	if (selectedCategory == 7) return false;
		if (event.getAction() == MotionEvent.ACTION_UP) {
					// Stored before any ad is shown, because showPager, possibly run later from
					// afterAdRunnable, reads it for the title, and selectCategory has already
					// pointed the current lists at this category.
					this.selectedCategory = selectedCategory;
					selectCategory(selectedCategory);
					if (selectedCategory == 4) { // desserts
						pendingAction = 1;
						if (tryShowInterstitial()) return true;
					} else if (selectedCategory == 5) { // main dishes
						pendingAction = 1;
						if (tryShowInterstitial()) return true;
					} else if (selectedCategory == 6) { // vegetables
						pendingAction = 1;
						if (tryShowInterstitial()) return true;
					}
					showPager();
		}    	
		return true;
    }
        
    /**
     * Returns true only when a loaded interstitial was shown, in which case the caller must not
     * navigate itself. With ads removed it returns false; with no ad loaded it starts a load for
     * next time and returns false so the caller navigates immediately.
     */
    public boolean tryShowInterstitial() {
		
		if (adsRemoved) return false;

		if (interstitialAd != null) {
		    interstitialAd.show(MainActivity.this);
		    return true;
		} else {
		    loadInterstitial();
		    return false;
		}

    }
    
    /**
     * Requests one interstitial and stores it in interstitialAd when it arrives. A failed load
     * issues another load right away. After showing, dismissal or a failure to show clears the
     * field and starts the next load, so at most one loaded ad is held at a time.
     */
    public void loadInterstitial() {
    		
    	if (adsRemoved) return;

		AdRequest adRequest = new AdRequest.Builder()
		  .build();

		InterstitialAd.load(this, adUnitId,
			adRequest, new InterstitialAdLoadCallback() {
		  @Override
		  public void onAdFailedToLoad(LoadAdError loadAdError) {
		    Log.i("", loadAdError.getMessage());
		    interstitialAd = null;

		    // preload again
		    loadInterstitial();		    
		  }

		  @Override
		  public void onAdLoaded(InterstitialAd ad) {
		    // Stored only here; tryShowInterstitial treats a non-null value as ready to show.
		    interstitialAd = ad;
		    Log.i("", "onAdLoaded");

		    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
		      @Override
		      public void onAdDismissedFullScreenContent() {
		        // Called when fullscreen content is dismissed.
		        MainActivity.this.interstitialAd = null;
		        Log.d("TAG", "The ad was dismissed.");

		        // preload again
		        loadInterstitial();
		      }

		      @Override
		      public void onAdFailedToShowFullScreenContent(AdError adError) {
		        // Called when fullscreen content failed to show.
		        interstitialAd = null;
		        Log.d("TAG", "The ad failed to show.");
		        // The deferred navigation still runs when the ad cannot be shown, so the user is
		        // not left on the screen they were leaving.
		        handler.postDelayed(afterAdRunnable, adDelayMs);

		        // preload again
		        loadInterstitial();
		      }

		      // afterAdRunnable is posted from this callback, or from onAdFailedToShowFullScreenContent
		      // when the ad fails to show, adDelayMs (100 ms) after it fires. Navigation deferred by
		      // tryShowInterstitial happens only there.
		      @Override
		      public void onAdShowedFullScreenContent() {
		        // Called when fullscreen content is shown.
		    	  handler.postDelayed(afterAdRunnable, adDelayMs);
		        Log.d("TAG", "The ad was shown.");
		      }
		    });
		  }
		});
    }

    /**
     * Starts a random animation on the tapped picture, chosen from the two visible-icon animations
     * or the six hidden-icon ones according to musicLogo's visibility; instantiateItem sets that
     * icon INVISIBLE, so pages built there draw from the hidden set.
     */
    public void animateButton(ImageView musicLogo, ImageView buttonView) {
    	Random generator = new Random();		    					    			
    	Animation anim;
		if (musicLogo.getVisibility() == View.VISIBLE) {
			anim = visibleAnimations[generator.nextInt(2)];						    				
			buttonView.startAnimation(anim);
		} else {
			anim = hiddenAnimations[generator.nextInt(6)];						    				
			buttonView.startAnimation(anim);
		}
    }
        
    /**
     * Switches from the grid to the pager for the category chosen by selectCategory: shows the
     * banner, hides the grid, syncs the sound icon with muted, schedules the first sound and
     * installs a fresh adapter so all pages are rebuilt from the current lists. selectedCategory
     * must be 1 to 6 beforehand, since the title reads groupNames at that index minus one.
     */
    public void showPager() {

    	inPager = 1;
    	
		// show the banner ad, if any
    	if (adView != null) adView.setVisibility(View.VISIBLE);
                 
        // hide the grid
        foodGrid.setVisibility(View.GONE);
        
        if (adLayout != null) adLayout.setVisibility(View.GONE);
        
		// refresh pager
        pagerLayout.setVisibility(View.VISIBLE);

        if (muted) {
           	soundButton.setImageResource(R.drawable.music_off);
        } else {
           	soundButton.setImageResource(R.drawable.music);
        }

        // The first sound is delayed by pageDelayMs so it plays after the pager appears.
        handler.postDelayed(playFirstSoundRunnable, pageDelayMs);

		pagerAdapter = new FoodPagerAdapter();
        pager.setAdapter(pagerAdapter);
                
        // start first page
        pager.setCurrentItem(0, true);
        
        // The pager opens on page 0, so there is no previous page and the prev button is hidden.
        prevButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        
        titleText.setText(groupNames[selectedCategory-1]);
    }
    
    /**
     * Points currentItems, currentSounds and currentColors at the set for categories 1 to 6; any
     * other value leaves the previous selection in place.
     */
    public void selectCategory(int category) {
    	if (category == 1) {							// fruits
    		currentItems = fruitItems;
    		currentSounds =	fruitSounds;
    		currentColors = fruitColors;
    	} else if (category == 2) {		// breakfast
    		currentItems = breakfastItems;
    		currentSounds =	breakfastSounds;
    		currentColors = breakfastColors;
    	} else if (category == 3) {		// drinks
    		currentItems = drinkItems;
    		currentSounds =	drinkSounds;
    		currentColors = drinkColors;
    	} else if (category == 4) {		// desserts
    		currentItems = dessertItems;
    		currentSounds =	dessertSounds;
    		currentColors = dessertColors;
    	} else if (category == 5) {		// main dishes
    		currentItems = mainDishItems;
    		currentSounds =	mainDishSounds;
    		currentColors = mainDishColors;
    	} else if (category == 6) {                             // vegetables
    		currentItems = vegetableItems;
    		currentSounds =	vegetableSounds;
    		currentColors = vegetableColors;
    	} else {
    		return;
    	}    	
	}

	/**
	 * Returns to the grid and hides the pager. On screens with an aspect ratio below 1.6 the
	 * banner is hidden too; on taller screens it stays as it was.
	 */
	public void showGrid() {
		inPager = 0;

		if (aspectRatio < 1.6) {
			if (adView != null) adView.setVisibility(View.GONE);
		}
				
		foodGrid.setVisibility(View.VISIBLE);		

		if (adLayout != null && !adsRemoved) {
	   		adLayout.setVisibility(View.VISIBLE);
		}

		pagerLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Plays the sound of the food at pos in the current category at full left and right volume,
	 * priority 0, no loop and normal rate. The stream id is saved so it can be stopped when
	 * leaving the pager. currentItems and currentSounds must already be set by selectCategory.
	 */
	public void playSound(int pos) {
		if (muted) return;
		FoodItem item = currentItems.get(pos);	
		soundStreamId = currentSounds.play(item.soundRes, 1, 1, 0, 0, 1);
	}
	
	/**
	 * Preferences are split across two files. "CHOICE" holds CHOICE_TYPE and NO_COUNT. "SCORE"
	 * holds BUY, PLAY_COUNT, CODE and RATE_TYPE. Every accessor reopens its file with MODE_PRIVATE
	 * and reassigns prefs.
	 */
	public void resetChoice() {
		
		prefs = getSharedPreferences("CHOICE", MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("CHOICE_TYPE", 0);
		prefsEditor.putInt("NO_COUNT", 0);
		prefsEditor.commit();		
	}
	
	public void saveChoiceType(int choice) {
		prefs = getSharedPreferences("CHOICE", MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("CHOICE_TYPE", choice);
		prefsEditor.commit();		
	}
	
	/**
	 * Reads the stored count through getNoCount and writes it back plus one; getNoCount reopens
	 * the same CHOICE file, so the editor taken here still targets it.
	 */
	public void incrementNoCount() {
		prefs = getSharedPreferences("CHOICE", MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("NO_COUNT", getNoCount()+1);
		prefsEditor.commit();		
	}
       
    public int getChoiceType() {
		prefs = getSharedPreferences("CHOICE", MODE_PRIVATE);
		return prefs.getInt("CHOICE_TYPE", 0);
	}

    public int getBuyCount() {
		prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
		return prefs.getInt("BUY", 0);
	}

    public int getNoCount() {
		prefs = getSharedPreferences("CHOICE", MODE_PRIVATE);
		return prefs.getInt("NO_COUNT", 0);
	}

    public int getPlayCount() {
		// get sharedPref for number of plays
		prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
		return prefs.getInt("PLAY_COUNT", 0);
	}

	/**
	 * Read-modify-write of PLAY_COUNT: a first launch reads the default 0 and stores 1.
	 */
	public void incrementPlayCount() {
		prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("PLAY_COUNT", getPlayCount()+1);
		prefsEditor.commit();		
	}
		
	public int getCode() {
		prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
		return prefs.getInt("CODE", 0);
	}

	public void saveCode(int code) {
		prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("CODE", code);
		prefsEditor.commit();		
	}			

	public int getRateType() {
		// 0: not asked or later, 1: declined, 2: done
		prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
		return prefs.getInt("RATE_TYPE", 0);
	}

	public void saveRateType(int rateType) {
		prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("RATE_TYPE", rateType);
		prefsEditor.commit();		
	}
	
	/**
	 * Inflates the custom toast layout, sets the success text and shows it for a long duration at
	 * the bottom of the screen, raised by a third of the screen height.
	 */
	public void showSuccessToast() {
		// show custom toast message
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout
		 	     .custom_toast, findViewById(R.id
		 	       .custom_toast_container));		 	       
		 	     
		TextView toastText = layout.findViewById(R.id.text);
		toastText.setText(getResources().getText(R.string.successful));
		
		Toast toast = new Toast(getApplicationContext());        
		toast.setGravity(Gravity.BOTTOM, 0, screenHeight/3);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

    /**
     * Records the rating and darkens the first choice stars while leaving the rest light; choice 3
     * darkens stars 1 to 3 and lightens 4 and 5. A value outside 1 to 5 is stored but leaves the
     * star images unchanged.
     */
    public void updateRatingStars(final int choice) {
    	ratingChoice = choice;
    	if (choice == 1) {
    		star1.setImageResource(R.drawable.star_dark);
    		star2.setImageResource(R.drawable.star_light);
    		star3.setImageResource(R.drawable.star_light);
    		star4.setImageResource(R.drawable.star_light);
    		star5.setImageResource(R.drawable.star_light);
    	} else if (choice == 2) {
    		star1.setImageResource(R.drawable.star_dark);
    		star2.setImageResource(R.drawable.star_dark);
    		star3.setImageResource(R.drawable.star_light);
    		star4.setImageResource(R.drawable.star_light);
    		star5.setImageResource(R.drawable.star_light);
    	} else if (choice == 3) {
    		star1.setImageResource(R.drawable.star_dark);
    		star2.setImageResource(R.drawable.star_dark);
    		star3.setImageResource(R.drawable.star_dark);
    		star4.setImageResource(R.drawable.star_light);
    		star5.setImageResource(R.drawable.star_light);
    	} else if (choice == 4) {
    		star1.setImageResource(R.drawable.star_dark);
    		star2.setImageResource(R.drawable.star_dark);
    		star3.setImageResource(R.drawable.star_dark);
    		star4.setImageResource(R.drawable.star_dark);
    		star5.setImageResource(R.drawable.star_light);
    	} else if (choice == 5) {
    		star1.setImageResource(R.drawable.star_dark);
    		star2.setImageResource(R.drawable.star_dark);
    		star3.setImageResource(R.drawable.star_dark);
    		star4.setImageResource(R.drawable.star_dark);
    		star5.setImageResource(R.drawable.star_dark);
    	}    	
    }

    @Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent data){     
    	// Only logs the request code, result code and intent; no result is acted on.
    	Log.d("", "onActivityResult(" + requestCode + "," + resultCode + "," +data);
    }
    
    @Override
    public void onBackPressed() {
    	    	
    	if (inPager == 0) {
	    		if (promoDialog != null) {
		    		if (promoDialog.isShowing()) { 		   
		    			promoDialog.dismiss();   
		    		} else {   		    			
		    			promoDialog.show();   
		    			// The window size is set after show, giving a square dialog of
		    			// promoDialogWidth on each side.
		    			promoDialog.getWindow().setLayout(promoDialogWidth, promoDialogWidth);
		    		}   		
		    	} else if ((!rateAsked) && (getRateType() == 0) && (getPlayCount() >= playCountThreshold)) {
		        	rateAsked = true;
		    		rateDialog.show();
		    		rateDialog.getWindow().setLayout(rateDialogWidth, rateDialogHeight);
			} else {
		    	super.onBackPressed();
		    }
    	} else {
	    	// Stops the current food sound, then returns to the grid either right away or, when an
	    	// interstitial shows, through afterAdRunnable with pendingAction 0.
	    	currentSounds.stop(soundStreamId);
			pendingAction = 0;	    	
			if (!tryShowInterstitial()) {
				showGrid();
			}
    	}
    }

    /**
     * Feeds the pager one page per food of the current category; getCount reads currentItems each
     * time, so the adapter reflects whatever selectCategory last chose and showPager creates a new
     * adapter after each selection.
     */
    private class FoodPagerAdapter extends PagerAdapter {
        		    		    	    		    		
         public FoodPagerAdapter() {}             
         
         @Override
         public int getCount() {
             return currentItems.size();
         }
 
         /**
          * Removes the page view that instantiateItem returned for this position.
          */
         @Override
         public void destroyItem(View container, int position, Object object) {
             ((ViewPager) container).removeView((View) object);
         }
 
         @Override
         public boolean isViewFromObject(View view, Object object) {
             // The page object returned by instantiateItem is the page view itself, so identity is
             // the match test.
             return view == object;
         }
 
         @Override
         public Object instantiateItem(View container, int position) {
 			        
         	ViewGroup layout = (ViewGroup) getLayoutInflater().inflate(R.layout.item_layout, null);
         	layout.setBackgroundColor(getResources().getColor(currentColors.get(position)));
            FoodItem item = currentItems.get(position);
    		final ImageView musicImage = layout.findViewById(R.id.music_image);    		
    		musicImage.setVisibility(View.INVISIBLE);
    		TextView itemText = layout.findViewById(R.id.item_text);
    		itemText.setText(item.name);
    		itemText.setTypeface(typeface);
    		final ImageView itemImage = layout.findViewById(R.id.item_image);
    		itemImage.setBackgroundResource(item.imageRes);
    		ViewGroup.LayoutParams params = itemImage.getLayoutParams ();
    		int size = screenWidth * 13 / 18;
    		params.width = params.height = size; 
    		itemImage.setLayoutParams(params);
    		itemImage.setLongClickable(true);    		
    		// A tap on the picture starts a random animation when the finger lifts. Returning
    		// false leaves the event unconsumed, so the long-click enabled above can still fire.
    		itemImage.setOnTouchListener(new OnTouchListener() {
    			
    		    @Override
    		    public boolean onTouch(View v, MotionEvent event) {
   		    		if (event.getAction() == MotionEvent.ACTION_DOWN) {    		    			
    		    	} else if (event.getAction() == MotionEvent.ACTION_UP) {    		    
    		    		animateButton(musicImage, itemImage);
    		        }    		    	
    		        return false;
    		    }
    		});

    		// A freshly inflated layout with a null root has no parent, so this removal applies
    		// only if a parent is somehow present; addView would throw for a view that still had
    		// one.
    		if (layout.getParent() != null) {
            	((ViewGroup) (layout.getParent())).removeView(layout);
    		}
    		
    		((ViewPager) container).addView(layout, 0);			    		    
                        
            return layout;
        }
     }
    
    /**
     * Builds the promo dialog from three images laid out on a grid of unit = screenWidth * 5 / 36.
     * For a width of 1080 px, unit is 150, the dialog is 900 x 900, the top image is 900 x 750,
     * and the dismiss and install images are 450 x 150 each side by side beneath it, filling the
     * square exactly.
     */
    public void buildPromoDialog() {    		       
       
        int unit = screenWidth * 5 / 36;
        int dialogDim = unit * 6;
        int promoHeight = unit * 5;
        int half = dialogDim / 2;
        promoDialogWidth = dialogDim;

        promoDialog =  new Dialog(this);
        promoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup promoLayout = (ViewGroup) getLayoutInflater()
        .inflate(R.layout.endpromo_dialog, null);                        

        // install button
        final ImageView installImage = new ImageView(this);
        // Fixed ids let the RelativeLayout rules below refer to these views by id.
        installImage.setId(101);
        installImage.setPadding(0, 0, 0, 0);
        installImage.setImageBitmap(PromoAssets.storeImage);     
        installImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both the install and the top image store choice type 1, close the activity and
				// open the store page from PromoAssets.storeUrl.
				saveChoiceType(1);
				finish();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(PromoAssets.storeUrl));
				startActivity(intent);
			}
		});
                
        final ImageView ratePromoImage = new ImageView(this);
        ratePromoImage.setId(102);                        
        ratePromoImage.setImageBitmap(PromoAssets.rateImage);     
        ratePromoImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveChoiceType(1);
	    		finish();
	    		Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(PromoAssets.storeUrl));
				startActivity(intent);
			}
		});
                        
        // no button
        final ImageView noImage = new ImageView(this);
        noImage.setId(100);
        noImage.setPadding(0, 0, 0, 0);
        noImage.setImageBitmap(PromoAssets.dismissImage);     
        // The dismiss image counts one more refusal and closes the activity.
        noImage.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			incrementNoCount();
    			finish();
    		}
    	});
          
        // set promo dialog content
        RelativeLayout.LayoutParams promoParams = new RelativeLayout.LayoutParams(
        		dialogDim, promoHeight);        
        promoParams.setMargins(0, 0, 0, 0);
        promoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        promoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams noParams = new RelativeLayout.LayoutParams(
        		half, unit);
        noParams.setMargins(0, 0, 0, 0);
        noParams.addRule(RelativeLayout.BELOW, ratePromoImage.getId());
        noParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        RelativeLayout.LayoutParams installParams = new RelativeLayout.LayoutParams(
        		half, unit);
        installParams.setMargins(0, 0, 0, 0);
        installParams.addRule(RelativeLayout.BELOW, ratePromoImage.getId());
        installParams.addRule(RelativeLayout.RIGHT_OF, noImage.getId());
        
        ratePromoImage.setLayoutParams(promoParams);
        noImage.setLayoutParams(noParams);
        installImage.setLayoutParams(installParams);
                
        promoLayout.addView(ratePromoImage);
        promoLayout.addView(noImage);
        promoLayout.addView(installImage);
                                                                  
    	promoDialog.setContentView(promoLayout);        		    	
    	promoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
 
    /**
     * Skipped entirely with ads removed. The initialization listener is empty, and the first
     * interstitial load is started without waiting for initialization to finish.
     */
    public void initAds() {    		           
        if (adsRemoved) return;

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
          @Override
          public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        
        loadInterstitial();			    			           

    }

    /**
     * Builds the pager screen in code: a toolbar with back, shop, title and sound controls, the
     * ViewPager, a row of prev, play and next buttons and a divider, plus a bottom banner when ads
     * are enabled. Sizes derive from screen height. At 1920 x 1080 px with density 3, the screen
     * is 640 dp, the banner reserve is 50 * 3 = 150 px, quant is 32 and the pager gets 1920 - (128
     * + 32 + 96 + 128 + 150) = 1386 px.
     */
    public void buildPagerLayout() {
		
        RelativeLayout rl = findViewById(R.id.main);            
       	pagerLayout = new RelativeLayout(this);    		
            		            		            		                    	
        int mainWidth = screenWidth;
        int mainHeight = screenHeight;
        
        float screenDP = mainHeight/displayMetrics.density;
        // Screens taller than 720 dp reserve 90 dp for the banner, others 50 dp, converted to
        // pixels and rounded up.
        int adHeight = (int) Math.ceil(screenDP > 720 ? 90 * displayMetrics.density : 50 * displayMetrics.density);
        
        int quant = mainHeight / 60;
        int pagerHeight = mainHeight - (4*quant + quant + mainHeight/20 + mainHeight/15 + adHeight);
        
	    int topMargin = quant;
		int leftRightMargin = mainWidth/40;
		int topSize = mainHeight/25;  	        			
		int buttonSize = mainHeight/20;
		int nextSize = mainHeight/15;
		
		// The banner exists only with ads enabled; showPager and showGrid null-check adView for
		// that reason. It is pinned to the bottom of the main layout and loads its first ad
		// immediately.
		if (!adsRemoved) {
            adView = new AdView(this);
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
    		adView.setAdSize(AdSize.BANNER);
	        RelativeLayout.LayoutParams adParams = 
	        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	        adView.setLayoutParams(adParams);
	        
	    	AdRequest adRequest = new AdRequest.Builder().build();
	    	adView.loadAd(adRequest);
		}
		
		// Ids 201 to 209 make these views addressable by the BELOW and RIGHT_OF rules further
		// down.
		backButton = new ImageView(this);
		backButton.setId(201);
		backButton.setImageResource(R.drawable.back);

		removeAdsButton = new ImageView(this);
		removeAdsButton.setId(202);
		removeAdsButton.setImageResource(R.drawable.shop);

		if (adsRemoved) {
			removeAdsButton.setVisibility(View.GONE);
		} else {
			removeAdsButton.setVisibility(View.VISIBLE);
		}
		
		titleText = new TextView(this);
		titleText.setId(203);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, topSize);
		titleText.setTypeface(typeface);

		soundButton = new ImageView(this);
		soundButton.setId(204);
		soundButton.setImageResource(R.drawable.music);

		prevButton = new ImageView(this);
		prevButton.setId(205);
		prevButton.setImageResource(R.drawable.prev);

		nextButton = new ImageView(this);
		nextButton.setId(206);
		nextButton.setImageResource(R.drawable.next);

		playButton = new ImageView(this);
		playButton.setId(207);
		playButton.setImageResource(R.drawable.play);
				
		divider = new View(this);
		divider.setId(208);
		divider.setBackgroundColor(getResources().getColor(R.color.grey));
		
		pager = new ViewPager(this);
		pager.setId(209);
		
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

	        // Plays the new page's sound and hides next on the last page and prev on the first.
	        // For the 26 fruits, position 25 hides next and position 0 hides prev.
	        @Override
	        public void onPageSelected(int position) {
	        	playSound(position);
	        	
	        	if (position == currentItems.size()-1) {
	        		nextButton.setVisibility(View.GONE);
	        	} else {
	        		nextButton.setVisibility(View.VISIBLE);
	        	}

	        	if (position == 0) {
	        		prevButton.setVisibility(View.GONE);
	        	} else {
	        		prevButton.setVisibility(View.VISIBLE);
	        	}
	        }
	        
	        @Override
	        public void onPageScrolled(int position, float offset, int offsetPixels) {}

	        @Override
	        public void onPageScrollStateChanged(int state) {}
	      }); 
	
		// Each control acts on ACTION_UP and returns true for every action so it keeps the whole
		// gesture. Prev and next move one page with a smooth scroll and are hidden at the ends by
		// onPageSelected.
		prevButton.setOnTouchListener(new OnTouchListener() {
			   
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		    	if (event.getAction() == MotionEvent.ACTION_UP) {
		    		pager.setCurrentItem(pager.getCurrentItem()-1, true);
		    	}		    	
		        return true;
		    }
		});
	
		nextButton.setOnTouchListener(new OnTouchListener() {
			   
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		    	if (event.getAction() == MotionEvent.ACTION_UP) {
		    		pager.setCurrentItem(pager.getCurrentItem()+1, true);
		    	}		    	
		        return true;
		    }
		});
	
		playButton.setOnTouchListener(new OnTouchListener() {
			   
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		    	if (event.getAction() == MotionEvent.ACTION_UP) {
		    		playSound(pager.getCurrentItem());		    		
		    	}		    	
		        return true;
		    }
		});
	
		soundButton.setOnTouchListener(new OnTouchListener() {
			   
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		    	if (event.getAction() == MotionEvent.ACTION_UP) {
		    		toggleSound();
		    	}		    	
		        return true;
		    }
		});
	    
        // Same exit path as the back key in the pager: stop the sound, then go to the grid
        // directly or after an interstitial.
        backButton.setOnTouchListener(new OnTouchListener() {
			   
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	        	if (event.getAction() == MotionEvent.ACTION_UP) {	        		
			    	currentSounds.stop(soundStreamId);
					pendingAction = 0;			        
					if (!tryShowInterstitial()) {
						showGrid();			        				
					}
	        	}		    	
	            return true;
	        }
	    });

		removeAdsButton.setOnTouchListener(new OnTouchListener() {
			   
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	        	if (event.getAction() == MotionEvent.ACTION_UP) {
	        	} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
	        	}
	            return true;
	        }
	    });					
               
		// main layout
		RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		
		// toolbar params
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
		backParams.setMargins(leftRightMargin, topMargin, 0, 0);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		RelativeLayout.LayoutParams removeAdsParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
		removeAdsParams.setMargins(leftRightMargin, topMargin, 0, 0);
		// The shop button sits just right of the back button, both aligned to the top with the
		// same margins.
		removeAdsParams.addRule(RelativeLayout.RIGHT_OF, backButton.getId());
		removeAdsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
		        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.setMargins(0, topMargin, 0, 0);
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		RelativeLayout.LayoutParams soundParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
		soundParams.setMargins(0, topMargin, leftRightMargin, 0);
		soundParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		soundParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		// pager params
		RelativeLayout.LayoutParams pagerLayoutParams = new RelativeLayout.LayoutParams(mainWidth, pagerHeight);
		pagerLayoutParams.setMargins(0, topMargin, 0, topMargin);
		// The pager hangs below the sound button, so the toolbar row height comes from buttonSize
		// plus topMargin.
		pagerLayoutParams.addRule(RelativeLayout.BELOW, soundButton.getId());

		// buttons params
		RelativeLayout.LayoutParams prevParams = new RelativeLayout.LayoutParams(nextSize, nextSize);
		prevParams.setMargins(leftRightMargin, 0, 0, 0);
		prevParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		prevParams.addRule(RelativeLayout.BELOW, pager.getId());
		
		RelativeLayout.LayoutParams nextParams = new RelativeLayout.LayoutParams(nextSize, nextSize);
		nextParams.setMargins(0, 0, leftRightMargin, 0);
		nextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		nextParams.addRule(RelativeLayout.BELOW, pager.getId());

		RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams(nextSize, nextSize);
		playParams.setMargins(0, 0, 0, 0);
		playParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		playParams.addRule(RelativeLayout.BELOW, pager.getId());

		// A grey strip quant pixels high, one quant below the play button.
		RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, quant);
		dividerParams.setMargins(0, quant, 0, 0);
		dividerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		dividerParams.addRule(RelativeLayout.BELOW, playButton.getId());
						
	    pagerLayout.setLayoutParams(pagerParams);

	    backButton.setLayoutParams(backParams);
	    removeAdsButton.setLayoutParams(removeAdsParams);
	    titleText.setLayoutParams(titleParams);
	    soundButton.setLayoutParams(soundParams);
	    pager.setLayoutParams(pagerLayoutParams);
	    prevButton.setLayoutParams(prevParams);
	    nextButton.setLayoutParams(nextParams);
	    playButton.setLayoutParams(playParams);
	    divider.setLayoutParams(dividerParams);        		    

	    pagerLayout.addView(backButton);
	    pagerLayout.addView(removeAdsButton);
	    pagerLayout.addView(soundButton);
	    pagerLayout.addView(titleText);
	    pagerLayout.addView(pager);
	    pagerLayout.addView(prevButton);
        pagerLayout.addView(nextButton);
	    pagerLayout.addView(playButton);
	    pagerLayout.addView(divider);

	    // The banner is added to the main layout before pagerLayout, which is then drawn above it;
	    // both follow the grid, which was added first.
	    if (adView != null) rl.addView(adView);
        
        rl.addView(pagerLayout);
    }
    
	/**
	 * Builds the category grid: seven tiles in a 3-column, 4-row GridLayout whose cell size is
	 * screenWidth / 3, so the grid is screenWidth * 4 / 3 high. It is vertically centred, with
	 * room left for one extra cell-sized band and, on tall screens, for the banner. At 1080 x 1920
	 * px with a 150 px banner: cells are 360, the grid is 1440, the band is 45 + 180 = 225, and
	 * the top margin is (1920 - 1815) / 2 + 150 = 202.
	 */
	public void buildGridLayout() {
	       RelativeLayout rl = findViewById(R.id.main);            

	        int mainWidth = screenWidth;
	        int mainHeight = screenHeight;              
	        int gridHeight = mainWidth * 4 / 3;
	        int gridItemWidth = mainWidth / columnCount;

	        float screenDP = mainHeight/displayMetrics.density;
	        int adHeight = (int) Math.ceil(screenDP > 720 ? 90 * displayMetrics.density : 50 * displayMetrics.density);
	        
	        int topMargin;
	        int oneSixth = mainWidth / 6;
	        int oneGridItem = mainWidth/24 + oneSixth;
	        if (mainHeight - gridHeight > oneGridItem) {
	        	if (aspectRatio >= 1.6) { // tablet
	        		topMargin = (mainHeight-(gridHeight + oneGridItem + adHeight))/2 + adHeight;
	        	} else {
		        	topMargin = (mainHeight-(gridHeight + oneGridItem))/2;
	        	}	        		        	
	        } else {
		        // When the leftover height is no more than one band, the grid is simply centred; a
		        // 1200 x 1600 screen gives a 1600 px grid and a margin of 0.
		        topMargin = (mainHeight-gridHeight)/2;
	        }
	        	        
	        // food grid
	        foodGrid = new GridLayout(this);
	        foodGrid.setId(1);
	        foodGrid.setColumnCount(columnCount);
	        foodGrid.setRowCount(rowCount);
	        
	        // add individual food items to the grid
	        foodButtons = new ImageView[foodCount];
	        // finalI captures the loop index for the listener, so tile i reports category i + 1.
	        for (int i = 0; i < foodCount; i++) {
	        	final int finalI = i;
	        	foodButtons[i] = new ImageView(this);
	        	foodButtons[i].setOnTouchListener(new OnTouchListener() {
		            @Override
		            public boolean onTouch(View v, MotionEvent event) {
		        		return onFoodTouch(event, finalI+1);
		            }
		          });
	        }

	        foodButtons[0].setBackgroundColor(getResources().getColor(R.color.yellow));
		    foodButtons[1].setBackgroundColor(getResources().getColor(R.color.purple));
		    foodButtons[2].setBackgroundColor(getResources().getColor(R.color.white));
		    foodButtons[3].setBackgroundColor(getResources().getColor(R.color.blue));
		    foodButtons[4].setBackgroundColor(getResources().getColor(R.color.pink));
		    foodButtons[5].setBackgroundColor(getResources().getColor(R.color.orange));	    
		    foodButtons[6].setBackgroundColor(getResources().getColor(R.color.green));	    
	 
		    foodButtons[0].setImageResource(foodImages[0]);
		    foodButtons[1].setImageResource(foodImages[1]);
		    foodButtons[2].setImageResource(foodImages[2]);

		    foodButtons[3].setImageResource(foodImages[3]);
		    foodButtons[4].setImageResource(foodImages[4]);
		    foodButtons[5].setImageResource(foodImages[5]);
		    foodButtons[6].setImageResource(foodImages[6]);   
		    
	        // grid cells (row, column):
	        // 0 spans the whole top row,
	        // 1 and 2 sit in row 1, 3 spans rows 1-2 of the right column,
	        // 4 spans rows 2-3 of the left column, 5 sits in row 2,
	        // 6 spans the two right columns of row 3
	        addToGrid(foodGrid, foodButtons[0], 0, 0, 1, 3, gridItemWidth*3, gridItemWidth);
	        addToGrid(foodGrid, foodButtons[1], 1, 0, 1, 1, gridItemWidth, gridItemWidth);
	        addToGrid(foodGrid, foodButtons[2], 1, 1, 1, 1, gridItemWidth, gridItemWidth);
	        addToGrid(foodGrid, foodButtons[3], 1, 2, 2, 1, gridItemWidth, gridItemWidth*2);
	        addToGrid(foodGrid, foodButtons[4], 2, 0, 2, 1, gridItemWidth, gridItemWidth*2);
	        addToGrid(foodGrid, foodButtons[5], 2, 1, 1, 1, gridItemWidth, gridItemWidth);
	        addToGrid(foodGrid, foodButtons[6], 3, 1, 1, 2, gridItemWidth*2, gridItemWidth);
	        	        
		       	    			
	        // Fixed width and height keep the grid at exactly three columns by four rows of square
	        // cells.
	        RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(mainWidth, gridHeight);
	        gridParams.setMargins(0, topMargin, 0, 0);
	        gridParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        foodGrid.setLayoutParams(gridParams);
	                	       
	        rl.addView(foodGrid);
	    }

    /**
     * Flips muted and the icon; a sound already playing is not stopped, but later playSound calls
     * return early while muted.
     */
    public void toggleSound() {
		 muted = !muted;
		 if (muted) {
           	soundButton.setImageResource(R.drawable.music_off);
		 } else {
	       	soundButton.setImageResource(R.drawable.music);
		 }
	}

    /**
     * Builds the rating dialog sized from the screen: 5/6 of the width by 2/5 of the height. At
     * 1080 x 1920 px it is 900 x 768, quarterDlg is 192, stars are 192 * 4 / 7 = 109 px, and the
     * three bottom buttons are 225 x 90 with 45 px text and bottom margin.
     */
    public void buildRateDialog() {
        rateDialogWidth = screenWidth * 5 /6;
        rateDialogHeight = screenHeight * 2/5;                

		int quarterDlg = rateDialogHeight/4;		
		int oneFifth = quarterDlg/5; 		
		int leftRightMargin = screenWidth/24;
		int textBodySize = quarterDlg/4;
		int numBtnSize = quarterDlg*4/7;
		int numBtnMargin = numBtnSize/10;
		int yesNoWidth = rateDialogWidth/4;
		int yesNoHeight = yesNoWidth*2/5;
		int yesNoMargin = yesNoWidth/3;
		int halfYesBtnHeight = yesNoHeight/2;
		
        rateDialog =  new Dialog(this);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        RelativeLayout mainLayout = new RelativeLayout(this);
        mainLayout.setBackgroundColor(getResources().getColor(R.color.white));  
        
        ImageView closeImage = new ImageView(this);
        closeImage.setId(601);
        closeImage.setImageResource(R.drawable.close);
                
        TextView body = new TextView(this);
        body.setId(602);
        body.setText(R.string.app_quit_title);
        body.setTextSize(TypedValue.COMPLEX_UNIT_PX, textBodySize);
        body.setTextColor(getResources().getColor(R.color.ui_dark_gray));
        body.setGravity(Gravity.CENTER);
		
        star1 = new ImageView(this);
        star1.setId(603);
        star1.setImageResource(R.drawable.star_light);
        // Star listeners react to any touch action, including the first ACTION_DOWN, and consume
        // it, so a star is chosen as soon as the finger lands.
        star1.setOnTouchListener(new OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		    	updateRatingStars(1);
		    	return true;
		    }
		});

        star2 = new ImageView(this);
        star2.setId(604);
        star2.setImageResource(R.drawable.star_light);
        star2.setOnTouchListener(new OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		    	updateRatingStars(2);
		    	return true;
		    }
		});

        star3 = new ImageView(this);
        star3.setId(605);
        star3.setImageResource(R.drawable.star_light);
        star3.setOnTouchListener(new OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		    	updateRatingStars(3);
		    	return true;
		    }
		});

        star4 = new ImageView(this);
        star4.setId(606);
        star4.setImageResource(R.drawable.star_light);
        star4.setOnTouchListener(new OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		    	updateRatingStars(4);
		    	return true;
		    }
		});

        star5 = new ImageView(this);
        star5.setId(607);
        star5.setImageResource(R.drawable.star_light);
        star5.setOnTouchListener(new OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		    	updateRatingStars(5);
		    	return true;
		    }
		});
        
        final TextView yesButton = new TextView(this);
        yesButton.setId(608);
        yesButton.setText(R.string.yes);
        yesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, halfYesBtnHeight);
        yesButton.setTextColor(getResources().getColor(R.color.white));  
        yesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rate_blue_button));
        yesButton.setGravity(Gravity.CENTER);
		
        final TextView laterButton = new TextView(this);
        laterButton.setId(609);
        laterButton.setText(R.string.later);
        laterButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, halfYesBtnHeight);
        laterButton.setTextColor(getResources().getColor(R.color.white));  
        laterButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rate_gray_button));
        laterButton.setGravity(Gravity.CENTER);

        final TextView noButton = new TextView(this);
        noButton.setId(610);
        noButton.setText(R.string.no);
        noButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, halfYesBtnHeight);
        noButton.setTextColor(getResources().getColor(R.color.white));  
        noButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rate_gray_button));
        noButton.setGravity(Gravity.CENTER);
                                  
        // Ignores touches until a star is picked. After that it stores rate type 2; four or five
        // stars open the store page built from PromoAssets' prefix and app id, fewer stars show
        // the success toast, and the dialog closes.
        yesButton.setOnTouchListener(new OnTouchListener() {
			
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		    	if (ratingChoice == 0) return false;
		    	
		    	saveRateType(2);
		    	if (ratingChoice > 3) {
			    	Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(PromoAssets.storeUrlPrefix + PromoAssets.storeAppId));
					startActivity(intent);
		    	} else {
		    		showSuccessToast();
		    	}
		    	rateDialog.dismiss();
		    	return true;
		    }
		});

        // Later stores rate type 0, so a later launch may offer the dialog again; no stores 1,
        // which stops the back key from offering it.
        laterButton.setOnTouchListener(new OnTouchListener() {
			
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		    	saveRateType(0);
		    	rateDialog.dismiss();
		    	return true;
		    }
		});

        noButton.setOnTouchListener(new OnTouchListener() {
			
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		    	saveRateType(1);
		    	rateDialog.dismiss();
		    	return true;
		    }
		});
                                                                                                                                                                                                                                            
        // rate dialog layout
        RelativeLayout.LayoutParams rateLayoutParams = new RelativeLayout.LayoutParams(
        		rateDialogWidth, rateDialogHeight);
        
		RelativeLayout.LayoutParams closeImageParams = new RelativeLayout.LayoutParams(
				quarterDlg, quarterDlg);
		closeImageParams.setMargins(0, oneFifth, 0, 0);
		closeImageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
        
        RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bodyParams.setMargins(leftRightMargin, oneFifth, leftRightMargin, oneFifth);
        bodyParams.addRule(RelativeLayout.BELOW, closeImage.getId());
        bodyParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Star 3 is centred and the others are chained to it by id: 4 and 5 to its right, 2 and 1
        // to its left, each spaced by numBtnMargin where set.
        RelativeLayout.LayoutParams star3Params = new RelativeLayout.LayoutParams(
        		numBtnSize, numBtnSize);
        star3Params.setMargins(numBtnMargin, 0, numBtnMargin, 0);
        star3Params.addRule(RelativeLayout.BELOW, body.getId());
        star3Params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams star4Params = new RelativeLayout.LayoutParams(
        		numBtnSize, numBtnSize);
        star4Params.setMargins(0, 0, numBtnMargin, 0);
        star4Params.addRule(RelativeLayout.BELOW, body.getId());
        star4Params.addRule(RelativeLayout.RIGHT_OF, star3.getId());

        RelativeLayout.LayoutParams star5Params = new RelativeLayout.LayoutParams(
        		numBtnSize, numBtnSize);
        star5Params.setMargins(0, 0, 0, 0);
        star5Params.addRule(RelativeLayout.BELOW, body.getId());
        star5Params.addRule(RelativeLayout.RIGHT_OF, star4.getId());

        RelativeLayout.LayoutParams star2Params = new RelativeLayout.LayoutParams(
        		numBtnSize, numBtnSize);
        star2Params.setMargins(numBtnMargin, 0, 0, 0);
        star2Params.addRule(RelativeLayout.BELOW, body.getId());
        star2Params.addRule(RelativeLayout.LEFT_OF, star3.getId());

        RelativeLayout.LayoutParams star1Params = new RelativeLayout.LayoutParams(
        		numBtnSize, numBtnSize);
        star1Params.setMargins(0, 0, 0, 0);
        star1Params.addRule(RelativeLayout.BELOW, body.getId());
        star1Params.addRule(RelativeLayout.LEFT_OF, star2.getId());

        // The later button is centred at the bottom; no is placed to its left and yes to its
        // right, all lifted by half a button height.
        RelativeLayout.LayoutParams noParams = new RelativeLayout.LayoutParams(
        		yesNoWidth, yesNoHeight);
        noParams.setMargins(0, 0, 0, halfYesBtnHeight);
        noParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        noParams.addRule(RelativeLayout.LEFT_OF, laterButton.getId());

        RelativeLayout.LayoutParams laterParams = new RelativeLayout.LayoutParams(
        		yesNoWidth, yesNoHeight);
        laterParams.setMargins(yesNoMargin, 0, yesNoMargin, halfYesBtnHeight);
        laterParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        laterParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams yesParams = new RelativeLayout.LayoutParams(
        		yesNoWidth, yesNoHeight);
        yesParams.setMargins(0, 0, 0, halfYesBtnHeight);
        yesParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        yesParams.addRule(RelativeLayout.RIGHT_OF, laterButton.getId());
    	
        // set layouts
    	mainLayout.setLayoutParams(rateLayoutParams);
    	closeImage.setLayoutParams(closeImageParams);
    	body.setLayoutParams(bodyParams);
		star1.setLayoutParams(star1Params);
		star2.setLayoutParams(star2Params);
		star3.setLayoutParams(star3Params);
		star4.setLayoutParams(star4Params);
		star5.setLayoutParams(star5Params);
		yesButton.setLayoutParams(yesParams);
		laterButton.setLayoutParams(laterParams);
		noButton.setLayoutParams(noParams);
    	
    	// add to rate dialog
    	mainLayout.addView(closeImage);   	
    	mainLayout.addView(body);   	
    	mainLayout.addView(star1);
    	mainLayout.addView(star2);
    	mainLayout.addView(star3);
    	mainLayout.addView(star4);
    	mainLayout.addView(star5);
    	mainLayout.addView(noButton);
    	mainLayout.addView(laterButton);
    	mainLayout.addView(yesButton);
    	
    	rateDialog.setContentView(mainLayout);    		
    	rateDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

}
