/*
 * Drives the first level with sound on, expecting a background player and a running audio line,
 * then a released player once the end screen shows. It then turns sound off from the menu and
 * plays again, failing if a player exists on any check before the end screen.
 */
package com.DalleTix;

import static org.junit.Assert.assertNull;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;

import org.junit.Test;

import unnamed.EndScreen;
import unnamed.HeadlessPhone;
import unnamed.MenuScene;
import unnamed.SoundScreen;

/** Job 12: the background music of a level, through the sound device's stand-in (stubs/asoundrc). */
public class MusicTest extends HeadlessPhone {
	@Test
	public void levelPlaysTheMusicWithTheSoundOnAndStopsItAtItsEnd() {
		startToMenu();
		tap(PLAY);
		waitUntil("the music to play", () -> midlet.bgPlayer != null && lineRunning());
		waitUntil("the music to be released", () -> current() instanceof EndScreen && midlet.bgPlayer == null);

		tap(BACK_TO_MENU);
		waitFor(MenuScene.class);
		tap(SOUND);
		waitFor(SoundScreen.class);
		tap(OFF);
		waitFor(MenuScene.class);
		tap(PLAY);
		waitUntil("the level to end in silence", () -> {
			// Asserting inside the poll fails at once if a player exists on any check, not only on
			// the last one.
			assertNull(midlet.bgPlayer);
			return current() instanceof EndScreen;
		});
	}

	static boolean lineRunning() {
		for (Mixer.Info mixer : AudioSystem.getMixerInfo()) {
			for (Line line : AudioSystem.getMixer(mixer).getSourceLines()) {
				if (line instanceof DataLine && ((DataLine) line).isRunning()) {
					return true;
				}
			}
		}
		return false;
	}
}
