// Stand-in for the QQ ad SDK's banner: shows no ad, keeps whether it runs and with which ids.
package com.tencent.exmobwin.banner;

public class BannerManager
{
  private static final BannerManager INSTANCE = new BannerManager();
  public boolean running;
  public String appKey;
  public String adUnitId;

  public static BannerManager getInstance()
  {
    return INSTANCE;
  }

  public void start(String appKey, String adUnitId, String extra)
  {
    this.appKey = appKey;
    this.adUnitId = adUnitId;
    this.running = true;
  }

  public void stop()
  {
    this.running = false;
  }
}
