/*
 * Exercises the engine's loop pieces: async timers delivered through the main looper, touch
 * gesture naming, accelerometer tilt, shake and push readings, the GL frame thread's rate and the
 * renderer callbacks, and messages passed to the activity. Results are read through Natives
 * getters and through the call strings that ShadowNatives records.
 */
package com.rentevo.nexus2;

import static com.rentevo.nexus2.Engine.call;
import static com.rentevo.nexus2.Engine.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EngineLoopTest {
	NexusGLActivity game;
	/**
	 * The render thread writes this through countingView's requestRender while the test thread
	 * reads it, which is why it is volatile.
	 */
	volatile int frames;

	@Before
	public void start() {
		game = Engine.start().get();
	}

	/**
	 * A GLSurfaceView that only counts requestRender calls, so frame pacing can be measured
	 * without a GL context.
	 */
	GLSurfaceView countingView() {
		return new GLSurfaceView(game) {
			@Override
			public void requestRender() {
				frames++;
			}
		};
	}

	@Test
	public void timersCallTheEngineBackAfterTheirTime() {
		// Timer 3 is due after 500 ms, and timer 4 after 800 ms with stamp 1234. Advancing 499 ms
		// leaves timer 3 pending, 1 more fires it at exactly 500, and timer 4 waits until the
		// total reaches 800.
		call("OnAsyncTimerSet", 500, 3);
		call("OnAsyncTimerSet", 800, 4, 1234);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
		assertFalse(received("NativeAsyncTimerCallBack(3)"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(received("NativeAsyncTimerCallBack(3)"));
		assertFalse(received("NativeAsyncTimerCallBackTimeStemp(4, 1234)"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(received("NativeAsyncTimerCallBackTimeStemp(4, 1234)"));
	}

	/**
	 * Sends a down, a move at the midpoint at ms/2 and an up at ms, all at y = 100, which makes a
	 * horizontal stroke |toX − fromX| pixels long over ms milliseconds.
	 */
	void stroke(float fromX, float toX, long ms) {
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		game.dispatchTouchEvent(MotionEvent.obtain(0, ms / 2, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		game.dispatchTouchEvent(MotionEvent.obtain(0, ms, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void fastLongStrokesAreNamedByDirection() {
		call("NexusTouchGestureEnable", true);
		// With arguments 1000 and 150, only the 200-pixel stroke in 100 ms (2000 px/s) is named. A
		// 100-pixel stroke in 50 ms (2000 px/s) and a 200-pixel stroke in 1000 ms (200 px/s) both
		// leave the name empty.
		call("NexusTouchSimpleFlingEnable", true, 1000, 150);
		call("NexusTouchSetShowGestureLine", true);
		stroke(300, 100, 100);
		assertEquals("LEFT", call("NexusTouchGestureName"));
		// Clears the stored name so that the empty result after the next strokes is not just the
		// earlier LEFT.
		call("NexusTouchInitGestureName");
		stroke(300, 200, 50);
		stroke(300, 100, 1000);
		assertEquals("", call("NexusTouchGestureName"));
		// Turning off either gesture checking or gestures as a whole stops a stroke that would
		// otherwise qualify from being named.
		call("NexusTouchSetCheckGesture", false);
		stroke(100, 300, 100);
		assertEquals("", call("NexusTouchGestureName"));
		call("NexusTouchSetCheckGesture", true);
		call("NexusTouchGestureEnable", false);
		stroke(100, 300, 100);
		assertEquals("", call("NexusTouchGestureName"));
	}

	void tilt(float x, float y, float z) {
		// Sends one accelerometer reading (x, y, z in m/s²) to every registered listener, which
		// includes Natives.nexusSensor once the sensor is enabled.
		shadowOf(game.getSystemService(SensorManager.class)).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setValues(new float[] {x, y, z}).setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).build());
	}

	@Test
	public void tiltShakeAndPushAreReadFromTheAccelerometer() {
		SensorManager sensors = game.getSystemService(SensorManager.class);
		// The accelerometer is added before NexusSensorEnable so that there is a sensor for the
		// listener to register against.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		call("NexusSensorEnable", true);
		assertTrue(shadowOf(sensors).hasListener(Natives.nexusSensor));

		call("NexusSensorOrientationType", 0);
		// Splitting 10 m/s² as x = -5 and z = 8.66 is a 30° tilt, since sin 30° = 5/10. Under type
		// 0, negative x reads as right, with angle 30 and increment 3.
		tilt(-5f, 0f, 8.66f);
		assertTrue((Boolean)call("IsNexusSensorRightOrientation"));
		assertFalse((Boolean)call("IsNexusSensorLeftOrientation") || (Boolean)call("IsNexusSensorTopOrientation"));
		assertEquals(30, call("GetNexusSensorXAngle"));
		assertEquals(3, call("GetNexusSensorXInc"));
		tilt(0f, 5f, 8.66f);
		assertTrue((Boolean)call("IsNexusSensorBottomOrientation"));
		assertEquals(30, call("GetNexusSensorYAngle"));
		assertEquals(3, call("GetNexusSensorYInc"));
		// The acceleration flags are expected to follow the change from the previous reading: x
		// and y each rose by 5 here, and both top and right are set.
		assertTrue((Boolean)call("IsNexusSensorTopAcceleration") && (Boolean)call("IsNexusSensorRightAcceleration"));
		tilt(0f, 0f, 9.8f);
		assertFalse((Boolean)call("IsNexusSensorRightOrientation") || (Boolean)call("IsNexusSensorBottomOrientation"));
		// y fell by 5 since the last reading, which gives bottom acceleration, while the flat
		// reading has no orientation.
		assertTrue((Boolean)call("IsNexusSensorBottomAcceleration"));
		assertFalse((Boolean)call("IsNexusSensorShakeDevice"));
		// x drops by 6 and z jumps from 9.8 to 25, which is expected to count both as a shake and
		// as left acceleration.
		tilt(-6f, 0f, 25f);
		assertTrue((Boolean)call("IsNexusSensorShakeDevice") && (Boolean)call("IsNexusSensorLeftAcceleration"));

		// Under type 1, the same y tilt that read as bottom under type 0 is expected to read as
		// right.
		call("NexusSensorOrientationType", 1);
		tilt(0f, 5f, 8.66f);
		assertTrue((Boolean)call("IsNexusSensorRightOrientation"));

		call("NexusSensorEnable", false);
		assertFalse(shadowOf(sensors).hasListener(Natives.nexusSensor));
	}

	@Test
	public void frameRateFollowsSetSpeedAndTheGlOptionIsKept() throws Exception {
		NexusGLThread loop = new NexusGLThread(countingView());
		// At 100 fps, 400 ms allows about 40 frames, so asking for 10 leaves room for scheduler
		// delay. At 2 fps, the 600 ms wait lets any frame already timed at the old rate land, and
		// the next 400 ms then allows at most one.
		call("SetSpeed", 100);
		loop.start();
		Thread.sleep(400);
		assertTrue(frames >= 10);
		call("SetSpeed", 2);
		Thread.sleep(600);
		frames = 0;
		Thread.sleep(400);
		loop.requestExit();
		assertTrue(frames <= 1);
		call("SetSpeed", NexusGLThread.DEFAULT_FPS);

		// The renderer is called directly with null GL handles. Creation is expected to ask the
		// engine for a 480×320 buffer whatever the 800×480 size later passed to onSurfaceChanged.
		NexusGLRenderer.m_renderer.onSurfaceCreated(null, null);
		NexusGLRenderer.m_renderer.onSurfaceChanged(null, 800, 480);
		NexusGLRenderer.m_renderer.onDrawFrame(null);
		assertTrue(received("NativeInitWithBufferSize(480, 320)") && received("NativeResize(800, 480)") && received("NativeRender()"));

		// The linear GL option starts at 1, and saveGLOptionLinear changes what getGLOptionLinear
		// answers.
		assertEquals(1, call("getGLOptionLinear"));
		call("saveGLOptionLinear", 0);
		assertEquals(0, call("getGLOptionLinear"));
	}

	@Test
	public void engineMessagesReachTheActivity() {
		call("OnMessage", "Server busy");
		assertEquals("Server busy", ShadowToast.getTextOfLatestToast());
		// With countingView swapped in, GWSwapBuffers is shown to ask the activity's glView for
		// exactly one render.
		game.glView = countingView();
		call("GWSwapBuffers");
		assertEquals(1, frames);
	}
}
