/*
 * Checks how MainActivity's remote-config check decides whether the game keeps running. The first
 * UpdateThread log line records what was read, and only the reply "1" leaves the activity open.
 * Each case goes through StartedGame, which serves the reply locally and waits for that line.
 */
package com.xz.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xz.colorpath.MyApplication;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsThroughManifestAndKeepsGameForOne() throws Exception {
		// Serves the project's own config file as the reply, so this test fails unless that file
		// logs as "1".
		MainActivity activity = StartedGame.start(new String(Files.readAllBytes(Paths.get("stubs/config/color_path.txt"))));
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage("com.xz.colorpath");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		assertEquals("1", ShadowLog.getLogsForTag("UpdateThread").get(0).msg);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void otherReplyEmptyBodyAndFailedRequestFinishGame() throws Exception {
		// Each pair is a reply and the message expected in the log. "0\n1" logs only "0". A null
		// reply starts no server; the request is then expected to fail and, like an empty body,
		// log an empty message.
		String[][] cases = { { "0\n1", "0" }, { "", "" }, { null, "" } };
		for (String[] c : cases) {
			// Cleared for each case, because get(0) must be the line from this start.
			ShadowLog.reset();
			MainActivity activity = StartedGame.start(c[0]);
			assertEquals(c[1], ShadowLog.getLogsForTag("UpdateThread").get(0).msg);
			assertTrue(activity.isFinishing());
		}
	}
}
