// Stand-in for the QQ ad SDK's loader: fetches a plugin into the plugin dir and records it in the PluginStore
// (state 1 while it is fetched, 2 with its path once whole with the expected MD5).
package com.tencent.exmobwin.core;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;

import com.tencent.exmobwin.data.PluginInfo;
import com.tencent.exmobwin.data.PluginStore;
import com.tencent.exmobwin.util.FileUtils;

public class PluginLoader
{
  private final Context context;
  private final boolean hasSdCard;
  private final PluginStore store;

  public PluginLoader(Context context, boolean hasSdCard, HashMap types)
  {
    this.context = context;
    this.hasSdCard = hasSdCard;
    this.store = new PluginStore(context, hasSdCard);
  }

  public void downloadPlugin(PluginInfo info)
  {
    info.setState(1);
    this.store.updatePlugin(info);
    File file = new File(FileUtils.getPluginDir(this.context, this.hasSdCard), PluginTypes.names.get(info.getType()) + ".jar");
    try (InputStream in = new URL(info.getDownUrl()).openStream())
    {
      Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
      if (FileUtils.getFileMd5(file).equals(info.getMd5()))
      {
        info.setPath(file.getPath());
        info.setState(2);
        this.store.updatePlugin(info);
      }
    }
    catch (Exception e)
    {
      TLog.d("PluginLoader", "download failed: " + e);
    }
  }

  public void destroy()
  {
  }
}
