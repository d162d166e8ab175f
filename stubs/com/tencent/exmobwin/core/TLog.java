// Stand-in for the QQ ad SDK's log: hands its lines to android.util.Log.
package com.tencent.exmobwin.core;

import android.util.Log;

public class TLog
{
  public static void d(String tag, String msg)
  {
    Log.d(tag, msg);
  }

  public static void info(String tag, String msg)
  {
    Log.i(tag, msg);
  }
}
