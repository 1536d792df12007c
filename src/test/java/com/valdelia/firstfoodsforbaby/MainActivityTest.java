/*
 * Drives MainActivity through Robolectric from its launch intent and checks the category grid, the
 * pager that a grid button opens, the food sounds, the exit promo, the rate dialog and the banner.
 * Tests share state through the SCORE and CHOICE preferences, which several seed before launch,
 * and read pages and plays from MainActivity's static item lists and sound pools. Taps go in as
 * raw down and up touch events. The main looper only moves when idle is called, so delayed work
 * such as the half-second sound or the return after an interstitial runs only once a test idles
 * long enough.
 */
package com.valdelia.firstfoodsforbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs(String name) {
		return app().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Runs no lifecycle step yet, so a test can set the stream volume on the activity's audio
	 * service before setup creates it.
	 */
	static ActivityController<MainActivity> build() {
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		return Robolectric.buildActivity(MainActivity.class, intent);
	}

	static MainActivity launch() {
		return build().setup().get();
	}

	/**
	 * Advances the paused main looper's clock by exactly this many milliseconds and runs each task
	 * that falls due, which is why 499 then 1 ms can split the moment a sound plays.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * A single pointer at (1, 1) with both event times at zero; dispatchTouchEvent hands it to the
	 * view's touch listener or its own touch handling.
	 */
	static void touch(View v, int action) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
	}

	/**
	 * Down then up, so handlers that act on touch-down and handlers that wait for the finger to
	 * lift both see a full tap.
	 */
	static void tap(View v) {
		touch(v, MotionEvent.ACTION_DOWN);
		touch(v, MotionEvent.ACTION_UP);
	}

	/**
	 * Robolectric records the resource a drawable was inflated from, which lets tests check which
	 * picture a view shows.
	 */
	static int resOf(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	/**
	 * Counts the plays Robolectric recorded for sounds that were loaded into this pool from the
	 * given raw resource.
	 */
	static int plays(SoundPool pool, int raw) {
		return shadowOf(pool).getResourcePlaybacks(raw).size();
	}

	/** The pager's page that shows the current item's name, or null. */
	static View page(MainActivity a) {
		// The pager keeps neighbouring pages as children in no fixed order, so the current page is
		// found by matching its name text, not by child index.
		String name = MainActivity.currentItems.get(a.pager.getCurrentItem()).name;
		for (int i = 0; i < a.pager.getChildCount(); i++) {
			View page = a.pager.getChildAt(i);
			if (((TextView) page.findViewById(R.id.item_text)).getText().toString().equals(name)) return page;
		}
		return null;
	}

	/** Opens grid button n (1 to 6) and waits out an interstitial. */
	static void open(MainActivity a, int n) {
		tap(a.foodButtons[n - 1]);
		idle(100);
	}

	static String pageName(MainActivity a) {
		return ((TextView) page(a).findViewById(R.id.item_text)).getText().toString();
	}

	@Test
	public void launchShowsTheGridRaisesTheVolumeAndCountsThePlay() {
		// Seeded at 4 so the launch must count itself and store 5.
		prefs("SCORE").edit().putInt("PLAY_COUNT", 4).commit();
		ActivityController<MainActivity> controller = build();
		AudioManager audio = (AudioManager) controller.get().getSystemService(Context.AUDIO_SERVICE);
		// A volume of 3 must be lifted to 10 by the launch, while 7 in the next test is left as it
		// is.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		MainActivity a = controller.setup().get();

		assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(5, prefs("SCORE").getInt("PLAY_COUNT", 0));
		assertEquals(View.VISIBLE, a.foodGrid.getVisibility());
		assertEquals(View.GONE, a.pagerLayout.getVisibility());
		// Seven children: six categories and the view-all button, in the order of the images
		// below.
		assertEquals(7, a.foodGrid.getChildCount());
		int[] images = {R.drawable.fruits, R.drawable.breakfast, R.drawable.drinks, R.drawable.desserts,
				R.drawable.mains_ad, R.drawable.veggies_ad, R.drawable.view_all_ad};
		int[] colors = {R.color.yellow, R.color.purple, R.color.white, R.color.blue, R.color.pink,
				R.color.orange, R.color.green};
		// column, row, columns spanned, rows spanned
		int[][] cells = {{0, 0, 3, 1}, {0, 1, 1, 1}, {1, 1, 1, 1}, {2, 1, 1, 2}, {0, 2, 1, 2}, {1, 2, 1, 1},
				{1, 3, 2, 1}};
		// Sizes are checked in units of a third of the screen width, so integer division gives
		// column, row and spans; the first button's width divided by the unit gives 3, as it spans
		// all three columns.
		int cell = a.screenWidth / 3;
		for (int i = 0; i < 7; i++) {
			ImageView b = a.foodButtons[i];
			assertEquals(images[i], resOf(b.getDrawable()));
			assertEquals(a.getColor(colors[i]), ((ColorDrawable) b.getBackground()).getColor());
			assertEquals(Arrays.toString(cells[i]), Arrays.toString(new int[] {b.getLeft() / cell,
					b.getTop() / cell, b.getWidth() / cell, b.getHeight() / cell}));
		}
		assertEquals("DK_Prince_Frog.otf", shadowOf(a.typeface).getFontDescription().getFamilyName());
	}

	@Test
	public void volumeAtHalfOrMoreIsLeftAlone() {
		ActivityController<MainActivity> controller = build();
		AudioManager audio = (AudioManager) controller.get().getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		controller.setup();
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void eachGridButtonOpensItsCategoryDessertsToVegetablesThroughAnInterstitial() {
		MainActivity a = launch();
		String[] titles = {"Fruits", "Breakfast", "Drinks", "Desserts", "Main Dishes", "Vegetables"};
		// The number of items each category's list holds, which is the pager's page count.
		int[] pages = {26, 15, 10, 11, 10, 24};
		for (int n = 1; n <= 7; n++) {
			tap(a.foodButtons[n - 1]);
			// The seventh, view-all button leaves the pager closed right after the tap.
			if (n == 7) {
				assertEquals(View.GONE, a.pagerLayout.getVisibility());
				continue;
			}
			// Buttons 1 to 3 open the pager at once; 4 to 6 open it only after the idle below.
			assertEquals("button " + n, n < 4 ? View.VISIBLE : View.GONE, a.pagerLayout.getVisibility());
			idle(100);
			assertEquals(View.VISIBLE, a.pagerLayout.getVisibility());
			assertEquals(View.GONE, a.foodGrid.getVisibility());
			assertEquals(titles[n - 1], a.titleText.getText().toString());
			assertEquals(pages[n - 1], a.pagerAdapter.getCount());
			tap(a.backButton);
			idle(100);
			assertEquals(View.VISIBLE, a.foodGrid.getVisibility());
		}
	}

	@Test
	public void pageShowsColourNameAndPictureAndPlaysItsSoundAfterHalfASecond() {
		MainActivity a = launch();
		open(a, 6);
		View page = page(a);
		assertEquals(a.getColor(R.color.green), ((ColorDrawable) page.getBackground()).getColor());
		TextView name = page.findViewById(R.id.item_text);
		assertEquals("Tomato", name.getText().toString());
		assertEquals(a.typeface, name.getTypeface());
		assertEquals(R.drawable.tomato, resOf(page.findViewById(R.id.item_image).getBackground()));
		// At 499 ms the first page's sound has not played; one more millisecond plays it exactly
		// once.
		idle(499);
		assertEquals(0, plays(MainActivity.vegetableSounds, R.raw.tomato));
		idle(1);
		assertEquals(1, plays(MainActivity.vegetableSounds, R.raw.tomato));
	}

	@Test
	public void nextAndPrevMoveOnePageAndPlayThatPage() {
		MainActivity a = launch();
		open(a, 3);
		assertEquals(View.GONE, a.prevButton.getVisibility());
		tap(a.nextButton);
		assertEquals("Coffee", pageName(a));
		// The new page's sound counts right after the tap, with no idle, so next plays it at once.
		assertEquals(1, plays(MainActivity.drinkSounds, R.raw.coffee));
		assertEquals(View.VISIBLE, a.prevButton.getVisibility());
		tap(a.prevButton);
		assertEquals("Tea", pageName(a));
		assertEquals(View.GONE, a.prevButton.getVisibility());
		// Juice, two pages on, was removed: Tea and Coffee are left.
		assertEquals(2, a.pager.getChildCount());
	}

	@Test
	public void nextIsHiddenOnTheLastPageAndEveryPageIsReached() {
		MainActivity a = launch();
		open(a, 2);
		// Starts at 1 because the pager opens on item 0; fourteen taps reach item 14, the last of
		// 15.
		for (int i = 1; i < 15; i++) {
			assertEquals(View.VISIBLE, a.nextButton.getVisibility());
			tap(a.nextButton);
			assertEquals(MainActivity.breakfastItems.get(i).name, pageName(a));
		}
		assertEquals(View.GONE, a.nextButton.getVisibility());
		assertEquals(View.VISIBLE, a.prevButton.getVisibility());
	}

	@Test
	public void playButtonReplaysTheCurrentPage() {
		MainActivity a = launch();
		open(a, 1);
		// The idle plays the first page's sound once; the play tap makes it two.
		idle(500);
		tap(a.playButton);
		assertEquals(2, plays(MainActivity.fruitSounds, R.raw.apple));
	}

	@Test
	public void soundButtonMutesAndTheMuteHoldsWhenThePagerOpensAgain() {
		MainActivity a = launch();
		open(a, 1);
		tap(a.soundButton);
		assertEquals(R.drawable.music_off, resOf(a.soundButton.getDrawable()));
		idle(500);
		// While muted, neither the delayed sound, next nor play adds a playback.
		tap(a.nextButton);
		tap(a.playButton);
		// Reopening the pager must keep the mute, as the icon checks below show.
		a.onBackPressed();
		idle(100);
		open(a, 1);
		idle(500);
		assertEquals(R.drawable.music_off, resOf(a.soundButton.getDrawable()));
		assertEquals(0, plays(MainActivity.fruitSounds, R.raw.apple) + plays(MainActivity.fruitSounds, R.raw.orange));
		tap(a.soundButton);
		assertEquals(R.drawable.music, resOf(a.soundButton.getDrawable()));
		// Unmuting replays nothing; only this play tap adds the single apple playback.
		tap(a.playButton);
		assertEquals(1, plays(MainActivity.fruitSounds, R.raw.apple));
	}

	@Test
	public void tappingAFoodStartsAHiddenAnimation() {
		MainActivity a = launch();
		open(a, 1);
		View image = page(a).findViewById(R.id.item_image);
		tap(image);
		// The tapped picture must be running one of the first six hidden animations.
		assertTrue(Arrays.asList(a.hiddenAnimations).subList(0, 6).contains(image.getAnimation()));
	}

	@Test
	public void backButtonAndSystemBackReturnToTheGridThroughAnInterstitial() {
		MainActivity a = launch();
		open(a, 1);
		tap(a.backButton);
		// Right after the tap the pager still shows; the grid comes back only once the looper
		// idles.
		assertEquals(View.VISIBLE, a.pagerLayout.getVisibility());
		idle(100);
		assertEquals(View.VISIBLE, a.foodGrid.getVisibility());
		assertEquals(View.GONE, a.pagerLayout.getVisibility());
		open(a, 1);
		a.onBackPressed();
		idle(100);
		assertEquals(View.VISIBLE, a.foodGrid.getVisibility());
		// System back inside the pager returns to the grid without finishing the activity.
		assertFalse(a.isFinishing());
	}

	static void assertStoreOpened(MainActivity a) {
		// Takes the started intent off the shadow's queue, so each call checks a new start.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.valdelia.firstfoodsforbaby", intent.getDataString());
	}

	@Test
	public void backOnTheGridTogglesThePromoWhoseInstallButtonOpensTheStore() {
		MainActivity a = launch();
		a.onBackPressed();
		// Backs on the grid alternate: the first shows the promo, the second hides it without
		// finishing, the third shows it again.
		assertTrue(a.promoDialog.isShowing());
		a.onBackPressed();
		assertFalse(a.promoDialog.isShowing());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertEquals(3, ((ViewGroup) a.promoDialog.findViewById(100).getParent()).getChildCount());
		// Clicking view 101 stores CHOICE_TYPE 1, finishes the activity and opens the store page.
		a.promoDialog.findViewById(101).performClick();
		assertEquals(1, prefs("CHOICE").getInt("CHOICE_TYPE", 0));
		assertTrue(a.isFinishing());
		assertStoreOpened(a);
	}

	@Test
	public void promoPictureOpensTheStoreAndNoCountsTheRefusal() {
		MainActivity a = launch();
		a.promoDialog.findViewById(102).performClick();
		assertEquals(1, prefs("CHOICE").getInt("CHOICE_TYPE", 0));
		assertStoreOpened(a);
		// Reset so the next launch builds the promo again, with two refusals already counted.
		prefs("CHOICE").edit().putInt("CHOICE_TYPE", 0).putInt("NO_COUNT", 2).commit();
		MainActivity b = launch();
		// View 100 raises NO_COUNT from 2 to 3, leaves CHOICE_TYPE at 0 and finishes.
		b.promoDialog.findViewById(100).performClick();
		assertEquals(3, prefs("CHOICE").getInt("NO_COUNT", 0));
		assertEquals(0, prefs("CHOICE").getInt("CHOICE_TYPE", 0));
		assertTrue(b.isFinishing());
	}

	/** A second launch with the promo taken, so the rate dialog may show. */
	static MainActivity launchForRating() {
		// A taken promo means no promo dialog is built; PLAY_COUNT 1 becomes 2 at launch, and only
		// then does back show the rate dialog.
		prefs("CHOICE").edit().putInt("CHOICE_TYPE", 1).commit();
		prefs("SCORE").edit().putInt("PLAY_COUNT", 1).commit();
		MainActivity a = launch();
		assertNull(a.promoDialog);
		a.onBackPressed();
		assertTrue(a.rateDialog.isShowing());
		return a;
	}

	static View rateView(MainActivity a, int id) {
		return a.rateDialog.findViewById(id);
	}

	@Test
	public void rateDialogStarsAndHighRatingOpenTheStore() {
		MainActivity a = launchForRating();
		// Touching 608 before any star leaves the dialog open and RATE_TYPE at 0.
		touch(rateView(a, 608), MotionEvent.ACTION_DOWN);
		assertTrue(a.rateDialog.isShowing());
		assertEquals(0, prefs("SCORE").getInt("RATE_TYPE", 0));
		// Star 606 marks 603 to 606 dark and leaves 607 light.
		touch(rateView(a, 606), MotionEvent.ACTION_DOWN);
		for (int id = 603; id <= 607; id++) {
			ImageView star = (ImageView) rateView(a, id);
			assertEquals(id <= 606 ? R.drawable.star_dark : R.drawable.star_light, resOf(star.getDrawable()));
		}
		// With four stars chosen, 608 stores RATE_TYPE 2, closes the dialog and opens the store;
		// back then finishes.
		touch(rateView(a, 608), MotionEvent.ACTION_DOWN);
		assertEquals(2, prefs("SCORE").getInt("RATE_TYPE", 0));
		assertFalse(a.rateDialog.isShowing());
		assertStoreOpened(a);
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void rateDialogLowRatingThanksLaterAndNoAreStored() {
		MainActivity a = launchForRating();
		// Three stars then 608 also store RATE_TYPE 2, but open no store and show a toast with the
		// successful text.
		touch(rateView(a, 605), MotionEvent.ACTION_DOWN);
		touch(rateView(a, 608), MotionEvent.ACTION_DOWN);
		assertEquals(2, prefs("SCORE").getInt("RATE_TYPE", 0));
		assertNull(shadowOf(a).getNextStartedActivity());
		TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
		assertEquals(a.getString(R.string.successful), text.getText().toString());

		prefs("SCORE").edit().putInt("RATE_TYPE", 0).commit();
		// View 609 leaves RATE_TYPE at 0.
		touch(rateView(launchForRating(), 609), MotionEvent.ACTION_DOWN);
		assertEquals(0, prefs("SCORE").getInt("RATE_TYPE", 0));
		MainActivity c = launchForRating();
		// View 610 stores RATE_TYPE 1 and closes the dialog.
		touch(rateView(c, 610), MotionEvent.ACTION_DOWN);
		assertEquals(1, prefs("SCORE").getInt("RATE_TYPE", 0));
		assertFalse(c.rateDialog.isShowing());

		// declined: back closes at once
		MainActivity d = launch();
		// RATE_TYPE 1 from the step above is still stored for this launch.
		d.onBackPressed();
		assertFalse(d.rateDialog.isShowing());
		assertTrue(d.isFinishing());
	}

	@Test
	public void firstLaunchBackClosesWithoutTheRateDialog() {
		prefs("CHOICE").edit().putInt("CHOICE_TYPE", 1).commit();
		// PLAY_COUNT is not seeded, so this launch counts as the first play and back finishes
		// without the rate dialog.
		MainActivity a = launch();
		a.onBackPressed();
		assertFalse(a.rateDialog.isShowing());
		assertTrue(a.isFinishing());
	}

	@Test
	public void removedAdsLeaveNoBannerShopPromoOrInterstitial() {
		// BUY 1 drops the banner and promo, shows the ad-free grid pictures and opens Main Dishes
		// at once, with no idle.
		prefs("SCORE").edit().putInt("BUY", 1).commit();
		MainActivity a = launch();
		assertNull(a.adView);
		assertNull(a.promoDialog);
		assertEquals(R.drawable.view_all, resOf(a.foodButtons[6].getDrawable()));
		assertEquals(R.drawable.mains, resOf(a.foodButtons[4].getDrawable()));
		tap(a.foodButtons[4]);
		assertEquals(View.VISIBLE, a.pagerLayout.getVisibility());
		assertEquals("Main Dishes", a.titleText.getText().toString());
		assertEquals(View.GONE, a.removeAdsButton.getVisibility());
		tap(a.backButton);
		assertEquals(View.VISIBLE, a.foodGrid.getVisibility());
	}

	@Test
	public void bannerShowsInThePagerAndHidesOnAShortGrid() {
		MainActivity a = launch();
		// The banner is hidden on the grid at the default screen size, shown in the pager and
		// hidden again after returning.
		assertEquals(View.GONE, a.adView.getVisibility());
		open(a, 1);
		assertEquals(View.VISIBLE, a.adView.getVisibility());
		assertTrue(a.removeAdsButton.isShown());
		a.onBackPressed();
		idle(100);
		assertEquals(View.GONE, a.adView.getVisibility());
	}

	@Test
	@Config(qualifiers = "w320dp-h560dp")
	public void bannerStaysOnATallGrid() {
		// On a 320 by 560 dp screen the banner stays visible after returning to the grid.
		MainActivity a = launch();
		open(a, 1);
		a.onBackPressed();
		idle(100);
		assertEquals(View.VISIBLE, a.foodGrid.getVisibility());
		assertEquals(View.VISIBLE, a.adView.getVisibility());
	}
}
