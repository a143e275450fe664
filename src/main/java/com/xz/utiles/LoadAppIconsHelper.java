/*
 * Lists the user-installed launchable apps and saves their icons as PNG files under the app cache.
 * loadAppList fills a shared, sorted list that savePackageIcon indexes into, so it must run first.
 * Indices stay valid only until the next loadAppList call. Each save runs on its own thread: it
 * finds the best-density icon through the package's resources, draws it into a fixed-size bitmap,
 * and then signals native code on the GL thread.
 */
package com.xz.utiles;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class LoadAppIconsHelper {
	
	static Activity sgActivity = null;
	/**
	 * Filled by loadAppList and read by the background threads started in savePackageIcon.
	 */
	static ArrayList<ResolveInfo> allPackages = new ArrayList<ResolveInfo>();
	
	/** 系统所有应用图标的保存位置  */ 
	static String  iconSavePath = null;
	
	static int iconWidth = 128;
	static int iconHeight = 128;
	
	/**
	 * Searched in order from highest density down, so the sharpest available image is used.
	 */
	static int[] Icon_DPI = {
		DisplayMetrics.DENSITY_XXHIGH,
		DisplayMetrics.DENSITY_XHIGH,
		DisplayMetrics.DENSITY_HIGH,
		DisplayMetrics.DENSITY_MEDIUM,
		DisplayMetrics.DENSITY_LOW,
	};
	
	public LoadAppIconsHelper(Activity activity) {
		sgActivity = activity;
		
		// 重置所有数据
		iconSavePath = sgActivity.getCacheDir().getAbsolutePath() + File.separator + "icons" + File.separator;
		
		// 创建目录
		File fIconSavePath = new File(iconSavePath);
		if (!fIconSavePath.exists())
			SystemInfo.makeDir(fIconSavePath);
	}
	
	public static final String getIconSavePath() {
		return iconSavePath;
	}
	
	/**
	 * Clears the list first, so repeated calls never pile up duplicates. Keeps only launcher
	 * activities whose application lacks FLAG_SYSTEM, in display-name order, and returns the count
	 * that bounds the valid pindex values.
	 */
	public static int loadAppList(int req_count) {
		// 先清空
		allPackages.clear();
		
		PackageManager pm = sgActivity.getPackageManager();

		Intent i = new Intent(Intent.ACTION_MAIN, null);
		i.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> reList = pm.queryIntentActivities(i, 0);  
		
        // sort the resolve info
	    Collections.sort(reList, new ResolveInfo.DisplayNameComparator(pm));
	    
        for (ResolveInfo reInfo : reList) {
        	if ( (reInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
        		// 如果不是系统应用则加入
        		allPackages.add(reInfo);
        	}
        }
        
        return allPackages.size();
	}
	
	/**
	 * 
	 * @param pindex
	 * @return: 图标文件名，保存在后台线程中进行
	 */
	public static final String savePackageIcon(final int pindex) {
		// 文件名
		final String fileName = allPackages.get(pindex).activityInfo.packageName + ".png";
		
		// 保存
		new Thread(new Runnable() {
			// The file name is returned before this thread writes anything. Native code learns the
			// file is ready from notifySaveDone, which is sent even when the icon is missing or an
			// IOException stopped the write.
			public void run() {
				try {
					// 取得图标
					Drawable icon = getFullResIcon(allPackages.get(pindex));
					if (icon == null)
						throw new IOException("no icon: " + fileName);
					
					File imgFile = new File(iconSavePath + fileName);
					if (!imgFile.exists())
						SystemInfo.createFile(imgFile);
					
					
					Bitmap bmp = drawableToBitmap(icon, iconWidth, iconHeight);
					FileOutputStream fout = new FileOutputStream(imgFile);
					bmp.compress(Bitmap.CompressFormat.PNG, 100, fout);
					
					fout.flush();
					fout.close();
					// The bitmap is needed only for encoding, so its pixel memory is freed right
					// after.
					bmp.recycle();

				} catch (IOException e) {
					e.printStackTrace();
				}
					
				// 通知
				((Cocos2dxActivity) sgActivity).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						notifySaveDone();
					}
				});
			}
		}).start();
		
		return fileName;
	}
	
	static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
		
		Bitmap bitmap = 
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		
	    Canvas canvas = new Canvas(bitmap); 
	    // Stretching the bounds over the whole canvas scales any icon to width by height, e.g. a
	    // 192-pixel icon drawn into 128 by 128.
	    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight()); 
	    drawable.draw(canvas); 
	    
	    return bitmap; 
	}
	
	
	// 以下代码方便获取PackageManager 中没有获取到的图标
	private static Drawable getFullResIcon(Resources resources, int iconId) {
		Drawable d = null;
		for (int i = 0; i < Icon_DPI.length; i++) {
			try {
				// Below API 15 there is no density-specific lookup, so the default drawable is
				// used, and a non-null result returns on the first pass.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					d = resources.getDrawableForDensity(iconId, Icon_DPI[i]);
				} else {
					d = resources.getDrawable(iconId);
				}
				if (d != null) {
					return d;
				}
			} catch (Resources.NotFoundException e) {
				// A density without the resource moves on to the next lower one; only a miss at
				// the last entry, LOW, yields null.
				if (i < Icon_DPI.length - 1) {
					continue;
				}
				d = null;
			}
		}
		return d;
	}
	
	private static Drawable getFullResIcon(String packageName, int iconId) {
		Resources resources = null;
		try {
			resources = sgActivity.getPackageManager().getResourcesForApplication(packageName);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (resources == null || iconId == 0) {
			return null;
		}
		return getFullResIcon(resources, iconId);
	}

	private static Drawable getFullResIcon(ResolveInfo info) {
		return getFullResIcon(info.activityInfo);
	}

	private static Drawable getFullResIcon(ActivityInfo info) {
		Resources resources = null;
		try {
			resources = sgActivity.getPackageManager().getResourcesForApplication(info.applicationInfo);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (resources != null) {
			// An activity without its own icon falls back to its application's icon; zero means
			// neither one exists.
			int iconId = info.getIconResource();
			if (iconId != 0) {
				return getFullResIcon(resources, iconId);
			}
		}
		return null;
	}
	
	// the save file operator was finished
	static native void notifySaveDone();
}
