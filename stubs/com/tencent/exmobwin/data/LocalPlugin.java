// Stand-in for the QQ ad SDK's local plugin: the type and MD5 of a plugin file on the device.
package com.tencent.exmobwin.data;

public class LocalPlugin extends PluginInfo
{
}
