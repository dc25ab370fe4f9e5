// Stand-in for Google Analytics v3's MapBuilder: builds a hit's fields, keyed by the raw "&"-prefixed hit
// parameters.
package com.google.analytics.tracking.android;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder
{
	private final Map<String, String> mMap = new HashMap<String, String>();

	public static MapBuilder createAppView()
	{
		return new MapBuilder().set( "&t", "appview" );
	}

	public static MapBuilder createTransaction( String pTransactionId, String pAffiliation, double pRevenue, double pTax, double pShipping, String pCurrencyCode )
	{
		return new MapBuilder().set( "&t", "transaction" ).set( "&ti", pTransactionId ).set( "&ta", pAffiliation )
				.set( "&tr", String.valueOf( pRevenue ) ).set( "&tt", String.valueOf( pTax ) )
				.set( "&ts", String.valueOf( pShipping ) ).set( "&cu", pCurrencyCode );
	}

	public static MapBuilder createItem( String pTransactionId, String pName, String pSKU, String pCategory, double pPrice, long pQuantity, String pCurrencyCode )
	{
		return new MapBuilder().set( "&t", "item" ).set( "&ti", pTransactionId ).set( "&in", pName )
				.set( "&ic", pSKU ).set( "&iv", pCategory ).set( "&ip", String.valueOf( pPrice ) )
				.set( "&iq", String.valueOf( pQuantity ) ).set( "&cu", pCurrencyCode );
	}

	public MapBuilder set( String pKey, String pValue )
	{
		mMap.put( pKey, pValue );
		return this;
	}

	public MapBuilder setAll( Map<String, String> pParams )
	{
		mMap.putAll( pParams );
		return this;
	}

	/**
	 * Takes the URL's utm_* campaign parameters into the campaign fields.
	 */
	public MapBuilder setCampaignParamsFromUrl( String pUrl )
	{
		Uri url = Uri.parse( pUrl );
		// This stub reads only these five utm parameters, whereas the library's version also takes
		// others such as utm_id and gclid.
		String[][] params = { { "utm_source", "&cs" }, { "utm_medium", "&cm" }, { "utm_campaign", "&cn" },
				{ "utm_term", "&ck" }, { "utm_content", "&cc" } };
		for ( String[] param : params )
		{
			String value = url.getQueryParameter( param[0] );
			if ( value != null )
			{
				set( param[1], value );
			}
		}
		return this;
	}

	public Map<String, String> build()
	{
		return new HashMap<String, String>( mMap );
	}
}
