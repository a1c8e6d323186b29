// Stand-in for BannerViewPager 2.x (com.zhpan.bannerview.holder.ViewHolder): gives the layout of one
// banner page and binds an item to it.
package com.zhpan.bannerview.holder;

import android.view.View;

public interface ViewHolder<T> {
    int getLayoutId();

    void onBind(View itemView, T data, int position, int size);
}
