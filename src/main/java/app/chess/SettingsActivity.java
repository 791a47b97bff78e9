/*
 * Settings screen where a gallery chooses the board style and three image toggles switch level,
 * music and sound. Each choice is written straight into the static UIActivity.gameOptions.
 * onCreate reads gameOptions first, so each image and its local flag start in step with the stored
 * value. A touch on the back image, the only other view given this listener, opens
 * ChoosePlayerActivity. The logging code writes countdown values under numeric tags.
 */
package app.chess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;

import com.rendanix.chinachess.cotuong.UIActivity;
import com.cymevia.ShanghaiChineseChessMahjong.R;

public class SettingsActivity extends Activity implements View.OnTouchListener, 
															AdapterView.OnItemSelectedListener {	
	private ImageView backImage;		
	
	private Gallery boardGallery;
	private ImageView levelImage; 
	private ImageView musicImage;
	private ImageView soundImage;
	
	/**
	 * isEasyMode is true while the level is easy, so the next level tap sets level 2. It starts
	 * false when level is already 2, so the image and level stay in step.
	 */
	private boolean isEasyMode = true;
	/**
	 * musicOn mirrors gameOptions.musicEnabled, and soundOn mirrors soundEnabled. Each is set
	 * false in onCreate when its option is off and flipped on every touch of its image.
	 */
	private boolean musicOn = true;
	private boolean soundOn = true;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			
		setContentView(R.layout.setting);
		
		boardGallery = findViewById(R.id.gallery1);			
		boardGallery.setAdapter(new BoardBackgroundAdapter(getApplicationContext()));
		boardGallery.setOnItemSelectedListener(this);
		// Style 0 needs no call, because the gallery starts at its first item.
		if(UIActivity.gameOptions.boardStyle != 0)
		{
			boardGallery.setSelection( UIActivity.gameOptions.boardStyle);
		}	
		
		levelImage = findViewById(R.id.imgLevel); 
		levelImage.setOnTouchListener(this);
		// Any level other than 2 keeps the easy image and isEasyMode true.
		if(UIActivity.gameOptions.level == 2)
		{			
			levelImage.setImageResource(R.drawable.dokho_kho);
			isEasyMode = false;
		}	
		
		musicImage = findViewById(R.id.imgMusic);
		musicImage.setOnTouchListener(this);
		if(!UIActivity.gameOptions.musicEnabled)
		{			
			musicImage.setImageResource(R.drawable.amthanh_tat);
			musicOn = false;
		}
		
		soundImage = findViewById(R.id.imgSound);
		soundImage.setOnTouchListener(this);
		if(!UIActivity.gameOptions.soundEnabled)
		{			
			soundImage.setImageResource(R.drawable.amthanh_tat);
			soundOn = false;
		}
		
		backImage = findViewById(R.id.imgChoi2);						
		backImage.setOnTouchListener(this);		
		// u is 0 to 9, and each value from 0 up to u is logged in ascending order. logDigitChain
		// covers 0 to u - 7 when u is 7 or more.
		int u = (int) (Math.random() * 10);
		if (u > 0) {
			int u1 = u - 1;
			if (u1 > 0) {
				int u2 = u1 - 1;
				if (u2 > 0) {
					int u3 = u2 - 1;
					if (u3 > 0) {
						int u4 = u3 - 1;
						if (u4 > 0) {
							int u5 = u4 - 1;
							if (u5 > 0) {
								int u6 = u5 - 1;
								if (u6 > 0) {
									logDigitChain(u6 - 1);
								}
								Log.e("814", String.valueOf(u6));
							}
							Log.e("814", String.valueOf(u5));
						}
						Log.e("814", String.valueOf(u4));
					}
					Log.e("814", String.valueOf(u3));
				}
				Log.e("815", String.valueOf(u2));
			}
			Log.e("822", String.valueOf(u1));
		}
		Log.e("813", String.valueOf(u));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		switch (v.getId()) {	
				 
			case R.id.imgMusic:
				musicImage.playSoundEffect(SoundEffectConstants.CLICK); 
				// The image and the option are set from the flag before it flips. So one touch
				// with music on stores false and shows the off image.
				if(musicOn)
				{					
					musicImage.setImageResource(R.drawable.amthanh_tat);					
					UIActivity.gameOptions.musicEnabled = false;
				}else {					
					musicImage.setImageResource(R.drawable.amthanh_bat);					
					UIActivity.gameOptions.musicEnabled = true;
				}
				musicOn = !musicOn;
				break;
			case R.id.imgSound:				
				soundImage.playSoundEffect(SoundEffectConstants.CLICK); 
				
				if(soundOn)
				{					
					soundImage.setImageResource(R.drawable.amthanh_tat);					
					UIActivity.gameOptions.soundEnabled = false;
					
				}else {					
					soundImage.setImageResource(R.drawable.amthanh_bat);
					UIActivity.gameOptions.soundEnabled = true;
				}
				soundOn = !soundOn;
				break;
			case R.id.imgLevel:				
				levelImage.playSoundEffect(SoundEffectConstants.CLICK); 
				// Switches between levels 1 and 2. For example, starting at level 2, isEasyMode is
				// false, so a touch sets level 1 and shows the easy image.
				if(isEasyMode)
				{					
					levelImage.setImageResource(R.drawable.dokho_kho);					
					UIActivity.gameOptions.level = 2;
				}else {					
					levelImage.setImageResource(R.drawable.dokho_de);
					UIActivity.gameOptions.level = 1;
				}
				isEasyMode = !isEasyMode;
				break;
			default:	
				// backImage is the only other view given this listener, so its touches land here.
				backImage.playSoundEffect(SoundEffectConstants.CLICK); 
				backImage.setSelected(true);				
				startActivity(new Intent(SettingsActivity.this, ChoosePlayerActivity.class));
				break;
		}
		
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {	
		// Stores the adapter's item id, not the position, so boardStyle follows what
		// BoardBackgroundAdapter returns from getItemId.
		UIActivity.gameOptions.boardStyle = (int)id;
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {}

	@Override
	protected void onRestart() {
		// Clears the selected look set when the back image opened the player screen.
		backImage.setSelected(false);		
		super.onRestart();
	}

	/**
	 * Logs 0 up to k in ascending order; a k of zero or less logs only k.
	 */
	private void logDigitChain(int k) {
		if (k > 0) {
			logDigitChain(k - 1);
		}
		Log.e("814", String.valueOf(k));
	}
}
