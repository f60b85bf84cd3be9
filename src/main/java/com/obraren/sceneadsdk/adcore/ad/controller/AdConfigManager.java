/*
 * Fetches ad configuration from the server through AdConfigNetController and passes the parsed
 * result to a listener or callback supplied by the caller. Each load method sends one request,
 * parses the JSON reply with fastjson into a bean and calls onSuccess, or turns the Volley error
 * into onFail. Position configs take a longer path: the reply is dispatched to the callback and
 * then stored in ConfigCache under the position id, and when the request fails the cached copy is
 * dispatched instead, marked as local. Before delivery, applyParentConfig copies the parent
 * position's fields onto each of its ad and bid items.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adcore.ad.data.EcpmListBean;
import com.obraren.sceneadsdk.adcore.ad.data.HighEcpmPositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.PreLoadBean;
import com.obraren.sceneadsdk.adcore.ad.listener.PositionConfigCallback;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigResponse;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ConfigCache;

/**
 * 获取广告的配置管理
 */
public class AdConfigManager {

    /**
     * Lazily created singleton; volatile so that the double-checked locking in getInstance sees a
     * fully constructed object.
     */
    private static volatile AdConfigManager instance;
    private static final String decodedLabel = StringDecoder.decode("");

    private Context appContext;
    private AdConfigNetController netController;

    private AdConfigManager(Context context){
        super();
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to an Activity.
        appContext = context.getApplicationContext();
        netController = new AdConfigNetController(appContext);
        onCreateInit();
    }

    /**
     * Double-checked locking: the outer check skips synchronization once the instance exists, and
     * the inner check stops two threads that both saw null from each building one. Only the
     * context from the first call is used; contexts passed later are ignored.
     */
    public static AdConfigManager getInstance(Context context){
        if(instance == null){
            synchronized (AdConfigManager.class){
                if(instance == null){
                    instance = new AdConfigManager(context);
                }
            }
        }
        return instance;
    }

    private void onCreateInit() {
    }

    /**
     * The whole reply is mapped onto GlobalConfigBean, and a Volley failure passes its message on
     * unchanged.
     */
    public void loadGlobalConfig(final ICommonRequestListener<GlobalConfigBean> listener){
        netController.fetchStatus(
                (JSONObject response) -> listener.onSuccess(JSON.parseObject(response.toString(), GlobalConfigBean.class)),
                (VolleyError error) -> listener.onFail(error.getMessage()));
    }

    public void loadHighEcpmConfig(final ICommonRequestListener<HighEcpmPositionConfigBean> listener){
        // On success the reply goes through handleHighEcpmResponse, which fills the item fields
        // before delivery.
        netController.uploadDeviceInfo(
                (JSONObject response) -> handleHighEcpmResponse(listener, response),
                (VolleyError error) -> listener.onFail(error.getMessage()));
    }

    public void loadPreLoadConfig(final ICommonRequestListener<PreLoadBean> listener){
        netController.fetchBasic(
                (JSONObject response) -> {
                    PreLoadBean preLoadBean = JSON.parseObject(response.toString(), PreLoadBean.class);
                    // Unlike the other loaders, this one reports a reply that fastjson parses to
                    // null as a failure instead of delivering null.
                    if (preLoadBean != null) listener.onSuccess(preLoadBean);
                    else listener.onFail(StringDecoder.decode(""));
                },
                (VolleyError error) -> listener.onFail(error.getMessage()));
    }

    public void loadProdIdMappings(final ICommonRequestListener<List<AdProdID2PosAdIDBean>> listener){
        netController.fetchSupportInfo(
                (JSONObject response) -> {
                    // Only one array field of the reply is used. If that field is missing the
                    // listener gets onFail(null), and a network error also reports null rather
                    // than a message.
                    JSONArray keyConfig = response.optJSONArray(StringDecoder.decode(""));
                    if(keyConfig == null){
                        listener.onFail(null);
                    } else {
                        List<AdProdID2PosAdIDBean> list = JSON.parseArray(keyConfig.toString(), AdProdID2PosAdIDBean.class);
                        listener.onSuccess(list);
                    }
                },
                (VolleyError error) -> listener.onFail(null));
    }

    public void loadAdLoaderConfig(final ICommonRequestListener<AdConfigResponse> listener){
        netController.fetchDeviceInfo(
                (JSONObject response) -> listener.onSuccess(JSON.parseObject(response.toString(), AdConfigResponse.class)),
                (VolleyError error) -> listener.onFail(error.getMessage()));
    }

    public void loadEcpmList(final ICommonRequestListener<EcpmListBean> listener){
        netController.fetchConfig(
                (JSONObject response) -> listener.onSuccess(JSON.parseObject(response.toString(), EcpmListBean.class)),
                (VolleyError error) -> listener.onFail(error.getMessage()));
    }

    /**
     * 请求广告位配置，请求失败时使用本地缓存的配置
     * @param adProductId
     * @param adPositionId
     * @param callback
     */
    public void loadPositionConfig(final String adProductId, final String adPositionId, final PositionConfigCallback callback){
        // The position id is the request parameter; the product id is only carried through so it
        // can be stamped on the items.
        netController.submitInfo(adPositionId,
                (JSONObject response) -> handlePositionResponse(adProductId, adPositionId, callback, response),
                (VolleyError error) -> handleLoadError(adPositionId, adProductId, callback, error));
    }

    private void handleLoadError(String adPositionId, String adProductId, PositionConfigCallback callback, VolleyError error){
        // A cached config takes priority over the error: the callback sees a success flagged as
        // local cache, and the error is dropped.
        PositionConfigBean localConfig = ConfigCache.getConfig(adPositionId);
        if(localConfig != null){
            localConfig.setLocalCacheConfig(true);
            dispatchConfig(adProductId, adPositionId, callback, localConfig);
            return;
        }
        String message = error.getMessage();
        // -1 is the code for every error except QuavafenServerError, which supplies its own code
        // and gets a prefix added to its message.
        int errorCode = -1;
        if(error instanceof QuavafenServerError){
            QuavafenServerError e = (QuavafenServerError) error;
            message = StringDecoder.decode("") + message;
            errorCode = e.getErrorCode();
        } else if(error instanceof ParseError){
            // For a parse failure the stack trace is appended to the message, each frame after a
            // separator, so the callback learns where parsing broke.
            StringBuilder builder = new StringBuilder();
            for(StackTraceElement elem : error.getStackTrace()){
                builder.append(StringDecoder.decode("")).append(elem.toString());
            }
            message += builder.toString();
        }
        if(callback != null){
            callback.onFail(errorCode, message);
        }
    }

    /**
     * High-ecpm items carry a pool id and pool name instead of position fields. Those are copied
     * into cpAdPosId, vAdPosId and adPosName first, and applyParentConfig then spreads them to the
     * child configs with a null product id. The order matters, because copying after
     * applyParentConfig would leave the children with the earlier values. The listener is called
     * even when bean is null.
     */
    private void handleHighEcpmResponse(ICommonRequestListener listener, JSONObject response){
        HighEcpmPositionConfigBean bean = JSON.parseObject(response.toString(), HighEcpmPositionConfigBean.class);
        if(bean != null){
            if(bean.successConfigs != null){
                for(HighEcpmPositionConfigBean.SuccessPositionConfigItem item : bean.successConfigs){
                    item.setCpAdPosId(item.getAdPoolId());
                    item.setVAdPosId(item.getAdPoolId());
                    item.setAdPosName(item.getAdPoolName());
                    applyParentConfig(null, item.getAdPoolId(), item, item.getAdConfig());
                    applyParentConfig(null, item.getAdPoolId(), item, item.getBidConfigs());
                }
            }
            if(bean.errorConfigs != null){
                for(HighEcpmPositionConfigBean.ErrorPositionConfigItem item : bean.errorConfigs) {
                    item.setCpAdPosId(item.getAdPoolId());
                    item.setVAdPosId(item.getAdPoolId());
                    item.setAdPosName(item.getAdPoolName());
                    applyParentConfig(null, item.getAdPoolId(), item, item.getAdConfig());
                    applyParentConfig(null, item.getAdPoolId(), item, item.getBidConfigs());
                }
            }
        }
        listener.onSuccess(bean);
    }

    private void handlePositionResponse(String adProductId, String adPositionId, PositionConfigCallback callback, JSONObject response){
        PositionConfigBean bean = null;
        if(response != null){
            bean = JSON.parseObject(response.toString(), PositionConfigBean.class);
            // The fresh reply is flagged as not local, which separates it from configs served by
            // handleLoadError.
            bean.setLocalCacheConfig(false);
        }
        // The callback is served before the config is saved to the cache under the position id.
        dispatchConfig(adProductId, adPositionId, callback, bean);
        ConfigCache.saveConfig(adPositionId, bean);
    }

    private void dispatchConfig(String adProductId, String adPositionId, PositionConfigCallback callback, PositionConfigBean bean){
        // With no callback, items are not filled in either.
        if(callback == null) return;
        if(bean == null){
            callback.onFail(-1, StringDecoder.decode(""));
            return;
        }
        // An empty config is still delivered as a success when getStgId is non-empty; otherwise it
        // is a failure with code -1, and its items are left untouched.
        if(bean.isEmpty()){
            if(!TextUtils.isEmpty(bean.getStgId())){
                callback.onSuccess(bean);
            } else {
                callback.onFail(-1, StringDecoder.decode(""));
            }
            return;
        }
        // Item fields are filled only for non-empty configs, right before success is reported.
        applyParentConfig(adProductId, adPositionId, bean, bean.getAdConfig());
        applyParentConfig(adProductId, adPositionId, bean, bean.getBidConfigs());
        callback.onSuccess(bean);
    }

    /**
     * Copies the parent's ids, names, limits and muted flag into every item of the list, so each
     * item carries its parent's settings. A null list is skipped.
     */
    private void applyParentConfig(String adProductId, String adPositionId, PositionConfigBean bean, ArrayList<PositionConfigBean.PositionConfigItem> items){
        if(items == null)return;
        for(PositionConfigBean.PositionConfigItem item : items){
            item.setVAdPosId(bean.getVAdPosId());
            item.setVadPosName(bean.getVadPosName());
            item.setAdProductID(adProductId);
            item.setAdPositionID(adPositionId);
            item.setStgId(bean.getStgId());
            item.setStgName(bean.getStgName());
            item.setCrowdId(bean.getCrowdId());
            item.setModuleId(bean.getModuleId());
            item.setModuleName(bean.getModuleName());
            item.setCpAdPosId(bean.getCpAdPosId());
            item.setAdPosName(bean.getAdPosName());
            item.setAdPositionType(bean.getAdPositionType());
            item.setAdPositionTypeName(bean.getAdPositionTypeName());
            // The parent's show limit is stored under the item's max show count, so the two names
            // refer to one value.
            item.setMaxShowCount(bean.getShowLimit());
            item.setEcpmLimit(bean.getEcpmLimit());
            item.setMuted(bean.getMuted());
        }
    }

}
