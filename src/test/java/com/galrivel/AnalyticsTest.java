/*
 * Exercises Analytics's static reporting methods under Robolectric. Each test reads back, through
 * Hits, the hits the stub Tracker writes to Android's log. A fresh MemoryChecker activity is
 * started before each test, so every test runs with the game already launched. Assertions name hit
 * fields by their parameter keys without the leading "&", such as t for the hit type and cd for
 * the screen name.
 */
package com.galrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest
{
	private MemoryChecker mGame;

	@Before
	public void startGame()
	{
		mGame = Robolectric.buildActivity( MemoryChecker.class ).setup().get();
	}

	@Test
	public void initializeBindsToTheEngineCurrentActivity()
	{
		Activity other = Robolectric.buildActivity( Activity.class ).setup().get();
		Analytics.Initialize( other );
		assertSame( other, Analytics.GetActivity() );

		// The no-argument form is expected to rebind to the game activity started in startGame,
		// replacing the activity bound just above.
		Analytics.Initialize();
		assertSame( mGame, Analytics.GetActivity() );
	}

	@Test
	public void reportedScreenStaysOnLaterHits()
	{
		Analytics.ReportScreen( "Shop" );
		assertEquals( "appview", Hits.last().getQueryParameter( "t" ) );
		assertEquals( "Shop", Hits.last().getQueryParameter( "cd" ) );

		// A transaction hit sets no screen of its own, so the cd read here is the screen name
		// carried over from the earlier ReportScreen call.
		Analytics.ReportIAPTransaction( "T1", "Gems", 1.99, 0.1, 0 );
		assertEquals( "Shop", Hits.last().getQueryParameter( "cd" ) );
	}

	@Test
	public void purchaseIsATransactionHitInUSD()
	{
		Analytics.ReportIAPTransaction( "T1", "Gems", 1.99, 0.1, 0.5 );

		Uri hit = Hits.last();
		assertEquals( "transaction", hit.getQueryParameter( "t" ) );
		assertEquals( "UA-XXXXXXXX-X", hit.getQueryParameter( "tid" ) );
		assertEquals( "T1", hit.getQueryParameter( "ti" ) );
		assertEquals( "Gems", hit.getQueryParameter( "ta" ) );
		// Amounts are written as String.valueOf of the doubles, so 1.99 gives "1.99" and 0.1 gives
		// "0.1".
		assertEquals( "1.99", hit.getQueryParameter( "tr" ) );
		assertEquals( "0.1", hit.getQueryParameter( "tt" ) );
		assertEquals( "0.5", hit.getQueryParameter( "ts" ) );
		assertEquals( "USD", hit.getQueryParameter( "cu" ) );
	}

	@Test
	public void purchasedItemJoinsItsTransaction()
	{
		Analytics.ReportIAPItem( "T1", "Gem pack", "gems_10", 1.99, 3 );

		Uri hit = Hits.last();
		assertEquals( "item", hit.getQueryParameter( "t" ) );
		assertEquals( "T1", hit.getQueryParameter( "ti" ) );
		assertEquals( "Gem pack", hit.getQueryParameter( "in" ) );
		assertEquals( "gems_10", hit.getQueryParameter( "ic" ) );
		// ReportIAPItem is given no category, so iv is expected to be present but empty;
		// getQueryParameter gives "" for that and null for an absent key.
		assertEquals( "", hit.getQueryParameter( "iv" ) );
		assertEquals( "1.99", hit.getQueryParameter( "ip" ) );
		assertEquals( "3", hit.getQueryParameter( "iq" ) );
		assertEquals( "USD", hit.getQueryParameter( "cu" ) );
	}

	@Test
	public void referrerMapFollowsTheLink()
	{
		// Each utm parameter present maps to its "&"-prefixed campaign field and nothing else, so
		// utm_source and utm_term give exactly two entries.
		Map<String, String> campaign = Analytics.getReferrerMapFromUri( Uri.parse( "galrivel://open?utm_source=news&utm_term=gems" ) );
		assertEquals( "news", campaign.get( "&cs" ) );
		assertEquals( "gems", campaign.get( "&ck" ) );
		assertEquals( 2, campaign.size() );

		// A link without utm_source becomes a referral, with the link's host as the source; the
		// path and the ref=1 query are dropped.
		Map<String, String> referral = Analytics.getReferrerMapFromUri( Uri.parse( "https://example.org/page?ref=1" ) );
		assertEquals( "referral", referral.get( "&cm" ) );
		assertEquals( "example.org", referral.get( "&cs" ) );
		assertEquals( 2, referral.size() );

		// A null link is expected to give an empty map rather than throw.
		assertTrue( Analytics.getReferrerMapFromUri( null ).isEmpty() );
	}
}
