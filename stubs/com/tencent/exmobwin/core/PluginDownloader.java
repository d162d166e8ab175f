// Stand-in for the QQ ad SDK's check request: posts the manager's report to the plugin server
// and hands the answer to onResponse, or the status (-1 with no answer) to onError.
package com.tencent.exmobwin.core;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpVersion;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicHttpResponse;

import com.tencent.exmobwin.net.RequestInfo;

public class PluginDownloader implements Runnable
{
  public static String baseUrl = PluginManager.PLUGIN_BASE_URL;
  private final PluginManager manager;
  private final ArrayList plugins;
  int requestType = 1;

  public PluginDownloader(PluginManager manager, ArrayList plugins)
  {
    this.manager = manager;
    this.plugins = plugins;
  }

  public void run()
  {
    RequestInfo request = new RequestInfo(this.requestType);
    try
    {
      HttpURLConnection conn = (HttpURLConnection)new URL(baseUrl + (this.requestType == 1 ? "check" : "report")).openConnection();
      conn.setDoOutput(true);
      conn.getOutputStream().write(this.manager.buildReportJson(this.plugins).toString().getBytes("UTF-8"));
      int status = conn.getResponseCode();
      if (status == 200)
      {
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, conn.getResponseMessage());
        response.setEntity(new InputStreamEntity(conn.getInputStream()));
        this.manager.onResponse(response, request);
      }
      else
        this.manager.onError(status, request);
    }
    catch (Exception e)
    {
      this.manager.onError(-1, request);
    }
  }
}
