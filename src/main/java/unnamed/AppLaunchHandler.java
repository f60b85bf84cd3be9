/*
 * Handles an ad click payload given as a JSON string. canHandle claims the payload only when its
 * type field matches a fixed value. It then reads embedded download info and either opens the
 * already installed app (reporting the open), sends the user to an app market, or falls back to
 * handleDownload. handleDownload either asks for confirmation through ConfirmDownloadActivity or
 * starts the download directly through ZhikeDownloadManager.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.AppDownloader;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.view.ConfirmDownloadActivity;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class AppLaunchHandler extends ChainedLauncher {

    @Override
    public boolean canHandle(Context context, String url) {
        try {
            // A url that is not JSON throws here; the outer catch turns that into a false return
            // so the chain can try other handlers.
            JSONObject json = new JSONObject(url);

            String type = json.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))) {
                CommonAdDownloadInfo downloadInfo = JSON.parseObject(json.optString(StringDecoder.decode("")), CommonAdDownloadInfo.class);

                if (null != downloadInfo) {
                    if (AppUtils.isAppInstall(context, downloadInfo.getPackageName())) {

                        //本地有应用，存在则打开
                        AppUtils.launchApp(context, downloadInfo.getPackageName());
                        //上报打开应用
                        ZhikeDownloadManager.getInstance(context).onAppOpened(StringDecoder.decode(""), downloadInfo.getPackageName());
                    } else if (downloadInfo.isJumpMarket()) {
                        //如果本地应用不存在的情况
                        //根据downloadInfo中的jumpMarket来判断，能否跳转到应用市场进行下载

                        try {
                            //尝试直接跳转应用市场，失败则走下载
                            Uri uri = Uri.parse(StringDecoder.decode("") + downloadInfo.getPackageName());
                            Intent intent = new Intent(StringDecoder.decode(""), uri);
                            // NEW_TASK is required because the context may not be an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            handleDownload(context, downloadInfo);
                        }
                    } else {
                        handleDownload(context, downloadInfo);
                    }
                }

                // Returns true once the type matches, even when the download info parsed to null
                // and nothing was launched.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void handleDownload(Context context, CommonAdDownloadInfo downloadInfo) {
        // Confirmation is shown only when the file is not yet downloaded and notification is
        // wanted, and it is skipped while the same url is downloading. Every other case, including
        // an already downloaded file, goes straight to startDownload.
        if (!AppDownloader.isDownloadedFileExists(downloadInfo.getDownloadUrl())
                && downloadInfo.isNeedNotify()) {
            if (!AppDownloader.isDownloading(downloadInfo.getDownloadUrl())) {
                Intent downloadIntent = new Intent();
                downloadIntent.setClass(context, ConfirmDownloadActivity.class);
                downloadIntent.putExtra(StringDecoder.decode(""), downloadInfo);
                downloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils.startActivitySafely(context, downloadIntent);
            }
        } else {
            //根据CommonAdDownloadInfo中的信息进行下载
            ZhikeDownloadManager.getInstance(context).startDownload(
                    downloadInfo.getDownloadUrl(),
                    downloadInfo.getAppName(),
                    downloadInfo.getPackageName(),
                    downloadInfo.isNeedNotify()
            );
        }
    }

}
