/*
 * Shows the buyer page: BaseFragment inflates the layout id returned here, then initViews fills
 * the header ImageView with one fixed remote image through the shared ImageLoader.
 */
package com.ixrilia.hs.ui.mine.new_mine;

import android.view.View;
import android.widget.ImageView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.util.image.ImageLoader;

public class BuyerFragment extends BaseFragment {

    @Override
    public void initViews(View rootView) {
        ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_header);
        ImageLoader.getInstance().loadImage(activity, imageView, "http://img8.shop.example/upload/180606/6941506cc5d10ed4f80d9dca8253bc19.jpg");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_buyer;
    }
}
