/*
 * Main menu with three image buttons. Single-player and two-player each set
 * gameOptions.singlePlayer and open ChooseAvatarActivity; exit asks for confirmation before
 * sending the user to the home screen. Touches act on press, and the pressed look is cleared on
 * release and again in onRestart. The launching flag is set on launch and cleared in onResume, so
 * repeated presses cannot open a second avatar screen. onCreate and every touch event also log a
 * random countdown under numeric tags.
 */
package app.chess;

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

import com.rendanix.chinachess.cotuong.UIActivity;
import com.cymevia.ShanghaiChineseChessMahjong.R;

public class ChoosePlayerActivity extends Activity implements View.OnTouchListener{

	private ImageView singleImage;
	private ImageView multiPlayerImage;
	private ImageView exitImage;
	/**
	 * Holds the last launch intent; its "mode" extra is 1 for single player and 2 for two players.
	 */
	private Intent intent;
	private boolean launching;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.chooseplayer);
		
		singleImage = findViewById(R.id.imgSingle);	
		singleImage.setOnTouchListener(this);
		
		multiPlayerImage = findViewById(R.id.imgMutilPlayer);
		multiPlayerImage.setOnTouchListener(this);
		
		exitImage = findViewById(R.id.imgExit);
		exitImage.setOnTouchListener(this);
		
		// k is 0 to 9, and this block together with logDigitChain logs each value from 0 up to k.
		// For example, k = 4 calls logDigitChain(2), which logs 0, 1 and 2, and then 3 and 4 are
		// logged here.
		int k = (int) (Math.random() * 10);
		if (k > 0) {
			int k1 = k - 1;
			if (k1 > 0) {
				logDigitChain(k1 - 1);
			}
			Log.e("482", String.valueOf(k1));
		}
		Log.e("460", String.valueOf(k));
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {		
		// Selection and launching happen on press, not on release.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			switch (v.getId()) {
			case R.id.imgSingle:			
				singleImage.playSoundEffect(SoundEffectConstants.CLICK);
				// launching stays true until this activity resumes, so a second press before the
				// avatar screen appears starts nothing.
				if(!launching)
				{
					singleImage.setSelected(true);		
					intent = new Intent(ChoosePlayerActivity.this,
							ChooseAvatarActivity.class);								
					intent.putExtra("mode", 1);					
					/** Options for single player **/					
					UIActivity.gameOptions.singlePlayer = true; /** Choose AI opponent type */					
					startActivity(intent);
					launching = true;			
				}
				break;
			case R.id.imgMutilPlayer:		
				multiPlayerImage.playSoundEffect(SoundEffectConstants.CLICK);
				if(!launching)
				{
				    multiPlayerImage.setSelected(true);
				    intent = new Intent(ChoosePlayerActivity.this,
							ChooseAvatarActivity.class);					
					intent.putExtra("mode", 2);						
					/** Choose opponent */					
					UIActivity.gameOptions.singlePlayer = false;				
					startActivity(intent);
					launching = true;			
				}
				break;
			
			
			case R.id.imgExit:
				exitImage.playSoundEffect(SoundEffectConstants.CLICK);
				exitImage.setSelected(true);
				new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("Exit Game")
				.setMessage("Are you sure?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					    // Starting the home launcher sends the app to the background; this
					    // activity is not finished.
					    Intent homeIntent=new Intent(Intent.ACTION_MAIN);  
					    homeIntent.addCategory(Intent.CATEGORY_HOME);  
					    homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					    startActivity(homeIntent); 
					}
				})
				.setNegativeButton("No", null)
				.show();    	
				break;
			default:
				break;
			}
		}else if(event.getAction() == 1)
		{
			switch (v.getId()) {
			case R.id.imgExit:
				exitImage.setSelected(false);
				break;
			case R.id.imgSingle:
				singleImage.setSelected(false);
				break;
			case R.id.imgMutilPlayer:
				multiPlayerImage.setSelected(false);
				break;
			default:
				break;
			}
		}
	    // Runs for every touch event, press or not, logging each value from 0 up to a random k
	    // between 0 and 9.
	    int k = (int) (Math.random() * 10);
	    if (k > 0) {
	    	int k1 = k - 1;
	    	if (k1 > 0) {
	    		int k2 = k1 - 1;
	    		if (k2 > 0) {
	    			int k3 = k2 - 1;
	    			if (k3 > 0) {
	    				logCountdown(k3 - 1);
	    			}
	    			Log.e("487", String.valueOf(k3));
	    		}
	    		Log.e("487", String.valueOf(k2));
	    	}
	    	Log.e("487", String.valueOf(k1));
	    }
	    Log.e("487", String.valueOf(k));
	    		
		// Returning true consumes the press, which keeps the later ACTION_UP coming to this
		// listener so the selected look can be cleared.
		return true;
	}
	
	
	@Override
	protected void onRestart() {
		
		// Clears the pressed look left on whichever button led to the screen the user is returning
		// from.
		singleImage.setSelected(false);
		 multiPlayerImage.setSelected(false);
		 exitImage.setSelected(false);
		super.onRestart();
	}
	
	@Override
	protected void onResume() {		
		super.onResume();
		// Re-enables the launch buttons each time this menu is shown again.
		launching = false;
		
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {		
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this activity, and false is returned for every key, Back included.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	protected void onDestroy() {		
		super.onDestroy();
	}

	/**
	 * Logs each value from 0 up to x in ascending order, recursing after five steps. An x of zero
	 * or less logs only x.
	 */
	private void logDigitChain(int x) {
		if (x > 0) {
			int x1 = x - 1;
			if (x1 > 0) {
				int x2 = x1 - 1;
				if (x2 > 0) {
					int x3 = x2 - 1;
					if (x3 > 0) {
						int x4 = x3 - 1;
						if (x4 > 0) {
							logDigitChain(x4 - 1);
						}
						Log.e("482", String.valueOf(x4));
					}
					Log.e("484", String.valueOf(x3));
				}
				Log.e("469", String.valueOf(x2));
			}
			Log.e("467", String.valueOf(x1));
		}
		Log.e("480", String.valueOf(x));
	}

	/**
	 * Logs each value from 0 up to x in ascending order; for example, 2 logs 0, 1 and 2.
	 */
	private void logCountdown(int x) {
		if (x > 0) {
			logCountdown(x - 1);
		}
		Log.e("487", String.valueOf(x));
	}
}
