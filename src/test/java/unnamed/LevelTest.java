/*
 * Drives the three levels, three distinct Displayable classes listed in LEVELS, starting from the
 * menu's Play button. The helpers cast to the right class to reach each level's gameThread and
 * lives fields. endOf waits for both the end screen and the loop thread's death before it returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;

/** Jobs 7 to 11: the three levels, their pause and the end screen. */
public class LevelTest extends HeadlessPhone {
	/**
	 * BACK_BUTTON is the top-left corner where the move button is drawn while paused; FIELD is a
	 * tap in the play area.
	 */
	static final int[] BACK_BUTTON = {5, 5}, FIELD = {120, 300};
	static final Class<?>[] LEVELS = {PlayCanvas.class, GameScene.class, GameScreen.class};

	@Test
	public void untouchedLevelIsGameOverAndContinuePlaysItAgain() {
		startToMenu();
		tap(PLAY);
		for (int level = 1; level <= 3; level++) {
			if (level > 1) {
				// Opens the previous level's end screen directly; for level 2 this is state 11,
				// the state the third test expects after clearing level 1, so Continue leads into
				// this level.
				midlet.showEndScreen(9 + level); // the end screen before it
				tap(CONTINUE);
			}
			Displayable played = (Displayable) waitFor(LEVELS[level - 1]);
			// Left alone, the level ends with a state equal to its number, e.g. 1 for the first
			// level.
			assertEquals(level, endOf(played).state);
			tap(CONTINUE);
			Displayable again = (Displayable) waitFor(LEVELS[level - 1]);
			// Continue builds a new level object rather than reusing the old one, and it starts
			// with 3 lives.
			assertNotSame(played, again);
			assertEquals(3, lives(again));
		}
	}

	@Test
	public void tapAtRestDodgesAndBackButtonPausesUntilTheMoveButton() {
		startToMenu();
		tap(PLAY);
		PlayCanvas level = waitFor(PlayCanvas.class);
		int cheetah = colour("/Cheeta_Sprite2.png");
		// At rest a cheetah pixel shows at x 30 but not at x 60; after the tap one shows at x 100.
		waitUntil("the cheetahs at rest", () -> pixel(30, 150) == cheetah && pixel(60, 150) != cheetah);
		tap(FIELD);
		waitUntil("the cheetahs to dodge right", () -> pixel(100, 150) == cheetah);
		tap(BACK_BUTTON);
		// Pause is seen as the loop thread dying, and resume as a live thread on the same level
		// object.
		waitUntil("the game loop to stop", () -> !level.gameThread.isAlive());
		assertEquals(colour("/move_btn.png"), pixel(5, 5));
		tap(BACK_BUTTON);
		waitUntil("the game loop to go on", () -> level.gameThread.isAlive());
	}

	@Test
	public void eachLevelPlayedToItsEndLeadsToTheNextAndTheLastToTheCongratulation() {
		startToMenu();
		tap(PLAY);
		PrintStream out = System.out;
		for (int level = 1; level <= 3; level++) {
			Displayable played = (Displayable) waitFor(LEVELS[level - 1]);
			ByteArrayOutputStream printed = new ByteArrayOutputStream();
			System.setOut(new PrintStream(printed, true));
			// With 1000 lives the level plays to its end, e.g. state 12 for level 2.
			setLives(played, 1000);
			assertEquals(10 + level, endOf(played).state);
			System.setOut(out);
			// split with limit -1 keeps trailing empty pieces, so pieces minus one counts the
			// marker text, and exactly one means one end screen opened.
			assertEquals("end screens opened", 1, printed.toString().split("alex first level m", -1).length - 1);
			tap(CONTINUE);
		}
		// After level 3 the end screen shows the congratulation picture and no Continue button.
		assertEquals(colour("/congratulation.png"), pixel(115, 165));
		assertNotEquals(colour("/continue.png"), pixel(215, 290));
		tap(BACK_TO_MENU);
		waitFor(MenuScene.class);
	}

	/** Waits for the level's loop to end on its end screen. */
	EndScreen endOf(Displayable level) {
		waitUntil("the end of " + level, () -> current() instanceof EndScreen && !gameThread(level).isAlive());
		return (EndScreen) current();
	}

	static Thread gameThread(Displayable level) {
		if (level instanceof PlayCanvas) {
			return ((PlayCanvas) level).gameThread;
		}
		return level instanceof GameScene ? ((GameScene) level).gameThread : ((GameScreen) level).gameThread;
	}

	static int lives(Displayable level) {
		if (level instanceof PlayCanvas) {
			return ((PlayCanvas) level).lives;
		}
		return level instanceof GameScene ? ((GameScene) level).lives : ((GameScreen) level).lives;
	}

	static void setLives(Displayable level, int lives) {
		if (level instanceof PlayCanvas) {
			((PlayCanvas) level).lives = lives;
		} else if (level instanceof GameScene) {
			((GameScene) level).lives = lives;
		} else {
			((GameScreen) level).lives = lives;
		}
	}
}
