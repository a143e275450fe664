/*
 * Bridges the game's native code to a carrier billing SDK through static methods that all share
 * one activity reference set by the constructor, so an instance must exist before any other call.
 * SDK calls are posted to the UI thread. Billing results come back through one shared callback,
 * which forwards them to native code on the GL thread and then shows a toast.
 */
package cn.cmgame;

import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.lib.Cocos2dxActivity;

public class CMHelper {

	/**
	 * Read by every static method and by the callbacks; stays null until the constructor runs, and
	 * each later instance replaces it.
	 */
	static Cocos2dxActivity sg_activity = null;

	public CMHelper(Cocos2dxActivity activity) {
		sg_activity = activity;
	}

	/********** SDK Interfaces ******************************/

	public static void initSDK() {
		sg_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameInterface.initializeApp(sg_activity);
			}
		});
	}

	public static void initSDK(String gameName, String provider, String ServiceTel) {
		sg_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameInterface.initializeApp(sg_activity);
			}
		});
	}

	/**
	 * 打开计费页面
	 * 
	 * @param useSms
	 *            是否使用短信计费
	 * @param isRepeated
	 *            是否可重复计费
	 * @param billingIndex
	 *            计费点索引
	 * @param cpParam
	 *            CP参数
	 */
	public static void doBilling(boolean useSms, boolean isRepeated, String billingIndex, String cpParam) {
		sg_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameInterface.doBilling(sg_activity, useSms, isRepeated, billingIndex, cpParam, billingCallback);
			}
		});
	}

	/**
	 * One callback instance serves every purchase, so the native side tells purchases apart by
	 * billingIndex. Result codes 1, 2, 3 and 0 each show a toast; any other code reaches only
	 * native code.
	 */
	static final GameInterface.IPayCallback billingCallback = new GameInterface.IPayCallback() {

		/**
		 * 计费结果回调：先通知native层，再提示用户
		 */
		public void onResult(int resultCode, String billingIndex, Object obj) {
			
			onBillingResult(resultCode, billingIndex);
			
			switch (resultCode) {
			case 1:
				Toast.makeText(sg_activity, "购买成功", Toast.LENGTH_LONG).show();
				break;
			case 2:
				Toast.makeText(sg_activity, "购买失败", Toast.LENGTH_LONG).show();
				break;
			case 3:
				Toast.makeText(sg_activity, "购买取消", Toast.LENGTH_LONG).show();
				break;
			case 0:
				Toast.makeText(sg_activity, "NONE", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	/**
	 * Queues the native call on the GL thread instead of making it from the thread that delivered
	 * the SDK result.
	 */
	private static void onBillingResult(final int resultCode, final String billingIndex) {
		
		sg_activity.runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
				nativeBillingCallback(resultCode, billingIndex);
			}
		});
		
	}

	/**
	 * 
	 * 游戏退出，弹出退出确认
	 */
	public static void exitGame() {
		sg_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameInterface.exit(sg_activity, new GameInterface.GameExitCallback() {
					public void onConfirmExit() {
						sg_activity.finish();
					}

					public void onCancelExit() {
						Toast.makeText(sg_activity, "继续游戏", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	/**
	 * 打开更多游戏页面
	 */
	public static void viewMoreGames() {
		sg_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameInterface.viewMoreGames(sg_activity);
			}
		});
	}

	/**
	 * Unlike the other methods, this queries the SDK on the caller's thread without posting to the
	 * UI thread.
	 */
	public static boolean isMusicEnabled() {
		return GameInterface.isMusicEnabled();
	}

	private static native void nativeBillingCallback(int resultCode, String billingIndex);
}
