/*
 * Runs in the background and draws a draggable floating button over other apps. Tapping the button
 * expands a full-screen panel of tiles: toggles for Wi-Fi, Bluetooth, ringer, torch, rotation,
 * brightness, airplane mode and mobile data; shortcuts to system screens; a memory cleanup; a
 * search overlay; and up to nine user-chosen app launchers. onStartCommand builds both windows
 * through setbutton2view, create_float_window and create_float_windowmenu, then starts 300 ms
 * polling timers. Each timer task only reads system state and posts a message code to the
 * main-thread handler, which swaps icons and visibility. Preferences read on every start decide
 * backgrounds, the button icon, labels and the launcher slots.
 */
package smart.dev.assitivetouch;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FloatWindowService extends Service implements View.OnClickListener {

	/**
	 * Public statics filled once by initManager during onCreate, so they are null until the
	 * service has been created. power() locks the screen through mDevicePolicyManager.
	 */
	public static DevicePolicyManager mDevicePolicyManager;
	public static PowerManager mPowerManager;
	public static BluetoothAdapter mBluetoothAdapter;
	public static ConnectivityManager mConnectivityManager;
	public static WifiManager mWifiManager;
	private ActivityManager activityManager;
	/**
	 * Torch state kept by turnOnFlash and turnOffFlash and read by flash_message for the icon. It
	 * is static, so it keeps its value for any later service instance in the same process;
	 * onDestroy resets it only when a camera was still held.
	 */
	public static boolean isFlashOn = false;
	/**
	 * Set in initManager from the package manager's camera-flash feature check.
	 */
	public static boolean hasFlash = false;

	private long initMemory;
	private Message msg = new Message();

	/**
	 * Obtained in each onStartCommand. It holds float_window_small, placed by wmParams, and
	 * float_window_menu, placed by menuParams. Both the next start and onDestroy remove the views
	 * through it.
	 */
	WindowManager mWindowManager;
	/**
	 * Position of the small button window. The drag listener rewrites x and y, and
	 * float_window_menu_animation reads them to start and end the panel animation at the button.
	 */
	WindowManager.LayoutParams wmParams;
	/**
	 * Window manager for the search overlay; the handler removes the overlay through it on code
	 * -10.
	 */
	private WindowManager searchmenu_mWindowManager;
	WindowManager.LayoutParams menuParams;

	int tempx;
	int tempy;
	/**
	 * Major Android version parsed in onCreate. The connectivity tile toggles mobile data directly
	 * below 5 and opens the settings screen from 5 up.
	 */
	public int system_version;
	public int sdk_version;
	private boolean isLighOn = false;
	AudioManager mode = null;
	private LinearLayout float_window_menu;
	LinearLayout.LayoutParams parms1;
	Timer timer;
	TimerTask timerTask;
	/**
	 * Every daemon timer started by a refresh_* method. cancelPollingTimers cancels and clears
	 * them all, so repeated start requests do not stack extra pollers on the same views.
	 */
	private final List<Timer> pollingTimers = new ArrayList<Timer>();
	/**
	 * Last raw screen position recorded while the button is being dragged.
	 */
	private float touchX, touchY;
	/**
	 * Becomes false once a move strays more than 8 px from the down point. The button window only
	 * follows the finger while it is false.
	 */
	private boolean clickflag;

	LinearLayout back_touch1;
	LinearLayout back_touch2;
	LinearLayout back_touch3;
	LinearLayout wifi_layout;
	LinearLayout gps_layout;
	LinearLayout ring_layout;
	LinearLayout flash_layout;
	LinearLayout clean_layout;
	LinearLayout rotation_layout;
	LinearLayout recent_layout;
	LinearLayout shutdown_layout;
	LinearLayout home_layout;
	LinearLayout connectivity_layout;
	LinearLayout bluetooth_layout;
	LinearLayout airplane_layout;
	LinearLayout camera_layout;
	LinearLayout message_layout;
	LinearLayout call_layout;
	LinearLayout setting_layout;
	LinearLayout brightness_layout;
	/**
	 * Window that holds button_dot; it is hidden while the panel shows and visible again after it
	 * closes.
	 */
	public LinearLayout float_window_small;
	/**
	 * First bound to the panel's search tile in setbutton2view. start_searchingmenu then replaces
	 * it with the inflated search overlay, and after that every use refers to the overlay, not the
	 * tile.
	 */
	private LinearLayout search_FloatLayout;

	ImageView button_dot;
	ImageView wifi_img;
	ImageView gps_img;
	ImageView ring_img;
	ImageView flash_img;
	ImageView clean_img;
	ImageView rotation_img;
	ImageView recent_img;
	ImageView shutdown_img;
	ImageView home_img;
	ImageView connectivity_img;
	ImageView bluetooth_img;
	ImageView airplane_img;
	ImageView camera_img;
	ImageView message_img;
	ImageView call_img;
	ImageView setting_img;
	ImageView brightness_img;
	ImageView search_img;
	ImageView img_19;
	ImageView img_20;
	ImageView img_21;
	ImageView img_22;
	ImageView img_23;
	ImageView img_24;
	ImageView img_25;
	ImageView img_26;
	ImageView img_27;

	TextView tv1;
	TextView tv2;
	TextView tv3;
	TextView tv4;
	TextView tv5;
	TextView tv6;
	TextView tv7;
	TextView tv8;
	TextView tv9;
	TextView tv10;
	TextView tv11;
	TextView tv12;
	TextView tv13;
	TextView tv14;
	TextView tv15;
	TextView tv16;
	TextView tv17;
	TextView tv18;
	TextView tv19;
	TextView tv20;
	TextView tv21;
	TextView tv22;
	TextView tv23;
	TextView tv24;
	TextView tv25;
	TextView tv26;
	TextView tv27;
	LinearLayout layout_19;
	LinearLayout layout_20;
	LinearLayout layout_21;
	LinearLayout layout_22;
	LinearLayout layout_23;
	LinearLayout layout_24;
	LinearLayout layout_25;
	LinearLayout layout_26;
	LinearLayout layout_27;

	/**
	 * Instance handles set in onStartCommand and the refresh methods. onClick and the icon pollers
	 * use these rather than the static managers from initManager, so they must be assigned before
	 * the first tap or poll.
	 */
	WifiManager wifimanager;
	BluetoothAdapter bluetoothadapter;
	AudioManager audiomanager;

	PackageManager packageManager;
	Intent i;
	/**
	 * Engine chosen in the search overlay: 1, 2 or 3 for the three radio buttons. It starts at 0
	 * and keeps its value between overlays. Any value outside 1 to 3 falls to the default branch,
	 * which builds the first engine's query URL.
	 */
	private int urlflag;
	ComponentName component;

	/**
	 * Parameters of the held camera. Both torch methods return early while this or camera is null.
	 */
	private Camera.Parameters params;
	private Camera camera;

	/**
	 * The LAYOUT_1 to LAYOUT_9 preferences split on ':' into package and class name. A slot is
	 * filled only when the split gives exactly two parts. For example, "com.a:com.a.Main" fills
	 * it, while "a:b:c" or a value with no colon leaves the slot as the layout draws it.
	 */
	String[] slotParts1;
	String[] slotParts2;
	String[] slotParts3;
	String[] slotParts4;
	String[] slotParts5;
	String[] slotParts6;
	String[] slotParts7;
	String[] slotParts8;
	String[] slotParts9;
	/**
	 * Scratch split used by the layout_19 and layout_20 click branches. The other slot branches
	 * declare their own local of the same name.
	 */
	String[] slotParts;

	/**
	 * Label and icon loaded for slot 1 and shown in img_19 and tv19. The pairs up to 9 map the
	 * same way onto img_27 and tv27.
	 */
	Drawable icon1 = null;
	String appName1 = "";
	Drawable icon2 = null;
	String appName2 = "";
	Drawable icon3 = null;
	String appName3 = "";
	Drawable icon4 = null;
	String appName4 = "";
	Drawable icon5 = null;
	String appName5 = "";
	Drawable icon6 = null;
	String appName6 = "";
	Drawable icon7 = null;
	String appName7 = "";
	Drawable icon8 = null;
	String appName8 = "";
	Drawable icon9 = null;
	String appName9 = "";

	SharedPreferences sharedPreferences;
	/**
	 * The brightness tile cycles automatic, then manual 10, 127 and 255, then automatic again.
	 * brightness_message maps these exact values back to icons.
	 */
	private static final int BRIGHTNESS_LOW = 10;
	private static final int BRIGHTNESS_MID = 127;
	private static final int BRIGHTNESS_HIGH = 255;

	/**
	 * Built with the no-argument constructor while the service is constructed on the main thread,
	 * so every view change posted from timer threads lands here. Codes: 0 to 3 Wi-Fi, 5 and 6
	 * mobile data, 7 and 8 Bluetooth, 9 to 11 ringer, 12 and 13 airplane mode, 14 and 15 panel
	 * versus button, 90 and 91 torch, 92 to 95 brightness, 96 and 97 GPS, 98 and 99 rotation, 111
	 * and 112 button alpha, and -10 search overlay removal.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A code with no case falls through the switch and changes nothing.
			switch (msg.what) {
			// Disabled, enabling and disabling all show the grey Wi-Fi icon; only the fully
			// enabled state (3) shows white.
			case 0:
				wifi_img.setBackground(getApplication().getResources().getDrawable(
						R.drawable.ic_wifi_grey600_48dp));
				break;
			case 1:
				wifi_img.setBackground(getApplication().getResources().getDrawable(
						R.drawable.ic_wifi_grey600_48dp));
				break;
			case 2:
				wifi_img.setBackground(getApplication().getResources().getDrawable(
						R.drawable.ic_wifi_grey600_48dp));
				break;
			case 3:
				wifi_img.setBackground(getApplication().getResources().getDrawable(
						R.drawable.ic_wifi_white_48dp));
				break;
			case 5:
				connectivity_img.setBackground(getApplication().getResources().getDrawable(
						R.drawable.ic_swap_vertical_white_48dp));
				break;
			case 6:
				connectivity_img.setBackground(getApplication().getResources().getDrawable(
						R.drawable.ic_swap_vertical_grey600_48dp));
				break;
			case 7:
				bluetooth_img.setBackground(getApplication().getResources().getDrawable(
						R.drawable.ic_bluetooth_white_48dp));
				break;
			case 8:
				bluetooth_img.setBackground(getApplication().getResources().getDrawable(
						R.drawable.ic_bluetooth_grey600_48dp));
				break;
			case 9:
				ring_img.setBackground(getApplication().getResources().getDrawable(
						R.drawable.ic_bell_grey600_48dp));
				break;
			case 10:
				ring_img.setBackground(getApplication().getResources().getDrawable(
						R.drawable.ic_bell_white_48dp));
				break;
			case 11:
				ring_img.setBackground(getApplication().getResources().getDrawable(
						R.drawable.ic_vibrate_white_48dp));
				break;
			case 12:
				airplane_img.setBackground(getApplication().getResources().getDrawable(
						R.drawable.ic_airplane_grey600_48dp));
				break;
			case 13:
				airplane_img.setBackground(getApplication().getResources().getDrawable(
						R.drawable.ic_airplane_white_48dp));
				break;
			// Sent by float_window_menu_animation(1) before the panel animation starts, so the
			// panel is visible while it scales up.
			case 14:
				float_window_menu.setVisibility(View.VISIBLE);
				float_window_small.setVisibility(View.GONE);
				break;
			// Sent 300 ms after the close animation starts, so the shrink can play before the
			// panel is hidden and the button returns.
			case 15:
				float_window_small.setVisibility(View.VISIBLE);
				float_window_menu.setVisibility(View.GONE);
				break;
			// flash_message sends 90 while isFlashOn is false and 91 while it is true.
			case 90:
				flash_img
						.setBackground(getApplication().getResources().getDrawable(
								R.drawable.flash_disable_selecter));
				break;
			case 91:
				flash_img
						.setBackground(getApplication().getResources().getDrawable(
								R.drawable.flash_enable_selecter));
				break;
			case 92:
				brightness_img.setBackground(getApplication().getResources().getDrawable(
						R.drawable.brigthness_auto));
				break;
			case 93:
				brightness_img.setBackground(getApplication().getResources().getDrawable(
						R.drawable.brightness_low));
				break;
			case 94:
				brightness_img.setBackground(getApplication().getResources().getDrawable(
						R.drawable.brigthness_hight));
				break;
			case 95:
				brightness_img.setBackground(getApplication().getResources().getDrawable(
						R.drawable.brigthness_hight));
				break;
			case 96:
				gps_img.setBackground(getApplication().getResources().getDrawable(
						R.drawable.gps_disable_selecter));
				break;
			case 97:
				gps_img.setBackground(getApplication().getResources().getDrawable(
						R.drawable.gps_enable_selecter));
				break;
			case 98:
				rotation_img.setBackground(getApplication().getResources().getDrawable(
						R.drawable.rotation_disable));
				break;
			case 99:
				rotation_img.setBackground(getApplication().getResources().getDrawable(
						R.drawable.rotation_enable));
				break;
			// Dims the idle button. It is queued 2100 ms after each touch, 4500 ms after the
			// entrance animation and 500 ms after the panel closes.
			case 111:
				button_dot.setAlpha(0.3f);
				break;
			case 112:
				button_dot.setAlpha(1.0f);
				break;
			// Posted by the timer in movesearchingmenu 300 ms after the slide-out starts, so the
			// overlay is removed only after it has left the screen.
			case -10:
				searchmenu_mWindowManager.removeView(search_FloatLayout);
				break;
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Runs once per service instance, before any onStartCommand. initManager must come first
	 * because later code relies on the static managers and the memory baseline it sets.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		initManager();
		Log.i("system", Build.MODEL + "," + Build.VERSION.SDK + "," + Build.VERSION.RELEASE);
		// Takes the text before the first dot of the release string, so "4.4.2" gives 4 and "10"
		// gives 10. A release string that does not begin with digits would make parseInt throw
		// here.
		this.system_version = Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]);
		this.sdk_version = Build.VERSION.SDK_INT;
		Log.i("sdk", String.valueOf(this.sdk_version));
	}

	/**
	 * Sets activityManager before getAvailMemory reads it, which is why the baseline memory is
	 * taken second. It also fills the shared statics.
	 */
	public void initManager() {
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		initMemory = getAvailMemory();
		hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH);
		mode = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mDevicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
	}

	/**
	 * Opens the camera if none is held, then flips the torch according to isFlashOn. Turning the
	 * torch off releases the camera, so the next tap reopens it through getCamera.
	 */
	public void flash() {
		getCamera();
		if (isFlashOn) {
			turnOffFlash();
		} else {
			turnOnFlash();
		}
	}

	/**
	 * Polled every 300 ms by refresh_flash. The local Message shadows the field of the same name,
	 * so each poll posts a fresh message.
	 */
	public void flash_message() {
		Message msg = new Message();
		if (!isFlashOn) {
			msg.what = 90;
		} else {
			msg.what = 91;
		}
		handler.sendMessage(msg);
	}

	/**
	 * Opens the default camera only when none is held. If opening fails, for example because
	 * another app holds the camera, the RuntimeException is logged and camera stays null, so the
	 * torch methods return without acting.
	 */
	private void getCamera() {
		if (camera == null) {
			try {
				camera = Camera.open();
				params = camera.getParameters();
			} catch (RuntimeException e) {
				Log.i("Camera Error", e.getMessage());
			}
		}
	}

	/**
	 * Does nothing when the torch is already on or no camera is held, and isFlashOn is then left
	 * as it was. The parameters are re-read from the camera because a reopened camera has new
	 * ones.
	 */
	private void turnOnFlash() {
		if (!isFlashOn) {
			if (camera == null || params == null) {
				return;
			}
			params = camera.getParameters();
			params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(params);
			camera.startPreview();
			isFlashOn = true;
		}

	}

	/**
	 * Stops the preview and releases the camera, then nulls it so getCamera can reopen it later.
	 * params still holds the old object, but turnOnFlash re-reads them from the new camera before
	 * use.
	 */
	private void turnOffFlash() {
		if (isFlashOn) {
			if (camera == null || params == null) {
				return;
			}
			params = camera.getParameters();
			params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(params);
			camera.stopPreview();
			camera.release();
			camera = null;
			isFlashOn = false;
		}
	}

	/**
	 * Inflates the panel and the small button, applies preferences, and binds every view field
	 * that onClick, the handler and the pollers use, so it must run before any of them. It also
	 * grabs the camera through getCamera. It reads preferences on every call, so changes made in
	 * the app take effect on the next start request.
	 */
	public void setbutton2view() {
		LayoutInflater inflater = LayoutInflater.from(getApplication());
		getCamera();
		float_window_menu = (LinearLayout) inflater.inflate(R.layout.touchdot1, null);
		sharedPreferences = getSharedPreferences(Globalvaliable.MyPREFERENCES, MODE_PRIVATE);
		float_window_small = (LinearLayout) inflater.inflate(R.layout.float_window, null);
		// Icon key of the button, "1" when unset.
		String icon = sharedPreferences.getString(Globalvaliable.ICON, "1");
		Log.i("icon", "" + icon);


		back_touch3 = (LinearLayout) float_window_menu.findViewById(R.id.back_touch3);
		back_touch2 = (LinearLayout) float_window_menu.findViewById(R.id.back_touch2);
		back_touch1 = (LinearLayout) float_window_menu.findViewById(R.id.back_touch1);

		// Each ENABLE_LAYOUT flag defaults to true, so a section is hidden only when its
		// preference is explicitly false.
		if (!sharedPreferences.getBoolean(Globalvaliable.ENABLE_LAYOUT_3, true)) {
			back_touch3.setVisibility(View.GONE);
		}
		if (!sharedPreferences.getBoolean(Globalvaliable.ENABLE_LAYOUT_2, true)) {
			back_touch2.setVisibility(View.GONE);
		}
		if (!sharedPreferences.getBoolean(Globalvaliable.ENABLE_LAYOUT_1, true)) {
			back_touch1.setVisibility(View.GONE);
		}

		sharedPreferences = getSharedPreferences(Globalvaliable.MyPREFERENCES, MODE_PRIVATE);
		String touchback = sharedPreferences.getString(Globalvaliable.BACKGROUND, "1");
		Log.i("touchback", "" + touchback);

		// BACKGROUND values "1" to "15" pick bg_1 to bg_15 for all three sections at once. Any
		// other value leaves the layout's own background. The tests are separate ifs, but the
		// strings are distinct, so at most one of them matches.
		if (touchback.equalsIgnoreCase("1")) {
			back_touch3.setBackgroundResource(R.drawable.bg_1);
			back_touch1.setBackgroundResource(R.drawable.bg_1);
			back_touch2.setBackgroundResource(R.drawable.bg_1);
		}
		if (touchback.equalsIgnoreCase("2")) {
			back_touch3.setBackgroundResource(R.drawable.bg_2);
			back_touch1.setBackgroundResource(R.drawable.bg_2);
			back_touch2.setBackgroundResource(R.drawable.bg_2);
		}

		if (touchback.equalsIgnoreCase("3")) {
			back_touch3.setBackgroundResource(R.drawable.bg_3);
			back_touch1.setBackgroundResource(R.drawable.bg_3);
			back_touch2.setBackgroundResource(R.drawable.bg_3);
		}
		if (touchback.equalsIgnoreCase("4")) {
			back_touch3.setBackgroundResource(R.drawable.bg_4);
			back_touch1.setBackgroundResource(R.drawable.bg_4);
			back_touch2.setBackgroundResource(R.drawable.bg_4);
		}
		if (touchback.equalsIgnoreCase("5")) {
			back_touch3.setBackgroundResource(R.drawable.bg_5);
			back_touch1.setBackgroundResource(R.drawable.bg_5);
			back_touch2.setBackgroundResource(R.drawable.bg_5);
		}
		if (touchback.equalsIgnoreCase("6")) {
			back_touch3.setBackgroundResource(R.drawable.bg_6);
			back_touch1.setBackgroundResource(R.drawable.bg_6);
			back_touch2.setBackgroundResource(R.drawable.bg_6);
		}
		if (touchback.equalsIgnoreCase("7")) {
			back_touch3.setBackgroundResource(R.drawable.bg_7);
			back_touch1.setBackgroundResource(R.drawable.bg_7);
			back_touch2.setBackgroundResource(R.drawable.bg_7);
		}
		if (touchback.equalsIgnoreCase("8")) {
			back_touch3.setBackgroundResource(R.drawable.bg_8);
			back_touch1.setBackgroundResource(R.drawable.bg_8);
			back_touch2.setBackgroundResource(R.drawable.bg_8);
		}
		if (touchback.equalsIgnoreCase("9")) {
			back_touch3.setBackgroundResource(R.drawable.bg_9);
			back_touch1.setBackgroundResource(R.drawable.bg_9);
			back_touch2.setBackgroundResource(R.drawable.bg_9);
		}
		if (touchback.equalsIgnoreCase("10")) {
			back_touch3.setBackgroundResource(R.drawable.bg_10);
			back_touch1.setBackgroundResource(R.drawable.bg_10);
			back_touch2.setBackgroundResource(R.drawable.bg_10);
		}
		if (touchback.equalsIgnoreCase("11")) {
			back_touch3.setBackgroundResource(R.drawable.bg_11);
			back_touch1.setBackgroundResource(R.drawable.bg_11);
			back_touch2.setBackgroundResource(R.drawable.bg_11);
		}
		if (touchback.equalsIgnoreCase("12")) {
			back_touch3.setBackgroundResource(R.drawable.bg_12);
			back_touch1.setBackgroundResource(R.drawable.bg_12);
			back_touch2.setBackgroundResource(R.drawable.bg_12);
		}
		if (touchback.equalsIgnoreCase("13")) {
			back_touch3.setBackgroundResource(R.drawable.bg_13);
			back_touch1.setBackgroundResource(R.drawable.bg_13);
			back_touch2.setBackgroundResource(R.drawable.bg_13);
		}
		if (touchback.equalsIgnoreCase("14")) {
			back_touch3.setBackgroundResource(R.drawable.bg_14);
			back_touch1.setBackgroundResource(R.drawable.bg_14);
			back_touch2.setBackgroundResource(R.drawable.bg_14);
		}
		if (touchback.equalsIgnoreCase("15")) {
			back_touch3.setBackgroundResource(R.drawable.bg_15);
			back_touch1.setBackgroundResource(R.drawable.bg_15);
			back_touch2.setBackgroundResource(R.drawable.bg_15);
		}


		// This listener is replaced later in onStartCommand, which installs its own click handler
		// on the same view. onClick below has no case for the dot.
		button_dot = (ImageView) float_window_small.findViewById(R.id.button_dot);
		button_dot.setOnClickListener(this);
		Log.i("with-----", "" + sharedPreferences.getInt(Globalvaliable.WIDTH, 80));

		// Icon keys "1" to "3" choose icon_dot1 to icon_dot3, and "4" to "36" choose theme_1 to
		// theme_33, shifted by three. For example, "10" gives theme_7. An unmatched key keeps the
		// layout's own drawable.
		if (icon.equalsIgnoreCase("1")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.icon_dot1);
		}

		if (icon.equalsIgnoreCase("2")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.icon_dot2);
		}
		if (icon.equalsIgnoreCase("3")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.icon_dot3);
		}
		if (icon.equalsIgnoreCase("4")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_1);
		}
		if (icon.equalsIgnoreCase("5")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_2);
		}
		if (icon.equalsIgnoreCase("6")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_3);
		}
		if (icon.equalsIgnoreCase("7")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_4);
		}
		if (icon.equalsIgnoreCase("8")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_5);
		}
		if (icon.equalsIgnoreCase("9")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_6);
		}
		if (icon.equalsIgnoreCase("10")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_7);
		}
		if (icon.equalsIgnoreCase("11")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_8);
		}
		if (icon.equalsIgnoreCase("12")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_9);
		}
		if (icon.equalsIgnoreCase("13")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_10);
		}
		if (icon.equalsIgnoreCase("14")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_11);
		}
		if (icon.equalsIgnoreCase("15")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_12);
		}
		if (icon.equalsIgnoreCase("16")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_13);
		}
		if (icon.equalsIgnoreCase("17")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_14);
		}
		if (icon.equalsIgnoreCase("18")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_15);
		}
		if (icon.equalsIgnoreCase("19")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_16);
		}
		if (icon.equalsIgnoreCase("20")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_17);
		}
		if (icon.equalsIgnoreCase("21")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_18);
		}
		if (icon.equalsIgnoreCase("22")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_19);
		}
		if (icon.equalsIgnoreCase("23")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_20);
		}
		if (icon.equalsIgnoreCase("24")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_21);
		}
		if (icon.equalsIgnoreCase("25")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_22);
		}
		if (icon.equalsIgnoreCase("26")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_23);
		}
		if (icon.equalsIgnoreCase("27")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_24);
		}
		if (icon.equalsIgnoreCase("28")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_25);
		}
		if (icon.equalsIgnoreCase("29")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_26);
		}
		if (icon.equalsIgnoreCase("30")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_27);
		}
		if (icon.equalsIgnoreCase("31")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_28);
		}
		if (icon.equalsIgnoreCase("32")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_29);
		}
		if (icon.equalsIgnoreCase("33")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_30);
		}
		if (icon.equalsIgnoreCase("34")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_31);
		}
		if (icon.equalsIgnoreCase("35")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_32);
		}

		if (icon.equalsIgnoreCase("36")) {
			Log.i("icon", "" + icon);
			button_dot.setBackgroundResource(R.drawable.theme_33);
		}

		// Every tile layout gets this service as its click listener, and onClick dispatches on the
		// view id. Each image and label is kept for the handler and the text toggle.
		wifi_layout = (LinearLayout) float_window_menu.findViewById(R.id.wifi_layout);
		wifi_layout.setOnClickListener(this);
		wifi_img = (ImageView) float_window_menu.findViewById(R.id.wifi_img);
		tv1 = (TextView) float_window_menu.findViewById(R.id.tv1);

		gps_layout = (LinearLayout) float_window_menu.findViewById(R.id.gps_layout);
		gps_layout.setOnClickListener(this);
		gps_img = (ImageView) float_window_menu.findViewById(R.id.gps_img);
		tv2 = (TextView) float_window_menu.findViewById(R.id.tv2);

		ring_layout = (LinearLayout) float_window_menu.findViewById(R.id.ring_layout);
		ring_layout.setOnClickListener(this);
		ring_img = (ImageView) float_window_menu.findViewById(R.id.ring_img);
		tv3 = (TextView) float_window_menu.findViewById(R.id.tv3);

		flash_layout = (LinearLayout) float_window_menu.findViewById(R.id.flash_layout);
		flash_layout.setOnClickListener(this);
		flash_img = (ImageView) float_window_menu.findViewById(R.id.flash_img);
		tv4 = (TextView) float_window_menu.findViewById(R.id.tv4);

		clean_layout = (LinearLayout) float_window_menu.findViewById(R.id.clean_layout);
		clean_layout.setOnClickListener(this);
		clean_img = (ImageView) float_window_menu.findViewById(R.id.clean_img);
		tv5 = (TextView) float_window_menu.findViewById(R.id.tv5);

		rotation_layout = (LinearLayout) float_window_menu.findViewById(R.id.rotation_layout);
		rotation_layout.setOnClickListener(this);
		rotation_img = (ImageView) float_window_menu.findViewById(R.id.rotation_img);
		tv6 = (TextView) float_window_menu.findViewById(R.id.tv6);

		recent_layout = (LinearLayout) float_window_menu.findViewById(R.id.recent_layout);
		recent_layout.setOnClickListener(this);
		recent_img = (ImageView) float_window_menu.findViewById(R.id.recent_img);
		tv7 = (TextView) float_window_menu.findViewById(R.id.tv7);

		shutdown_layout = (LinearLayout) float_window_menu.findViewById(R.id.shutdown_layout);
		shutdown_layout.setOnClickListener(this);
		shutdown_img = (ImageView) float_window_menu.findViewById(R.id.shutdown_img);
		tv8 = (TextView) float_window_menu.findViewById(R.id.tv8);

		home_layout = (LinearLayout) float_window_menu.findViewById(R.id.home_layout);
		home_layout.setOnClickListener(this);
		home_img = (ImageView) float_window_menu.findViewById(R.id.home_img);
		tv9 = (TextView) float_window_menu.findViewById(R.id.tv9);

		connectivity_layout = (LinearLayout) float_window_menu.findViewById(R.id.connectivity_layout);
		connectivity_layout.setOnClickListener(this);
		connectivity_img = (ImageView) float_window_menu.findViewById(R.id.connectivity_img);
		tv10 = (TextView) float_window_menu.findViewById(R.id.tv10);

		bluetooth_layout = (LinearLayout) float_window_menu.findViewById(R.id.bluetooth_layout);
		bluetooth_layout.setOnClickListener(this);

		bluetooth_img = (ImageView) float_window_menu.findViewById(R.id.bluetooth_img);
		tv11 = (TextView) float_window_menu.findViewById(R.id.tv11);

		airplane_layout = (LinearLayout) float_window_menu.findViewById(R.id.airplane_layout);
		airplane_layout.setOnClickListener(this);
		airplane_img = (ImageView) float_window_menu.findViewById(R.id.airplane_img);

		tv12 = (TextView) float_window_menu.findViewById(R.id.tv12);
		camera_layout = (LinearLayout) float_window_menu.findViewById(R.id.camera_layout);
		camera_layout.setOnClickListener(this);
		camera_img = (ImageView) float_window_menu.findViewById(R.id.camera_img);
		tv13 = (TextView) float_window_menu.findViewById(R.id.tv13);
		message_layout = (LinearLayout) float_window_menu.findViewById(R.id.message_layout);
		message_layout.setOnClickListener(this);

		message_img = (ImageView) float_window_menu.findViewById(R.id.message_img);
		tv14 = (TextView) float_window_menu.findViewById(R.id.tv14);

		call_layout = (LinearLayout) float_window_menu.findViewById(R.id.call_layout);
		call_layout.setOnClickListener(this);
		call_img = (ImageView) float_window_menu.findViewById(R.id.call_img);
		tv15 = (TextView) float_window_menu.findViewById(R.id.tv15);

		setting_layout = (LinearLayout) float_window_menu.findViewById(R.id.setting_layout);
		setting_layout.setOnClickListener(this);
		setting_img = (ImageView) float_window_menu.findViewById(R.id.setting_img);
		tv16 = (TextView) float_window_menu.findViewById(R.id.tv16);

		brightness_layout = (LinearLayout) float_window_menu.findViewById(R.id.brightness_layout);
		brightness_layout.setOnClickListener(this);
		brightness_img = (ImageView) float_window_menu.findViewById(R.id.brightness_img);
		tv17 = (TextView) float_window_menu.findViewById(R.id.tv17);



		// Binds the search tile. start_searchingmenu later reuses this field for the overlay.
		search_FloatLayout = (LinearLayout) float_window_menu.findViewById(R.id.search_layout);
		search_FloatLayout.setOnClickListener(this);
		search_img = (ImageView) float_window_menu.findViewById(R.id.search_img);

		tv18 = (TextView) float_window_menu.findViewById(R.id.tv18);

		// Slots layout_19 to layout_27 show the user-chosen apps. Their images and labels are
		// filled from preferences further down.
		layout_19 = (LinearLayout) float_window_menu.findViewById(R.id.layout_19);
		layout_19.setOnClickListener(this);

		img_19 = (ImageView) float_window_menu.findViewById(R.id.img_19);
		tv19 = (TextView) float_window_menu.findViewById(R.id.tv19);

		layout_20 = (LinearLayout) float_window_menu.findViewById(R.id.layout_20);
		layout_20.setOnClickListener(this);

		img_20 = (ImageView) float_window_menu.findViewById(R.id.img_20);
		tv20 = (TextView) float_window_menu.findViewById(R.id.tv20);

		layout_21 = (LinearLayout) float_window_menu.findViewById(R.id.layout_21);
		layout_21.setOnClickListener(this);

		img_21 = (ImageView) float_window_menu.findViewById(R.id.img_21);
		tv21 = (TextView) float_window_menu.findViewById(R.id.tv21);
		layout_22 = (LinearLayout) float_window_menu.findViewById(R.id.layout_22);
		layout_22.setOnClickListener(this);

		img_22 = (ImageView) float_window_menu.findViewById(R.id.img_22);
		tv22 = (TextView) float_window_menu.findViewById(R.id.tv22);

		layout_23 = (LinearLayout) float_window_menu.findViewById(R.id.layout_23);
		layout_23.setOnClickListener(this);
		img_23 = (ImageView) float_window_menu.findViewById(R.id.img_23);
		tv23 = (TextView) float_window_menu.findViewById(R.id.tv23);
		layout_24 = (LinearLayout) float_window_menu.findViewById(R.id.layout_24);
		layout_24.setOnClickListener(this);

		img_24 = (ImageView) float_window_menu.findViewById(R.id.img_24);
		tv24 = (TextView) float_window_menu.findViewById(R.id.tv24);
		layout_25 = (LinearLayout) float_window_menu.findViewById(R.id.layout_25);
		layout_25.setOnClickListener(this);

		img_25 = (ImageView) float_window_menu.findViewById(R.id.img_25);
		tv25 = (TextView) float_window_menu.findViewById(R.id.tv25);
		layout_26 = (LinearLayout) float_window_menu.findViewById(R.id.layout_26);
		layout_26.setOnClickListener(this);

		img_26 = (ImageView) float_window_menu.findViewById(R.id.img_26);
		tv26 = (TextView) float_window_menu.findViewById(R.id.tv26);
		layout_27 = (LinearLayout) float_window_menu.findViewById(R.id.layout_27);
		layout_27.setOnClickListener(this);

		img_27 = (ImageView) float_window_menu.findViewById(R.id.img_27);

		tv27 = (TextView) float_window_menu.findViewById(R.id.tv27);
		sharedPreferences = getSharedPreferences(Globalvaliable.MyPREFERENCES, MODE_PRIVATE);

		// ENABLE_TEXT defaults to true. When it is false, all 27 labels are hidden, including the
		// app-slot labels set later, which still receive their text.
		if (sharedPreferences.getBoolean(Globalvaliable.ENABLE_TEXT, true)) {
			Log.i("text", "----1-----");
		} else {
			Log.i("text", "----2-----");
			tv1.setVisibility(View.GONE);
			tv2.setVisibility(View.GONE);
			tv3.setVisibility(View.GONE);
			tv4.setVisibility(View.GONE);
			tv5.setVisibility(View.GONE);
			tv6.setVisibility(View.GONE);
			tv7.setVisibility(View.GONE);
			tv8.setVisibility(View.GONE);
			tv9.setVisibility(View.GONE);
			tv10.setVisibility(View.GONE);
			tv11.setVisibility(View.GONE);
			tv12.setVisibility(View.GONE);
			tv13.setVisibility(View.GONE);
			tv14.setVisibility(View.GONE);
			tv15.setVisibility(View.GONE);
			tv16.setVisibility(View.GONE);
			tv17.setVisibility(View.GONE);
			tv18.setVisibility(View.GONE);
			tv19.setVisibility(View.GONE);
			tv20.setVisibility(View.GONE);
			tv21.setVisibility(View.GONE);
			tv22.setVisibility(View.GONE);
			tv23.setVisibility(View.GONE);
			tv24.setVisibility(View.GONE);
			tv25.setVisibility(View.GONE);
			tv26.setVisibility(View.GONE);
			tv27.setVisibility(View.GONE);

		}
		// Re-read after the third getSharedPreferences call, which returns the same preference
		// file each time.
		slotParts1 = sharedPreferences.getString(Globalvaliable.LAYOUT_1, "").split(":");
		slotParts2 = sharedPreferences.getString(Globalvaliable.LAYOUT_2, "").split(":");
		slotParts3 = sharedPreferences.getString(Globalvaliable.LAYOUT_3, "").split(":");
		slotParts4 = sharedPreferences.getString(Globalvaliable.LAYOUT_4, "").split(":");
		slotParts5 = sharedPreferences.getString(Globalvaliable.LAYOUT_5, "").split(":");
		slotParts6 = sharedPreferences.getString(Globalvaliable.LAYOUT_6, "").split(":");
		slotParts7 = sharedPreferences.getString(Globalvaliable.LAYOUT_7, "").split(":");
		slotParts8 = sharedPreferences.getString(Globalvaliable.LAYOUT_8, "").split(":");
		slotParts9 = sharedPreferences.getString(Globalvaliable.LAYOUT_9, "").split(":");

		// For a two-part slot, only the class name in part 1 goes to
		// MemoryCache.getResolveInfoFromActivityName to look up label and icon. The package in
		// part 0 is used only when the slot is tapped.
		packageManager = getApplicationContext().getPackageManager();
		if (slotParts1 != null) {
			if (slotParts1.length == 2) {
				ResolveInfo info1 = MemoryCache.getResolveInfoFromActivityName(packageManager,
						slotParts1[1]);
				appName1 = (String) info1.loadLabel(packageManager);
				icon1 = info1.loadIcon(packageManager);
				img_19.setBackground(icon1);
				tv19.setText(appName1);
			}
		}
		if (slotParts2 != null) {
			if (slotParts2.length == 2) {
				ResolveInfo info2 = MemoryCache.getResolveInfoFromActivityName(packageManager,
						slotParts2[1]);
				appName2 = (String) info2.loadLabel(packageManager);
				icon2 = info2.loadIcon(packageManager);
				img_20.setBackground(icon2);
				tv20.setText(appName2);
			}
		}
		if (slotParts3 != null) {
			if (slotParts3.length == 2) {
				ResolveInfo info3 = MemoryCache.getResolveInfoFromActivityName(packageManager,
						slotParts3[1]);
				appName3 = (String) info3.loadLabel(packageManager);
				icon3 = info3.loadIcon(packageManager);
				img_21.setBackground(icon3);
				tv21.setText(appName3);
			}
		}
		if (slotParts4 != null) {
			if (slotParts4.length == 2) {
				ResolveInfo info4 = MemoryCache.getResolveInfoFromActivityName(packageManager,
						slotParts4[1]);
				appName4 = (String) info4.loadLabel(packageManager);
				icon4 = info4.loadIcon(packageManager);
				img_22.setBackground(icon4);
				tv22.setText(appName4);
			}
		}

		if (slotParts5 != null) {
			if (slotParts5.length == 2) {
				ResolveInfo info5 = MemoryCache.getResolveInfoFromActivityName(packageManager,
						slotParts5[1]);
				appName5 = (String) info5.loadLabel(packageManager);
				icon5 = info5.loadIcon(packageManager);
				img_23.setBackground(icon5);
				tv23.setText(appName5);
			}
		}
		if (slotParts6 != null) {
			if (slotParts6.length == 2) {
				ResolveInfo info6 = MemoryCache.getResolveInfoFromActivityName(packageManager,
						slotParts6[1]);
				appName6 = (String) info6.loadLabel(packageManager);
				icon6 = info6.loadIcon(packageManager);
				img_24.setBackground(icon6);
				tv24.setText(appName6);
			}
		}

		if (slotParts7 != null) {
			if (slotParts7.length == 2) {
				ResolveInfo info7 = MemoryCache.getResolveInfoFromActivityName(packageManager,
						slotParts7[1]);
				appName7 = (String) info7.loadLabel(packageManager);
				icon7 = info7.loadIcon(packageManager);
				img_25.setBackground(icon7);
				tv25.setText(appName7);
			}
		}
		if (slotParts8 != null) {

			if (slotParts8.length == 2) {
				ResolveInfo info8 = MemoryCache.getResolveInfoFromActivityName(packageManager,
						slotParts8[1]);
				appName8 = (String) info8.loadLabel(packageManager);
				icon8 = info8.loadIcon(packageManager);
				img_26.setBackground(icon8);
				tv26.setText(appName8);
			}
		}
		if (slotParts9 != null) {
			if (slotParts9.length == 2) {
				ResolveInfo info9 = MemoryCache.getResolveInfoFromActivityName(packageManager,
						slotParts9[1]);
				appName9 = (String) info9.loadLabel(packageManager);
				icon9 = info9.loadIcon(packageManager);
				img_27.setBackground(icon9);
				tv27.setText(appName9);
			}
		}

	}

	/**
	 * Handles taps on every panel tile. Most branches act and then close the panel with
	 * float_window_menu_animation(-1). The Wi-Fi, ringer and Bluetooth toggles, and the
	 * mobile-data toggle below Android 5, leave it open so the polled icon can show the new state.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.wifi_layout:
				// Taps during enabling or disabling are ignored, so a second quick tap cannot
				// reverse a change still in progress. An unknown state only shows a toast.
				switch (wifimanager.getWifiState()) {
					case WifiManager.WIFI_STATE_DISABLING:
					case WifiManager.WIFI_STATE_ENABLING:
						break;
					case WifiManager.WIFI_STATE_DISABLED:
						wifimanager.setWifiEnabled(true);
						break;
					case WifiManager.WIFI_STATE_ENABLED:
						wifimanager.setWifiEnabled(false);
						break;
					default:
						Toast.makeText(getApplicationContext(), "WIFI Mistake happened!",
								Toast.LENGTH_SHORT).show();
						break;
				}
				break;
			case R.id.gps_layout: {
				gps();
				try {
					float_window_menu_animation(-1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				break;
			}
			case R.id.ring_layout: {
				// Cycles silent to normal to vibrate to silent. Each branch queries the mode
				// again, but only one branch runs because the checks are chained with else.
				if (audiomanager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
					audiomanager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				} else if (audiomanager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
					audiomanager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				} else if (audiomanager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
					audiomanager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				}
				break;
			}
			case R.id.flash_layout: {
				flash();

				try {
					float_window_menu_animation(-1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				break;

			}
			case R.id.clean_layout: {
				// The toast compares available memory now with initMemory, which was captured
				// once in initManager, not just before this clean. With 800 MB at service creation
				// and 850 MB now it shows "Clean 50 MB". It can be negative if free memory has
				// fallen since creation.
				startClear();
				getClearResult();
				try {
					float_window_menu_animation(-1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				break;
			}
			case R.id.rotation_layout: {
				rotation();
				try {
					float_window_menu_animation(-1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				break;
			}
			case R.id.recent_layout:

				recent();
				try {
					float_window_menu_animation(-1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				break;
			case R.id.shutdown_layout:
				power();
				try {
					float_window_menu_animation(-1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				break;
			case R.id.home_layout: {
				// Sends the home intent; NEW_TASK is required to start an activity from a service
				// context.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.putExtra("GOHOME", "GOHOME");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
				try {
					float_window_menu_animation(-1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				break;
			}
			case R.id.connectivity_layout: {
				Boolean enabled = false;
				// Below Android 5 the tile flips the current data state through reflection; for
				// example, if data is on, enabled becomes false. From 5 up it only opens the
				// settings screen and closes the panel.
				if (this.system_version < 5) {
					enabled = !getMobileDataState();
					setMobileState(getApplicationContext(), enabled);
				} else {
					Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					try {
						float_window_menu_animation(-1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				break;
			}
			// Starts the image-capture activity in a new task. No result is collected because a
			// service cannot receive one.
			case R.id.camera_layout: {
				Intent intent = new Intent();
				intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				try {
					float_window_menu_animation(-1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				break;
			}
			// Opens the search overlay first. That call already shrinks the panel content, and the
			// close call after it then hides the panel behind the overlay.
			case R.id.search_layout:

				start_searchingmenu();
				try {
					float_window_menu_animation(-1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				break;

			case R.id.bluetooth_layout:
				// Switches by the adapter's current state. The icon catches up on the next 300 ms
				// Bluetooth poll.
				if (bluetoothadapter.isEnabled()) {
					bluetoothadapter.disable();
				} else {
					bluetoothadapter.enable();
				}
				break;
			case R.id.message_layout: {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				// Asks for a main activity that handles the messaging MIME type, then closes the
				// panel.
				intent.setType("vnd.android-dir/mms-sms");
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				try {
					float_window_menu_animation(-1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				break;
			}
			case R.id.setting_layout:

				Intent setting = new Intent(android.provider.Settings.ACTION_SETTINGS);
				setting.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getApplicationContext().startActivity(setting);
				try {
					float_window_menu_animation(-1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				break;
			case R.id.airplane_layout: {
				airplane();
				try {
					float_window_menu_animation(-1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				break;
			}
			case R.id.call_layout: {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				try {
					float_window_menu_animation(-1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				break;
			}
			case R.id.brightness_layout:
				// The getInt on the mode has no default, so a missing setting throws
				// SettingNotFoundException. The change is then skipped, but the panel still
				// closes. Only settings are written here; the icon follows on the next brightness
				// poll.
				try {
					if (android.provider.Settings.System.getInt(getApplicationContext()
							.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
						android.provider.Settings.System.putInt(getApplicationContext()
								.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
								android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
						android.provider.Settings.System.putInt(getApplicationContext()
								.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, BRIGHTNESS_LOW);
					} else {
						int brightness = android.provider.Settings.System.getInt(getApplicationContext()
										.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
								BRIGHTNESS_HIGH);
						// With manual mode at 127, a tap writes 255. The next tap sees 255 and
						// switches to automatic, leaving 255 stored. The tap after that starts
						// again at manual 10. Any manual value other than the three constants also
						// switches to automatic.
						switch (brightness) {
							case BRIGHTNESS_LOW:
								android.provider.Settings.System.putInt(getApplicationContext()
										.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, BRIGHTNESS_MID);
								Log.i("--", "BRIGHTNESS_LOW");
								break;
							case BRIGHTNESS_MID:
								android.provider.Settings.System.putInt(getApplicationContext()
										.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, BRIGHTNESS_HIGH);
								Log.i("---", "BRIGHTNESS_MID");
								break;
							case BRIGHTNESS_HIGH:
								Log.i("---", "BRIGHTNESS_HIGH");
								android.provider.Settings.System.putInt(getApplicationContext()
										.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
										android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
								break;
							default:
								Log.i("---", "Default");
								android.provider.Settings.System.putInt(getApplicationContext()
										.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
										android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
								break;
						}
					}
				} catch (Settings.SettingNotFoundException e) {
					e.printStackTrace();

				}
				try {
					float_window_menu_animation(-1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				break;

			case R.id.layout_19:

				// Slots layout_19 to layout_27 launch the activities stored under LAYOUT_1 to
				// LAYOUT_9. slotParts[0] is the package and slotParts[1] the class name. The menu
				// closes only when a two-part entry is actually launched.
				if (!Util.isStringNull(sharedPreferences.getString(Globalvaliable.LAYOUT_1, ""))) {
					// The stored entry is read a second time to split it, so a change between the
					// two reads would be the one launched.
					slotParts = sharedPreferences.getString(Globalvaliable.LAYOUT_1, "").split(":");
					if (slotParts != null) {
						if (slotParts.length == 2) {
							i = new Intent();
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							component = new ComponentName(slotParts[0], slotParts[1]);
							i.setComponent(component);
							getApplicationContext().startActivity(i);
							try {
								float_window_menu_animation(-1);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}

				break;
			case R.id.layout_20:

				if (!Util.isStringNull(sharedPreferences.getString(Globalvaliable.LAYOUT_2, ""))) {
					slotParts = sharedPreferences.getString(Globalvaliable.LAYOUT_2, "").split(":");
					if (slotParts != null) {
						if (slotParts.length == 2) {
							i = new Intent();
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							component = new ComponentName(slotParts[0], slotParts[1]);
							i.setComponent(component);
							getApplicationContext().startActivity(i);
							try {
								float_window_menu_animation(-1);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}

					}
				}

				break;

			case R.id.layout_21:

				if (!Util.isStringNull(sharedPreferences.getString(Globalvaliable.LAYOUT_3, ""))) {
					// From this branch on, slotParts and i are locals that shadow the fields; only
					// component still writes the field.
					String[] slotParts = sharedPreferences.getString(Globalvaliable.LAYOUT_3, "").split(
							":");
					if (slotParts != null) {
						if (slotParts.length == 2) {
							Intent i = new Intent();
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							component = new ComponentName(slotParts[0], slotParts[1]);
							i.setComponent(component);
							getApplicationContext().startActivity(i);
							try {
								float_window_menu_animation(-1);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}

					}
				}

				break;
			case R.id.layout_22:

				if (!Util.isStringNull(sharedPreferences.getString(Globalvaliable.LAYOUT_4, ""))) {
					String[] slotParts = sharedPreferences.getString(Globalvaliable.LAYOUT_4, "").split(
							":");
					if (slotParts != null) {
						if (slotParts.length == 2) {
							Intent i = new Intent();
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							component = new ComponentName(slotParts[0], slotParts[1]);

							i.setComponent(component);
							getApplicationContext().startActivity(i);
							try {
								float_window_menu_animation(-1);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}

				}

				break;

			case R.id.layout_23:

				if (!Util.isStringNull(sharedPreferences.getString(Globalvaliable.LAYOUT_5, ""))) {

					String[] slotParts = sharedPreferences.getString(Globalvaliable.LAYOUT_5, "").split(
							":");
					if (slotParts != null) {
						if (slotParts.length == 2) {
							Intent i = new Intent();
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							component = new ComponentName(slotParts[0], slotParts[1]);
							i.setComponent(component);
							getApplicationContext().startActivity(i);
							try {
								float_window_menu_animation(-1);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}

				}

				break;
			case R.id.layout_24:

				if (!Util.isStringNull(sharedPreferences.getString(Globalvaliable.LAYOUT_6, ""))) {
					String[] slotParts = sharedPreferences.getString(Globalvaliable.LAYOUT_6, "").split(
							":");
					if (slotParts != null) {
						if (slotParts.length == 2) {
							Intent i = new Intent();
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							component = new ComponentName(slotParts[0], slotParts[1]);
							i.setComponent(component);
							getApplicationContext().startActivity(i);
							try {
								float_window_menu_animation(-1);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}

				}

				break;
			case R.id.layout_25:

				if (!Util.isStringNull(sharedPreferences.getString(Globalvaliable.LAYOUT_7, ""))) {

					String[] slotParts = sharedPreferences.getString(Globalvaliable.LAYOUT_7, "").split(
							":");
					if (slotParts != null) {
						if (slotParts.length == 2) {
							Intent i = new Intent();
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							component = new ComponentName(slotParts[0], slotParts[1]);
							i.setComponent(component);
							getApplicationContext().startActivity(i);
							try {
								float_window_menu_animation(-1);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}

				break;
			case R.id.layout_26:

				if (!Util.isStringNull(sharedPreferences.getString(Globalvaliable.LAYOUT_8, ""))) {
					String[] slotParts = sharedPreferences.getString(Globalvaliable.LAYOUT_8, "").split(
							":");
					if (slotParts != null) {
						if (slotParts.length == 2) {
							Intent i = new Intent();
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							component = new ComponentName(slotParts[0], slotParts[1]);
							i.setComponent(component);
							getApplicationContext().startActivity(i);
							try {
								float_window_menu_animation(-1);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}

				break;
			case R.id.layout_27:

				if (!Util.isStringNull(sharedPreferences.getString(Globalvaliable.LAYOUT_9, ""))) {
					String[] slotParts = sharedPreferences.getString(Globalvaliable.LAYOUT_9, "").split(
							":");
					if (slotParts != null) {
						if (slotParts.length == 2) {
							Intent i = new Intent();
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							component = new ComponentName(slotParts[0], slotParts[1]);
							i.setComponent(component);
							getApplicationContext().startActivity(i);
							try {
								float_window_menu_animation(-1);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}

				}

				break;
		}
	}

	/**
	 * Posts 96 while the GPS provider is off and 97 while it is on. refresh_gps polls it every 300
	 * ms from a timer thread.
	 */
	public void gps_message() {

		LocationManager statusCheck = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		boolean isenable = statusCheck.isProviderEnabled(LocationManager.GPS_PROVIDER);

		Message msg = new Message();
		if (!isenable) {
			msg.what = 96;

		} else {
			msg.what = 97;
		}
		handler.sendMessage(msg);
	}

	/**
	 * Both branches open the location source settings screen; only the log line differs. The tile
	 * never switches the provider itself.
	 */
	private void gps() {

		LocationManager statusCheck = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		boolean isenable = statusCheck.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (!isenable) {
			Log.i("gps--------", "tắt");
			Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else {
			Log.i("gps--------", "bật");
			Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}

	}

	/**
	 * Flips airplane mode from its current value. If writing the setting throws SecurityException,
	 * it opens the airplane-mode settings screen instead.
	 */
	private void airplane() {
		try {
			if (getAirplaneModeStatus()) {
				setAirplaneMode(getApplicationContext(), false);
			} else {
				setAirplaneMode(getApplicationContext(), true);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
			Intent intent = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getApplicationContext().startActivity(intent);

		}

	}

	/**
	 * Writes AIRPLANE_MODE_ON through Settings.System using the Settings.Global key name. It then
	 * broadcasts ACTION_AIRPLANE_MODE_CHANGED with the new value under "state".
	 */
	@SuppressLint("InlinedApi")
	private void setAirplaneMode(Context context, boolean enable) {
		Settings.System.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON,
				enable ? 1 : 0);
		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		intent.putExtra("state", enable);
		context.sendBroadcast(intent);
	}

	/**
	 * Reads the setting with a default of 0, so a missing value counts as off and the next tap
	 * tries to enable it.
	 */
	private boolean getAirplaneModeStatus() {
		ContentResolver cr = getApplicationContext().getContentResolver();
		return Settings.System.getInt(cr, Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
	}

	/**
	 * Reaches the status-bar service by reflection. It fetches the "statusbar" binder from
	 * ServiceManager, uses the first nested class of IStatusBarService to turn the binder into an
	 * interface through asInterface, and calls toggleRecentApps on it. Every exception is
	 * swallowed, so on failure the tap only closes the panel.
	 */
	public void recent() {

		try {
			Class<?> servicemanagerclass = Class.forName("android.os.ServiceManager");

			Method getservice = servicemanagerclass.getMethod("getService", String.class);

			// getService is static, so the first argument to invoke is ignored.
			Object statusbarservice = getservice.invoke(servicemanagerclass, "statusbar");

			String statusbarname = "com.android.internal.statusbar.IStatusBarService";

			Class<?> statusbarclass = Class.forName(statusbarname);

			Class<?>[] statusbarinnerclass = statusbarclass.getClasses();

			final Class<?> statusbarmanagerclass = statusbarinnerclass[0];

			Method toggleRecentApps = statusbarmanagerclass.getMethod("toggleRecentApps");

			Method asinterface = statusbarmanagerclass.getMethod("asInterface", IBinder.class);

			Object bar = asinterface.invoke(null, statusbarservice);

			toggleRecentApps.invoke(bar);

		} catch (Exception e) {
		}

	}

	/**
	 * Locks the screen only when MyAdminReceiver is an active device admin. Otherwise it opens the
	 * system prompt to grant admin rights, so the first tap only asks and a later tap locks.
	 */
	public void power() {
		ComponentName componentName = new ComponentName(getApplicationContext(),
				MyAdminReceiver.class);
		boolean isAdminActive = mDevicePolicyManager.isAdminActive(componentName);
		if (isAdminActive) {
			mDevicePolicyManager.lockNow();
		} else {
			Intent intent = new Intent();

			intent.setAction(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
			intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, componentName);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			getApplicationContext().startActivity(intent);
		}
	}

	/**
	 * Runs on every start request. Each call removes the windows and cancels the polling timers of
	 * the call before, inflates fresh views, adds them to the window manager and starts another
	 * set of 300 ms polling timers. The order matters: wmParams must exist
	 * before create_float_window uses it, setbutton2view must inflate the views before anything
	 * reads them, and wifimanager must be set before refresh_wifistate first runs wifi2icon.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// On the first start both views are null, so nothing is removed and the still-unset
		// mWindowManager is not touched. On later starts the old manager removes the old views.
		if (float_window_small != null)
			mWindowManager.removeView(float_window_small);
		if (float_window_menu != null)
			mWindowManager.removeView(float_window_menu);
		cancelPollingTimers();
		wmParams = new WindowManager.LayoutParams();
		mWindowManager = (WindowManager) getApplication().getSystemService(
				Context.WINDOW_SERVICE);
		setbutton2view();
		// The panel starts hidden; only the button shows until it is tapped.
		float_window_menu.setVisibility(View.GONE);
		wifimanager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		refresh_wifistate();
		refresh_connectivity();
		refresh_bluetooth();
		refresh_ring();
		refresh_write();
		refresh_gps();
		refresh_flash();
		refresh_rotation();
		create_float_window();
		create_float_windowmenu();
		refresh_brightness();
		// Combined poll of the Wi-Fi, Bluetooth, data, airplane, rotation and ringer icons in one
		// task, in the shape initButtonSetting can schedule every 500 ms.
		timerTask = new TimerTask() {
			@Override
			public void run() {
				wifi2icon();
				bluetoothadapter = BluetoothAdapter.getDefaultAdapter();
				bluetooth2icon();
				connectivity2icon();
				ContentResolver cr = getContentResolver();
				write2icon(cr);
				rotation_message();
				audiomanager = (AudioManager) getApplication().getSystemService(
						Context.AUDIO_SERVICE);
				int state = audiomanager.getRingerMode();
				ring2icon(state);
			}
		};

		// Tapping the panel's background closes it.
		float_window_menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					float_window_menu_animation(-1);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});

		// Replaces the listener set in setbutton2view; a tap opens the panel with its grow
		// animation.
		button_dot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("Floatclick", "click");
				clickflag = true;
				if (clickflag) {
					try {
						float_window_menu_animation(1);
						Log.i("Floatclick", "click");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		// Drag handler for the button. lastx, lasty, downx and downy live in this listener object
		// and are reset on each ACTION_DOWN.
		button_dot.setOnTouchListener(new View.OnTouchListener() {
			int lastx, lasty;
			int downx, downy;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int margin = 25;

				// Each touch event restarts a 2 s animation at full alpha and queues a dim (111)
				// 2.1 s later. The button stays opaque while touched and dims once the queued
				// message follows the last touch.
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(button_dot, "Alpha", 1, 1);
				objectAnimator.setDuration(2000);
				objectAnimator.start();
				Message message = new Message();
				message.what = 111;
				handler.sendMessageDelayed(message, 2100);
				int eventaction = event.getAction();
				switch (eventaction) {
					case MotionEvent.ACTION_DOWN:
						lastx = (int) event.getRawX();
						lasty = (int) event.getRawY();
						downx = lastx;
						downy = lasty;
						break;

					case MotionEvent.ACTION_MOVE:
						// movements within 8px still count as a click
						if (Math.abs((int) (event.getRawX() - downx)) <= 8
								&& Math.abs((int) (event.getRawY() - downy)) <= 8) {
							clickflag = true;
						} else {
							clickflag = false;
						}
						if (!clickflag) {
							touchX = event.getRawX();
							touchY = event.getRawY();
							// Centers the button under the finger. With the finger at (500, 900)
							// and a 144 px button, x = 500 - 72 = 428 and y = 900 - 72 - 25 = 803.
							// The 25 px margin sets the button slightly above the touch point.
							wmParams.x = (int) event.getRawX() - button_dot.getMeasuredWidth() / 2;
							wmParams.y = (int) event.getRawY() - button_dot.getMeasuredHeight()
									/ 2 - margin;
							mWindowManager.updateViewLayout(float_window_small, wmParams);
						}
						break;
				}
				// Returns false so the view's own touch handling, and with it the click listener,
				// still runs.
				return false;
			}
		});
		// Long press on the Wi-Fi tile opens Wi-Fi settings. Returning true consumes the press, so
		// the short-tap toggle in onClick does not also fire.
		wifi_layout.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				try {
					float_window_menu_animation(-1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return true;
			}
		});
		// The intent is not read, so any restart of the service by the system runs the same setup.
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * The timer argument is replaced by a new daemon timer that runs the task at once and then
	 * every 500 ms. The caller must keep the returned timer to stop it later.
	 */
	public Timer initButtonSetting(Timer timer, TimerTask timerTask) {
		timer = new Timer(true);
		timer.schedule(timerTask, 0, 500);
		return timer;
	}

	/**
	 * Cancels the timer, purges its queue and cancels the task, so the task cannot be rescheduled
	 * on another timer.
	 */
	public void stopinitButtonSetting(Timer timer, TimerTask timerTask) {
		timer.cancel();
		timer.purge();
		timerTask.cancel();
	}

	/**
	 * Flips ACCELEROMETER_ROTATION between 0 and 1, treating a missing value as 0. Any other
	 * stored value is left as it is. notifyChange then tells observers of that setting's URI about
	 * the write.
	 */
	private void rotation() {
		int screenRotation = android.provider.Settings.System.getInt(getApplicationContext()
				.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
		Log.i("rotation", "-----" + screenRotation);

		Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
		switch (screenRotation) {
			case 0:
				android.provider.Settings.System.putInt(getApplicationContext().getContentResolver(),
						Settings.System.ACCELEROMETER_ROTATION, 1);
				break;

			case 1:
				android.provider.Settings.System.putInt(getApplicationContext().getContentResolver(),
						Settings.System.ACCELEROMETER_ROTATION, 0);
				break;
		}
		getApplicationContext().getContentResolver().notifyChange(uri, null);

	}

	/**
	 * Reflects into the ConnectivityManager's private mService field and calls its
	 * setMobileDataEnabled with the requested state. Each reflection failure is printed and
	 * ignored, so the tap then changes nothing. onClick calls this only below Android 5.
	 */
	public void setMobileState(Context context, Boolean enabled) {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		try {
			Field serviceField = Class.forName(connectivityManager.getClass().getName())
					.getDeclaredField("mService");
			// 初始化能访问私有字段
			serviceField.setAccessible(true);
			Object service = serviceField.get(connectivityManager);
			Class<?> serviceClass = Class.forName(service.getClass().getName());
			// 获得mService的setMobileDataEnabled方法
			Method setMobileDataEnabledMethod = serviceClass.getDeclaredMethod(
					"setMobileDataEnabled", boolean.class);
			// 初始化能访问私有方法
			setMobileDataEnabledMethod.setAccessible(true);
			// 调用该方法
			setMobileDataEnabledMethod.invoke(service, enabled);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Called from onStartCommand and onDestroy. Clearing the list after cancelling keeps dead
	 * timers from piling up across restarts.
	 */
	private void cancelPollingTimers() {
		for (Timer polling : pollingTimers) {
			polling.cancel();
		}
		pollingTimers.clear();
	}

	/**
	 * Each refresh method starts its own daemon timer that runs at once and then every 300 ms. The
	 * timer is kept in pollingTimers, which the next start request and onDestroy cancel. Being a
	 * daemon, it does not keep the process alive.
	 */
	public void refresh_wifistate() {
		final Timer timer = new Timer(true);
		pollingTimers.add(timer);
		TimerTask timertask = new TimerTask() {
			@Override
			public void run() {
				wifi2icon();
			}
		};
		timer.schedule(timertask, 0, 300);
	}

	/**
	 * Same pattern as refresh_wifistate, polling GPS provider state.
	 */
	public void refresh_gps() {
		final Timer timer = new Timer(true);
		pollingTimers.add(timer);
		TimerTask timertask = new TimerTask() {
			@Override
			public void run() {
				gps_message();
			}
		};
		timer.schedule(timertask, 0, 300);
	}

	/**
	 * Same pattern, polling the reflective mobile-data state every 300 ms.
	 */
	public void refresh_connectivity() {
		final Timer timer = new Timer(true);
		pollingTimers.add(timer);
		TimerTask timertask = new TimerTask() {
			@Override
			public void run() {
				connectivity2icon();
			}
		};
		timer.schedule(timertask, 0, 300);
	}

	/**
	 * Fetches the adapter once, before scheduling. On a device without Bluetooth it is null, and
	 * bluetooth2icon then posts nothing.
	 */
	public void refresh_bluetooth() {
		final Timer timer = new Timer(true);
		pollingTimers.add(timer);
		bluetoothadapter = BluetoothAdapter.getDefaultAdapter();
		TimerTask timertask = new TimerTask() {
			@Override
			public void run() {
				bluetooth2icon();
			}
		};
		timer.schedule(timertask, 0, 300);
	}

	/**
	 * audiomanager is assigned before the timer is scheduled, so the first run of the task already
	 * finds it set.
	 */
	public void refresh_ring() {
		audiomanager = (AudioManager) getApplication().getSystemService(
				Context.AUDIO_SERVICE);
		final Timer timer = new Timer(true);
		pollingTimers.add(timer);
		TimerTask timertask = new TimerTask() {
			@Override
			public void run() {
				int state = audiomanager.getRingerMode();
				ring2icon(state);
			}
		};
		timer.schedule(timertask, 0, 300);
	}

	/**
	 * Same pattern, polling the airplane-mode setting for icon codes 12 and 13.
	 */
	public void refresh_write() {
		final Timer timer = new Timer(true);
		pollingTimers.add(timer);
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				ContentResolver cr = getContentResolver();
				write2icon(cr);
			}
		};
		timer.schedule(timerTask, 0, 300);
	}

	/**
	 * Same pattern, polling the rotation setting for icon codes 98 and 99.
	 */
	public void refresh_rotation() {
		final Timer timer = new Timer(true);
		pollingTimers.add(timer);
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				rotation_message();
			}
		};
		timer.schedule(timerTask, 0, 300);
	}

	/**
	 * Same pattern, polling isFlashOn for icon codes 90 and 91.
	 */
	public void refresh_flash() {
		final Timer timer = new Timer(true);
		pollingTimers.add(timer);
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				flash_message();
			}
		};
		timer.schedule(timerTask, 0, 300);
	}

	/**
	 * Same pattern, polling the stored brightness value for icon codes 92 to 95.
	 */
	public void refresh_brightness() {
		final Timer timer = new Timer(true);
		pollingTimers.add(timer);
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				brightness_message();
			}
		};
		timer.schedule(timerTask, 0, 300);
	}

	/**
	 * Calls the hidden getMobileDataEnabled through reflection. On any failure it returns false,
	 * so the icon shows data as off and a tap below Android 5 tries to enable it. It runs every
	 * 300 ms from the connectivity poller.
	 */
	public boolean getMobileDataState() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		Class cmclass = connectivityManager.getClass();

		Boolean isopen = false;
		try {
			Method method = cmclass.getMethod("getMobileDataEnabled");
			isopen = (Boolean) method.invoke(connectivityManager);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isopen;
	}

	/**
	 * 会杀死后台进程
	 */
	private void startClear() {
		// Skips only the entry whose process name matches this app's own process. For every other
		// process, it asks killBackgroundProcesses to end each package listed in it.
		List<ActivityManager.RunningAppProcessInfo> appProcessInfos = getRunProcesses();
		for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
			String processName = appProcessInfo.processName;
			String pkgList[] = appProcessInfo.pkgList;

			if (processName.equals(currentProcess())) {
				continue;
			}
			for (int i = 0; i < pkgList.length; i++) {
				killProcesses(pkgList[i]);
			}

		}
	}

	/**
	 * 获得可用内存大小
	 * 
	 * @return 可用内存大小 (MB)
	 */
	private long getAvailMemory() {
		// Integer division truncates to whole megabytes. For example, 1,610,612,736 bytes
		// available gives 1536.
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		// 获取内存的相关信息
		activityManager.getMemoryInfo(mi);
		// 还有可以用的内存大小
		return mi.availMem / (1024 * 1024);
	}

	/**
	 * Reads memory right after startClear returns. Memory freed later by the system does not
	 * appear in the toast.
	 */
	private void getClearResult() {

		long newAvailMemory = getAvailMemory();
		Toast.makeText(getApplicationContext(), "Clean " + (newAvailMemory - initMemory) + " MB",
				Toast.LENGTH_SHORT).show();
	}

	// 杀死指定包的后台进程
	private void killProcesses(String s) {

		// A package shared by several running processes is passed once per process.
		activityManager.killBackgroundProcesses(s);

	}

	// 获取当前进程
	private String currentProcess() {
		return getApplicationInfo().processName; // 返回进程名
	}

	// 获取当前运行的进程
	private List<ActivityManager.RunningAppProcessInfo> getRunProcesses() {
		return activityManager.getRunningAppProcesses();
	}

	/**
	 * Maps disabled to 0, disabling to 1, enabling to 2 and enabled to 3, with any other state as
	 * 4. It runs on timer threads and only posts the code, never touching the view.
	 */
	public void wifi2icon() {
		Message msg = new Message();

		switch (wifimanager.getWifiState()) {
			case WifiManager.WIFI_STATE_DISABLED:
				msg.what = 0;
				break;
			case WifiManager.WIFI_STATE_DISABLING:
				msg.what = 1;
				break;
			case WifiManager.WIFI_STATE_ENABLED:
				msg.what = 3;
				break;
			case WifiManager.WIFI_STATE_ENABLING:
				msg.what = 2;
				break;
			default:
				msg.what = 4;
		}
		handler.sendMessage(msg);
	}

	/**
	 * Posts 5 (white icon) while mobile data is on and 6 (grey) while it is off.
	 */
	public void connectivity2icon() {
		Message msg = new Message();
		if (getMobileDataState()) {
			msg.what = 5;
		} else {
			msg.what = 6;
		}
		handler.sendMessage(msg);
	}

	/**
	 * Posts 7 when Bluetooth is on and 8 when it is off, and posts nothing while the adapter is
	 * null.
	 */
	public void bluetooth2icon() {
		Message msg = new Message();
		if (bluetoothadapter != null) {
			if (bluetoothadapter.isEnabled()) {
				msg.what = 7;
			} else {
				msg.what = 8;
			}
			handler.sendMessage(msg);
		}
	}

	/**
	 * Normal maps to 10, silent to 9 and vibrate to 11. Any other mode posts -1.
	 */
	public void ring2icon(int state) {
		Message msg = new Message();
		if (state == AudioManager.RINGER_MODE_NORMAL) {
			msg.what = 10;
		} else if (state == AudioManager.RINGER_MODE_SILENT) {
			msg.what = 9;
		} else if (state == AudioManager.RINGER_MODE_VIBRATE) {
			msg.what = 11;
		} else {
			msg.what = -1;
		}
		handler.sendMessage(msg);
	}

	/**
	 * Compares the raw setting string with "0". "0" posts 12 for the grey icon, and any other
	 * value posts 13 for white.
	 */
	public void write2icon(ContentResolver cr) {
		Message msg = new Message();
		if (Settings.System.getString(cr, android.provider.Settings.Global.AIRPLANE_MODE_ON).equals(
				"0")) {
			msg.what = 12;
		} else {
			msg.what = 13;
		}
		handler.sendMessage(msg);
	}

	/**
	 * Auto-rotate off, or a missing setting, posts 98. Any other value posts 99.
	 */
	public void rotation_message() {
		Message msg = new Message();
		int screenRotation = android.provider.Settings.System.getInt(getApplicationContext()
				.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
		if (screenRotation == 0) {
			msg.what = 98;
		} else {
			msg.what = 99;
		}
		handler.sendMessage(msg);
	}

	/**
	 * Only exact matches pick a specific icon: 10 gives 93, 127 gives 94 and 255 gives 95. Any
	 * other stored value, such as 200, gives 92, the automatic icon. The brightness mode itself is
	 * not read.
	 */
	public void brightness_message() {
		Message msg = new Message();
		int brightness = android.provider.Settings.System.getInt(getApplicationContext()
				.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, BRIGHTNESS_HIGH);
		switch (brightness) {
			case BRIGHTNESS_LOW:
				msg.what = 93;
				Log.i("--", "BRIGHTNESS_LOW");
				break;
			case BRIGHTNESS_MID:
				msg.what = 94;
				Log.i("---", "BRIGHTNESS_MID");
				break;
			case BRIGHTNESS_HIGH:
				Log.i("---", "BRIGHTNESS_HIGH");
				msg.what = 95;
				break;
			default:
				Log.i("---", "Default");
				msg.what = 92;
				break;
		}
		handler.sendMessage(msg);
	}

	/**
	 * Rounds to the nearest pixel. At density 3.0, 48 dp gives 144.5, which truncates to 144; at
	 * density 1.5, 117 dp gives 176.
	 */
	private int dp2pix(int dp) {
		float scale = getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Inverse of dp2pix with the same rounding. At density 3.0, 144 px gives 48.5, which becomes
	 * 48.
	 */
	private int pix2dp(int pix) {
		float scale = getResources().getDisplayMetrics().density;
		return (int) (pix / scale + 0.5f);
	}

	/**
	 * Returns the package name of each activity that answers the home intent with the default
	 * category.
	 */
	private List<String> getHomes() {
		List<String> names = new ArrayList<String>();
		PackageManager packageManager = this.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo ri : resolveInfo) {
			names.add(ri.activityInfo.packageName);
		}
		return names;
	}

	/**
	 * Places the 48 dp button centered horizontally, with its center 117 dp from the top. On a
	 * 1080 px wide screen at density 3, the size is 144 px, x = 540 - 72 = 468 and y = 351 - 72 =
	 * 279. FLAG_NOT_FOCUSABLE keeps key input with the app underneath. The entrance animation is
	 * started before the view is added.
	 */
	public void create_float_window() {

		wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		wmParams.format = PixelFormat.TRANSLUCENT;
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
		wmParams.x = screenWidth / 2 - dp2pix(48) / 2;
		wmParams.y = dp2pix(117) - dp2pix(48) / 2;

		wmParams.width = dp2pix(48);

		wmParams.height = dp2pix(48);

		smallfloatbutton_animation();
		mWindowManager.addView(float_window_small, wmParams);
	}

	/**
	 * Adds the panel as a full-screen, non-focusable window at the top left. It sits above the
	 * button window because it is added later, and setbutton2view has already hidden it.
	 */
	public void create_float_windowmenu() {

		int screenwidth = mWindowManager.getDefaultDisplay().getWidth(); // 获取手机屏幕宽度
		int screenHight = mWindowManager.getDefaultDisplay().getHeight(); // 获取手机屏幕高度;
		menuParams = new WindowManager.LayoutParams();
		menuParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		menuParams.format = PixelFormat.TRANSLUCENT;
		menuParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		menuParams.gravity = Gravity.LEFT | Gravity.TOP;

		menuParams.x = 0;
		menuParams.y = 0;
		menuParams.width = WindowManager.LayoutParams.MATCH_PARENT;

		menuParams.height = WindowManager.LayoutParams.MATCH_PARENT;

		mWindowManager.addView(float_window_menu, menuParams);
	}

	/**
	 * Builds a new search overlay on every call. Its local wmParams shadows the field and sets no
	 * NOT_FOCUSABLE flag, so the window can take focus and the text field can receive typing.
	 */
	public void start_searchingmenu() {

		WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

		searchmenu_mWindowManager = (WindowManager) getApplication()
				.getSystemService(Context.WINDOW_SERVICE);

		wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		wmParams.format = PixelFormat.TRANSLUCENT;

		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		wmParams.x = 0;
		wmParams.y = 0;
		wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;

		LayoutInflater layoutInflater = LayoutInflater.from(getApplication());
		search_FloatLayout = (LinearLayout) layoutInflater.inflate(R.layout.float_searchmenu, null);
		searchmenu_mWindowManager.addView(search_FloatLayout, wmParams);
		// Runs after the overlay is added, because it looks up the overlay's text field and panel
		// through search_FloatLayout.
		float_window_menu2searchingmenu();
		Button searchmenu_okbutton = (Button) search_FloatLayout
				.findViewById(R.id.searchmenu_okbutton);
		RadioGroup radioGroup = (RadioGroup) search_FloatLayout.findViewById(R.id.searchmenu_group);
		RadioButton button = (RadioButton) search_FloatLayout
				.findViewById(R.id.searchmenu_baidubutton);
		RadioButton button1 = (RadioButton) search_FloatLayout
				.findViewById(R.id.searchmenu_googlebutton);
		RadioButton button2 = (RadioButton) search_FloatLayout
				.findViewById(R.id.searchmenu_bingbutton);
		// A tap on the overlay outside its inner views slides the panel out and removes the
		// overlay.
		search_FloatLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				movesearchingmenu();
			}
		});

		// Maps the three radio buttons to urlflag 1, 2 and 3. Any other id resets it to 1.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.searchmenu_baidubutton:
						urlflag = 1;
						break;
					case R.id.searchmenu_googlebutton:
						urlflag = 2;
						break;
					case R.id.searchmenu_bingbutton:
						urlflag = 3;
						break;
					default:
						urlflag = 1;
						break;
				}

			}
		});
		// Empty text opens the chosen engine's front page. Other text is escaped with Uri.encode,
		// so "a b" becomes "a%20b" in the query. The overlay is then slid out and removed.
		searchmenu_okbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText urlbody = (EditText) (search_FloatLayout
						.findViewById(R.id.searchmenu_searchingbody));
				String urltag = urlbody.getText().toString();
				Uri uri = null;
				switch (urlflag) {
					case 1:
						if (urltag == null | urltag.equals("")) {
							uri = Uri.parse("http://www.baidu.com");
						} else {
							uri = Uri.parse("http://www.baidu.com/s?wd=" + Uri.encode(urltag));
						}
						break;

					case 2:
						if (urltag == null | urltag.equals("")) {
							uri = Uri.parse("http://www.google.com");
						} else {
							uri = Uri
									.parse("http://www.google.com/webhp?sourceid=chrome-instant&ion=1&espv=2&ie=UTF-8#q="
											+ Uri.encode(urltag));
						}
						break;

					case 3:
						if (urltag == null | urltag.equals("")) {
							uri = Uri.parse("http://www.bing.com");
						} else {
							uri = Uri.parse("http://www.bing.com/search?q=" + Uri.encode(urltag));
						}
						break;
					default:
						uri = Uri.parse("http://www.baidu.com/s?wd=" + Uri.encode(urltag));
						break;
				}

				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				startActivity(intent);
				movesearchingmenu();
			}
		});

	}

	/**
	 * Shrinks the panel content to nothing over 300 ms and focuses the search field with a forced
	 * soft keyboard. It also slides the search panel in from one screen width to the left to 16 dp
	 * from the left edge.
	 */
	private void float_window_menu2searchingmenu() {

		LinearLayout smallMenu = (LinearLayout) float_window_menu
				.findViewById(R.id.float_window_menu_smallmenu);

		ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(smallMenu, "scaleX", 1f, 0f);
		objectAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());
		objectAnimator1.setDuration(300);
		objectAnimator1.start();
		ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(smallMenu, "scaleY", 1f, 0f);
		objectAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());
		objectAnimator2.setDuration(300);
		objectAnimator2.start();
		int screenWidth = mWindowManager.getDefaultDisplay().getWidth(); // 获取手机屏幕宽度
		EditText edtsearch_title = (EditText) (search_FloatLayout
				.findViewById(R.id.searchmenu_searchingbody));

		edtsearch_title.setFocusable(true);
		edtsearch_title.setFocusableInTouchMode(true);
		edtsearch_title.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(edtsearch_title, InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

		RelativeLayout searchPanel = (RelativeLayout) (search_FloatLayout
				.findViewById(R.id.float_searchmenu_child));
		ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(searchPanel, "X", -screenWidth,
				dp2pix(16));
		objectAnimator3.setInterpolator(new AccelerateDecelerateInterpolator());
		objectAnimator3.setDuration(300);
		objectAnimator3.start();

	}

	/**
	 * Disables clicks on the overlay background so further taps start no second slide-out. It
	 * slides the panel from 16 dp out past the right edge, then posts -10 on a one-shot daemon
	 * timer after 300 ms, matching the animation length.
	 */
	@SuppressWarnings("deprecation")
	private void movesearchingmenu() {
		search_FloatLayout.setClickable(false);

		int screenWidth = mWindowManager.getDefaultDisplay().getWidth(); // 获取手机屏幕宽度

		RelativeLayout searchPanel = (RelativeLayout) search_FloatLayout
				.findViewById(R.id.float_searchmenu_child);

		ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(searchPanel, "X", dp2pix(16),
				screenWidth);
		objectAnimator3.setInterpolator(new AccelerateDecelerateInterpolator());
		objectAnimator3.setDuration(300);
		objectAnimator3.start();
		final Timer timer = new Timer(true);
		TimerTask timerTask = new TimerTask() {

			@Override
			public void run() {
				Message msg = new Message();
				msg.what = -10;
				handler.sendMessage(msg);
			}
		};
		timer.schedule(timerTask, 300);
	}

	/**
	 * Fades the button in from transparent while it shrinks from twice its size over 1.5 s. It
	 * then queues a dim (111) 4.5 s later, three seconds after the animation ends.
	 */
	private void smallfloatbutton_animation() {
		ObjectAnimator alpha = ObjectAnimator.ofFloat(button_dot, "alpha", 0f, 1f);
		alpha.setDuration(1500);
		alpha.setInterpolator(new AccelerateDecelerateInterpolator());
		alpha.start();
		ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(button_dot, "scaleX", 2f, 1f);
		objectAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());
		objectAnimator1.setDuration(1500);
		objectAnimator1.start();
		ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(button_dot, "scaleY", 2f, 1f);
		objectAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());
		objectAnimator2.setDuration(1500);
		objectAnimator2.start();
		Message msg = new Message();
		msg.what = 111;
		handler.sendMessageDelayed(msg, 4500);
	}

	/**
	 * 1 opens and any other value closes. Opening posts 14, then scales the 279 dp panel up from
	 * zero and moves it from the button to the screen center. At density 3 with the button at x
	 * 468, X runs from 468 - 418 + 72 = 122 to (1080 - 837) / 2 = 121. Closing runs the same path
	 * in reverse, posts 15 after 300 ms and queues a dim 500 ms later.
	 */
	public void float_window_menu_animation(int isOpen) throws InterruptedException {
		if (isOpen == 1) {
			Message msg = new Message();
			msg.what = 14;
			handler.sendMessage(msg);
			LinearLayout smallMenu = (LinearLayout) float_window_menu
					.findViewById(R.id.float_window_menu_smallmenu);
			ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(smallMenu, "scaleX", 0f, 1f);
			objectAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());
			objectAnimator1.setDuration(300);
			objectAnimator1.start();
			ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(smallMenu, "scaleY", 0f, 1f);
			objectAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());
			objectAnimator2.setDuration(300);
			objectAnimator2.start();
			int screenWidth = mWindowManager.getDefaultDisplay().getWidth(); // 获取手机屏幕宽度
			int screenHeight = mWindowManager.getDefaultDisplay().getHeight(); // 获取手机屏幕高度

			int[] location = new int[2];
			float_window_small.getLocationOnScreen(location);
			final int locationX = location[0];
			final int locationY = location[1];

			ObjectAnimator objectAnimator3 = ObjectAnimator
					.ofFloat(smallMenu, "X", wmParams.x - dp2pix(279) / 2 + dp2pix(24),
							(screenWidth - dp2pix(279)) / 2);
			Log.i("wmParamsX", String.valueOf(wmParams.x));
			objectAnimator3.setInterpolator(new AccelerateDecelerateInterpolator());
			objectAnimator3.start();
			objectAnimator3.setDuration(300);

			ObjectAnimator objectAnimator4 = ObjectAnimator
					.ofFloat(smallMenu, "Y", wmParams.y - dp2pix(279) / 2 + dp2pix(24),
							(screenHeight - dp2pix(279)) / 2);
			Log.i("wmParamsY", String.valueOf(wmParams.y));
			objectAnimator4.setInterpolator(new AccelerateDecelerateInterpolator());
			objectAnimator4.setDuration(300);
			objectAnimator4.start();

		} else {
			LinearLayout smallMenu = (LinearLayout) float_window_menu
					.findViewById(R.id.float_window_menu_smallmenu);

			ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(smallMenu, "scaleX", 1f, 0f);
			objectAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());
			objectAnimator1.setDuration(300);
			objectAnimator1.start();
			ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(smallMenu, "scaleY", 1f, 0f);
			objectAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());
			objectAnimator2.setDuration(300);
			objectAnimator2.start();

			int screenWidth = mWindowManager.getDefaultDisplay().getWidth(); // 获取手机屏幕宽度
			int screenHeight = mWindowManager.getDefaultDisplay().getHeight();
			ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(smallMenu, "X", (screenWidth
					- dp2pix(279)) / 2, wmParams.x - dp2pix(279) / 2 + dp2pix(24));
			objectAnimator3.setInterpolator(new AccelerateDecelerateInterpolator());
			objectAnimator3.start();
			ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(smallMenu, "Y", (screenHeight
					- dp2pix(279)) / 2, wmParams.y - dp2pix(279) / 2 + dp2pix(24));
			objectAnimator4.setInterpolator(new AccelerateDecelerateInterpolator());
			objectAnimator4.start();
			final Timer timer = new Timer(true);
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 15;
					handler.sendMessage(msg);
				}
			};
			timer.schedule(timerTask, 300);

			Message msg = new Message();
			msg.what = 111;
			handler.sendMessageDelayed(msg, 500);

		}

	}


	@Override
	public void onDestroy() {
		// Removing both windows and cancelling the pollers keeps timer tasks from posting icon
		// updates for views that no longer belong to a running service.
		super.onDestroy();
		if (float_window_small != null)
			mWindowManager.removeView(float_window_small);
		if (float_window_menu != null)
			mWindowManager.removeView(float_window_menu);
		cancelPollingTimers();
		// The next start opens the camera again in setbutton2view.
		if (camera != null) {
			camera.release();
			camera = null;
			isFlashOn = false;
		}

	}

}
