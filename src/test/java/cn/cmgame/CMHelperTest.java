/*
 * Robolectric tests that call CMHelper's static methods the way the game does and check what
 * reaches the billing stub: log lines tagged GameInterface, toasts and the exit dialog. Each test
 * first starts MainActivity through StartedGame with the reply "1" and clears the log, so every
 * count starts at zero. Calls made from another thread only show up after the main looper is
 * idled, which shows that CMHelper hands them to the UI thread.
 */
package cn.cmgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.xz.game.MainActivity;
import com.xz.game.StartedGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CMHelperTest {

	MainActivity activity;

	@Before
	public void startGame() throws Exception {
		// The reply "1" keeps the activity running; MainActivityTest shows that other replies
		// finish it.
		activity = StartedGame.start("1");
		// Cleared after start-up so that only lines logged by the test itself are counted.
		ShadowLog.reset();
	}

	/** Calls it from another thread, as the native game does, and waits for that thread. */
	static void fromGameThread(Runnable call) throws InterruptedException {
		Thread thread = new Thread(call);
		thread.start();
		thread.join();
	}

	static int logged(String message) {
		// Counts exact message matches under GameInterface, the tag the billing stub logs with.
		return (int) ShadowLog.getLogsForTag("GameInterface").stream().filter(l -> l.msg.equals(message)).count();
	}

	@Test
	public void initSDKReachesBillingSdkOnUiThread() throws Exception {
		fromGameThread(() -> {
			CMHelper.initSDK();
			CMHelper.initSDK("Color Path", "xz", "000");
		});
		// Nothing is logged yet, because the calls were queued for the main looper and not run on
		// the game thread.
		assertEquals(0, logged("initializeApp"));
		shadowOf(Looper.getMainLooper()).idle();
		// Each initSDK overload reaches initializeApp once, which gives two lines.
		assertEquals(2, logged("initializeApp"));
	}

	@Test
	public void purchaseAnswersUnpaid() throws Exception {
		fromGameThread(() -> CMHelper.doBilling(true, false, "001", "x"));
		shadowOf(Looper.getMainLooper()).idle();
		// The stub always answers code 2, which CMHelper turns into this failure toast.
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void billingCallbackToastsByCode() {
		int[] codes = { 1, 3, 0 };
		String[] toasts = { "购买成功", "购买取消", "NONE" };
		for (int i = 0; i < codes.length; i++) {
			// Calls the callback directly on the test thread: codes 1, 3 and 0 map to the success
			// toast, the cancel toast and "NONE".
			CMHelper.billingCallback.onResult(codes[i], "001", null);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		CMHelper.billingCallback.onResult(9, "001", null);
		// Code 9 shows no toast, so the count stays at the three from the loop.
		assertEquals(3, ShadowToast.shownToastCount());
	}

	@Test
	public void exitConfirmedFinishesActivity() {
		exitAndClick(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitCancelledKeepsActivity() {
		exitAndClick(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("继续游戏", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	void exitAndClick(int button) {
		CMHelper.exitGame();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Clicks a button of the stub's exit dialog, then idles the main looper so that work
		// queued by the callback runs before the asserts.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void viewMoreGamesReachesBillingSdkOnUiThread() throws Exception {
		fromGameThread(CMHelper::viewMoreGames);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, logged("viewMoreGames"));
	}

	@Test
	public void musicSettingAnswers() {
		assertTrue(CMHelper.isMusicEnabled());
	}
}
