// Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer): no engine runs here, so a
// message to a game object is written to Android's log.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer
{
	public static Activity currentActivity;

	public static void UnitySendMessage( String pObject, String pMethod, String pMessage )
	{
		Log.d( "Unity", pObject + "." + pMethod + "(" + pMessage + ")" );
	}
}
