package com.galrivel;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerProxyActivity;

// Unity handles the activity this is a proxy for.
public class MemoryChecker extends UnityPlayerProxyActivity 
{
    /**
     * Proxy activity that records device memory and the version code at creation, and initialises
     * Analytics with itself.
     */
    protected static boolean lowMemory;
    protected static long memoryAvailable;
    protected static int versionCode;
    
    protected static Context activityContext;
    protected static ActivityManager.MemoryInfo memInfo;
    

    
    // Create and configure things we need that are not player specific
    @Override 
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate( savedInstanceState );
    	
        Log.d("MemoryChecker", "New: onCreate called!");
        memInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager =(ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memInfo);
        memoryAvailable = memInfo.availMem;
        lowMemory = memInfo.lowMemory;
        // readMemory reads this static context, so it only works after onCreate.
        activityContext = this;
        
        readVersionCode();
		// Must stay in onCreate because onStart calls Analytics.CheckCampaign, which needs the
		// tracker and the activity.
		Analytics.Initialize(this);
    }

    
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		Log.d("MemoryChecker", "KeyEvent " + e.getKeyCode());
		return super.dispatchKeyEvent(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		Log.d("MemoryChecker", "Touch Event " + e.getAction());
		return super.onTouchEvent(e);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  Log.d("MemoryChecker", "Key Event " + keyCode);
		  return super.onKeyDown(keyCode, event);
	}  

    // Called by the system when we get a call back that memory is low
    @Override
    public void onLowMemory() {
        // Forwards to the Unity object "MemoryManager", method "LowMemoryEvent". lowMemory is left
        // unchanged here.
        UnityPlayer.UnitySendMessage("MemoryManager", "LowMemoryEvent", "lowmemory");

    }

    // Tests if a Lowmemory call back has been received from the Java system
    public static boolean isLowMemory() {
        // Returns the flag from the last snapshot, taken in onCreate or readMemory, not whether
        // onLowMemory ran.
        return lowMemory;
    }

    // Tests what mem is available for running this program
    public static long availableMemory() {
        // Bytes available as of the last snapshot. Call readMemory first for a current value.
        return memoryAvailable;
    }

    // Recalculate the Available memory on this device
    public static void readMemory() {
    	ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) activityContext.getSystemService(ACTIVITY_SERVICE);

        activityManager.getMemoryInfo(memInfo);
        memoryAvailable = memInfo.availMem;
        lowMemory = memInfo.lowMemory;
    }
    
    public void readVersionCode() 
    {
    		try 
    		{
    	        String package_name = getPackageName();
    	        Log.d("MemoryChecker", "New: Package name " + package_name );
    		   	PackageInfo pinfo = getPackageManager().getPackageInfo(package_name, 0);
    		    versionCode = pinfo.versionCode;
    		    // Called only for its log line; the return value is discarded.
    		    getVersionCode();
    		} 
    		catch (PackageManager.NameNotFoundException e)
    		{
    		  // -1 marks a failed package lookup.
    		  versionCode = -1;
    		}
	}   
    
    public static int getVersionCode() 
    {
    	Log.d("MemoryChecker", "New: Version code " + versionCode );
    	return versionCode;
	}
    
    @Override
    public void onStart()
    {
		super.onStart();
		Analytics.CheckCampaign();
    }
    
}
