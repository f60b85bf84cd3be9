/*
 * Callback-based contract that sends a prejudge request built from a PrejudgeNatureBean and
 * reports success together with a boxed nature result, which may be null.
 */
package unnamed;

import com.obraren.sceneadsdk.deviceActivate.PrejudgeNatureBean;

public interface PrejudgeApi {

    interface PrejudgeListener{
        void onActive(boolean isSuccess, Boolean nature);
    }
    void requestPrejudge(PrejudgeNatureBean bean, PrejudgeListener listener);
}
