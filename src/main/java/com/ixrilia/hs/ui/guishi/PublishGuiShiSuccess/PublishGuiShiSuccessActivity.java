/*
 * Shown after a product is published, this screen offers sharing to Sina Weibo, WeChat or WeChat
 * Moments, publishing another product, or closing. The product's title, introduction, cover and
 * item id arrive as intent extras read in initView. On each share tap, shareArticle builds one
 * ShareHelper from them.
 */
package com.ixrilia.hs.ui.guishi.PublishGuiShiSuccess;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.share.ShareHelper;
import com.ixrilia.hs.ui.guishi.PublishPitchProductActivity;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class PublishGuiShiSuccessActivity extends BaseActivity {

    private CustomTextView publishAgainView;
    private CustomTextView alreadyPublishView;

    private TextView weiboView;
    private TextView weixinView;
    private TextView friendCircleView;

    private String title;
    private String introduction;
    private String cover;
    private String itemId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_publish_guishi_success;
    }

    @Override
    public void initView() {
        weiboView = (TextView) findViewById(R.id.tv_weibo);
        weixinView = (TextView) findViewById(R.id.tv_weixin);
        friendCircleView = (TextView) findViewById(R.id.tv_friend_circle);

        publishAgainView = (CustomTextView) findViewById(R.id.tv_publish_again);
        alreadyPublishView = (CustomTextView) findViewById(R.id.tv_already_publish);

        weiboView.setOnClickListener(this);
        friendCircleView.setOnClickListener(this);
        weixinView.setOnClickListener(this);
        alreadyPublishView.setOnClickListener(this);
        publishAgainView.setOnClickListener(this);

        // Extras missing from the intent leave these fields null; the share text and link are
        // built from them unchanged.
        title = getIntent().getStringExtra("title");
        introduction = getIntent().getStringExtra("introduction");
        cover = getIntent().getStringExtra("cover");
        itemId = getIntent().getStringExtra("item_id");
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch only reacts to the five views
        // registered above.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_weibo:
                shareArticle(0);
                break;
            case R.id.tv_weixin:
                shareArticle(1);
                break;
            case R.id.tv_friend_circle:
                shareArticle(2);
                break;
            // This screen finishes first, so going back from the new publish screen does not
            // return here.
            case R.id.tv_publish_again:
                finish();
                startActivity(new Intent(this, PublishPitchProductActivity.class));
                break;
            case R.id.tv_already_publish:
                finish();
                break;
        }
    }

    /**
     * 0: 微博, 1: 微信, 2: 朋友圈
     */
    private void shareArticle(int type) {

        // The share link is the item id appended to a fixed article page address.
        String shareUrl = "https://market.example/Portal/GhostMarket/article.html?id=" + itemId;

        // The cover is turned into a full image URL through ImageLoader2, and the Sina description
        // string is formatted with the title and the share link.
        ShareHelper shareHelper = new ShareHelper(this, title, introduction, ImageLoader2.getInstance().imageUrl(cover),
                shareUrl, getString(R.string.share_sina_description, title, shareUrl), null);
        // Any type other than 0, 1 or 2 builds the helper but shares nothing.
        if (type == 0) {
            shareHelper.shareTo(SHARE_MEDIA.SINA);
        } else if (type == 1) {
            shareHelper.shareTo(SHARE_MEDIA.WEIXIN);
        } else if (type == 2) {
            shareHelper.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
    }
}
