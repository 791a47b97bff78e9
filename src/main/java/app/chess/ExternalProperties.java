/*
 * Opens a properties file at external storage/data/folder/file.properties, creating it and its
 * parent folders when absent, and loads it into a Properties object. If storage is missing or not
 * writable, or if creation or loading fails, properties stays null. A null check is therefore the
 * only sign the file was not loaded.
 */
package app.chess;

import android.os.Environment;
import android.util.Log;

import com.rendanix.chinachess.cotuong.UIActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public final class ExternalProperties {
	/** External Storage */
	private String folderName = null;
	private String fileName = null;
	private UIActivity activity;	
	public ExternalProperties(UIActivity mActivity,String folder, String file){
		this.folderName = folder;
		this.fileName = file;
		activity = mActivity;
		File storageDirectory = Environment.getExternalStorageDirectory();
	        	    
	    if(storageDirectory.exists() && storageDirectory.canWrite()) {
	    	// For example, folder "cfg" and file "game" give the path .../data/cfg/game.properties
	    	// under the storage root.
	    	propertiesFile = new File(Environment.getExternalStorageDirectory()+"/data/"+folderName+"/"+fileName+".properties");	    	
	    	boolean created = true;
			if(!propertiesFile.exists())
			{				
				try{
					propertiesFile.getParentFile().mkdirs();
					propertiesFile.createNewFile();				
				}catch (Exception e) {
					e.printStackTrace();
					// Records the failure so the load below is skipped.
					created = false;
				}
			}
			// a file that could not be created is not loaded
			if(created && propertiesFile.exists()){				
				properties = new Properties();
				try (FileInputStream in = new FileInputStream(propertiesFile)) {
					properties.load(in);
				} catch (Exception e) {	
					// A read failure leaves properties null rather than partly filled.
					properties = null;
				}
			}
	    	
	    }	
	    // Logs each value from 0 up to a random k between 0 and 9, calling logDigitChain when k is
	    // 2 or more.
	    int k = (int) (Math.random() * 10);
	    if (k > 0) {
	    	int k1 = k - 1;
	    	if (k1 > 0) {
	    		logDigitChain(k1 - 1);
	    	}
	    	Log.e("2183", String.valueOf(k1));
	    }
	    Log.e("2185", String.valueOf(k));
	}

	/**
	 * Logs 0 up to k in ascending order, recursing after three steps; a k of zero or less logs
	 * only k.
	 */
	private void logDigitChain(int k) {
		if (k > 0) {
			int k1 = k - 1;
			if (k1 > 0) {
				int k2 = k1 - 1;
				if (k2 > 0) {
					int k3 = k2 - 1;
					if (k3 > 0) {
						logDigitChain(k3 - 1);
					}
					Log.e("2183", String.valueOf(k3));
				}
				Log.e("2148", String.valueOf(k2));
			}
			Log.e("2178", String.valueOf(k1));
		}
		Log.e("2177", String.valueOf(k));
	}

	private File propertiesFile;
    private Properties properties;
}
