// Stand-in for the QQ ad SDK's plugin types: type -> the plugin file's base name.
package com.tencent.exmobwin.core;

import java.util.HashMap;

public class PluginTypes
{
  public static final HashMap<Integer, String> names = new HashMap<Integer, String>();

  static
  {
    names.put(0, "exmobwin");
    names.put(1, "banner");
  }
}
