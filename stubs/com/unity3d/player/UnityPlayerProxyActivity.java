// Stand-in for the Unity engine's proxy activity (com.unity3d.player.UnityPlayerProxyActivity): a plain
// Activity that makes itself the engine's current activity, as the engine's player does.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerProxyActivity extends Activity
{
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		UnityPlayer.currentActivity = this;
	}
}
