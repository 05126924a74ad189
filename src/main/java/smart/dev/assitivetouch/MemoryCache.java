package smart.dev.assitivetouch;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class MemoryCache {

	private static List<ResolveInfo> launchables;

	/**
	 * The launchable (MAIN/LAUNCHER) activity with this class name, or null. The list is queried
	 * once and kept in memory; a name it lacks, such as an app installed since, queries it again.
	 */
	public static ResolveInfo getResolveInfoFromActivityName(PackageManager packageManager,
			String activityName) {
		ResolveInfo found = find(activityName);
		if (found == null) {
			queryLaunchables(packageManager);
			found = find(activityName);
		}
		return found;
	}

	/**
	 * Queries the launchable activities afresh, keeps them for the lookups above and returns them.
	 */
	public static List<ResolveInfo> queryLaunchables(PackageManager packageManager) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		launchables = packageManager.queryIntentActivities(intent, 0);
		return launchables;
	}

	private static ResolveInfo find(String activityName) {
		if (launchables != null) {
			for (ResolveInfo ri : launchables) {
				if (ri.activityInfo.name.equals(activityName)) {
					return ri;
				}
			}
		}
		return null;
	}
}
