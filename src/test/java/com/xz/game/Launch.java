/*
 * Starts MainActivity with no local config server, so the request goes to whatever answers on port
 * 80. It then prints every captured log line and says whether the config check finished the
 * activity.
 */
package com.xz.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start under Robolectric, run by the README's start command (not a test): builds
 * MainActivity as Android does, waits for the remote-config check and tells how it ended.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		MainActivity activity = StartedGame.start(null);
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			System.out.println(item.tag + ": " + item.msg);
		System.out.println(activity.isFinishing() ? "MainActivity was closed" : "MainActivity is running: the game goes on");
	}
}
