/*
 * Forwards the GL view's surface and frame callbacks, which run on the GL thread, and the UI's
 * touch and key events to the native engine.
 */
package com.rentevo.nexus2;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * @brief Hands the GL view's surface and frames, and the UI's events, to the engine.
 */
public class NexusGLRenderer implements GLSurfaceView.Renderer {

	public static NexusGLRenderer m_renderer;

	/**
	 * Key events are type 2 (down) and 3 (up); touch types are in UIFullTouch.
	 */
	public void setTouchEvent(int type, int a, int b, int c) {
		Natives.handleCletEvent(type, a, b, c);
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// The engine draws into the fixed game buffer, 480 by 320 unless changed, whatever the
		// surface size.
		Natives.NativeInitWithBufferSize(NexusGLActivity.gameScreenWidth, NexusGLActivity.gameScreenHeight);
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Natives.NativeResize(width, height);
	}

	public void onDrawFrame(GL10 gl) {
		Natives.NativeRender();
	}
}
