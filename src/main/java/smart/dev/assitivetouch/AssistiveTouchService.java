/*
 * Runs a floating dot in an overlay window that the user can drag; it snaps to the nearest screen
 * edge on release and, when tapped, glides to the center and opens a square popup panel of quick
 * actions and up to nine app shortcuts. onCreate has to run its five setup steps in order: system
 * services; then the dot and panel views with their saved background, shortcut icons and labels;
 * then screen size; then the overlay window and its touch handling; then the panel tile listeners.
 * Every panel tile tap lands in onClick, which dispatches by view id to an action or launches a
 * stored activity. Screenshots and delayed closes go through a Timer whose tasks post numbered
 * messages to MyHandler, so the view changes happen back on the main thread. Flash and camera
 * state live in static fields shared across the process.
 */
package smart.dev.assitivetouch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AssistiveTouchService extends Service implements View.OnClickListener {
	public static final int DEFAULT_TOUCH_DOT_SIZE = -3;

	/**
	 * Used both for reading free memory and for killing background processes during a memory
	 * clean.
	 */
	private ActivityManager activityManager;

	/**
	 * Free memory in MB, read once at service start. getClearResult reports each clean against
	 * this value, not against the previous clean.
	 */
	private long initMemory;

	// Flashlight Feature
	public static boolean isFlashOn;
	public static boolean hasFlash;
	/**
	 * Camera state shared with turnOnFlash and turnOffFlash. camera is null whenever no camera is
	 * held, and both flash methods return early while camera or params is null.
	 */
	public static Camera.Parameters params;
	public static Camera camera;

	LinearLayout.LayoutParams parms;

	SharedPreferences sharedPreferences;

	/**
	 * Static, so these managers stay reachable across the process. initservice fetches them and
	 * init then fetches them again, overwriting the first set.
	 */
	public static WifiManager mWifiManager;
	public static ConnectivityManager mConnectivityManager;
	public static BluetoothAdapter mBluetoothAdapter;
	public static PowerManager mPowerManager;
	public static DevicePolicyManager mDevicePolicyManager;

	/**
	 * mHandler is bound to the thread that runs onCreate. Timer tasks therefore post messages to
	 * it instead of touching views from the timer thread.
	 */
	private Handler mHandler;
	private Timer mTimer;
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mParams;
	private AlertDialog.Builder mBuilder;
	private AlertDialog mAlertDialog;
	private LayoutInflater mInflater;
	/**
	 * mAssistiveTouchView is the floating dot and mInflateAssistiveTouchView is the panel shown
	 * inside the popup. Both are created once in init and reused for the life of the service.
	 */
	private View mAssistiveTouchView;
	private View mInflateAssistiveTouchView;
	private View mScreenShotView;
	/**
	 * A new popup is built on each dot tap and stays null until the first tap. The methods that
	 * dismiss it are reached from tiles that are only visible inside an open popup.
	 */
	private PopupWindow mPopupWindow;

	/**
	 * Last raw touch coordinates, in full-screen pixels that include the status bar.
	 */
	private float rawX;
	private float rawY;
	/**
	 * Dot position saved before a trip to the center or an edge snap, so the popup's dismiss
	 * listener can animate the dot back to it.
	 */
	private int lastAssistiveTouchViewX;
	private int lastAssistiveTouchViewY;
	/**
	 * Screen size and status bar height in pixels, filled by calculateForMyPhone. The drag, snap
	 * and centering math all read these.
	 */
	private int mScreenWidth;
	private int mScreenHeight;
	private int mStatusBarHeight;
	/**
	 * Becomes true once a drag moves the dot. onTouch returns it so that a drag is consumed and
	 * does not also count as a click.
	 */
	private boolean isMoving;

	/**
	 * Brightness steps on the 0 to 255 system scale. bright() cycles through them as low, mid,
	 * high, then back to automatic mode.
	 */
	private static final int BRIGHTNESS_LOW = 10;
	private static final int BRIGHTNESS_MID = 127;
	private static final int BRIGHTNESS_HIGH = 255;

	LinearLayout back_touch1, wifi_layout, gps, flash, rotation, shutdown,back_touch2;
	ImageView gps_img, wifi_layout_img, flash_img, rotation_img, brightness_img;
	/**
	 * tv1 to tv9 label the built-in tiles and tv10 to tv18 label the nine shortcut slots. All
	 * eighteen are hidden unless the text option is enabled.
	 */
	TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9;


	LinearLayout brightness, screenshot, recent, home;

	AudioManager mode = null;
	
	/**
	 * Icon and label for shortcut slot 1. They stay null and empty when the slot is unset or its
	 * package can't be found, and the slot tile then keeps its layout default. Slots 2 to 9 below
	 * follow the same rule.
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
	 
	 
	 /**
	  * Shortcut slot views: layout_10 to layout_18 hold stored slots 1 to 9 in order, and the img
	  * and tv views with the same number show that slot's icon and label.
	  */
	 TextView tv10, tv11, tv12, tv13, tv14,tv15, tv16, tv17, tv18;
	 LinearLayout  layout_10, layout_11, layout_12, layout_13, layout_14, layout_15, layout_16, layout_17, layout_18;
	 ImageView img_10, img_11, img_12, img_13, img_14,	 img_15, img_16, img_17, img_18, screenshot_img, img_dot, shutdown_img, home_img, recent_img;
		
		/**
		 * Each stored slot string split on colons. Index 0 is the package name used for the icon
		 * and label lookup in init.
		 */
		String[] slotParts1, slotParts2, slotParts3, slotParts4, slotParts5, slotParts6, slotParts7,
				slotParts8, slotParts9;

	/**
	 * Scratch values reused by every slot launch in onClick.
	 */
	ComponentName component;
	Intent i;
	String[] slotParts;
	 

	@Override
	public void onCreate() {
		super.onCreate();
		// Order matters. init needs the services set up by initservice, calculateForMyPhone sizes
		// the panel that init inflated, and createAssistiveTouchView places the dot using the
		// screen width computed just before it.
		initservice();
		init();
		calculateForMyPhone();
		createAssistiveTouchView();
		inflateViewListener();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// No per-start handling is done; the overlay is built once in onCreate.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can't be bound; it is only started.
		return null;
	}

	/**
	 * Inflates the panel layout into mInflateAssistiveTouchView.
	 */
	private void inittext() {
		mInflateAssistiveTouchView = mInflater.inflate(R.layout.touchdot, null);
	}

	/**
	 * Reads free system memory and converts bytes to whole megabytes by integer division; for
	 * example, 1,610,612,736 bytes gives 1536.
	 */
	private long getAvailMemory() {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(mi);
		return mi.availMem / (1024 * 1024);
	}

	/**
	 * Fetches system services, records the starting free memory, checks for a flash feature and
	 * tries to open the camera for the flashlight.
	 */
	public void initservice() {
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		initMemory = getAvailMemory();
		hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH);
		mode = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		getCamera();

		mWifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
		mDevicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
	}

	/**
	 * Builds the timer, handler, dialog, window parameters and both views. It then applies the
	 * saved panel background, the shortcut icons and labels, and the label visibility.
	 */
	private void init() {

		mWifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
		mDevicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);

		mTimer = new Timer();
		mHandler = new MyHandler();
		mBuilder = new AlertDialog.Builder(this);
		mAlertDialog = mBuilder.create();
		mParams = new WindowManager.LayoutParams();
		mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		mInflater = LayoutInflater.from(this);
		sharedPreferences = getSharedPreferences(Globalvaliable.MyPREFERENCES, Context.MODE_PRIVATE);
		inittext();
		mAssistiveTouchView = mInflater.inflate(R.layout.dot1, null);
		img_dot = (ImageView) mAssistiveTouchView.findViewById(R.id.icon_dot);

		// The background choice is stored as a string from 1 to 15, with 1 as the default. Both
		// panel backgrounds get the same drawable, and any other value leaves the layout's own
		// background in place.
		String touchback = sharedPreferences.getString(Globalvaliable.BACKGROUND, "1");
		// Replaces the panel inflated by inittext. Every view lookup below and in
		// inflateViewListener uses this instance.
		mInflateAssistiveTouchView = mInflater.inflate(R.layout.touchdot,null);
		back_touch2 =(LinearLayout) mInflateAssistiveTouchView.findViewById(R.id.back_touch2);
		back_touch1 = (LinearLayout) mInflateAssistiveTouchView.findViewById(R.id.back_touch1);	
		
		if (touchback.equalsIgnoreCase("1")) {
			back_touch1.setBackgroundResource(R.drawable.bg_1);
			back_touch2.setBackgroundResource(R.drawable.bg_1);
		}
		if (touchback.equalsIgnoreCase("2")) {
			back_touch1.setBackgroundResource(R.drawable.bg_2);
			back_touch2.setBackgroundResource(R.drawable.bg_2);
		}
		if (touchback.equalsIgnoreCase("3")) {
			back_touch1.setBackgroundResource(R.drawable.bg_3);
			back_touch2.setBackgroundResource(R.drawable.bg_3);
		}
		if (touchback.equalsIgnoreCase("4")) {
			back_touch1.setBackgroundResource(R.drawable.bg_4);
			back_touch2.setBackgroundResource(R.drawable.bg_4);
		}
		if (touchback.equalsIgnoreCase("5")) {
			back_touch1.setBackgroundResource(R.drawable.bg_5);
			back_touch2.setBackgroundResource(R.drawable.bg_5);
		}
		if (touchback.equalsIgnoreCase("6")) {
			back_touch1.setBackgroundResource(R.drawable.bg_6);
			back_touch2.setBackgroundResource(R.drawable.bg_6);
		}
		if (touchback.equalsIgnoreCase("7")) {
			back_touch1.setBackgroundResource(R.drawable.bg_7);
			back_touch2.setBackgroundResource(R.drawable.bg_7);
		}
		if (touchback.equalsIgnoreCase("8")) {
			back_touch1.setBackgroundResource(R.drawable.bg_8);
			back_touch2.setBackgroundResource(R.drawable.bg_8);
		}
		if (touchback.equalsIgnoreCase("9")) {
			back_touch1.setBackgroundResource(R.drawable.bg_9);
			back_touch2.setBackgroundResource(R.drawable.bg_9);
		}
		if (touchback.equalsIgnoreCase("10")) {
			back_touch1.setBackgroundResource(R.drawable.bg_10);
			back_touch2.setBackgroundResource(R.drawable.bg_10);
		}
		if (touchback.equalsIgnoreCase("11")) {
			back_touch1.setBackgroundResource(R.drawable.bg_11);
			back_touch2.setBackgroundResource(R.drawable.bg_11);
		}
		if (touchback.equalsIgnoreCase("12")) {
			back_touch1.setBackgroundResource(R.drawable.bg_12);
			back_touch2.setBackgroundResource(R.drawable.bg_12);
		}
		if (touchback.equalsIgnoreCase("13")) {
			back_touch1.setBackgroundResource(R.drawable.bg_13);
			back_touch2.setBackgroundResource(R.drawable.bg_13);
		}
		if (touchback.equalsIgnoreCase("14")) {
			back_touch1.setBackgroundResource(R.drawable.bg_14);
			back_touch2.setBackgroundResource(R.drawable.bg_14);
		}
		if (touchback.equalsIgnoreCase("15")) {
			back_touch1.setBackgroundResource(R.drawable.bg_15);
			back_touch2.setBackgroundResource(R.drawable.bg_15);
		}
		
		// Slot icons and labels come from the installed package named in each slot string.
		PackageManager manager = this.getApplicationContext().getPackageManager();
		
			// Slot strings have the form package:activity. An unset slot reads as an empty string,
			// which split returns as one empty element, so index 0 exists for that default.
			slotParts1 = sharedPreferences.getString(Globalvaliable.LAYOUT_1, "").split(":");
			slotParts2 = sharedPreferences.getString(Globalvaliable.LAYOUT_2, "").split(":");
			slotParts3 = sharedPreferences.getString(Globalvaliable.LAYOUT_3, "").split(":");
			slotParts4 = sharedPreferences.getString(Globalvaliable.LAYOUT_4, "").split(":");
			slotParts5 = sharedPreferences.getString(Globalvaliable.LAYOUT_5, "").split(":");
			slotParts6 = sharedPreferences.getString(Globalvaliable.LAYOUT_6, "").split(":");
			slotParts7 = sharedPreferences.getString(Globalvaliable.LAYOUT_7, "").split(":");
			slotParts8 = sharedPreferences.getString(Globalvaliable.LAYOUT_8, "").split(":");
			slotParts9 = sharedPreferences.getString(Globalvaliable.LAYOUT_9, "").split(":");
			
			// Each slot has its own try. An empty or uninstalled slot keeps null and "", and the
			// others still load.
			try {
	             icon1 = manager.getApplicationIcon(slotParts1[0]);
	             appName1 = (String) manager.getApplicationLabel(manager.getApplicationInfo( slotParts1[0], PackageManager.GET_META_DATA));
	         } catch (final PackageManager.NameNotFoundException e) {
	             e.printStackTrace();
	         }
	         try {
	             icon2 = manager.getApplicationIcon(slotParts2[0]);
	             appName2 = (String) manager.getApplicationLabel(manager.getApplicationInfo( slotParts2[0], PackageManager.GET_META_DATA));
	         } catch (final PackageManager.NameNotFoundException e) {
	             e.printStackTrace();
	         }
	         try {
	             icon3 = manager.getApplicationIcon(slotParts3[0]);
	             appName3 = (String) manager.getApplicationLabel(manager.getApplicationInfo( slotParts3[0], PackageManager.GET_META_DATA));
	         } catch (final PackageManager.NameNotFoundException e) {
	             e.printStackTrace();
	         }
	         try {
	              icon4 = manager.getApplicationIcon(slotParts4[0]);
	            appName4 = (String) manager.getApplicationLabel(manager.getApplicationInfo( slotParts4[0], PackageManager.GET_META_DATA));
	         } catch (final PackageManager.NameNotFoundException e) {
	             e.printStackTrace();
	         }
	         try {
	             icon5 = manager.getApplicationIcon(slotParts5[0]);
	              appName5 = (String) manager.getApplicationLabel(manager.getApplicationInfo( slotParts5[0], PackageManager.GET_META_DATA));
	         } catch (final PackageManager.NameNotFoundException e) {
	             e.printStackTrace();
	         }
	         try {
	              icon6 = manager.getApplicationIcon(slotParts6[0]);
	             appName6 = (String) manager.getApplicationLabel(manager.getApplicationInfo( slotParts6[0], PackageManager.GET_META_DATA));
	         } catch (final PackageManager.NameNotFoundException e) {
	             e.printStackTrace();
	         }
	         try {
	              icon7 = manager.getApplicationIcon(slotParts7[0]);
	            appName7 = (String) manager.getApplicationLabel(manager.getApplicationInfo( slotParts7[0], PackageManager.GET_META_DATA));
	         } catch (final PackageManager.NameNotFoundException e) {
	             e.printStackTrace();
	         }
	         try {
	             icon8 = manager.getApplicationIcon(slotParts8[0]);
	              appName8 = (String) manager.getApplicationLabel(manager.getApplicationInfo( slotParts8[0], PackageManager.GET_META_DATA));
	         } catch (final PackageManager.NameNotFoundException e) {
	             e.printStackTrace();
	         }
	         try {
	              icon9 = manager.getApplicationIcon(slotParts9[0]);
	               appName9 = (String) manager.getApplicationLabel(manager.getApplicationInfo( slotParts9[0], PackageManager.GET_META_DATA));

	         } catch (final PackageManager.NameNotFoundException e) {
	             e.printStackTrace();
	         }
			
			// Label lookups for all eighteen tiles. Each slot container below also sends its taps
			// to onClick.
			tv1 = (TextView) mInflateAssistiveTouchView.findViewById(R.id.tv1);
			tv2 = (TextView) mInflateAssistiveTouchView.findViewById(R.id.tv2);
			tv3 = (TextView) mInflateAssistiveTouchView.findViewById(R.id.tv3);
			tv4 = (TextView) mInflateAssistiveTouchView.findViewById(R.id.tv4);
			tv5 = (TextView) mInflateAssistiveTouchView.findViewById(R.id.tv5);
			tv6 = (TextView) mInflateAssistiveTouchView.findViewById(R.id.tv6);
			tv7 = (TextView) mInflateAssistiveTouchView.findViewById(R.id.tv7);
			tv8 = (TextView) mInflateAssistiveTouchView.findViewById(R.id.tv8);
			tv9 = (TextView) mInflateAssistiveTouchView.findViewById(R.id.tv9);
			tv10 = (TextView) mInflateAssistiveTouchView.findViewById(R.id.tv10);
			tv11 = (TextView) mInflateAssistiveTouchView.findViewById(R.id.tv11);
			tv12 = (TextView) mInflateAssistiveTouchView.findViewById(R.id.tv12);
			tv13 = (TextView) mInflateAssistiveTouchView.findViewById(R.id.tv13);
			tv14 = (TextView) mInflateAssistiveTouchView.findViewById(R.id.tv14);
			tv15 = (TextView) mInflateAssistiveTouchView.findViewById(R.id.tv15);
			tv16 = (TextView) mInflateAssistiveTouchView.findViewById(R.id.tv16);
			tv17 = (TextView) mInflateAssistiveTouchView.findViewById(R.id.tv17);
			tv18 = (TextView) mInflateAssistiveTouchView.findViewById(R.id.tv18);
			layout_10 = (LinearLayout) mInflateAssistiveTouchView.findViewById(R.id.layout_10);
			layout_10.setOnClickListener(this);
			layout_11 = (LinearLayout) mInflateAssistiveTouchView.findViewById(R.id.layout_11);
			layout_11.setOnClickListener(this);
			layout_12 = (LinearLayout) mInflateAssistiveTouchView.findViewById(R.id.layout_12);
			layout_12.setOnClickListener(this);
			layout_13 = (LinearLayout) mInflateAssistiveTouchView.findViewById(R.id.layout_13);
			layout_13.setOnClickListener(this);
			layout_14 = (LinearLayout) mInflateAssistiveTouchView.findViewById(R.id.layout_14);
			layout_14.setOnClickListener(this);
			layout_15 = (LinearLayout) mInflateAssistiveTouchView.findViewById(R.id.layout_15);
			layout_15.setOnClickListener(this);
			layout_16 = (LinearLayout) mInflateAssistiveTouchView.findViewById(R.id.layout_16);
			layout_16.setOnClickListener(this);
			layout_17 = (LinearLayout) mInflateAssistiveTouchView.findViewById(R.id.layout_17);
			layout_17.setOnClickListener(this);
			layout_18 = (LinearLayout) mInflateAssistiveTouchView.findViewById(R.id.layout_18);
			layout_18.setOnClickListener(this);

			img_10 = (ImageView) mInflateAssistiveTouchView.findViewById(R.id.img_10);
			img_11 = (ImageView) mInflateAssistiveTouchView.findViewById(R.id.img_11);
			img_12 = (ImageView) mInflateAssistiveTouchView.findViewById(R.id.img_12);
			img_13 = (ImageView) mInflateAssistiveTouchView.findViewById(R.id.img_13);
			img_14 = (ImageView) mInflateAssistiveTouchView.findViewById(R.id.img_14);
			img_15 = (ImageView) mInflateAssistiveTouchView.findViewById(R.id.img_15);
			img_16 = (ImageView) mInflateAssistiveTouchView.findViewById(R.id.img_16);
			img_17 = (ImageView) mInflateAssistiveTouchView.findViewById(R.id.img_17);
			img_18 = (ImageView) mInflateAssistiveTouchView.findViewById(R.id.img_18);

			// A slot gets its icon and label only when its lookup above succeeded; otherwise the
			// tile keeps its layout default.
			if ((icon1 != null)&&(appName1!= null)) {
				img_10.setBackground(icon1);
				tv10.setText(appName1);
			} 
			
			if ((icon2 != null)&&(appName2!= null)) {
				img_11.setBackground(icon2);
				tv11.setText(appName2);
			}
			
			if ((icon3 != null)&&(appName3!= null)) {
				img_12.setBackground(icon3);
				tv12.setText(appName3);
			}

			if ((icon4 != null)&&(appName4!= null)) {
				img_13.setBackground(icon4);
				tv13.setText(appName4);
			}

			if ((icon5 != null)&&(appName5!= null)) {
				img_14.setBackground(icon5);
				tv14.setText(appName5);
			}

			if ((icon6 != null)&&(appName6!= null)) {
				img_15.setBackground(icon6);
				tv15.setText(appName6);
			}

			if ((icon7 != null)&&(appName7!= null)) {
				img_16.setBackground(icon7);
				tv16.setText(appName7);
			}

			if ((icon8 != null)&&(appName8!= null)) {
				img_17.setBackground(icon8);
				tv17.setText(appName8);
			}

			if ((icon9 != null)&&(appName9!= null)) {
				img_18.setBackground(icon9);
				tv18.setText(appName9);
			}

			sharedPreferences = getSharedPreferences(Globalvaliable.MyPREFERENCES, Context.MODE_PRIVATE);
			// Labels are hidden by default. Only a stored true for the text option keeps all
			// eighteen visible.
			if (!sharedPreferences.getBoolean(Globalvaliable.ENABLE_TEXT, false)) {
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

			}
	}

	/**
	 * Caches the screen size and status bar height for the drag and snap math. It also makes the
	 * panel a square three quarters of the screen width, for example 810 by 810 on a screen 1080
	 * pixels wide.
	 */
	private void calculateForMyPhone() {
		DisplayMetrics displayMetrics = SystemsUtils.getScreenSize(this);
		mScreenWidth = displayMetrics.widthPixels;
		mScreenHeight = displayMetrics.heightPixels;
		mStatusBarHeight = SystemsUtils.getStatusBarHeight(this);
		mInflateAssistiveTouchView.setLayoutParams(new WindowManager.LayoutParams((int) (mScreenWidth * 0.75),
				(int) (mScreenWidth * 0.75)));
	}

	/**
	 * Adds the dot as an overlay window and wires up dragging, edge snapping and the tap that
	 * opens the panel.
	 */
	public void createAssistiveTouchView() {
		// A toast window type without focus, so the dot floats over other apps while key input
		// stays with the app underneath.
		mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// With LEFT and TOP gravity, x and y count from the top-left corner. The dot starts at an
		// x equal to the screen width and a y of 520.
		mParams.x = mScreenWidth;
		mParams.y = 520;
		mParams.gravity = Gravity.LEFT | Gravity.TOP;
		mParams.format = PixelFormat.RGBA_8888;
		mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		mWindowManager.addView(mAssistiveTouchView, mParams);

		mAssistiveTouchView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				rawX = event.getRawX();
				rawY = event.getRawY();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isMoving = false;
					break;
				case MotionEvent.ACTION_MOVE:
					isMoving = true;
					// Centers the dot under the finger. rawY includes the status bar but the
					// window's y is measured below it, so the status bar height is subtracted. For
					// example, rawX 500, rawY 800, a 120 pixel dot and a 60 pixel status bar give
					// x 440 and y 680.
					mParams.x = (int) (rawX - mAssistiveTouchView.getMeasuredWidth() / 2);
					mParams.y = (int) (rawY - mAssistiveTouchView.getMeasuredHeight() / 2 - mStatusBarHeight);
					mWindowManager.updateViewLayout(mAssistiveTouchView, mParams);
					break;
				case MotionEvent.ACTION_UP:
					// Every release snaps to an edge, taps included. The snap starts here, before
					// the view's own click handling runs.
					setAssitiveTouchViewAlign();
					break;
				default:
					break;
				}
				// Returning true after a move consumes the up event, so the click listener never
				// fires for a drag. A tap without movement returns false and reaches the click
				// listener.
				return isMoving;
			}
		});
		mAssistiveTouchView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("", "-------------------");
				// The dot is hidden while the panel is open, and its position is saved so that
				// dismissing the panel can bring it back.
				mAssistiveTouchView.setAlpha(0f);
				lastAssistiveTouchViewX = mParams.x;
				lastAssistiveTouchViewY = mParams.y;

				// Moves the hidden dot to the screen center. A 120 pixel dot on a 1080 by 1920
				// screen goes to (540 - 60, 960 - 60) = (480, 900).
				myAssitiveTouchAnimator(mParams.x, (mScreenWidth / 2) - mAssistiveTouchView.getMeasuredWidth() / 2,
						mParams.y, (mScreenHeight / 2) - mAssistiveTouchView.getMeasuredHeight() / 2, false).start();

				// A fresh popup each tap, holding the same panel view at the same square size that
				// calculateForMyPhone set.
				mPopupWindow = new PopupWindow(mInflateAssistiveTouchView, (int) (mScreenWidth * 0.75),
						(int) (mScreenWidth * 0.75));
				mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						// Passing true makes the dot settle at 0.85 alpha once it is back at its
						// saved spot. It is shown fully opaque during the trip.
						myAssitiveTouchAnimator(mParams.x, lastAssistiveTouchViewX, mParams.y, lastAssistiveTouchViewY,
								true).start();
						mAssistiveTouchView.setAlpha(1f);
					}
				});
				// Focusable lets the popup receive key events while open, and touchable lets its
				// tiles receive taps.
				mPopupWindow.setFocusable(true);
				mPopupWindow.setTouchable(true);

				mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
				mPopupWindow.showAtLocation(mAssistiveTouchView, Gravity.CENTER, 0, 0);
			}
		});
	}

	/**
	 * Finds the built-in tile icons and containers on the panel and sends each container's taps to
	 * onClick.
	 */
	private void inflateViewListener() {

		wifi_layout_img = (ImageView) mInflateAssistiveTouchView.findViewById(R.id.wifi_img);
		gps_img = (ImageView) mInflateAssistiveTouchView.findViewById(R.id.gps_img);
		brightness_img = (ImageView) mInflateAssistiveTouchView.findViewById(R.id.brightness_img);
		flash_img = (ImageView) mInflateAssistiveTouchView.findViewById(R.id.flash_img);
		screenshot_img = (ImageView) mInflateAssistiveTouchView.findViewById(R.id.screenshot_img);
		rotation_img = (ImageView) mInflateAssistiveTouchView.findViewById(R.id.rotation_img);
		recent_img = (ImageView) mInflateAssistiveTouchView.findViewById(R.id.recent_img);
		shutdown_img = (ImageView) mInflateAssistiveTouchView.findViewById(R.id.shutdown_img);
		home_img = (ImageView) mInflateAssistiveTouchView.findViewById(R.id.home_img);

		shutdown = (LinearLayout) mInflateAssistiveTouchView.findViewById(R.id.shutdown);
		shutdown.setOnClickListener(this);
		screenshot = (LinearLayout) mInflateAssistiveTouchView.findViewById(R.id.screenshot);
		screenshot.setOnClickListener(this);
		home = (LinearLayout) mInflateAssistiveTouchView.findViewById(R.id.home);
		home.setOnClickListener(this);
		wifi_layout = (LinearLayout) mInflateAssistiveTouchView.findViewById(R.id.wifi_layout);
		wifi_layout.setOnClickListener(this);
		brightness = (LinearLayout) mInflateAssistiveTouchView.findViewById(R.id.brightness);
		brightness.setOnClickListener(this);
		flash = (LinearLayout) mInflateAssistiveTouchView.findViewById(R.id.flash);
		flash.setOnClickListener(this);
		rotation = (LinearLayout) mInflateAssistiveTouchView.findViewById(R.id.rotation);
		rotation.setOnClickListener(this);
		recent = (LinearLayout) mInflateAssistiveTouchView.findViewById(R.id.recent);
		recent.setOnClickListener(this);
		gps = (LinearLayout) mInflateAssistiveTouchView.findViewById(R.id.gps);
		gps.setOnClickListener(this);
	}

	/**
	 * Builds, but does not start, a decelerating animation of the dot window from one position to
	 * another. Callers must call start on the result.
	 */
	private ValueAnimator myAssitiveTouchAnimator(int fromx, int tox, int fromy, int toy, final boolean flag) {
		PropertyValuesHolder p1 = PropertyValuesHolder.ofInt("X", fromx, tox);
		PropertyValuesHolder p2 = PropertyValuesHolder.ofInt("Y", fromy, toy);

		ValueAnimator v1 = ValueAnimator.ofPropertyValuesHolder(p1, p2);
		// 100 ms keeps both the snap and the center trip short.
		v1.setDuration(100);
		v1.setInterpolator(new DecelerateInterpolator());
		v1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Integer x = (Integer) animation.getAnimatedValue("X");
				Integer y = (Integer) animation.getAnimatedValue("Y");
				mParams.x = x;
				mParams.y = y;
				// Each frame copies the animated X and Y into the shared mParams and relayouts the
				// window. A drag running at the same time therefore competes for the same fields.
				mWindowManager.updateViewLayout(mAssistiveTouchView, mParams);

			}
		});
		v1.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// Only the return trip after the panel closes passes true, which leaves the dot
				// slightly translucent at rest.
				if (flag) {
					mAssistiveTouchView.setAlpha(0.85f);
				}
			}
		});

		return v1;
	}

	/**
	 * Snaps the dot to whichever screen edge its center is nearest, then animates it there from
	 * where it was released.
	 */
	private void setAssitiveTouchViewAlign() {
		int mAssistiveTouchViewWidth = mAssistiveTouchView.getMeasuredWidth();
		int mAssistiveTouchViewHeight = mAssistiveTouchView.getMeasuredHeight();

		// Distances from the dot center to each edge. With a 120 pixel dot at x 100, y 900 on a
		// 1080 by 1920 screen: top is 960, left 160, right 920 and bottom 960. Left is smallest,
		// so x becomes 0 and y stays 900.
		int top = mParams.y + mAssistiveTouchViewWidth / 2;
		int left = mParams.x + mAssistiveTouchViewHeight / 2;
		int right = mScreenWidth - mParams.x - mAssistiveTouchViewWidth / 2;
		int bottom = mScreenHeight - mParams.y - mAssistiveTouchViewHeight / 2;
		int lor = Math.min(left, right);
		int tob = Math.min(top, bottom);
		int min = Math.min(lor, tob);

		lastAssistiveTouchViewX = mParams.x;
		lastAssistiveTouchViewY = mParams.y;

		// These are separate ifs, not else-ifs. When two distances tie, both matching coordinates
		// move, which puts the dot in a corner.
		if (min == top) {
			mParams.y = 0;
		}
		if (min == left) {
			mParams.x = 0;
		}
		if (min == right) {
			// Right and bottom snaps put the dot's far side on the screen edge; in the example
			// above, a right snap would give x = 1080 - 120 = 960.
			mParams.x = mScreenWidth - mAssistiveTouchViewWidth;
		}
		if (min == bottom) {
			mParams.y = mScreenHeight - mAssistiveTouchViewHeight;
		}
		myAssitiveTouchAnimator(lastAssistiveTouchViewX, mParams.x, lastAssistiveTouchViewY, mParams.y, false).start();
	}

	/**
	 * Shows the saved screenshot full screen in a system alert dialog. Three seconds later it asks
	 * MyHandler, through message 2, to close the dialog.
	 */
	private void showScreenshot(String name) {
		String path = "/sdcard/''/" + name + ".png";
		// decodeFile returns null when the file is missing or can't be decoded, which leaves the
		// image view empty.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		mScreenShotView = mInflater.inflate(R.layout.screen_shot_show, null);
		ImageView imageView = (ImageView) mScreenShotView.findViewById(R.id.screenshot);
		imageView.setImageBitmap(bitmap);
		// The window type is set before show, because a service has no activity window for an
		// ordinary dialog to attach to.
		mAlertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		mAlertDialog.show();
		WindowManager.LayoutParams alertDialogParams = mAlertDialog.getWindow().getAttributes();
		// The dialog is stretched to the cached screen size so the image fills the display.
		alertDialogParams.width = mScreenWidth;
		alertDialogParams.height = mScreenHeight;
		mAlertDialog.getWindow().setAttributes(alertDialogParams);
		mAlertDialog.getWindow().setContentView(mScreenShotView);
		// This runs on the Timer thread, so it only posts a message; MyHandler closes the dialog
		// on the main thread.
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				msg.what = 2;
				mHandler.sendMessage(msg);
			}
		}, 3000);
	}

	/**
	 * Asks the system to kill the background processes of every package in every running process
	 * except this app's own process.
	 */
	private void startClear() {
		List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = getRunProcesses();
		for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfoList) {
			String processName = appProcessInfo.processName;
			String[] pkgList = appProcessInfo.pkgList;
			if (processName.equals(currentProcess()))
				continue;
			for (int i = 0; i < pkgList.length; i++) {
				killProcesses(pkgList[i]);
			}
		}

	}

	/**
	 * Shows the free memory gained since the service started. For example, 1536 MB at start and
	 * 1700 MB now gives "Clean 164 MB". The figure can be negative if free memory has dropped.
	 */
	private void getClearResult() {
		long newAvailMemory = getAvailMemory();
		Toast.makeText(getApplicationContext(), "Clean " + (newAvailMemory - initMemory) + " MB", Toast.LENGTH_SHORT)
				.show();
	}

	private void killProcesses(String pkgName) {
		activityManager.killBackgroundProcesses(pkgName);
	}

	/**
	 * This app's own process name, used to leave that process out of the clean.
	 */
	private String currentProcess() {
		return getApplicationInfo().processName;
	}

	private List<ActivityManager.RunningAppProcessInfo> getRunProcesses() {
		return activityManager.getRunningAppProcesses();
	}

	/**
	 * Dispatches every panel tile tap by view id. Most actions close the panel afterward.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home:
			goHome(); 
			break;
		case R.id.screenshot:
			screenshot(); 
			break;
		case R.id.wifi_layout:
			wifi();
			break;
		case R.id.gps:
			gps();
			break;

		// The tile with the brightness id runs the memory clean and its toast, then closes the
		// panel.
		case R.id.brightness:
			startClear(); 
			getClearResult(); 
			// mPopupWindow is set at this point, because this tile is only visible inside an open
			// popup.
			if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
			break;
		case R.id.flash: 
			flash();
			break;
		case R.id.rotation:
			rotation();
			break;
		case R.id.recent:
			recent(); 
			break;
		case R.id.shutdown:
			power(); 
			break;
			
		// Slot taps read the stored value again instead of using the slotParts arrays filled in
		// init, so a launch uses whatever is saved now.
		case R.id.layout_10:
			if (!Util.isStringNull(sharedPreferences.getString(Globalvaliable.LAYOUT_1, ""))) {
				slotParts = sharedPreferences.getString(Globalvaliable.LAYOUT_1, "").split(":");
				
				// Launches only a value with exactly two parts, such as
				// com.example.app:com.example.app.MainActivity. A value with more or fewer colons
				// is ignored, and the panel stays open.
				if (slotParts!= null && slotParts.length == 2) {
					i = new Intent();
					// NEW_TASK is needed to start an activity from a context that is not an
					// activity.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					component = new ComponentName(slotParts[0], slotParts[1]);
					i.setComponent(component);
					 getApplicationContext().startActivity(i);
					 if (mPopupWindow.isShowing()) {
							mPopupWindow.dismiss();
						}
				}
			}
			break;
			
			// Slots 2 to 9 below repeat the slot 1 steps, each with its own stored key.
			case R.id.layout_11:
				if (!Util.isStringNull(sharedPreferences.getString(Globalvaliable.LAYOUT_2, ""))) {
					slotParts = sharedPreferences.getString(Globalvaliable.LAYOUT_2, "").split(":");
					
					if (slotParts!= null && slotParts.length == 2) {
						i = new Intent();
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						component = new ComponentName(slotParts[0], slotParts[1]);
						i.setComponent(component);
						 getApplicationContext().startActivity(i);
						 if (mPopupWindow.isShowing()) {
								mPopupWindow.dismiss();
							}
					}
				}
				break;
				
				case R.id.layout_12:
					if (!Util.isStringNull(sharedPreferences.getString(Globalvaliable.LAYOUT_3, ""))) {
						slotParts = sharedPreferences.getString(Globalvaliable.LAYOUT_3, "").split(":");
						
						if (slotParts!= null && slotParts.length == 2) {
							i = new Intent();
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							component = new ComponentName(slotParts[0], slotParts[1]);
							i.setComponent(component);
							 getApplicationContext().startActivity(i);
							 if (mPopupWindow.isShowing()) {
									mPopupWindow.dismiss();
								}
						}
					}
					break;
					
					case R.id.layout_13:
						if (!Util.isStringNull(sharedPreferences.getString(Globalvaliable.LAYOUT_4, ""))) {
							slotParts = sharedPreferences.getString(Globalvaliable.LAYOUT_4, "").split(":");
							
							if (slotParts!= null && slotParts.length == 2) {
								i = new Intent();
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								component = new ComponentName(slotParts[0], slotParts[1]);
								i.setComponent(component);
								 getApplicationContext().startActivity(i);
								 if (mPopupWindow.isShowing()) {
										mPopupWindow.dismiss();
									}
							}
						}
						break;
						
						case R.id.layout_14:
							if (!Util.isStringNull(sharedPreferences.getString(Globalvaliable.LAYOUT_5, ""))) {
								slotParts = sharedPreferences.getString(Globalvaliable.LAYOUT_5, "").split(":");
								
								if (slotParts!= null && slotParts.length == 2) {
									i = new Intent();
									i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									component = new ComponentName(slotParts[0], slotParts[1]);
									i.setComponent(component);
									 getApplicationContext().startActivity(i);
									 if (mPopupWindow.isShowing()) {
											mPopupWindow.dismiss();
										}
								}
							}
							break;
							
							case R.id.layout_15:
								if (!Util.isStringNull(sharedPreferences.getString(Globalvaliable.LAYOUT_6, ""))) {
									slotParts = sharedPreferences.getString(Globalvaliable.LAYOUT_6, "").split(":");
									
									if (slotParts!= null && slotParts.length == 2) {
										i = new Intent();
										i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										component = new ComponentName(slotParts[0], slotParts[1]);
										i.setComponent(component);
										 getApplicationContext().startActivity(i);
										 if (mPopupWindow.isShowing()) {
												mPopupWindow.dismiss();
											}
									}
								}
								break;
								
								case R.id.layout_16:
									if (!Util.isStringNull(sharedPreferences.getString(Globalvaliable.LAYOUT_7, ""))) {
										slotParts = sharedPreferences.getString(Globalvaliable.LAYOUT_7, "").split(":");
										
										if (slotParts!= null && slotParts.length == 2) {
											i = new Intent();
											i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											component = new ComponentName(slotParts[0], slotParts[1]);
											i.setComponent(component);
											 getApplicationContext().startActivity(i);
											 if (mPopupWindow.isShowing()) {
													mPopupWindow.dismiss();
												}
										}
									}
									break;
									
									case R.id.layout_17:
										if (!Util.isStringNull(sharedPreferences.getString(Globalvaliable.LAYOUT_8, ""))) {
											slotParts = sharedPreferences.getString(Globalvaliable.LAYOUT_8, "").split(":");
											
											if (slotParts!= null && slotParts.length == 2) {
												i = new Intent();
												i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												component = new ComponentName(slotParts[0], slotParts[1]);
												i.setComponent(component);
												 getApplicationContext().startActivity(i);
												 if (mPopupWindow.isShowing()) {
														mPopupWindow.dismiss();
													}
											}
										}
										break;
										
										case R.id.layout_18:
											if (!Util.isStringNull(sharedPreferences.getString(Globalvaliable.LAYOUT_9, ""))) {
												slotParts = sharedPreferences.getString(Globalvaliable.LAYOUT_9, "").split(":");
												
												if (slotParts!= null && slotParts.length == 2) {
													i = new Intent();
													i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													component = new ComponentName(slotParts[0], slotParts[1]);
													i.setComponent(component);
													 getApplicationContext().startActivity(i);
													 if (mPopupWindow.isShowing()) {
															mPopupWindow.dismiss();
														}
												}
											}
										break;
		}
	}

	/**
	 * Checks whether the GPS provider is on and calls ongps or offGPS to change it.
	 */
	private void gps() {
		LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
		boolean gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (!gpsEnabled) {
			Log.i("gps--------", "tắt");
			ongps();
		} 
		else {
			Log.i("gps--------", "bật");
			offGPS();
		}
	}

	/**
	 * Sends the settings widget broadcast only when the allowed providers string lacks gps. Any
	 * exception, including one from a null settings string, is ignored.
	 */
	private void ongps() {
		try {
			String str = android.provider.Settings.Secure.getString(getContentResolver(),
					android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			if (!str.contains("gps")) {
				final Intent poke = new Intent();
				poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
				poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
				poke.setData(Uri.parse("3"));
				sendBroadcast(poke);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Sends the same broadcast as ongps, but only when the allowed providers string does contain
	 * gps. There is no try block here.
	 */
	private void offGPS() {
		final String provider = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

		if (provider.contains("gps")) { // if gps is enabled
			final Intent poke = new Intent();
			poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
			poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
			poke.setData(Uri.parse("3"));
			sendBroadcast(poke);
		}
	}

	/**
	 * Starts the home screen as a new task, then closes the panel.
	 */
	private void goHome() {
		Intent it = new Intent();
		it.setAction(Intent.ACTION_MAIN);
		it.addCategory(Intent.CATEGORY_HOME);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getApplicationContext().startActivity(it);
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * Locks the screen at once when this app is an active device admin. Otherwise it opens the
	 * system screen for granting admin rights to MyAdminReceiver, and no lock happens in that
	 * call. The panel is left open in both cases.
	 */
	public void power() {
		ComponentName componentName = new ComponentName(getApplicationContext(), MyAdminReceiver.class);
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
	 * Calls SystemsUtils.shutDown, then posts message 0 after 626 ms, which MyHandler turns into
	 * closing the panel.
	 */
	@SuppressWarnings("deprecation")
	public void shutdown() {
		SystemsUtils.shutDown(this);
		mTimer.schedule(new TimerTask() {

			public void run() {
				mHandler.sendEmptyMessage(0);
			}
		}, 626);
	}

	/**
	 * Calls SystemsUtils.goHome, then posts message 0 after 626 ms so MyHandler closes the panel.
	 */
	public void home() {
		SystemsUtils.goHome(this);
		mTimer.schedule(new TimerTask() {

			public void run() {
				mHandler.sendEmptyMessage(0);
			}
		}, 626);

	}

	/**
	 * Posts message 0 right away so the panel closes first. After 626 ms it takes the screenshot
	 * on the Timer thread and posts message 1 with the returned file name, which MyHandler passes
	 * to showScreenshot.
	 */
	@SuppressWarnings("deprecation")
	public void screenshot() {
		mHandler.sendEmptyMessage(0);
		mTimer.schedule(new TimerTask() {

			public void run() {
				String filename = SystemsUtils.takeScreenShot(AssistiveTouchService.this);
				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.obj = filename;
				mHandler.sendMessage(msg);
			}
		}, 626);
	}

	/**
	 * Uses reflection on hidden platform classes to open the recent apps screen through the status
	 * bar service. getClasses()[0] takes the first nested class of the interface. Any failure is
	 * ignored, and the panel closes either way.
	 */
	public void recent() {
		try {
			Class<?> serviceManager = Class.forName("android.os.ServiceManager");
			IBinder retbinder = (IBinder) serviceManager.getMethod("getService", String.class).invoke(serviceManager,
					"statusbar");
			Class<?> statusBarClass = Class.forName("com.android.internal.statusbar.IStatusBarService").getClasses()[0];
			Object statusbar = statusBarClass.getMethod("asInterface", IBinder.class).invoke(null, retbinder);
			statusBarClass.getMethod("toggleRecentApps").invoke(statusbar);
		} catch (Exception exc) {
		}
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * Flips Wi-Fi and sets the tile icon for the new state, without waiting for the radio to
	 * finish switching.
	 */
	public void wifi() {
		if (mWifiManager.isWifiEnabled()) {
			mWifiManager.setWifiEnabled(false);
			wifi_layout_img.setBackgroundResource(R.drawable.wifi_disable);

		} else {
			wifi_layout_img.setBackgroundResource(R.drawable.wifi_enable);
			mWifiManager.setWifiEnabled(true);
		}

		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * Flips Bluetooth. A radio that is mid-change is sent the opposite way from where it is
	 * heading. The panel then closes.
	 */
	public void bluetooth() {
		switch (mBluetoothAdapter.getState()) {
		case BluetoothAdapter.STATE_OFF:
			mBluetoothAdapter.enable();
			break;
		case BluetoothAdapter.STATE_ON:
			mBluetoothAdapter.disable();

			break;
		case BluetoothAdapter.STATE_TURNING_ON:
			mBluetoothAdapter.disable();

			break;
		case BluetoothAdapter.STATE_TURNING_OFF:
			mBluetoothAdapter.enable();
			break;
		}

		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * Steps through four settings. Automatic mode goes to manual at 10, then 127, then 255, and
	 * 255 goes back to automatic. A manual value outside these three also returns to automatic.
	 */
	public void bright() {
		int old;
		try {
			old = android.provider.Settings.System.getInt(getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE);
			if (old == android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) // auto - > normal
			{
				android.provider.Settings.System.putInt(getContentResolver(),
						android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
						android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

				android.provider.Settings.System.putInt(getContentResolver(),
						android.provider.Settings.System.SCREEN_BRIGHTNESS, BRIGHTNESS_LOW);

			} else { // normal -> brightness
				// Reached only in manual mode. A missing brightness reads as 255 and so switches
				// to automatic.
				old = android.provider.Settings.System.getInt(getContentResolver(),
						android.provider.Settings.System.SCREEN_BRIGHTNESS, BRIGHTNESS_HIGH);

				switch (old) {

				case BRIGHTNESS_HIGH:
					android.provider.Settings.System.putInt(getContentResolver(),
							android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
							android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
					break;
				case BRIGHTNESS_MID:

					android.provider.Settings.System.putInt(getContentResolver(),
							android.provider.Settings.System.SCREEN_BRIGHTNESS, BRIGHTNESS_HIGH);
					break;
				case BRIGHTNESS_LOW:

					android.provider.Settings.System.putInt(getContentResolver(),
							android.provider.Settings.System.SCREEN_BRIGHTNESS, BRIGHTNESS_MID);
					break;
				default:
					android.provider.Settings.System.putInt(getContentResolver(),
							android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
							android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
				}
			}
		} catch (Settings.SettingNotFoundException e) {
			// If the brightness mode setting is missing, nothing changes, and the panel still
			// closes below.
			e.printStackTrace();
		}

		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * getCamera runs first so a camera released by turnOffFlash is reopened. The on icon shows only
	 * when the torch did turn on.
	 */
	public void flash() {
		getCamera();
		if (isFlashOn) {
			turnOffFlash();
			flash_img.setBackgroundResource(R.drawable.flash_disable_selecter);

		} else {

			turnOnFlash();
			if (isFlashOn)
				flash_img.setBackgroundResource(R.drawable.flash_enable_selecter);
		}

		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * Opens the camera when none is held. If opening fails, camera and params stay null, and
	 * turnOnFlash then returns without changing anything.
	 */
	public static void getCamera() {
		if (camera == null) {
			try {
				camera = Camera.open();
				params = camera.getParameters();
			} catch (RuntimeException e) {
			}
		}
	}

	/**
	 * Flips auto-rotate between 0 and 1 and updates the tile icon; any other stored value is left
	 * unchanged. The change is then announced on the setting's URI so observers pick it up.
	 */
	public void rotation() {
		int old = android.provider.Settings.System.getInt(getContentResolver(),
				android.provider.Settings.System.ACCELEROMETER_ROTATION, 0);
		Uri uri = android.provider.Settings.System.getUriFor(android.provider.Settings.System.ACCELEROMETER_ROTATION);

		switch (old) {
		case 0:
			// on
			android.provider.Settings.System.putInt(getContentResolver(),
					android.provider.Settings.System.ACCELEROMETER_ROTATION, 1);
			rotation_img.setBackgroundResource(R.drawable.rotation_enable);
			break;
		case 1:
			// off
			android.provider.Settings.System.putInt(getContentResolver(),
					android.provider.Settings.System.ACCELEROMETER_ROTATION, 0);
			rotation_img.setBackgroundResource(R.drawable.rotation_disable);
			break;
		}

		getContentResolver().notifyChange(uri, null);

		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * Does nothing when the torch is already on or no camera is held. isFlashOn becomes true only
	 * after the torch mode and preview calls both return, so flash() shows the on icon only in
	 * that case.
	 */
	public static void turnOnFlash() {
		if (!isFlashOn) {
			if (camera == null || params == null) {
				return;
			}
			// Parameters are read again from the open camera so that torch mode is applied on top
			// of its current settings.
			params = camera.getParameters();
			params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(params);
			camera.startPreview();
			isFlashOn = true;
		}
	}

	/**
	 * Turns the torch off, stops the preview and releases the camera. camera is set to null so the
	 * next flash tap opens it again.
	 */
	public static void turnOffFlash() {
		if (isFlashOn) {
			if (camera == null || params == null) {
				return;
			}
			params = camera.getParameters();
			params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(params);
			camera.stopPreview();
			isFlashOn = false;
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("onDestroy", "---onDestroy---");
		// Removes the overlay dot so its window does not outlive the service. The timer and the
		// camera are let go too, and a screenshot preview that the timer would close is closed
		// now; onCreate makes a new timer and opens the camera again.
		mWindowManager.removeView(mAssistiveTouchView);
		mTimer.cancel();
		mAlertDialog.dismiss();
		if (camera != null) {
			camera.release();
			camera = null;
			isFlashOn = false;
		}
	}

	/**
	 * Runs on the main thread and handles three kinds of message: 1 shows the screenshot file
	 * named in obj, 2 closes that preview, and any other code, including 0, closes the panel. Case
	 * 2 has no break, so it also runs the default branch and closes the panel.
	 */
	@SuppressLint("HandlerLeak")
	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Log.i("2222222", "---1---");
				showScreenshot((String) msg.obj);
				break;
			case 2:
				Log.i("2222222", "---2---");
				mAlertDialog.dismiss();
			default:
				Log.i("2222222", "---3---");
				mPopupWindow.dismiss();
				break;
			}
			super.handleMessage(msg);
		}
	}
}
