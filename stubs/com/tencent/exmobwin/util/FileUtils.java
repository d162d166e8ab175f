// Stand-in for the QQ ad SDK's file helpers: its folders, the lock file that one app among several holds, MD5s and copies.
package com.tencent.exmobwin.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;

import com.tencent.exmobwin.data.DeviceInfo;

public class FileUtils
{
  public static String getRootDir()
  {
    return Environment.getExternalStorageDirectory() + "/exmobwin/";
  }

  public static int getLockState()
  {
    File lock = new File(getRootDir() + "lock");
    return !lock.exists() ? 0 : lock.isFile() ? 1 : 2;
  }

  public static void createLock()
  {
    try
    {
      new File(getRootDir()).mkdirs();
      new File(getRootDir() + "lock").createNewFile();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  public static void deleteLock()
  {
    deleteFile(getRootDir() + "lock");
  }

  public static String getPluginDir(Context context, boolean hasSdCard)
  {
    return makeDir(context, hasSdCard, "plugin/");
  }

  public static String getTempDir(Context context, boolean hasSdCard)
  {
    return makeDir(context, hasSdCard, "temp/");
  }

  private static String makeDir(Context context, boolean hasSdCard, String name)
  {
    String dir = (hasSdCard ? getRootDir() : context.getFilesDir() + "/exmobwin/") + name;
    new File(dir).mkdirs();
    return dir;
  }

  public static String getFileMd5(File file) throws Exception
  {
    byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
    return String.format("%032x", new BigInteger(1, digest));
  }

  public static int copyFile(String from, String to)
  {
    try
    {
      Files.copy(Paths.get(from), Paths.get(to), StandardCopyOption.REPLACE_EXISTING);
      return 1;
    }
    catch (IOException e)
    {
      return 0;
    }
  }

  public static void deleteFile(String path)
  {
    new File(path).delete();
  }

  public static byte[] readBytes(InputStream in) throws IOException
  {
    return in.readAllBytes();
  }

  public static void cleanUp(Context context)
  {
    File[] files = new File(getTempDir(context, new DeviceInfo(context).hasSdCard())).listFiles();
    if (files != null)
      for (File file : files)
        file.delete();
  }
}
