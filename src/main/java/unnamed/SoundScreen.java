/*
 * Full-screen canvas where the player turns sound on or off. A worker thread redraws about every
 * 30 ms. A tap on a toggle updates the MIDlet's soundEnabled flag and the stored setting, and a
 * few frames later the screen clears all screens and returns to the menu. Which toggle images are
 * drawn follows game.soundEnabled through the soundOn and soundOff flags.
 */
package unnamed;

import com.DalleTix.DalleTix;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class SoundScreen extends GameCanvas implements Runnable{
	Image backgroundImage;
	/**
	 * Index 0 is on.png, 2 is on2.png, 1 is off.png and 3 is off2.png; each pair shares one
	 * position.
	 */
	private Sprite[] toggleSprites = new Sprite[4];
	volatile boolean stopped=true;
	int counter;
	private boolean touched;
	public RecordStorage storage;
	private DalleTix game;
	boolean soundOff;
	boolean soundOn;
	volatile Thread thread;
	Graphics g;
	public SoundScreen(Display display,DalleTix game) {
		super(true);
		this.game = game;
	
		setFullScreenMode(true);
		
		storage =new RecordStorage();
		
		try {
			backgroundImage = Image.createImage("/about_screen2.png");
			backgroundImage = game.scaleImage(backgroundImage,this.getWidth(), this.getHeight());

		
		toggleSprites[0] = new Sprite(Image.createImage("/on.png"));
		// The "on" images sit at x=100 and the "off" images at x=40, both 30 px above the vertical
		// centre.
		toggleSprites[0].setPosition(100, this.getHeight()/2-30);
		toggleSprites[0].setVisible(true);
		toggleSprites[2] = new Sprite(Image.createImage("/on2.png"));
		toggleSprites[2].setPosition(100, this.getHeight()/2-30);
		toggleSprites[1] = new Sprite(Image.createImage("/off.png"));
		toggleSprites[1].setPosition(40, this.getHeight()/2-30);
		toggleSprites[1].setVisible(true);
		toggleSprites[3] = new Sprite(Image.createImage("/off2.png"));
		toggleSprites[3].setPosition(40, this.getHeight()/2-30);
		

		} catch (Exception ex) {
			ex.printStackTrace();
		} 
	}
	protected void showNotify() {
		// Restarts only when a thread has run before and has been stopped, for example by
		// hideNotify.
		if (thread != null && stopped) start();
	}
	
	protected void hideNotify() {
		stopped = true;
	}

	public void run() {
		
		g = getGraphics();
		// The identity check makes an older thread exit once start has replaced it with a new one.
		while (!stopped && thread == Thread.currentThread()) {
			if(touched)
				counter++;
			checkTimeout();
			
			draw(g);
			try {
				Thread.sleep(30);
			}
			catch (InterruptedException ie) { 
				
			}		
		}
		
	}
	private void checkTimeout() {
		// Go back to the menu a few frames after a choice was made
		if(counter>5)
		returnToMenu();
	}
	public void draw(Graphics g)
	{
		g.setColor(255, 255, 255);
		g.drawImage(backgroundImage, 0, 0,g.TOP|g.LEFT);
		// The flags are set from game.soundEnabled only at the end of draw, so a change shows on
		// the next frame; the first frame draws no toggles because both flags start false.
		if(soundOn)
		{
			soundOff=false;
			toggleSprites[2].paint(g);
			toggleSprites[1].paint(g);
		}
		if(soundOff)
		{
			soundOn=false;
			toggleSprites[0].paint(g);
			toggleSprites[3].paint(g);
		}
		if(game.soundEnabled)
		{
			soundOn=true;
			soundOff=false;
		}
		if(!game.soundEnabled)
		{	soundOff=true;
			soundOn=false;
		}
		
		flushGraphics();
	}

	public void pointerPressed(int x, int y) {

	}
	protected void pointerReleased(int x, int y) {
		// The box is 40 px wide and 100 px tall with strict edges; sprites 0 and 2 share a
		// position, so both tests cover the same area.
		if((x>toggleSprites[0].getX()&&x< toggleSprites[0].getX()+40 && y>toggleSprites[0].getY()&&y<toggleSprites[0].getY()+100)||((x>toggleSprites[2].getX()&&x< toggleSprites[2].getX()+40 && y>toggleSprites[2].getY()&&y<toggleSprites[2].getY()+100)))
		{
			game.setSoundEnabled(true);
			// The stored "1" or "0" is the value the DalleTix constructor parses from storage at
			// startup.
			storage.updateRecord("sound", "1", 1);
			touched=true;
		}
		if((x>toggleSprites[1].getX()&&x< toggleSprites[1].getX()+40 && y>toggleSprites[1].getY()&&y<toggleSprites[1].getY()+100)||(x>toggleSprites[3].getX()&&x< toggleSprites[3].getX()+40 && y>toggleSprites[3].getY()&&y<toggleSprites[3].getY()+100))
		{
			game.setSoundEnabled(false);
			storage.updateRecord("sound", "0", 1);
			touched=true;
		}
	}
	public void returnToMenu() {
		// Runs on this screen's own thread; setting stopped ends the loop after the current frame.
		counter=0;
		stopped=true;
		game.clearScreens();
		game.showMenu();
	}
	/**
	 * Each call starts a fresh thread, and the identity check in run makes the previous one exit.
	 */
	public void start() {
		stopped=false;
		thread=new Thread(this);
		thread.start();
	}
}
