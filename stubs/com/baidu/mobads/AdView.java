// Stand-in for the Baidu ad SDK: only the call the app makes; it keeps the app id and shows no ad.
package com.baidu.mobads;

import android.content.Context;

public class AdView
{
  public static String appSid;

  public static void setAppSid(Context context, String sid)
  {
    appSid = sid;
  }
}
