/*
 * Sets up the game's single screen and its native engine, then relays the engine's requests back
 * to Android. onCreate fills the static fields that Natives, the renderer and other classes read:
 * display facts, sound, the GL renderer, touch, sensor and UI views. It must run before any of
 * those classes are used. The lifecycle methods then start and stop the frame thread and tell the
 * engine to pause, resume or destroy. Callbacks that touch views or show dialogs are posted with
 * runOnUiThread, and timers go through a Handler that calls back into native code.
 */
package com.rentevo.nexus2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.rentevo.illusia2.global.IABManager;
import com.rentevo.illusia2.global.R;
import com.rentevo.nexus2.sensor.NexusSensor;
import com.rentevo.nexus2.stubs.AnalyticsService;
import com.rentevo.nexus2.stubs.RentevoLiveService;
import com.rentevo.nexus2.ui.NeoUIControllerView;
import com.rentevo.nexus2.ui.NexusSound;
import com.rentevo.nexus2.v9.NexusUtilsV9;

/**
 * @brief The game's one activity: builds the screen, starts the native engine and hands the
 * engine's calls on to Android.
 */
public class NexusGLActivity extends Activity implements Natives.EventListener {

	static {
		// Loads the native engine when the class is first used, before any native call made from
		// onCreate.
		System.loadLibrary("nexus2");
	}

	/**
	 * Set in onCreate and cleared in onDestroy; other classes reach views and resources through
	 * it, so they need an activity between those two calls.
	 */
	public static NexusGLActivity myActivity;
	public static NeoUIControllerView uiViewControll;

	/**
	 * Raw display size in pixels, read once in onCreate; UIFullTouch uses it as its touch area.
	 */
	public static int displayWidth;
	public static int displayHeight;
	// The engine draws into a buffer of this size
	public static int gameScreenWidth = 480;
	public static int gameScreenHeight = 320;
	/**
	 * Compares the size bits of screenLayout, so extra-large layouts count as large too.
	 */
	public static boolean isLargeScreen = false;

	// Product handed over by Natives.requestIAP
	public static String pID;
	public static int pIdIndex;

	/**
	 * Stays empty if the package info lookup fails.
	 */
	public String version = "";

	GLSurfaceView glView;
	NexusGLThread frameThread;
	/**
	 * Built along with the activity, so its timer callbacks run on the main thread.
	 */
	Handler mTimerHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity = this;
		// The layout must be set before the findViewById calls below, which would otherwise return
		// null.
		setContentView(R.layout.main);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;
		isLargeScreen = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Caches the Android ID as the customer-service code before the engine starts.
		NexusUtilsV9.CS_ID = NexusUtilsV9.getAndroidID(this);
		NexusSound.initialize(this);

		// Stored statically so UIFullTouch can hand touches to it; setRenderer starts the GL
		// thread, which then calls it.
		NexusGLRenderer.m_renderer = new NexusGLRenderer();
		glView = findViewById(R.id.gl_view);
		glView.setRenderer(NexusGLRenderer.m_renderer);
		// Frames are drawn only when requested, by NexusGLThread at the engine's rate and by
		// GWSwapBuffers.
		glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

		// Touch, sensor and UI listeners are handed to Natives before the native init calls that
		// follow.
		Natives.nexusTouch = findViewById(R.id.gesture_view);
		Natives.nexusSensor = new NexusSensor(this);
		Natives.setEventListener(this);
		uiViewControll = findViewById(R.id.ui_view);
		Natives.setUIListener(uiViewControll);

		Natives.InitializeJNIGlobalRef();
		// The engine gets 1 for a Korean locale, else 0, and the SDK level.
		Natives.NativeInitDeviceInfo(NexusUtilsV9.getLocaleID(), Build.VERSION.SDK_INT);

		uiViewControll.onInitialize();
		// Re-applies the current uiStatus so setUIState builds the views for it; focus lets the UI
		// view receive key input.
		uiViewControll.changeUIStatus(uiViewControll.uiStatus);
		uiViewControll.requestFocus();

		IABManager.getInstance().initialize(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		glView.onResume();
		// A new thread on every resume, because onPause ends the previous one and a Thread can be
		// started only once.
		frameThread = new NexusGLThread(glView);
		frameThread.start();
		Natives.NativeResumeClet();
		// Set by onPause and cleared here, so each pause leads to one resumeSound.
		if (Natives.isResumeSound) {
			Natives.isResumeSound = false;
			Natives.resumeSound();
		}
	}

	@Override
	protected void onPause() {
		// The engine is paused and all sound stopped before the frame thread ends and the GL view
		// gives up its surface.
		Natives.NativePauseClet();
		NexusSound.stopAllSound();
		Natives.isResumeSound = true;
		frameThread.requestExit();
		glView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		Natives.NativeDestroyClet();
		IABManager.getInstance().destroy();
		// Unregisters the accelerometer listener so no readings arrive after destroy.
		Natives.nexusSensor.NexusSensorEnable(false);
		myActivity = null;
		super.onDestroy();
	}

	/**
	 * BACK goes to the engine through the UI view; the engine closes the app with UI_STATUS_EXIT.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch goes to NexusTouch first, whatever view it targets, so strokes are seen over
		// the whole screen; the normal dispatch then follows.
		Natives.nexusTouch.onStroke(ev);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * The engine's exit; finish is posted to the UI thread because the caller may be on another
	 * thread.
	 */
	public void finishApp() {
		runOnUiThread(new Runnable() {
			public void run() {
				finish();
			}
		});
	}

	// Engine events
	public void OnMessage(final String _msg) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(NexusGLActivity.this, _msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Called when the engine has a frame ready; the draw itself happens on the GL thread in
	 * onDrawFrame.
	 */
	public void GWSwapBuffers() {
		glView.requestRender();
	}

	/**
	 * Calls the engine back with timerIndex after timeOut milliseconds, on the main thread; e.g.
	 * (500, 3) runs NativeAsyncTimerCallBack(3) half a second later.
	 */
	public void OnAsyncTimerSet(int timeOut, final int timerIndex) {
		mTimerHandler.postDelayed(new Runnable() {
			public void run() {
				Natives.NativeAsyncTimerCallBack(timerIndex);
			}
		}, timeOut);
	}

	/**
	 * Same as above, also handing back the timeStemp value the engine passed in.
	 */
	public void OnAsyncTimerSet(int timeOut, final int timerIndex, final int timeStemp) {
		mTimerHandler.postDelayed(new Runnable() {
			public void run() {
				Natives.NativeAsyncTimerCallBackTimeStemp(timerIndex, timeStemp);
			}
		}, timeOut);
	}

	/**
	 * Uses the product that Natives.requestIAP stored in pID and pIdIndex, so it must follow that
	 * call.
	 */
	public void requestPurchaceIAP() {
		IABManager.getInstance().startPurchase(pIdIndex, pID);
	}

	/**
	 * The award's OK hands it to the engine.
	 */
	public void showAwardRentevoCPIDialog(final int nItemType, final int nValue) {
		runOnUiThread(new Runnable() {
			public void run() {
				// The dialog needs the UI thread; nothing is awarded if it is closed without
				// pressing OK.
				new AlertDialog.Builder(NexusGLActivity.this)
					.setMessage("Free charge: " + nValue)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Natives.nativeRentevoCPIAward(nItemType, nValue);
						}
					})
					.show();
			}
		});
	}

	/**
	 * Changes the view directly, so the caller must be on the UI thread.
	 */
	public void showTitleComponent() {
		findViewById(R.id.title_component).setVisibility(View.VISIBLE);
	}

	public void hideTitleComponent() {
		findViewById(R.id.title_component).setVisibility(View.INVISIBLE);
	}

	// Analytics
	public static void AnalyticsTrackPageView(String pageName) {
		AnalyticsService.trackPageView(pageName);
	}

	public static void AnalyticsTrackEvent(String action, String label) {
		AnalyticsService.trackEvent(action, label);
	}

	// RentevoLive
	public byte[] getRentevoLiveID() {
		// The account ID and password go to the engine as bytes in the platform's default charset.
		return RentevoLiveService.getAccountId().getBytes();
	}

	public byte[] getRentevoLivePW() {
		return RentevoLiveService.getPassword().getBytes();
	}

	public int isRentevoLiveLogined() {
		// Logged in means a non-empty account ID: 1 for yes, 0 for no.
		return RentevoLiveService.getAccountId().length() > 0 ? 1 : 0;
	}

	public void reqestRentevoLiveLogin() {
		// A refused request is only logged; the engine is not told.
		if (!RentevoLiveService.requestLogin())
			Log.i("RentevoLive", "login refused");
	}
}
