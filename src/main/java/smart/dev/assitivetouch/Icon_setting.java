/*
 * Lets the user pick one of thirty-six icon tiles and stores the pick as the text "1" through "36"
 * in shared preferences. onCreate loads the layout, requests a banner and an interstitial that
 * displays itself once loaded, opens the MyPREFERENCES file and makes this activity the click
 * listener of every tile. onClick turns the tapped view's id into its number, saves it under the
 * ICON key with commit and shows a success toast. Because the editor field is set only in
 * onCreate, clicks depend on onCreate having run first.
 */
package smart.dev.assitivetouch;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One onClick serves all thirty-six tiles; the view id alone decides which number is saved.
 */
public class Icon_setting extends Activity implements View.OnClickListener {
	/**
	 * These fields are only assigned and given listeners in onCreate; nothing else reads them,
	 * since onClick works from the view passed in.
	 */
	LinearLayout anh1, anh2, anh3, anh4, anh5, anh6, anh7, anh8, anh9, anh10,
			anh11, anh12, anh13, anh14, anh15, anh16, anh17, anh18, anh19,
			anh20, anh21, anh22, anh23, anh24, anh25, anh26, anh27, anh28,
			anh29, anh30,anh31,anh32,anh33,anh34,anh35,anh36;
	private AdView mAdView;
	/**
	 * Created per activity instance in onCreate; showInterstitial reads it from the load callback.
	 */
	InterstitialAd mInterstitialAd;

	SharedPreferences sharedPreferences;
	/**
	 * A single editor is reused by every click; each putString through it replaces the previous
	 * icon value before commit stores it.
	 */
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Activity.onCreate must be called first; the framework throws if a subclass skips it.
		super.onCreate(savedInstanceState);
		// Inflating icon_setting here has to come before the view lookups below.
		setContentView(R.layout.icon_setting);
		mAdView = (AdView) findViewById(R.id.adView);
		// The same request object is passed to both the banner and the interstitial.
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// Loading is asynchronous; the listener set next is what reacts when the ad arrives.
		mInterstitialAd.loadAd(adRequest);
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				// Runs when loading succeeds, so the full-screen ad opens over the tile grid
				// without any tap.
				showInterstitial();
			}
		});
		// MODE_PRIVATE keeps the file to this app; Backgroud_dot opens the same file, and the
		// separate ICON and BACKGROUND keys keep the two choices from overwriting each other.
		sharedPreferences = getSharedPreferences(Globalvaliable.MyPREFERENCES,
				Context.MODE_PRIVATE);
		// edit() is called once here rather than per click; since every case commits immediately,
		// each commit carries just that one change.
		editor = sharedPreferences.edit();
		// A tile id absent from icon_setting would give null here and make the next line throw a
		// NullPointerException, so the layout and this code must list the same ids.
		anh1 = (LinearLayout) findViewById(R.id.anh1);
		anh1.setOnClickListener(this);
		anh2 = (LinearLayout) findViewById(R.id.anh2);
		anh2.setOnClickListener(this);
		anh3 = (LinearLayout) findViewById(R.id.anh3);
		anh3.setOnClickListener(this);
		anh4 = (LinearLayout) findViewById(R.id.anh4);
		anh4.setOnClickListener(this);
		anh5 = (LinearLayout) findViewById(R.id.anh5);
		anh5.setOnClickListener(this);
		anh6 = (LinearLayout) findViewById(R.id.anh6);
		anh6.setOnClickListener(this);
		anh7 = (LinearLayout) findViewById(R.id.anh7);
		anh7.setOnClickListener(this);
		anh8 = (LinearLayout) findViewById(R.id.anh8);
		anh8.setOnClickListener(this);
		anh9 = (LinearLayout) findViewById(R.id.anh9);
		anh9.setOnClickListener(this);
		anh10 = (LinearLayout) findViewById(R.id.anh10);
		anh10.setOnClickListener(this);
		anh11 = (LinearLayout) findViewById(R.id.anh11);
		anh11.setOnClickListener(this);
		anh12 = (LinearLayout) findViewById(R.id.anh12);
		anh12.setOnClickListener(this);
		anh13 = (LinearLayout) findViewById(R.id.anh13);
		anh13.setOnClickListener(this);
		anh14 = (LinearLayout) findViewById(R.id.anh14);
		anh14.setOnClickListener(this);
		anh15 = (LinearLayout) findViewById(R.id.anh15);
		anh15.setOnClickListener(this);
		anh16 = (LinearLayout) findViewById(R.id.anh16);
		anh16.setOnClickListener(this);
		anh17 = (LinearLayout) findViewById(R.id.anh17);
		anh17.setOnClickListener(this);
		anh18 = (LinearLayout) findViewById(R.id.anh18);
		anh18.setOnClickListener(this);
		anh19 = (LinearLayout) findViewById(R.id.anh19);
		anh19.setOnClickListener(this);
		anh20 = (LinearLayout) findViewById(R.id.anh20);
		anh20.setOnClickListener(this);
		
		// Tiles 21 to 36 follow the same pattern; adding tile 37 would need a new field, a lookup
		// and listener here, and a new case in onClick.
		anh21 = (LinearLayout) findViewById(R.id.anh21);
		anh21.setOnClickListener(this);
		anh22 = (LinearLayout) findViewById(R.id.anh22);
		anh22.setOnClickListener(this);
		anh23 = (LinearLayout) findViewById(R.id.anh23);
		anh23.setOnClickListener(this);
		anh24 = (LinearLayout) findViewById(R.id.anh24);
		anh24.setOnClickListener(this);
		anh25 = (LinearLayout) findViewById(R.id.anh25);
		anh25.setOnClickListener(this);
		anh26 = (LinearLayout) findViewById(R.id.anh26);
		anh26.setOnClickListener(this);
		anh27 = (LinearLayout) findViewById(R.id.anh27);
		anh27.setOnClickListener(this);
		anh28 = (LinearLayout) findViewById(R.id.anh28);
		anh28.setOnClickListener(this);
		anh29 = (LinearLayout) findViewById(R.id.anh29);
		anh29.setOnClickListener(this);
		anh30 = (LinearLayout) findViewById(R.id.anh30);
		anh30.setOnClickListener(this);
		anh31 = (LinearLayout) findViewById(R.id.anh31);
		anh31.setOnClickListener(this);
		anh32 = (LinearLayout) findViewById(R.id.anh32);
		anh32.setOnClickListener(this);
		anh33 = (LinearLayout) findViewById(R.id.anh33);
		anh33.setOnClickListener(this);
		anh34 = (LinearLayout) findViewById(R.id.anh34);
		anh34.setOnClickListener(this);
		anh35 = (LinearLayout) findViewById(R.id.anh35);
		anh35.setOnClickListener(this);
		anh36 = (LinearLayout) findViewById(R.id.anh36);
		anh36.setOnClickListener(this);
		
	}

	/**
	 * The isLoaded check means nothing is shown if the ad is not ready yet.
	 */
	private void showInterstitial() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	@Override
	public void onClick(View v) {
		// Ids that match no case, such as another view wired to this listener, leave the stored
		// icon unchanged and show no toast.
		switch (v.getId()) {
		// Each case maps anhN to the text "N": tapping anh1 stores "1" under ICON.
		case R.id.anh1:
			editor.putString(Globalvaliable.ICON, "1");
			// commit finishes the write before returning, so the toast only appears after the
			// value is saved.
			editor.commit();
			// The toast uses the application context and the Success string, so the message is the
			// same for every tile.
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			// Without this break, a tap on anh1 would run on into the next case and finish by
			// storing "2" instead of "1".
			break;
		case R.id.anh2:
			editor.putString(Globalvaliable.ICON, "2");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.anh3:
			editor.putString(Globalvaliable.ICON, "3");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.anh4:
			editor.putString(Globalvaliable.ICON, "4");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.anh5:
			editor.putString(Globalvaliable.ICON, "5");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.anh6:
			editor.putString(Globalvaliable.ICON, "6");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.anh7:
			editor.putString(Globalvaliable.ICON, "7");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.anh8:
			editor.putString(Globalvaliable.ICON, "8");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.anh9:
			editor.putString(Globalvaliable.ICON, "9");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		// From here the values are two characters long; they are still strings, so "10" compares
		// lower than "9" when read as text.
		case R.id.anh10:
			editor.putString(Globalvaliable.ICON, "10");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.anh11:
			editor.putString(Globalvaliable.ICON, "11");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.anh12:
			editor.putString(Globalvaliable.ICON, "12");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.anh13:
			editor.putString(Globalvaliable.ICON, "13");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.anh14:
			editor.putString(Globalvaliable.ICON, "14");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.anh15:
			editor.putString(Globalvaliable.ICON, "15");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.anh16:
			editor.putString(Globalvaliable.ICON, "16");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.anh17:
			editor.putString(Globalvaliable.ICON, "17");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.anh18:
			editor.putString(Globalvaliable.ICON, "18");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.anh19:
			editor.putString(Globalvaliable.ICON, "19");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.anh20:
			editor.putString(Globalvaliable.ICON, "20");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		// Case values continue past twenty without a gap, so the stored number always equals the
		// digits in the view id.
		case R.id.anh21:
			editor.putString(Globalvaliable.ICON, "21");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.anh22:
			editor.putString(Globalvaliable.ICON, "22");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.anh23:
			editor.putString(Globalvaliable.ICON, "23");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.anh24:
			editor.putString(Globalvaliable.ICON, "24");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.anh25:
			editor.putString(Globalvaliable.ICON, "25");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.anh26:
			editor.putString(Globalvaliable.ICON, "26");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.anh27:
			editor.putString(Globalvaliable.ICON, "27");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.anh28:
			editor.putString(Globalvaliable.ICON, "28");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.anh29:
			editor.putString(Globalvaliable.ICON, "29");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.anh30:
			editor.putString(Globalvaliable.ICON, "30");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.anh31:
			editor.putString(Globalvaliable.ICON, "31");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;	
		case R.id.anh32:
			editor.putString(Globalvaliable.ICON, "32");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;	
		case R.id.anh33:
			editor.putString(Globalvaliable.ICON, "33");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;	
		case R.id.anh34:
			editor.putString(Globalvaliable.ICON, "34");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;	
		case R.id.anh35:
			editor.putString(Globalvaliable.ICON, "35");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		// This is the last case; "36" is the highest value this screen writes, so the values it
		// stores fall in "1" to "36".
		case R.id.anh36:
			editor.putString(Globalvaliable.ICON, "36");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;		
		}
	}
}
