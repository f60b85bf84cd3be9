package unnamed;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/** Base of the loaders whose network loads on a page (Meishu, Sigmob): they need an activity to load. */
public abstract class ActivityAdLoader extends AdLoader {

    protected Activity activity;
    protected String portionId;
    /** The last platform error the network reported, for the failure report. */
    protected int lastErrorCode;
    protected String lastMessage;

    protected ActivityAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                               IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, item, adListener, params, sceneAdId);
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
        portionId = positionId;
    }

    @Override
    protected void loadAfterInit() {
        if (ensureActivity()) {
            doLoad();
        }
    }

    /** Loads the ad; loaders that load in {@link #loadAfterInit()} leave it empty. */
    protected void doLoad() {
    }

    /** Whether there is a page to load on; without one the load fails at once. */
    protected boolean ensureActivity() {
        if (activity != null) {
            return true;
        }
        loadFailStat("no activity");
        loadNext();
        return false;
    }
}
