/*
 * Robolectric tests for the game's static helpers: the splash screen, vibration, sharing and the
 * list of launcher apps with saved icons. Each test runs against a MainActivity started with the
 * config reply "1". The helpers take no activity argument, so the tests check their effects
 * through that activity's views, system services, started intents and package manager.
 */
package com.xz.utiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xz.colorpath.R;
import com.xz.game.MainActivity;
import com.xz.game.StartedGame;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	MainActivity activity;

	@Before
	public void startGame() throws Exception {
		activity = StartedGame.start("1");
	}

	@Test
	public void splashCoversContentAndFadesOutOnce() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The splash is taken to be the last child added to the content view: a full-screen layout
		// that holds one image.
		RelativeLayout layout = (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
		ImageView image = (ImageView) layout.getChildAt(0);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, image.getLayoutParams().height);
		assertEquals(R.drawable.loading, shadowOf(image.getDrawable()).getCreatedFromResId());

		SplashHelper.removeSplash();
		// removeSplash starts a 500 ms fade on the image. Once the main looper has been idled, the
		// layout has no children left.
		assertEquals(500, image.getAnimation().getDuration());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, layout.getChildCount());

		// A second call does nothing.
		SplashHelper.removeSplash();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void vibrates() {
		MiscTools.vibrate(300);
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		// The duration passed to vibrate reaches the Vibrator unchanged.
		assertEquals(300, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void sharesWithAppName() {
		MiscTools.simpleShareGame();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The title, subject and text all embed the app label Color Path.
		assertEquals("分享Color Path", chooser.getStringExtra(Intent.EXTRA_TITLE).toString());
		assertEquals("text/plain", share.getType());
		assertEquals("推荐一款好玩的游戏：Color Path", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("我正在玩《Color Path》，快来一起玩吧！", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * Registers a fake activity named package plus ".Main" with the given label and
	 * ApplicationInfo flags. Its MAIN/LAUNCHER filter makes it show up in launcher queries.
	 */
	static void addLauncherApp(ShadowPackageManager pm, String packageName, String label, int flags) {
		ComponentName component = new ComponentName(packageName, packageName + ".Main");
		ActivityInfo info = pm.addActivityIfNotPresent(component);
		// The flags are ORed in, so passing FLAG_SYSTEM marks the app as a system app.
		info.applicationInfo.flags |= flags;
		info.applicationInfo.nonLocalizedLabel = label;
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(component, filter);
	}

	@Test
	public void listsUserAppsByLabelAndSavesIcon() throws Exception {
		ShadowPackageManager pm = shadowOf(activity.getPackageManager());
		addLauncherApp(pm, "com.example.zeta", "Zeta", 0);
		addLauncherApp(pm, "com.example.alpha", "Alpha", 0);
		addLauncherApp(pm, "com.example.system", "Bar", ApplicationInfo.FLAG_SYSTEM);

		// Of the four launcher entries, loadAppList returns 3. The FLAG_SYSTEM app is left out,
		// while the game's own package stays.
		assertEquals(3, LoadAppIconsHelper.loadAppList(10));
		// allPackages is ordered by label: Alpha, then the game's label Color Path, then Zeta.
		assertEquals("com.example.alpha", LoadAppIconsHelper.allPackages.get(0).activityInfo.packageName);
		assertEquals("com.xz.colorpath", LoadAppIconsHelper.allPackages.get(1).activityInfo.packageName);
		assertEquals("com.example.zeta", LoadAppIconsHelper.allPackages.get(2).activityInfo.packageName);

		// Alpha has no icon: nothing is written for it.
		assertEquals("com.example.alpha.png", LoadAppIconsHelper.savePackageIcon(0));
		assertEquals("com.xz.colorpath.png", LoadAppIconsHelper.savePackageIcon(1));
		File png = new File(LoadAppIconsHelper.getIconSavePath(), "com.xz.colorpath.png");
		BufferedImage image = null;
		// The PNG appears asynchronously, so the read is retried every 10 ms for up to about five
		// seconds. An IOException or a null image means the file is not readable yet.
		for (int i = 0; i < 500 && image == null; i++) {
			Thread.sleep(10);
			try {
				image = ImageIO.read(png);
			} catch (IOException stillWriting) {
			}
		}
		// The saved icon is 128 by 128 pixels.
		assertEquals(128, image.getWidth());
		assertEquals(128, image.getHeight());
		assertFalse(new File(LoadAppIconsHelper.getIconSavePath(), "com.example.alpha.png").exists());
	}
}
