/*
 * Runs the game loop on its own thread. Each cycle calls update, which advances animation,
 * scrolling, the sideways dodge, the rising arrow, collisions, the cave and the descent in a fixed
 * order. drawFrame then paints everything and the thread sleeps frameDelay ms. showNotify starts
 * the thread and hideNotify stops it by setting stopped; pausing does this after two paused
 * frames, and the touch callbacks only flip the dodging and paused flags that the loop reads. The
 * game ends through dalleTix.showEndScreen when lives reach zero or the cheetahs have been on the
 * ground line for two frames.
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

public class GameScene extends GameCanvas implements Runnable {

    public int colorIndex = 0;

    //color variables
    public int colorLight = 0xFFFFFF, colorMid =  0xFD0505, colorDark = 0x27D0D6;

    //Background reference
    private Image background = null;

    private Image grassImage;

    /**
     * grassY is the vertical offset of the tiled grass image, stepped from 0 towards minus the
     * screen height by scrollGround; grassX is never assigned, so the grass is drawn at x 0.
     */
    int grassX, grassY;

    //number of frames in which a cheetah has reached the ground
    int fallCount = 0;

    //2D-Graphics objects
    Sprite grassSprite, bottomCaveSprite, arrowSprite, tree1Sprite, tree2Sprite, tree3Sprite;

    //position variables
    int arrowX = 30, arrowY = 500, tree1X = 10, tree2X = 10, tree3X = 10, tree1Y = 500, tree2Y = 900, tree3Y = 1400;

    //sprite arrays
    private Sprite[] lifeSprites = new Sprite[8];

    /**
     * Recomputed every frame in updateCave as the bottom cave line minus 30, which is the screen
     * height minus 160.
     */
    int dangerY;

    private Sprite caveSprite;

    /**
     * caveY acts as the phase switch: while it is at least the height minus 100, trees and grass
     * scroll, and once updateCave lifts it below that they stop.
     */
    private int caveX = 7, caveY = 400;

    private int arrowCount = 0;

    private Sprite splashSprite;

    private int splashX=30, splashY=170;

    //array of eight cheetah sprites
    private Sprite[] cheetahSprites = new Sprite[8];

    /**
     * A single y shared by all eight cheetahs; moveCheetahs adds 5 once per frame and copies it to
     * every sprite.
     */
    private int cheetahX = 25, cheetahY = 100;

    //boolean to control sideways dodging
    private boolean dodging = false;

    //buttons
    private Sprite backButtonSprite;

    private Sprite moveButtonSprite;

    /**
     * Set by releasing on the back button and cleared by releasing on the move button;
     * updateButtons and drawFrame pick the visible button from it.
     */
    private boolean paused;

    int pausedFrames = 0; //counts game loop cycles while the game is paused by the button

    private boolean groundReached = false;

    private Image lifeImage;

    /**
     * Starts at 3; checkCollisions removes one per contact, and animateSprites ends the game when
     * it reaches 0.
     */
    int lives;

    //frames spent colliding with the arrow
    int collisionFrames;

    private boolean colliding;

    private boolean arrowHit;


    private DalleTix dalleTix;

    private Display display;

    //fields required to run the game loop
    private volatile boolean stopped; //game loop controller

    private long frameDelay;

    /**
     * The run loop continues only while this names the current thread, so a new thread assigned in
     * showNotify makes any older loop exit on its next check.
     */
    volatile Thread gameThread;

    //random number generator
    Random random;

    /**
     * Loads every image and builds the sprites; an IOException is printed and construction goes
     * on, leaving every sprite not yet built null.
     */
    public GameScene( Display display, DalleTix dalleTix )
    {
        super( true );
        this.display = display;
        this.dalleTix = dalleTix;

        setFullScreenMode( true );

        frameDelay = 30L;

        lives = 3;

        random = new Random();

        // Start positions below the screen top: tree1 at 500 to 1199, tree2 at 500 to 1399, tree3
        // at 500 to 999 and the arrow at 500 to 949.
        tree1Y = random.nextInt(700) + 500;
        tree2Y = random.nextInt(900) + 500;
        tree3Y = random.nextInt(500) + 500;
        arrowY = random.nextInt(450) + 500;

        try{


            background = Image.createImage("/Clever_foxbg1.png");



            //create sprites from  images in res folder
            for(int i=0; i<8; i++) {
                cheetahSprites[i] = new Sprite(Image.createImage("/Cheeta_Sprite2.png"), 47, 93);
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

            backButtonSprite = new Sprite(Image.createImage("/back btn.png"));
            backButtonSprite.setPosition(0,0);

            moveButtonSprite = new Sprite(Image.createImage("/move_btn.png"));
            moveButtonSprite.setPosition(0,0);

            caveSprite = new Sprite(Image.createImage("/cave.png"));
            caveSprite.setPosition(caveX, caveY);

            splashSprite = new Sprite(Image.createImage("/splash2.png"));
            splashSprite.setPosition(splashX,splashY);
            splashSprite.setVisible(false);


            grassSprite = dalleTix.createScaledSprite(Image.createImage("/grass2.png"), 15, getHeight()-130);
            grassSprite.setPosition(180,50);

            bottomCaveSprite = dalleTix.createScaledSprite(Image.createImage("/cave.png"), 50, 50);
            // Placed at the height minus 130, the same line at which animateSprites treats a
            // cheetah as on the ground.
            bottomCaveSprite.setPosition(180,getHeight()-130);

            for(int i=0; i<8; i++) {
                lifeSprites[i] = new Sprite(Image.createImage("/life sprite.png"), 25, 48);
                lifeSprites[i].setPosition(185, 50);
            }



            arrowSprite = new Sprite(Image.createImage("/arrow2.png"));
            arrowSprite.setPosition(arrowX, arrowY);


        }catch(IOException ex)
        {
            ex.printStackTrace();
        }
        
    }

    protected void showNotify() {
        // Cleared before the new thread starts, so the loop's condition holds on its first check.
        stopped = false;

        gameThread = new Thread(this);
        gameThread.start();

        dalleTix.playSound( 1 );
    }

    protected void hideNotify() {
        // Only raises the flag; the loop finishes its current cycle, including drawing, before it
        // exits.
        stopped = true;
    }

    public void show() {
        display.setCurrent( this );
    }

    public void run() 
    { 
        Graphics graphics = getGraphics();

        while(!stopped && gameThread == Thread.currentThread()) {
            update();

            drawFrame(graphics);

          try 
          { 
              Thread.sleep(frameDelay); 
          } catch( InterruptedException ex ) { }    
        }
    }

    // UPDATE OF GAME STATE EACH FRAME
    private void update() {

        // Order matters: the end-of-game checks run first, and collisions are tested after the
        // arrow has moved, so they use its new position.
        animateSprites();

        scrollGround();

        moveCheetahsSideways();

        moveArrow();

        checkCollisions();

        updateCave();

        moveCheetahs();

        updateButtons();

        moveTrees();
    }

    //METHOD TO MOVE TREE SPRITES
    private void moveTrees() {

        // Trees rise 3 px per frame only in the scrolling phase; a tree starting at 500 reaches
        // the -200 recycle line after 234 frames.
        if (caveY >= getHeight()-100) {
        tree1Y -= 3;
        tree2Y -= 3;
        tree3Y -= 3;
    }

        if(tree1Y <= -200)
        {
            tree1Y = random.nextInt(500) + 500;
        }

        tree1Sprite.setPosition(tree1X, tree1Y);

        if(tree2Y <= -200)
        {
            tree2Y = random.nextInt(700)+500;
        }

        tree2Sprite.setPosition(tree2X, tree2Y);

        if(tree3Y <= -200)
        {
            tree3Y = random.nextInt(900)+500;
        }

        tree3Sprite.setPosition(tree3X, tree3Y);

    }

    //METHOD TO MOVE CHEETAHS DOWN
    private void moveCheetahs() {

        for(int i=0;i<8;i++){

        // Descent runs while caveY is at most the height minus 100, the reverse of the scroll
        // test, so at exactly that value both scrolling and descent run.
        if (caveY <= getHeight()-100)
        {
            if(i==0)
            {
                // Added only for i 0, so the shared y moves 5 px per frame, not 40.
                cheetahY += 5;
            }

            cheetahSprites[i].setPosition(cheetahSprites[i].getX(), cheetahY);
        }
        }
    }

    //METHOD TO UPDATE CAVE
    private void updateCave() {

        dangerY = bottomCaveSprite.getY() - 30;                       //danger level determined

        for(int i=0;i<8;i++) {
            // Only life sprite 1 is tested; all eight move together in moveArrow, so it stands for
            // the group.
            if (lifeSprites[i].getY() >= dangerY &&
                    i == 1)   //if the life sprite passes danger level
                {
                    // The cave climbs 5 px per frame and stops after its first step past the
                    // height minus 100; with a height of 320 it goes 400, 395 ... 220, 215 and
                    // then stays.
                    if (caveY >= getHeight() - 100)
                    {
                        caveY -= 5;
                    }

                    caveSprite.setPosition(caveX, caveY);

                }
            }


    }

    //METHOD TO CHECK COLLISIONS BETWEEN ARROW AND CHEETAHS
    private void checkCollisions() {


        for(int i=0;i<8;i++) {

            // Passing true makes collidesWith compare opaque pixels, not just bounding boxes.
            if(cheetahSprites[i].collidesWith(arrowSprite, true))
            {
                colliding = true;
                arrowHit = true;
            }
            if(!cheetahSprites[i].collidesWith(arrowSprite, true))
            {
                colliding= false;
                arrowHit= false;
            }

            if(arrowHit)
            {
                splashSprite.setVisible(true);
                // Raised only for i 1, so the splash rises 15 px per frame while hit, however many
                // cheetahs overlap.
                if(i==1) {
                    splashY -= 15;
                }
                splashSprite.setPosition(splashX,splashY);
            }

            if(!arrowHit)
            {
                splashSprite.setVisible(false);
                splashX=30;
                // When nothing is hit, the splash is parked hidden 80 px below the cheetah's top
                // edge.
                splashY=cheetahSprites[i].getY()+80;
                splashSprite.setPosition(splashX,splashY);
            }

            if(colliding)
            {
                collisionFrames++;

                // The counter climbs once per overlapping cheetah per frame and drops to 0 on any
                // sprite that misses, so a life is lost only when a contact begins; while all
                // eight overlap for two frames it runs 1 to 8, then 9 to 16, and takes one life.
                if(collisionFrames ==1)
                {
                    lives--;
                    System.out.println("num life  value="+lives);
                }

            }

            if(!colliding)
            {
                collisionFrames = 0;
            }

        }
    }

    //METHOD TO MAKE SPRITES AND IMAGES ANIMATE
    private void animateSprites() {

        for(int i=0; i<8; i++) {
            lifeSprites[i].nextFrame();
        }

        // Setting stopped makes this the last cycle before the end screen with code 2.
        if (lives == 0)
        {
            stopped = true;

            dalleTix.stopSound( 1 );
            dalleTix.clearScreens();

            dalleTix.showEndScreen(2);

        }


        for(int i=0; i<8; i++) {
            // Cheetahs run their frame cycle only in the rest column at x 3 to 13, where
            // moveCheetahsSideways leaves them at x 8.
            if (cheetahSprites[i].getX() >= 3 &&
                    cheetahSprites[i].getX() <= 13 )
            {
                cheetahSprites[i].nextFrame();
            }
        }

       for(int i=0;i<8;i++) {
           if (cheetahSprites[i].getY() >= getHeight() - 130) {
               cheetahSprites[i].setVisible(false);
               lifeSprites[i].setVisible(false);
               groundReached = true;

               if (groundReached) {
                   System.out.println("prit prit");
                   // Counted only for i 0, so fallCount rises once per frame on the ground, and
                   // the second such frame ends the game.
                   if (i == 0) fallCount++;
                   System.out.println("First_C.normal_time_method()");

               }

               // The !stopped test keeps later sprites in the same loop from calling the end
               // screen again.
               if (fallCount >= 2 && !stopped) {
                   stopped = true;

                   dalleTix.stopSound(1);
                   dalleTix.clearScreens();

                   dalleTix.showEndScreen(12);
               }
           }
       }


    }

    //METHOD TO MAKE ARROW MOVE UP
    private void moveArrow() {

        arrowY -= 24;

        // Once the arrow passes -300 it is sent back to 500 to 949 below the top.
        if(arrowY <= -300)
        {
            arrowY = random.nextInt(450) + 500;
            arrowCount++;
        }

        arrowSprite.setPosition(arrowX,arrowY);

        // This 16 px window is narrower than the 24 px step, so each pass lands in it on at most
        // one frame; from 500 the arrow goes ..., 20, -4, -28, with only -4 inside.
        if(arrowY <= 0
                && arrowY >= -15)
        {

                for(int i=0;i<8;i++) {
                    // Life sprites drop 13 px per pass on screens at least 400 tall and 11 px on
                    // shorter ones.
                    if (getHeight() >= 400) {
                        lifeSprites[i].move(0, 13);
                    }

                    if (getHeight() < 400) {
                        lifeSprites[i].move(0, 11);
                    }
                }
        }

    }


    //METHOD TO MOVE CHEETAHS SIDEWAYS
    private void moveCheetahsSideways() {

        if(dodging)
        {
            for(int i=0; i<8; i++) {
                if (cheetahSprites[i].getX() <= 73) {
                    cheetahSprites[i].setFrame(3);
                    cheetahSprites[i].move(17, 0);
            }
        }
        }


        // From the rest x of 8, a dodge moves 25, 42, 59, then 76. That value lies in 73 to 90,
        // clears dodging and is stepped straight back to 59 below in the same frame. Later frames
        // go 42, 25, 8 and stop because 8 is under 13. The starting x of 25 also slides to 8 on
        // the first frame.
        for(int i=0; i<8; i++) {
            if (cheetahSprites[i].getX() >= 73 &&
                    cheetahSprites[i].getX() <= 90) {
                dodging = false;
            }

            if (!dodging) {
                if (cheetahSprites[i].getX() >= 13) {
                    cheetahSprites[i].setFrame(3);
                    cheetahSprites[i].move(-17, 0);
                }
            }
        }
    }

    // Move ground image
    public void scrollGround(){

        // The grass moves 10 px per frame only in the scrolling phase; with a height of 320 it
        // counts 0, -10 ... -310 and wraps to 0 on reaching -320.
        if (caveY >= getHeight()-100) {
            grassY -= 10;
        }

        if(grassY<= - getHeight())
        {
            grassY = 0;
        }
    }

    private void updateButtons() {
        //shows the back button while playing and the move button while paused
        if(!paused)
        {
            // Kept at 0 while playing, so a later pause counts from scratch.
            pausedFrames = 0;
            backButtonSprite.setVisible(true);
            moveButtonSprite.setVisible(false);
        }

        else
        {
            pausedFrames++;
            backButtonSprite.setVisible(false);
            moveButtonSprite.setVisible(true);
        }

        // The second paused frame stops the loop through hideNotify; that frame is still drawn
        // with the move button before the thread exits.
        if(pausedFrames >= 2)
        {
            hideNotify();
        }
    }

    protected void pointerPressed(int x, int y) //called when player presses the screen
    {

        // Any press while a cheetah rests at x 3 to 13 starts a dodge; the button tests below
        // cancel it when the press lands on a button.
        for(int i=0;i<8;i++) {
            if (cheetahSprites[i].getX() <= 13 && cheetahSprites[i].getX() >= 3) {
                dodging = true;
            }
        }

        // The hit area runs from 10 px before to 25 px past the sprite's corner; both buttons sit
        // at 0,0, so the paused and visibility tests choose which one applies.
        if(x >= backButtonSprite.getX()-10  && x <= backButtonSprite.getX()+25
                && y >= backButtonSprite.getY()-10 && y <= backButtonSprite.getY()+25 && !paused && !moveButtonSprite.isVisible())
        {
            dodging = false;

        }

        if(x >= moveButtonSprite.getX()-10  && x <= moveButtonSprite.getY()+25
                && y >= moveButtonSprite.getY()-10 && y <= moveButtonSprite.getY()+25 && paused && !backButtonSprite.isVisible())
        {
            dodging = false;
        }



    }

    //after pressing the player leaves the screen
    protected  void pointerReleased(int x, int y)
    {
        if(x >= backButtonSprite.getX()-10  && x <= backButtonSprite.getX()+25
                && y >= backButtonSprite.getY()-10 && y <= backButtonSprite.getY()+25 && !paused && backButtonSprite.isVisible())
        {
            paused = true;


        }

        if(x >= moveButtonSprite.getX()-10  && x <= moveButtonSprite.getY()+25
                && y >= moveButtonSprite.getY()-10 && y <= moveButtonSprite.getY()+25 && paused && moveButtonSprite.isVisible())
        {
            // paused is cleared first so the new loop shows the back button, then showNotify
            // starts a fresh thread and restarts sound 1.
            paused = false;
            showNotify();
        }

    }


    /**
     * Paints back to front, so later items cover earlier ones, ending with the arrow, the grass
     * strip and the button.
     */
    private void drawFrame( Graphics graphics ) {
   
      // Draw the background image
      graphics.drawImage( background, 0, 0, Graphics.TOP | Graphics.LEFT );

        //Draws all three trees
        tree1Sprite.paint(graphics);
        tree2Sprite.paint(graphics);
        tree3Sprite.paint(graphics);

        //Paints the bottom cave line
        bottomCaveSprite.paint(graphics);

        for(int i=0; i<8; i++) {
            lifeSprites[i].paint(graphics);
        }

        caveSprite.paint(graphics);


        for(int i=0;i<8;i++) {
            cheetahSprites[i].paint(graphics);
        }


        splashSprite.paint(graphics);

        graphics.drawImage( grassImage, grassX, grassY, Graphics.TOP | Graphics.LEFT );
        // The second copy sits one screen height lower, so the two tiles cover the screen at any
        // offset from 0 to minus the height.
        graphics.drawImage( grassImage, grassX, grassY + getHeight(), Graphics.TOP | Graphics.LEFT );

        // One icon per remaining life in a column at x 210, 25 px apart, so 3 lives draw at y 100,
        // 125 and 150.
        for(int i=0; i<lives; i++)
        {
            graphics.drawImage(lifeImage, 210, 100 + (i*25), Graphics.TOP | Graphics.LEFT);
        }

        arrowSprite.paint(graphics);

        grassSprite.paint(graphics);

        if(!paused)
        {
            backButtonSprite.paint(graphics);
        }

        if(paused)
        {
            moveButtonSprite.paint(graphics);
        }

      // Flush the graphics system
      flushGraphics();

  }



}
