package smart.dev.assitivetouch;

public class Util {

	/**
	 * True for null or "", which is how an unset slot reads from the preferences.
	 */
	public static boolean isStringNull(String s) {
		return s == null || s.length() == 0;
	}
}
