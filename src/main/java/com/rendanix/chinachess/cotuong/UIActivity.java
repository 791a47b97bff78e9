/*
 * Shows the game's main menu: three image buttons for play, settings and exit, with a confirmation
 * dialog on exit and on the back key. onCreate builds a full-screen, keep-awake layout, creates an
 * ad manager by reflection and, when a reflected static check returns true, invokes two of its
 * methods. Later lifecycle and MoPub callbacks reach that same object through reflected field and
 * method lookups. Flurry sessions open in onStart and close in onStop. Exceptions from reflection
 * are unwrapped and passed on through rethrow, because the overridden methods cannot declare
 * checked exceptions.
 */
package com.rendanix.chinachess.cotuong;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bluekai.sdk.BlueKai;
import com.bluekai.sdk.listeners.DataPostedListener;
import com.flurry.android.FlurryAgent;
import com.cymevia.ShanghaiChineseChessMahjong.R;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import app.chess.ChoosePlayerActivity;
import app.chess.ExternalProperties;
import app.chess.FacebookShareManager;
import app.chess.GameSettings;
import app.chess.ReflectionHelper;
import app.chess.SettingsActivity;

public class UIActivity extends Activity implements View.OnTouchListener, MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener, DataPostedListener{
	/**
	 * Static, so every instance shares it; gameOptions points at the same object, and a change
	 * made through either name shows through both.
	 */
	public static GameSettings sharedHelper = new GameSettings();
	public static GameSettings gameOptions = sharedHelper;
	private ImageView choiImage, tuyChonImage, exitImage;
	/**
	 * Built reflectively in onCreate; every later ad call reads its fields or invokes its methods
	 * by name.
	 */
	private Object adManager;
	private MoPubView banner;
	private MoPubInterstitial interstitialAd, pendingInterstitialAd;
	/**
	 * Stops repeated touches from launching ChoosePlayerActivity more than once; onResume clears
	 * it.
	 */
	private boolean choiOpened;

	private FacebookShareManager facebookShareManager;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) {
    	// The outer catch is needed because the inner blocks throw Throwable, which onCreate
    	// cannot declare; rethrow passes it on unchanged.
    	try {
    	super.onCreate(icicle);
    	facebookShareManager = new FacebookShareManager(
        		"YOUR-FACE-BOOK-APP-ID",
        		this,
        		"China Chess");
        // requestWindowFeature has to run before setContentView, which comes later here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        setContentView(R.layout.menu);
        
        choiImage = findViewById(R.id.imgChoi);
        choiImage.setOnTouchListener(this);
        
        tuyChonImage = findViewById(R.id.imgTuyChon);
        tuyChonImage.setOnTouchListener(this);
        
        new ExternalProperties(this,
                getPackageName(),
                "oiudfg");
        
        exitImage = findViewById(R.id.imgExit);
        exitImage.setOnTouchListener(this);
        
        banner = null;
		try {
			// At this point banner is null and both interstitial fields are still unassigned
			// (null). The catch throws getCause(), so the exception raised by the target
			// propagates instead of the reflection wrapper.
			adManager = ReflectionHelper.loadClass("o.\ufef4").getDeclaredConstructor(Activity.class,MoPubView.class,MoPubInterstitial.class,MoPubInterstitial.class).newInstance(this, banner, interstitialAd, pendingInterstitialAd);
		} catch (final Throwable e) {
			throw e.getCause();
		}

        boolean adsEnabled = false;
		try {
			// A static method invoked with a null receiver; its result is cast to Boolean and
			// unboxed.
			adsEnabled = (Boolean) ReflectionHelper.loadClass("o.\u012b").getMethod("\u02ca").invoke(null);
		} catch (final Throwable e) {
			throw e.getCause();
		}
        // Both manager calls run, in this order, only when the reflected check returned true.
        if (adsEnabled) {
            try {
				ReflectionHelper.loadClass("o.\ufef4").getMethod("\u037a").invoke(adManager);
			} catch (final Throwable e) {
				throw e.getCause();
			}
            try {
				ReflectionHelper.loadClass("o.\ufef4").getMethod("\u02ca").invoke(adManager);
			} catch (final Throwable e) {
				throw e.getCause();
			}
        }
        // A random value from 0 to 9 drives nested logging that continues through logCodes; for
        // codes = 5, logCodes(2) logs 0, 1, 2 and the outer blocks then log 3, 4, 5, so the values
        // appear in ascending order.
        int codes = (int) (Math.random() * 10);
        if (codes > 0) {
        	int next = codes - 1;
        	if (next > 0) {
        		int last = next - 1;
        		if (last > 0) {
        			logCodes(last - 1);
        		}
        		Log.e(String.valueOf(2036), String.valueOf(last));
        	}
        	Log.e(String.valueOf(2093), String.valueOf(next));
        }
        Log.e(String.valueOf(2034), String.valueOf(codes));
    	} catch (Throwable undeclared) {
    		throw rethrow(undeclared);
    	}
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
    	// ACTION_DOWN highlights the touched button and performs its action; ACTION_UP below only
    	// clears the highlight.
    	if(event.getAction() == MotionEvent.ACTION_DOWN){
    		switch(v.getId()){
    		case R.id.imgChoi:
    			choiImage.playSoundEffect(SoundEffectConstants.CLICK);
    			choiImage.setSelected(true);
    			// The first touch launches the player screen and sets the flag, so later touches
    			// do nothing until onResume resets it.
    			if(!choiOpened){
    				Intent choiIntent = new Intent(UIActivity.this, ChoosePlayerActivity.class);
        		 	startActivity(choiIntent);
        		 	choiOpened = true;
    			}
    			break;
    		case R.id.imgTuyChon:
    			tuyChonImage.playSoundEffect(SoundEffectConstants.CLICK);
    			tuyChonImage.setSelected(true);
    			Intent settingsIntent = new Intent(UIActivity.this, SettingsActivity.class);
    		 	startActivity(settingsIntent);
    			break;
    		case R.id.imgExit:
    			exitImage.playSoundEffect(SoundEffectConstants.CLICK);
    			exitImage.setSelected(true);
    			// "No" passes a null listener, so that button only dismisses the dialog.
    			new AlertDialog.Builder(UIActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Exit game")
                .setMessage("Are you sure?")
                .setPositiveButton("Yes", 
                		new DialogInterface.OnClickListener()
                {
                	@Override
					public final void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    			break;
    		}
    	}
    	else if(event.getAction() == MotionEvent.ACTION_UP){
    		switch(v.getId()){
    		case R.id.imgChoi:
    			choiImage.setSelected(false);
    			break;
    		case R.id.imgTuyChon:
    			tuyChonImage.setSelected(false);
    			break;
    		case R.id.imgExit:
    			exitImage.setSelected(false);
    			break;
    		}
    	}
    	// Returning true consumes ACTION_DOWN, so the view keeps receiving the ACTION_UP that
    	// clears the highlight.
    	return true;
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
   		// Same random logging pattern, five levels deep before logCode takes over; every step uses
   		// tag 2024 except the outermost, which uses 2130.
   		int cou = (int) (Math.random() * 10);
   		if (cou > 0) {
   			int second = cou - 1;
   			if (second > 0) {
   				int third = second - 1;
   				if (third > 0) {
   					int fourth = third - 1;
   					if (fourth > 0) {
   						int fifth = fourth - 1;
   						if (fifth > 0) {
   							logCode(fifth - 1);
   						}
   						Log.e(String.valueOf(2024), String.valueOf(fifth));
   					}
   					Log.e(String.valueOf(2024), String.valueOf(fourth));
   				}
   				Log.e(String.valueOf(2024), String.valueOf(third));
   			}
   			Log.e(String.valueOf(2024), String.valueOf(second));
   		}
   		Log.e(String.valueOf(2130), String.valueOf(cou));
   		// The back key on ACTION_DOWN opens the exit confirmation and is consumed; any other key
   		// returns false, so the system handles it.
   		if(keyCode == KeyEvent.KEYCODE_BACK){
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				new AlertDialog.Builder(UIActivity.this)
		           .setIcon(android.R.drawable.ic_dialog_alert)
		           .setTitle("Exit game")
		           .setMessage("Are you sure?")
		           .setPositiveButton("Yes", new DialogInterface.OnClickListener()
		           {
		               @Override
					public final void onClick(DialogInterface dialog, int which) {
		            	   finish(); 	          
		               }
		           })
		           .setNegativeButton("No", null)
		           .show();
				
				return true;
			}
		}
   		return false;
   	}
   
   /**
    * Recurses first, so logCode(i) logs 0 through i in ascending order under tag 2024.
    */
   private void logCode(int i) {
       if (i > 0) {
           logCode(i - 1);
       }
       Log.e(String.valueOf(2024), String.valueOf(i));
   }

   
   /**
    * Each level steps down by three and logs last, next and codes under tags 2036, 2093 and 2034,
    * which gives one ascending run overall.
    */
   private void logCodes(int codes) {
       if (codes > 0) {
           int next = codes - 1;
           if (next > 0) {
               int last = next - 1;
               if (last > 0) {
                   logCodes(last - 1);
               }
               Log.e(String.valueOf(2036), String.valueOf(last));
           }
           Log.e(String.valueOf(2093), String.valueOf(next));
       }
       Log.e(String.valueOf(2034), String.valueOf(codes));
   }
   /*
    * (non-Javadoc)
    * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
    */
   @Override
   public void onConfigurationChanged(Configuration newConfig) {
   		super.onConfigurationChanged(newConfig);		
   	}    
   
   /*
    * (non-Javadoc)
    * @see android.app.Activity#onRestart()
    */
   @Override
   protected void onRestart() {
   		super.onRestart();		
   	}
   
   /*
    * (non-Javadoc)
    * @see android.app.Activity#onResume()
    */
   @Override
   protected void onResume() {
   	try {
   	// Clears any highlight left by a touch that opened another screen.
   	choiImage.setSelected(false);
   	tuyChonImage.setSelected(false);
   	exitImage.setSelected(false);
   	
   	super.onResume();
   	// Re-enables the play button after returning from another screen.
   	choiOpened = false;
   	// The field is read twice by reflection; when it is non-null, the value is cast to BlueKai and
   	// resumed.
   	if (ReflectionHelper.loadClass("o.\ufef4").getField("\u02ce").get(adManager) != null) {
   		((BlueKai)ReflectionHelper.loadClass("o.\ufef4").getField("\u02ce").get(adManager)).resume();
   	}
   	} catch (Throwable undeclared) {
   		throw rethrow(undeclared);
   	}
   }
	
@Override
	protected void onStop() {
		super.onStop();
		 // Ends the session that onStartSession opened in onStart.
		 FlurryAgent.onEndSession(this);
	}
    
    
@Override
	protected void onStart() {
		super.onStart();
		// These options are set before onStartSession, so they apply to the session it opens.
		FlurryAgent.setUseHttps(true);
		FlurryAgent.setLogEnabled(false);
	    FlurryAgent.setLogEvents(true);
	    FlurryAgent.setLogLevel(Log.VERBOSE);
		FlurryAgent.onStartSession(this, "YOUR-FLURRY-API-KEY");
		FlurryAgent.logEvent("load_main"); 
	}
	
   
@Override
	protected void onDestroy() {
		try {
   		super.onDestroy();
		try {
			// Both interstitials are fetched from the manager into the fields, then ʿ is called on
			// each one that is non-null.
			interstitialAd = (MoPubInterstitial) ReflectionHelper.loadClass("o.\ufef4").getMethod("\u1fbe").invoke(adManager);
		} catch (final Throwable e) {
			throw e.getCause();
		}
		try {
			pendingInterstitialAd = (MoPubInterstitial) ReflectionHelper.loadClass("o.\ufef4").getMethod("\u02be").invoke(adManager);
		} catch (final Throwable e) {
			throw e.getCause();
		}
		if (interstitialAd != null)
		{
			interstitialAd.ʿ();
		}
		if (pendingInterstitialAd != null)
		{
			pendingInterstitialAd.ʿ();
		}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	@Override
	public void ˊ(MoPubView banner) {
	}
	
	@Override
	public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
		// NETWORK_NO_FILL is ignored; any other error calls ˋ on the failed banner.
		if (errorCode == MoPubErrorCode.NETWORK_NO_FILL) {
		} else {
			banner.ˋ();
		}
	}
	
	@Override
	public void ˋ(MoPubView banner) {
		try {
		// The manager's method runs only while its reflected field is non-null.
		if (ReflectionHelper.loadClass("o.\ufef4").getField("\u02ce").get(adManager) != null) {
			try {
				ReflectionHelper.loadClass("o.\ufef4").getMethod("\u02cf").invoke(adManager);
			} catch (final Throwable e) {
				throw e.getCause();
			}
		}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	@Override
	public void ˎ(MoPubView banner) {
	}
	
	@Override
	public void ˏ(MoPubView banner) {
	}

	@Override
	public void ˊ(MoPubInterstitial interstitial) {
		// When an interstitial loads, it is logged and ʼ is called on it.
		Log.e("DEBUG MOPUB", "onInterstitialLoaded()");
		interstitial.ʼ();
	}
	
	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
		// NETWORK_NO_FILL is ignored; any other failure calls ᐝ on the interstitial.
		if (errorCode == MoPubErrorCode.NETWORK_NO_FILL) {
		} else {
			interstitial.ᐝ();
		}
	}
	
	@Override
	public void ˋ(MoPubInterstitial interstitial) {
		Log.e("DEBUG MOPUB", "onInterstitialShown()");
	}
	
	@Override
	public void ˎ(MoPubInterstitial interstitial) {
	  try {
	  // The same field guard as in the banner callback, but this path invokes a different manager
	  // method.
	  if (ReflectionHelper.loadClass("o.\ufef4").getField("\u02ce").get(adManager) != null) {
		  try {
		 ReflectionHelper.loadClass("o.\ufef4").getMethod("\u02ce").invoke(adManager);
		} catch (final Throwable e) {
			throw e.getCause();
		}
	  }
	  } catch (Throwable undeclared) {
		  throw rethrow(undeclared);
	  }
	}
	
	@Override
	public void ˏ(MoPubInterstitial interstitial) {
	}

	/**
	 * Required by DataPostedListener; posted results are ignored.
	 */
	@Override
	public void onDataPosted(boolean success, String message) {
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// At each call site T is inferred as RuntimeException, so no throws clause is needed. The
		// erased cast lets the original throwable, checked or not, propagate unchanged. The return
		// type only lets callers write throw rethrow(...), so the compiler sees that path end.
		throw (T) thrown;
	}

}
