package unnamed;

import com.obraren.sceneadsdk.deviceActivate.PrejudgeNatureBean;

public interface PrejudgeApi {

    interface PrejudgeListener{

    }
    void requestPrejudge(PrejudgeNatureBean bean, PrejudgeListener listener);
}
