/*
 * Shows the screen that follows a level, where the state code picks what is drawn: codes 1 to 3
 * show the game-over banner, 11 and 12 show level-complete, and 13 shows congratulation. Continue
 * is drawn for every code except 13, and back-to-menu is always drawn. On pointer release, a box
 * around continue clears the midlet's screens and opens a level chosen by the code, while a box
 * around back-to-menu opens the menu. If an image fails to load, the trace is printed and the
 * fields after it stay null.
 */
package unnamed;

import com.DalleTix.DalleTix;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class EndScreen extends Canvas {
	DalleTix midlet;
	/**
	 * Result code passed in as level; paint and pointerReleased both branch on it.
	 */
	int state;
	private Sprite gameOverSprite;
	private Sprite congratulationSprite;
	private Image backgroundImage;
	private Sprite levelCompleteSprite;
	private Sprite backToMenuSprite;
	private Sprite continueSprite;

	public EndScreen(DalleTix midlet, int level) {
		this.midlet = midlet;
		this.state = level;
		setFullScreenMode(true);
		try {
			backgroundImage = Image.createImage("/screen.png");
			// Stretched to the canvas size so it fills the full-screen canvas.
			backgroundImage = this.midlet.scaleImage(backgroundImage, getWidth(), getHeight());

			gameOverSprite = new Sprite(Image.createImage("/game over.png"));
			gameOverSprite.setPosition(110, getHeight() - 240);

			congratulationSprite = new Sprite(
					Image.createImage("/congratulation.png"));
			congratulationSprite.setPosition(110, getHeight() - 240);

			levelCompleteSprite = new Sprite(
					Image.createImage("/Level comp.png"));
			levelCompleteSprite.setPosition(110, getHeight() - 220);

			continueSprite = new Sprite(Image.createImage("/continue.png"));
			continueSprite.setPosition(210, getHeight() - 115);

			backToMenuSprite = new Sprite(
					Image.createImage("/back to menu.png"));
			backToMenuSprite.setPosition(30, 20);

		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("alex first level m");
	}

	protected void paint(Graphics graphics) {
		graphics.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
		if (state == 1 || state==2 || state==3) {
			gameOverSprite.paint(graphics);
		}
		if (state == 11 || state==12) {
			levelCompleteSprite.paint(graphics);
		}
		if (state == 13) {
			congratulationSprite.paint(graphics);
		}
		if (state == 1 || state==2 || state==3 ||state == 11 || state == 12) {
			continueSprite.paint(graphics);
		}
		backToMenuSprite.paint(graphics);
	}


	protected void pointerPressed(int x, int y) {

	}

	protected void pointerReleased(int x, int y) {
		// Hit box is 20 px before the sprite and 50 px after it in x, and 20 px above to 120 px
		// below in y; with continue at (210, h-115) that is x 190..260 and y h-135..h+5, which
		// does not overlap the back box.
		if (x >= continueSprite.getX() - 20 && x <= continueSprite.getX() + 50) {
			if (y >= continueSprite.getY() - 20
					&& y <= continueSprite.getY() + 120) {
				// Game-over codes 1 to 3 replay the same level, and level-complete codes 11 and 12
				// open the next one; code 13 has no branch, so continue does nothing there.
				if (state == 1) {
					closeScreen();
					midlet.showLevel1();
				}
				if (state == 2) {
					closeScreen();
					midlet.showLevel2();
				}
				if (state == 3) {
					closeScreen();
					midlet.showLevel3();
				}
				if (state == 11) {
					closeScreen();
					midlet.showLevel2();
				}
				if (state == 12) {
					closeScreen();
					midlet.showLevel3();
				}
			}
		}
		// Back-to-menu sits at (30, 20), giving x 10..80 and y 0..140.
		if (x >= backToMenuSprite.getX() - 20
				&& x <= backToMenuSprite.getX() + 50) {
			if (y >= backToMenuSprite.getY() - 20
					&& y <= backToMenuSprite.getY() + 120) {
				closeScreen();
				midlet.showMenu();
			}
		}
	}

	private void closeScreen() {
		midlet.clearScreens();
	}
}
