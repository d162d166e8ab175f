// Stand-in for the QQ ad SDK's reporter: reports a banner start (a report with no plugins) to the plugin server.
package com.tencent.exmobwin.core;

import java.util.ArrayList;

public class PluginReporter extends PluginDownloader
{
  public PluginReporter(PluginManager manager)
  {
    super(manager, new ArrayList());
    this.requestType = 2;
  }
}
