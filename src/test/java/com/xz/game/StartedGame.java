/*
 * Serves a given config reply from a local HTTP server, builds MainActivity through Robolectric
 * and waits for the config check to log under UpdateThread. It then idles the main looper and
 * always stops the server, even when start-up throws.
 */
package com.xz.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Starts MainActivity as the app does, with the remote-config reply served on 127.0.0.1:80. */
public class StartedGame {

	/** reply null: serves nothing here, so the request goes to whatever listens on port 80. */
	public static MainActivity start(String reply) throws Exception {
		HttpServer server = null;
		if (reply != null) {
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			server.createContext("/config/color_path.txt", exchange -> {
				// A length of -1 tells HttpServer there is no response body, which is how an empty
				// reply is sent.
				exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			});
			server.start();
		}
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Polls up to 1000 times at 10 ms, about ten seconds, because the check logs after
			// setup returns. The loop exits as soon as a line appears.
			for (int i = 0; i < 1000 && ShadowLog.getLogsForTag("UpdateThread").isEmpty(); i++)
				Thread.sleep(10);
			// Idles afterwards so that work the check posted to the main looper has run before the
			// activity is returned.
			shadowOf(Looper.getMainLooper()).idle();
			return activity;
		} finally {
			if (server != null)
				server.stop(0);
		}
	}
}
