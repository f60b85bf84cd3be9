/*
 * Starts the TooMee SDK for a scene: startSdk checks the scene's place id and the token, runs
 * initialisation, then starts the SDK on the activity, records an open_page statistic and reports
 * success or an error string to the listener. Initialisation picks a device identifier from the
 * Android version and the granted permissions, and passes it with the chosen label to
 * TooMeeManager.init. setShowModule must have set a label and setListener a listener before
 * startSdk runs.
 */
package com.obraren.content.integral;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.toomee.mengplus.manager.TooMeeManager;
import com.obraren.content.ContentKeyConfig;
import com.obraren.content.ContentLog;
import com.obraren.content.ContentParams;
import com.obraren.content.model.SceneConfig;
import com.obraren.content.module.BaseContentModule;
import com.obraren.content.module.IJuXiangWanSceneModule;
import com.obraren.content.network.stat.ContentStatistics;
import com.obraren.content.scene.integral.jxw.JuXiangWanLabel;
import com.obraren.content.scene.integral.jxw.JuXiangWanListener;
import com.obraren.sceneadsdk.adcore.core.DeviceIdManager;
import com.obraren.sceneadsdk.base.utils.device.Machine;

public final class JuXiangWanModule extends BaseContentModule implements IJuXiangWanSceneModule {

  private JuXiangWanListener listener;
  private SceneConfig sceneConfig;
  private JuXiangWanLabel label;

  @Override
  public boolean nativeInit(Application application, ContentParams params) {
    // Fails early because initTooMee appends the label and would dereference null.
    if (label == null) {
      ContentLog.e("content_JuXiangWan", "请选择设置展示标签");
      return false;
    }

    // Below API 23 permissions are granted at install time, so the IMEI is read directly; from API
    // 23 on, the storage permission is needed on every path.
    if (Build.VERSION.SDK_INT < 23) {
      ContentLog.e("content_JuXiangWan", "6.0以下的设备，不需要获取权限，默认获取");
      //手机IMEI码
      String mmid = Machine.getIMEI(application);
      initTooMee(mmid, null);
    }else if (ContextCompat.checkSelfPermission(application, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
      // API 29 and above use the OAID instead of the IMEI; an empty OAID fails initialisation
      // rather than sending no identifier.
      if (Build.VERSION.SDK_INT >= 29) {
        String oaid = DeviceIdManager.getInstance().getOaid();
        ContentLog.e("content_JuXiangWan", "安卓10.0设备，获取OAID " + oaid);
        if (TextUtils.isEmpty(oaid)) {
          ContentLog.e("content_JuXiangWan", "安卓10.0设备，获取OAID 失败");
          return false;
        }
        initTooMee(null, oaid);
      } else if (ContextCompat.checkSelfPermission(application, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
        //手机IMEI码
        String mmid = Machine.getIMEI(application);
        initTooMee(mmid, null);
      } else {
        // Reached on API 23 to 28 when storage is granted but READ_PHONE_STATE is not.
        ContentLog.e("content_JuXiangWan", "请先获取手机设备标识权限");
        return false;
      }
    } else {
      ContentLog.e("content_JuXiangWan", "请先获取手机存储权限");
      return false;
    }
    return true;
  }

  // The first identifier is sent under the "android_id" key
  private void initTooMee(String imei, String oaid) {
    // Builds pipe-separated key,value pairs; for example IMEI "123" and no OAID give
    // "android_id,123|show,<label>", and the show pair always comes last with no trailing pipe.
    StringBuffer stringBuffer = new StringBuffer();
    if (!TextUtils.isEmpty(imei)) {
      stringBuffer.append("android_id");
      stringBuffer.append(",");
      stringBuffer.append(imei);
      stringBuffer.append("|");
    }
    if (!TextUtils.isEmpty(oaid)) {
      stringBuffer.append("oaid");
      stringBuffer.append(",");
      stringBuffer.append(oaid);
      stringBuffer.append("|");
    }
    stringBuffer.append("show");
    stringBuffer.append(",");
    stringBuffer.append(String.valueOf(label.toString()));
    ContentLog.e("content_JuXiangWan", "getJxwMid " + sceneConfig.getPlaceId());
    ContentLog.e("content_JuXiangWan", "resource_id " + Machine.getAndroidId(mApplication));
    // Logs only whether the token is set; its value is replaced by ***.
    ContentLog.e("content_JuXiangWan", "getjxwToken " + (TextUtils.isEmpty(getKeyConfig().getJuxiangwanToken()) ? "" : "***"));
    ContentLog.e("content_JuXiangWan", "stringBuffer " + stringBuffer.toString());
    // Reads sceneConfig and mApplication, so startSdk must have stored sceneConfig first; the
    // device's Android id is passed apart from the identifier string.
    TooMeeManager.init(mApplication, sceneConfig.getPlaceId(),
      Machine.getAndroidId(mApplication), getKeyConfig().getJuxiangwanToken(), stringBuffer.toString(), null);
  }

  private ContentKeyConfig getKeyConfig() {
    return mContentParams.getContentKeyConfig();
  }

  @Override
  public void setListener(JuXiangWanListener listener) {
    this.listener = listener;
  }

  @Override
  public void setShowModule(JuXiangWanLabel label) {
    this.label = label;
    // The all label is swapped for the combined label, so label never holds all afterwards.
    if (this.label == JuXiangWanLabel.all) {
      this.label = JuXiangWanLabel.isfast_ispuzzle_isfish_ismobile;
    }
  }

  @Override
  public void startSdk(Activity activity, SceneConfig sceneConfig) {
    // Stored before validation, so a rejected config still replaces the previous one.
    this.sceneConfig = sceneConfig;
    if (null == sceneConfig || TextUtils.isEmpty(sceneConfig.getPlaceId())) {
      // The listener must already be set, because each failure path reports through it.
      listener.onError("资源位 mid参数异常，请检查后端参数是否正常配置");
      return;
    }
    if (null == mContentParams || null == getKeyConfig() || TextUtils.isEmpty(getKeyConfig().getJuxiangwanToken())) {
      listener.onError("参数异常，请设置聚享玩Token参数");
      return;
    }
    // 开始
    if (!checkInit()) {
      listener.onError("聚享玩初始化失败，详细错误，请看日志");
      return;
    }

    // Reached only when the place id, the token and initialisation have all passed.
    TooMeeManager.start(activity);

    ContentStatistics.newRequest("open_page").config(sceneConfig).request();

    listener.onSuccess();

  }

  @Override
  public int getCode() {
    return 219;
  }

  @Override
  public String codeName() {
    return "2.1.9.1";
  }


}
