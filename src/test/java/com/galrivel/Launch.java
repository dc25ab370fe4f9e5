/*
 * Runs the game once under Robolectric as a manual launcher, not as a check. It asserts nothing
 * and prints every log line to standard output, including the stub analytics hits and engine
 * messages.
 */
package com.galrivel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as Android's launcher does, under Robolectric, and prints Android's log:
 * mvn -q test -Dtest=Launch [-Dlink=...] [-Dactivity=com.galrivel.MainActivity]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
	@Test
	public void start() throws Exception
	{
		ShadowLog.stream = System.out;
		Context context = RuntimeEnvironment.getApplication();
		String activity = System.getProperty( "activity" );
		// Without -Dactivity, the manifest's launcher activity is used; a class name given there
		// is started directly instead.
		Intent intent = activity == null
				? context.getPackageManager().getLaunchIntentForPackage( context.getPackageName() )
				: new Intent().setClassName( context, activity );
		String link = System.getProperty( "link" );
		if ( link != null )
		{
			intent.setData( Uri.parse( link ) );
		}
		// The intent's component names the class to build, so both branches above reach the same
		// builder; setup() runs create, start and resume.
		Robolectric.buildActivity( Class.forName( intent.getComponent().getClassName() ).asSubclass( Activity.class ), intent ).setup();
	}
}
