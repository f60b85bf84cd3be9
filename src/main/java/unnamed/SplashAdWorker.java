/*
 * Loads a ByteDance open ad SDK splash ad with a 5000 ms timeout, keeps the resulting TTSplashAd,
 * and lets doShow add its view to the banner container. When the position config enables useIcon,
 * doLoad builds its own AdSlot sized to the container and sets up the click-eye mode. In that
 * mode, SplashClickEyeListener and the shared ClickEyeManager shrink the finished splash into a
 * small view. Load callbacks forward load, show, click, skip and time-over events to adListener,
 * and failures move on with loadNext. doLoad must complete before doShow or
 * getAdvertisersInformation can find splashAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.csjcore.TTSplashUtil;
import com.obraren.step_obraren.StringDecoder;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 今日头条开屏广告Worker。
 */
public class SplashAdWorker extends TouTiaoAdLoader {

	/**
	 * Null until onSplashAdLoad runs; doShow and getAdvertisersInformation both read it.
	 */
	private TTSplashAd splashAd;

	/**
	 * Fixed at construction from the position config; it chooses the AdSlot path and the click-eye
	 * behaviour.
	 */
	private boolean useIcon;
	private ClickEyeManager clickEyeManager;

	/**
	 * Set only by showClickEye when the context is an Activity; the click handler reads it to
	 * remove the small click-eye view.
	 */
	private SplashClickEyeListener clickEyeListener;

	public SplashAdWorker(Context context, AdSource ration, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String appId) {
		super(context, ration, positionConfigItem, adListener, adWorkerParams, appId);

		this.useIcon = positionConfigItem.isUseIcon();
	}

	@Override
	protected Object getAdObject() {
		return splashAd;
	}

	@Override
	protected void doShow(Activity activity) {
		// The view is only added while it has no parent, so a repeated doShow does not add it
		// twice. Android would throw if a view that already has a parent were added again.
		if (splashAd != null && splashAd.getSplashView().getParent() == null) {
			if (params != null && params.getBannerContainer() != null) {
				params.getBannerContainer().addView(splashAd.getSplashView());
			}
		}
	}

	/**
	 * 开始加载广告
	 */
	@Override
	protected void doLoad() {
		AdSlot adSlot;
		if (useIcon) {
			// 1080x1920 is the requested image size when no container is available.
			AdSlot.Builder builder = new AdSlot.Builder().setCodeId(positionId).setImageAcceptedSize(1080, 1920);
			ViewGroup bannerContainer = params.getBannerContainer();
			if (bannerContainer != null) {
				int width = bannerContainer.getWidth();
				int height = bannerContainer.getHeight();
				// A laid-out container supplies its own size, for example 1080x1600. A container
				// with a zero dimension uses the app screen size instead.
				if (width > 0 && height > 0) {
					builder.setImageAcceptedSize(width, height);
				} else {
					builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
				}
			}
			// A bid is attached only when bidId2 is non-empty.
			if (!TextUtils.isEmpty(bidId2)) {
				builder.withBid(bidId2);
			}
			adSlot = builder.build();
		} else {

			adSlot = buildAdSlot();
		}

		createAdNative2().loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

			@Override
			public void onError(int i, String s) {
				// Both failure callbacks call loadNext before recording the failure; the error
				// code and message are joined into a single failure reason.
				loadNext();
				loadFailStat(i + StringDecoder.decode("") + s);
				LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
			}

			@Override
			public void onTimeout() {
				loadNext();
				loadFailStat(StringDecoder.decode(""));
				LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
			}

			@Override
			public void onSplashAdLoad(TTSplashAd ttSplashAd) {

				LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
				splashAd = ttSplashAd;

				// The request id is taken from the ad's media extra info before any listener is
				// told of the load.
				applyRequestId(splashAd.getMediaExtraInfo());

				// Click-eye is wired up before onAdLoaded, so its listener is in place before the
				// host shows the ad.
				if (useIcon) {
					LogUtils.logw(AD_LOG_TAG, StringDecoder.decode(""));
					showClickEye(splashAd, splashAd.getSplashView());
				} else {
					LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
				}

				if (adListener != null) {
					adListener.onAdLoaded();
				}

				splashAd.setDownloadListener(new AdDownloadListener(SplashAdWorker.this));
				ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
					@Override
					public void onAdClicked(View view, int i) {
						LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
						if (adListener != null) {
							adListener.onAdClicked();
						}
						// A click removes the small click-eye view and clears the reference, so no
						// later step reuses it.
						if (clickEyeListener != null && clickEyeListener.clickEyeView != null) {
							TTSplashUtil.removeFromParent(clickEyeListener.clickEyeView);
							clickEyeListener.clickEyeView = null;
						}
					}

					@Override
					public void onAdShow(View view, int i) {
						LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
						if (adListener != null) {
							adListener.onAdShowed();
						}
					}

					@Override
					public void onAdSkip() {
						// Skip and time-over both log the click-eye support flag first; skip then
						// reports a close and time-over reports a finished video.
						showClickEyeUnsupportedToast();
						if (adListener != null) {
							adListener.onAdClosed();
						}

					}

					@Override
					public void onAdTimeOver() {
						showClickEyeUnsupportedToast();
						if (adListener != null) {
							adListener.onVideoFinish();
						}
					}
				});
			}
		}, 5000);
	}

	@Override
	protected String getBiddingToken2() {
		// The token is requested for the same slot that buildAdSlot gives the non-icon load path.
		TTAdManager ttAdManager = TTAdSdk.getAdManager();
		return ttAdManager.getBiddingToken(buildAdSlot(), true, 3);
	}

	@Override
	protected JSONObject getAdvertisersInformation() throws Throwable {
		//反射获取
		Field field = splashAd.getClass().getDeclaredField(StringDecoder.decode(""));
		field.setAccessible(true);
		Object object = field.get(splashAd);
		Method method = object.getClass().getDeclaredMethod(StringDecoder.decode(""));
		return (JSONObject) method.invoke(object);
	}

	/**
	 * Needs an Activity context because the listener keeps that activity and the manager is
	 * attached to its window's decor view. Otherwise it only logs an error and no click-eye is set
	 * up.
	 */
	private void showClickEye(TTSplashAd ad, View splashView) {
		if (ad == null || splashView == null) {
			return;
		}

		Context context = this.context;
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			this.clickEyeListener = new SplashClickEyeListener(activity, ad, params.getBannerContainer(), params.isShouldShowTTSplashAnim());
			ad.setSplashClickEyeListener(this.clickEyeListener);
			clickEyeManager = ClickEyeManager.getInstance();
			clickEyeManager.attach(ad, splashView, activity.getWindow().getDecorView());
		} else {
			LogUtils.loge(AD_LOG_TAG, StringDecoder.decode(""));
		}
	}

	/**
	 * 使用点睛时记录点睛支持状态，不支持时在调试模式下弹出提示
	 */
	private void showClickEyeUnsupportedToast() {
		// Does nothing unless useIcon is set. A toast appears only in debug mode when click-eye is
		// unsupported.
		if (useIcon) {
			boolean supportSplashClickEye = TTSplashUtil.isSupportSplashClickEye();
			String msg = StringDecoder.decode("") + supportSplashClickEye;
			LogUtils.logw((String) null, msg);
			if (SceneAdSdk.isDebug() && !supportSplashClickEye) {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Receives click-eye callbacks from the ad SDK and drives ClickEyeManager's shrink animation
	 * into the activity's content view.
	 */
	public static class SplashClickEyeListener implements ISplashClickEyeListener {

		private TTSplashAd splashAd;
		private View bannerView;
		/**
		 * A soft reference lets the activity be reclaimed while this listener is still held by the
		 * ad.
		 */
		private SoftReference<Activity> activityRef;
		/**
		 * 是否展示穿山甲开屏点睛动画
		 */
		private boolean shouldShowAnim;
		private View clickEyeView;

		public SplashClickEyeListener(Activity activity, TTSplashAd ad, View bannerView, boolean shouldShowAnim) {
			this.activityRef = new SoftReference<>(activity);
			this.splashAd = ad;
			this.bannerView = bannerView;
			this.shouldShowAnim = shouldShowAnim;
		}

		@Override
		public boolean isSupportSplashClickEye(boolean isSupport) {
			ClickEyeManager.getInstance().setSupportClickEye(isSupport);
			return false;
		}

		@Override
		public void onSplashClickEyeAnimationStart() {
			//点睛动画开始。
			if (shouldShowAnim) {
				startClickEyeAnimation();
			}
		}

		/**
		 * 开始点睛广告动画
		 */
		private void startClickEyeAnimation() {
			// Exits silently when the activity is gone or when the ad or banner view was not
			// provided.
			if (activityRef.get() == null || splashAd == null || bannerView == null) {
				return;
			}
			ClickEyeManager clickEyeManager = ClickEyeManager.getInstance();
			// The content view serves as both container arguments to createClickEye.
			ViewGroup container = activityRef.get().findViewById(android.R.id.content);

			clickEyeView = clickEyeManager.createClickEye(bannerView, container, container, new ClickEyeManager.AnimationCallback() {
				@Override
				public void onAnimationProgress(int progress) {

				}

				@Override
				public void onAnimationFinish() {
					// Finishing the animation is reported back to the ad so the SDK can complete
					// its own click-eye flow.
					if (splashAd != null) {
						splashAd.splashClickEyeAnimationFinish();
					}
				}
			});
		}


		@Override
		public void onSplashClickEyeAnimationFinish() {
			//点睛动画结束。
			ClickEyeManager clickEyeManager = ClickEyeManager.getInstance();
			boolean clickEyeShowing = clickEyeManager.isClickEyeShowing();
			// The small view is removed only when the animation was enabled and the manager
			// reports it showing. The manager is released in every case.
			if (shouldShowAnim && clickEyeShowing) {
				LogUtils.logi(null, StringDecoder.decode(""));
				TTSplashUtil.removeFromParent(clickEyeView);
			}
			clickEyeManager.release();
		}
	}
}
