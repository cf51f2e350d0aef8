/*
 * Builds a Sound on the application context for each test and checks its player and pool through
 * Robolectric shadows, reading private fields by name, while the Engine log shows the end-of-music
 * callback. provideMediaInfo is also called from StartTest to give that test's players a source.
 */
package com.valmeNix.Library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;

import org.robolectric.RuntimeEnvironment;

import com.rentevo.plantswar.Engine;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundTest
{
	@Rule
	public Engine engine = new Engine();

	private Sound sound;

	/** Robolectric's players play any source for a second. */
	public static void provideMediaInfo()
	{
		// Applies to every player created after this call: a 1000 ms duration and no preparation
		// delay.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider()
		{
			public ShadowMediaPlayer.MediaInfo get(DataSource source)
			{
				return new ShadowMediaPlayer.MediaInfo(1000, 0);
			}
		});
	}

	@Before
	public void setUp()
	{
		// Set before the Sound is built, so its players find a source.
		provideMediaInfo();
		sound = new Sound(RuntimeEnvironment.getApplication());
	}

	private MediaPlayer music()
	{
		MediaPlayer music = ReflectionHelpers.getField(sound, "music");
		// ASSERT makes any call in a wrong player state fail the test instead of being passed
		// over.
		shadowOf(music).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		return music;
	}

	@Test
	public void musicPlaysStopsPlaysAgainAndItsEndReachesTheEngine()
	{
		sound.LoadMusic("assets/music.wav");
		MediaPlayer music = music();
		sound.PlayMusic(0);
		assertTrue(music.isPlaying());
		sound.PauseMusic();
		assertFalse(music.isPlaying());
		sound.ResumeMusic();
		assertTrue(music.isPlaying());

		sound.StopMusic();
		assertFalse(music.isPlaying());
		sound.PlayMusic(0);
		assertTrue(music.isPlaying());
		// A play after StopMusic starts from position 0, not from where playback stopped.
		assertEquals(0, music.getCurrentPosition());

		engine.clear();
		// Two seconds of looper time go past the one-second end, so the completion reaches the
		// engine.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(engine.calls().contains("Sound.nativeSoundMusicEndCallBack()"));
	}

	@Test
	public void volumesStayBetweenZeroAndOne()
	{
		sound.SetMasterVolume(0.5f);
		sound.LoadMusic("assets/music.wav");
		// The master volume 0.5 is already on the player after loading.
		assertEquals(0.5f, shadowOf(music()).getLeftVolume(), 0.0001f);
		sound.PlayMusic(1);
		sound.SetMusicVolume(0.5f);
		// A music volume of 0.5 times a master volume of 0.5 gives 0.25.
		assertEquals(0.25f, shadowOf(music()).getRightVolume(), 0.0001f);
	}

	@Test
	public void effectsPlayStopAndVibrate()
	{
		int effect = sound.LoadEffect("assets/music.wav");
		// The first effect loaded gets id 0.
		assertEquals(0, effect);
		sound.PlayEffect(effect, 0);
		sound.StopEffect(effect);
		sound.StopAllEffect();
		// A looping play after StopAllEffect starts a new stream: the stopped one can't be resumed.
		sound.PlayEffect(effect, -1);
		List<?> played = ReflectionHelpers.getField(shadowOf((SoundPool) ReflectionHelpers.getField(sound, "sounds")),
				"playedSounds");
		// Both plays are recorded, even though stops came between them.
		assertEquals(2, played.size());
		sound.Vibration();
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication()
				.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibration asks for 200 ms.
		assertEquals(200, shadowOf(vibrator).getMilliseconds());
	}
}
