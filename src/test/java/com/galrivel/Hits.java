package com.galrivel;

import android.net.Uri;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The analytics hits written to Android's log so far, each read back as a query.
 */
class Hits
{
	static List<Uri> sent()
	{
		List<Uri> hits = new ArrayList<Uri>();
		for ( ShadowLog.LogItem item : ShadowLog.getLogsForTag( "GAv3" ) )
		{
			hits.add( Uri.parse( "?" + item.msg ) );
		}
		return hits;
	}

	static Uri last()
	{
		List<Uri> hits = sent();
		return hits.get( hits.size() - 1 );
	}
}
