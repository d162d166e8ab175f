// Stand-in for the QQ ad SDK's device info: what the device gives ("" where it refuses).
package com.tencent.exmobwin.data;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceInfo
{
  private final Context context;

  public DeviceInfo(Context context)
  {
    this.context = context;
  }

  public String getImei()
  {
    try
    {
      return ((TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
    }
    catch (RuntimeException e)
    {
      return "";
    }
  }

  public String getUuid()
  {
    return Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  public String getMac()
  {
    try
    {
      return ((WifiManager)this.context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
    }
    catch (RuntimeException e)
    {
      return "";
    }
  }

  public boolean hasSdCard()
  {
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }
}
