/*
 * Registers a package with Robolectric's shadow package manager and gives it a label and an icon.
 * It adds one activity, packageName + ".Main", with a MAIN/LAUNCHER filter, so
 * MemoryCache.queryLaunchables returns it. Tests store the returned component as "package:class"
 * in a slot.
 */
package smart.dev.assitivetouch;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.robolectric.RuntimeEnvironment;

/** Installs a launchable app on the test device, as a user's phone has them. */
class Apps {

	static ComponentName install(String packageName, String label) throws Exception {
		PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo app = new PackageInfo();
		app.packageName = packageName;
		app.applicationInfo = new ApplicationInfo();
		app.applicationInfo.packageName = packageName;
		// Both the application and the activity carry the label, so loadLabel yields it whichever
		// one a lookup resolves to.
		app.applicationInfo.nonLocalizedLabel = label;
		shadowOf(packageManager).installPackage(app);
		// A plain green drawable, so a slot that loads this app's icon gets something other than
		// the empty-slot picture.
		shadowOf(packageManager).setApplicationIcon(packageName, new ColorDrawable(Color.GREEN));
		ComponentName component = new ComponentName(packageName, packageName + ".Main");
		ActivityInfo activity = shadowOf(packageManager).addActivityIfNotPresent(component);
		activity.nonLocalizedLabel = label;
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// Without this filter the activity is not part of a MAIN/LAUNCHER query, and no slot could
		// find it.
		shadowOf(packageManager).addIntentFilterForActivity(component, launcher);
		return component;
	}
}
