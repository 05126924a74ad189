package smart.dev.assitivetouch;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

/** Installs a launchable app on the test device, as a user's phone has them. */
class Apps {

	static ComponentName install(String packageName, String label) throws Exception {
		PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
		ComponentName component = new ComponentName(packageName, packageName + ".Main");
		ActivityInfo activity = shadowOf(packageManager).addActivityIfNotPresent(component);
		activity.nonLocalizedLabel = label;
		activity.applicationInfo.nonLocalizedLabel = label;
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(packageManager).addIntentFilterForActivity(component, launcher);
		return component;
	}
}
