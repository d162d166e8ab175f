// Stand-in for the QQ ad SDK's decoder: undoes the Base64 that the stand-in plugin server applies.
package com.tencent.exmobwin.core;

import java.util.Base64;

public class PluginDecoder
{
  public static byte[] decode(byte[] data)
  {
    try
    {
      return Base64.getDecoder().decode(data);
    }
    catch (IllegalArgumentException e)
    {
      return null;
    }
  }
}
