package MiroLor;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start class: shows the splash screen, then the main menu.
 */
public class MiroLorMidlet extends MIDlet {

	// Made by the menu's Start Game on first use.
	BoardCanvas boardCanvas;

	protected void startApp() {
		Display.getDisplay(this).setCurrent(new SplashCanvas(this));
	}

	// Called once by SplashCanvas when the splash ends.
	void showMenu() {
		Display.getDisplay(this).setCurrent(new MenuCanvas(this));
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
