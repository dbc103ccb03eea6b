/*
 * Hosts a UnityPlayer view inside a NativeActivity and forwards each lifecycle, configuration,
 * focus and input callback to a GiraffeSDK instance. onCreate builds both objects, so every other
 * override assumes they exist. Most callbacks run the superclass first, then the player, then the
 * SDK. Input events are only reported to the SDK, and the player's injectEvent result decides
 * whether they count as handled. Back presses and activity results reach the superclass only when
 * the SDK reports it did not handle them.
 */
package com.elvora.Magics;

import android.app.NativeActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyneza.sdk.GiraffeSDK;
import com.unity3d.player.UnityPlayer;

import ru.lenovo.banner_2;

import sup1.sup2.Message;

public class UnityPlayerNativeActivity extends NativeActivity {
	protected UnityPlayer mUnityPlayer;
	protected GiraffeSDK giraffeSDK;
	
	
	@Override 
	protected void onCreate(Bundle instance)
	{
		// The banner and toast helpers run first, so they get the activity before its window is
		// set up.
		banner_2.lenovo(this);
		Message.Start(this);
		// Window features must be requested before content is added, so this comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(instance);
		
		// Passing null to takeSurface stops NativeActivity from claiming the window surface, so
		// the UnityPlayer view set as content below does the drawing.
		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFormat(PixelFormat.RGBX_8888);

		mUnityPlayer = new UnityPlayer(this);
		
		getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Fullscreen is applied unless the player settings hold hide_status_bar as false, and a
		// missing key counts as true.
		if (mUnityPlayer.getSettings ().getBoolean ("hide_status_bar", true)) {
			getWindow ().setFlags (
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		giraffeSDK = new GiraffeSDK();
		giraffeSDK.onCreate(instance, this);
	}

	@Override protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
		giraffeSDK.onPause();
	}

	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
		giraffeSDK.onResume();
	}
	
	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
		giraffeSDK.onConfigurationChanged(newConfig);
	}
	
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
		giraffeSDK.onWindowFocusChanged(hasFocus);
		// Immersive sticky mode needs API 19. Reapplying the flags on each focus change hides the
		// bars again after they were shown.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}
	 
	@Override public boolean dispatchKeyEvent(KeyEvent event) {
		giraffeSDK.dispatchKeyEvent(event);
		// Only ACTION_MULTIPLE events go straight to the player here. Single key presses reach it
		// through onKeyDown and onKeyUp via the superclass dispatch.
		if(event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		giraffeSDK.onKeyDown(keyCode, event);
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		giraffeSDK.onKeyUp(keyCode, event);
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onGenericMotionEvent(MotionEvent event)
	{
		giraffeSDK.onGenericMotionEvent(event);
		return mUnityPlayer.injectEvent(event);
	}
	
	@Override public boolean onTouchEvent(MotionEvent event)
	{
		giraffeSDK.onTouchEvent(event);
		return mUnityPlayer.injectEvent(event);
	}
	
	public void onBackPressed() {
		if (!giraffeSDK.onBackPressed()) {
			super.onBackPressed();
		}
	}

	protected void onDestroy() {
		mUnityPlayer.quit();
		super.onDestroy();
		giraffeSDK.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!giraffeSDK.onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		giraffeSDK.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		giraffeSDK.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		giraffeSDK.onStop();
	}
}
