// Stand-in for Google Analytics v3 for Android (com.google.analytics.tracking.android), which no registry
// here serves: hands out trackers, which write their hits to Android's log.
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics
{
	private static final GoogleAnalytics sInstance = new GoogleAnalytics();

	public static GoogleAnalytics getInstance( Context pContext )
	{
		return sInstance;
	}

	public Tracker getTracker( String pTrackingId )
	{
		return new Tracker( pTrackingId );
	}
}
