package app.chess;

import com.rendanix.chinachess.cotuong.UIActivity;

/** Starts the game once the computer has picked its avatar, as the two-player pick does. */
final class AvatarDelayedLaunch implements Runnable {
	private final AvatarAutoPicker picker;

	AvatarDelayedLaunch(AvatarAutoPicker picker) {
		this.picker = picker;
	}

	@Override
	public final void run() {
		ChooseAvatarActivity chooser = picker.chooser;
		chooser.nextIntent.putExtra("objInit", UIActivity.gameOptions);
		chooser.startActivity(chooser.nextIntent);
		chooser.finish();
	}
}
