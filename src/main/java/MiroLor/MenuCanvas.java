/*
 * Full-screen ten-item menu that sizes its font, spacing and background to the screen width, draws
 * the items with the selected one highlighted, and moves or acts on the selection when keys are
 * pressed. The constructor fixes the layout once. paint reads that layout and selectedIndex, and
 * keyPressed changes selectedIndex and then requests a repaint. Choosing an item shows the
 * midlet's board canvas, asks the platform to open an address, or, for the last item, destroys the
 * app and hands a configuration table to a new manager.
 */
package MiroLor;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuCanvas extends Canvas {
 private Image background;
    /**
     * Index of the highlighted item; keyPressed keeps it within 0 to menuItems.length - 1 by
     * wrapping.
     */
    private int selectedIndex = 0;
    private MiroLorMidlet midlet;
    /**
     * Fixed at ten entries, all filled in the constructor; the case numbers in keyPressed match
     * these positions.
     */
    private String[] menuItems = new String[10];
    private final Font font;
    private String itemText;
    private int textX;
    private int textY;
    private int topOffset;
    private int lineHeight;
    /**
     * Public and mutable; opened when the ninth item, More, is chosen.
     */
    public static String siteUrl = "http://puzzles.portal.example";
    /**
     * Only assigned when Quit is chosen, and each time it replaces any earlier table.
     */
    static Hashtable configHashTable;
    public MenuCanvas(MiroLorMidlet midlet) {
        setFullScreenMode(true);
        this.midlet = midlet;
 try
 {
	background = Image.createImage("/menubg.png");
 }
 catch (IOException ex)
 {
 }
	menuItems[0] = "Start Game";
	menuItems[1] = "More Game / Application";
	menuItems[2] = "Chat";
	menuItems[3] = "Music / MP3";
	menuItems[4] = "+18";
	menuItems[5] = "Friend Finder";
	menuItems[6] = "Sample Portal Free Wap Site";
	menuItems[7] = "Picture Voting";
	menuItems[8] = "More";
	menuItems[9] = "Quit";
	 // Screens under 240 pixels wide get the small font and tighter rows, and the background is
	 // scaled to the screen width keeping its aspect ratio; wider screens draw the image at its
	 // own size.
	 if (getWidth() < 240) {
	                font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	                textX = 7;
	                topOffset = 5;
	                lineHeight = 18;
	                int imageWidth = background.getWidth();
	                int imageHeight = background.getHeight();
	                int scaledWidth = getWidth();
	                // Height follows the width ratio: a 240x320 image on a 176-wide screen gives
	                // 176*320/240 = 234 after integer division.
	                int scaledHeight = scaledWidth * imageHeight / imageWidth;
	                background = scaleImage(background, scaledWidth, scaledHeight);
	        } else {
	                font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	                textX = 7;
	                topOffset = 15;
	                // With these values the tenth item's top edge lands at 10*25+15 = 265.
	                lineHeight = 25;
	        }
    }
    protected final void paint(Graphics g) {
    	// Anchor 0 places the image's top-left corner at the origin.
    	g.drawImage(background, 0, 0, 0);
        g.setColor(16777215); //white
        g.setFont(font);
        for (int index = 0; index < menuItems.length; ++index) {
            if (index == selectedIndex) {
                g.setColor(16766976);  //gold
            } else {
                g.setColor(16777215); //white
            }
            itemText = menuItems[index];
            // Row n is placed at (n+1)*lineHeight+topOffset, so the first slot stays empty. On
            // small screens item 0 sits at 23 and item 9 at 185. The anchor is TOP|LEFT, so this is
            // the top edge.
            textY = (index + 1) * lineHeight + topOffset;
            g.drawString(itemText, textX, textY, Graphics.TOP | Graphics.LEFT);
        }

    }

   
    protected final void keyPressed(int keyCode) {
       
        // Only game actions are handled, so the device's own key mapping decides what counts as
        // up, down and fire; any other key just repaints.
        switch (getGameAction(keyCode)) {
            case Canvas.UP:
                // Moving up from the first item wraps to Quit at index 9.
                --selectedIndex;
                if (selectedIndex < 0) {
                    selectedIndex = menuItems.length - 1;
                }
                break;
            case Canvas.DOWN:
                // Moving down from Quit wraps back to index 0.
                ++selectedIndex;
                if (selectedIndex > menuItems.length - 1) {
                    selectedIndex = 0;
                }
                break;
            case Canvas.FIRE:
            	
            	
            	 switch (selectedIndex) {
                 case 0:
                	 // The board canvas is created on first use and kept on the midlet, so later
                	 // starts show the same instance.
                	 if (midlet.boardCanvas == null) {
                         midlet.boardCanvas = new BoardCanvas();
                     }
                     Display.getDisplay(midlet).setCurrent(midlet.boardCanvas);
                     break;
                 case 1:
                       try {
                           // If the platform cannot handle the request, the exception is dropped
                           // and the menu stays as it is.
                           this.midlet.platformRequest("http://games-more.portal.example");
                       } catch (ConnectionNotFoundException ex) {
                             }break;
                 case 2:
	                         try {
	                             this.midlet.platformRequest("http://games-chat.portal.example");
	                         } catch (ConnectionNotFoundException ex) {
	                         }
                     break;
                 case 3:
                 	 try {
                         this.midlet.platformRequest("http://games-music.portal.example");
                     } catch (ConnectionNotFoundException ex) {
             }
                     break;
                 case 4:
                 	 try {
                         this.midlet.platformRequest("http://games-18.portal.example");
                     } catch (ConnectionNotFoundException ex) {
                 }
                     break;
                     
                 case 5:
                 	 try {
                         this.midlet.platformRequest("http://friends.portal.example");
                     } catch (ConnectionNotFoundException ex) {
                 }
                     break;
                     
                 case 6:
                 	 try {
                         this.midlet.platformRequest("http://site.portal.example");
                     } catch (ConnectionNotFoundException ex) {
                 }
                     break;
                     
                 case 7:
                 	 try {
                         this.midlet.platformRequest("http://voting.portal.example");
                     } catch (ConnectionNotFoundException ex) {
                 }
                     break;
                 case 8:
                 	 try {
                         this.midlet.platformRequest(siteUrl);
                     } catch (ConnectionNotFoundException ex) {
                 }
                     break;
                 case 9:
                 	// The app is destroyed before the ad configuration is built and shown.
                 	midlet.destroyApp(true);
                    
               	 configHashTable=new Hashtable();
               	    configHashTable.put("staticAdOnlyOnFailure", "false");
               	    configHashTable.put("zoneId", "YOUR_ZONE_ID");
               	    configHashTable.put("viewMandatory", "true");
               	    configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
               	    configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
               	    configHashTable.put("staticAdPosition", "0");
               	    configHashTable.put("staticAdTemplate", "staticAd_end.txt");
               	    configHashTable.put("showAds", "true");
               	    // The manager receives the midlet together with the table just built.
               	    VservManager vservManager = new VservManager(midlet, configHashTable);
               	    vservManager.showAtEnd();
                     // Returns early, so no repaint is requested after Quit.
                     return;
            	 }
                break;
        }
        // Reached after every other key, whether handled or ignored, so a changed highlight shows
        // at once.
        repaint();
    }
    
    // Nearest-neighbour resize of an image to the given size
    private static Image scaleImage(Image source, int newWidth, int newHeight) {
        // The row stride equals the image width, so pixel (x, y) sits at y*width + x in
        // sourcePixels.
        int scanLength = source.getWidth();
        int width = source.getWidth();
        int height = source.getHeight();
        int[] sourcePixels = new int[width * height];
        source.getRGB(sourcePixels, 0, scanLength, 0, 0, width, height);
        int[] scaledPixels = new int[newWidth * newHeight];
        int row = 0;

        while (true) {
            if (row >= newHeight) {
                // The true flag keeps the alpha channel of the copied pixels.
                return Image.createRGBImage(scaledPixels, newWidth, newHeight, true);
            }

            int targetOffset = newWidth * row;
            // Integer division picks the source row before it is multiplied by the stride: with
            // height 320 and newHeight 234, row 100 maps to 32000/234 = 136, so reading starts at
            // 136*scanLength.
            int sourceOffset = row * height / newHeight * scanLength;

            for (int column = 0; column < newWidth; ++column) {
                // Columns map the same way: width 240 and newWidth 176 send column 175 to
                // 42000/176 = 238, which stays below width.
                scaledPixels[targetOffset + column] = sourcePixels[sourceOffset + column * width / newWidth];
            }

            ++row;
        }
    }
}
