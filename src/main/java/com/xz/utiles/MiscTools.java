/*
 * Provides vibration and a share chooser for the game through static methods that use the activity
 * stored by the constructor, which therefore must run first.
 */
package com.xz.utiles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.xz.colorpath.R;

// 震动、分享

public class MiscTools {

	static Activity  mActivity = null;
	static Vibrator vibrator = null;
	
	public MiscTools(Activity activity) {
		mActivity = activity;
	}

	/** 震动 */
	public static void vibrate(int milliseconds) {
		// The vibrator service is fetched on first use and cached for later calls.
		if (vibrator == null)
			  vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(milliseconds);
	}
	
	/** 分享游戏 */
	public static void simpleShareGame() {
		  // 通知执行
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
		        
				String app_name = mActivity.getString(R.string.app_name);
				// Every "%s" in each string resource is replaced by the app name, e.g. a subject
				// "Try %s" becomes "Try " followed by the name.
				String string_subject = mActivity.getString(R.string.share_subject).replace("%s", app_name);
				String string_content = mActivity.getString(R.string.share_content).replace("%s", app_name);
				String string_title   = mActivity.getString(R.string.share_title).replace("%s", app_name); 
				
		        shareIntent.putExtra(Intent.EXTRA_SUBJECT, string_subject);
		        shareIntent.putExtra(Intent.EXTRA_TEXT, string_content);
		        
		        mActivity.startActivity(Intent.createChooser(shareIntent, string_title));
			}
		});
	}
}
