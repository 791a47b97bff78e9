/*
 * Lets players pick avatars from four image views, in order. The first touch sets firstAvatar and
 * marks the view with p2. The second pick sets secondAvatar and marks its view with p1; in
 * single-player mode AvatarAutoPicker makes that pick. In two-player mode this activity then
 * starts CoTuongActivity with the shared gameOptions and finishes. selectCount tracks the stage,
 * and the package-visible avatarViews and avatarDrawables are shared with the picker. The onCreate
 * block and logDigitChain only write countdown values to the log.
 */
package app.chess;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.rendanix.chinachess.cotuong.UIActivity;
import com.cymevia.ShanghaiChineseChessMahjong.R;

public class ChooseAvatarActivity extends Activity implements View.OnTouchListener{

	private ImageView hoImage; 
	private ImageView rongImage;
	private ImageView phuongImage;
	private ImageView ruaImage;

	/**
	 * Indexed in step with avatarViews, so avatarDrawables[i] becomes the background of
	 * avatarViews[i] when that avatar is picked.
	 */
	int[] avatarDrawables = { 
			R.drawable.avatar_1,
			R.drawable.avatar_2,
			R.drawable.avatar_3,
			R.drawable.avatar_4
	};
	
	/**
	 * The order is fixed in onCreate (0 phuong, 1 ho, 2 rong, 3 rua), and these indices are what
	 * firstAvatar and secondAvatar store.
	 */
	ImageView[] avatarViews;
	/**
	 * Holds 0 before the first pick and 1 after it; onTouch acts only on these two values.
	 */
	private int selectCount = 0;
	Intent nextIntent;
	/**
	 * Delay before the game screen starts in two-player mode.
	 */
	private final long selectDelay = 1000L;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		setContentView(R.layout.choose_avatar);
		// Reset here so a recreated activity starts again at the first pick.
		selectCount = 0;
		
		phuongImage = findViewById(R.id.imgPhuong);	
		phuongImage.setOnTouchListener(this);
		
		hoImage = findViewById(R.id.imgHo);	
		hoImage.setOnTouchListener(this);

		rongImage = findViewById(R.id.imgRong);	
		rongImage.setOnTouchListener(this);
		
		ruaImage = findViewById(R.id.imgRua);	
		ruaImage.setOnTouchListener(this);

		
		avatarViews = new ImageView[4];
		avatarViews[0] = phuongImage;
		avatarViews[1] = hoImage;
		avatarViews[2] = rongImage;
		avatarViews[3] = ruaImage; 
		
        // Built once here and reused by the delayed launch in onTouch, which adds gameOptions as
        // the "objInit" extra.
        nextIntent = new Intent(ChooseAvatarActivity.this, 
        							CoTuongActivity.class);				
		// u is 0 to 9, and each nested level runs only while the previous value is above zero. The
		// block therefore logs every value from 0 up to u, innermost first. For example, u = 3
		// logs 0, 1, 2 and 3 under tags 711, 725, 649 and 500.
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
									int u7 = u6 - 1;
									if (u7 > 0) {
										int u8 = u7 - 1;
										if (u8 > 0) {
											int u9 = u8 - 1;
											if (u9 > 0) {
												int u10 = u9 - 1;
												if (u10 > 0) {
													int u11 = u10 - 1;
													if (u11 > 0) {
														int u12 = u11 - 1;
														if (u12 > 0) {
															int u13 = u12 - 1;
															if (u13 > 0) {
																int u14 = u13 - 1;
																if (u14 > 0) {
																	logDigitChain(u14 - 1);
																}
																Log.e("672", String.valueOf(u14));
															}
															Log.e("641", String.valueOf(u13));
														}
														Log.e("662", String.valueOf(u12));
													}
													Log.e("598", String.valueOf(u11));
												}
												Log.e("589", String.valueOf(u10));
											}
											Log.e("563", String.valueOf(u9));
										}
										Log.e("762", String.valueOf(u8));
									}
									Log.e("572", String.valueOf(u7));
								}
								Log.e("504", String.valueOf(u6));
							}
							Log.e("592", String.valueOf(u5));
						}
						Log.e("766", String.valueOf(u4));
					}
					Log.e("711", String.valueOf(u3));
				}
				Log.e("725", String.valueOf(u2));
			}
			Log.e("649", String.valueOf(u1));
		}
		Log.e("500", String.valueOf(u));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onTouch( View v, MotionEvent event) {
		
		// code for touch only
		if(event.getAction() != MotionEvent.ACTION_DOWN)
		{
			return false ;
		}
		 
		int id = v.getId();
		
		// Maps the touched view back to its index in avatarViews.
		int selectId = -1;
		for (int i = 0; i < avatarViews.length; i++) {
			if(avatarViews[i].getId() == id)
			{
				selectId = i;
				break;
			}
		}
		
		if(selectCount == 0)
		{			
			avatarViews[selectId].playSoundEffect(SoundEffectConstants.CLICK); 
			avatarViews[selectId].setImageResource(R.drawable.p2);		
			avatarViews[selectId].setBackgroundResource(avatarDrawables[selectId]);						
			// Removing this view's listener stops the same avatar from being picked again as the
			// second one.
			avatarViews[selectId].setOnTouchListener(null);			
			UIActivity.gameOptions.firstAvatar = selectId;			
						
			/** single player: autoChoosePlayer **/
			if(UIActivity.gameOptions.singlePlayer)
			{
				// In single-player mode no further touches are taken, and the second pick comes
				// from AvatarAutoPicker after 700 ms.
				for (ImageView avatarView : avatarViews) {
					avatarView.setOnTouchListener(null);
				}				
				Handler handler = new Handler();
				handler.postDelayed(new AvatarAutoPicker(this), 700); // autopick delay time
			}			
			// Moves to the second-pick state in both modes; in single-player mode no listener
			// remains to reach it.
			selectCount++;
		}else if(selectCount == 1){
			avatarViews[selectId].playSoundEffect(SoundEffectConstants.CLICK); 
			avatarViews[selectId].setImageResource(R.drawable.p1);
			avatarViews[selectId].setBackgroundResource(avatarDrawables[selectId]);
			// Every listener is removed so no further touch can change the choice during the
			// delay.
			for (ImageView avatarView : avatarViews) {
				avatarView.setOnTouchListener(null);
			}
			UIActivity.gameOptions.secondAvatar = selectId;
			Handler handler = new Handler();
			// Finishing after startActivity takes this screen off the back stack, so Back from the
			// game does not return here.
			handler.postDelayed(new Runnable() {				
				@Override
				public void run() {
					nextIntent.putExtra("objInit",UIActivity.gameOptions);
					startActivity(nextIntent);
					ChooseAvatarActivity.this.finish();
				}
			}, selectDelay);			
		}		
		
		return false;
	}	

	/**
	 * Logs every value from 0 up to u in ascending order, recursing after five steps. For example,
	 * u = 7 recurses with 2, which logs 0, 1 and 2, and then 3 to 7 are logged here. A u of zero
	 * or less logs only u.
	 */
	private void logDigitChain(int u) {
		if (u > 0) {
			int u1 = u - 1;
			if (u1 > 0) {
				int u2 = u1 - 1;
				if (u2 > 0) {
					int u3 = u2 - 1;
					if (u3 > 0) {
						int u4 = u3 - 1;
						if (u4 > 0) {
							logDigitChain(u4 - 1);
						}
						Log.e("672", String.valueOf(u4));
					}
					Log.e("497", String.valueOf(u3));
				}
				Log.e("651", String.valueOf(u2));
			}
			Log.e("609", String.valueOf(u1));
		}
		Log.e("509", String.valueOf(u));
	}
}
