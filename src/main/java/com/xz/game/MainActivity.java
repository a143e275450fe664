/*
 * Main game activity: it loads the game native library and builds the helper objects whose static
 * methods rely on the activity passed to them. It then starts a background check of a remote text
 * file, and closes the activity unless that file's first line is exactly "1".
 */
package com.xz.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.cmgame.CMHelper;

import com.xz.colorpath.R;
import com.xz.utiles.GaHelper;
import com.xz.utiles.LoadAppIconsHelper;
import com.xz.utiles.MiscTools;
import com.xz.utiles.SplashHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.cocos2dx.lib.Cocos2dxActivity;

public class MainActivity extends Cocos2dxActivity {

	static {
		// Runs when the class is loaded, so the library is available before onCreate.
		System.loadLibrary("game");
	}
	
	static Activity sg_activity = null;

	protected CMHelper      mCMHelper;
	protected SplashHelper  mSplashHelper;
	protected MiscTools     mMiscTools;
	protected GaHelper      mGaHelper;
	protected LoadAppIconsHelper mLoadAppIconsHelper;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		sg_activity = this;

		// 初始化所有Helpers
		mCMHelper     = new CMHelper(this);
		// Each helper keeps this activity in static fields, so its static methods work only after
		// these constructors have run.
		mSplashHelper = new SplashHelper(this, R.drawable.loading);
		mMiscTools    = new MiscTools(this);
		mGaHelper		= new GaHelper(this, "UA-00000000-0");
		mLoadAppIconsHelper = new LoadAppIconsHelper(this);

		new UpdateThread("http://config.example/config/color_path.txt").start();
	}

	// 内部类：读取远程配置，内容不为"1"时关闭窗口
	class UpdateThread extends Thread{
		// 成员变量
		String url;
		// 构造器
		public UpdateThread(String url){
			this.url = url;
		}
		/**
		 * Any exception leaves ret as the empty string, and a missing first line is treated the
		 * same way, so a network error also closes the activity; only a first line of exactly "1"
		 * keeps it open.
		 */
		@Override
		public void run(){
			// 创建HttpClient
			DefaultHttpClient httpClient = new DefaultHttpClient();
			// 创建HttpGet
			HttpGet request = new HttpGet(url);
			// 空字符串
			String ret = "";
			try{
				// 执行GET方式的HTTP请求，并得到响应
				HttpResponse response = httpClient.execute(request);
				// 获取服务器响应实体
				HttpEntity entity = response.getEntity();
				// 获取服务器相应流
				InputStream is = entity.getContent();

				// 创建BufferReade
				BufferedReader in = new BufferedReader(new InputStreamReader(is));
				ret = in.readLine();
				// 响应为空时按空字符串处理
				if (ret == null) ret = "";
			}
			catch(Exception e){
				e.printStackTrace();
			}
			finally{
				// 关闭连接管理器并释放资源
				httpClient.getConnectionManager().shutdown();
			}
			if(!ret.equals("1")){
				// 执行runOnUiThread
				runOnUiThread(new Runnable(){
					@Override
					public	void run() {
						// 直接关闭窗口
						finish();
					}
				});
			}
			Log.v("UpdateThread", ret);
		}
	}
}
