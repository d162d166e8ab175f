/*
 * Robolectric tests of the ad plugin manager. They run against a local PluginServer that serves
 * jars from a temp folder, and before each test PluginDownloader.baseUrl is pointed at a fresh
 * server. They check that a first init fetches the banner plugin and a later one copies it into
 * use. They also check that answers that can't be read store nothing. Another test checks that the
 * external-storage lock is kept while young and removed when old. The last checks that screens
 * start their ads.
 */
package com.tencent.exmobwin.core;

import static lf.ranslate.zhth.MainzhthActivityTest.await;
import static org.junit.Assert.*;

import android.content.Context;
import android.os.Environment;

import com.baidu.mobads.AdView;
import com.tencent.exmobwin.banner.BannerManager;
import com.tencent.exmobwin.data.PluginStore;
import com.tencent.exmobwin.net.RequestInfo;
import com.tencent.exmobwin.util.FileUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import lf.ranslate.zhth.CollectionActivity;
import lf.ranslate.zhth.MainzhthActivity;

import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stub.PluginServer;
import sys.LFActivity;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest
{
  Context context = RuntimeEnvironment.getApplication();
  /**
   * A second store on the same context, used only to read back the plugin states the manager
   * saved.
   */
  PluginStore store = new PluginStore(this.context, false);
  PluginServer server;
  File jars;

  @Before
  public void startServer() throws Exception
  {
    this.jars = Files.createTempDirectory("jars").toFile();
    this.server = new PluginServer(this.jars);
    // start returns the server's base address, so all checks, reports and jar downloads in a test
    // reach this server.
    PluginDownloader.baseUrl = this.server.start();
  }

  @After
  public void destroy()
  {
    // Every test inits the shared getInstance manager, so it is destroyed after each one.
    PluginManager.getInstance().destroy();
  }

  @Test
  public void initFetchesThenCopiesThenReportsThePlugin() throws Exception
  {
    // The server lists a jar for a reported type only when the file is named for that type, here
    // banner.jar for type 1.
    Files.write(new File(this.jars, "banner.jar").toPath(), "jar".getBytes());
    PluginManager.getInstance().init(this.context, new int[] { 1 });
    // State 2 means fetched with the expected MD5. The first check gets code 1 because no MD5 had
    // been reported yet.
    await(() -> this.store.getPlugin(1) != null && this.store.getPlugin(1).getState() == 2);
    // A second init puts the fetched plugin in use (state 0) and copies the jar to the temp dir.
    PluginManager.getInstance().init(this.context, new int[] { 1 });
    assertEquals(0, this.store.getPlugin(1).getState());
    assertTrue(new File(FileUtils.getTempDir(this.context, false), "banner.jar").isFile());
    PluginManager.getInstance().init(this.context, new int[] { 1 });
    // Each init sends one check: code 1 only the first time, 0 once the reported MD5 matches.
    // fetches of 1 shows the jar was downloaded only once.
    await(() -> this.server.checkCodes.size() == 3);
    assertEquals(Arrays.asList(1, 0, 0), this.server.checkCodes);
    assertEquals(1, this.server.fetches);
  }

  @Test
  public void unreadableAnswersGiveNothing() throws Exception
  {
    PluginManager manager = PluginManager.getInstance();
    // An entry with only a type gives no plugin, and text that isn't JSON gives an empty list
    // instead of an exception.
    assertTrue(manager.parsePlugins("{\"code\":0,\"plugins\":[{\"type\":1}]}").isEmpty());
    assertTrue(manager.parsePlugins("not json").isEmpty());
    manager.init(this.context, new int[] { 1 });
    BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
    // The body is plain JSON, not the Base64 that PluginServer sends. The assertion below expects
    // such an answer to store nothing, even though it names a served jar.
    response.setEntity(new ByteArrayEntity(("{\"code\":1,\"plugins\":[{\"type\":1,\"downUrl\":\"" + PluginDownloader.baseUrl
        + "banner.jar\",\"pluginMd5\":\"\",\"pluginVersion\":\"1\"}]}").getBytes()));
    manager.onResponse(response, new RequestInfo(1));
    assertNull(this.store.getPlugin(1));
  }

  @Test
  public void lockIsTakenLeftWhileYoungDeletedWhenOldAndReleased() throws Exception
  {
    // The lock file sits under FileUtils.getRootDir on external storage, so storage is marked
    // mounted first.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    File lock = new File(FileUtils.getRootDir() + "lock");
    PluginManager.getInstance().init(this.context, new int[] { 1 });
    assertTrue(lock.isFile());
    PluginManager.getInstance().destroy();
    assertFalse(lock.exists());
    // A lock that exists before init belongs to another holder, so destroy leaves it in place.
    lock.createNewFile();
    PluginManager.getInstance().init(this.context, new int[] { 1 });
    PluginManager.getInstance().destroy();
    assertTrue(lock.exists());
    // 7200000 ms is two hours back; init removes a lock that old.
    lock.setLastModified(System.currentTimeMillis() - 7200000L);
    PluginManager.getInstance().init(this.context, new int[] { 1 });
    assertFalse(lock.exists());
  }

  @Test
  public void screensStartTheirAdsAndTheBannerStops()
  {
    // Setting up the collection screen starts the banner with the ad unit id from LFActivity.
    Robolectric.buildActivity(CollectionActivity.class).setup();
    assertTrue(BannerManager.getInstance().running);
    assertEquals(LFActivity.QQ_AD_UNIT, BannerManager.getInstance().adUnitId);
    // Passing false as the last argument stops the running banner.
    PluginManager.getInstance().showBanner(LFActivity.QQ_APP_KEY, LFActivity.QQ_AD_UNIT, "", false);
    assertFalse(BannerManager.getInstance().running);
    Robolectric.buildActivity(MainzhthActivity.class).setup();
    // The main screen registers the app id with the other ad SDK.
    assertEquals(LFActivity.BAIDU_APP_SID, AdView.appSid);
  }
}
