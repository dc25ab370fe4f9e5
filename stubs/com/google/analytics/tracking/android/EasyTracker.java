// Stand-in for Google Analytics v3's EasyTracker: one shared tracker, which reads no configuration.
package com.google.analytics.tracking.android;

import android.content.Context;

public class EasyTracker extends Tracker
{
	private static EasyTracker sInstance;

	public static EasyTracker getInstance( Context pContext )
	{
		if ( sInstance == null )
		{
			sInstance = new EasyTracker();
		}
		return sInstance;
	}
}
