/*
 * Launches MemoryChecker as Android's launcher would, then checks its memory and version
 * snapshots, its start-up analytics hit, its low-memory message to the engine and its input
 * logging. Memory figures are planted in Robolectric's shadow ActivityManager before launch,
 * because the activity keeps a snapshot taken then and refreshes it only through readMemory.
 */
package com.galrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MemoryCheckerTest
{
	/**
	 * Sets what ActivityManager reports from then on; values set after launch reach the activity
	 * only on its next read.
	 */
	private static void setMemory( long pAvailable, boolean pLow )
	{
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.availMem = pAvailable;
		info.lowMemory = pLow;
		Context context = RuntimeEnvironment.getApplication();
		shadowOf( (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE ) ).setMemoryInfo( info );
	}

	private static MemoryChecker launch( String pLink )
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage( context.getPackageName() );
		// Fails early if the manifest's launcher activity is not MemoryChecker, since each test
		// here depends on it.
		assertEquals( MemoryChecker.class.getName(), intent.getComponent().getClassName() );
		if ( pLink != null )
		{
			intent.setData( Uri.parse( pLink ) );
		}
		return Robolectric.buildActivity( MemoryChecker.class, intent ).setup().get();
	}

	@Test
	public void launcherStartsTheGameWithSnapshotVersionAndAnalytics()
	{
		setMemory( 123456789L, true );
		MemoryChecker activity = launch( null );

		assertEquals( 123456789L, MemoryChecker.availableMemory() );
		assertTrue( MemoryChecker.isLowMemory() );
		assertEquals( 1, MemoryChecker.getVersionCode() );
		assertSame( activity, Analytics.GetActivity() );
		assertEquals( 1, Hits.sent().size() );
		assertEquals( "Initial Screen", Hits.last().getQueryParameter( "cd" ) );
		// Without a link, the start-up hit carries the screen name but no campaign source.
		assertNull( Hits.last().getQueryParameter( "cs" ) );
	}

	@Test
	public void launchLinkCampaignIsSentWithTheInitialScreen()
	{
		launch( "galrivel://open?utm_source=news&utm_medium=email&utm_campaign=spring" );

		assertEquals( 1, Hits.sent().size() );
		Uri hit = Hits.last();
		assertEquals( "appview", hit.getQueryParameter( "t" ) );
		assertEquals( "Initial Screen", hit.getQueryParameter( "cd" ) );
		assertEquals( "news", hit.getQueryParameter( "cs" ) );
		assertEquals( "email", hit.getQueryParameter( "cm" ) );
		assertEquals( "spring", hit.getQueryParameter( "cn" ) );
	}

	@Test
	public void readMemoryRefreshesTheSnapshot()
	{
		setMemory( 5000L, false );
		launch( null );
		// Changed after launch, so the next two asserts prove the launch values were kept, and
		// readMemory is what picks up 7000 and true.
		setMemory( 7000L, true );

		assertEquals( 5000L, MemoryChecker.availableMemory() );
		assertFalse( MemoryChecker.isLowMemory() );
		MemoryChecker.readMemory();
		assertEquals( 7000L, MemoryChecker.availableMemory() );
		assertTrue( MemoryChecker.isLowMemory() );
	}

	@Test
	public void versionCodeIsMinusOneWhenThePackageLookupFails()
	{
		MemoryChecker activity = launch( null );
		// With the package removed, the next package lookup fails, and readVersionCode is expected
		// to turn that into -1 instead of throwing.
		shadowOf( activity.getPackageManager() ).removePackage( activity.getPackageName() );

		activity.readVersionCode();
		assertEquals( -1, MemoryChecker.getVersionCode() );
	}

	@Test
	public void lowMemoryIsSentToTheEngine()
	{
		launch( null ).onLowMemory();

		// The stub UnityPlayer logs object.method(message) under the Unity tag, so this names
		// object MemoryManager, method LowMemoryEvent and message lowmemory.
		assertEquals( "MemoryManager.LowMemoryEvent(lowmemory)", ShadowLog.getLogsForTag( "Unity" ).get( 0 ).msg );
	}

	@Test
	public void inputIsLoggedAndHandedToTheProxyActivity()
	{
		MemoryChecker activity = launch( null );

		assertTrue( activity.dispatchKeyEvent( new KeyEvent( KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK ) ) );
		assertFalse( activity.onTouchEvent( MotionEvent.obtain( 0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0 ) ) );
		StringBuilder logged = new StringBuilder();
		for ( ShadowLog.LogItem item : ShadowLog.getLogsForTag( "MemoryChecker" ) )
		{
			logged.append( item.msg ).append( '\n' );
		}
		// The back key (code 4) is logged twice in two spellings before the touch (action 0), and
		// the three lines must appear together in that order; the full log is the failure message.
		assertTrue( logged.toString(), logged.toString().contains( "KeyEvent 4\nKey Event 4\nTouch Event 0\n" ) );
	}
}
