package com.galrivel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

/**
 * Static wrapper around one Google Analytics tracker, bound to the activity passed to Initialize.
 */
public class Analytics
{
	static Tracker mTracker;
	private static Activity _activity = null;
	private static final String GA_PROPERTY_ID = "UA-XXXXXXXX-X";
	private static final String CAMPAIGN_SOURCE_PARAM = "utm_source";
	private static final String SCREEN_LABEL = "Initial Screen";
	
	public static Activity GetActivity()
	{
		return _activity;
	}
	
	public static void Initialize()
	{
		Initialize( UnityPlayer.currentActivity );
	}
	/**
	 * Must run before CheckCampaign or any Report method, since they use mTracker and _activity
	 * without null checks.
	 */
	public static void Initialize( Activity pActivity )
	{
		_activity = pActivity;
		mTracker = GoogleAnalytics.getInstance( _activity ).getTracker( GA_PROPERTY_ID );
	}
	
	public static void CheckCampaign()
	{
		mTracker.set( Fields.SCREEN_NAME, SCREEN_LABEL );
		Intent pi = _activity.getIntent();
		Uri dl = pi.getData();
		mTracker.send( MapBuilder.createAppView().setAll( getReferrerMapFromUri( dl ) ).build() );
	}

	static Map<String, String> getReferrerMapFromUri(Uri uri) 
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
				// "&cm" and "&cs" are the raw hit parameter keys for campaign medium and source.
				paramMap.set("&cm", "referral");
				paramMap.set("&cs", uri.getAuthority());
			}
		}
	
		return paramMap.build();
	}
	public static void ReportScreen( String pName )
	{
		// Set on the tracker, so the name stays on every later hit until it is changed again.
		mTracker.set( Fields.SCREEN_NAME, pName );
		mTracker.send( MapBuilder.createAppView().build() );
	}
	
	/**
	 * The transaction name goes into the affiliation field. Amounts are always reported in USD.
	 */
	public static void ReportIAPTransaction( String pTransactionID, String pTransactionName, double pPrice, double pTax, double pShipping )
	{
		Log.d( "CC3D Analytics", pTransactionID +pTransactionName +pPrice +pTax +pShipping );
		
		mTracker.send(
				MapBuilder.createTransaction( 
                pTransactionID,    // (String) Transaction ID
                pTransactionName,   // (String) Affiliation
                pPrice,
                pTax,
                pShipping,
                "USD"             // (String) Currency code
            ).build() );
	}
	
	/**
	 * pTransactionID must match the one given to ReportIAPTransaction so the item joins that
	 * transaction. The category is sent empty.
	 */
	public static void ReportIAPItem( String pTransactionID, String pName, String pSKU, double pPrice, long pQuantity )
	{
		Log.d( "CC3D Analytics", pTransactionID +pName +pSKU +pPrice +pQuantity );
		
		mTracker.send(
				MapBuilder.createItem( 
                pTransactionID,    // (String) Transaction ID
                pName,   // (String) Product name
                pSKU,     // (String) SKU
                "",             // (String) category
                pPrice,             // (Number) item price
                pQuantity,        // (Long) item quantity
                "USD"             // (String) item currency code
            ).build() );
	}
}
