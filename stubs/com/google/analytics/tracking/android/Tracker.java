// Stand-in for Google Analytics v3's tracker: no analytics server can be reached, so each hit is built as
// its payload (the tracking id, the fields set on the tracker, then the hit's own) and written to
// Android's log as one line.
package com.google.analytics.tracking.android;

import android.net.Uri;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker
{
	private final Map<String, String> mFields = new TreeMap<String, String>();

	Tracker()
	{
	}

	Tracker( String pTrackingId )
	{
		mFields.put( "&tid", pTrackingId );
	}

	public void set( String pKey, String pValue )
	{
		mFields.put( pKey, pValue );
	}

	public void send( Map<String, String> pHit )
	{
		Map<String, String> hit = new TreeMap<String, String>( mFields );
		hit.putAll( pHit );
		Uri.Builder payload = new Uri.Builder();
		for ( Map.Entry<String, String> field : hit.entrySet() )
		{
			// Keys are the "&"-prefixed hit parameters; the payload names them without the "&".
			payload.appendQueryParameter( field.getKey().substring( 1 ), field.getValue() );
		}
		Log.i( "GAv3", payload.build().getEncodedQuery() );
	}
}
