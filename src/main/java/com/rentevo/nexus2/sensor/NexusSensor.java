/*
 * Turns accelerometer readings into tilt angles, a shake flag and push flags, which the getters
 * report. onSensorChanged swaps axes for landscape and takes each angle from atan2 against z. It
 * also compares each reading with the previous one to get dx and dy. Values stay as they were
 * while the sensor is disabled. Disabling forgets only the previous reading, so the first reading
 * after re-enabling shows no push.
 */
package com.rentevo.nexus2.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * @brief Tilt, shake and push from the accelerometer, read by the engine through Natives. The
 * sensor is listened to only while enabled.
 *
 * Angles are in degrees: x grows as the device's right edge goes down, y as its bottom edge goes
 * down, both on the screen axes that the orientation type gives.
 */
public class NexusSensor implements SensorEventListener {
	// Orientation types: how the device's axes map onto the screen's
	public static final int ORIENTATION_PORTRAIT = 0;
	public static final int ORIENTATION_LANDSCAPE = 1;

	public static final int TILT_ANGLE = 10;			// degrees before a tilt counts
	public static final int INC_STEP_ANGLE = 10;		// degrees per step of increment
	public static final float SHAKE_THRESHOLD = 8f;		// m/s^2 away from gravity
	public static final float PUSH_THRESHOLD = 4f;		// m/s^2 change between two readings

	private final SensorManager sensorManager;
	/**
	 * Landscape until InitNexusSensorOrientationType changes it.
	 */
	private int orientationType = ORIENTATION_LANDSCAPE;
	private int xAngle, yAngle;
	private boolean shake;
	private float dx, dy;
	private float lastX, lastY;
	private boolean hasLast;

	public NexusSensor(Context context) {
		sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void NexusSensorEnable(boolean b) {
		if (b) {
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		} else {
			sensorManager.unregisterListener(this);
			// Forgets the previous reading so a stale one is not compared with the first new one.
			hasLast = false;
		}
	}

	public void InitNexusSensorOrientationType(int type) {
		orientationType = type;
	}

	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		if (orientationType == ORIENTATION_LANDSCAPE) {
			// The device's top is the screen's left
			float t = x;
			// (x, y) becomes (-y, x): a reading of x=0, y=9.8 becomes x=-9.8, y=0.
			x = -y;
			y = t;
		}
		// Lying flat (x=0, z=9.8) gives 0 degrees; x=-9.8, z=0 gives atan2(9.8, 0) = 90 degrees.
		xAngle = (int)Math.toDegrees(Math.atan2(-x, z));
		yAngle = (int)Math.toDegrees(Math.atan2(y, z));
		// A reading whose magnitude is more than 8 m/s^2 away from gravity counts as a shake; e.g.
		// a 19 m/s^2 jolt gives 19 - 9.81 = 9.19.
		shake = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH) > SHAKE_THRESHOLD;
		// The first reading after enabling has nothing to compare with, so it reports no change.
		dx = hasLast ? x - lastX : 0;
		dy = hasLast ? y - lastY : 0;
		lastX = x;
		lastY = y;
		hasLast = true;
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Only tilts beyond 10 degrees count; exactly 10 does not.
	 */
	public boolean IsTopOrientaion() { return yAngle < -TILT_ANGLE; }
	public boolean IsBottomOrientaion() { return yAngle > TILT_ANGLE; }
	public boolean IsLeftOrientaion() { return xAngle < -TILT_ANGLE; }
	public boolean IsRightOrientaion() { return xAngle > TILT_ANGLE; }

	/**
	 * Integer division truncates toward zero: 25 degrees gives 2, -25 gives -2 and 9 gives 0.
	 */
	public int GetOrientationXInc() { return xAngle / INC_STEP_ANGLE; }
	public int GetOrientationYInc() { return yAngle / INC_STEP_ANGLE; }
	public int GetOrientationXAngle() { return xAngle; }
	public int GetOrientationYAngle() { return yAngle; }

	public boolean IsShakeDevice() { return shake; }

	// A push shows as a sudden change of the reading in its direction
	public boolean IsTopAcceleration() { return dy > PUSH_THRESHOLD; }
	public boolean IsBottomAcceleration() { return dy < -PUSH_THRESHOLD; }
	public boolean IsLeftAcceleration() { return dx < -PUSH_THRESHOLD; }
	public boolean IsRightAcceleration() { return dx > PUSH_THRESHOLD; }
}
