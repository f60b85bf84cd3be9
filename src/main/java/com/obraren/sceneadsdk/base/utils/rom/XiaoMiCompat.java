package com.obraren.sceneadsdk.base.utils.rom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.blankj.utilcode.util.RomUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Method;

public final class XiaoMiCompat implements RomCompat {
    @Override
    public boolean matchRom() {
        return RomUtils.isXiaomi() && Build.VERSION.SDK_INT < 29;
    }

    @Override
    public void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            Method method = intent.getClass().getDeclaredMethod(StringDecoder.decode(""), int.class);
            method.invoke(intent, 2);
        } catch (Exception e) {
            LogUtils.loge(StringDecoder.decode(""), e.getMessage());
        }
        context.startActivity(intent);
    }
}
