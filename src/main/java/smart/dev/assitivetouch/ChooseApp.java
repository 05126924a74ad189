/*
 * Shows each launchable activity as a labelled list. A tap saves the chosen activity under
 * "layout_" plus Globalvaliable.check, reopens SettingChoose_app and closes this screen. Labels
 * are built from apps in the same order, so a row's position indexes both.
 */
package smart.dev.assitivetouch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the launchable apps. A tap stores the app as "package:activity" for the slot that
 * SettingChoose_app put in Globalvaliable.check, then goes back there to show it.
 */
public class ChooseApp extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Kept in the adapter's order, so onItemClick can turn a row position straight into its
	 * ResolveInfo.
	 */
	List<ResolveInfo> apps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_app);
		PackageManager packageManager = getPackageManager();
		// Querying here also refreshes MemoryCache's kept list, so later lookups by activity name
		// see every app installed up to now.
		apps = MemoryCache.queryLaunchables(packageManager);
		List<String> labels = new ArrayList<String>();
		for (ResolveInfo ri : apps) {
			labels.add(ri.loadLabel(packageManager).toString());
		}
		ListView listApp = (ListView) findViewById(R.id.list_app);
		listApp.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
		listApp.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ResolveInfo ri = apps.get(position);
		SharedPreferences.Editor editor = getSharedPreferences(Globalvaliable.MyPREFERENCES,
				Context.MODE_PRIVATE).edit();
		// The value is "package:activity", for example "com.example.notes:com.example.notes.Main";
		// if check is 3 the key is "layout_3".
		editor.putString("layout_" + Globalvaliable.check,
				ri.activityInfo.packageName + ":" + ri.activityInfo.name);
		// commit writes synchronously, so SettingChoose_app, started on the next line, already
		// reads the new value.
		editor.commit();
		startActivity(new Intent(this, SettingChoose_app.class));
		// Dropping this screen means Back from the settings screen does not return to the list.
		finish();
	}
}
