/*
 * Sets up a FacebookSession and a FacebookRequestHelper for an app id and opens the "DATA_FB_BAPK"
 * preferences. It also reads the game link and icon from the app's manifest meta-data. The key
 * strings are fixed in the full constructor; the no-argument constructor leaves every field null.
 * countLines is a static helper that needs no instance. The private methods only write countdown
 * values to the log.
 */
package app.chess;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.rendanix.chinachess.cotuong.UIActivity;

public final class FacebookShareManager {
	private String prefsName;
	private String accessTokenKey;
	private String expiresKey;
	private String nameKey;
	private String linkKey;
	private String pictureKey;
	private String descriptionKey;
	private String captionKey;
	private String messageKey;
	
	private FacebookSession session;
	private FacebookRequestHelper requestHelper;
	private SharedPreferences prefs;
	private String gameLink;
	private String gameIcon;
	private String appName;
	
	public FacebookShareManager(String appId, UIActivity activity,String appName) {
		prefsName = "DATA_FB_BAPK";
		accessTokenKey = "ACCESS_TOKEN";
		expiresKey = "EXPERIES";
		nameKey = "name";
		linkKey = "link";
		pictureKey = "picture";
		descriptionKey = "description";
		captionKey = "caption";
		messageKey = "message";
		this.appName = appName;
		session = new FacebookSession(appId);
		// The helper is given this same session object.
		requestHelper = new FacebookRequestHelper(session);
		
		// Private mode limits the stored values to this app.
		prefs = activity.getSharedPreferences(prefsName, 
				Context.MODE_PRIVATE);
		
		//------- game info -------------
		try {
			// If the manifest declares no meta-data, metaData is null and the resulting exception
			// is swallowed. The same happens if the package is not found. Either way gameLink and
			// gameIcon stay null.
			ApplicationInfo ai = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(), 
							PackageManager.GET_META_DATA);	    		
			gameLink = ai.metaData.getString("vn.game.link");
			gameIcon = ai.metaData.getString("vn.game.icon");		
		} catch (Exception e) {
		}			
		// d is 0 to 9, and the values 0 up to d are logged in ascending order. logDigitLong logs
		// the low part when d is 7 or more.
		int d = (int) (Math.random() * 10);
		if (d > 0) {
			int d1 = d - 1;
			if (d1 > 0) {
				int d2 = d1 - 1;
				if (d2 > 0) {
					int d3 = d2 - 1;
					if (d3 > 0) {
						int d4 = d3 - 1;
						if (d4 > 0) {
							int d5 = d4 - 1;
							if (d5 > 0) {
								int d6 = d5 - 1;
								if (d6 > 0) {
									logDigitLong(d6 - 1);
								}
								Log.e("1171", String.valueOf(d6));
							}
							Log.e("1143", String.valueOf(d5));
						}
						Log.e("1106", String.valueOf(d4));
					}
					Log.e("1175", String.valueOf(d3));
				}
				Log.e("1094", String.valueOf(d2));
			}
			Log.e("1088", String.valueOf(d1));
		}
		Log.e("1100", String.valueOf(d));
	}
	
	public FacebookShareManager() {}

	/**
	 * Counts '\n' characters rather than lines: "a\nb" and "a\n" each give 1, an empty string
	 * gives 0, and null throws NullPointerException. Searching from just past each match keeps the
	 * loop finite.
	 */
	public static int countLines(String str){
	   int count = 0;
	   int pindex = 0;
	   while(true){
	       int index = str.indexOf('\n', pindex);
	       if(index == -1){
	           break;
	       }
	       count++;
	       pindex = index+1;
	    }
	    return count;
	}

	/**
	 * Recurses with logDigitLong; both log 0 up to d in ascending order, and a d of zero or less
	 * logs only d.
	 */
	private void logDigitShort(int d) {
		if (d > 0) {
			int d1 = d - 1;
			if (d1 > 0) {
				logDigitLong(d1 - 1);
			}
			Log.e("1171", String.valueOf(d1));
		}
		Log.e("1143", String.valueOf(d));
	}

	/**
	 * Recurses into logDigitShort after five steps. For example, d = 6 calls logDigitShort(1),
	 * which logs 0 and 1, and then 2 to 6 are logged here.
	 */
	private void logDigitLong(int d) {
		if (d > 0) {
			int d1 = d - 1;
			if (d1 > 0) {
				int d2 = d1 - 1;
				if (d2 > 0) {
					int d3 = d2 - 1;
					if (d3 > 0) {
						int d4 = d3 - 1;
						if (d4 > 0) {
							logDigitShort(d4 - 1);
						}
						Log.e("1122", String.valueOf(d4));
					}
					Log.e("1155", String.valueOf(d3));
				}
				Log.e("1151", String.valueOf(d2));
			}
			Log.e("1085", String.valueOf(d1));
		}
		Log.e("1148", String.valueOf(d));
	}
}
