/*
 * Runs a touch-driven scrolling game on a full-screen canvas: showNotify starts a thread that
 * calls update and then render every frameDelay milliseconds until stopped is set or gameThread
 * points at another thread. update steps the arrow, trees, stones, cave and eight cheetah sprites
 * in a fixed order and reads the cave's position to decide whether the scene scrolls or the
 * cheetahs sink. Touching the arrow or a stone costs a life. Losing all lives, or the cheetahs
 * reaching the cave line, hands control to the midlet's end screens. Pausing stops the loop after
 * two frames, and resuming restarts it through showNotify.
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

public class GameScreen extends GameCanvas implements Runnable {

	public int score = 0;
	public int colorWhite = 0xffffff;
	public int colorMid = 0xfd0505;
	public int colorDark = 0x27d0d6;
	/**
	 * Set each frame by updateCave to 30 pixels above the cave backdrop; life sprite 1 reaching it
	 * lets the cave rise.
	 */
	int caveTop;
	private Image backgroundImage = null;
	/**
	 * Border Images and Background
	 */
	private Image grassImage;
	/**
	 * Offset of the two stacked grass images drawn in render; grassY scrolls upward and wraps to 0
	 * after one screen height.
	 */
	int grassX;
	int grassY;

	/**
	 * Counts frames in which cheetah 0 is at or below the fall line; a count of two ends the game
	 * with end screen 13.
	 */
	int fallCount = 0;
	Sprite img_grass_bg;
	Sprite img_cave_bg;
	Sprite img_arrow;
	Sprite img_tree1;
	Sprite img_tree2;
	Sprite img_tree3;
	/**
	 * arrowY is replaced by a random 500..949 in the constructor and each time the arrow passes
	 * -300.
	 */
	int arrowX = 30;
	int arrowY = 500;
	int img_t1_x = 10;
	int img_t2_x = 10;
	int img_t3_x = 10;
	/**
	 * These tree heights are replaced by random values in the constructor.
	 */
	int img_t1_y = 500;
	int img_t2_y = 900;
	int img_t3_y = 1400;
	// Life objects
	private Sprite[] img_lifes = new Sprite[8];
	private Sprite[] img_stones = new Sprite[2];
	private int img_s1_x = 7;
	private int img_s2_x = 7;
	private int img_s1_y = 600;
	private int img_s2_y = 1200;
	/**
	 * Cave Objects
	 */
	private Sprite img_cave;
	private int img_cave_x = 7;
	private int img_cave_y = 400;

	/**
	 * arrowPhase counts arrow passes and is reset to 0 once it reaches 6; updateStones shows the
	 * stones from phase 3 on.
	 */
	private int arrowCount = 0;
	private int arrowPhase = 0;

	/**
	 * Splash Objects
	 */
	private Sprite img_splash;
	private int img_splash_x = 30;
	private int img_splash_y = 170;

	/**
	 * Cheetahs Objects
	 */

	private Sprite[] img_cheetahs = new Sprite[8];
	private int img_cheetah_x = 25;
	private int img_cheetah_y = 100;
	/**
	 * Set by a touch while the cheetahs rest at x 3..13; moveCheetahs then pushes them right until
	 * they reach 73..90.
	 */
	private boolean dodging = false;

	/**
	 * Button Objects
	 */

	private Sprite img_back_btn;
	private Sprite img_move_btn;
	/**
	 * While paused, pausedFrames counts frames; updateButtons stops the loop at 2.
	 */
	private boolean paused;
	int pausedFrames = 0;

	private boolean cheetahsFallen = false;

	private Image lifeImage;
	/**
	 * Starts at 3, drops once per continuous hit, and render draws one life image per remaining
	 * life.
	 */
	int lives;
	int hitFrames;
	private boolean hitting;
	private boolean hit;

	private DalleTix midlet; // used to call other screens
	private Display display;

	// Game loop management
	private volatile boolean stopped;
	private long frameDelay;

	/**
	 * The loop exits when this no longer names its own thread, so each showNotify retires any
	 * earlier loop.
	 */
	volatile Thread gameThread;
	Random random;

	/**
	 * Loads every image up front; an IOException is only printed, and sprites not yet created stay
	 * null.
	 */
	public GameScreen(Display display, DalleTix midlet) {
		super(true);

		this.display = display;
		this.midlet = midlet;

		this.setFullScreenMode(true);

		frameDelay = 30; // smaller is faster
		lives = 3;
		random = new Random();
		// nextInt(700) + 500 gives 500..1199; the other trees get 500..1399 and 500..999.
		img_t1_y = random.nextInt(700) + 500;
		img_t2_y = random.nextInt(900) + 500;
		img_t3_y = random.nextInt(500) + 500;
		arrowY = random.nextInt(450) + 500;
		
		try {
			backgroundImage = Image.createImage("/Clever_foxbg1.png");
			for (int i = 0; i < 8; i++) {
				// Each cheetah has its own sprite cut from the same sheet into 47x93 frames, all
				// starting at (25,100) on frame 2.
				img_cheetahs[i] = new Sprite(
						Image.createImage("/Cheeta_Sprite2.png"), 47, 93);
				img_cheetahs[i].setPosition(img_cheetah_x, img_cheetah_y);
				img_cheetahs[i].setFrame(2);
			}

			img_tree1 = new Sprite(Image.createImage("/tree.png"));
			img_tree1.setPosition(img_t1_x, img_t1_y);

			img_tree2 = new Sprite(Image.createImage("/tree2.png"));
			img_tree2.setPosition(img_t2_x, img_t2_y);

			img_tree3 = new Sprite(Image.createImage("/tree3.png"));
			img_tree3.setPosition(img_t3_x, img_t3_y);

			img_stones[0] = new Sprite(Image.createImage("/stone.png"));
			img_stones[0].setPosition(img_s1_x, img_s1_y);
			img_stones[1] = new Sprite(Image.createImage("/stone.png"));
			img_stones[1].setPosition(img_s2_x, img_s2_y);

			grassImage = Image.createImage("/grass2.png");

			lifeImage = Image.createImage("/life.png");
			img_back_btn = new Sprite(Image.createImage("/back btn.png"));
			img_back_btn.setPosition(0, 0);

			img_move_btn = new Sprite(Image.createImage("/move_btn.png"));
			img_move_btn.setPosition(0, 0);

			img_cave = new Sprite(Image.createImage("/cave.png"));
			img_cave.setPosition(img_cave_x, img_cave_y);

			img_splash = new Sprite(Image.createImage("/splash2.png"));
			img_splash.setPosition(img_splash_x, img_splash_y);
			img_splash.setVisible(false);

			// Scaled by the midlet to 15 pixels wide and screen height minus 130 tall, placed at x
			// 180.
			img_grass_bg = this.midlet.createScaledSprite(
					Image.createImage("/grass2.png"), 15, this.getHeight()
							- (80 + 50));
			img_grass_bg.setPosition(180, 50);

			img_cave_bg = this.midlet.createScaledSprite(
					Image.createImage("/cave.png"), 50, 50);
			// The cave backdrop sits at screen height minus 130, the same line updateFrames uses
			// as the fall line.
			img_cave_bg.setPosition(180, this.getHeight() - (80 + 50));

			// Lifes set
			for (int i = 0; i < 8; i++) {
				img_lifes[i] = new Sprite(
						Image.createImage("/life sprite.png"), 25, 48);
				img_lifes[i].setPosition(185, 50);
			}
			// arrow

			img_arrow = new Sprite(Image.createImage("/arrow2.png"));
			img_arrow.setPosition(arrowX, arrowY);

		} catch (IOException e) {
			e.printStackTrace();
		}
	} // constructor

	/**
	 * Also called by pointerReleased on resume, so each resume starts a new thread and plays sound
	 * 1 again.
	 */
	protected void showNotify() // called when game screen starts
	{
		stopped = false;
		gameThread = new Thread(this);
		gameThread.start();
		midlet.playSound(1);
	}

	protected void hideNotify() // called when game screen is terminated
	{
		stopped = true;
	}

	public void show() {
		display.setCurrent(this);
	}

	// ----------------------------- Thread based Animation
	// -----------------------------
	public void run()
	{
		Graphics g = this.getGraphics();
		while (!stopped && gameThread == Thread.currentThread())
		{
			update();
			render(g);
			try {
				Thread.sleep(frameDelay);
			} catch (InterruptedException ex) {
			}
		}
	} // end of run()

	/**
	 * updateFrames runs first so an end-of-game check sees the previous frame's state;
	 * checkCollisions follows the cheetah and arrow moves so it tests their new positions.
	 */
	private void update() // Start update by assignng values
	{
		// start
		updateFrames();
		scrollBackground();
		moveCheetahs();
		updateArrows();
		checkCollisions();
		updateCave();
		updateCheetahs();
		updateButtons();
		updateTrees();
		updateStones();
		
	}

	/**
	 * Stones are parked at y 700, below the screen, until they rise again.
	 */
	private void resetStone1() {
		img_stones[0].setPosition(img_s1_x, 700);
	}

	private void resetStone2() {
		img_stones[1].setPosition(img_s2_x, 700);
	}

	/**
	 * Stones rise 22 pixels per frame, far faster than the trees' 3, and only while the cave is
	 * still at or below the scroll threshold.
	 */
	private void updateStones() {
		// stones stay hidden while the arrow phase is 0 to 2
		if (arrowPhase == 0 || arrowPhase == 1 || arrowPhase == 2) {
			img_stones[0].setVisible(false);
			img_stones[1].setVisible(false);
			resetStone1();
			resetStone2();
		}

		if (arrowPhase >= 3) {
			img_stones[0].setVisible(true);
			img_stones[1].setVisible(true);
			if (img_cave_y >= this.getHeight() - (80 + 20)) {
				img_stones[0].move(0, -22);
				img_stones[1].move(0, -22);

			}

		}

		// Once a stone is 600 pixels above the top it is parked again.
		if (img_stones[0].getY() <= -600) {
			resetStone1();
		}

		if (img_stones[1].getY() <= -600) {
			resetStone2();
		}

	}

	/**
	 * Each tree wraps at -200 to its own random range, so trees reappear at uneven spacing.
	 */
	private void updateTrees() {
		if (img_cave_y >= this.getHeight() - (80 + 20)) {
			img_t1_y -= 3;
			img_t2_y -= 3;
			img_t3_y -= 3;
		}

		if (img_t1_y <= -200) {
			img_t1_y = random.nextInt(500) + 500;
		}
		img_tree1.setPosition(img_t1_x, img_t1_y);

		if (img_t2_y <= -200) {
			img_t2_y = random.nextInt(700) + 500;

		}
		img_tree2.setPosition(img_t2_x, img_t2_y);

		if (img_t3_y <= -200) {
			img_t3_y = random.nextInt(900) + 500;
		}
		img_tree3.setPosition(img_t3_x, img_t3_y);

	}

	/**
	 * Only index 0 advances the shared y by 5, so all eight cheetahs sink together by 5 pixels per
	 * frame and keep their x.
	 */
	private void updateCheetahs() {
		for (int i = 0; i < 8; i++) {
			if (img_cave_y <= this.getHeight() - (80 + 20)) {
				if (i == 0) {
					img_cheetah_y += 5;
				}
				img_cheetahs[i].setPosition(img_cheetahs[i].getX(),
						img_cheetah_y);
			}

		}

	}

	/**
	 * Only life sprite 1 is tested. With a 480-pixel screen, caveTop is 320 and the threshold is
	 * 380, so the cave goes 400, 395 … 375 and stops; from then on scrolling halts and the
	 * cheetahs start sinking.
	 */
	private void updateCave() {
		caveTop = img_cave_bg.getY() - 30;
		for (int i = 0; i < 8; i++) {
			if (img_lifes[i].getY() >= caveTop && i == 1) {
				if (img_cave_y >= this.getHeight() - (80 + 20)) {
					img_cave_y -= 5;
				}

				img_cave.setPosition(img_cave_x, img_cave_y);

			}
		}

	}

	/**
	 * The flags are recomputed for each cheetah: an arrow miss clears them and a stone overlap
	 * sets them again, so after the loop they hold the result for index 7.
	 */
	private void checkCollisions() {

		// arrow
		for (int j = 0; j < 8; j++) {
			if (img_cheetahs[j].collidesWith(img_arrow, true)) {
				hitting = true;
				hit = true;
			}
			if (img_cheetahs[j].collidesWith(img_arrow, true) == false) {
				hitting = false;
				hit = false;
			}

			for (int i = 0; i < 2; i++) {

				if (img_stones[i].collidesWith(img_cheetahs[j], true)) {
					hitting = true;
					hit = true;

				}
			}

			if (hit) {
				img_splash.setVisible(true);
				if (j == 1) {
					// The splash climbs 15 pixels per frame while a hit lasts, and only on the
					// pass for index 1.
					img_splash_y -= 15;
				}

				img_splash.setPosition(img_splash_x, img_splash_y);

			}

			if (hit == false) {
				img_splash.setVisible(false);
				img_splash_x = 30;
				img_splash_y = img_cheetahs[j].getY() + 80;

				img_splash.setPosition(img_splash_x, img_splash_y);
			}

			// hitFrames counts frames of continuous contact, so a life is lost only on the first
			// frame of each hit.
			if (hitting) {
				hitFrames++;
				if (hitFrames == 1) {

					lives--;
					System.out.println("num life  value=" + lives);

				}

			}

			/**
			 * to prevent too slow decrement
			 */
			if (hitting == false) {
				hitFrames = 0;
			}
		}
	}

	/**
	 * Animates the lives, ends the game at zero lives, animates cheetahs resting at x 3..13, and
	 * hides cheetahs and lives that reach the cave line.
	 */
	private void updateFrames() {
		for (int i = 0; i < 8; i++) {

			img_lifes[i].nextFrame();
		}

		// End screen 3 is shown here; setting stopped also blocks the fall check below from
		// showing a second end screen in this frame.
		if (lives == 0) {
			stopped = true;
			midlet.stopSound(1);
			midlet.clearScreens();
			midlet.showEndScreen(3); // Third
		}

		for (int i = 0; i < 8; i++) {
			if (img_cheetahs[i].getX() >= 3 && img_cheetahs[i].getX() <= 13) {
				img_cheetahs[i].nextFrame();
			}
		}

		for (int i = 0; i < 8; i++) {
			if (img_cheetahs[i].getY() >= this.getHeight() - (80 + 50)) {
				cheetahsFallen = true;
				img_cheetahs[i].setVisible(false);
				img_lifes[i].setVisible(false);
				if (cheetahsFallen){
					System.out.println("prit prit");
					if (i == 0) fallCount++;
					System.out.println("First_C.normal_time_method()");
					if(fallCount >= 2 && !stopped){
					stopped = true;
					midlet.stopSound(1);
					midlet.clearScreens();
					midlet.showEndScreen(13);
					}
				}
			}
		}

	}

	/**
	 * The arrow rises 25 pixels per frame, so the -15..0 window is 16 pixels wide and is met on at
	 * most one frame per pass. On that frame the lives drop 8 pixels, or 6 on screens under 400
	 * tall.
	 */
	private void updateArrows() {

		if (arrowPhase >= 6) {
			arrowPhase = 0;
		}

		arrowY -= 25;
		if (arrowY <= -300) {
			arrowY = random.nextInt(450) + 500;
			arrowCount++;
			arrowPhase++;
		}
		img_arrow.setPosition(arrowX, arrowY);

		if (arrowY <= 0 && arrowY >= -15) {

			for (int i = 0; i < 8; i++) {
				if (this.getHeight() >= 400) {
					img_lifes[i].move(0, 8);
				}

				if (this.getHeight() < 400) {
					img_lifes[i].move(0, 6);
				}
			}
		}
	}

	/**
	 * Starting at 10, a dodge moves a cheetah through 25, 40, 55 and 70. The frame that reaches 85
	 * clears dodging and steps back to 70 in the same pass, and the cheetah then returns to 10 in
	 * 15-pixel steps, stopping below 13.
	 */
	private void moveCheetahs() {

		if (dodging) {
			for (int i = 0; i < 8; i++) {
				if (img_cheetahs[i].getX() <= 73) {
					img_cheetahs[i].setFrame(3);
					img_cheetahs[i].move(15, 0);
				}

			}

		}

		for (int i = 0; i < 8; i++) {
			if (img_cheetahs[i].getX() >= 73 && img_cheetahs[i].getX() <= 90) {
				dodging = false;
			}

			if (dodging == false) {
				if (img_cheetahs[i].getX() >= 13) {
					img_cheetahs[i].setFrame(3);
					img_cheetahs[i].move(-15, 0);
				}

			}
		}

	}

	/**
	 * grassY falls 10 per frame while the cave is at or below the threshold, and wraps at minus
	 * the screen height so the second copy drawn one height lower fills the gap.
	 */
	public void scrollBackground() {
		if (img_cave_y >= this.getHeight() - (80 + 20)) {
			grassY -= 10;
		}

		if (grassY <= -this.getHeight()) {
			grassY = 0;
		}

	}

	/**
	 * pausedFrames reaching 2 calls hideNotify, so the loop ends after a frame that has drawn the
	 * resume button.
	 */
	private void updateButtons() {
		if (paused == false) {
			pausedFrames = 0;
			img_back_btn.setVisible(true);
			img_move_btn.setVisible(false);
		} else {
			pausedFrames++;
			img_back_btn.setVisible(false);
			img_move_btn.setVisible(true);
		}
		if (pausedFrames >= 2) {
			hideNotify();
		}
	}

	/**
	 * button actions
	 */
	protected void pointerPressed(int x, int y) {
		for (int i = 0; i < 8; i++) {
			if (img_cheetahs[i].getX() <= 13 && img_cheetahs[i].getX() >= 3) {
				dodging = true;

			}

		}

		if ((x >= img_back_btn.getX() - 10)
				&& (x <= (img_back_btn.getX() + 25))
				&& (y >= (img_back_btn.getY() - 10))
				&& (y <= (img_back_btn.getY() + 25)) && paused == false
				&& img_move_btn.isVisible() == false

		) {
			dodging = false;
		}

		if ((x >= img_move_btn.getX() - 10)
				&& (x <= (img_move_btn.getY() + 25))
				&& (y >= (img_move_btn.getY() - 10))
				&& (y <= (img_move_btn.getY() + 25)) && paused == true
				&& img_back_btn.isVisible() == false

		) {
			dodging = false;
		}

	}

	/**
	 * Releasing on the back button pauses; releasing on the move button unpauses and restarts the
	 * loop through showNotify.
	 */
	protected void pointerReleased(int x, int y) {

		if ((x >= img_back_btn.getX() - 10)
				&& (x <= (img_back_btn.getX() + 25))
				&& (y >= (img_back_btn.getY() - 10))
				&& (y <= (img_back_btn.getY() + 25)) && paused == false
				&& img_back_btn.isVisible()

		) {
			paused = true;
		}

		if ((x >= img_move_btn.getX() - 10)
				&& (x <= (img_move_btn.getY() + 25))
				&& (y >= (img_move_btn.getY() - 10))
				&& (y <= (img_move_btn.getY() + 25)) && paused == true
				&& img_move_btn.isVisible()

		) {
			paused = false;
			showNotify();
		}

	}

	// ----------------------------- Rendering Commands -----------------------------
	// -------------
	private void render(Graphics g) {
		// draw background image at a location
		g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);

		// Paint each object
		img_tree1.paint(g);
		img_tree2.paint(g);
		img_tree3.paint(g);

		img_cave_bg.paint(g);

		for (int i = 0; i < 8; i++) {
			img_lifes[i].paint(g);
		}
		// cave
		img_cave.paint(g);
		// stones
		for (int i = 0; i < 2; i++) {
			img_stones[i].paint(g);
		}
		// Cheetahs
		for (int i = 0; i < 8; i++) {
			img_cheetahs[i].paint(g);
		}

		img_splash.paint(g);

		// Two copies one screen height apart keep the scrolling grass continuous.
		g.drawImage(grassImage, grassX, grassY,
				Graphics.TOP | Graphics.LEFT);
		g.drawImage(grassImage, grassX, grassY + this.getHeight(),
				Graphics.TOP | Graphics.LEFT);

		// Life images for number of lives
		for (int i = 0; i < lives; i++) {
			g.drawImage(lifeImage, 210, 100 + (i * 25),
					Graphics.TOP | Graphics.LEFT);
		}

		img_arrow.paint(g);
		img_grass_bg.paint(g);

		if (!paused) {
			img_back_btn.paint(g);
		}

		if (paused) {
			img_move_btn.paint(g);
		}

		this.flushGraphics();
	} // end of render()
} // end of GameScreen class
