/*
 * Drives AssistiveTouchService under Robolectric. Each test stores preferences or device state
 * first, then creates the service, taps the dot to open its popup panel and checks views,
 * settings, broadcasts and started activities. Static state on the service, such as the camera and
 * the torch flag, survives between tests, so some assertions compare with the value read at start.
 * After each test the panel is dismissed and the service destroyed.
 */
package smart.dev.assitivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AssistiveTouchServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences(Globalvaliable.MyPREFERENCES,
			Context.MODE_PRIVATE);
	/**
	 * Set by start and used by stop, so every test must call start before it ends.
	 */
	private ServiceController<AssistiveTouchService> controller;

	private AssistiveTouchService start() {
		controller = Robolectric.buildService(AssistiveTouchService.class).create();
		// Runs whatever creation posted to the main looper, so the dot's view is in place before
		// the test touches it.
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	@After
	public void stop() {
		PopupWindow panel = shadowOf(app).getLatestPopupWindow();
		if (panel != null) {
			panel.dismiss();
			// the dot slides back before its window goes
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		}
		// The trailing idle lets work posted on destroy finish before the next test builds a new
		// service.
		controller.destroy();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int drawn(View view) {
		// The resource id the background was inflated from, which the tests compare with
		// R.drawable ids.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** Taps the dot, which opens the panel, and gives it back. */
	private PopupWindow openPanel(AssistiveTouchService service) {
		// The dot's root view is the overlay window's view and takes the click.
		service.img_dot.getRootView().performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The shadow application records the last PopupWindow shown, which is the panel opened
		// here.
		return shadowOf(app).getLatestPopupWindow();
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void draggingTheDotMovesItAndReleasingSnapsItToTheNearestEdge() {
		AssistiveTouchService service = start();
		View dot = service.img_dot.getRootView();
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) dot.getLayoutParams();
		int screenWidth = SystemsUtils.getScreenSize(app).widthPixels;
		int screenHeight = SystemsUtils.getScreenSize(app).heightPixels;
		long now = SystemClock.uptimeMillis();

		dot.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		dot.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, screenWidth - 40, screenHeight / 2, 0));
		assertEquals(screenWidth - 40 - dot.getMeasuredWidth() / 2, params.x);
		assertEquals(screenHeight / 2 - dot.getMeasuredHeight() / 2 - SystemsUtils.getStatusBarHeight(app), params.y);

		dot.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, screenWidth - 40, screenHeight / 2, 0));
		// Looper time for the snap to finish before the final position is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(screenWidth - dot.getMeasuredWidth(), params.x);
		assertEquals(screenHeight / 2 - dot.getMeasuredHeight() / 2 - SystemsUtils.getStatusBarHeight(app), params.y);
	}

	@Test
	public void tappingTheDotOpensThePanelWithTheStoredBackgroundAndApps() throws Exception {
		ComponentName notes = Apps.install("com.example.notes", "Notes");
		prefs.edit().putString(Globalvaliable.BACKGROUND, "12")
				.putString(Globalvaliable.LAYOUT_1, notes.getPackageName() + ":" + notes.getClassName()).commit();
		AssistiveTouchService service = start();
		PopupWindow panel = openPanel(service);

		assertTrue(panel.isShowing());
		// The panel is square at three quarters of the screen width, truncated; a 320 px screen
		// gives 240.
		int side = (int) (SystemsUtils.getScreenSize(app).widthPixels * 0.75);
		assertEquals(side, panel.getWidth());
		assertEquals(side, panel.getHeight());
		assertEquals(R.drawable.bg_12, drawn(service.back_touch1));
		assertEquals(R.drawable.bg_12, drawn(service.back_touch2));
		assertEquals("Notes", service.tv10.getText().toString());
		// Anything other than the empty-slot picture means the app's own icon was loaded.
		assertNotEquals(R.drawable.ic_app_slot, drawn(service.img_10));
		// labels show only when "text" is set
		assertEquals(View.GONE, service.tv10.getVisibility());
	}

	@Test
	public void slotsAfterAnEmptyOrUninstalledOneStillLoadAndLaunch() throws Exception {
		ComponentName notes = Apps.install("com.example.notes", "Notes");
		prefs.edit().putString(Globalvaliable.LAYOUT_2, "com.example.gone:com.example.gone.Main")
				.putString(Globalvaliable.LAYOUT_3, notes.getPackageName() + ":" + notes.getClassName()).commit();
		AssistiveTouchService service = start();
		openPanel(service);

		assertEquals("Notes", service.tv12.getText().toString());
		assertNotEquals(R.drawable.ic_app_slot, drawn(service.img_12));
		service.layout_12.performClick();
		assertEquals(notes, nextStarted().getComponent());
	}

	@Test
	public void theTorchTurnsOnAgainAfterBeingTurnedOffAndStoppingFreesTheCamera() {
		AssistiveTouchService service = start();
		openPanel(service);
		service.flash.performClick();
		service.flash.performClick();
		service.flash.performClick();
		Camera held = AssistiveTouchService.camera;
		assertTrue(AssistiveTouchService.isFlashOn);
		assertFalse(shadowOf(held).isReleased());
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, held.getParameters().getFlashMode());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		controller.destroy();
		assertTrue(shadowOf(held).isReleased());
		assertFalse(AssistiveTouchService.isFlashOn);
		// the next start takes the camera again
		start();
		// A fresh start must open a new Camera rather than keep the released one.
		assertNotEquals(held, AssistiveTouchService.camera);
	}

	@Test
	public void panelActionsChangeTheDeviceAndOpenTheirScreens() throws Exception {
		ComponentName maps = Apps.install("com.example.maps", "Maps");
		prefs.edit().putString(Globalvaliable.LAYOUT_1, maps.getPackageName() + ":" + maps.getClassName()).commit();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "network");
		ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.availMem = 700L * 1024 * 1024;
		shadowOf(activityManager).setMemoryInfo(memory);
		AssistiveTouchService service = start();
		boolean flashWasOn = AssistiveTouchService.isFlashOn;
		PopupWindow panel = openPanel(service);

		service.wifi_layout.performClick();
		assertFalse(wifi.isWifiEnabled());
		assertEquals(R.drawable.wifi_disable, drawn(service.wifi_layout_img));
		// A toggle is expected to close the panel as well as change the device.
		assertFalse(panel.isShowing());

		service.rotation.performClick();
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
		assertEquals(R.drawable.rotation_enable, drawn(service.rotation_img));
		service.rotation.performClick();
		assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1));
		assertEquals(R.drawable.rotation_disable, drawn(service.rotation_img));

		service.flash.performClick();
		// isFlashOn is static and may carry over from another test, so the tap is checked against
		// the value read before opening the panel.
		assertEquals(!flashWasOn, AssistiveTouchService.isFlashOn);
		assertEquals(flashWasOn ? R.drawable.flash_disable_selecter : R.drawable.flash_enable_selecter,
				drawn(service.flash_img));

		service.gps.performClick();
		// GPS is expected to broadcast to the system settings widget rather than set the setting
		// itself; the latest broadcast is the one checked.
		Intent poke = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("com.android.settings.widget.SettingsAppWidgetProvider", poke.getComponent().getClassName());
		assertEquals("3", poke.getDataString());

		memory.availMem = 720L * 1024 * 1024;
		shadowOf(activityManager).setMemoryInfo(memory);
		service.brightness.performClick();
		// Free memory rose from 700 to 720 MB between start and the tap, and the toast reports the
		// 20 MB difference.
		assertEquals("Clean 20 MB", ShadowToast.getTextOfLatestToast());

		service.home.performClick();
		assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
		service.shutdown.performClick();
		// With no active device admin, shutdown asks the user to make MyAdminReceiver one.
		Intent request = nextStarted();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
		assertEquals(new ComponentName(app, MyAdminReceiver.class),
				request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
		service.layout_10.performClick();
		// layout_10 is slot 1, set to Maps above.
		assertEquals(maps, nextStarted().getComponent());
	}

	@Test
	public void screenshotShowsTheCaptureAndClosesAfterThreeSeconds() throws Exception {
		AssistiveTouchService service = start();
		PopupWindow panel = openPanel(service);
		service.screenshot.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(panel.isShowing());

		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog preview = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(preview.isShowing());
		ImageView shot = (ImageView) preview.getWindow().findViewById(R.id.screenshot);
		// the size that stubs/screencap writes
		assertEquals(36, ((BitmapDrawable) shot.getDrawable()).getBitmap().getWidth());
		assertEquals(64, ((BitmapDrawable) shot.getDrawable()).getBitmap().getHeight());

		Thread.sleep(3100);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(preview.isShowing());
	}
}
