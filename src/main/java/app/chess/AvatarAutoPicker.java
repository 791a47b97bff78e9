/*
 * Picks the second avatar at random for a single-player game once ChooseAvatarActivity posts this
 * task. It marks the chosen view with the p1 image and its own background, then stores the index
 * as secondAvatar. One second later it posts AvatarDelayedLaunch.
 */
package app.chess;

import android.os.Handler;
import android.view.SoundEffectConstants;

import com.rendanix.chinachess.cotuong.UIActivity;
import com.cymevia.ShanghaiChineseChessMahjong.R;

import java.util.Random;

final class AvatarAutoPicker implements Runnable {
	final ChooseAvatarActivity chooser;
	AvatarAutoPicker(ChooseAvatarActivity chooser) {
		this.chooser = chooser;
	}

	@Override
	public final void run() {
		// nextInt(4) gives an index from 0 to 3, one per avatar view. Redrawing until it differs
		// from firstAvatar leaves three equally likely picks.
		int ranNumber = 	new Random().nextInt(4);
		/** Can't be same choice with player: guarantee for different chooses **/ 
		while( ranNumber == UIActivity.gameOptions.firstAvatar)
		{
			ranNumber = new Random().nextInt(4);
		}						
		this.chooser.avatarViews[ranNumber].playSoundEffect(SoundEffectConstants.CLICK); 
		this.chooser.avatarViews[ranNumber].setImageResource(R.drawable.p1);
		this.chooser.avatarViews[ranNumber].setBackgroundResource(this.chooser.avatarDrawables[ranNumber]);
		UIActivity.gameOptions.secondAvatar = ranNumber;						
		/** Launch next screen **/
		Handler handler = new Handler();
		// A Handler built with no arguments posts to the looper of the thread running this task.
		handler.postDelayed(new AvatarDelayedLaunch(this), 1000); // time between selections						
	}
}
