package com.welbelia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Starts the app in its host, Robolectric, and prints what the screen shows: run only by name (see README). */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("title: " + activity.getTitle());
		System.out.println("page:  " + Shadows.shadowOf((android.webkit.WebView) activity.findViewById(R.id.myWebView)).getLastLoadedUrl());
	}
}
