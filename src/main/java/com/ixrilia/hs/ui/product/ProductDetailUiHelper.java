/*
 * Holds stateless UI helpers for the product detail screen. They cover a push permission prompt
 * tied to arrival subscriptions and banner items built from images plus an optional video. They
 * also fill a tag row, create the page indicator and toggle the current user in the "have" avatar
 * list. The rest open image previews, configure the description WebView and show the tag dialog.
 * Each method works only on the arguments passed in, so callers own every view, model and adapter.
 */
package com.ixrilia.hs.ui.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixrilia.hs.R;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.dialog.ProductTagDialog;
import com.ixrilia.hs.ui.discovery.follow.DiscoveryFollowModel;
import com.ixrilia.hs.ui.discovery.follow.FollowUserAdapter;
import com.ixrilia.hs.ui.home.template.DrawableIndicator;
import com.ixrilia.hs.ui.preview.PreviewImageActivity;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListModel;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.NotificationUtils;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.ScreenUtils2;
import com.zhpan.bannerview.indicator.IIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情模块--UI 填充辅助类
 */
public class ProductDetailUiHelper {

    public void checkPushPermission(FragmentActivity activity) {
        // Returns without any UI when no prompt is needed; otherwise the confirm dialog is shown.
        if (!NotificationUtils.needsNotificationPrompt(false)) {
            return;
        }
        showPushPermissionDialog(activity);
    }

    /**
     * After an arrival subscription: the subscription only reaches the user with notifications
     * on, so the push permission prompt may follow.
     */
    public void onSubscribed(FragmentActivity activity) {
        checkPushPermission(activity);
    }

    private void showPushPermissionDialog(FragmentActivity activity) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setTitle(activity.getString(R.string.open_push_title));
        dialog.setMessage(activity.getString(R.string.open_push_product_subscribe_message));
        dialog.setLeftButtonText(activity.getString(R.string.next_time_speak));
        dialog.setRightButtonText(activity.getString(R.string.open_now));
        // Confirming opens the app's notification settings and passes this page's name string
        // along; the left button only closes the dialog.
        dialog.setOkListener(
                () -> NotificationUtils.openAppNotificationSettings(activity,
                        activity.getString(R.string.page_product_detail)));
        dialog.show(activity.getSupportFragmentManager(), "");
    }

    /**
     * Builds banner items from the image urls. Only the first item can be a video, and it uses the
     * first image as its cover. Returns null, not an empty list, when images is null or empty. For
     * example, images [a, b] with video v gives [video v with cover a, image b with is_video 0].
     */
    public List<BuyerOrderShowListModel.ShowListBean.VideoListBean> buildVideoBeans(List<String> images, String video) {
        List<BuyerOrderShowListModel.ShowListBean.VideoListBean> videoList = null;
        if (images != null && images.size() > 0) {
            videoList = new ArrayList<>();
            for (int i = 0, count = images.size(); i < count; i++) {
                BuyerOrderShowListModel.ShowListBean.VideoListBean videoList1 = new BuyerOrderShowListModel.ShowListBean.VideoListBean();
                String cover = images.get(i);
                if (i == 0) {
                    // With an empty video the first item's is_video is never set and keeps the
                    // bean's default.
                    if (!TextUtils.isEmpty(video)) {
                        videoList1.setIs_video(1);
                        videoList1.setVideo(video);
                    }
                    videoList1.setCover(cover);
                } else {
                    videoList1.setIs_video(0);
                    videoList1.setCover(cover);
                }
                videoList.add(videoList1);
            }
        }
        return videoList;
    }

    public void fillTagLayout(Context context, LinearLayout layout, List<String> tags) {
        // Clearing first keeps repeated calls from stacking old tags next to new ones.
        layout.removeAllViews();
        if (tags != null && tags.size() > 0) {
            layout.setVisibility(View.VISIBLE);
            ScreenUtils2 screenUtils = new ScreenUtils2();
            int padding = screenUtils.dipToPx(context, 12);
            int padding2 = screenUtils.dipToPx(context, 3);
            for (String tag : tags) {
                TextView textView = new TextView(context);
                textView.setTextColor(context.getResources().getColor(R.color.color_8e8e8e));
                textView.setPadding(padding, padding2, padding, padding2);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                textView.setText(tag);
                layout.addView(textView);
                // The cast works because addView without params gives the child
                // LinearLayout.LayoutParams. Setting the margin now takes effect in the coming
                // layout pass.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
                lp.leftMargin = screenUtils.dipToPx(context, 15);
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * 创建页码指示器
     *
     * @param context 页面上下文
     * @return 页码指示器
     */
    public IIndicator createIndicator(Context context) {
        // Both dot states use 12 dp in width and height, with 3 dp between dots.
        int size = DensityUtil.dipToPx(12);
        return new DrawableIndicator(context)
                .setSpacing(DensityUtil.dipToPx(3))
                .setBitmaps(R.drawable.ic_normal_indicator, R.drawable.ic_pressed_indicator)
                .setSizes(size, size, size, size);
    }

    /**
     * 设置页面豆梭相关状态
     *
     * @param product      页面数据
     * @param adapter      列表加载适配器
     * @param haveCountTv  求购数量刷新标题
     * @param iconLeftIcon 求购前面左侧图标
     */
    public void toggleHave(Context context, int skipMultiple,
                           ProductDetailModel product,
                           FollowUserAdapter adapter,
                           TextView haveCountTv,
                           ImageView iconLeftIcon) {
        ProductDetailHaveModel havePost = product.getHavePost();
        // A skipMultiple of 1 adds the current user; any other value is stored as is_have and
        // treated as a removal.
        if (skipMultiple != 1) {
            havePost.setIs_have(skipMultiple);
            // The count drops by one before the list is searched, whether or not the current user
            // is found in it.
            havePost.setHaveCount(havePost.getHaveCount() - 1);
            for (int i = 0, count = havePost.getHaveList().size(); i < count; i++) {
                DiscoveryFollowModel.DouSuoModel douSuoModel = havePost.getHaveList().get(i);
                long currentUserId = PreferenceHelper.getUserId();
                if (douSuoModel.getUser_id() == currentUserId) {
                    // The loop breaks right after the removal, because the list has shrunk and the
                    // cached count no longer matches it.
                    havePost.getHaveList().remove(i);
                    showFollowUsers(havePost.getHaveList(), adapter);
                    break;
                }
            }
        } else {
            havePost.setIs_have(skipMultiple);
            havePost.setHaveCount(havePost.getHaveCount() + 1);
            DiscoveryFollowModel.DouSuoModel douSuoModel = new DiscoveryFollowModel.DouSuoModel();
            douSuoModel.setUser_img(PreferenceHelper.getAvatar());
            douSuoModel.setUser_id(PreferenceHelper.getUserId());
            // A post with no list yet gets a new one-element list.
            if (havePost.getHaveList() == null) {
                List<DiscoveryFollowModel.DouSuoModel> list = new ArrayList<>(1);
                list.add(douSuoModel);
                havePost.setHaveList(list);
            } else {
                // Inserting at index 0 puts the current user's avatar first in the row.
                havePost.getHaveList().add(0, douSuoModel);
            }
            showFollowUsers(havePost.getHaveList(), adapter);
        }
        haveCountTv.setText(String.valueOf(havePost.getHaveCount()));
        // The icon follows the stored flag: 0 gives the normal icon and any other value the
        // pressed one.
        int resource =
                havePost.getIs_have() == 0 ? R.drawable.ic_dou_suo_normal
                        : R.drawable.ic_dou_suo_pressed;
        iconLeftIcon.setImageResource(resource);
    }

    private void showFollowUsers(List<DiscoveryFollowModel.DouSuoModel> list, FollowUserAdapter adapter) {
        // Caps the avatar row at 8. A list of 10 gives subList(0, 8), a view backed by the model's
        // list; a list of 5 is passed whole.
        int count = list.size() >= 8 ? 8 : list.size();
        if (count >= 8) {
            adapter.setItems(list.subList(0, count));
        } else {
            adapter.setItems(list);
        }
    }

    /**
     * 打开图片预览界面
     *
     * @param activity 启动界面Activity
     * @param list     显示图片路径集合
     * @param position 初始展示图片索引
     */
    public void openImagePreview(Activity activity, ArrayList<String> list, int position) {
        Intent intent = new Intent(activity, PreviewImageActivity.class);
        intent.putStringArrayListExtra("data", list);
        intent.putExtra("current_pager", position);
        activity.startActivity(intent);
        // Must run right after startActivity so the fade replaces the default activity transition.
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    public void configureWebSettings(WebView webView) {
        WebSettings wSet = webView.getSettings();
        // 设置WebView属性, 能够执行Javascript脚本
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);
        wSet.setJavaScriptEnabled(true);
        // 设置可以访问文件
        wSet.setAllowFileAccess(true);

        // Appends to the default agent string rather than replacing it, so the WebView's own
        // identifiers remain.
        wSet.setUserAgentString(wSet.getUserAgentString() + " RoadStore/5.8.2");

        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 排版适应屏幕

        wSet.setSupportZoom(true); // 支持缩放
        wSet.setBuiltInZoomControls(false); // 不显示webview缩放按钮

        wSet.setUseWideViewPort(true);// 是否使用viewport

        wSet.setSupportMultipleWindows(false);
        wSet.setLoadWithOverviewMode(true);

        // 启用数据库
        wSet.setDatabaseEnabled(true);

        // 启用地理定位
        wSet.setGeolocationEnabled(true);
        wSet.setAppCacheEnabled(true);
        // Long.MAX_VALUE sets no app-side cap on the cache size.
        wSet.setAppCacheMaxSize(Long.MAX_VALUE);
        wSet.setPluginState(WebSettings.PluginState.ON_DEMAND);
        wSet.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 开启 DOM storage API 功能
        wSet.setDomStorageEnabled(true);

        // setMixedContentMode exists only from API 21, hence the version check. Compatibility mode
        // lets some http content load inside https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wSet.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * 显示商品标签弹窗
     *
     * @param activity       商品详情页面上下文
     * @param nounBeanList   热词模型集合
     */
    public void showNounDialog(FragmentActivity activity, List<HoffmanInfoVo.NounBean> nounBeanList) {
        // An empty tag is used, as with the push dialog, so the dialog is not looked up later by
        // tag.
        ProductTagDialog productTagDialog = new ProductTagDialog();
        productTagDialog.setNounList(nounBeanList);
        productTagDialog.show(activity.getSupportFragmentManager(), "");
    }
}
