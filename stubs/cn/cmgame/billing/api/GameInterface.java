/*
 * Stand-in for China Mobile's billing SDK, which is not part of this project: only the members
 * CMHelper calls. It takes no payment: every purchase answers unpaid (code 2).
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class GameInterface {

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
		Log.i("GameInterface", "initializeApp");
	}

	public static void doBilling(Activity activity, boolean useSms, boolean isRepeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		// Ignores useSms, isRepeated and cpParam, and answers at once inside the call, whereas the
		// real SDK calls back only after its payment screen closes.
		callback.onResult(2, billingIndex, null);
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity)
				.setMessage("退出游戏？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				})
				.show();
	}

	public static void viewMoreGames(Activity activity) {
		Log.i("GameInterface", "viewMoreGames");
	}

	public static boolean isMusicEnabled() {
		return true;
	}
}
