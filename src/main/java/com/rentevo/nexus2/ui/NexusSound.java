/*
 * Plays sounds for the engine through static state that initialize sets up, so initialize must run
 * first. Effects 1 to 9 are preloaded into a four-stream SoundPool and played by ID. Other sounds
 * get a new MediaPlayer on each call: one slot holds the looping music and another the latest
 * one-shot. Each new player stops and releases the one it replaces. The 0 to 10 volume becomes a
 * 0.0 to 1.0 level; e.g. 7 gives 0.7.
 */
package com.rentevo.nexus2.ui;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.Log;

/**
 * @brief Plays the game's raw sounds: effects 1 to 9 from a SoundPool, every other sound from a
 * MediaPlayer, the looping one being the background music. Volumes run from 0 to 10.
 */
public class NexusSound {
	// The raw resource of sound ID n is SOUND_RES_BASE + n (res/values/public.xml)
	public static final int SOUND_RES_BASE = 0x7f060001;
	public static final int SFX_COUNT = 9;
	public static final int MAX_VOLUME = 10;

	private static Context mContext;
	static SoundPool sfxPool;
	/**
	 * Index 0 is unused; an entry of 0 means the effect was not loaded, and playSFXSound skips it.
	 */
	private static final int[] sfxIds = new int[SFX_COUNT + 1];
	static MediaPlayer bgmPlayer;
	private static MediaPlayer effectPlayer;
	private static int volume = MAX_VOLUME;

	public static void initialize(Context context) {
		mContext = context;
		// At most four effects sound at once.
		sfxPool = new SoundPool.Builder().setMaxStreams(4).build();
		for (int id = 1; id <= SFX_COUNT; id++) {
			try {
				// A missing resource leaves the effect's slot at 0.
				sfxIds[id] = sfxPool.load(context, SOUND_RES_BASE + id, 1);
			} catch (Resources.NotFoundException e) {
				Log.i("NexusSound", "no sound resource for effect " + id);
			}
		}
	}

	public static void playSound(int resId, boolean loop) {
		MediaPlayer player;
		try {
			player = MediaPlayer.create(mContext, resId);
		} catch (Resources.NotFoundException e) {
			// create also returns null when it fails, so both failures end the same way.
			player = null;
		}
		if (player == null) {
			Log.i("NexusSound", "no sound resource " + resId);
			return;
		}
		if (loop) {
			stopBGMSound();
			bgmPlayer = player;
		} else {
			stopPlayer(effectPlayer);
			effectPlayer = player;
		}
		player.setLooping(loop);
		player.setVolume(level(), level());
		player.start();
	}

	public static void playSFXSound(int id) {
		if (sfxIds[id] != 0)
			sfxPool.play(sfxIds[id], level(), level(), 1, 0, 1f);
	}

	public static void setVolume(int _volume) {
		volume = _volume;
		// Only the music takes the new level at once; the one-shot player and the SoundPool use it
		// on their next play.
		if (bgmPlayer != null) bgmPlayer.setVolume(level(), level());
	}

	private static float level() {
		return volume / (float)MAX_VOLUME;
	}

	public static boolean isSoundON() {
		return volume > 0;
	}

	public static void stopBGMSound() {
		stopPlayer(bgmPlayer);
		bgmPlayer = null;
	}

	public static void stopAllSound() {
		stopBGMSound();
		stopPlayer(effectPlayer);
		effectPlayer = null;
		// Pauses the SoundPool's streams as well.
		sfxPool.autoPause();
	}

	private static void stopPlayer(MediaPlayer player) {
		if (player != null) {
			player.stop();
			player.release();
		}
	}

	public static void Vibrator(int ms) {
		((Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(ms);
	}
}
