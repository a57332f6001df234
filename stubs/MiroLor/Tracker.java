package MiroLor;

/**
 * Stand-in for the tracking service that Bridge reports to, which is not rebuilt here. While
 * active, send() prints the text it holds on one line of standard output.
 */
public class Tracker {

	private static String text;
	private static boolean active = true;

	public static void setText(String data) {
		text = data;
	}

	public static void send() {
		if (active) {
			System.out.println(text);
		}
	}

	public static void setActive(boolean isActive) {
		active = isActive;
	}
}
