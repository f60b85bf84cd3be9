/*
 * Base of the per-network loaders. load() starts a main-thread timer and calls loadAfterInit().
 * The subclass then reports through adListener, whose success and failure paths stop the timer,
 * set mHasLoadResult and post the outcome to the parent group. A failure or timeout is dropped
 * once any result exists, but a success is dropped only after an earlier success. The show goes
 * through toEntity() and then show(). Each show event is counted in the statistics bean and passed
 * on to the show's listener, or to the constructor's listener when none is bound. nextLoader links
 * let getSucceedLoader() scan forward, and the cache flags and cacheTime let a loaded ad serve
 * later requests.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.ad.view.style.BaseNativeAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.IInteractionAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

import unnamed.InstallAdRecord;
import unnamed.InstallStatisticsManager;
import unnamed.ActivationHandlers;
import unnamed.AdStatistics;

/**
 * Loads and shows one ad of one ad source for one position. A subclass talks to its ad network
 * in {@link #loadAfterInit()} and {@link #doShow(Activity)}, and reports through
 * {@link #adListener}: {@code onAdLoaded()} when the ad is ready, {@link #loadFailStat(String)}
 * then {@link #loadNext()} when it is not, and the show events while it is shown. The loader
 * hands load results to its group (tier) and show events to the listener of the show.
 */
public abstract class AdLoader {

    public static final String AD_LOG_TAG = "SceneAdSdk_AdLoad";

    /** The bidding property of a configured item: its price comes from a bid. */
    public static final int PROPERTY_BIDDING = 5;
    /** Load-mode flags. */
    public static final int LOAD_MODE_BIDDING_WIN = 4;
    public static final int LOAD_MODE_BIDDING_LOSS = 8;

    /**
     * Used until setParentAdLoaderStratifyGroup() copies a positive start time from the group into
     * bestWaiting.
     */
    private static final long DEFAULT_LOAD_TIMEOUT = 10000L;

    protected final Context context;
    protected final Application application;
    protected final AdSource source;
    protected final PositionConfigBean.PositionConfigItem positionConfigItem;
    /** What the subclass reports to: results go to the group, show events to the show's listener. */
    protected final IAdListener adListener;
    /**
     * The constructor's listener; target() falls back to it whenever no show listener is bound,
     * including after destroy().
     */
    protected final IAdListener ownerListener;
    /**
     * toEntity() replaces it with non-null params, so the render methods read the show's banner
     * container.
     */
    protected AdWorkerParams params;
    protected String positionId;
    protected String sceneAdId;
    /**
     * One bean per loader, carrying request times, eCPM, stages and failure reports across both
     * load and show.
     */
    protected final StatisticsAdBean mStatisticsAdBean = new StatisticsAdBean();
    /**
     * Copied from the item; equal to PROPERTY_BIDDING (5) for bidding items, 0 when there is no
     * item.
     */
    protected int property;
    /**
     * Set only by onLoadTimeout(); nothing here resets it.
     */
    protected boolean isTimeOut;
    /**
     * Filled by a subclass before renderNativeView() or renderNativeInteraction() is called; both
     * fail the show while it is null.
     */
    protected NativeAd<?> nativeAdData;
    /** How long the loader's group waits for it, in ms. */
    protected long bestWaiting = DEFAULT_LOAD_TIMEOUT;

    // read and written by the groups of this package
    Double curADSourceEcpmPrice;
    /**
     * Meaningful only together with mHasLoadResult: true after a success, false after a failure or
     * timeout.
     */
    protected boolean loadSucceed;
    /**
     * The first load outcome sets it. loadNext() and onLoadTimeout() do nothing once it is set.
     */
    boolean mHasLoadResult;
    boolean hasCallBackADLoadORADFailed;

    private AdLoader nextLoader;
    private AdLoader preLoader;
    private AdLoaderStratifyGroup parentGroup;
    /**
     * Position in the tier, also returned as getWeightL().
     */
    private int currentIndex;
    private boolean parentHasProcess;
    private String sessionId;
    private SceneAdRequest sceneAdRequest;
    private AdWorker targetWorker;
    private long requestConfigTimeCost;
    /**
     * 0 means the cached ad never expires in isExpired().
     */
    private int cacheExpireTimeMinutes;
    /**
     * Wall-clock ms of the last successful load, 0 until then; only isExpired() and getCacheTime()
     * read it.
     */
    private long cacheTime;
    private boolean needRecordShowCount;
    private int impressionOrder;
    /**
     * A bit set of LOAD_MODE_* flags, changed through addLoadMode() and removeLoadMode().
     */
    private int loadMode;
    private boolean s2sPriceSuccess;
    private boolean cache;
    private boolean hasTransferShow;
    private boolean highEcpmPoolCache;
    private boolean vadPosIdRequest;
    private boolean adCodeSharePoolCache;
    private int cacheQuoteCount;
    private boolean shown;
    /**
     * Set by toEntity(), cleared by destroy(). While set, it takes every show event in place of
     * ownerListener.
     */
    private IAdListener2 showListener;
    /**
     * Bound to the main looper, so the timeout runs on the main thread whatever thread load() ran
     * on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, so removeCallbacks() in startCountTime() and resetLoadAdTimeOutHandler()
     * can cancel the pending timeout.
     */
    private final Runnable timeoutTask = this::onLoadTimeout;

    public AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                    IAdListener listener, AdWorkerParams params, String sceneAdId) {
        this.context = context;
        // The SDK's application comes first. The context's application context is used only when
        // the SDK has none and that context is an Application.
        Application app = SceneAdSdk.getApplication();
        if (app == null && context != null && context.getApplicationContext() instanceof Application) {
            app = (Application) context.getApplicationContext();
        }
        this.application = app;
        this.source = source;
        this.positionConfigItem = positionConfigItem;
        this.ownerListener = listener;
        this.params = params;
        this.sceneAdId = sceneAdId;
        // Without an item, positionId stays null, property stays 0 and no eCPM is preset.
        if (positionConfigItem != null) {
            this.positionId = positionConfigItem.getAdId();
            this.property = positionConfigItem.getProperty();
            Double thirdEcpm = positionConfigItem.getThirdEcpm();
            if (thirdEcpm != null) {
                // Written directly rather than through setCurADSourceEcpmPrice(), so the
                // statistics bean's eCPM is not set from it here.
                curADSourceEcpmPrice = thirdEcpm;
            }
        }
        // Subclasses report here, not to ownerListener, so every network event passes through the
        // load guards and statistics first.
        this.adListener = new LoaderListener();
        mStatisticsAdBean.setPositionId(positionId);
        mStatisticsAdBean.setSourceType(source == null ? null : source.getSourceType());
        mStatisticsAdBean.setPriority(getPriorityS());
    }

    // ---------------------------------------------------------------- load

    /** Starts loading: the subclass asks its network, the time limit runs. */
    public void load() {
        mStatisticsAdBean.setStartRequestTime(SystemClock.uptimeMillis());
        // The timer starts before loadAfterInit(), so a subclass that reports synchronously still
        // cancels it through the success or failure path.
        startCountTime();
        try {
            loadAfterInit();
        } catch (Throwable e) {
            LogUtils.loge(AD_LOG_TAG, e);
            // A thrown error becomes an ordinary failure with code 500 and the exception text, and
            // the group moves on at once.
            loadFailStat(String.valueOf(e));
            loadNext();
        }
    }

    /**
     * Must lead to adListener.onAdLoaded(), adListener.onAdFailed() or loadNext(); if none comes,
     * the timeout after bestWaiting ms fails the load.
     */
    protected abstract void loadAfterInit();

    protected abstract void doShow(Activity activity);

    /** Called when this loader's network ran out of time. */
    protected void onLoadAdFailed(String message) {
    }

    protected void startCountTime() {
        // Removing first keeps a second call from queuing a second timeout. bestWaiting is read
        // now, so the group must be set before load().
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, bestWaiting);
    }

    protected void resetLoadAdTimeOutHandler() {
        handler.removeCallbacks(timeoutTask);
    }

    private void onLoadTimeout() {
        // A result that already came, success or failure, makes the late timer a no-op.
        if (mHasLoadResult) {
            return;
        }
        isTimeOut = true;
        // Order is hook, then statistics report, then loadNext(), so the subclass learns of the
        // timeout before the group moves on.
        onLoadAdFailed("timeout");
        loadFailStat("timeout");
        loadNext();
    }

    /** The network has the ad. */
    private void onLoadSuccess() {
        // The timer is stopped even when the guard below returns.
        resetLoadAdTimeOutHandler();
        // Only a repeated success is dropped. For example, a timeout at 10 s posts a failure; a
        // report at 12 s still passes here, sets loadSucceed and posts a success as well.
        if (mHasLoadResult && loadSucceed) {
            return;
        }
        mHasLoadResult = true;
        loadSucceed = true;
        // Wall-clock time, not uptime, because isExpired() compares it with
        // System.currentTimeMillis().
        cacheTime = System.currentTimeMillis();
        mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
        AdStatistics.markStage(mStatisticsAdBean, 0);
        if (parentGroup != null) {
            // The group gets the loader itself and decides on the UI thread what the success means
            // for the tier.
            parentGroup.postSucceedOnUi(this);
        }
    }

    /** The network has no ad: the group goes on with the next loader. */
    protected void loadNext() {
        resetLoadAdTimeOutHandler();
        // Any earlier result, a success included, makes a later failure a no-op, so the group
        // hears at most one failure from this loader.
        if (mHasLoadResult) {
            return;
        }
        mHasLoadResult = true;
        loadSucceed = false;
        mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
        if (parentGroup != null) {
            parentGroup.postFailedOnUi(this);
        }
    }

    protected void loadFailStat(String message) {
        // 500 is the code for failures that have no network error code.
        loadFailStat(500, message);
    }

    /** Reports the failed load with the network's own error code. */
    protected void loadFailStat(int code, String message) {
        mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
        AdStatistics.report(mStatisticsAdBean, code, message);
    }

    /** The ad could not be shown: reported, and the show listener hears why. */
    protected void notifyShowFailed(int code, String message) {
        // The statistics message joins code and text, so code 40004 with text "no fill" is
        // reported as "40004:no fill".
        showFailStat(code + ":" + message);
        tellShowFailed(new ErrorInfo(code, message));
    }

    /** The listener that hears of the show: the show's own, else the one the loader was made with. */
    private IAdListener target() {
        return showListener != null ? showListener : ownerListener;
    }

    /** Tells the show's listener why the ad was not shown. */
    private void tellShowFailed(ErrorInfo errorInfo) {
        IAdListener target = target();
        // A listener that takes error details gets the ErrorInfo; a plain IAdListener only gets
        // the no-argument call.
        if (target instanceof IAdListener2) {
            ((IAdListener2) target).onAdShowFailed(errorInfo);
        } else if (target != null) {
            target.onAdShowFailed();
        }
    }

    public void showFailStat(String message) {
        // Show failures are reported with code 503, load failures with 500 or the network's code.
        AdStatistics.report(mStatisticsAdBean, 503, message);
    }

    // ---------------------------------------------------------------- show

    /** Binds the loader to the show's listener; {@code show(activity, index)} shows it. */
    public AdLoader toEntity(Context context, AdWorker worker, AdWorkerParams params, IAdListener2 listener) {
        // Null params keep the ones already held. The listener is replaced even with null, and
        // only the first non-null worker is kept.
        if (params != null) {
            this.params = params;
        }
        this.showListener = listener;
        if (worker != null && targetWorker == null) {
            targetWorker = worker;
        }
        return this;
    }

    public void show(Activity activity, int index) {
        // Set before doShow(), so the loader counts as handed to a show even when doShow() throws.
        hasTransferShow = true;
        impressionOrder = index;
        try {
            doShow(activity);
        } catch (Throwable e) {
            LogUtils.loge(AD_LOG_TAG, e);
            showFailStat(String.valueOf(e));
            if (showListener != null) {
                showListener.onAdShowFailed(new ErrorInfo(503, String.valueOf(e)));
            }
        }
    }

    public boolean isShow() {
        // True only once the network reported onAdShowed(); calling show() alone does not set it.
        return shown;
    }

    /** Renders {@link #nativeAdData} into the banner container of the show; the network reports the show when it is on screen. */
    protected void renderNativeView() {
        ViewGroup container = params == null ? null : params.getBannerContainer();
        if (nativeAdData == null || container == null) {
            showFailStat("no native data or container");
            if (showListener != null) {
                showListener.onAdShowFailed(new ErrorInfo(503, "no native data or container"));
            }
            return;
        }
        // The wrapperRender() hook lets a subclass wrap or swap the default render before the data
        // is bound.
        INativeAdRender render = wrapperRender(new BaseNativeAdRender(context, container));
        render.setNativeDate(nativeAdData);
        // Clears earlier content, so the container holds only this ad.
        container.removeAllViews();
        container.addView(render.getAdContainer());
    }

    /** Shows {@link #nativeAdData} as a pop-up over the page; closing the pop-up closes the ad. */
    protected void renderNativeInteraction(Activity activity) {
        // A finishing page fails the show with 503, just like missing data, before any dialog is
        // built.
        if (nativeAdData == null || activity == null || activity.isFinishing()) {
            showFailStat("no native data or page");
            if (showListener != null) {
                showListener.onAdShowFailed(new ErrorInfo(503, "no native data or page"));
            }
            return;
        }
        FrameLayout container = new FrameLayout(activity);
        INativeAdRender render = wrapperRender(new BaseNativeAdRender(activity, container));
        render.setNativeDate(nativeAdData);
        container.addView(render.getAdContainer());
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(container);
        // Dismissal goes through adListener, so the close reaches the same listener as the
        // network's own close events.
        dialog.setOnDismissListener(d -> adListener.onAdClosed());
        View closeBtn = render.getCloseBtn();
        if (closeBtn != null) {
            // The close button only dismisses; the dismiss listener above then reports the close.
            closeBtn.setOnClickListener(v -> dialog.dismiss());
        }
        dialog.show();
    }

    protected INativeAdRender wrapperRender(INativeAdRender render) {
        return render;
    }

    protected IInteractionAdRender wrapperRender(IInteractionAdRender render) {
        return render;
    }

    protected boolean isVideo() {
        return false;
    }

    protected AdSourceType getAdSourceType() {
        return AdSourceType.OTHER;
    }

    /** What the network tells of the advertiser; null where it tells nothing. */
    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    protected void setAdvertisersEvent() {
    }

    /**
     * Stops the load timer and unbinds the show listener; later events go to ownerListener. Chain
     * links and cache flags stay.
     */
    public void destroy() {
        resetLoadAdTimeOutHandler();
        showListener = null;
    }

    protected void onPause() {
    }

    protected void onResume() {
    }

    protected String makeRewardCallbackUserid() {
        return SceneAdSdk.getUserIdentify();
    }

    protected String makeRewardCallbackExtraData() {
        // A null positionId or sessionId is left out, since JSONObject.put() with a null value
        // removes the key.
        JSONObject extra = new JSONObject();
        try {
            extra.put("positionId", positionId);
            extra.put("sessionId", sessionId);
        } catch (Exception ignored) {
        }
        return extra.toString();
    }

    // ---------------------------------------------------------------- bidding and eCPM

    public double getEcpm() {
        // An unknown price counts as 0, so an unpriced loader ranks last in any eCPM comparison.
        return curADSourceEcpmPrice == null ? 0 : curADSourceEcpmPrice;
    }

    /** The price the property of the item stands for: the bid price for bidding items. */
    public double getEcpmByProperty() {
        return getEcpm();
    }

    public void setCurADSourceEcpmPrice(Double price) {
        curADSourceEcpmPrice = price;
        // The statistics bean gets 0 in place of null.
        mStatisticsAdBean.setEcpm(price == null ? 0 : price);
    }

    public boolean isBiddingMode() {
        return property == PROPERTY_BIDDING;
    }

    protected boolean isBiddingModeS2s() {
        return false;
    }

    public boolean isMultilevelMode() {
        // A non-bidding item whose eCPM the configuration fixes (thirdEcpm).
        return !isBiddingMode() && positionConfigItem != null && positionConfigItem.getThirdEcpm() != null;
    }

    public boolean isBiddingStatusS2sGetPriceSuccess() {
        return s2sPriceSuccess;
    }

    protected void biddingS2SGetPriceSuccess() {
        s2sPriceSuccess = true;
    }

    protected void biddingECPMWin(AdLoader runnerUp) {
        mStatisticsAdBean.setBiddingResult(true);
    }

    protected void biddingECPMLoss(AdLoader winner) {
        mStatisticsAdBean.setBiddingResult(false);
    }

    /** Why this loader lost its bid, as the networks' loss notices take it: its price was under the winner's. */
    protected String getBiddingLossReason() {
        // The loss is always reported as price-based, whatever the winner was.
        return "1";
    }

    protected String getBiddingLossInfo() {
        // The loser's own price as text, e.g. "12.5" for an eCPM of 12.5.
        return String.valueOf(getEcpm());
    }

    protected void addLoadMode(int mode) {
        // Flags combine: addLoadMode(4) and then addLoadMode(8) leave 12; removeLoadMode(4) then
        // leaves 8.
        loadMode |= mode;
    }

    protected void removeLoadMode(int mode) {
        loadMode &= ~mode;
    }

    public boolean isSupportCalculateECPM() {
        // True once a price is known, either from the item's thirdEcpm or from
        // setCurADSourceEcpmPrice() with a non-null value.
        return curADSourceEcpmPrice != null;
    }

    public boolean isSupportPreLoad() {
        return true;
    }

    public boolean isSupportCache() {
        return true;
    }

    // ---------------------------------------------------------------- cache

    /** This loaded ad as a cache entry for another request of the position. */
    public AdLoader toCache() {
        // Marks this same loader and returns it, so the cache and the request that loaded it share
        // one instance and one state.
        cache = true;
        return this;
    }

    public boolean isCache() {
        return cache;
    }

    public boolean isHasTransferShow() {
        return hasTransferShow;
    }

    public boolean isHighEcpmPoolCache() {
        return highEcpmPoolCache;
    }

    public void setHighEcpmPoolCache() {
        highEcpmPoolCache = true;
    }

    public boolean isVADPosIdRequest() {
        return vadPosIdRequest;
    }

    public void setVADPosIdRequest() {
        vadPosIdRequest = true;
    }

    public void setAdCodeSharePoolCache() {
        adCodeSharePoolCache = true;
    }

    public void addCacheQuoteCount() {
        cacheQuoteCount++;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheExpireTime(int minutes) {
        cacheExpireTimeMinutes = minutes;
    }

    /** Whether a cached ad has outlived its expiry time. */
    public boolean isExpired() {
        // False when there is no expiry or no successful load. With 30 minutes and a load 31
        // minutes ago: 1,860,000 > 1,800,000 ms, so expired.
        return cacheExpireTimeMinutes > 0 && cacheTime > 0
                && System.currentTimeMillis() - cacheTime > cacheExpireTimeMinutes * 60_000L;
    }

    // ---------------------------------------------------------------- chain and identity

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    public void setNextLoader(AdLoader loader) {
        // Sets only this side; the caller links preLoader on the other loader.
        nextLoader = loader;
    }

    public AdLoader getPreLoader() {
        return preLoader;
    }

    public void setPreLoader(AdLoader loader) {
        preLoader = loader;
    }

    public AdLoaderStratifyGroup getParentAdLoaderStratifyGroup() {
        return parentGroup;
    }

    public void setParentAdLoaderStratifyGroup(AdLoaderStratifyGroup group) {
        parentGroup = group;
        // The group's start time becomes this loader's time limit, but only for timers started
        // after this call.
        if (group != null && group.getStartTime() > 0) {
            bestWaiting = group.getStartTime();
        }
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public int getIndex() {
        return currentIndex;
    }

    public void markParentHasProcess() {
        parentHasProcess = true;
    }

    public boolean isParentHasProcess() {
        return parentHasProcess;
    }

    /** The first loader from this one on that has its ad. */
    public AdLoader getSucceedLoader() {
        // Scans forward from this loader only; loaders before it are not checked.
        for (AdLoader loader = this; loader != null; loader = loader.nextLoader) {
            if (loader.mHasLoadResult && loader.loadSucceed) {
                return loader;
            }
        }
        return null;
    }

    /** As {@link #getSucceedLoader()}, counting an S2S bidder that has its price. */
    public AdLoader getSucceedLoaderConsiderS2S() {
        for (AdLoader loader = this; loader != null; loader = loader.nextLoader) {
            // An S2S bidder that got its price counts even before its ad has loaded.
            if ((loader.mHasLoadResult && loader.loadSucceed)
                    || (loader.isBiddingModeS2s() && loader.isBiddingStatusS2sGetPriceSuccess())) {
                return loader;
            }
        }
        return null;
    }

    /** Leaves the chain it was in. */
    public void disconnect() {
        // Only this loader's own links are cleared; neighbours that point at it keep their links.
        nextLoader = null;
        preLoader = null;
        parentGroup = null;
    }

    public AdSource getSource() {
        return source;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getPositionType() {
        return positionConfigItem == null ? 0 : positionConfigItem.getAdPositionType();
    }

    public int getAdType() {
        return positionConfigItem == null ? 0 : positionConfigItem.getAdType();
    }

    public int getPriorityS() {
        return positionConfigItem == null ? 0 : positionConfigItem.getPriorityS();
    }

    /** The loader's weight in its tier: the lower, the earlier it is preferred. */
    public long getWeightL() {
        // The index stands in for the weight, so the first loader of a tier ranks lowest.
        return currentIndex;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public SceneAdRequest getSceneAdRequest() {
        return sceneAdRequest;
    }

    public void setSceneAdRequest(SceneAdRequest request) {
        this.sceneAdRequest = request;
    }

    public AdWorker getTargetWorker() {
        return targetWorker;
    }

    public void setTargetWorker(AdWorker worker, String sceneAdId) {
        this.targetWorker = worker;
        // A null id keeps the one given to the constructor.
        if (sceneAdId != null) {
            this.sceneAdId = sceneAdId;
        }
    }

    public void setRequestConfigTimeCost(long cost) {
        requestConfigTimeCost = cost;
        mStatisticsAdBean.setRequestConfigTimeCost(cost);
    }

    public void setNeedRecordShowCount(boolean need) {
        // Passed to ShowCountStore at show time; when true, the item's show-count key is counted
        // too.
        needRecordShowCount = need;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    public void setImpressionOrder(int order) {
        impressionOrder = order;
    }

    // ---------------------------------------------------------------- the listener the subclass reports to

    private final class LoaderListener implements IAdListener2 {

        @Override
        public void onAdLoaded() {
            // Goes through onLoadSuccess(), so only a repeated success is dropped.
            onLoadSuccess();
        }

        @Override
        public void onAdFailed(String message) {
            // The failure is reported before loadNext(), even when loadNext() then drops it
            // because a result already came.
            loadFailStat(message);
            loadNext();
        }

        @Override
        public void onAdClicked() {
            AdStatistics.markStage(mStatisticsAdBean, 6);
            // The click is also kept for install tracking, but only when the statistics bean knows
            // the advertised app's package name.
            if (mStatisticsAdBean != null && !TextUtils.isEmpty(mStatisticsAdBean.getAdAppPackageName())) {
                InstallStatisticsManager.getInstance().recordAdClick(new InstallAdRecord(
                        mStatisticsAdBean.getAdAppPackageName(), System.currentTimeMillis(), mStatisticsAdBean));
            }
            if (target() != null) {
                target().onAdClicked();
            }
        }

        @Override
        public void onAdShowed() {
            // Marks the ad shown, records stage 5, counts the show, dispatches activation
            // handlers, and only then tells the show's listener.
            shown = true;
            AdStatistics.markStage(mStatisticsAdBean, 5);
            ShowCountStore.getInstance().recordShow(AdLoader.this, needRecordShowCount);
            ActivationHandlers.dispatchShow(AdLoader.this);
            if (target() != null) {
                target().onAdShowed();
            }
        }

        @Override
        public void onAdShowFailed() {
            showFailStat("show failed");
            if (target() != null) {
                target().onAdShowFailed();
            }
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            // A null ErrorInfo is reported as "show failed" but still passed on as null.
            showFailStat(errorInfo == null ? "show failed" : errorInfo.getMessage());
            tellShowFailed(errorInfo);
        }

        @Override
        public void onAdClosed() {
            // Closes, rewards, skips and video ends are passed on without statistics.
            if (target() != null) {
                target().onAdClosed();
            }
        }

        @Override
        public void onRewardFinish() {
            if (target() != null) {
                target().onRewardFinish();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (target() != null) {
                target().onSkippedVideo();
            }
        }

        @Override
        public void onStimulateSuccess() {
            if (target() != null) {
                target().onStimulateSuccess();
            }
        }

        @Override
        public void onVideoFinish() {
            if (target() != null) {
                target().onVideoFinish();
            }
        }
    }
}
