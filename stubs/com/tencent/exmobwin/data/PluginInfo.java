// Stand-in for the QQ ad SDK's plugin record: what the server offers and how far it is fetched
// (state 0 in use, 1 being fetched, 2 fetched).
package com.tencent.exmobwin.data;

public class PluginInfo
{
  private int type = -1;
  private int state;
  private String downUrl;
  private String md5;
  private String version;
  private String path;

  public int getType()
  {
    return this.type;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  public int getState()
  {
    return this.state;
  }

  public void setState(int state)
  {
    this.state = state;
  }

  public String getDownUrl()
  {
    return this.downUrl;
  }

  public void setDownUrl(String downUrl)
  {
    this.downUrl = downUrl;
  }

  public String getMd5()
  {
    return this.md5;
  }

  public void setMd5(String md5)
  {
    this.md5 = md5;
  }

  public String getVersion()
  {
    return this.version;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  public String getPath()
  {
    return this.path;
  }

  public void setPath(String path)
  {
    this.path = path;
  }
}
