/*
 * Turns a lottery's link, name, color and price from the launching intent into a shareable
 * picture, then offers that picture for WeChat sharing. When a link is present, initView starts a
 * ShareView load under a loading dialog. The ShareView calls back onSuccess, which captures its
 * bitmap, shows it in the preview and opens the share dialog at once. The bitmap and the current
 * ShareHelper are kept in fields so the toolbar share button can reopen the dialog and onDestroy
 * can free both.
 */
package com.ixrilia.hs.ui.lottery.create_share_bitmap;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.WeixinShareDialog;
import com.ixrilia.hs.share.ShareHelper;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.widget.ShareView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class LotteryShareBitmapActivity extends BaseActivity implements ShareView.LoadUrlListener{

    private String shareUrl;
    private String lotteryColor;
    private String lotteryPrice;
    private String lotteryName;
    private ShareView shareView;
    private ImageView pictureView;
    private ShareHelper shareHelper;
    private Bitmap shareBitmap;

    public void setupShareView() {
        showDefaultLoadingDialog();
        shareView = new ShareView(this);
        shareView.setLoadUrlLisenter(this);
        shareView.setInfo(shareUrl, lotteryName, lotteryColor, lotteryPrice);
    }

    /**
     * Any earlier helper is released before a new one is built, so only one helper is live at a
     * time. The helper gets the bitmap alone, with its four other content arguments null. Choice 0
     * shares to a WeChat chat, choice 1 shares to Moments, and any other index does nothing.
     */
    public void showShareDialog(Bitmap bitmap){
        if (shareHelper != null) {
            shareHelper.release();
        }
        shareHelper = new ShareHelper(this, null, null, null, null, bitmap);
        WeixinShareDialog dialog = WeixinShareDialog.newInstance(getString(R.string.hs_lottering));
        dialog.setShareListener(new WeixinShareDialog.ShareListener() {
            @Override
            public void onShareSelected(int which) {
                if (which == 0) {
                    shareHelper.shareTo(SHARE_MEDIA.WEIXIN);
                } else if (which == 1) {
                    shareHelper.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_temsst;
    }

    @Override
    public void initView() {
        pictureView = (ImageView) findViewById(R.id.iv_pic);
        shareUrl = getIntent().getStringExtra("url");
        lotteryColor = getIntent().getStringExtra("color");
        lotteryPrice = getIntent().getStringExtra("price");
        lotteryName = getIntent().getStringExtra("name");
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The preview is the screen width less 80dp, with its height kept at a 375:667 ratio by
        // integer division. For example, a 1080px screen at density 3 gives W = 1080 - 240 = 840
        // and H = 840 * 667 / 375 = 1494.
        int W = dm.widthPixels - DensityUtil.dipToPx(80.0F);
        int H = W * 667 / 375;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pictureView.getLayoutParams();
        layoutParams.width = W;
        layoutParams.height = H;
        // Without a link, no ShareView is built, no loading dialog appears and onSuccess is not
        // called.
        if (!TextUtils.isEmpty(shareUrl)) {
            setupShareView();
        }
        setTitle(R.string.lottery_share_pic);
        setRightBackgroundResource(R.drawable.ic_share_black);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the activity result forwarded so it can finish its share flow and
        // run its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                showShareDialog(shareBitmap);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmap is null if capture never finished, and the isRecycled check avoids recycling
        // it twice.
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
        }
        if (shareHelper != null) {
            shareHelper.release();
            shareHelper = null;
        }
    }

    @Override
    public void onSuccess() {
        dismissLoadingDialog();
        Bitmap shareBitmap = shareView.captureBitmap();
        // The bitmap is kept in the field as well as shown, so later share-button taps and
        // onDestroy use the same instance.
        this.shareBitmap = shareBitmap;
        pictureView.setImageBitmap(shareBitmap);
        showShareDialog(this.shareBitmap);
    }
}
