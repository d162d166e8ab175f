/*
 * Coordinates downloadable plugins. init registers the handled types, picks SD card or internal
 * storage, builds the store and loader, and starts a download pass. On an SD card a pass runs only
 * after acquireLock creates the lock file; it fingerprints installed plugins, finishes pending
 * installs and hands the list to a background downloader. Server replies arrive in onResponse,
 * which reads the resultCode that parsePlugins has just stored. The instance is a lazily built
 * singleton that destroy tears down and resets.
 */
package com.tencent.exmobwin.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.exmobwin.net.RequestInfo;
import com.tencent.exmobwin.net.ResponseListener;
import com.tencent.exmobwin.net.NetworkUtils;
import com.tencent.exmobwin.data.DeviceInfo;
import com.tencent.exmobwin.data.LocalPlugin;
import com.tencent.exmobwin.data.PluginInfo;
import com.tencent.exmobwin.data.PluginStore;
import com.tencent.exmobwin.banner.BannerManager;
import com.tencent.exmobwin.util.FileUtils;

public class PluginManager implements ResponseListener
{
  public static final int MAX_PLUGINS = 10;
  private static final String VERSION = "2.1";
  private static final String TAG = "PluginManager";
  private static final Object LOCK = new Object();
  private static final int TYPE_BANNER = 1;
  public static final int TYPE_JAR = 2;
  public static final int TYPE_APK = 3;
  private static final int LOCK_FREE = 0;
  private static final int LOCK_OWNED_BY_OTHER = 1;
  private static final int LOCK_STALE = 2;
  private static final int UNSET = -1;
  private static PluginManager INSTANCE = null;
  /**
   * One hour (3,600,000 ms); acquireLock deletes another app's lock file once it is older than
   * this.
   */
  private final long LOCK_TIMEOUT_MS = 3600000L;
  public static final String PLUGIN_BASE_URL = "http://adv.app.qq.com/mobwin_plugin/";
  Context context = null;
  /**
   * Maps a plugin type code to its handler. init always adds type 0 with a null handler and adds
   * type 1 only when asked. destroy sets the map to null.
   */
  private HashMap pluginTypes = new HashMap();
  /**
   * Written by parsePlugins and read by onResponse right after parsing. It keeps its old value
   * when the reply text is empty.
   */
  private int resultCode = 0;
  private PluginStore store = null;
  private PluginLoader loader = null;
  public boolean initialized = false;
  /**
   * Set only when this instance created the lock file, so releaseLock deletes the lock only in
   * that case.
   */
  private boolean lockHeld = false;

  private PluginManager()
  {
  }

  /**
   * The MD5 is computed from <name>.jar in the plugin directory, where the name comes from
   * PluginTypes.names. It stays unset when the file is absent, and any exception yields null.
   */
  private LocalPlugin createLocalPlugin(boolean hasSdCard, int type)
  {
    LocalPlugin plugin;
    try
    {
      plugin = new LocalPlugin();
      plugin.setType(type);
      String dir = FileUtils.getPluginDir(this.context, hasSdCard);
      String fileName = PluginTypes.names.get(type) + ".jar";
      File file = new File(dir, fileName);
      if (file.exists())
        plugin.setMd5(FileUtils.getFileMd5(file));
    }
    catch (Exception e)
    {
      e.printStackTrace();
      plugin = null;
    }
    return plugin;
  }

  /**
   * Builds the instance lazily, checking again inside LOCK. After destroy clears INSTANCE, the
   * next call builds a fresh one.
   */
  public static PluginManager getInstance()
  {
    if (INSTANCE == null)
      synchronized (LOCK)
      {
        if (INSTANCE == null)
          INSTANCE = new PluginManager();
      }
    return INSTANCE;
  }

  /**
   * Without an SD card the lock is skipped. The downloader thread starts only for a non-empty
   * list, so a null result (no store yet) does nothing.
   */
  private void startDownload(boolean hasSdCard)
  {
    if ((!hasSdCard) || (acquireLock()))
    {
      ArrayList plugins = updatePlugins(hasSdCard);
      if ((plugins != null) && (!plugins.isEmpty()))
        new Thread(new PluginDownloader(this, plugins)).start();
    }
  }

  public static String getVersion()
  {
    return VERSION;
  }

  /**
   * Returns true only in the LOCK_FREE case, after creating the lock. A foreign lock younger than
   * LOCK_TIMEOUT_MS is left alone. An older one is deleted, but the call still returns false, so a
   * later pass can claim it. Any other state also deletes the lock and returns false.
   */
  private boolean acquireLock()
  {
    boolean acquired = false;
    int state = FileUtils.getLockState();
    String lockPath = FileUtils.getRootDir() + "lock";
    if (state == LOCK_OWNED_BY_OTHER)
    {
      long lastModified = new File(lockPath).lastModified();
      if (System.currentTimeMillis() - lastModified < LOCK_TIMEOUT_MS)
      {
        TLog.d(TAG, "lock文件生命没到半天，有其他应用在管理插件，本应用不做处理");
      }
      else
      {
        TLog.d(TAG, "lock文件生命超过时间限制，删除");
        FileUtils.deleteLock();
      }
    }
    else if (state == LOCK_FREE)
    {
      FileUtils.createLock();
      this.lockHeld = true;
      acquired = true;
    }
    else
    {
      FileUtils.deleteLock();
    }
    return acquired;
  }

  /**
   * Null or empty text gives an empty list and leaves resultCode unchanged, and code 0 gives an
   * empty list. Otherwise each entry with a non-empty downUrl is kept. A JSON error stops parsing
   * and returns what was collected so far.
   */
  public ArrayList parsePlugins(String json)
  {
    ArrayList plugins = new ArrayList();
    if ((json == null) || ("".equals(json)))
      return plugins;
    try
    {
      JSONObject root = new JSONObject(json);
      this.resultCode = root.getInt("code");
      if (this.resultCode == 0)
        return plugins;
      JSONArray array = root.getJSONArray("plugins");
      for (int i = 0; i < array.length(); i++)
      {
        JSONObject item = array.getJSONObject(i);
        String downUrl = item.getString("downUrl");
        String md5 = item.getString("pluginMd5");
        String version = item.getString("pluginVersion");
        int type = item.getInt("type");
        if ((!"".equals(downUrl)) && (downUrl != null))
        {
          PluginInfo info = new PluginInfo();
          info.setType(type);
          info.setDownUrl(downUrl);
          info.setMd5(md5);
          info.setVersion(version);
          plugins.add(info);
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return plugins;
  }

  /**
   * Walks every registered type, including placeholder type 0. A type with no record, or with
   * state 0, adds a LocalPlugin entry for reporting. State 1 starts a download and state 2
   * finishes an install, and neither adds an entry. Returns null until init creates the store.
   */
  public ArrayList updatePlugins(boolean hasSdCard)
  {
    if (this.store == null)
      return null;
    ArrayList plugins = new ArrayList();
    for (Integer key : (Set<Integer>)this.pluginTypes.keySet())
    {
      int type = key.intValue();
      PluginInfo info = this.store.getPlugin(type);
      if (info == null)
      {
        plugins.add(createLocalPlugin(hasSdCard, type));
        continue;
      }
      if (info.getType() == UNSET)
        info.setType(type);
      switch (info.getState())
      {
      case 0:
        plugins.add(createLocalPlugin(hasSdCard, type));
        break;
      case 1:
        this.loader.downloadPlugin(info);
        break;
      case 2:
      {
        String pluginDir = FileUtils.getPluginDir(this.context, hasSdCard);
        String fileName = PluginTypes.names.get(info.getType()) + ".jar";
        String pluginPath = pluginDir + fileName;
        String tempDir = FileUtils.getTempDir(this.context, hasSdCard);
        String tempPath = tempDir + fileName;
        // copyFile returning 1 means success, and only then is the path recorded. In both branches
        // the state goes back to 0 and the record is saved, so the next pass reports this type
        // like an installed one.
        if (FileUtils.copyFile(pluginPath, tempPath) == 1)
        {
          info.setPath(pluginPath);
          info.setState(0);
        }
        else
        {
          FileUtils.deleteFile(tempPath);
          info.setState(0);
        }
        this.store.updatePlugin(info);
        break;
      }
      default:
        break;
      }
    }
    return plugins;
  }

  /**
   * Each entry must be a LocalPlugin. Null input or a JSON error yields null.
   */
  protected JSONObject buildReportJson(ArrayList plugins)
  {
    if (plugins == null)
      return null;
    DeviceInfo deviceInfo = new DeviceInfo(this.context);
    JSONObject json = new JSONObject();
    try
    {
      json.put("imei", deviceInfo.getImei());
      json.put("uuid", deviceInfo.getUuid());
      json.put("mac", deviceInfo.getMac());
      json.put("basicVersion", VERSION);
      json.put("hasSdCard", deviceInfo.hasSdCard());
      json.put("netType", NetworkUtils.getNetType(this.context));
      JSONArray array = new JSONArray();
      for (int i = 0; i < plugins.size(); i++)
      {
        LocalPlugin plugin = (LocalPlugin)plugins.get(i);
        JSONObject item = new JSONObject();
        item.put("type", plugin.getType());
        item.put("pluginMd5", plugin.getMd5());
        array.put(item);
      }
      json.put("plugins", array);
      return json;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public void onError(int errorCode, RequestInfo request)
  {
    switch (request.requestType)
    {
    case 1:
      TLog.info(TAG, "Check jar is failed! errorCode: " + errorCode);
      break;
    default:
      break;
    }
  }

  /**
   * Must run before the other methods, because updatePlugins and onResponse need the context,
   * store and loader set here. Unknown type codes are ignored, and storage falls back to internal
   * when external storage is not mounted. initialized is set first, so it is true even if a later
   * step throws.
   */
  public void init(Context ctx, int[] types)
  {
    boolean hasSdCard = true;
    TLog.info(TAG, "initialized!");
    try
    {
      this.initialized = true;
      this.context = ctx.getApplicationContext();
      this.pluginTypes.put(0, null);
      for (int i = 0; i < types.length; i++)
        switch (types[i])
        {
        case TYPE_BANNER:
          this.pluginTypes.put(TYPE_BANNER, BannerManager.getInstance());
          break;
        default:
          break;
        }
      if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        hasSdCard = false;
      this.store = new PluginStore(ctx, hasSdCard);
      this.loader = new PluginLoader(ctx, hasSdCard, this.pluginTypes);
      startDownload(hasSdCard);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void showBanner(String appKey, String adUnitId, String extra, boolean enabled)
  {
    // Stops here before init registers types and after destroy has nulled the map.
    if ((this.pluginTypes == null) || (this.pluginTypes.isEmpty()))
      return;
    new Thread(new PluginReporter(this)).start();
    Iterator iterator = this.pluginTypes.keySet().iterator();
    while (iterator.hasNext())
    {
      switch (((Integer)iterator.next()).intValue())
      {
      case TYPE_BANNER:
        if (enabled)
          BannerManager.getInstance().start(appKey, adUnitId, extra);
        else
          BannerManager.getInstance().stop();
        break;
      default:
        break;
      }
    }
  }

  /**
   * Only plugin-check replies (request type 1) are handled. A null body or a failed decode ends
   * handling silently. When the server code is 1, every parsed plugin is passed to the loader, and
   * any exception is printed.
   */
  @Override
  public void onResponse(HttpResponse response, RequestInfo request)
  {
    try
    {
      byte[] data = FileUtils.readBytes(response.getEntity().getContent());
      if (data == null)
        return;
      byte[] decoded = PluginDecoder.decode(data);
      if (decoded == null)
        return;
      switch (request.requestType)
      {
      case 1:
      {
        String text = new String(decoded, "utf-8");
        TLog.d(TAG, "Check response: " + text);
        ArrayList plugins = parsePlugins(text);
        switch (this.resultCode)
        {
        case 1:
          for (int i = 0; i < plugins.size(); i++)
          {
            PluginInfo info = (PluginInfo)plugins.get(i);
            this.loader.downloadPlugin(info);
          }
          break;
        default:
          break;
        }
        if (plugins != null)
          plugins.clear();
        break;
      }
      default:
        break;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public PluginLoader getLoader()
  {
    return this.loader;
  }

  /**
   * The loader and files are cleaned up while context is still set. INSTANCE is cleared so the
   * next getInstance starts over. The lock is released last.
   */
  public void destroy()
  {
    TLog.info(TAG, "PluginManager destroy!");
    if (this.pluginTypes != null)
    {
      this.pluginTypes.clear();
      this.pluginTypes = null;
    }
    if (this.loader != null)
      this.loader.destroy();
    FileUtils.cleanUp(this.context);
    this.initialized = false;
    INSTANCE = null;
    this.context = null;
    this.loader = null;
    this.store = null;
    releaseLock();
  }

  public void releaseLock()
  {
    if (this.lockHeld)
    {
      TLog.d(TAG, "删除lock文件");
      FileUtils.deleteLock();
    }
  }
}
