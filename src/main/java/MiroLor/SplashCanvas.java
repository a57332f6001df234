/*
 * Shows a splash image on a black background, shrunk to the screen width when it is wider. It then
 * calls the midlet's showMenu after about three seconds or on the first key press, whichever comes
 * first. A background thread runs the timeout, and the finished flag lets the menu be shown only
 * once even if both triggers fire.
 */
package MiroLor;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas implements Runnable {

		private final MiroLorMidlet midlet;
		
	    private Image splashImage;

	    
	    /**
	     * Checked inside finishSplash, which both callers reach while holding this object's lock.
	     */
	    private volatile boolean finished = false;

	    public SplashCanvas(MiroLorMidlet midlet) {
	        this.midlet = midlet;
	        this.setFullScreenMode(true);

	        try {
	            this.splashImage = Image.createImage("/splash.png");
	            int width = this.splashImage.getWidth();
	            int height = this.splashImage.getHeight();
	            int scaledWidth = width;
	            int scaledHeight = height;
	            // Only width is limited: a 360x480 image on a 240-wide screen becomes 240 wide and
	            // 240*480/360 = 320 high, and the height is not clamped to the screen.
	            if (width > this.getWidth()) {
	                scaledHeight = (scaledWidth = this.getWidth()) * height / width;
	            }

	            // Images that already fit keep their original object and skip the pixel copy.
	            if (scaledWidth != width || scaledHeight != height) {
	                this.splashImage = scaleImage(this.splashImage, scaledWidth, scaledHeight);
	            }

	           new Thread(this).start();
	        } catch (IOException ex) {
	        }

	       // Reached whether or not the image loaded, so the timeout still ends the splash when
	       // loading throws.
	       new Thread(this).start();
	    }

	    public final void run() {
	        synchronized(this) {
	            try {
	               // wait releases the lock for up to 3000 ms, which lets keyPressed finish the
	               // splash early; an interrupt also ends the wait early.
	               this.wait(3000L);
	            } catch (InterruptedException ex) {
	            }

	           this.finishSplash();
	        }
	    }

	    public final void paint(Graphics graphics) {
	        int width = this.getWidth();
	        int height = this.getHeight();
	     graphics.setColor(0);
	    // The black fill covers any area the image does not, because narrower or shorter images
	    // are not stretched.
	    graphics.fillRect(0, 0, width, height);
	       graphics.drawImage(this.splashImage, 0, 0, 0);
	    }

	    public final synchronized void keyPressed(int keyCode) {
	        this.finishSplash();
	    }

	    // Leaves the splash screen only once, whether by timeout or key press
	    private void finishSplash() {
	        if (!this.finished) {
	            this.finished = true;
	           this.midlet.showMenu();
	      }
	    }

	    // Nearest-neighbour resize of an image to the given size
	    private static Image scaleImage(Image source, int newWidth, int newHeight) {
	        int scanLength = source.getWidth();
	        int width = source.getWidth();
	        int height = source.getHeight();
	        int[] sourcePixels = new int[width * height];
	        source.getRGB(sourcePixels, 0, scanLength, 0, 0, width, height);
	        int[] scaledPixels = new int[newWidth * newHeight];

	        for(int row = 0; row < newHeight; ++row) {
	            int targetOffset = newWidth * row;
	            // Same mapping as the menu's scaler: the source row is row*height/newHeight and
	            // the source column is column*width/newWidth, both rounded down.
	            int sourceOffset = row * height / newHeight * scanLength;

	            for(int column = 0; column < newWidth; ++column) {
	                scaledPixels[targetOffset + column] = sourcePixels[sourceOffset + column * width / newWidth];
	            }
	        }

	        return Image.createRGBImage(scaledPixels, newWidth, newHeight, true);
	    }
}
