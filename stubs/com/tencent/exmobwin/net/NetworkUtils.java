// Stand-in for the QQ ad SDK's network helper: the active network's type name, "none" without one.
package com.tencent.exmobwin.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils
{
  public static String getNetType(Context context)
  {
    NetworkInfo info = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    return info == null ? "none" : info.getTypeName();
  }
}
