package MiroLor;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game screen shown by Start Game: an empty board grid on a cleared full screen.
 */
public final class BoardCanvas extends Canvas {

	private static final int CELLS = 8;

	public BoardCanvas() {
		setFullScreenMode(true);
	}

	protected final void paint(Graphics g) {
		int width = getWidth();
		int height = getHeight();
		g.setColor(0); //black
		g.fillRect(0, 0, width, height);
		int cell = Math.min(width, height) / CELLS;
		int left = (width - cell * CELLS) / 2;
		int top = (height - cell * CELLS) / 2;
		g.setColor(16777215); //white
		for (int line = 0; line <= CELLS; ++line) {
			g.drawLine(left + line * cell, top, left + line * cell, top + cell * CELLS);
			g.drawLine(left, top + line * cell, left + cell * CELLS, top + line * cell);
		}
	}
}
