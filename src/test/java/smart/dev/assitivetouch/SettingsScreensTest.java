/*
 * Robolectric tests of the icon, background, slot and app-picking screens, each checked through
 * the preferences it writes and the activities it starts. tapStores builds a screen, taps one tile
 * and expects the tile's number stored as text, a success toast and no started activity. The slot
 * tests chain through the static Globalvaliable.check: a slot tap sets it and opens ChooseApp, and
 * ChooseApp stores the picked app under the matching LAYOUT key and returns an intent that reopens
 * the slot screen.
 */
package smart.dev.assitivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences(Globalvaliable.MyPREFERENCES,
			Context.MODE_PRIVATE);

	/** A tap on a tile stores its number under the key and toasts; the banner sits in place. */
	private void tapStores(Class<? extends Activity> screen, int tile, String key, String value) {
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		// The layout's adView must inflate as the banner class, so swapping the view type in the
		// layout fails here.
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
		activity.findViewById(tile).performClick();
		// The stored value is the tile number as text: tile anh36 gives "36" and back7 gives "7".
		assertEquals(value, prefs.getString(key, null));
		assertEquals(app.getString(R.string.Success), ShadowToast.getTextOfLatestToast());
		// the stand-in interstitial never loads, so nothing covers the screen
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void iconSettingStoresTheTappedIcon() {
		tapStores(Icon_setting.class, R.id.anh36, Globalvaliable.ICON, "36");
	}

	@Test
	public void backgroundScreenStoresTheTappedBackground() {
		tapStores(Backgroud_dot.class, R.id.back7, Globalvaliable.BACKGROUND, "7");
	}

	@Test
	public void slotScreenShowsStoredAppsAndATapOpensChooseAppForThatSlot() throws Exception {
		ComponentName notes = Apps.install("com.example.notes", "Notes");
		// A slot holds package and class joined by a colon, and from this the screen shows the
		// label "Notes" in tv3.
		prefs.edit().putString(Globalvaliable.LAYOUT_3, notes.getPackageName() + ":" + notes.getClassName()).commit();
		SettingChoose_app activity = Robolectric.buildActivity(SettingChoose_app.class).setup().get();
		assertEquals("Notes", ((TextView) activity.findViewById(R.id.tv3)).getText().toString());
		// Slot 2 has nothing stored, so it shows the choose_app text and the ic_app_slot drawable,
		// which the filled slot 3 lacks; getCreatedFromResId gives the resource a drawable was
		// loaded from.
		assertEquals(app.getString(R.string.choose_app), ((TextView) activity.findViewById(R.id.tv2)).getText().toString());
		assertEquals(R.drawable.ic_app_slot,
				shadowOf(((ImageView) activity.findViewById(R.id.img2)).getBackground()).getCreatedFromResId());
		assertNotEquals(R.drawable.ic_app_slot,
				shadowOf(((ImageView) activity.findViewById(R.id.img3)).getBackground()).getCreatedFromResId());

		activity.findViewById(R.id.layou5).performClick();
		// The tapped slot is passed on through this static field, and the slot screen finishes
		// itself after starting ChooseApp.
		assertEquals("5", Globalvaliable.check);
		assertEquals(ChooseApp.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void chooseAppStoresThePickedAppForTheSlotAndTheSlotScreenShowsIt() throws Exception {
		Apps.install("com.example.maps", "Maps");
		ComponentName notes = Apps.install("com.example.notes", "Notes");
		// The key ChooseApp writes follows this field: "4" selects LAYOUT_4.
		Globalvaliable.check = "4";
		ChooseApp activity = Robolectric.buildActivity(ChooseApp.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.list_app);
		// Adapter items are app labels. position stays -1 if "Notes" is absent, and the second
		// installed app makes the search by label, not a fixed index, pick the row.
		int position = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if ("Notes".equals(list.getAdapter().getItem(i))) {
				position = i;
			}
		}
		list.performItemClick(null, position, position);

		assertEquals("com.example.notes:" + notes.getClassName(), prefs.getString(Globalvaliable.LAYOUT_4, null));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SettingChoose_app.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// Building a new slot screen from the captured intent checks the round trip: slot 4 now
		// shows the picked label.
		Activity slots = Robolectric.buildActivity(SettingChoose_app.class, next).setup().get();
		assertEquals("Notes", ((TextView) slots.findViewById(R.id.tv4)).getText().toString());
	}
}
