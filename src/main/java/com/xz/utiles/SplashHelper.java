/*
 * Covers the activity with a full-screen image on a white background until removeSplash fades it
 * out over half a second and drops the views. State is static, so only the latest splash can be
 * removed.
 */
package com.xz.utiles;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SplashHelper {

	static Activity mActivity = null;
	static RelativeLayout mLayout = null;
	static ImageView mImage = null;
	
	public SplashHelper(Activity activity, int res_id) {
		mActivity = activity;
		
		mLayout = new RelativeLayout(mActivity);
		
		// Added with addContentView, so the layout sits above the content the activity already
		// shows.
		mActivity.addContentView(mLayout,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		

		mImage = new ImageView(mActivity);
		mImage.setBackgroundColor(Color.WHITE); /* 防止Splash背景穿透 */
		mImage.setImageResource(res_id);
		mImage.setScaleType(ImageView.ScaleType.CENTER);
		mImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		mLayout.addView(mImage);

	}
	
	public static void removeSplash() {
		if (mActivity != null) {
			// 避免突然跳进
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
					alphaAnimation.setDuration(500);
					alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationEnd(Animation animation) {
							// Views and references are released only when the fade ends, so the
							// image stays visible during the animation.
							mLayout.removeAllViews();
							mImage = null;
							mLayout = null;
						}

						@Override
						public void onAnimationRepeat(Animation animation) {						
						}

						@Override
						public void onAnimationStart(Animation animation) {						
						}
						
					});
					mImage.startAnimation(alphaAnimation);
				}
			});
		}

		// Cleared right after posting, so later calls do nothing and the fade runs at most once
		// per splash; the posted code uses mLayout and mImage, not mActivity.
		mActivity = null;
	}
	
}
