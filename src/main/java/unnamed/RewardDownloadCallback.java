package unnamed;

/**
 * Single-method callback that receives reward-download data once it arrives.
 */
public interface RewardDownloadCallback {
    /**
     * 接口数据回调
     *
     * @param data 返回的数据
     */
    void onDownloadData(com.obraren.sceneadsdk.adcore.ad.reward_download.data.RewardDownloadData data);
}
