/*
 * Checks how the Natives sound calls drive NexusSound's static bgmPlayer and sfxPool: which ids
 * play once through the pool and which loop as music, stopping, replay after pause and resume, and
 * vibration. Every media source is given a 1000 ms length so that MediaPlayer can be prepared and
 * played under Robolectric.
 */
package com.rentevo.nexus2.ui;

import static com.rentevo.nexus2.Engine.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;

import com.rentevo.illusia2.global.R;
import com.rentevo.nexus2.Engine;
import com.rentevo.nexus2.NexusGLActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	ActivityController<NexusGLActivity> game;

	@Before
	public void start() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		game = Engine.start();
	}

	void assertMusic(int resId) {
		// Music must come from the given raw resource through MediaPlayer, and it must be both
		// looping and playing.
		assertEquals(resId, shadowOf(NexusSound.bgmPlayer).getSourceResId());
		assertTrue(NexusSound.bgmPlayer.isLooping() && NexusSound.bgmPlayer.isPlaying());
	}

	@Test
	public void soundsPlayStopAndVibrate() {
		ShadowSoundPool effects = shadowOf(NexusSound.sfxPool);
		// Id 2 without the loop flag goes through the pool. Id 10 with the flag becomes looping
		// music, and volume 0 stops it and leaves the player null.
		call("OnSoundPlay", 2, 100, false);
		assertTrue(effects.wasResourcePlayed(R.raw.snd_2));
		call("OnSoundPlay", 10, 100, true);
		assertMusic(R.raw.snd_10);
		call("OnSoundPlay", 10, 0, true);
		assertNull(NexusSound.bgmPlayer);

		effects.clearPlayed();
		// Ids 4, 17 and 59 with the loop flag start no music, and id 4 is not played through the
		// pool either.
		for (int id : new int[] {4, 17, 59})
			call("OnSoundPlay", id, 100, true);
		assertNull(NexusSound.bgmPlayer);
		assertFalse(effects.wasResourcePlayed(NexusSound.SOUND_RES_BASE + 4));

		call("OnSoundPlay", 12, 100, true);
		call("OnStopSound");
		assertNull(NexusSound.bgmPlayer);
		call("OnSoundPlay", 13, 100, true);
		call("stopAndroidSound");
		assertNull(NexusSound.bgmPlayer);

		// Each vibration call reaches the Vibrator with its own duration, so the second replaces
		// the first.
		call("OnVibrate", 300);
		assertEquals(300, shadowOf(game.get().getSystemService(Vibrator.class)).getMilliseconds());
		call("vibrateAndroid", 200);
		assertEquals(200, shadowOf(game.get().getSystemService(Vibrator.class)).getMilliseconds());
	}

	@Test
	public void resumeReplaysTheLastSoundUnlessStoppedOrSilent() {
		call("OnSoundPlay", 11, 100, true);
		// Pausing releases the player, and resuming replays the last music.
		game.pause();
		assertNull(NexusSound.bgmPlayer);
		game.resume();
		assertMusic(R.raw.snd_11);

		// After OnStopSound there is nothing left to replay on resume.
		call("OnStopSound");
		game.pause().resume();
		assertNull(NexusSound.bgmPlayer);

		call("OnSoundPlay", 14, 100, true);
		// Id 15 at volume 5 without looping turns sound off, yet resumeSound still restarts the
		// music from id 14.
		call("OnSoundPlay", 15, 5, false);
		assertFalse(NexusSound.isSoundON());
		call("resumeSound");
		assertMusic(R.raw.snd_14);
	}
}
