package unnamed;

import com.DalleTix.DalleTix;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

/**
 * With frameStep 4 and a 30 ms sleep, elapsed rises about every 120 ms plus drawing time. The logo
 * shows for ticks 0 to 10, the splash image from 11, and the menu opens at 20, about 2.4 s in.
 */
public class SplashScreen extends GameCanvas implements Runnable{
	//a simple counter to keep track of the frames rendered
		int frameCount=0;

		//frame counter modulo frameStep
		int frameMod;

		//number of frames per elapsed tick
		int frameStep=4;

		//a counter used to determine the elapsed splash time
		private int elapsed;

		//The splash screen sprites
		private Sprite[] sprites = new Sprite[2];

		//The main thread object
		Thread thread;

		//A Display object
		private Display display;

		//A reference to the main MIDlet class
		private DalleTix midlet;

		boolean stopped;
		

		private Image logoImage = null;

		public SplashScreen(Display disp,DalleTix midlet) {
			super(true);

			display = disp;
			this.midlet = midlet;
			setFullScreenMode(true);
			elapsed = 0;
			try {
				// Load the logo image
				logoImage = Image.createImage("/New_logo.png");
				// Scaled after setFullScreenMode so the splash fills the whole canvas.
				sprites[0]=midlet.createScaledSprite(Image.createImage("/DalleTixSplash.png"), this.getWidth(), this.getHeight());
			} 
			catch (IOException ie) {
				ie.printStackTrace();
			}
		}

		protected void drawSplash(Graphics g) {
			//Display the logo first, followed by the splash image
			if (elapsed <= 10) {
				// Set the drawing color
				g.setColor(0xFFFFFF);
				// If the logo failed to load, the logo phase draws nothing.
				if (logoImage != null) {
					g.setColor(0xFFFFFF);
					g.drawImage(logoImage, this.getWidth()/2, 
							this.getHeight()/2, 
							Graphics.VCENTER | Graphics.HCENTER);
				}
			} /*Once the counter passes the logo phase display the splash image*/
			
				// Nothing clears the buffer between phases; the full-screen sprite simply paints
				// over the logo.
				if(elapsed>=11)
				{
					sprites[0].paint(g);
				}
			
			

			//Show everything on the Graphics buffer on the screen at once
		
			flushGraphics();
		}

		/**
		 *  Start the splash screen.
		 */
		public void start() {
			//Make the current screen as the splashscreen
			display.setCurrent(this);
          // Cleared before the thread starts, otherwise run would exit at once.
          stopped=false;
			//Start the animation thread
			thread = new Thread(this);
			thread.start();
		}
		
		/**
		 *  Stop the splash screen.
		 */
		public void stop() {
			//Stop the animation thread!
			stopped=true;
			
			//Turn the reference to null, so the object can be 
			//garbage collected
			midlet.clearScreens(); //Remove all references
			
		}

		/**
		 *  A splash screen run method.
		 */
		public void run() {
			
			Graphics g = this.getGraphics();
			
			while (!stopped) {
			
				//Increment the counter
				frameCount++;
				
				//Increment the elapsed counter every frameStep frames
				frameMod = frameCount % frameStep; if (frameMod == 0) elapsed++;

				//Draw the splash screen components
				drawSplash(g);

				//Check if the splash screen has come to an end
				checkDone();
								
				try { 
					Thread.sleep(30);
				} catch (InterruptedException ex) { }		
			}

			
		}

		//Checks to see if splash screen has completed
		private void checkDone() {
			//the counter has reached a particular value
			if(elapsed>=20)
			{
				// stop clears every screen field, including menuScreen, so showMenu then builds a
				// new menu. This thread ends after its current sleep.
				stop();
				midlet.showMenu();
			}
		}
}
