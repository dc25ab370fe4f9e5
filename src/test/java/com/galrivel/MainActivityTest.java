/*
 * Starts MainActivity directly under Robolectric, with or without a link as the intent data, and
 * checks the screen hits it sends, read back through Hits. A hit's tid shows which tracker sent
 * it, because in the stub only trackers made with a tracking id carry one.
 */
package com.galrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private static void start()
	{
		start( null );
	}

	private static void start( Uri pLink )
	{
		Context context = RuntimeEnvironment.getApplication();
		// setData(null) leaves the intent without data, which is the no-link case.
		Robolectric.buildActivity( MainActivity.class, new Intent( context, MainActivity.class ).setData( pLink ) ).setup();
	}

	@Test
	public void startSendsTheHomeScreen()
	{
		start();

		assertEquals( 1, Hits.sent().size() );
		Uri hit = Hits.last();
		assertEquals( "appview", hit.getQueryParameter( "t" ) );
		assertEquals( "Home Screen", hit.getQueryParameter( "cd" ) );
		assertEquals( "UA-XXXXXXXX-X", hit.getQueryParameter( "tid" ) );
		assertNull( hit.getQueryParameter( "cs" ) );
	}

	// A link without utm_source is sent as a referral
	@Test
	public void startSendsTheLinkAsAReferral()
	{
		start( Uri.parse( "https://news.example.com/spring" ) );

		Uri hit = Hits.last();
		assertEquals( "Home Screen", hit.getQueryParameter( "cd" ) );
		assertEquals( "referral", hit.getQueryParameter( "cm" ) );
		assertEquals( "news.example.com", hit.getQueryParameter( "cs" ) );
	}

	@Test
	public void reportScreenSendsTheHomeScreenThroughEasyTracker()
	{
		start();
		MainActivity.ReportScreen();

		Uri hit = Hits.last();
		assertEquals( "appview", hit.getQueryParameter( "t" ) );
		assertEquals( "Home Screen", hit.getQueryParameter( "cd" ) );
		// The stub EasyTracker is built without a tracking id, so a missing tid shows the hit went
		// through EasyTracker rather than the tracker used at start.
		assertNull( hit.getQueryParameter( "tid" ) );
	}
}
