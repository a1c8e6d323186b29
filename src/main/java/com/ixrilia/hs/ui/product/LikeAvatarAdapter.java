/*
 * Shows one liker's avatar per list row through BaseListAdapter's convert callback, and adds a
 * "more" icon on the last row only when the list holds exactly seven likers.
 */
package com.ixrilia.hs.ui.product;

import android.content.Context;
import android.view.View;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.LikeVo;

import java.util.List;

/**
 * 点赞用户头像的Adapter
 */

public class LikeAvatarAdapter extends BaseListAdapter<LikeVo> {


    public LikeAvatarAdapter(Context context, List<LikeVo> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void convert(ViewHelper helper, LikeVo item, int pos) {
        // 更多点赞人数图标
        if (getItems().size() == 7 && pos == getItems().size() - 1) {
            // With seven items only position 6 shows the icon; with six or eight items no row
            // shows it, and every other row hides it so a recycled row does not keep it.
            helper.setVisibility2(R.id.iv_more, View.VISIBLE);
            helper.loadLocalImage(context, R.id.iv_more, R.drawable.ic_zan_more);
        } else {
            helper.setVisibility2(R.id.iv_more, View.GONE);
        }

        helper.loadImage(context, R.id.photo_view, item.getAvatar());

    }
}
