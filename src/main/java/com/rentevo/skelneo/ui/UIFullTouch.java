/*
 * A NeoUIArea covering the whole display that turns each touch into an engine event of type 0, 1
 * or 4, with the acting pointer's coordinates and ID. It also draws the logo at the centre.
 * initialize must run before it draws, because initialize sets the rect and loads the logo.
 */
package com.rentevo.skelneo.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.rentevo.illusia2.global.R;
import com.rentevo.nexus2.NexusGLActivity;
import com.rentevo.nexus2.NexusGLRenderer;
import com.rentevo.nexus2.ui.NeoUIArea;

/**
 * @brief The area over the whole display that hands touches to the engine. In LOGO status it
 * draws the logo.
 */
public class UIFullTouch extends NeoUIArea {
	// Touch event types; key down is 2 and key up 3
	public static final int TOUCH_DOWN = 0;
	public static final int TOUCH_UP = 1;
	public static final int TOUCH_MOVE = 4;

	private Bitmap logo;

	public void initialize() {
		mRect.set(0, 0, NexusGLActivity.displayWidth, NexusGLActivity.displayHeight);
		logo = BitmapFactory.decodeResource(NexusGLActivity.myActivity.getResources(), R.drawable.logo);
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		int type;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			// Second and later fingers use the same down and up types as the first; the pointer ID
			// tells them apart.
			type = TOUCH_DOWN;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			type = TOUCH_UP;
			break;
		case MotionEvent.ACTION_MOVE:
			type = TOUCH_MOVE;
			break;
		default:
			// Cancel and other actions are not sent.
			return;
		}
		int _index = event.getActionIndex();
		NexusGLRenderer.m_renderer.setTouchEvent(type, (int)event.getX(_index), (int)event.getY(_index), event.getPointerId(_index));
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Centred: on an 800 by 480 display a 200 by 100 logo is drawn at (300, 190).
		canvas.drawBitmap(logo, (mRect.width() - logo.getWidth()) / 2, (mRect.height() - logo.getHeight()) / 2, null);
	}
}
