/*
 * Holds the shared-preference file name and key strings used by the settings screens, plus other
 * static string values; only the fields marked final are fixed, the rest can be reassigned at run
 * time by any class.
 */
package smart.dev.assitivetouch;

public class Globalvaliable {

	public static String progress = "progress";
	public static String check = "";
	public static String LAYOUT_1 = "layout_1";
	public static String LAYOUT_2 = "layout_2";
	public static String LAYOUT_3 = "layout_3";
	public static String LAYOUT_4 = "layout_4";
	public static String LAYOUT_5 = "layout_5";
	public static String LAYOUT_6 = "layout_6";
	public static String LAYOUT_7 = "layout_7";
	public static String LAYOUT_8 = "layout_8";
	public static String LAYOUT_9 = "layout_9";
	public static String  WIDTH = "WIDTH";
	public static final String MyPREFERENCES = "MyPreferences";
	public static final String ENABLE_LAYOUT_1 = "check1";
	public static final String ENABLE_LAYOUT_2 = "check2";
	public static final String ENABLE_LAYOUT_3 = "check3";
	public static final String ENABLE_TEXT = "text";
	public static final String ICON="icon";
	/**
	 * The stored key text is "backgroud"; changing it would leave previously saved backgrounds
	 * under the old key.
	 */
	public static final String BACKGROUND="backgroud";
	
}
