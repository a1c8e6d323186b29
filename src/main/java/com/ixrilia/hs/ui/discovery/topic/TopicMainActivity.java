/*
 * Shows a topic page. initView reads the topic id, source id, show id, subtitle and from-page from
 * the intent, then builds a ViewPager of TopicPagerAdapter pages with a tab strip. Through
 * TopicPageView, showTopicInfo fills the title, cover and description when topic data arrives and
 * only then reveals the add-topic button, while setCurrentTab switches pages. The share icon opens
 * a panel for Sina, WeChat and WeChat Moments, and the add-topic button opens video recording once
 * permissions are granted, either at once or in onRequestPermissionsResult.
 */
package com.ixrilia.hs.ui.discovery.topic;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.common.ui.CollapsedTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.SharePanelDialog;
import com.ixrilia.hs.share.ShareHelper;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PermissionUtils;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 标签/话题详情页
 */
public class TopicMainActivity extends BaseActivity implements TopicPageView {

    private View appBarChildren;
    private ImageView coverImage;
    private TextView followCountText;
    private View followTopicLayout;
    private ImageView followStatusIcon;

    private CollapsedTextView descriptionText;

    private ImageView addTopicButton;

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    /**
     * Rebuilt on every share and kept so that onDestroy can release the last one.
     */
    private ShareHelper shareHelper;

    private String subTitle; //上一个页面传递过来的标题，用于做发布视频话题的初始话题
    private String coverUrl;//页面封面，用于做分享的图片
    private int sourceId;
    private int topicId;
    private int showId; //传递给分页适配器
    private PermissionUtils permissionHelper;//辅助权限申请的帮助类

    /**
     * Builds a new ShareHelper on each call from the current title, description and cover, so it
     * reflects whatever showTopicInfo last set.
     */
    public void showShareDialog() {
        //未登录跳转登录
        if (!IntentLauncher.requireLogin(this)) {
            return;
        }

        String url = String.format("https://h5.topics.example/tagDetail/%s/%s", topicId, sourceId);
        String description = descriptionText.getText().toString();
        // Keeps only the first 50 characters; for example, a 120-character description is cut to
        // 50, while a 30-character one is kept whole.
        if (!TextUtils.isEmpty(description) && description.length() > 50) {
            description = description.substring(0, 50);
        }
        String shareDescription = TextUtils.isEmpty(description) ? "" : description;
        // The Sina text formats the trimmed description and the link into share_sina_description;
        // coverUrl stays null when showTopicInfo found no cover.
        shareHelper = new ShareHelper(this, getTitleText(), shareDescription, ImageLoader.getInstance().toImage320Url(coverUrl), url, getString(R.string.share_sina_description, description, url), null);
        SharePanelDialog dialog = SharePanelDialog.newInstanceWithName("");
        dialog.setShareListener(new SharePanelDialog.OnShareOptionListener() {
            @Override
            public void onOptionSelected(int position) {
                // Panel position 0 maps to Sina, 1 to WeChat and 2 to WeChat Moments; any other
                // position does nothing.
                if (position == 0) {
                    shareHelper.shareTo(SHARE_MEDIA.SINA);
                } else if (position == 1) {
                    shareHelper.shareTo(SHARE_MEDIA.WEIXIN);
                } else if (position == 2) {
                    shareHelper.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void setCurrentTab(int tab) {
        viewPager.setCurrentItem(tab);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_topic_page;
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        // super.clickView runs first for every view, and then the two ids below are handled here.
        switch (v.getId()) {
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.iv_add_topic:
                // A logged-out user returns here, before the analytics events and the permission
                // check.
                if (!IntentLauncher.requireLogin(this)) {
                    return;
                }
                AnalyticsUtil.trackEvent(getString(R.string.mkt_click_topic));
                AnalyticsUtil.trackEvent(getString(R.string.page_topic_category_dynamic_list_mat), getString(R.string.add_topic));
                //检测相机和麦克风的权限
                permissionHelper = new PermissionUtils();
                // When this returns true the recorder opens now; otherwise the result for request
                // code 1 is handled in onRequestPermissionsResult.
                if (permissionHelper.checkAndRequestPermissionsForActivity(this, 1)) {
                    //如果说话题从上一个活动带过来了，立刻直接设置上去
                    IntentLauncher.openRecordVideo(this, TextUtils.isEmpty(subTitle) ? titleView.getText().toString() : subTitle, 4);
                }
                break;
        }
    }

    /**
     * 权限全部授予时打开录像，否则弹出对话框告知用户缺失的权限名称
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1, the code used by the add-topic check, is handled; Android delivers
        // an empty result array when the request is interrupted, and that case is ignored.
        if (requestCode == 1) {
            LogUtil.debug("topic", "onRequestPermissionsResult grantResults length =" + grantResults.length);
            if (grantResults.length > 0) {
                LogUtil.debug("topic", "grantResults[0]=" + grantResults[0] + " grantResults[1]=" + grantResults[1] + " grantResults[1]=" + grantResults[2]);
                // All three results must be granted; otherwise a dialog lists whichever of audio,
                // camera and storage were denied. permissionHelper is non-null here because
                // clickView creates it before making the request.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    //如果说话题从上一个活动带过来了，立刻直接设置上去
                    IntentLauncher.openRecordVideo(this, TextUtils.isEmpty(subTitle) ? titleView.getText().toString() : subTitle, 4);
                } else {
                    //显示被用户拒绝了的权限
                    permissionHelper.showPermissionDialogForActivity(this, permissionHelper.getDeniedPermissionNames(this, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                }
            }
        }
    }

    @Override
    public void initView() {
        // The subtitle becomes the initial title and the default topic for recording; without it,
        // the title falls back to the topic string.
        subTitle = getIntent().getStringExtra("sub_title");
        topicId = getIntent().getIntExtra("id", 0);
        // When the extras are absent, source_id defaults to 2, while id, show_id and from_page
        // default to 0.
        sourceId = getIntent().getIntExtra("source_id", 2);
        showId = getIntent().getIntExtra("show_id", 0);
        int fromPage = getIntent().getIntExtra("from_page", 0);
        //页面标题
        setTitle(TextUtils.isEmpty(subTitle) ? getString(R.string.topic) : subTitle);

        //分享
        setShareIconResource(R.drawable.ic_share_black);

        appBarChildren = findViewById(R.id.app_bar_children);
        coverImage = (ImageView) findViewById(R.id.iv_cover);
        followCountText = (TextView) findViewById(R.id.tv_follow_count);
        followStatusIcon = (ImageView) findViewById(R.id.iv_follow_status);
        followTopicLayout = findViewById(R.id.follow_topic_layout);
        followTopicLayout.setOnClickListener(this);
        descriptionText = (CollapsedTextView) findViewById(R.id.tv_description);

        addTopicButton = (ImageView) findViewById(R.id.iv_add_topic);
        //等请求数据过后，才显示出来
        addTopicButton.setVisibility(View.GONE);
        addTopicButton.setOnClickListener(this);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The pager adapter receives every intent value once, at creation.
        viewPager.setAdapter(new TopicPagerAdapter(this, getSupportFragmentManager(), subTitle, sourceId, topicId, showId, fromPage));
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Share SDK callbacks depend on this result being forwarded.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shareHelper is null if no share panel was ever opened.
        if (shareHelper != null) {
            shareHelper.release();
        }
    }

    @Override
    public void showTopicInfo(TopicDescriptionModel topicDescriptionModel) {
        // A null model leaves the page as initView built it, with the add-topic button still
        // hidden.
        if (null != topicDescriptionModel) {
            addTopicButton.setVisibility(View.VISIBLE);

            //设置标题
            setTitle(topicDescriptionModel.getTitle());

            //设置封面
            if (!TextUtils.isEmpty(topicDescriptionModel.getImage())) {
                coverImage.setVisibility(View.VISIBLE);
                // coverUrl is set only here, so shares made without a cover pass null to the image
                // URL helper.
                coverUrl = topicDescriptionModel.getImage();
                ImageLoader.getInstance().loadWebpImageWithDrawable(Glide.with(this), coverImage, topicDescriptionModel.getImage(), new ColorDrawable(getResources().getColor(R.color.color_efefef)));
            } else {
                coverImage.setVisibility(View.GONE);
            }

            //设置描述
            if (!TextUtils.isEmpty(topicDescriptionModel.getDescription())) {
                descriptionText.setText(topicDescriptionModel.getDescription());
                descriptionText.setVisibility(View.VISIBLE);
            } else {
                descriptionText.setVisibility(View.GONE);
            }

            // With neither cover nor description the header has nothing to collapse, so its
            // padding is removed and its scroll flags are set to 0, which keeps it fixed instead
            // of scrolling away.
            if (descriptionText.getVisibility() == View.GONE && coverImage.getVisibility() == View.GONE) {
                appBarChildren.setPadding(0, 0, 0, 0);
                AppBarLayout.LayoutParams childrenParams = (AppBarLayout.LayoutParams) appBarChildren.getLayoutParams();
                childrenParams.setScrollFlags(0);
                appBarChildren.setLayoutParams(childrenParams);
            }
        }
    }
}
