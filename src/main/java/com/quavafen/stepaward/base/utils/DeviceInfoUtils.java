/*
 * Collects device and environment details as plain values: a label for the active network, an
 * integer ROM category, a connectivity flag and the status bar height in pixels, plus clipboard
 * and layout helpers. Keys, labels and service names come from StringDecoder at runtime rather
 * than from literals. getRomType reads system properties through the reflective getSystemProperty
 * on newer releases and parses a properties file under the system root on older ones.
 * getStatusBarHeight keeps its answer in a static cache that applyStatusBarHeight reuses. The
 * lookups fall back to an empty string, 1, false or the cached value on failure, though
 * isNetworkConnected catches only NoSuchFieldError.
 */
package com.quavafen.stepaward.base.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

public class DeviceInfoUtils {

  /**
   * Property keys probed by getRomType: romKeyPrimary, romKeySecondary and romKeyTertiary lead to
   * 2; romKeyVersion containing systemPropertyKey, or romKeyBrand, romKeyDisplay or romKeyModel,
   * lead to 5; romKeyHardware, romKeyBuild and romKeyRelease lead to 3.
   */
  private static final String romKeyPrimary = StringDecoder.decode("");
  private static final String romKeySecondary = StringDecoder.decode("");
  private static final String romKeyTertiary = StringDecoder.decode("");
  private static final String romKeyVersion = StringDecoder.decode("");
  private static final String systemPropertyKey = StringDecoder.decode("");
  private static final String romKeyBrand = StringDecoder.decode("");
  private static final String romKeyDisplay = StringDecoder.decode("");
  private static final String romKeyModel = StringDecoder.decode("");
  private static final String romKeyHardware = StringDecoder.decode("");
  private static final String romKeyBuild = StringDecoder.decode("");
  private static final String romKeyRelease = StringDecoder.decode("");
  private static final String romKeyIncremental = StringDecoder.decode("");

  /**
   * 获取网络类型
   */
  public static String getNetworkType(Context context) {
    // Stays empty if an exception is thrown before a branch assigns it, so callers get the same
    // empty result for no network and for failure.
    String netType = "";
    try {
      ConnectivityManager connectivityManager = (ConnectivityManager) context
          .getSystemService(StringDecoder.decode(""));
      NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
      if (activeNetworkInfo == null) {
        return "";
      }

      // Wi-Fi gets one label and mobile is split by subtype; any other connection type gets its
      // own label.
      if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
        netType = StringDecoder.decode("");
      } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
        int subType = activeNetworkInfo.getSubtype();
        // The first group of subtypes shares one label and the second group another; any other
        // subtype, such as NETWORK_TYPE_LTE, falls to the default label.
        switch (subType) {
          case TelephonyManager.NETWORK_TYPE_GPRS:
          case TelephonyManager.NETWORK_TYPE_EDGE:
          case TelephonyManager.NETWORK_TYPE_CDMA:
          case TelephonyManager.NETWORK_TYPE_1xRTT:
          case TelephonyManager.NETWORK_TYPE_IDEN:
            netType = StringDecoder.decode("");
            break;
          case TelephonyManager.NETWORK_TYPE_UMTS:
          case TelephonyManager.NETWORK_TYPE_EVDO_0:
          case TelephonyManager.NETWORK_TYPE_EVDO_A:
          case TelephonyManager.NETWORK_TYPE_HSDPA:
          case TelephonyManager.NETWORK_TYPE_HSUPA:
          case TelephonyManager.NETWORK_TYPE_HSPA:
            netType = StringDecoder.decode("");
            break;
          default:
            netType = StringDecoder.decode("");
            break;
        }
      } else {
        netType = StringDecoder.decode("");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return netType;
  }

  /**
   * 根据系统属性判断 ROM 类型
   */
  public static int getRomType() {
    // SDK_INT above 25 means API 26 or newer. The two branches test the key groups in a different
    // order: here the hardware/build/release group wins, while below the primary group is tested
    // first, so a device carrying keys from both groups gets 3 on one branch and 2 on the other.
    if (Build.VERSION.SDK_INT > 25) {
      if (!TextUtils.isEmpty(getSystemProperty(romKeyHardware, "")) ||
          !TextUtils.isEmpty(getSystemProperty(romKeyBuild, "")) ||
          !TextUtils.isEmpty(getSystemProperty(romKeyRelease, ""))) {
        return 3;
      } else if (!TextUtils.isEmpty(getSystemProperty(romKeyPrimary, "")) ||
          !TextUtils.isEmpty(getSystemProperty(romKeySecondary, "")) ||
          !TextUtils.isEmpty(getSystemProperty(romKeyTertiary, ""))) {
        return 2;
      } else if ((!TextUtils
          .isEmpty(getSystemProperty(romKeyVersion, "")) && getSystemProperty(
          romKeyVersion, "").contains(systemPropertyKey)) ||
          !TextUtils.isEmpty(getSystemProperty(romKeyBrand, "")) ||
          !TextUtils.isEmpty(getSystemProperty(romKeyDisplay, "")) ||
          !TextUtils.isEmpty(getSystemProperty(romKeyModel, ""))) {
        return 5;
      } else {
        return 1;
      }
    } else {
      FileInputStream fis = null;
      Properties properties = null;
      try {
        // Properties.load reads key=value lines; a missing or unreadable file throws, is caught,
        // and the method falls through to return 1.
        fis = new FileInputStream(
            new File(Environment.getRootDirectory(), StringDecoder.decode("")));
        properties = new Properties();
        properties.load(fis);
        if (properties.getProperty(romKeyPrimary) != null ||
            properties.getProperty(romKeySecondary) != null ||
            properties.getProperty(romKeyTertiary) != null) {
          return 2;
        } else if ((properties.getProperty(romKeyVersion) != null && properties
            .getProperty(romKeyVersion).contains(systemPropertyKey)) ||
            properties.getProperty(romKeyBrand) != null ||
            properties.getProperty(romKeyDisplay) != null ||
            properties.getProperty(romKeyModel) != null) {
          return 5;
        } else if (properties.getProperty(romKeyHardware) != null ||
            properties.getProperty(romKeyBuild) != null) {
          return 3;
        } else if (properties.getProperty(romKeyRelease) != null) {
          return 3;
        } else {
          return 1;
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        try {
          if (fis != null) {
            fis.close();
          }
          if (properties != null) {
            properties.clear();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      return 1;
    }
  }

  /**
   * 检测是否有网络
   */
  public static boolean isNetworkConnected(Context context) {

    // Remains false for a null context, a missing service, no active network or a network that is
    // not connected; only NoSuchFieldError is caught, so other exceptions reach the caller.
    boolean isConnect = false;
    try {
      if (context != null) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext()
            .getSystemService(StringDecoder.decode(""));
        if (connectivity != null) {
          NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
          if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            isConnect = true;
          }
        }
      }
    } catch (NoSuchFieldError e) {
      e.printStackTrace();
    }
    return isConnect;
  }

  /**
   * Finds a class and its public two-String method by name through reflection and invokes it with
   * the Class object as receiver, which only works for a static method; any reflection or
   * invocation failure returns defaultValue.
   */
  private static String getSystemProperty(String propName, String defaultValue) {
    try {
      Class<?> propertiesClass = Class.forName(StringDecoder.decode(""));
      Method get = propertiesClass
          .getMethod(StringDecoder.decode(""), String.class, String.class);
      String result = (String) get.invoke(propertiesClass, propName, defaultValue);
      return result;
    } catch (Exception e) {
      return defaultValue;
    }
  }

  /**
   * -1 means not yet resolved; a failed lookup leaves it at -1 so the next call tries again, while
   * a successful value is reused for the rest of the process.
   */
  private static int cachedStatusBarHeight = -1;

  public static int getStatusBarHeight(Context context) {
    if (cachedStatusBarHeight != -1) {
      return cachedStatusBarHeight;
    }

    try {
      // Instantiates a class named at runtime, reads a public field whose value is parsed as a
      // dimension resource id, and resolves that id to pixels.
      Class<?> c = Class.forName(StringDecoder.decode(""));
      Object obj = c.newInstance();
      Field field = c.getField(StringDecoder.decode(""));
      int x = Integer.parseInt(field.get(obj).toString());
      int statusBarHeight = context.getResources().getDimensionPixelSize(x);
      cachedStatusBarHeight = statusBarHeight;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return cachedStatusBarHeight;
  }

  /*
   * 将文本复制到剪切板
   */
  public static void copyToClipboard(Context context, String text) {
    try {
      // Uses the text-only ClipboardManager API; a null service or any other exception is
      // swallowed, so the copy can fail silently.
      ClipboardManager clip = (ClipboardManager)context.getSystemService(StringDecoder.decode(""));
      clip.setText(text);
    } catch (Exception e) {
    }
  }

  /**
   * 设置View高为状态栏高度
   */
  public static void applyStatusBarHeight(Context context, View view){
    // Below KitKat nothing changes; a view without layout params, for example one not yet added to
    // a parent, is also left alone.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      int statusBarHeight = DeviceInfoUtils.getStatusBarHeight(context);
      if (layoutParams != null) {
        layoutParams.height = statusBarHeight;
        view.setLayoutParams(layoutParams);
      }
    }
  }
}
