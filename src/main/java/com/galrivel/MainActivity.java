package com.galrivel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.util.Map;

/**
 * Creates its own tracker in onCreate, sets the screen name in onStart, and stores itself as a
 * static context for ReportScreen.
 */
public class MainActivity extends Activity 
{
	
	Tracker mTracker = null;
	private static final String GA_PROPERTY_ID = "UA-XXXXXXXX-X";
	private static final String CAMPAIGN_SOURCE_PARAM = "utm_source";
	private static final String SCREEN_LABEL = "Home Screen";
	
	protected static Context activityContext;
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		mTracker = GoogleAnalytics.getInstance( this ).getTracker( GA_PROPERTY_ID );
		// ReportScreen reads this static, so it only works after onCreate has run.
		activityContext = this;
		
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		// Set before any hit goes out, so later hits from mTracker carry "Home Screen".
		mTracker.set( Fields.SCREEN_NAME, SCREEN_LABEL );
		Intent pi = this.getIntent();
		Uri dl = pi.getData();
		mTracker.send( MapBuilder.createAppView().setAll( getReferrerMapFromUri( dl ) ).build() );
	}
	
	Map<String, String> getReferrerMapFromUri(Uri uri) 
	{
		MapBuilder paramMap = new MapBuilder();
	
		// If no URI, no campaign.
		if (uri == null) 
		{
			return paramMap.build();
		} 
		// Source is the only required campaign field. No need to continue if not
		// present.
		if (uri.getQueryParameter(CAMPAIGN_SOURCE_PARAM) != null) 
		{
			//
			// MapBuilder.setCampaignParamsFromUrl parses Google Analytics
			// campaign ("UTM") parameters from a string URL into a Map that can be
			// set on the Tracker.
			//
			paramMap.setCampaignParamsFromUrl(uri.toString());
		} 
		else 
		{
			// Without a source parameter, record the referring authority instead.
			if (uri.getAuthority() != null)
			{
				paramMap.set("&cm", "referral");
				paramMap.set("&cs", uri.getAuthority());
			}
		}
	
		return paramMap.build();
	}
	
	public static void ReportScreen()
    {
		// This goes through EasyTracker rather than mTracker, so the screen name is set on that
		// tracker here before sending.
		Tracker pTracker = EasyTracker.getInstance( activityContext );
		pTracker.set( Fields.SCREEN_NAME, SCREEN_LABEL );
		pTracker.send( MapBuilder.createAppView().build() );
    }
	

}
