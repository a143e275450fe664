/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity. The engine and its GL view are native
 * code outside this project; this keeps only what the project's Java code calls.
 * runOnGLThread runs the Runnable at once on the calling thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

	public void runOnGLThread(Runnable runnable) {
		// cocos2d-x instead queues the Runnable onto its GL view's thread.
		runnable.run();
	}
}
