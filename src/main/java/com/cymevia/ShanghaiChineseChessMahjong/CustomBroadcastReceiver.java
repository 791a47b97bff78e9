/*
 * Receives broadcasts and turns message pushes into a status-bar notification that opens
 * CoTuongActivity when tapped. onReceive first runs a random-depth chain of logging methods,
 * initializes PrefsManager, and then classifies the intent: for the c2dm RECEIVE action the
 * message_type extra decides, and a missing extra defaults to "gcm". The values messageType is
 * tested against, the extra key, the system service name, the notification title and the log tags
 * all come from decodeString, which derives each of them from the shared static byte table.
 */
package com.cymevia.ShanghaiChineseChessMahjong;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import app.chess.CoTuongActivity;
import app.chess.PrefsManager;

public class CustomBroadcastReceiver extends BroadcastReceiver{

	/**
	 * Overwritten on every broadcast, so the notification code always uses the context of the
	 * current call.
	 */
	Context context = null;
	private NotificationManager notificationManager;
	/**
	 * decodeString reads this table, and many of its arguments are entries of the same table, so
	 * changing one byte can change several decoded strings at once.
	 */
	private static final byte[] encodedBytes={52,27,61,-58,-11,-33,-19,-1,-25,
	-17,-20,-26,-12,-34,-4,-18,-14,-33,-11,-33,-19,-1,-25,-17,-33,-22,-14,-22,
	-15,-5,-28,-9,-14,-25,-32,-19,-16,-22,-21,-19,-20,-24,-8,-16,-22,-13,-17,-38,
	-8,-25,-18,-20,-20,-21,-17,-20,-22,-40,-12,-32,-12,-20,-12,-27,54,-54,-56,-20,
	-24,-10,-33,-5,50,-54,-56,-16,-33,-19,64,-64,-39,-26,-21,-24,-18,-12,-20,-23};
	/**
	 * Combined with bit masks to give decode arguments; for example 135 & 0x1f = 7 and 135 & 0x1e
	 * = 6.
	 */
	private static int mask=135;
	@Override
	public void onReceive(Context context, Intent intent) {
		logRandomB();
		PrefsManager.initialize(context);
		this.context = context;
		String messageType = null;
		// Only the c2dm receive action sets messageType; for any other action it stays null.
		if("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())){
			messageType = intent.getStringExtra("message_type");
			if(messageType == null) messageType = "gcm";
		}
		
		// Posts only when messageType matches neither decoded value; equals on null returns false,
		// so intents with any other action also reach this branch.
		if(!(decodeString(mask&0x1f,57,encodedBytes[7]+1).equals(messageType))&&
		!(decodeString(-encodedBytes[45],76,-encodedBytes[28]).equals(messageType))){
			String message = intent.getStringExtra(decodeString(-encodedBytes[14],82,mask&0x1e));
			logRandomA();
			notificationManager = (NotificationManager) 
					this.context.getSystemService(decodeString(-encodedBytes[31],46,-encodedBytes[29]));
	 
			PendingIntent pending = PendingIntent.getActivity(this.context, 0, 
					new Intent(this.context,CoTuongActivity.class), 0);
			
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
			builder.setSmallIcon(R.drawable.icon)
						.setContentTitle(decodeString(encodedBytes[1],encodedBytes[1]+2,-encodedBytes[34]))
						.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
						.setContentText(message).setContentIntent(pending);
			
			Notification notification = builder.build();
			// The id is fixed at 1, so each new message replaces the one still showing instead of
			// stacking.
			notificationManager.notify(1, notification);
					
			
		}
		setResultCode(Activity.RESULT_OK);
		
	}
	/**
	 * Recurses down to zero before logging, so a call with i logs 0, 1, …, i in ascending order
	 * under one tag.
	 */
	public void logLevelOne(int i) {
        if (i > 0) {
            logLevelOne(i - 1);
        }
        Log.e(decodeString(encodedBytes[7]+1,encodedBytes[7]+1|0x23,encodedBytes[78]+1), String.valueOf(i));
    }
    /**
     * Hands the lower values to logLevelOne; logLevelTwo(3) logs 0, 1, 2 under logLevelOne's tag
     * and then 3 under its own.
     */
    public void logLevelTwo(int i) {
        if (i > 0) {
            logLevelOne(i - 1);
        }
        Log.e(decodeString(encodedBytes[7]+1,encodedBytes[7]+1|0x1f,encodedBytes[78]+1), String.valueOf(i));
    }
    /**
     * logLevelThree and logLevelSeven call each other, so the tags alternate as the depth unwinds.
     */
    public void logLevelThree(int i) {
        if (i > 0) {
            logLevelSeven(i - 1);
        }
        Log.e(decodeString(encodedBytes[7]+1,encodedBytes[7]+1,encodedBytes[7]+1|0x41), String.valueOf(i));
    }
    
    public void logLevelFour(int i) {
        if (i > 0) {
            logLevelTwo(i - 1);
        }
        Log.e(decodeString(encodedBytes[7]+1,-encodedBytes[5],encodedBytes[78]+1), String.valueOf(i));
    }
    public void logLevelFive(int i) {
        if (i > 0) {
            logLevelFour(i - 1);
        }
        Log.e(decodeString(encodedBytes[7]+1,encodedBytes[7]+1|0x30,encodedBytes[78]+1), String.valueOf(i));
    }
    
    /**
     * Math.random() * 10 truncated to int gives a depth from 0 to 9.
     */
    public void logRandomA() {
        logLevelSix((int) (Math.random() * 10));
    }
    public void logLevelSix(int i) {
        if (i > 0) {
            logLevelFive(i - 1);
        }
        Log.e(decodeString(encodedBytes[7]+1,encodedBytes[2],encodedBytes[2]+4), String.valueOf(i));
    }
    
    public void logRandomB() {
        logLevelSeven((int) (Math.random() * 10));
    }
    /**
     * Example: logLevelSeven(2) calls logLevelThree(1), which calls logLevelSeven(0); the log then
     * shows 0, 1, 2 from the innermost call outward.
     */
    public void logLevelSeven(int i) {
        if (i > 0) {
            logLevelThree(i - 1);
        }
        Log.e(decodeString(encodedBytes[7]+1,encodedBytes[7]+1|0x3b,encodedBytes[78]+1), String.valueOf(i));
    }
    // Builds a string from the encoded byte table.
    private static String decodeString(final int baseLength, final int offset,
                                       final int seed) {
        int length, count, current, index;
        
        count = 0;
        // Output length is baseLength + 3; the first byte is 115 - seed and reading starts at
        // index 86 - offset, so the table must hold indices up to 86 - offset + length - 2 or the
        // loop throws ArrayIndexOutOfBoundsException.
        length = baseLength + 3;
        current=115 - seed;
        index = 86 - offset;
        
        final byte[] key = encodedBytes;
        final byte[] result = new byte[length];
        
        while (true) {
            result[count] = (byte)current;
            // Ends after length bytes are written; result[0] is written before this check, so a
            // length of zero fails on that first write.
            if (count++ == length - 1) {
                break;
            }
            // Each byte is the previous one minus the table entry minus 19, and the byte cast
            // wraps the result modulo 256.
            current = current - key[index] - 19;
            index++;
        }
        // This constructor maps each byte b to the char (b & 0xff); intern returns the canonical
        // instance, so equal results share one String.
        return new String(result, 0).intern();
    }
}
