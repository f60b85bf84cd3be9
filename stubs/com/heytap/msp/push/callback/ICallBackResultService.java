/* Stand-in for OPPO's push callback (com.heytap.msp.push.callback): the members the app implements. */
package com.heytap.msp.push.callback;

public interface ICallBackResultService {

    void onRegister(int responseCode, String registerID);

    void onUnRegister(int responseCode);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);

    void onError(int responseCode, String message);

    void onSetPushTime(int responseCode, String message);
}
