/*
 * Static helpers: a short toast, a short toast placed by a Gravity value, and a check for a
 * connected active network.
 */
package sys;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class LfSys
{
	public static void Toast(Context context, String text)
	{
		android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
	}

	public static void Toast(Context context, String text, int gravity)
	{
		android.widget.Toast t=android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT);
		t.setGravity(gravity, 0, 0);
		t.show();
	}

	public static boolean isNetwork(ConnectivityManager cManager)
	{
		NetworkInfo info=cManager.getActiveNetworkInfo();
		// No active network gives null, which counts as offline; the no-network test depends on
		// this.
		return info!=null && info.isConnected();
	}
}
