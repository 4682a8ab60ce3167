/*
 * Runs the MIDlet: it reads a stored sound setting, shows the splash canvas, and then acts as the
 * hub that screens call to move between one another, switch sound and scale images. Each show
 * method builds its screen only while the matching field is null, so a screen is built once until
 * clearScreens nulls every field. Callers therefore clear before showing the next screen. The
 * soundEnabled flag is shared state: SoundScreen changes it and playSound checks it. The single
 * background Player is created lazily by playSound and released by stopSound.
 */
package com.DalleTix;

import java.io.DataInputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import unnamed.AboutScreen;
import unnamed.EndScreen;
import unnamed.GameScene;
import unnamed.GameScreen;
import unnamed.MenuScene;
import unnamed.PlayCanvas;
import unnamed.RecordStorage;
import unnamed.SoundScreen;
import unnamed.SplashScreen;

/**
 * The MIDlet entry point of the application.
 * This class creates other screen handlers
 */
public class DalleTix extends MIDlet implements CommandListener {
	public SplashScreen splashScreen;
	private MenuScene menuScreen;
	private PlayCanvas level1Screen;
	private GameScene level2Screen;
	private GameScreen level3Screen;
	public SoundScreen soundScreen;
	public boolean soundEnabled=true;
	EndScreen endScreen;
	public AboutScreen aboutScreen;
	private RecordStorage storage;
	
	public Display display;
	protected Player bgPlayer;

	/**
	 *	When first invoked, display the SplashScreen object and make the object
	 *	the current object.
	 */
	public DalleTix() {
		
		
		try {
	 storage = new RecordStorage();
			
		
			 // A stored "1" turns sound on and "0" turns it off; any other number leaves
			 // soundEnabled at its default of true.
			 int sound = Integer.parseInt(storage.readData());
			 if (sound==1) {
             	
            setSoundEnabled(true);
             }
			 if(sound==0)
				 
			 {
			
			 	
         setSoundEnabled(false);
         }
		
			

			//Get a reference to the current display manager
			display = Display.getDisplay(this);
			splashScreen = new SplashScreen(display,this);
			splashScreen.setFullScreenMode(true);
			display.setCurrent(splashScreen);
			splashScreen.start();
		} catch (Exception x) {}
	}

	public void startApp() {}

	/**
	 * Builds and shows an EndScreen for the given level only when none exists, so repeated calls
	 * keep the first one until clearScreens resets the field.
	 */
	public void showEndScreen(int level) {
		if (endScreen == null) {
			endScreen = new EndScreen(this,level);
			display.setCurrent(endScreen);
		}
		
	}
	
	public void showSoundScreen() {
		if (soundScreen == null) {
			//Get a reference to the current display manager
			display = Display.getDisplay(this);
			soundScreen = new SoundScreen(display,this);
			display.setCurrent(soundScreen);
			soundScreen.start();
		}
		
	}

	/**
	 * Runs the MIDlet's own cleanup hook first, then tells the platform the MIDlet has ended.
	 */
	public void exitApp() {
		destroyApp(false);
		notifyDestroyed();
	}

	/**
	 * mode goes to AboutScreen, which draws the info overlay for 1, the about overlay for 2, and
	 * only the background for any other value.
	 */
	public void showAbout(int mode) {
		if (aboutScreen == null) {
			aboutScreen = new AboutScreen(this,mode);
			display.setCurrent(aboutScreen);
		}
	}

	public void showMenu() {
		if (menuScreen == null) {
			//Get a reference to the current display manager
			display = Display.getDisplay(this);
			menuScreen = new MenuScene(display,this);
			display.setCurrent(menuScreen);
			menuScreen.start();
		}
	}

	public void setSoundEnabled(boolean sound) {
		soundEnabled = sound;
	}

	public void clearScreens() {
		//Change all references to null, so the objects associated with them
		//are eventually reclaimed by the garbage collector.
		splashScreen = null;
		menuScreen = null;
		level1Screen = null;
		level2Screen = null;
		level3Screen = null;
		soundScreen = null;
		aboutScreen = null;
		endScreen = null;
	}

	/**
	 * PlayCanvas.show makes the level visible, not display.setCurrent here; the null guard stops a
	 * second call from building another level.
	 */
	public void showLevel1() {
		if (level1Screen == null) {
			//Get a reference to the current display manager
			display = Display.getDisplay(this);
			level1Screen = new PlayCanvas(display, this);
			level1Screen.show();
		}
	}

	public void showLevel2() {
		if (level2Screen == null) {
			//Get a reference to the current display manager
			display = Display.getDisplay(this);
			level2Screen = new GameScene(display,this);
			level2Screen.show();
		}
	}

	public void showLevel3() {
		if (level3Screen == null) {
			//Get a reference to the current display manager
			display = Display.getDisplay(this);
			level3Screen = new GameScreen(display,this);
			level3Screen.show();
		}
	}

	public void pauseApp() {}

	public void destroyApp(boolean arg0) {}

	/**
	 * Only EXIT-type commands are handled; every other command is ignored.
	 */
	public void commandAction(Command c, Displayable s) {
		if (c.getCommandType() == Command.EXIT) {
			destroyApp(true);
			notifyDestroyed();
			return;
		}
	}
	/**
	 * Only i == 1, the looping background track, does anything, and only while soundEnabled is
	 * true.
	 */
	public void playSound(int i){
		try {
			if (soundEnabled == true) {
				switch(i){
				case 1:
					if(bgPlayer == null){
						
						// The player is built once from the bundled MP3 resource and reused until
						// stopSound(1) discards it.
						bgPlayer = Manager.createPlayer(new DataInputStream(this.getClass().getResourceAsStream("/cheethahunt2.mp3")),"audio/mpeg");
					}
					// A call while the track is already playing leaves it alone instead of
					// restarting it.
					if(bgPlayer.getState() != Player.STARTED){
						
					// A loop count of -1 repeats the track until stopped.
					bgPlayer.setLoopCount(-1);
					bgPlayer.prefetch();
					bgPlayer.realize();
					bgPlayer.start();
					}
					System.out.println(" play bg sound ");
					break;
				default:
					break;
				}
			
			}
			
		} catch (Exception e) {
			System.out.println("play sound ki problem"+e);
		}
		
	}
	/**
	 * Stops, releases and nulls the player, so the next playSound(1) builds a new one from the
	 * resource.
	 */
	public void stopSound(int i){
		try {
			switch (i) {
			case 1:
				if (bgPlayer != null) {
					bgPlayer.stop();
					bgPlayer.deallocate();
					bgPlayer.close();
					bgPlayer=null;
					System.out.println("stop bg sound ");
					System.gc();
				}
				break;

			default:
				break;
			}
		}
		catch (Exception e) {
			System.out.println("sound stop ki problem");
		}
	}
	
	
	 /**
	  * Nearest-neighbour scaling: each output pixel copies the source pixel at the same relative
	  * row and column, and the result is wrapped in a Sprite.
	  */
	 public Sprite createScaledSprite(Image sourceImage, int newWidth, int newHeight) {
		    // Read the source pixels
		    int[] rawInput = new int[sourceImage.getWidth() * sourceImage.getHeight()];
		    sourceImage.getRGB(rawInput, 0, sourceImage.getWidth(), 0, 0, sourceImage.getWidth(), sourceImage.getHeight());

		    int[] rawOutput = new int[newWidth * newHeight];
		    for (int y = 0; y < newHeight; y++) {
		        int yOffset = y * newWidth;
		        // Index of the start of the source row: integer division runs left to right, so
		        // for a 100x50 source scaled to 200x100, y=3 gives 3*50/100 = 1, then times 100 =
		        // 100.
		        int yOriginal = y * sourceImage.getHeight() / newHeight * sourceImage.getWidth();
		        for (int x = 0; x < newWidth; x++) {
		            // Continuing the example, x=5 picks source column 5*100/200 = 2, so output
		            // pixel (5,3) copies source index 102.
		            rawOutput[yOffset + x] = rawInput[yOriginal + x * sourceImage.getWidth() / newWidth];
		        }
		    }

		    // Create the scaled image
		    Image scaledImage = Image.createRGBImage(rawOutput, newWidth, newHeight, true);

		    // Create a sprite from the scaled image
		    return new Sprite(scaledImage);
		}


	 /**
	  * Same nearest-neighbour scaling as createScaledSprite, but it returns the Image itself;
	  * screens use it to fit backgrounds to the canvas size.
	  */
	 public Image scaleImage(Image srcImg, int width, int height) {
		        // Nearest-neighbour scaling of the source pixels
		        int wIn = srcImg.getWidth();
				int hIn = srcImg.getHeight();
				int[] src = new int[wIn * hIn];
				srcImg.getRGB(src, 0, wIn, 0, 0, wIn, hIn);
				int[] dest = new int[width * height];
				for(int y = 0; y < height; y++) {
					int dptr = width * y;
					int sp = (y * hIn / height) * wIn;
					for(int x = 0; x < width; x++) {
						// For a 240-wide source scaled to 480, x=7 maps to column 7*240/480 = 3,
						// so each source column fills two output columns.
						int xDest = x * wIn / width; 
						dest[dptr + x] = src[sp + xDest];
					}
				}
				// Passing true keeps the alpha channel, so transparent source pixels stay
				// transparent.
				return Image.createRGBImage(dest, width, height, true);
		}
}
