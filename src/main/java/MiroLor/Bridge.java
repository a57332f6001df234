/*
 * Passes text to Tracker and sends it, or switches Tracker off.
 */
package MiroLor;

public class Bridge {

	public void notify(String data) {
		Tracker.setText(data);
		Tracker.send();
	}

	public void reset() {
		Tracker.setActive(false);
	}

	Bridge() {
	}
}
