/*
 * Shows a settings screen of nine app slots, each filled from a saved preference string, and lets
 * the user pick a slot to reassign. onCreate loads the layout and a banner ad, then binds each
 * slot's container, icon and label views. It then reads nine preference entries and splits each on
 * ':'. For entries with exactly two parts, it resolves the second part through MemoryCache to get
 * the app's label and icon. Tapping a slot stores its number ("1" to "9") in the static
 * Globalvaliable.check, starts ChooseApp and finishes this screen, so the chosen slot travels
 * through shared static state rather than intent extras.
 */
package smart.dev.assitivetouch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * One click handler serves all nine slot containers, which onCreate registers with this activity
 * as their listener.
 */
public class SettingChoose_app extends Activity implements View.OnClickListener {

    /**
     * Preference file Globalvaliable.MyPREFERENCES, opened in private mode; it holds the nine slot
     * strings under LAYOUT_1 to LAYOUT_9.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * The numbering ties the views together: container, image and text n belong to preference
     * LAYOUT_n and to check value "n".
     */
    LinearLayout layou1, layou2, layou3, layou4, layou5, layou6, layou7, layou8, layou9;
    ImageView img1, img2, img3, img4, img5, img6, img7, img8, img9;
    TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9;
    PackageManager packageManager;

    /**
     * Split results per slot. An unset slot reads as "", and "".split(":") yields a one-element
     * array, so the length check in onCreate leaves that slot untouched.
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
     * Per-slot icon and label, kept as null and "" for any slot whose stored string does not split
     * into exactly two parts.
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
     * Reused for every slot click; only the Globalvaliable.check value differs between slots.
     */
    Intent chooseIntent;
    private AdView mAdView;
    /**
     * Log tag, the simple class name "SettingChoose_app".
     */
    String tag = SettingChoose_app.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingchoose_app);
        // The layout must contain an AdView with id adView, or the loadAd call below fails on a
        // null view.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The editor is obtained here alongside the preferences; the reads below use only
        // sharedPreferences.
        sharedPreferences = getSharedPreferences(Globalvaliable.MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Each block binds one slot. The click listener must be set on the container for onClick
        // to see its id; the image and text views receive the resolved icon and label.
        layou1 = (LinearLayout) findViewById(R.id.layou1);
        layou1.setOnClickListener(this);
        img1 = (ImageView) findViewById(R.id.img1);
        tv1 = (TextView) findViewById(R.id.tv1);


        layou2 = (LinearLayout) findViewById(R.id.layou2);
        layou2.setOnClickListener(this);
        img2 = (ImageView) findViewById(R.id.img2);
        tv2 = (TextView) findViewById(R.id.tv2);


        layou3 = (LinearLayout) findViewById(R.id.layou3);
        layou3.setOnClickListener(this);
        img3 = (ImageView) findViewById(R.id.img3);
        tv3 = (TextView) findViewById(R.id.tv3);


        layou4 = (LinearLayout) findViewById(R.id.layou4);
        layou4.setOnClickListener(this);
        img4 = (ImageView) findViewById(R.id.img4);
        tv4 = (TextView) findViewById(R.id.tv4);


        layou5 = (LinearLayout) findViewById(R.id.layou5);
        layou5.setOnClickListener(this);
        img5 = (ImageView) findViewById(R.id.img5);
        tv5 = (TextView) findViewById(R.id.tv5);


        layou6 = (LinearLayout) findViewById(R.id.layou6);
        layou6.setOnClickListener(this);
        img6 = (ImageView) findViewById(R.id.img6);
        tv6 = (TextView) findViewById(R.id.tv6);


        layou7 = (LinearLayout) findViewById(R.id.layou7);
        layou7.setOnClickListener(this);
        img7 = (ImageView) findViewById(R.id.img7);
        tv7 = (TextView) findViewById(R.id.tv7);


        layou8 = (LinearLayout) findViewById(R.id.layou8);
        layou8.setOnClickListener(this);
        img8 = (ImageView) findViewById(R.id.img8);
        tv8 = (TextView) findViewById(R.id.tv8);


        layou9 = (LinearLayout) findViewById(R.id.layou9);
        layou9.setOnClickListener(this);
        img9 = (ImageView) findViewById(R.id.img9);
        tv9 = (TextView) findViewById(R.id.tv9);


        // Each slot is stored as two ':'-separated parts; the second one is the activity name.
        slotParts1 = (sharedPreferences.getString(Globalvaliable.LAYOUT_1, "")).split(":");
        // Examples of how the split decides: "x:y" gives two parts and is resolved, while "x:y:z"
        // (three parts) or "xy" (one part) is skipped by the length check below.
        slotParts2 = (sharedPreferences.getString(Globalvaliable.LAYOUT_2, "")).split(":");
        slotParts3 = (sharedPreferences.getString(Globalvaliable.LAYOUT_3, "")).split(":");
        slotParts4 = (sharedPreferences.getString(Globalvaliable.LAYOUT_4, "")).split(":");
        slotParts5 = (sharedPreferences.getString(Globalvaliable.LAYOUT_5, "")).split(":");
        slotParts6 = (sharedPreferences.getString(Globalvaliable.LAYOUT_6, "")).split(":");
        slotParts7 = (sharedPreferences.getString(Globalvaliable.LAYOUT_7, "")).split(":");
        slotParts8 = (sharedPreferences.getString(Globalvaliable.LAYOUT_8, "")).split(":");
        slotParts9 = (sharedPreferences.getString(Globalvaliable.LAYOUT_9, "")).split(":");
        // A single application-context PackageManager serves every lookup, label load and icon
        // load below.
        packageManager = getApplicationContext().getPackageManager();


        if (slotParts1 != null) {
            // For "x:y", slotParts1[1] is "y", which is passed as the activity name. The returned
            // ResolveInfo is used directly, so this relies on the lookup returning one for every
            // stored name.
            if (slotParts1.length == 2) {
                ResolveInfo ri = MemoryCache.getResolveInfoFromActivityName(packageManager, slotParts1[1]);
                // loadLabel returns a CharSequence; the cast needs the label to actually be a
                // String instance.
                appName1 = (String) ri.loadLabel(packageManager);
                // Only slot 1 logs its resolved label.
                Log.i(tag, "" + appName1);
                icon1 = ri.loadIcon(packageManager);
                // The icon is set as the view background, so it is scaled to the ImageView's
                // bounds rather than set as its image content.
                img1.setBackground(icon1);
                tv1.setText(appName1);
            }
        }
        // Slots 2 to 9 repeat slot 1's steps without logging: resolve the second part, then fill
        // the icon and label.
        if (slotParts2 != null) {
            if (slotParts2.length == 2) {
                ResolveInfo ri = MemoryCache.getResolveInfoFromActivityName(packageManager, slotParts2[1]);
                appName2 = (String) ri.loadLabel(packageManager);
                icon2 = ri.loadIcon(packageManager);
                img2.setBackground(icon2);
                tv2.setText(appName2);
            }
        }

        if (slotParts3 != null) {
            if (slotParts3.length == 2) {
                ResolveInfo ri = MemoryCache.getResolveInfoFromActivityName(packageManager, slotParts3[1]);
                appName3 = (String) ri.loadLabel(packageManager);
                icon3 = ri.loadIcon(packageManager);
                img3.setBackground(icon3);
                tv3.setText(appName3);
            }
        }

        // Slot 4: an entry with any other number of parts keeps the layout's default icon and
        // text.
        if (slotParts4 != null) {
            if (slotParts4.length == 2) {
                ResolveInfo ri = MemoryCache.getResolveInfoFromActivityName(packageManager, slotParts4[1]);
                appName4 = (String) ri.loadLabel(packageManager);
                icon4 = ri.loadIcon(packageManager);
                img4.setBackground(icon4);
                tv4.setText(appName4);
            }
        }
        if (slotParts5 != null) {
            if (slotParts5.length == 2) {
                ResolveInfo ri = MemoryCache.getResolveInfoFromActivityName(packageManager, slotParts5[1]);
                appName5 = (String) ri.loadLabel(packageManager);
                icon5 = ri.loadIcon(packageManager);
                img5.setBackground(icon5);
                tv5.setText(appName5);
            }
        }
        if (slotParts6 != null) {
            if (slotParts6.length == 2) {
                ResolveInfo ri = MemoryCache.getResolveInfoFromActivityName(packageManager, slotParts6[1]);
                appName6 = (String) ri.loadLabel(packageManager);
                icon6 = ri.loadIcon(packageManager);
                img6.setBackground(icon6);
                tv6.setText(appName6);
            }
        }

        if (slotParts7 != null) {
            if (slotParts7.length == 2) {
                ResolveInfo ri = MemoryCache.getResolveInfoFromActivityName(packageManager, slotParts7[1]);
                appName7 = (String) ri.loadLabel(packageManager);
                icon7 = ri.loadIcon(packageManager);
                img7.setBackground(icon7);
                tv7.setText(appName7);
            }
        }
        if (slotParts8 != null) {
            if (slotParts8.length == 2) {
                ResolveInfo ri = MemoryCache.getResolveInfoFromActivityName(packageManager, slotParts8[1]);
                appName8 = (String) ri.loadLabel(packageManager);
                icon8 = ri.loadIcon(packageManager);
                img8.setBackground(icon8);
                tv8.setText(appName8);
            }
        }
        // Slot 9 is the last one filled; nothing else in onCreate depends on the appName or icon
        // fields afterwards.
        if (slotParts9 != null) {
            if (slotParts9.length == 2) {
                ResolveInfo ri = MemoryCache.getResolveInfoFromActivityName(packageManager, slotParts9[1]);
                appName9 = (String) ri.loadLabel(packageManager);
                icon9 = ri.loadIcon(packageManager);
                img9.setBackground(icon9);
                tv9.setText(appName9);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only the nine container ids are handled; clicks from any other view fall through with no
        // effect.
        switch (v.getId()) {
            case R.id.layou1: {
                chooseIntent = new Intent(SettingChoose_app.this, ChooseApp.class);
                // The slot number is written before startActivity, so it is already in place when
                // ChooseApp's lifecycle begins.
                Globalvaliable.check = "1";
                startActivity(chooseIntent);
                // Finishing means this screen is not refreshed in place. The slot views show new
                // values only when onCreate runs again and rereads preferences.
                finish();

                break;
            }
            case R.id.layou2: {
                chooseIntent = new Intent(SettingChoose_app.this, ChooseApp.class);
                // The same sequence with slot "2": set the static slot number, open ChooseApp,
                // then close this screen.
                Globalvaliable.check = "2";
                startActivity(chooseIntent);
                finish();

                break;
            }
            case R.id.layou3: {
                chooseIntent = new Intent(SettingChoose_app.this, ChooseApp.class);
                Globalvaliable.check = "3";
                startActivity(chooseIntent);
                finish();

                break;
            }
            case R.id.layou4: {
                chooseIntent = new Intent(SettingChoose_app.this, ChooseApp.class);
                // Slot "4" follows the same pattern; each case differs only in the string stored
                // in Globalvaliable.check.
                Globalvaliable.check = "4";
                startActivity(chooseIntent);
                finish();

                break;
            }
            case R.id.layou5: {
                chooseIntent = new Intent(SettingChoose_app.this, ChooseApp.class);
                Globalvaliable.check = "5";
                startActivity(chooseIntent);
                finish();

                break;
            }
            case R.id.layou6: {
                chooseIntent = new Intent(SettingChoose_app.this, ChooseApp.class);
                Globalvaliable.check = "6";
                startActivity(chooseIntent);
                finish();

                break;
            }
            case R.id.layou7: {
                chooseIntent = new Intent(SettingChoose_app.this, ChooseApp.class);
                Globalvaliable.check = "7";
                startActivity(chooseIntent);
                finish();

                break;
            }
            case R.id.layou8: {
                chooseIntent = new Intent(SettingChoose_app.this, ChooseApp.class);
                Globalvaliable.check = "8";
                startActivity(chooseIntent);
                finish();

                break;
            }
            case R.id.layou9: {
                chooseIntent = new Intent(SettingChoose_app.this, ChooseApp.class);
                // Last slot, "9"; the check string always matches the container's number, so n
                // maps to LAYOUT_n.
                Globalvaliable.check = "9";
                startActivity(chooseIntent);
                finish();

                break;
            }

        }

    }
}
