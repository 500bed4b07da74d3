/*
 * Opens pages of a game website in a browser, but only after a connection probe to the site's base
 * address succeeds. Each goTo method calls checkAccess, builds a URL from the base address plus
 * query parameters, and starts an ACTION_VIEW intent. Most of these URLs include the identifier
 * from getID. Each method returns true when the intent was started and false when the probe
 * failed, and both the probe and the launch run on the calling thread.
 */
package info.velrenex.android.doran.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.HttpURLConnection;
import java.net.URL;

public class WebUtil {
	final static public String DORANS_PAGE = "http://games.example/android/";

	/**
	 * スコアに応じたページへ移動する。
	 */

	public static boolean goToScorePage(Context application,
			long score,String appName)
	{
		// Stays false when the probe fails, and then no page is opened.
		boolean result=false;

		if(checkAccess())
		{
			result = true;
			String id =getID(application);
			Uri uri = Uri.parse(DORANS_PAGE +
								"rank_xxx?appName=" + appName +
								"&score=" + score + 
								"&id=" + id);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			application.startActivity(intent);
		}
		return result;
	}
	/**
	 * スコアに応じたページへ移動する。
	 * レベルが違う画面にいくようになる
	 */
	public static boolean goToScorePage(Context application,
			int stage,int score,String appName)
	{
		boolean result=false;

		if(checkAccess())
		{
			result = true;
			String id =getID(application);
			// This variant targets the level page and sends the identifier under the key ip rather
			// than id.
			Uri uri = Uri.parse(DORANS_PAGE +
								"lv_xxx?appName=" + appName +
								"&stage=" + stage + 
								"&score=" + score +
								"&ip=" + id);

			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			application.startActivity(intent);
		}
		return result;
	}

	public static boolean goToStagePage(Context application,
			int stage,int step,long time,String appName)
	{
		boolean result=false;

		if(checkAccess())
		{
			result = true;
			String id = getID(application);
			// stage is sent one higher than it was passed in, so a stage of 0 appears as stage=1
			// in the URL.
			Uri uri = Uri.parse(DORANS_PAGE +
								"stage_xxx?appName=" + appName +
								"&ip=" + id +
								"&stage=" +(stage + 1) +
								"&step="  + step +
								"&time=" + time);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			application.startActivity(intent);
		}
		return result;
	}

	public static boolean goToUserPage(Context application)
	{
		boolean result=false;

		if(checkAccess())
		{
			result = true;
			String id =getID(application);
			Uri uri = Uri.parse(DORANS_PAGE +
								"user_ranking_xxx?id=" + id);

			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			application.startActivity(intent);
		}
		return result;
	}

	public static boolean goToHelpPage(Context application,String appName)
	{
		boolean result=false;

		if(checkAccess())
		{
			result = true;
			// The help page carries no identifier, so getID is not called here.
			Uri uri = Uri.parse(DORANS_PAGE +
								"howto?appName=" + appName);

			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			application.startActivity(intent);
		}
		return result;
	}

	public static String getID(Context application)
	{
		String id = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Fall back to the device ID when the Android ID is missing or the known shared value
        if( id == null || id.trim().equals("9774d56d682e549c") )
        {
            TelephonyManager mTelephonyMgr;
            mTelephonyMgr = (TelephonyManager)application.getSystemService(Context.TELEPHONY_SERVICE);
            id = mTelephonyMgr.getDeviceId();
        }
        // Can still be null if neither source yields a value; the callers concatenate it into
        // their URLs as is, which produces the text null.
        return id;
	}

	public static boolean checkAccess()
	{
		URL url;
		boolean result= false;
		HttpURLConnection con=null;
		try {
			// Only opening the connection is tested and the HTTP status is never read, so any
			// reply from the server counts as reachable. Connect waits up to 7 s; the 5 s read
			// timeout does not come into play because nothing is read.
			url = new URL(DORANS_PAGE);
			con = (HttpURLConnection) url.openConnection();
			con.setReadTimeout(5 * 1000);
			con.setConnectTimeout(7 * 1000);
			con.connect();
			// Any exception, such as a timeout, unknown host or malformed URL, skips this
			// assignment and leaves result false.
			result = true;
		}catch(Exception e)
		{

		}finally{
			if(con!=null)
			{
				// Runs whether or not the probe succeeded, releasing the connection it opened.
				con.disconnect();
			}
		}
		return result;
	}
}
