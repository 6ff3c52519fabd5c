// Stand-in for the offer-wall SDK's points balance: it answers unpaid (0) unless a test writes POINTS_FILE itself.
package net.youmi.android.appoffers;

import android.content.Context;
import android.content.SharedPreferences;

public class YoumiPointsManager {

	public static final String POINTS_FILE = "youmi_points";

	private static SharedPreferences balance(Context context) {
		return context.getSharedPreferences(POINTS_FILE, Context.MODE_PRIVATE);
	}

	public static int queryPoints(Context context) {
		return balance(context).getInt("points", 0);
	}

	public static boolean spendPoints(Context context, int points) {
		int left = queryPoints(context) - points;
		return left >= 0 && balance(context).edit().putInt("points", left).commit();
	}
}
