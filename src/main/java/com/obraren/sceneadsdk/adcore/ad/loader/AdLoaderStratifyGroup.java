/*
 * Keeps one layer of ad loaders as a doubly linked list through each AdLoader's pre/next links,
 * with headLoader and tailLoader as the ends, and hands subclasses the strategy for loading,
 * choosing and showing. Loaders enter through addLoader, prependLoader or attachFirstLoader and
 * leave through removeLoader or dropLoader; every change also sets the loader's parent group and,
 * on insert, its index. Load results come back through notifySucceed and notifyFailed, or their
 * UI-thread variants, which let each loader report once. The walk helpers read loader flags along
 * the list to decide whether the whole layer or a leading part of it has failed.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import unnamed.AdLoaderCache2;

/**
 * 最小广告组成结构类。
 * 广告管理的基础类，管理着广告加载的job, show
 */
public abstract class AdLoaderStratifyGroup implements AdLoaderNode {

    public String logTag;
    /**
     * Set to null by release(); notifyShowFailed checks for null before each call, so callbacks
     * may stop at any time.
     */
    @Nullable
    protected IAdListener2 adListener;
    /**
     * Set only through setParentGroup, which requires the same concrete class; release() walks up
     * through this chain.
     */
    protected AdLoaderStratifyGroup parentGroup;
    public String logPrefix;
    protected final String adKey;
    protected final Context context;
    protected final String groupName;
    protected final int slotType;
    protected final AdWorkerParams workerParams;
    protected final AdWorker worker;
    protected AdLoader headLoader;
    protected AdLoader tailLoader;
    protected long startTime;
    private final int sortIndex;
    protected String positionId;
    /**
     * loadStarted is set by tryReplaceLoader when a cached loader becomes the first loader; the
     * other flags are left to subclasses.
     */
    protected boolean loadStarted,  cancelled, loading;

    /**
     * Copies everything from the request once; adKey and logTag come from the worker, so
     * params.getWorker() must not return null.
     */
    public AdLoaderStratifyGroup(AdLoadRequest params) {
        worker = params.getWorker();
        positionId = params.getPlacementId();
        slotType = params.getSourceCode();
        groupName = params.getSourceName();
        adKey = worker.getAdKey();
        adListener = params.getListener();
        workerParams = params.getParams();
        context = params.getContext();
        sortIndex = params.getAdType();
        logTag = worker.getLogTag() + StringDecoder.decode("");
    }

    /**
     * 附加一个广告加载任务
     * @param mAdLoader 广告任务
     */
    public void addLoader(AdLoader mAdLoader) {
        // An empty list takes the loader as its head; otherwise it is linked after the current
        // tail in both directions.
        if (headLoader == null) {
            headLoader = mAdLoader;
        } else {
            tailLoader.setNextLoader(mAdLoader);
            mAdLoader.setPreLoader(tailLoader);
        }

        tailLoader = mAdLoader;

        mAdLoader.setParentAdLoaderStratifyGroup(this);
        // Runs after linking, so indexOf finds the loader at its new place; with A and B already
        // present, C gets index 2.
        mAdLoader.setCurrentIndex(indexOf(mAdLoader));
    }

    /**
     * 获取用于展示的加载任务
     * @return 加载任务
     */
    public abstract AdLoader getBestLoader();


    public abstract void startLoad();


    public abstract boolean isLoaded();


    public abstract void show(Activity activity, int index);

    /**
     * 释放监听, 并同时释放父组的监听
     */
    public void release() {
        // Clears this listener, then each ancestor's in turn, so no group up the chain reports
        // further events.
        adListener = null;

        if (parentGroup != null) {
            parentGroup.release();
        }
    }


    public void prependLoader(AdLoader loader) {
        if (loader == headLoader) {
            return;
        }
        // Unlinks the loader from whichever group owns it, without disconnecting it, before it is
        // relinked here.
        removeLoader(loader, false);

        if (headLoader != null) {
            headLoader.setPreLoader(loader);
            loader.setNextLoader(headLoader);
            // A one-element old list makes the old head the tail; with A alone, prepending B gives
            // B then A, and A becomes the tail.
            if (headLoader.getNextLoader() == null) {
                tailLoader = headLoader;
            }
        } else {
            // An empty list makes the loader both head and tail with no links.
            loader.setPreLoader(null);
            loader.setNextLoader(null);
            tailLoader = loader;
        }

        headLoader = loader;
        loader.setParentAdLoaderStratifyGroup(this);
        loader.setCurrentIndex(indexOf(loader));
    }

    /**
     * 废弃某次广告加载请求
     * @param loader 广告加载任务
     */
    public void dropLoader(AdLoader loader) {
        removeLoader(loader, true);
    }


    public void releaseLoaders(boolean isDestroy) {
        if (headLoader == null) {
            return;
        }
        //recycle
        if (isDestroy) {
            // Only the head is told to destroy; the list is then cut off by clearing headLoader.
            headLoader.destroy();
        }
        headLoader = null;
    }

    public void setStartTime(long mStartTime) {
        startTime = mStartTime;
    }

    public AdWorker getWorker() {
        return worker;
    }

    /**
     * 以第一结果为最终结果的关联关系
     * @param mFirstLoader 加载任务
     */
    public void attachFirstLoader(AdLoader mFirstLoader) {
        // The list is reset to this one loader; links the loader already holds are left as they
        // are.
        headLoader = mFirstLoader;
        tailLoader = mFirstLoader;
        // 此loader还不属于本组时, 先从原组断开再归入本组
        if (mFirstLoader.getParentAdLoaderStratifyGroup() != this) {
            // A loader owned by another group is first detached from it and disconnected; head and
            // tail are then set again and ownership moves here.
            dropLoader(mFirstLoader);
            headLoader = mFirstLoader;
            tailLoader = mFirstLoader;
            mFirstLoader.setParentAdLoaderStratifyGroup(this);
        }
    }


    /**
     * 尝试用缓存中的loader替换当前的loader
     * @param loader 当前的loader
     * @return 是否成功替换成功
     */
    protected boolean tryReplaceLoader(AdLoader loader) {
        // Replacement needs a worker with caching turned on.
        if (worker == null || !worker.isCacheEnabled()) {
            return false;
        }
        // 替换缓存之后的
        final AdLoader newLoader = AdLoaderCache2.getDefaultPool().takeLoader(worker.getCacheKey());
        // A cached loader that belongs to this same worker counts as no replacement.
        if (newLoader == null || newLoader.getTargetWorker() == worker) {
            // 无法找到新的缓存
            return false;
        }
        // 可以替换缓存
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""));
        // With no current loader, any loader the pool yields for this cache key becomes the first
        // loader and the group counts as started.
        if (loader == null) {
            AdLoader loaderFromCache = AdLoaderCache2.getDefaultPool().getLoader(worker.getCacheKey());
            if (loaderFromCache != null) {
                LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""));
                attachFirstLoader(loaderFromCache);
                loadStarted = true;
                return true;
            }
        } else {
            // 如果当前的ecpm低于缓存中的, 并且缓存有的话
            if (loader.getEcpm() < newLoader.getEcpm()) {
                LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""));

                AdLoader loaderFromCache = AdLoaderCache2.getDefaultPool().getLoader(worker.getCacheKey());
                if (loaderFromCache != null) {
                    // The outgoing loader is unlinked and disconnected, then registered with the
                    // worker under adKey before the cached loader takes its place.
                    dropLoader(loader);
                    registerLoader(adKey, loader);

                    attachFirstLoader(loaderFromCache);
                    return true;
                }
            }
        }
        return false;
    }

    public long getStartTime() {
        return startTime;
    }

    protected AdLoader obtainLoader(boolean isInterceptNet) {
        return worker.obtainLoader(isInterceptNet);
    }



    protected void cancelWorkerLoad(AdLoader loader) {
        // Cancels by placement id on the worker; the loader argument plays no part.
        getWorker().cancelLoad(positionId);

    }

    public AdLoaderStratifyGroup getParentGroup() {
        return parentGroup;
    }



    /**
     * 把加载任务登记到广告工作者中
     * @param key 键
     * @param adLoader 加载任务
     */
    public void registerLoader(String key, AdLoader adLoader) {
        worker.registerLoader(key, adLoader);

    }


    protected abstract void onLoadSucceed(AdLoader loader);

    protected abstract void onLoadFailed(AdLoader loader);

    protected void notifySucceed(final AdLoader loader) {
        // This flag lets each loader report success or failure only once; a second call of either
        // kind returns at once.
        if (loader.hasCallBackADLoadORADFailed) {
            return;
        }
        // Marked before the callback, so isAllParentProcessed already counts this loader while the
        // subclass handles it.
        loader.markParentHasProcess();
        onLoadSucceed(loader);
        loader.hasCallBackADLoadORADFailed = true;
    }

    protected void notifyFailed(final AdLoader loader) {
        if (loader.hasCallBackADLoadORADFailed) {
            return;
        }
        loader.markParentHasProcess();
        onLoadFailed(loader);
        loader.hasCallBackADLoadORADFailed = true;
    }

    public int loaderCount() {
        int count = 0;
        // Counts by following next links from the head; an empty list gives 0.
        AdLoader next, loader = headLoader;
        while (loader != null) {
            next = loader.getNextLoader();
            loader = next;
            count++;
        }
        return count;
    }

    /**
     * 是否没有任何加载任务
     * @return 没有任务时为true
     */
    protected boolean hasNoLoaders() {
        return headLoader == null;
    }

    /**
     * True only when every loader in the list has been marked processed; an empty list gives true.
     */
    public boolean isAllParentProcessed() {
        AdLoader loader = headLoader;
        while (loader != null) {
            if (!loader.isParentHasProcess()) {
                return false;
            }
            loader = loader.getNextLoader();
        }
        return true;
    }

    /**
     * 所有任务是否都已有结果且都加载失败
     * @return 结果
     */
    public boolean isAllLoadFailed() {
        AdLoader loader = headLoader;
        while (loader != null) {
            // A loader with no result yet makes the answer false, so true means each loader
            // finished and none succeeded; an empty list gives true.
            if (!loader.mHasLoadResult) {
                return false;
            }
            if (loader.loadSucceed) {
                return false;
            }
            loader = loader.getNextLoader();
        }
        return true;
    }

    /**
     * 排在此任务之前且权重不低于它的任务是否都已有结果且加载失败
     * @param mAdLoader 任务
     * @return 结果
     */
    protected boolean allPrecedingFailed(AdLoader mAdLoader) {
        AdLoader loader = headLoader;
        // Walks from the head towards the given loader; every loader visited must have a result
        // and have failed.
        while (loader != mAdLoader) {
            if (!loader.mHasLoadResult) {
                return false;
            }

            if (loader.loadSucceed) {
                return false;
            }

            loader = loader.getNextLoader();
            if (loader == null) {
                break;
            }

            // Stops once the next loader's weight is higher than the given loader's; with weights
            // 3, 9, 5 and the target at 5, only the first loader must have failed.
            if (loader.getWeightL() > mAdLoader.getWeightL()) {
                break;
            }
        }
        return true;
    }

    /**
     * 根据广告类型 创建任务
     * @param adType 广告类型
     * @return 加载任务
     */
    protected AdLoader createLoader(String adType) {
        return worker.createLoader(adType, positionId);
    }


    /**
     * 从所属的组中移除此任务
     * @param loader loader
     * @param release 是否断开此任务
     */
    public  void removeLoader(AdLoader loader, boolean release) {
        detachLoader(loader, release);
    }

    /**
     * 分离出此loader,与其无相关联系
     *
     * @param loader loader
     * @param release 是否断开此任务
     */
    private void detachLoader(AdLoader loader, boolean release) {
        if (loader == null) {
            return;
        }

        // 属于本组
        if (loader.getParentAdLoaderStratifyGroup() == this) {
            AdLoader target = null;

            if (loader == headLoader) {
                target = loader;
            } else {
                AdLoader targetTemp = headLoader;

                // Searches the list; when the loader is absent the search ends at null, target
                // stays null and no links change.
                while (targetTemp != null && targetTemp != loader) {
                    targetTemp = targetTemp.getNextLoader();
                }

                // 表明未找到
                if (targetTemp != headLoader) {
                    target = targetTemp;
                }
            }

            if (target != null) {
                // The head case moves headLoader to the next loader; the tail case moves
                // tailLoader back and clears the link pointing forward to it.
                if (target == headLoader) {
                    // 如果是头类型
                    headLoader = target.getNextLoader();
                } else if (target == tailLoader) {
                    // 如果是尾类型
                    tailLoader = target.getPreLoader();
                    target.getPreLoader().setNextLoader(null);
                } else {
                    // 如果是中间类型
                    target.getPreLoader().setNextLoader(target.getNextLoader());
                    // A middle loader is bridged over in both directions.
                    target.getNextLoader().setPreLoader(target.getPreLoader());
                }

                // The removed loader ends with no links of its own.
                target.setPreLoader(null);
                target.setNextLoader(null);
            }

            // release also disconnects the loader, whether or not it was found in the list.
            if (release) {
                loader.disconnect();
            }
        } else {
            AdLoaderStratifyGroup group = loader.getParentAdLoaderStratifyGroup();
            if (group != null) {
                group.detachLoader(loader, release);
            }
        }
    }

    protected void postSucceedOnUi(final AdLoader loader) {
        // Defers notifySucceed to the UI thread, so subclass callbacks run there.
        ThreadUtils.runInUIThread(() -> notifySucceed(loader), false);
    }

    protected void postFailedOnUi(final AdLoader loader) {
        // Defers notifyFailed to the UI thread, so the once-only guard is checked there too.
        ThreadUtils.runInUIThread(() -> notifyFailed(loader), false);
    }

    protected void notifyShowFailed(ErrorInfo info) {
        if (adListener == null) {
            return;
        }

        adListener.onAdShowFailed(info);
    }


    /**
     * 获取组名
     *
     * @return 组名
     */
    public String getGroupName() {
        return groupName;
    }

    public void setParentGroup(AdLoaderStratifyGroup parent) {
        // The parent must have exactly the same runtime class; another subclass throws
        // IllegalArgumentException, and a null parent throws NullPointerException.
        if (parent.getClass() != getClass()) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        parentGroup = parent;
    }

    protected int indexOf(AdLoader loader) {
        final AdLoader head = headLoader;
        // An empty list gives -1.
        if (head == null) {
            return -1;
        }

        int i = 0;
        AdLoader temp = head;
        // Counts steps from the head; a loader not in the list gets the list length, e.g. 3 for a
        // list of three.
        while (temp != null && temp != loader) {
            temp = temp.getNextLoader();
            i++;
        }
        return i;
    }


}
