/*
 * Full-screen canvas that shows a background, an overlay chosen by mode, and a back button that
 * returns to the menu. All three images are stretched to the canvas size through the MIDlet's
 * scaleImage.
 */
package unnamed;

import com.DalleTix.DalleTix;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class AboutScreen extends Canvas {
	 DalleTix game;
	private Sprite[] buttons = new Sprite[1];
	Image backgroundImage;
	Image infoImage;
	Image aboutImage;
	int mode;
	 public AboutScreen(DalleTix g,int mode)
	{
		
		this.mode=mode;
		this.game=g;
		setFullScreenMode(true);
		try {
			
			backgroundImage = Image.createImage("/about_screen2.png");
			backgroundImage=game.scaleImage(backgroundImage, this.getWidth(), getHeight());
			
			infoImage = Image.createImage("/infot_screen.png");
			infoImage=game.scaleImage(infoImage, this.getWidth(), getHeight());
			
			aboutImage = Image.createImage("/about_screen.png");
			aboutImage=game.scaleImage(aboutImage, this.getWidth(), getHeight());
		  buttons[0] = new Sprite(Image.createImage("/back_btn.png"));
			// The button sits 210 px from the left edge and 25 px above the bottom edge.
			buttons[0].setPosition(210, this.getHeight() -25);
		
			
		}
		catch (IOException ex) {
			ex.printStackTrace();
		} 
	}
		protected void pointerPressed(int x, int y) {
		
	}
	
	protected void pointerReleased(int x, int y) {
		
		// The hit area is a 40x40 square from the sprite's top-left corner, edges included,
		// whatever the image's real size; only a release triggers it.
		if(x>=buttons[0].getX()&&x<=buttons[0].getX()+40&&y>=buttons[0].getY()&&y<=buttons[0].getY()+40)
		{
			// Clearing first empties menuScreen, so showMenu's null guard lets it build a fresh
			// menu.
			game.clearScreens();
			game.showMenu();
			
		}
		
	}
	
	protected void paint(Graphics g)
	{
		g.drawImage(backgroundImage, 0, 0, g.TOP|g.LEFT);
		if(mode==1)
		{
			g.drawImage(infoImage, 0, 0, g.TOP|g.LEFT);	
		}
		if(mode==2)
		{
			g.drawImage(aboutImage, 0, 0, g.TOP|g.LEFT);	
		}
		for (int i = 0; i < 1; i++) {
			buttons[i].paint(g);
		}
		
	}
}
