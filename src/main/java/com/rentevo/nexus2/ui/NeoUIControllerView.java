/*
 * Base for the UI view that the engine drives through Natives.UIListener. changeUIStatus stores
 * the status and calls the subclass's setUIState. Touches go to each visible area whose rect holds
 * the point. Subclasses supply onInitialize, hideAllUI and setUIState; text fields write into
 * textInputed and numberInputed for the engine to read.
 */
package com.rentevo.nexus2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rentevo.nexus2.Natives;

import java.util.ArrayList;

/**
 * @brief The UI layer over the GL view: holds the UI status that the engine sets, the touch
 * areas, and the text and number that the player typed.
 */
public abstract class NeoUIControllerView extends View implements Natives.UIListener {

	/**
	 * The touch areas, in the order they were added.
	 */
	public static class SubViews extends ArrayList<NeoUIArea> {
		public NeoUIArea getElement(int _index) {
			// An index past the end gives null instead of throwing; a negative index still throws.
			return _index < size() ? get(_index) : null;
		}

		public int getElemetsSize() {
			return size();
		}
	}

	public int uiStatus;
	public SubViews subViews = new SubViews();
	public boolean isKeyTouchBlock = false;
	public String textInputed = "";
	public String numberInputed = "";

	public NeoUIControllerView(Context context) {
		super(context);
	}

	public NeoUIControllerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract void onInitialize();
	public abstract void hideAllUI();
	public abstract void setUIState();

	public void addSubView(NeoUIArea _area) {
		subViews.add(_area);
	}

	/**
	 * The engine may call this from its own thread, so the redraw is posted.
	 */
	public void changeUIStatus(int _status) {
		uiStatus = _status;
		// setUIState runs on the caller's thread; only the redraw is posted.
		setUIState();
		postInvalidate();
	}

	/**
	 * The engine takes Android's key codes as they are.
	 */
	public int getHalKeyCode(int _keyCode) {
		return _keyCode;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the pointer that caused the event is tested; every area containing it gets the
		// event, in the order the areas were added.
		int _index = event.getActionIndex();
		for (int _i = 0; _i < subViews.getElemetsSize(); _i++) {
			NeoUIArea _area = subViews.getElement(_i);
			if (!_area.mIsHidden && _area.mRect.contains((int)event.getX(_index), (int)event.getY(_index)))
				_area.onTouchEvent(event);
		}
		// Always claims the touch, so the later events of the same gesture keep arriving here.
		return true;
	}
}
