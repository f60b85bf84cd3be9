package unnamed;

import com.blankj.utilcode.util.Utils;

import cn.jpush.android.api.JPushInterface;

/** Whether JPush has registered this device, and under which id. */
public final class PushStatus {

    private PushStatus() {
    }

    public static String getRegistrationId() {
        String id = JPushInterface.getRegistrationID(Utils.getApp());
        return id == null ? "" : id;
    }

    public static boolean isRegistered() {
        return !getRegistrationId().isEmpty();
    }
}
