// Stand-in for the QQ ad SDK's plugin store: each type's PluginInfo, kept in SharedPreferences across starts.
package com.tencent.exmobwin.data;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginStore
{
  private final SharedPreferences prefs;

  public PluginStore(Context context, boolean hasSdCard)
  {
    this.prefs = context.getSharedPreferences("exmobwin_plugins", Context.MODE_PRIVATE);
  }

  public PluginInfo getPlugin(int type)
  {
    String saved = this.prefs.getString(String.valueOf(type), null);
    if (saved == null)
      return null;
    try
    {
      JSONObject json = new JSONObject(saved);
      PluginInfo info = new PluginInfo();
      info.setType(json.getInt("type"));
      info.setState(json.getInt("state"));
      info.setDownUrl(json.optString("downUrl", null));
      info.setMd5(json.optString("md5", null));
      info.setVersion(json.optString("version", null));
      info.setPath(json.optString("path", null));
      return info;
    }
    catch (JSONException e)
    {
      return null;
    }
  }

  public void updatePlugin(PluginInfo info)
  {
    try
    {
      JSONObject json = new JSONObject().put("type", info.getType()).put("state", info.getState())
          .put("downUrl", info.getDownUrl()).put("md5", info.getMd5()).put("version", info.getVersion()).put("path", info.getPath());
      this.prefs.edit().putString(String.valueOf(info.getType()), json.toString()).apply();
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
