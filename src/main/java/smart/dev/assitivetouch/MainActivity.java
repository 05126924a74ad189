/*
 * Wires the main screen's buttons to start or stop FloatWindowService and AssistiveTouchService
 * and to open Icon_setting, Backgroud_dot and SettingChoose_app. It also binds four check boxes to
 * boolean preferences. Each box carries its preference key as its tag, so one shared listener can
 * write whichever box changed.
 */
package smart.dev.assitivetouch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * The app's start: starts and stops the two overlay services, opens the three settings screens,
 * and keeps the flags the services read when they start.
 */
public class MainActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Opened once in onCreate before any initCheck call; both initCheck and onCheckedChanged read
	 * and write through it.
	 */
	SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		sharedPreferences = getSharedPreferences(Globalvaliable.MyPREFERENCES, Context.MODE_PRIVATE);
		findViewById(R.id.start_float).setOnClickListener(this);
		findViewById(R.id.start_touch).setOnClickListener(this);
		findViewById(R.id.stop_services).setOnClickListener(this);
		findViewById(R.id.open_icon).setOnClickListener(this);
		findViewById(R.id.open_background).setOnClickListener(this);
		findViewById(R.id.open_apps).setOnClickListener(this);
		// Unset flags show as FloatWindowService reads them: every row and the labels shown.
		initCheck(R.id.check1, Globalvaliable.ENABLE_LAYOUT_1);
		initCheck(R.id.check2, Globalvaliable.ENABLE_LAYOUT_2);
		initCheck(R.id.check3, Globalvaliable.ENABLE_LAYOUT_3);
		initCheck(R.id.check_text, Globalvaliable.ENABLE_TEXT);
	}

	private void initCheck(int id, String key) {
		CheckBox checkBox = (CheckBox) findViewById(id);
		checkBox.setTag(key);
		// A missing key reads as true, so a fresh install shows every box ticked.
		checkBox.setChecked(sharedPreferences.getBoolean(key, true));
		// The listener is attached only after the stored value is set, so restoring the box does
		// not write the same value straight back.
		checkBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The tag set in initCheck names the key. commit writes at once, so a service started
		// right after reads the new flag.
		sharedPreferences.edit().putBoolean((String) buttonView.getTag(), isChecked).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_float:
			startService(new Intent(this, FloatWindowService.class));
			break;
		case R.id.start_touch:
			startService(new Intent(this, AssistiveTouchService.class));
			break;
		// Both services are stopped whichever of them was started; stopping one that is not
		// running does nothing.
		case R.id.stop_services:
			stopService(new Intent(this, FloatWindowService.class));
			stopService(new Intent(this, AssistiveTouchService.class));
			break;
		case R.id.open_icon:
			startActivity(new Intent(this, Icon_setting.class));
			break;
		case R.id.open_background:
			startActivity(new Intent(this, Backgroud_dot.class));
			break;
		case R.id.open_apps:
			startActivity(new Intent(this, SettingChoose_app.class));
			break;
		}
	}
}
