package smart.dev.assitivetouch;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;

public class SystemsUtils {

	public static DisplayMetrics getScreenSize(Context context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics;
	}

	/**
	 * The system's status_bar_height in px, or 0 where the system has none.
	 */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static void goHome(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Asks the system for its shutdown confirmation, which only a system app is let through.
	 */
	public static void shutDown(Context context) {
		Intent intent = new Intent("android.intent.action.ACTION_REQUEST_SHUTDOWN");
		intent.putExtra("android.intent.extra.KEY_CONFIRM", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Captures the screen with the device's screencap into /sdcard/''/<name>.png and returns the
	 * name, which showScreenshot reads back. A failed capture leaves no file there.
	 */
	public static String takeScreenShot(Context context) {
		String name = String.valueOf(System.currentTimeMillis());
		File folder = new File("/sdcard/''/");
		folder.mkdirs();
		try {
			Process process = Runtime.getRuntime().exec(
					new String[] { "screencap", "-p", new File(folder, name + ".png").getPath() });
			process.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}
}
