/*
 * Checks the menu flow from launch: the first start's splash and stored sound setting, the sound
 * choice kept across an exit and restart, the About and Info screens with their modes, taps that
 * must be ignored, and both ways to exit.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;

import org.junit.Test;

/** Jobs 1 to 6: the start, the menu, the Sound, About and Info screens and Exit. */
public class MenuTest extends HeadlessPhone {
	static final int[] BESIDE = {200, 100}, ABOUT_BACK = {220, 385};

	@Test
	public void firstStartShowsTheSplashThenTheMenuAndWritesSoundOn() throws Exception {
		start();
		waitFor(SplashScreen.class);
		waitFor(MenuScene.class);
		// The wiped store makes this a first start, which writes "1" for sound on.
		assertEquals("1", soundRecord());
		assertTrue(midlet.soundEnabled);
	}

	@Test
	public void soundChoiceIsWrittenAndReadBackAtTheNextStart() throws Exception {
		startToMenu();
		tap(SOUND);
		SoundScreen sound = waitFor(SoundScreen.class);
		tap(BESIDE);
		// Gives a tap beside the buttons half a second to act; the same Sound screen must still
		// show.
		Thread.sleep(500);
		assertSame(sound, current());
		assertTrue(midlet.soundEnabled);
		tap(OFF);
		waitFor(MenuScene.class);
		assertFalse(midlet.soundEnabled);
		assertEquals("0", soundRecord());
		tap(EXIT);
		waitUntil("exit", this::ended);

		// A second launch in the same test reads the stored "0", so sound stays off.
		startToMenu();
		assertFalse(midlet.soundEnabled);
		tap(SOUND);
		waitFor(SoundScreen.class);
		tap(ON);
		waitFor(MenuScene.class);
		assertTrue(midlet.soundEnabled);
		assertEquals("1", soundRecord());
	}

	@Test
	public void aboutAndInfoShowTheirPicturesAndBackReturnsToTheMenu() {
		MenuScene menu = startToMenu();
		tap(ABOUT);
		// About highlights its second sprite before the About screen opens with mode 2; Info gives
		// mode 1.
		waitUntil("About highlighted", () -> menu.aboutSprites[1].isVisible());
		assertEquals(2, waitFor(AboutScreen.class).mode);
		waitUntil("the About picture", () -> pixel(120, 100) == colour("/about_screen.png"));
		tap(ABOUT_BACK);
		waitFor(MenuScene.class);
		tap(INFO);
		assertEquals(1, waitFor(AboutScreen.class).mode);
		waitUntil("the Info picture", () -> pixel(120, 100) == colour("/infot_screen.png"));
		tap(ABOUT_BACK);
		waitFor(MenuScene.class);
	}

	@Test
	public void menuIgnoresTapsBesideItsButtonsAndWhileOneIsPending() throws Exception {
		MenuScene menu = startToMenu();
		tap(BESIDE);
		Thread.sleep(1000);
		assertSame(menu, current());
		assertEquals(0, menu.selectedItem);
		tap(ABOUT);
		// Info tapped while About is still pending is ignored, so the mode 2 screen opens.
		tap(INFO);
		assertEquals(2, waitFor(AboutScreen.class).mode);
	}

	@Test
	public void exitButtonAndExitCommandEndTheMidlet() {
		startToMenu();
		tap(EXIT);
		waitUntil("the Exit button to end the MIDlet", this::ended);
		startToMenu();
		// Calls commandAction directly with an EXIT-type command, with no tap.
		midlet.commandAction(new Command("Exit", Command.EXIT, 1), current());
		waitUntil("the EXIT command to end the MIDlet", this::ended);
	}
}
