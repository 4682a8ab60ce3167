/*
 * Shows a five-button menu drawn by its own thread every 10 ms and turns a tap into a delayed
 * action. start must be called once from outside; after that showNotify restarts the thread
 * whenever the canvas returns, and hideNotify stops it. On release, the first button hit swaps in
 * its highlighted sprite, stores its number in selectedItem and schedules a MenuTimerTask 500 ms
 * later. dispatchSelection maps that number to an action, each of which stops the menu through
 * stopMenu before handing over to dalleTix.
 */
package unnamed;

import com.DalleTix.DalleTix;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class MenuScene extends GameCanvas implements Runnable {

    
    /**
     * Each button is a pair: index 0 is the normal image and index 1 the highlighted one at the
     * same position, hidden until showHighlight.
     */
    Sprite[] playSprites = new Sprite[2];

    Sprite[] soundSprites = new Sprite[2];

    Sprite[] aboutSprites = new Sprite[2];

    
    Sprite[] infoSprites = new Sprite[2];

    
    Sprite[] exitSprites = new Sprite[2];

    
    volatile Thread menuThread;

    Timer timer;

    
    /**
     * Read during field initialisation, before the constructor turns on full-screen mode, so it
     * may differ from later getHeight values.
     */
    int canvasHeight= getHeight();

    
    Sprite menuBackground;

    
    volatile boolean running;

    
    Graphics graphics;

    
    DalleTix dalleTix;

    
    Display display;

    
    /**
     * 0 means nothing chosen, and 1 to 5 match the cases in dispatchSelection; once it is nonzero,
     * hitTestButton ignores further taps.
     */
    int selectedItem= 0;

    
    
    public MenuScene( Display display, DalleTix dalleTix ){
        super( true );

        this.dalleTix= dalleTix;
        this.display= display;

        setFullScreenMode( true );

        try{
        menuBackground= this.dalleTix.createScaledSprite( Image.createImage("/menu_splash.png"), getWidth(), getHeight() ); 
        
        playSprites[0]= new Sprite( Image.createImage( "/Play.png" ) );
        playSprites[0].setPosition( 120, getHeight()-150 );

        soundSprites[0]= new Sprite( Image.createImage( "/Sound.png" ) );
        soundSprites[0].setPosition( 90, getHeight()-150 );

        aboutSprites[0]= new Sprite( Image.createImage( "/About.png" ) );
        aboutSprites[0].setPosition( 60, getHeight()-150 );

        
        infoSprites[0]= new Sprite( Image.createImage( "/Info.png" ) );
        infoSprites[0].setPosition( 30, getHeight()-150 );

        
        exitSprites[0]= new Sprite( Image.createImage( "/Exit.png" ) );
        exitSprites[0].setPosition( 210, getHeight()-40 );

        
        playSprites[1]= new Sprite( Image.createImage( "/Play2.png" ) );
        playSprites[1].setPosition( 120, getHeight()-150 );

        
        soundSprites[1]= new Sprite( Image.createImage( "/Sound2.png" ) );
        soundSprites[1].setPosition( 90, getHeight()-150 );

        
        aboutSprites[1]= new Sprite( Image.createImage( "/About2.png" ) );
        aboutSprites[1].setPosition( 60, getHeight()-150 );

        
        infoSprites[1]= new Sprite( Image.createImage( "/Info2.png" ) );
        infoSprites[1].setPosition( 30, getHeight()-150 );

        
        exitSprites[1]= new Sprite( Image.createImage( "/Exit.png" ) );
        exitSprites[1].setPosition( 210, getHeight()-40 );

        
        
        playSprites[1].setVisible( false );
        soundSprites[1].setVisible( false );
        aboutSprites[1].setVisible( false );
        infoSprites[1].setVisible( false );
        exitSprites[1].setVisible( false );
        } catch( Exception ex ){
            ex.printStackTrace();
        }
    }
    
    protected void showNotify(){
        // Restarts only if start has already created a thread and the loop is not running, so the
        // first show needs an explicit start.
        if( menuThread != null && !running ) start();
    }
    
    protected void hideNotify(){
        running= false;
    }

    
    public void run(){
        graphics = getGraphics();
        
        // The loop also ends when start replaces menuThread, so only the newest thread keeps
        // drawing.
        while( running && menuThread == Thread.currentThread() ){
            drawMenu( graphics );

            try{
                Thread.sleep( 10 );
            } catch( InterruptedException ex ){
               ex.printStackTrace();
            }
        }
    }

    private void drawMenu( Graphics graphics ){

        // Clear screen
        // Green fill color
        graphics.setColor( 102, 221, 10 );
        // The green fill clears the previous frame before the scaled background is painted over
        // it.
        graphics.fillRect( 0, 0, getWidth(), getHeight() );

        
        menuBackground.paint( graphics );
        
        // Both halves of each pair are painted, but Sprite.paint draws only visible sprites, so
        // the hidden half does not show.
        for( int i= 0; i < 2; i++ ){
            playSprites[i].paint( graphics );
            soundSprites[i].paint( graphics );
            aboutSprites[i].paint( graphics );
            infoSprites[i].paint( graphics );
            exitSprites[i].paint( graphics );
        }

        flushGraphics();
    }

    
    protected void pointerPressed( int x, int y ){
    }

    protected  void pointerReleased( int x, int y ){
        // All five tests run on every release; the selectedItem check lets only the first hit
        // count.
        hitTestButton( playSprites, 1, x, y );
        hitTestButton( soundSprites, 2, x, y );
        hitTestButton( aboutSprites, 3, x, y );
        hitTestButton( infoSprites, 4, x, y );
        hitTestButton( exitSprites, 5, x, y );
    }

    public void showHighlight( Sprite[] sprites ){
        sprites[0].setVisible( false );
        sprites[1].setVisible( true );
    }

    
    public void hitTestButton( final Sprite[] sprites, final int item, int x, int y ){
        // Bounds are strict, so a tap on the sprite's edge pixels misses; only the normal sprite's
        // box is tested.
        if( x > sprites[0].getX() && x < (sprites[0].getX() +
                sprites[0].getWidth()) &&
            y > sprites[0].getY() && y < (sprites[0].getY() +
                sprites[0].getHeight()) ){

            if( selectedItem == 0 ){

                showHighlight( sprites );

                selectedItem= item;

                timer= new Timer();
                // The 500 ms delay keeps the highlight on screen before the action runs.
                timer.schedule(  new MenuTimerTask( this ), 500 );
                
            }
        }
    }

    void dispatchSelection(){
        switch( selectedItem ){
            case 1:
              playGame();
                break;
            case 2:
                toggleSound();
                break;
            case 3:
                showAbout();
                break;
            case 4:
                showInfo();
                break;
            case 5:
                exitGame();
                break;
        }
    }

    private void exitGame(){
        stopMenu();

        
        dalleTix.exitApp();
    }

    private void stopMenu(){
        running= false;
        // timer is assigned only in hitTestButton, so stopMenu expects a button to have been hit
        // first.
        timer.cancel();

        
        dalleTix.clearScreens();
    }

    private void showInfo(){
        stopMenu();

        dalleTix.showAbout( 1 );
    }

    private void showAbout(){
        stopMenu();
        
        dalleTix.showAbout( 2 );
    }

    private void toggleSound(){
        stopMenu();

        dalleTix.showSoundScreen();
    }

    private void playGame(){
        stopMenu();

        dalleTix.showLevel1();
    }
    
    public void start(){
        // running is set before the thread starts, so its loop condition holds at once.
        running= true;

        
        menuThread= new Thread( this );

        menuThread.start();
    }

}
