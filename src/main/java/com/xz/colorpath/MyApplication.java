/*
 * Loads the megjb native library once when the application process starts, before any activity is
 * created.
 */
package com.xz.colorpath;

import android.app.Application;

public class MyApplication extends Application {

	
	@Override
    public void onCreate() {
        super.onCreate();
        
        // 载入libmegjb.so
        System.loadLibrary("megjb"); 
        
    }
    
    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
