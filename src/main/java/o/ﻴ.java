package o;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.bluekai.sdk.BlueKai;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import app.chess.InitTask;
import app.chess.PrefsManager;
import app.chess.RateLaterClickListener;
import app.chess.RateNowClickListener;
import app.chess.SetupTask;
import app.chess.TrackingTask;

/**
 * The ad and tracking helper of the menu and game screens. It starts the tasks that read the
 * stored settings and track the app, shows the rate prompt on the menu screen and the interstitial
 * on the game screen. Tracking stays on this device: the tracker keeps what is put on it.
 */
public class ﻴ {
    /** The screen. */
    public final Activity ˊ;
    public final Context ˋ;
    /** Made by SetupTask. */
    public PrefsManager ˏ;
    /** The stored value that SetupTask reads. */
    public String ʻ;
    /** What InitTask's call returned. */
    public Object ʼ;
    /** The two values that TrackingTask puts on the tracker when they are not empty. */
    public String ʽ = "";
    public String ͺ = "";
    public BlueKai ˎ = new BlueKai();
    private MoPubInterstitial interstitial;
    private final MoPubInterstitial pendingInterstitial;
    /** The rate prompt's own store: its count of "later" and its buttons' flags. */
    private final SharedPreferences ratePrefs;

    public ﻴ(Activity activity, MoPubView banner, MoPubInterstitial interstitial,
            MoPubInterstitial pendingInterstitial) {
        this.ˊ = activity;
        this.ˋ = activity.getApplicationContext();
        this.interstitial = interstitial;
        this.pendingInterstitial = pendingInterstitial;
        this.ratePrefs = activity.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE);
    }

    /** Starts the three tasks, which run one after the other. */
    @SuppressWarnings("unchecked")
    public void ͺ() {
        new InitTask(this).execute();
        new SetupTask(this).execute();
        new TrackingTask(this).execute();
    }

    /**
     * Shows the rate prompt, unless a button of it has set its flag. The count and the flags are
     * told apart by their types, so no key is read here.
     */
    public void ˊ() {
        int count = 0;
        for (Object value : this.ratePrefs.getAll().values()) {
            if (Boolean.TRUE.equals(value)) {
                return;
            }
            if (value instanceof Integer) {
                count = (Integer) value;
            }
        }
        new AlertDialog.Builder(this.ˊ)
                .setTitle("Rate this game")
                .setMessage("If you enjoy the game, please rate it.")
                .setPositiveButton("Rate now", new RateNowClickListener(this, this.ratePrefs))
                .setNegativeButton("Later", new RateLaterClickListener(this, count, this.ratePrefs))
                .show();
    }

    /** Loads the game screen's interstitial; the screen shows it once it has loaded. */
    public void ʽ() {
        this.interstitial = new MoPubInterstitial(this.ˊ, (MoPubInterstitial.InterstitialAdListener) this.ˊ);
        this.interstitial.ᐝ();
    }

    public MoPubInterstitial ι() {
        return this.interstitial;
    }

    public MoPubInterstitial ʾ() {
        return this.pendingInterstitial;
    }

    /** Tracks a banner event. */
    public void ˏ() {
        this.ˎ.put("ad_event", "banner");
    }

    /** Tracks an interstitial event. */
    public void ˎ() {
        this.ˎ.put("ad_event", "interstitial");
    }

    /** What InitTask stores: the app's package. */
    public Object ˊ(Context context) {
        return context.getPackageName();
    }

    /** A value that was never stored reads as empty. */
    public void ʻ() {
        if (this.ʻ == null) {
            this.ʻ = "";
        }
    }

    /** Takes what InitTask stored as the first tracked value. */
    public void ʼ() {
        if (this.ʼ != null) {
            this.ʽ = String.valueOf(this.ʼ);
        }
    }

    /** Takes the stored value that SetupTask read as the second tracked value. */
    public static void ˊ(ﻴ helper, Context context, String value) {
        helper.ͺ = value;
    }
}
