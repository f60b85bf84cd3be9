package com.obraren.sceneadsdk.adcore.ad.reward_download.data;

/** The data of a reward-download task handed to a {@code RewardDownloadCallback}. */
public class RewardDownloadData {
}
