/*
 * Loads ads without a cache of ready ads: isLoaded always returns false, and show does nothing.
 * The constructor builds logPrefix once from a header, groupName, the request tag, slotType and a
 * cache-mode label. addLoader accepts only loaders that support caching. dispatchSucceed registers
 * each successful loader under adKey before notifying the caller through the parent class. When a
 * notifier is set, it also moves that loader to the front of the queue.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

/**
 * 无需缓存机制的广告加载
 */
public class NoCacheAdLoader extends AbstractAdLoader {

    public NoCacheAdLoader(AdLoadRequest request) {
        super(request);
        String header = StringDecoder.decode("");
        String cacheMode = "";
        // The mode checks run in order and the first match sets the label. If none match,
        // cacheMode stays an empty string.
        if (CacheModeChecker.isPrimaryMode()) {
            cacheMode = StringDecoder.decode("");
        } else if (CacheModeChecker.isSecondaryMode()) {
            cacheMode = StringDecoder.decode("");
        } else if (CacheModeChecker.isTertiaryMode()) {
            cacheMode = StringDecoder.decode("");
        } else if (CacheModeChecker.isAlternativeMode()) {
            cacheMode = StringDecoder.decode("");
            // Only the alternative mode also swaps the header used at the start of logPrefix.
            header = StringDecoder.decode("");
        }
        // 日志前缀
        logPrefix = header +
                StringDecoder.decode("") + groupName +
                StringDecoder.decode("") + request.getRequestTag() +
                StringDecoder.decode("") + slotType +
                StringDecoder.decode("") + cacheMode +
                StringDecoder.decode("");
    }

    /**
     * 不支持缓存的广告加载器不添加，只记录日志
     *
     * @param loader 广告加载器
     */
    @Override
    public void addLoader(AdLoader loader) {
        // A loader without cache support is logged with its name and dropped, so it never reaches
        // the parent's list.
        if (!loader.isSupportCache()) {
            LogUtils.logi(logTag, logPrefix + loader + StringDecoder.decode(""));
            return;
        }
        super.addLoader(loader);
    }

    @Override
    public boolean isLoaded() {
        // Always false, because this loader keeps no ready ad.
        return false;
    }

    @Override
    public void show(Activity activity, int giveUpAdLoadTime) {

    }

    /**
     * 记录加载成功的广告加载器，有通知者时还会把它重新放到队列前面
     *
     * @param loader 成功的加载器
     */
    @Override
    protected void dispatchSucceed(final AdLoader loader) {
        if (notifier == null) {
            // Without a notifier, the loader is only registered and its queue position is left
            // unchanged.
            registerLoader(adKey, loader);
        } else {
            //缓存到广告缓存队列中
            removeLoader(loader, false);
            // The loader is taken out of its current spot first. Then it is registered and put at
            // the head of the queue.
            registerLoader(adKey, loader);
            prependLoader(loader);
        }
        //通知广告获取调用者广告加载成功
        super.dispatchSucceed(loader);
    }

    @Override
    protected boolean tryReplaceLoader(AdLoader loader) {
        // Never replaces an existing loader.
        return false;
    }
}
