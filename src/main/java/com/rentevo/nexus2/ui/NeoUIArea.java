/*
 * Base for screen regions. Subclasses override onDraw and onTouchEvent, and NeoUIControllerView
 * passes a touch to an area only when the area is not hidden and mRect holds the point.
 */
package com.rentevo.nexus2.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * @brief A part of the screen that NeoUIControllerView draws and hands touches to.
 */
public class NeoUIArea {
	public boolean mIsHidden = false;
	public int mStatus = 0;
	public Rect mRect = new Rect();

	public void setIsHidden(boolean _hidden) {
		mIsHidden = _hidden;
	}

	public void onDraw(Canvas canvas) {
	}

	public void onTouchEvent(MotionEvent event) {
	}
}
