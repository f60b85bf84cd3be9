package com.quavafen.stepaward.base.view.MZBanner;

/**
 * ====================================================
 * 类介绍：创建ViewHolder
 * ====================================================
 */
public interface BannerHolderCreator<VH extends BannerViewHolder> {
    /**
     * 创建viewholder
     */
    VH createViewHolder();
}
