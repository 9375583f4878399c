/*
 * Loops, requesting a frame and then sleeping 1000 / fps milliseconds until requestExit; at the
 * default 30 fps that is 33 ms.
 */
package com.rentevo.nexus2;

import android.opengl.GLSurfaceView;

/**
 * @brief Asks the GL view for a frame at the rate the engine sets with SetSpeed.
 */
public class NexusGLThread extends Thread {

	public static final int DEFAULT_FPS = 30;
	private static volatile int fps = DEFAULT_FPS;

	private final GLSurfaceView glView;
	private volatile boolean running = true;

	public NexusGLThread(GLSurfaceView _glView) {
		glView = _glView;
	}

	public static void SetFPS(int _fps) {
		fps = _fps;
	}

	public void requestExit() {
		running = false;
		// The interrupt wakes the sleep so the thread ends at once.
		interrupt();
	}

	@Override
	public void run() {
		while (running) {
			glView.requestRender();
			try {
				Thread.sleep(1000 / fps);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
