/*
 * Drives FloatWindowService under Robolectric. A start request builds the dot window and the menu
 * window from stored preferences. Timers poll device state, and the handler redraws the toggle
 * icons, so tests sleep in real time and then drain the main looper. Other tests tap menu entries
 * and check the device settings, icons, toasts and started activities that follow. Destroying the
 * service must remove its windows, stop the timers and release its camera.
 */
package smart.dev.assitivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences(Globalvaliable.MyPREFERENCES,
			Context.MODE_PRIVATE);

	@Before
	public void deviceState() {
		// settings every phone has, which the polling timers read
		Settings.System.putString(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, "0");
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}

	private ServiceController<FloatWindowService> controller;

	private FloatWindowService start() {
		// Creation is followed by a start request, as startService would deliver, since the
		// windows are expected only once a command arrives.
		controller = Robolectric.buildService(FloatWindowService.class).create().startCommand(0, 1);
		return controller.get();
	}

	/** Stops the service, as MainActivity does, so that its windows go before the next test. */
	@After
	public void stop() {
		// A test may destroy the service itself and clear controller, so a second destroy is
		// skipped.
		if (controller != null) {
			controller.destroy();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the 300 ms timers fire and the handler take their messages. */
	private static void settle() throws InterruptedException {
		// 450 ms of real time is more than one 300 ms period, so each timer has fired at least
		// once before the looper is drained.
		Thread.sleep(450);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int drawn(View view) {
		// The resource id each icon was inflated from, so assertions compare against R.drawable
		// ids.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void dotAndMenuShowTheStoredSettings() throws Exception {
		ComponentName notes = Apps.install("com.example.notes", "Notes");
		prefs.edit().putString(Globalvaliable.ICON, "5").putString(Globalvaliable.BACKGROUND, "3")
				.putBoolean(Globalvaliable.ENABLE_LAYOUT_2, false).putBoolean(Globalvaliable.ENABLE_TEXT, false)
				.putString(Globalvaliable.LAYOUT_1, notes.getPackageName() + ":" + notes.getClassName()).commit();
		FloatWindowService service = start();

		assertEquals(R.drawable.theme_2, drawn(service.button_dot));
		assertEquals(R.drawable.bg_3, drawn(service.back_touch1));
		assertEquals(R.drawable.bg_3, drawn(service.back_touch3));
		assertEquals(View.VISIBLE, service.back_touch1.getVisibility());
		assertEquals(View.GONE, service.back_touch2.getVisibility());
		assertEquals(View.GONE, service.tv1.getVisibility());
		assertEquals("Notes", service.tv19.getText().toString());
		assertNotEquals(R.drawable.ic_app_slot, drawn(service.img_19));
		assertEquals(R.drawable.ic_app_slot, drawn(service.img_20));
	}

	@Test
	public void tappingTheDotOpensTheMenuAndATapOutsideClosesIt() throws Exception {
		FloatWindowService service = start();
		// The menu is the root of the labels' window; it starts hidden until the dot is tapped.
		View menu = service.tv1.getRootView();
		assertEquals(View.GONE, menu.getVisibility());

		service.button_dot.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals(View.GONE, service.float_window_small.getVisibility());

		// A tap on the menu's root, outside any entry, closes it and brings the small dot back.
		menu.performClick();
		settle();
		assertEquals(View.GONE, menu.getVisibility());
		assertEquals(View.VISIBLE, service.float_window_small.getVisibility());

		// a second start request replaces the windows
		controller.startCommand(0, 2);
		// A second start request must replace the dot and menu windows, leaving two rather than
		// four.
		assertEquals(2, windowViews().size());
		// Unlike the other service, the camera here is an instance field, so it is read by
		// reflection.
		Camera camera = ReflectionHelpers.getField(service, "camera");

		// stopping the service takes both its windows, its polling timers and the camera away
		controller.destroy();
		controller = null;
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(windowViews().isEmpty());
		assertTrue(shadowOf(camera).isReleased());
		int wifiIcon = drawn(service.wifi_img);
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// Flipping Wi-Fi after destroy and waiting a timer period must leave the icon as it was,
		// which shows the polling timers were cancelled.
		wifi.setWifiEnabled(!wifi.isWifiEnabled());
		settle();
		assertEquals(wifiIcon, drawn(service.wifi_img));
	}

	@Test
	public void draggingTheDotMovesItsWindowAndItDimsWhenIdle() throws Exception {
		FloatWindowService service = start();
		long now = SystemClock.uptimeMillis();
		// The window is expected to centre the dot on the finger less a fixed 25 px. A 60 px dot
		// moved to (300, 500) gives x 270 and y 445.
		service.button_dot.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		service.button_dot.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 300, 500, 0));
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.float_window_small.getLayoutParams();
		assertEquals(300 - service.button_dot.getMeasuredWidth() / 2, params.x);
		assertEquals(500 - service.button_dot.getMeasuredHeight() / 2 - 25, params.y);

		// After about 4.6 s without a touch the dot is expected to fade to 30% opacity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4600));
		assertEquals(0.3f, service.button_dot.getAlpha(), 0.001f);
	}

	@Test
	public void togglesChangeTheDeviceStateAndTheirIcons() throws Exception {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		wifi.setWifiEnabled(true);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		FloatWindowService service = start();
		// isFlashOn is static and may be left set by an earlier test, so the toggle is checked
		// relative to it.
		boolean flashWasOn = FloatWindowService.isFlashOn;
		settle();
		assertEquals(R.drawable.ic_wifi_white_48dp, drawn(service.wifi_img));
		assertEquals(R.drawable.ic_bell_white_48dp, drawn(service.ring_img));

		service.wifi_layout.performClick();
		service.ring_layout.performClick();
		service.bluetooth_layout.performClick();
		service.airplane_layout.performClick();
		service.rotation_layout.performClick();
		service.brightness_layout.performClick();
		service.flash_layout.performClick();
		settle();

		assertFalse(wifi.isWifiEnabled());
		assertEquals(R.drawable.ic_wifi_grey600_48dp, drawn(service.wifi_img));
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		assertEquals(R.drawable.ic_vibrate_white_48dp, drawn(service.ring_img));
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(R.drawable.ic_bluetooth_white_48dp, drawn(service.bluetooth_img));
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0));
		assertEquals(R.drawable.ic_airplane_white_48dp, drawn(service.airplane_img));
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
		assertEquals(R.drawable.rotation_enable, drawn(service.rotation_img));
		assertEquals(10, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
		assertEquals(R.drawable.brightness_low, drawn(service.brightness_img));
		assertEquals(!flashWasOn, FloatWindowService.isFlashOn);
		assertEquals(flashWasOn ? R.drawable.flash_disable_selecter : R.drawable.flash_enable_selecter,
				drawn(service.flash_img));

		// the next taps go on round the ringer and brightness cycles
		service.ring_layout.performClick();
		service.brightness_layout.performClick();
		settle();
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertEquals(R.drawable.ic_bell_grey600_48dp, drawn(service.ring_img));
		assertEquals(127, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));

		// A long press opens the Wi-Fi settings instead of toggling.
		service.wifi_layout.performLongClick();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted().getAction());
	}

	@Test
	public void shortcutsOpenTheirScreens() throws Exception {
		FloatWindowService service = start();
		service.gps_layout.performClick();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
		service.home_layout.performClick();
		assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
		service.camera_layout.performClick();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStarted().getAction());
		service.message_layout.performClick();
		assertEquals("vnd.android-dir/mms-sms", nextStarted().getType());
		service.call_layout.performClick();
		assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
		service.setting_layout.performClick();
		assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());
		// mobile data can't be switched from an app since version 5: the settings open instead
		service.connectivity_layout.performClick();
		assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());
		service.recent_layout.performClick();
		// Recent apps is expected to start no activity.
		assertNull(nextStarted());

		ComponentName admin = new ComponentName(app, MyAdminReceiver.class);
		service.shutdown_layout.performClick();
		Intent request = nextStarted();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
		assertEquals(admin, request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

		// With MyAdminReceiver active, the same tap locks the screen and asks for nothing.
		shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
		service.shutdown_layout.performClick();
		assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
		assertNull(nextStarted());
	}

	@Test
	public void cleanKillsOtherAppsAndToastsTheMemoryFreed() throws Exception {
		ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.availMem = 800L * 1024 * 1024;
		shadowOf(activityManager).setMemoryInfo(memory);
		ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(
				"com.example.game", 1234, new String[] { "com.example.game" });
		shadowOf(activityManager).setProcesses(Collections.singletonList(other));
		FloatWindowService service = start();

		memory.availMem = 850L * 1024 * 1024;
		shadowOf(activityManager).setMemoryInfo(memory);
		service.clean_layout.performClick();
		assertEquals("com.example.game", shadowOf(activityManager).getBackgroundPackage());
		assertEquals("Clean 50 MB", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchPanelOpensTheChosenEngineAndGoesAway() throws Exception {
		FloatWindowService service = start();
		((View) service.search_img.getParent()).performClick();
		View panel = searchPanel();
		panel.findViewById(R.id.searchmenu_googlebutton).performClick();
		((EditText) panel.findViewById(R.id.searchmenu_searchingbody)).setText("rain today");
		panel.findViewById(R.id.searchmenu_okbutton).performClick();
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString(), view.getDataString().startsWith("http://www.google.com/"));
		// The typed text is expected at the end of the Google URL with its space encoded as %20.
		assertTrue(view.getDataString(), view.getDataString().endsWith("#q=rain%20today"));
		settle();
		// After a search the panel must leave the window manager.
		assertNull(searchPanel());

		((View) service.search_img.getParent()).performClick();
		panel = searchPanel();
		panel.findViewById(R.id.searchmenu_bingbutton).performClick();
		panel.findViewById(R.id.searchmenu_okbutton).performClick();
		// With no text typed, Bing opens at its bare address.
		assertEquals("http://www.bing.com", nextStarted().getDataString());
		settle();
	}

	private static List<View> windowViews() {
		WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		// Every view currently added through the shadow window manager, one per overlay window.
		return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
	}

	private static View searchPanel() {
		for (View view : windowViews()) {
			// The search panel is the only window holding the search OK button; none means it is
			// closed.
			if (view.findViewById(R.id.searchmenu_okbutton) != null) {
				return view;
			}
		}
		return null;
	}

	@Test
	public void aStoredSlotLaunchesItsApp() throws Exception {
		ComponentName maps = Apps.install("com.example.maps", "Maps");
		prefs.edit().putString(Globalvaliable.LAYOUT_9, maps.getPackageName() + ":" + maps.getClassName()).commit();
		FloatWindowService service = start();
		service.layout_27.performClick();
		assertEquals(maps, nextStarted().getComponent());
	}
}
