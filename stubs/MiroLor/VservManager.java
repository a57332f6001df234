package MiroLor;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the end-of-app ad service, which is not rebuilt here. It shows no ad: showAtEnd()
 * only ends the MIDlet, as the service does once its ad has been shown.
 */
public class VservManager {

	private final MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
