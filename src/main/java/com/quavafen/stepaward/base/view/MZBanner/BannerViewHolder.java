package com.quavafen.stepaward.base.view.MZBanner;

import android.content.Context;
import android.view.View;

/**
 * ====================================================
 * 类介绍：ViewHolder接口，用来显示指定的布局和填充布局中的控件View
 * 1.绑定布局，初始化View createView(Context context);
 * 2.对View赋值  void onBind(Context context,int position, T data);
 * ====================================================
 */
public interface BannerViewHolder<T> {
    View createView(Context context);
    void onBind(Context context,int position, T data);
}
