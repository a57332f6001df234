/*
 * Runs the MIDlet in a headless emulator and checks its screens from outside. start launches it on
 * a named device description, await polls the display until a screen of a wanted class appears,
 * and menu gets past the splash with FIRE to reach the menu canvas. The tests then send key
 * presses through press and check four things: which screen is current, the highlight colour read
 * back from a painted image, URL requests caught from emulator messages, and what a Bridge prints
 * to standard output.
 */
package MiroLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * Runs the MIDlet in the headless emulator, as the host does, and drives it with key presses.
 */
public class MiroLorMidletTest {

	private static final String SMALL = "org/microemu/device/default/device.xml";
	private static final String LARGE = "org/microemu/device/large/device.xml";

	// The device is named each time, as the emulator keeps the last one it was given.
	private static MiroLorMidlet start(String device) {
		Headless.main(new String[] {"--device", device, "--appclassloader", "system", "MiroLor.MiroLorMidlet"});
		// The cast holds only if the launch has made this MIDlet the current one.
		return (MiroLorMidlet) MIDletBridge.getCurrentMIDlet();
	}

	// Waits for the screen of the given class to be shown.
	private static Displayable await(MiroLorMidlet midlet, Class<?> screen) throws InterruptedException {
		// Polls up to 100 times, 50 ms apart, which is about five seconds, then fails with the
		// class name.
		for (int tries = 0; tries < 100; ++tries) {
			Displayable current = Display.getDisplay(midlet).getCurrent();
			if (screen.isInstance(current)) {
				return current;
			}
			Thread.sleep(50);
		}
		throw new AssertionError(screen.getSimpleName() + " not shown");
	}

	private static MenuCanvas menu(String device) throws InterruptedException {
		MiroLorMidlet midlet = start(device);
		SplashCanvas splash = (SplashCanvas) await(midlet, SplashCanvas.class);
		// FIRE skips the splash wait, so the menu is shown without the three-second delay.
		splash.keyPressed(splash.getKeyCode(Canvas.FIRE));
		return (MenuCanvas) await(midlet, MenuCanvas.class);
	}

	private static void press(MenuCanvas canvas, int action) {
		canvas.keyPressed(canvas.getKeyCode(action));
	}

	// The entry drawn in gold, found from the top row of gold pixels in the painted menu, given the
	// y of entry 0 and the row height; the display has 65536 colours, so gold is matched loosely.
	private static int goldEntry(MenuCanvas menu, int top, int lineHeight) {
		Image screen = Image.createImage(menu.getWidth(), menu.getHeight());
		// Paints into an offscreen image so that the pixels can be read back.
		menu.paint(screen.getGraphics());
		int[] pixels = new int[menu.getWidth() * menu.getHeight()];
		screen.getRGB(pixels, 0, menu.getWidth(), 0, 0, menu.getWidth(), menu.getHeight());
		for (int i = 0; i < pixels.length; ++i) {
			int red = (pixels[i] >> 16) & 255, green = (pixels[i] >> 8) & 255, blue = pixels[i] & 255;
			if (red > 224 && green > 184 && green < 232 && blue < 40) {
				// Pixels are scanned row by row, so i / width gives the first gold row's y. For
				// example, with top 23 and row height 18, a first gold row at y 185 gives (185 -
				// 23) / 18 = 9. floorDiv sends rows above top to negative entries, and -1 below
				// means no gold pixel was found.
				return Math.floorDiv(i / menu.getWidth() - top, lineHeight);
			}
		}
		return -1;
	}

	@Test
	public void splashLeadsToMenuOnKeyOrAfterThreeSeconds() throws InterruptedException {
		menu(SMALL);
		// A second launch watches the splash time out with no key pressed.
		MiroLorMidlet midlet = start(SMALL);
		await(midlet, SplashCanvas.class);
		// At 2.5 s the splash must still be shown, and await then allows up to five more seconds
		// for the menu.
		Thread.sleep(2500);
		assertTrue(Display.getDisplay(midlet).getCurrent() instanceof SplashCanvas);
		await(midlet, MenuCanvas.class);
	}

	@Test
	public void menuWrapsAndDrawsHighlightInGold() throws InterruptedException {
		MenuCanvas menu = menu(SMALL);
		// UP from entry 0 wraps around to the last entry, 9.
		press(menu, Canvas.UP);
		assertEquals(9, goldEntry(menu, 23, 18));
		press(menu, Canvas.DOWN);
		assertEquals(0, goldEntry(menu, 23, 18));
	}

	@Test
	public void startGameShowsTheSameBoard() throws InterruptedException {
		MenuCanvas menu = menu(SMALL);
		press(menu, Canvas.FIRE);
		MiroLorMidlet midlet = (MiroLorMidlet) MIDletBridge.getCurrentMIDlet();
		Displayable board = await(midlet, BoardCanvas.class);
		// A second FIRE on the menu must not replace the board that is already shown.
		press(menu, Canvas.FIRE);
		Thread.sleep(500);
		assertSame(board, Display.getDisplay(midlet).getCurrent());
	}

	@Test
	public void portalEntriesRequestTheirOwnUrls() throws InterruptedException {
		final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				messages.add(text);
			}
		});
		// Set before the menu is made, so the last listed URL comes from it.
		MenuCanvas.siteUrl = "http://site.test.example";
		MenuCanvas menu = menu(SMALL);
		String[] urls = {"http://games-more.portal.example", "http://games-chat.portal.example",
				"http://games-music.portal.example", "http://games-18.portal.example",
				"http://friends.portal.example", "http://site.portal.example",
				"http://voting.portal.example", "http://site.test.example"};
		for (int entry = 0; entry < urls.length; ++entry) {
			// The menu opens on entry 0, so the first DOWN selects entry 1. The loop therefore
			// covers entries 1 to 8 in order.
			press(menu, Canvas.DOWN);
			press(menu, Canvas.FIRE);
			String expected = "MIDlet requests that the device handle the following URL: " + urls[entry];
			for (int tries = 0; tries < 100 && !messages.contains(expected); ++tries) {
				Thread.sleep(20);
			}
			assertTrue(expected, messages.contains(expected));
		}
		// Exactly one message per entry, so no entry requested an extra URL.
		assertEquals(urls.length, messages.size());
	}

	@Test
	public void quitEndsTheMidlet() throws InterruptedException {
		MenuCanvas menu = menu(SMALL);
		MiroLorMidlet midlet = (MiroLorMidlet) MIDletBridge.getCurrentMIDlet();
		// UP wraps to entry 9, and FIRE on it must end the MIDlet so that the bridge no longer
		// holds it.
		press(menu, Canvas.UP);
		press(menu, Canvas.FIRE);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void bridgeSendsUntilReset() {
		PrintStream out = System.out;
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		// Auto-flush keeps each printed line in the buffer before the stream is restored.
		System.setOut(new PrintStream(sent, true));
		try {
			Bridge bridge = new Bridge();
			bridge.notify("first");
			bridge.reset();
			bridge.notify("second");
		} finally {
			System.setOut(out);
		}
		// Only the message before reset is printed.
		assertEquals("first" + System.lineSeparator(), sent.toString());
	}

	// The 176-px layout (entry 0 from y 23, rows 18 apart) is read by the test of the wrap.
	@Test
	public void menuLayoutOnLargeScreen() throws InterruptedException {
		MenuCanvas large = menu(LARGE);
		// The large device description gives a 240-pixel-wide canvas, with entry 0 at y 40 and
		// rows 25 apart.
		assertEquals(240, large.getWidth());
		assertEquals(0, goldEntry(large, 40, 25));
		press(large, Canvas.DOWN);
		assertEquals(1, goldEntry(large, 40, 25));
	}
}
