/*
 * Robolectric tests drive MainActivity through its views, dialogs and key events. They check the
 * title, the WebView's last loaded URL, toasts, open dialogs and the stored points. The helpers
 * all act on the shared activity field, so start() must run before click, url, choose, menu or
 * assertSet. Points are seeded by writing the balance preference file directly, either before
 * start() or just before a step that needs them.
 */
package com.welbelia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.time.LocalDate;

import net.youmi.android.appoffers.YoumiPointsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The full title is TITLE plus the set number plus "套试题"; for set 5 that is TITLE + "5套试题".
	 */
	static final String TITLE = "NCRE2012 二级C上机全真模拟 第";
	static final String OFFER_WALL = "积分墙在此版本中不可用";

	MainActivity activity;

	/**
	 * setup() runs the activity through create, start and resume. The result replaces the field,
	 * so a second start() in one test makes every helper act on the new activity.
	 */
	MainActivity start() {
		return activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * This writes the same key and file that YoumiPointsManager.queryPoints reads. commit() is
	 * synchronous, so the next query already sees the value.
	 */
	void setPoints(int points) {
		RuntimeEnvironment.getApplication().getSharedPreferences(YoumiPointsManager.POINTS_FILE, Context.MODE_PRIVATE)
				.edit().putInt("points", points).commit();
	}

	void click(int id) {
		activity.findViewById(id).performClick();
	}

	String url() {
		return shadowOf((WebView) activity.findViewById(R.id.myWebView)).getLastLoadedUrl();
	}

	void assertSet(int set) {
		assertEquals(TITLE + set + "套试题", activity.getTitle().toString());
		assertEquals("file:///android_asset/" + set + "0.sno", url());
	}

	/** The latest dialog that shows with this title, or null. */
	AlertDialog dialog(String title) {
		// The loop walks backwards so that the newest match wins when a title is shown again, as
		// the registration dialog is. Dialogs that are no longer showing are skipped, which lets a
		// test assert that no such dialog is open.
		for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
			Dialog d = ShadowDialog.getShownDialogs().get(i);
			if (d.isShowing() && d instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))
				return (AlertDialog) d;
		}
		return null;
	}

	void press(AlertDialog d, int button) {
		d.getButton(button).performClick();
		// Idling the main looper runs work posted by the click before the test asserts on its
		// effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * This opens the select dialog, types the number and confirms. An empty string is passed on
	 * purpose to test blank input.
	 */
	void choose(String number) {
		click(R.id.topbarselect);
		AlertDialog d = dialog("抽取试题");
		((EditText) d.findViewById(R.id.etnumber)).setText(number);
		press(d, AlertDialog.BUTTON_POSITIVE);
	}

	void menu(int item) {
		click(R.id.topbarmore);
		// The menu dialog must be open before the grid is clicked. The tests map grid positions 0
		// to 5 to actions.
		assertTrue(activity.mainMenuDialog.isShowing());
		activity.mainMenuGrid.performItemClick(null, item, item);
	}

	@Test
	public void startShowsHelpPageOfSetOne() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		assertEquals(TITLE + "1套试题", activity.getTitle().toString());
		// While the first page loads, the newest dialog is expected to be a showing
		// ProgressDialog.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog && loading.isShowing());
		assertEquals(MainActivity.FLASH_URL, url());
		// open throws if the help.sno asset is absent, which fails the test.
		activity.getAssets().open("help.sno").close();
		controller.destroy();
		// Destroying the activity must dismiss the loading dialog.
		assertFalse(loading.isShowing());
	}

	@Test
	public void nextAndPreviousTurnSets() {
		start();
		click(R.id.topbarnext);
		assertSet(2);
		click(R.id.topbarpre);
		// The first press goes from set 2 to set 1, and the second tries to go below set 1 and
		// only shows the toast.
		click(R.id.topbarpre);
		assertSet(1);
		assertEquals("当前为第一套试卷,不能再往前翻！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setsAfterTenNeedPoints() {
		start();
		// With 0 points, set 10 is the highest set reachable. Pressing next there stays on set 10
		// and shows the points dialog.
		choose("10");
		click(R.id.topbarnext);
		assertSet(10);
		assertNotNull(dialog("我的积分"));

		// With 60 points, next moves to set 11. Set 70 is the last: next from 70 stays there and
		// shows the last-set toast.
		setPoints(60);
		click(R.id.topbarnext);
		assertSet(11);
		choose("70");
		click(R.id.topbarnext);
		assertSet(70);
		assertEquals("当前为最后一套试题,不能再往后翻！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void chooseLoadsTheEnteredSet() {
		start();
		// Blank input keeps set 1 and the start page (FLASH_URL) instead of loading 10.sno.
		choose("");
		assertEquals(TITLE + "1套试题", activity.getTitle().toString());
		assertEquals(MainActivity.FLASH_URL, url());
		choose("5");
		assertSet(5);
		choose("11");
		assertNotNull(dialog("我的积分"));
		setPoints(60);
		// An entry above the top set is clamped, so 99 loads set 70.
		choose("99");
		assertSet(70);
	}

	@Test
	public void bottomBarLoadsTheSetsFourParts() {
		start();
		click(R.id.topbarnext);
		int[] buttons = {R.id.bottombarblank, R.id.bottombarmodi, R.id.bottombarprg, R.id.bottombarkey};
		// The same drawable resource shares one ConstantState, so an identity comparison tells
		// whether a button shows bottom_high. Exactly the clicked button must have it.
		Object high = activity.getResources().getDrawable(R.drawable.bottom_high).getConstantState();
		for (int i = 0; i < 4; i++) {
			click(buttons[i]);
			// Button i loads part i+1 of the current set; for set 2 and the third button that is
			// 23.sno.
			assertEquals("file:///android_asset/2" + (i + 1) + ".sno", url());
			for (int j = 0; j < 4; j++)
				assertEquals(i == j, activity.findViewById(buttons[j]).getBackground().getConstantState() == high);
		}
	}

	@Test
	public void menuItems() {
		start();
		click(R.id.topbarnext);
		// Item 0 returns to FLASH_URL even while set 2 is open. The grid holds 6 items.
		menu(0);
		assertEquals(6, activity.mainMenuGrid.getCount());
		assertEquals(MainActivity.FLASH_URL, url());

		menu(1);
		AlertDialog points = dialog("我的积分");
		// No points were seeded, so the balance is 0. The positive button opens the offer wall,
		// which only toasts OFFER_WALL.
		assertTrue(shadowOf(points).getMessage().toString().startsWith("您的积分：0 。"));
		press(points, AlertDialog.BUTTON_POSITIVE);
		assertEquals(OFFER_WALL, ShadowToast.getTextOfLatestToast());

		// Resetting the toasts makes the next assertion prove that menu(2) raised its own toast.
		ShadowToast.reset();
		menu(2);
		assertEquals(OFFER_WALL, ShadowToast.getTextOfLatestToast());

		menu(3);
		// Item 3 hands UPDATE_URL to an external ACTION_VIEW activity.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(MainActivity.UPDATE_URL, intent.getDataString());
	}

	@Test
	public void fullScreenAndMenuKey() {
		start();
		View top = activity.findViewById(R.id.topmenuid), bottom = activity.findViewById(R.id.bottommenuid);
		// Item 4 hides both bars and sets FLAG_FULLSCREEN on the window.
		menu(4);
		assertEquals(View.GONE, top.getVisibility());
		assertEquals(View.GONE, bottom.getVisibility());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		// The menu key cycles the screen. From full screen, the first press shows both bars and
		// clears the flag, the second hides only the bottom bar, and the third shows it again.
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		assertEquals(View.VISIBLE, top.getVisibility());
		assertEquals(View.VISIBLE, bottom.getVisibility());
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

		activity.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		assertEquals(View.GONE, bottom.getVisibility());
		assertEquals(View.VISIBLE, top.getVisibility());
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		assertEquals(View.VISIBLE, bottom.getVisibility());
	}

	@Test
	public void exitAsksFirst() {
		start();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		AlertDialog exit = dialog("系统提示");
		assertEquals("您确认要退出吗？", shadowOf(exit).getMessage().toString());
		// The negative button dismisses the dialog and leaves the activity running.
		press(exit, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());

		// Item 5 opens the same exit confirmation as the back key.
		menu(5);
		press(dialog("系统提示"), AlertDialog.BUTTON_NEGATIVE);

		WebView webView = activity.findViewById(R.id.myWebView);
		// When the WebView has history, the back key goes back one page instead of asking to exit.
		shadowOf(webView).setCanGoBack(true);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertNull(dialog("系统提示"));
	}

	@Test
	public void startChargesTenPointsAfterThirtyDays() {
		// With 60 points and a date 40 days old, start charges 10 points (leaving 50) and moves
		// the date to today. A date 10 days old charges nothing and is kept.
		savePointsDate(LocalDate.now().minusDays(40).toString());
		setPoints(60);
		start();
		assertEquals(50, YoumiPointsManager.queryPoints(activity));
		assertEquals(Util.getCurrentDate(), activity.LoadPointsDate());

		String recent = LocalDate.now().minusDays(10).toString();
		savePointsDate(recent);
		setPoints(60);
		start();
		assertEquals(60, YoumiPointsManager.queryPoints(activity));
		assertEquals(recent, activity.LoadPointsDate());
	}

	/**
	 * The points date lives in MainActivity.POINTS_NAME, which is a separate file from the points
	 * balance.
	 */
	void savePointsDate(String date) {
		RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.POINTS_NAME, Context.MODE_PRIVATE)
				.edit().putString("pointsdate", date).commit();
	}

	@Test
	public void wrongRegistrationCodeStaysUnregistered() {
		start();
		// The registration dialog is prefilled with the phone SN. A wrong code is still saved, but
		// the dialog reopens as a new instance whose title names the points trial, and no success
		// dialog appears.
		activity.regdialog();
		AlertDialog reg = dialog("系统升级");
		assertEquals(activity.getPhoneSN(), ((EditText) reg.findViewById(R.id.et_usersn)).getText().toString());
		((EditText) reg.findViewById(R.id.et_regsn)).setText("ABC123");
		press(reg, AlertDialog.BUTTON_POSITIVE);
		assertEquals("ABC123", activity.loadSaveSetting());
		AlertDialog again = dialog("系统升级");
		assertNotSame(reg, again);
		assertTrue(((TextView) again.findViewById(R.id.tv_title)).getText().toString().contains("积分试用版"));
		assertNull(dialog("升级成功"));
	}

	@Test
	public void webViewHandOffs() {
		start();
		WebView webView = activity.findViewById(R.id.myWebView);
		// The download listener passes the URL to an external viewer. The other arguments are
		// empty because only the URL is checked.
		shadowOf(webView).getDownloadListener().onDownloadStart("http://app.example/a.apk", "", "", "", 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://app.example/a.apk", intent.getDataString());

		// Returning true means the activity loaded the URL into its own WebView.
		assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "file:///android_asset/30.sno"));
		assertEquals("file:///android_asset/30.sno", url());

		Dialog loading = ShadowDialog.getLatestDialog();
		// Progress below 100 keeps the loading dialog open, and 100 dismisses it.
		webView.getWebChromeClient().onProgressChanged(webView, 50);
		assertTrue(loading.isShowing());
		webView.getWebChromeClient().onProgressChanged(webView, 100);
		assertFalse(loading.isShowing());
	}

	@Test
	public void networkCheck() {
		start();
		// Robolectric starts with an active network, so the check passes until both mobile and
		// Wi-Fi are marked disconnected.
		assertTrue(activity.isNetworkInfo());
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI})
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(activity.isNetworkInfo());
	}
}
