/*
 * Robolectric tests of MainActivity. One test taps its buttons and checks, through the
 * application's shadow, which services were started and stopped and which screens were opened. The
 * other test seeds the preferences, checks the boxes shown, then taps each box and reads back the
 * flag it wrote. The prefs field opens the same named private file the activity uses, so values
 * written before setup() reach it.
 */
package smart.dev.assitivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences(Globalvaliable.MyPREFERENCES,
			Context.MODE_PRIVATE);

	@Test
	public void buttonsStartAndStopTheServicesAndOpenTheScreens() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowApplication shadowApp = shadowOf(app);

		activity.findViewById(R.id.start_float).performClick();
		assertEquals(FloatWindowService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
		activity.findViewById(R.id.start_touch).performClick();
		assertEquals(AssistiveTouchService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
		// One tap stops both services, and the shadow queues stops in call order, so the float
		// service has to be stopped before the touch service for these two checks to pass.
		activity.findViewById(R.id.stop_services).performClick();
		assertEquals(FloatWindowService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
		assertEquals(AssistiveTouchService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());

		// buttons and screens are paired by index, so both arrays must keep the same length and
		// order.
		int[] buttons = { R.id.open_icon, R.id.open_background, R.id.open_apps };
		Class<?>[] screens = { Icon_setting.class, Backgroud_dot.class, SettingChoose_app.class };
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void boxesShowAndStoreTheFlagsTheServicesRead() {
		// commit() writes at once and has to run before setup() for row2 to show unchecked; row1
		// shows checked with nothing stored for it.
		prefs.edit().putBoolean(Globalvaliable.ENABLE_LAYOUT_2, false).commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		CheckBox row1 = (CheckBox) activity.findViewById(R.id.check1);
		CheckBox row2 = (CheckBox) activity.findViewById(R.id.check2);
		assertTrue(row1.isChecked());
		assertFalse(row2.isChecked());

		row1.performClick();
		row2.performClick();
		((CheckBox) activity.findViewById(R.id.check3)).performClick();
		((CheckBox) activity.findViewById(R.id.check_text)).performClick();
		// Each getBoolean default is the opposite of the expected value, so a check passes only if
		// the click actually wrote that key.
		assertFalse(prefs.getBoolean(Globalvaliable.ENABLE_LAYOUT_1, true));
		assertTrue(prefs.getBoolean(Globalvaliable.ENABLE_LAYOUT_2, false));
		assertFalse(prefs.getBoolean(Globalvaliable.ENABLE_LAYOUT_3, true));
		assertFalse(prefs.getBoolean(Globalvaliable.ENABLE_TEXT, true));
	}
}
