/*
 * Tracks strokes passed in from the activity's dispatchTouchEvent and records each as a Path. When
 * allowed, it names a fast, long stroke LEFT, RIGHT, UP or DOWN, and the engine reads and clears
 * that name. Nothing happens unless gestureEnable is on. Naming also needs checkGesture and
 * simpleFling, whose thresholds come from setSimpleFling. The stroke is drawn in yellow only while
 * showGestureLine is set.
 */
package com.rentevo.nexus2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * @brief Names the strokes that the activity's touch dispatch hands in, by their direction, and
 * draws the stroke while the engine asks for the line. It takes no touch itself.
 */
public class NexusTouch extends View {

	public static final String GESTURE_LEFT = "LEFT";
	public static final String GESTURE_RIGHT = "RIGHT";
	public static final String GESTURE_UP = "UP";
	public static final String GESTURE_DOWN = "DOWN";

	/**
	 * Off at start, so strokes are ignored until the engine enables them.
	 */
	private boolean gestureEnable = false;
	private boolean checkGesture = true;
	private boolean showGestureLine = false;
	private boolean simpleFling = false;
	/**
	 * Both thresholds stay 0 until setSimpleFling sets them.
	 */
	private int minVelocity;	// pixels per second
	private int minDistance;	// pixels
	/**
	 * Keeps the last name until initGestureName clears it; a stroke that does not qualify leaves
	 * it unchanged.
	 */
	private String gestureName = "";

	private final Path stroke = new Path();
	private final Paint linePaint = new Paint();
	private float startX, startY;
	private long startTime;

	public NexusTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setColor(Color.YELLOW);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(6);
	}

	public void setGestureEnable(boolean b) { gestureEnable = b; }
	public String getGestureName() { return gestureName; }
	public void initGestureName() { gestureName = ""; }
	public void SetCheckGesture(boolean b) { checkGesture = b; }

	public void setSimpleFling(boolean b, int nVel, int nDis) {
		simpleFling = b;
		minVelocity = nVel;
		minDistance = nDis;
	}

	public void setShowGestureLine(boolean b) {
		showGestureLine = b;
		// postInvalidate works from any thread.
		postInvalidate();
	}

	public void onStroke(MotionEvent ev) {
		if (!gestureEnable) return;
		float x = ev.getX(), y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startX = x;
			startY = y;
			// Event times are in milliseconds, giving the stroke's duration at ACTION_UP.
			startTime = ev.getEventTime();
			stroke.reset();
			stroke.moveTo(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			stroke.lineTo(x, y);
			break;
		case MotionEvent.ACTION_UP:
			stroke.lineTo(x, y);
			if (checkGesture && simpleFling) nameFling(x - startX, y - startY, ev.getEventTime() - startTime);
			break;
		}
		// Touch dispatch runs on the UI thread, so invalidate can be called directly here.
		if (showGestureLine) invalidate();
	}

	/**
	 * A fling is named by its longer axis when it is at least minDistance long and at least
	 * minVelocity fast.
	 */
	private void nameFling(float dx, float dy, long ms) {
		double distance = Math.hypot(dx, dy);
		// A 300-pixel fling in 150 ms gives 300 * 1000 / 150 = 2000 px/s; a zero duration counts
		// as 1 ms so there is no division by zero.
		double velocity = distance * 1000 / Math.max(ms, 1);
		if (distance < minDistance || velocity < minVelocity) return;
		// Ties go to the horizontal axis; screen y grows downward, so a negative dy is UP.
		if (Math.abs(dx) >= Math.abs(dy))
			gestureName = dx < 0 ? GESTURE_LEFT : GESTURE_RIGHT;
		else
			gestureName = dy < 0 ? GESTURE_UP : GESTURE_DOWN;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (showGestureLine) canvas.drawPath(stroke, linePaint);
	}
}
