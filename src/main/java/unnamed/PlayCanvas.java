/*
 * Runs one level on its own thread: showNotify starts a loop that calls update then render and
 * sleeps frameDelay between frames, until stopped is set or a newer thread replaces it. update
 * runs its steps in a fixed order over shared position fields: a falling cheetah column swings
 * right to dodge on tap, an arrow rises from below, and contact costs a life. The door's height
 * decides the phase: while it is low, trees and grass scroll; once it rises, the cheetahs fall.
 * The level ends with end-screen code 1 when lives reach 0, or code 11 after cheetah 0 has sat at
 * the bottom for two frames.
 */
package unnamed;

import com.DalleTix.DalleTix;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class PlayCanvas extends GameCanvas implements Runnable {
	public int unusedCounter = 0;
	public int lightColor = 0xFFFFFF;
	public int midColor = 0xFD0505;
	public int darkColor = 0x27D0D6;
	private Image backgroundImage = null;
	private Image grassImage;
	int grassX;
	int grassY;
	int fallenCount = 0;

	Sprite grassSprite;
	Sprite caveSprite;
	Sprite arrowSprite;
	Sprite tree1Sprite;
	Sprite tree2Sprite;
	Sprite tree3Sprite;

	int arrowX = 30;
	int arrowY = 500;

	int tree1X = 10;
	int tree2X = 10;
	int tree3X = 10;
	int tree1Y = 500;
	int tree2Y = 900;
	int tree3Y = 1400;

	private Sprite[] lifeSprites = new Sprite[8];
	int caveTriggerY;
	private Sprite doorSprite;
	private int doorX = 7;
	private int doorY = 400;
	private int arrowCount = 0;
	private Sprite splashSprite;
	private int splashX = 30;
	private int splashY = 170;
	/**
	 * Eight sprites share one position and get the same moves, so they act as one figure.
	 */
	private Sprite[] cheetahSprites = new Sprite[8];
	private int cheetahX = 25;
	private int cheetahY = 100;
	private boolean dodging = false;
	private Sprite backButton;
	private Sprite moveButton;
	private boolean paused;
	int pausedFrames = 0;
	private boolean reachedBottom = false;
	private Image lifeImage;
	int lives;
	int collisionCount;
	private boolean colliding;
	private boolean arrowHit;

	private DalleTix midlet;
	private Display display;
	/**
	 * Volatile because pointer and visibility callbacks set it while the game thread reads it.
	 */
	private volatile boolean stopped;
	private long frameDelay;
	volatile Thread gameThread;
	Random random;

	/**
	 * Random starts put trees and the arrow below the screen: for example tree1 lands in 500..1199
	 * and the arrow in 500..949.
	 */
	public PlayCanvas(Display display, DalleTix midlet) {
		super(true);
		this.display = display;
		this.midlet = midlet;
		setFullScreenMode(true);
		frameDelay = 30;
		lives = 3;
		random = new Random();
		tree1Y = random.nextInt(700) + 500;
		tree2Y = random.nextInt(900) + 500;
		tree3Y = random.nextInt(500) + 500;
		arrowY = random.nextInt(450) + 500;

		try {
			backgroundImage = Image.createImage("/Clever_foxbg1.png");

			for (int i = 0; i < 8; i++) {
				cheetahSprites[i] = new Sprite(
						Image.createImage("/Cheeta_Sprite2.png"), 47, 93);
				cheetahSprites[i].setPosition(cheetahX, cheetahY);
				cheetahSprites[i].setFrame(2);
			}

			tree1Sprite = new Sprite(Image.createImage("/tree.png"));
			tree1Sprite.setPosition(tree1X, tree1Y);
			tree2Sprite = new Sprite(Image.createImage("/tree2.png"));
			tree2Sprite.setPosition(tree2X, tree2Y);
			tree3Sprite = new Sprite(Image.createImage("/tree3.png"));
			tree3Sprite.setPosition(tree3X, tree3Y);

			grassImage = Image.createImage("/grass2.png");
			lifeImage = Image.createImage("/life.png");
			backButton = new Sprite(Image.createImage("/back btn.png"));
			backButton.setPosition(0, 0);
			moveButton = new Sprite(Image.createImage("/move_btn.png"));
			moveButton.setPosition(0, 0);

			doorSprite = new Sprite(Image.createImage("/cave.png"));
			doorSprite.setPosition(doorX, doorY);
			splashSprite = new Sprite(Image.createImage("/splash2.png"));
			splashSprite.setPosition(splashX, splashY);
			splashSprite.setVisible(false);
			grassSprite = midlet.createScaledSprite(
					Image.createImage("/grass2.png"), 15, getHeight() - 130);
			grassSprite.setPosition(180, 50);

			caveSprite = midlet.createScaledSprite(
					Image.createImage("/cave.png"), 50, 50);
			caveSprite.setPosition(180, getHeight() - 130);

			for (int i = 0; i < 8; i++) {
				lifeSprites[i] = new Sprite(Image.createImage("/life sprite.png"), 25, 48);
				lifeSprites[i].setPosition(185, 50);
			}

			arrowSprite = new Sprite(Image.createImage("/arrow2.png"));
			arrowSprite.setPosition(arrowX, arrowY);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void showNotify() {
		stopped = false;
		// A new thread each time; any older loop exits because gameThread no longer equals its
		// thread.
		gameThread = new Thread(this);
		gameThread.start();
		midlet.playSound(1);
	}

	protected void hideNotify() {
		stopped = true;
	}

	public void show() {
		display.setCurrent(this);
	}

	public void run() {
		// Fetched once; render draws into this off-screen buffer and flushGraphics shows it.
		Graphics graphics = this.getGraphics();
		while (!stopped && gameThread == Thread.currentThread()) {
			update();
			render(graphics);
			try {
				Thread.sleep(frameDelay);
			} catch (InterruptedException e) {
			}
		}
	}

	private void update() {
		checkGameState();
		scrollGrass();
		updateCheetahMotion();
		updateArrow();
		checkCollisions();
		updateDoor();
		updateCheetahs();
		updateButtons();
		moveTrees();
	}

	private void moveTrees() {
		// Trees scroll up 3 px only while the door is at or below h-100; after respawn they
		// re-enter from below.
		if (doorY >= getHeight() - 100) {
			tree1Y -= 3;
			tree2Y -= 3;
			tree3Y -= 3;
		}

		if (tree1Y <= -200) {
			tree1Y = random.nextInt(500) + 500;
		}
		tree1Sprite.setPosition(tree1X, tree1Y);
		if (tree2Y <= -200) {
			tree2Y = random.nextInt(700) + 500;
		}
		tree2Sprite.setPosition(tree2X, tree2Y);

		if (tree3Y <= -200) {
			tree3Y = random.nextInt(900) + 500;
		}
		tree3Sprite.setPosition(tree3X, tree3Y);
	}

	private void updateCheetahs() {
		for (int i = 0; i < 8; i++) {
			// Cheetahs fall only once the door has risen above h-100. The i == 0 guard moves the
			// shared Y by 5 just once per frame, and all eight sprites copy it.
			if (doorY <= getHeight() - 100) {
				if (i == 0) {
					cheetahY += 5;
				}
				cheetahSprites[i].setPosition(cheetahSprites[i].getX(), cheetahY);

			}
		}
	}

	private void updateDoor() {
		caveTriggerY = caveSprite.getY() - 30;
		for (int i = 0; i < 8; i++) {
			// All life sprites are moved together, so index 1 stands for all of them. With h =
			// 480, once they reach the cave line (350 - 30 = 320) the door steps 400, 395, 390,
			// 385, 380, 375 and stops below 380, which ends scrolling and starts the fall.
			if (lifeSprites[i].getY() >= caveTriggerY) {
				if (i == 1) {
					if (doorY >= getHeight() - 100) {
						doorY -= 5;
					}
					doorSprite.setPosition(doorX, doorY);
				}
			}
		}
	}

	private void checkCollisions() {
		for (int i = 0; i < 8; i++) {
			// The flags are rewritten for each cheetah in turn, so each pass reflects only sprite
			// i.
			if (cheetahSprites[i].collidesWith(arrowSprite, true)) {
				colliding = true;
				arrowHit = true;
			}
			if (!(cheetahSprites[i].collidesWith(arrowSprite, true))) {
				colliding = false;
				arrowHit = false;
			}
			if (arrowHit) {
				splashSprite.setVisible(true);
				if(i==1){
				splashY -= 15;
				}
				splashSprite.setPosition(splashX, splashY);
			}
			if (!arrowHit) {
				splashSprite.setVisible(false);
				splashX = 30;
				splashY = cheetahSprites[i].getY() + 80;
				splashSprite.setPosition(splashX, splashY);
			}
			// collisionCount counts unbroken colliding checks across sprites and frames, and a
			// life is lost only when it becomes 1. Eight colliding sprites in one frame cost one
			// life, not eight.
			if (colliding) {
				collisionCount++;
				if (collisionCount == 1) {
					lives--;
					System.out.println("num life  value=" + lives);
				}
			}
			if (!colliding) {
				collisionCount = 0;
			}
		}
	}

	private void checkGameState() {
		for (int i = 0; i < 8; i++) {
			lifeSprites[i].nextFrame();
		}
		// At zero lives the loop stops, music 1 stops and end screen code 1 opens.
		if (lives == 0) {
			stopped = true;
			midlet.stopSound(1);
			midlet.clearScreens();
			midlet.showEndScreen(1);
		}

		for (int i = 0; i < 8; i++) {
			// The running animation advances only while a cheetah rests in the left lane, x 3..13.
			if (cheetahSprites[i].getX() >= 3) {
				if (cheetahSprites[i].getX() <= 13) {
					cheetahSprites[i].nextFrame();
				}
			}
		}
		for (int i = 0; i < 8; i++) {
			// Reaching the cave line (h-130) hides the cheetah and its life sprite. fallenCount
			// rises once per frame through sprite 0, so the second such frame opens end screen 11,
			// and !stopped keeps that from repeating.
			if (cheetahSprites[i].getY() >= getHeight() - 130) {
				reachedBottom = true;
				cheetahSprites[i].setVisible(false);
				lifeSprites[i].setVisible(false);

				if (reachedBottom) {
					System.out.println("prit prit");
					if (i == 0) fallenCount++;
					System.out.println("First_C.normal_time_method()");
					if (fallenCount >= 2 && !stopped) {
						stopped = true;
						midlet.stopSound(1);
						midlet.clearScreens();
						midlet.showEndScreen(11);
					}
				}
			}
		}
	}

	private void updateArrow() {
		// 22 px per frame; the arrow respawns below after passing -300, and arrowCount counts
		// passes.
		arrowY -= 22;
		if (arrowY <= -300) {
			arrowY = random.nextInt(450) + 500;
			arrowCount++;
		}
		arrowSprite.setPosition(arrowX, arrowY);
		// The window -15..0 is narrower than the 22 px step, so life sprites drop at most once per
		// pass. From 500 the arrow goes 16 then -6, which drops them; from 507 it goes 1 then -21,
		// which skips the drop.
		if(arrowY<=0){
			if(arrowY>=-15){
				for (int i = 0; i < 8; i++) {
					if(getHeight()>=400){
						lifeSprites[i].move(0, 15);
					}
					if(getHeight()<400){
						lifeSprites[i].move(0,10);
					}
				}
			}
		}
	}

	private void updateCheetahMotion() {
		// Trace from rest at x 10: a tap sets dodging, and the sprite moves 25, 40, 55, 70, 85. At
		// 85 it is inside 73..90, which clears dodging, and it steps back 70, 55, 40, 25, 10,
		// where x < 13 stops it.
		if (dodging) {
			for (int i = 0; i < 8; i++) {
				if (cheetahSprites[i].getX() <= 73) {
					cheetahSprites[i].setFrame(3);

					cheetahSprites[i].move(15, 0);
				}
			}
		}
		for (int i = 0; i < 8; i++) {
			if (cheetahSprites[i].getX() >= 73) {
				if (cheetahSprites[i].getX() <= 90) {
					dodging = false;
				}
			}
			if (dodging == false) {
				if (cheetahSprites[i].getX() >= 13) {
					cheetahSprites[i].setFrame(3);
					cheetahSprites[i].move(-15, 0);
				}
			}
		}
	}

	public void scrollGrass() {
		// Grass scrolls 10 px per frame in the same phase as the trees. It wraps at -height, and
		// render draws a second copy one screen lower to hide the seam.
		if (doorY >= getHeight() - 100) {
			grassY -= 10;
		}
		if (grassY <= -getHeight()) {
			grassY = 0;

		}
	}

	private void updateButtons() {
		if (!paused) {
			pausedFrames = 0;
			backButton.setVisible(true);
			moveButton.setVisible(false);
		} else {
			pausedFrames++;
			backButton.setVisible(false);
			moveButton.setVisible(true);
		}
		// Two paused frames run first so the move button gets drawn; hideNotify then ends the loop
		// until the move button is released.
		if (pausedFrames >= 2) {
			hideNotify();
		}
	}

	protected void pointerPressed(int x, int y) {
		for (int i = 0; i < 8; i++) {
			// A press anywhere starts a dodge when a cheetah rests at x 3..13.
			if (cheetahSprites[i].getX() <= 13) {
				if (cheetahSprites[i].getX() >= 3) {
					dodging = true;
				}
			}
		}
		// Both buttons sit at (0, 0); a press on either cancels the dodge set just above, so the
		// tap only pauses or resumes.
		if (x >= backButton.getX() - 10 && x <= backButton.getX() + 25) {
			if (y >= backButton.getY() - 10 && y <= backButton.getY() + 25
					&& !paused && !moveButton.isVisible()) {
				dodging = false;
			}
		}
		if (x >= moveButton.getX() - 10 && x <= moveButton.getY() + 25) {
			if (y >= moveButton.getY() - 10 && y <= moveButton.getY() + 25
					&& paused && !backButton.isVisible()) {
				dodging = false;
			}
		}
	}

	protected void pointerReleased(int x, int y) {
		if (x >= backButton.getX() - 10 && x <= backButton.getX() + 25) {
			if (y >= backButton.getY() - 10 && y <= backButton.getY() + 25
					&& !paused && backButton.isVisible()) {
				paused = true;
			}
		}
		// Resuming clears paused and calls showNotify to start a fresh game thread.
		if (x >= moveButton.getX() - 10 && x <= moveButton.getY() + 25) {
			if (y >= moveButton.getY() - 10 && y <= moveButton.getY() + 25
					&& paused && moveButton.isVisible()) {
				paused = false;
				showNotify();
			}
		}
	}

	/**
	 * Draw order sets the layers from back to front: trees, cave, life sprites, door, cheetahs,
	 * splash, grass, life icons, arrow and button.
	 */
	private void render(Graphics graphics) {
		graphics.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
		tree1Sprite.paint(graphics);
		tree2Sprite.paint(graphics);
		tree3Sprite.paint(graphics);

		caveSprite.paint(graphics);

		for (int i = 0; i < 8; i++) {
			lifeSprites[i].paint(graphics);
		}
		doorSprite.paint(graphics);
		for (int i = 0; i < 8; i++) {
			cheetahSprites[i].paint(graphics);
		}
		splashSprite.paint(graphics);
		graphics.drawImage(grassImage, grassX, grassY, Graphics.LEFT
				| Graphics.TOP);
		graphics.drawImage(grassImage, grassX, grassY + getHeight(),
				Graphics.LEFT | Graphics.TOP);
		// One icon per remaining life, 25 px apart; with 3 lives they sit at y 100, 125 and 150.
		for (int i = 0; i < lives; i++) {
			graphics.drawImage(lifeImage, 210, 100 + i * 25, Graphics.LEFT | Graphics.TOP);
		}
		arrowSprite.paint(graphics);
		grassSprite.paint(graphics);
		if (!paused) {
			backButton.paint(graphics);
		}
		if (paused) {
			moveButton.paint(graphics);
		}

		flushGraphics();
	}
}
