/*
 * Lets the user pick one of fifteen background tiles and saves the pick as the text "1" through
 * "15" in shared preferences. onCreate loads the layout, requests a banner and an interstitial
 * that shows itself once loaded, opens the preferences file named in Globalvaliable and makes this
 * activity the click listener of every tile. onClick maps the tapped view's id to its number,
 * writes it under the BACKGROUND key with commit, and shows a success toast.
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
 * Acts as its own click listener, so one onClick handles all fifteen tiles and tells them apart
 * only by view id.
 */
public class Backgroud_dot extends Activity implements View.OnClickListener {
	/**
	 * Held only so each tile can be looked up and given a listener in onCreate; onClick works from
	 * the clicked view's id, not from these fields.
	 */
	LinearLayout backgroud1, backgroud2, backgroud3, backgroud4, backgroud5,
			backgroud6, backgroud7, backgroud8, backgroud9, backgroud10,
			backgroud11, backgroud12, backgroud13, backgroud14, backgroud15;
	SharedPreferences sharedPreferences;
	/**
	 * The editor is taken once from sharedPreferences in onCreate and reused for every selection;
	 * it stays null until onCreate has run, so clicks depend on that order.
	 */
	SharedPreferences.Editor editor;
	private AdView mAdView;
	InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call, otherwise the lookups below return
		// null and setOnClickListener throws.
		setContentView(R.layout.backgroud_dot);
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		mInterstitialAd.loadAd(adRequest);
		// Showing from onAdLoaded puts the full-screen ad up as soon as it arrives, without
		// waiting for a user action.
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				showInterstitial();
			}
		});
		// Uses the same preferences file and mode as Icon_setting, so both screens' choices live
		// in one store under different keys.
		sharedPreferences = getSharedPreferences(Globalvaliable.MyPREFERENCES,
				Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// Tiles back1 to back15 are registered one by one; a new tile needs a field, a
		// registration here and a matching case in onClick.
		backgroud1 = (LinearLayout) findViewById(R.id.back1);
		backgroud1.setOnClickListener(this);
		backgroud2 = (LinearLayout) findViewById(R.id.back2);
		backgroud2.setOnClickListener(this);
		backgroud3 = (LinearLayout) findViewById(R.id.back3);
		backgroud3.setOnClickListener(this);
		backgroud4 = (LinearLayout) findViewById(R.id.back4);
		backgroud4.setOnClickListener(this);
		backgroud5 = (LinearLayout) findViewById(R.id.back5);
		backgroud5.setOnClickListener(this);
		backgroud6 = (LinearLayout) findViewById(R.id.back6);
		backgroud6.setOnClickListener(this);
		backgroud7 = (LinearLayout) findViewById(R.id.back7);
		backgroud7.setOnClickListener(this);
		backgroud8 = (LinearLayout) findViewById(R.id.back8);
		backgroud8.setOnClickListener(this);
		backgroud9 = (LinearLayout) findViewById(R.id.back9);
		backgroud9.setOnClickListener(this);
		backgroud10 = (LinearLayout) findViewById(R.id.back10);
		backgroud10.setOnClickListener(this);
		backgroud11 = (LinearLayout) findViewById(R.id.back11);
		backgroud11.setOnClickListener(this);
		backgroud12 = (LinearLayout) findViewById(R.id.back12);
		backgroud12.setOnClickListener(this);
		backgroud13 = (LinearLayout) findViewById(R.id.back13);
		backgroud13.setOnClickListener(this);
		backgroud14 = (LinearLayout) findViewById(R.id.back14);
		backgroud14.setOnClickListener(this);
		backgroud15 = (LinearLayout) findViewById(R.id.back15);
		backgroud15.setOnClickListener(this);
	}

	/**
	 * The isLoaded check means a call made when no ad is ready does nothing instead of trying to
	 * show.
	 */
	private void showInterstitial() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	@Override
	public void onClick(View v) {
		// A click from a view whose id matches no case passes through the switch with nothing
		// written and no toast.
		switch (v.getId()) {
		case R.id.back1:
			// Tile N stores the string "N"; for example back1 saves "1" and back15 saves "15",
			// replacing whatever background value was there before.
			editor.putString(Globalvaliable.BACKGROUND, "1");
			// commit writes synchronously, so the new value is stored before the toast reports
			// success.
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.back2:
			editor.putString(Globalvaliable.BACKGROUND, "2");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.back3:
			editor.putString(Globalvaliable.BACKGROUND, "3");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.back4:
			editor.putString(Globalvaliable.BACKGROUND, "4");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.back5:
			editor.putString(Globalvaliable.BACKGROUND, "5");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.back6:
			editor.putString(Globalvaliable.BACKGROUND, "6");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.back7:
			editor.putString(Globalvaliable.BACKGROUND, "7");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.back8:
			editor.putString(Globalvaliable.BACKGROUND, "8");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.back9:
			editor.putString(Globalvaliable.BACKGROUND, "9");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.back10:
			// Values from here on have two digits and are still text, so a reader comparing them
			// as strings would see "10" sort before "2".
			editor.putString(Globalvaliable.BACKGROUND, "10");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.back11:
			editor.putString(Globalvaliable.BACKGROUND, "11");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.back12:
			editor.putString(Globalvaliable.BACKGROUND, "12");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.back13:
			editor.putString(Globalvaliable.BACKGROUND, "13");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.back14:
			editor.putString(Globalvaliable.BACKGROUND, "14");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.back15:
			editor.putString(Globalvaliable.BACKGROUND, "15");
			editor.commit();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Success),
					Toast.LENGTH_SHORT).show();
			break;
		}

	}

}
