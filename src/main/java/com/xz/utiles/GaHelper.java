/*
 * Keeps the shape of an analytics helper: static handler, activity, tracker and analytics fields
 * that nothing here assigns, plus constructor, tracker, screen-view and event methods with empty
 * bodies, so every call returns without effect.
 */
package com.xz.utiles;

import android.os.Handler;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import org.cocos2dx.lib.Cocos2dxActivity;

// Google Analytics 接口，当前均为空实现
public class GaHelper {

	protected static Handler mHandler = null;
	protected static Cocos2dxActivity mActivity  = null;
	
	protected static Tracker mGaTracker = null;
	protected static GoogleAnalytics mGaInstance = null;
	
	public GaHelper(Cocos2dxActivity activity, String ga_id) {
	}
	
	public static void initTracker(String ga_id) {
	}
	
	public static void sendView(String appScreen) {
	}
	
	public static void sendEvent(String category, String action, String label, Long value) {
	}
	
}
