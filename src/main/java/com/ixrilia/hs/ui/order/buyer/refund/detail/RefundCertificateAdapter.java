/*
 * Fills each cell of the footer's certificate grid with the image at that URL, through
 * ImageLoader2. Tapping a cell opens a full-screen preview of every certificate image, starting at
 * the tapped position.
 */
package com.ixrilia.hs.ui.order.buyer.refund.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/*
 * 功能描述:退款详情 凭证
 */
public class RefundCertificateAdapter extends BaseListAdapter<String> {
    public RefundCertificateAdapter(Context context, List<String> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindView(ViewHelper mHelper, final String data, final int position) {
        ImageView mImageView = (ImageView) mHelper.getViewById(R.id.icon);
        ImageLoader2.getInstance().loadIfAlive(context, mImageView, data);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two conditions must hold: the context must be a FragmentActivity, and the item
                // list must be an ArrayList. Otherwise these casts throw ClassCastException.
                IntentLauncher.openImagePreviewAt((FragmentActivity) context, position, (ArrayList<String>)getItems());
            }
        });
    }
}
