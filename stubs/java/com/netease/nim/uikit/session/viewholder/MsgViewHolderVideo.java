// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.session.viewholder;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.module.list.MsgAdapter;

/**
 * A video row: the first frame with a play mark; a tap goes to the screen's item click.
 */
public class MsgViewHolderVideo extends MsgViewHolderThumbBase {

    public MsgViewHolderVideo(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        super.inflateContentView();
        ImageView play = new ImageView(context);
        play.setImageResource(android.R.drawable.ic_media_play);
        contentContainer.addView(play, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected void onItemClick() {
        if (getAdapter() instanceof MsgAdapter) {
            MsgAdapter adapter = (MsgAdapter) getAdapter();
            if (adapter.getContainer() != null) {
                adapter.getContainer().proxy.onItemClick(thumbnail, view, message);
            }
        }
    }
}
