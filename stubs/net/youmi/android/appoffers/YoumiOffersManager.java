// Stand-in for the offer-wall (积分墙) ad SDK, which no registry serves: the wall is not available here and awards nothing.
package net.youmi.android.appoffers;

import android.content.Context;
import android.widget.Toast;

public class YoumiOffersManager {

	public static void init(Context context, String appId, String appSecret) {
	}

	public static void showOffers(Context context, int type) {
		Toast.makeText(context, "积分墙在此版本中不可用", Toast.LENGTH_SHORT).show();
	}
}
