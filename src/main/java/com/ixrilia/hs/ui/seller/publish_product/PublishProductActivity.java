/*
 * Collects a seller's product listing, uploads its images and publishes it through the presenter.
 * initView binds the views, registers for EventBus and asks the presenter for the category tree,
 * which arrives in showPublishProducts and feeds a three-level picker. Images live in mediaList,
 * where slot 0 is the cover and later slots are extra pictures; the picker screens report back
 * through onActivityResult. On commit, validateAndSubmit checks the form and startUpload passes
 * local paths to ProductImageUploader. The uploader's stop callback is moved onto the UI thread,
 * where updateUploadState builds either single-price or SKU arguments for
 * presenter.publishProduct. Postage, store category and description come back from other screens
 * as events, so EventBus registration in initView and unregistration in onDestroy bracket those
 * handlers.
 */
package com.ixrilia.hs.ui.seller.publish_product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemNotBothDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.netease.nim.uikit.glide.GlideEngine;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.UploadProgressDialog;
import com.ixrilia.hs.ui.charge.ChargeManagerActivity;
import com.ixrilia.hs.ui.seller.create_introduction.CreateIntroductionActivity;
import com.ixrilia.hs.ui.seller.create_introduction.IntroductionEvent;
import com.ixrilia.hs.ui.seller.publish_product.upload.ChoiceUploadPathVo;
import com.ixrilia.hs.ui.seller.publish_product.upload.ProductImageUploader;
import com.ixrilia.hs.ui.show_order.buyer.picture.FullyGridLayoutManager;
import com.ixrilia.hs.ui.show_order.buyer.picture.PictureImageGridAdapter;
import com.ixrilia.hs.ui.store_category.StoreCategoryManagerActivity;
import com.ixrilia.hs.ui.updateversion.DownloadFileEvent;
import com.ixrilia.hs.ui.web.WebActivity;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.ScreenUtils2;
import com.ixrilia.hs.widget.EditProductSkusView;
import com.ixrilia.hs.widget.NoScrollGridView;
import com.ixrilia.hs.widget.SwitchButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传商品 activity
 */

public class PublishProductActivity extends BaseActivity
        implements PublishProductContract.PublishProductView, ProductImageUploader.UploadListener, PictureImageGridAdapter.PictureActionCallback, PictureImageGridAdapter.ItemActionListener, UploadProgressDialog.UploadCancelListener {
    private NoScrollGridView tagsGrid;
    private TextView categoryText;
    /**
     * Created in initView with this activity as its listener, so progress and stop callbacks come
     * back here; released in onDestroy.
     */
    private ProductImageUploader uploadManager;//图片上传管理
    private TextView commitButton;
    private PublishProductPresenterImpl presenter;

    /**
     * Level-1 category nodes whose children hold levels 2 and 3. The picker reads them as its
     * first column and resolves categoryId from the chosen indices.
     */
    private List<PublishProductVo> productCategories = new ArrayList<>();//类型数据
    /**
     * One list of level-2 names per level-1 node, kept index-aligned with productCategories. A
     * node without children gets a single empty string so the picker column is never empty.
     */
    private ArrayList<ArrayList<String>> categoryLevel2Names = new ArrayList<>();
    /**
     * For each level-1 node, one list of level-3 names per level-2 entry, padded with an empty
     * string where a level has no children.
     */
    private ArrayList<ArrayList<ArrayList<String>>> categoryLevel3Names = new ArrayList<>();
    private RelativeLayout tagsLayout;
    private CustomTextView addMoreView;
    private CategoryTagAdapter categoryTagAdapter;//category tag
    private LinearLayout skusContainer, noSkuLayout, editSkusLayout;
    private ImageView editSkusIcon;
    /**
     * Goes up by one for each SKU view added and is never decreased, so removing a view does not
     * free its flag for reuse. ChoiceChargerEvent carries a flag back to find the matching view.
     */
    private int skuCounter;//sku view counter
    private RecyclerView photoGallery;
    /**
     * Slot 0 is the cover. initPhotoList seeds it with an empty LocalMedia placeholder, and slots
     * 1 and up hold the extra images in display and upload order.
     */
    private List<LocalMedia> mediaList = new ArrayList<>(1);
    private PictureImageGridAdapter photoAdapter;
    /**
     * Overall upload percentage across all images, recomputed in each onUploadProgress call.
     */
    private int uploadProgress;
    private UploadProgressDialog uploadDialog;
    private EditText titleEdit, introductionEdit, priceEdit, numberEdit, deliveryEdit;
    private TextView postageText, storeCategoryText;
    private TextView descriptionText;
    private RelativeLayout postageLayout;
    private RelativeLayout storeCategoryLayout;
    private RelativeLayout descriptionLayout;
    private SwitchButton skuSwitch;//控制sku 显示隐藏
    private List<CategoryTagsVo> categoryTags = new ArrayList<>();//分类tag数据源
    private List<EditProductSkusView> skuViews = new ArrayList<>();//sku views 集合
    /**
     * Rebuilt from scratch by every collectSkuParams call; serialized to JSON for the SKU publish
     * request.
     */
    private List<Map<String, String>> skuParams = new ArrayList<>();//sku 参数
    /**
     * categoryId stays 0 until the picker resolves a category, and validateAndSubmit refuses to
     * continue while it is 0. storeCategoryId comes from ChoiceStoreCategoryEvent.
     */
    private int categoryId, storeCategoryId;
    /**
     * Product-level postage template chosen on the charge screen. In single-price mode a value of
     * 0 blocks submission.
     */
    private long chargerId;
    /**
     * introduction is the long description returned by CreateIntroductionActivity, separate from
     * the short text in introductionEdit. chargerPrice accompanies chargerId.
     */
    private String chargerPrice, introduction;
    /**
     * The full, untruncated title, tracked by the title watcher. While the field is unfocused it
     * may show an ellipsized version, so the form reads this field instead of the EditText.
     */
    private String title;

    private boolean categoryLoaded = false;
    /**
     * Set just before the ellipsized title is written into the EditText, so the watcher skips that
     * one change instead of storing the truncated text as the title.
     */
    private boolean skipTitleWatcher = false;

    private void closeActivity() {
        finish();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void openPictureSelector(int selectionMedia, int requestCode) {
        List<LocalMedia> selectList = new ArrayList<>(10);
        if (selectionMedia == 1) {
            // Relies on mediaList holding a cover slot at index 0, which initPhotoList provides.
            LocalMedia media = mediaList.get(0);
            if (!TextUtils.isEmpty(media.getPath())) {
                selectList.add(media);
            }
        } else {
            int size = mediaList.size();
            if (size > 1) {
                selectList.addAll(mediaList.subList(1, size));
            }
        }
        // The chosen images come back in onActivityResult under requestCode.
        PictureSelector.create(PublishProductActivity.this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .isWeChatStyle(false)// 是否开启微信图片选择风格
                .setLanguage(-1)// 国际化语言 默认跟随系统 支持中英文切换
                .maxVideoSelectNum(1)
                .maxSelectNum(selectionMedia)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 横屏或竖屏选择 请参考AndroidManifest属性
                .isOriginalImageControl(false)// 是否显示原图控制按钮，如果设置为true，用户则可以选择是否使用原图压缩图片
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or .SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .isMultipleSkipCrop(false)// 原图剪裁，针对所有选择的图片，每张图片是否进行剪裁 true or flase
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(true)// 是否裁剪 true or false
                .isPreviewImage(true)// 是否预览剪裁图片
                .compress(false)// 是否压缩 true or false
                .compressQuality(100)//图片压缩率0-100
                .synOrAsy(true)//同步 or 异步 true or false.
                .withAspectRatio(1, 1)// 裁剪宽高比，设置如果大于图片本身宽高则无效 int
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .cutOutQuality(100)// 裁剪输出质量 默认100 int
                .minimumCompressSize(100)
                .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isEnableCrop(true)
                .forResult(requestCode);//结果回调 requestCode
    }

    /**
     * A new dialog is made on each upload. Cancelling it calls onCancel, which pauses the
     * uploader.
     */
    private void showUploadDialog() {
        uploadDialog = UploadProgressDialog.newInstance(true);
        uploadDialog.setCancelListener(this);
        uploadDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * First strips every entry after index 0, leaving only the cover slot, then adds the returned
     * selection. Example for 188: [C, a, b] plus selection [a, b, d] removes index 1 twice to get
     * [C], then grows to [C, a, b, d].
     */
    private void refreshMediaList(int requestCode, List<LocalMedia> selectList) {
        int listSize = mediaList.size();
        for (int i = 1; i < listSize; i++) {
            // Removing at index 1 repeatedly works because each removal shifts the next extra
            // image down into slot 1.
            mediaList.remove(1);
            photoAdapter.notifyItemRemoved(1);
        }
        // The 199 preview list included a real cover, so the cover is dropped and the returned
        // list rebuilds everything, its first item becoming the new cover. An empty placeholder is
        // kept because the preview list left it out.
        if (requestCode == 199) {
            LocalMedia firstMedia = mediaList.get(0);
            if (firstMedia != null && !TextUtils.isEmpty(firstMedia.getPath())) {
                mediaList.remove(0);
                mediaList.addAll(selectList);
            } else {
                mediaList.addAll(selectList);
            }
        } else {
            mediaList.addAll(selectList);
        }
        photoAdapter.setData(mediaList);
    }

    /**
     * Maps each mediaList entry, slot 0 included, to an upload item in the same order, so the
     * uploaded URLs later line up with the cover and image positions. Nothing happens on an empty
     * list.
     */
    private void startUpload() {
        if (mediaList.size() > 0) {
            List<ChoiceUploadPathVo> uploadReformPaths = new ArrayList<>(9);
            for (LocalMedia localMedia : mediaList) {
                ChoiceUploadPathVo choiceUploadPathVo = new ChoiceUploadPathVo();
                // Prefers the cropped file and falls back to the original path when no crop was
                // made.
                String cutPath = TextUtils.isEmpty(localMedia.getCutPath()) ? localMedia.getPath() : localMedia.getCutPath();
                choiceUploadPathVo.setLocalPath(cutPath);
                uploadReformPaths.add(choiceUploadPathVo);
            }
            // The progress dialog is shown before uploading begins, so progress events posted by
            // onUploadProgress have a dialog on screen.
            showUploadDialog();
            uploadManager.setItems(uploadReformPaths);
            uploadManager.uploadFile(0, false, false, 0);
        }
    }

    /**
     * Each SKU view gets the next flag and its own remove button. Views are added to both the
     * layout container and skuViews, and both must be updated together because collectSkuParams
     * only reads skuViews.
     */
    private void addSkuView() {
        skuCounter++;
        EditProductSkusView skusView = new EditProductSkusView(this);
        skusView.setFlag(skuCounter);
        TextView openNovelText = skusView.findViewById(R.id.remove_view);
        openNovelText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                LogUtil.log("editProductSkusViews:1" + skuViews.size());
                // Checked before removal. If this was the last SKU view, the switch is turned off
                // so the form drops back to single-price mode rather than showing an empty SKU
                // section.
                if (skuViews.size() == 1) {
                    LogUtil.log("editProductSkusViews:" + skuViews.size());
                    skuSwitch.setChecked(false);
                }
                skusContainer.removeView(skusView);
                skuViews.remove(skusView);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        skusContainer.addView(skusView);
        skuViews.add(skusView);
    }

    /**
     * Called after a successful publish, just before finish.
     */
    private void clearFormData() {
        productCategories.clear();
        categoryLevel2Names.clear();
        categoryLevel3Names.clear();
        categoryTags.clear();
        skuViews.clear();
        skuParams.clear();

    }

    private void hideUploadDialog() {
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
    }

    /**
     * Must run before anything in initView touches these fields.
     */
    private void bindFormViews() {
        categoryText = (TextView) findViewById(R.id.tv_choice_category);
        tagsGrid = (NoScrollGridView) findViewById(R.id.grid_tags);
        tagsLayout = (RelativeLayout) findViewById(R.id.choice_tags);
        addMoreView = (CustomTextView) findViewById(R.id.add_more);
        skusContainer = (LinearLayout) findViewById(R.id.layout_skus_views);
        noSkuLayout = (LinearLayout) findViewById(R.id.layout_has_no_sku);
        editSkusLayout = (LinearLayout) findViewById(R.id.layout_edit_skus);
        editSkusIcon = (ImageView) findViewById(R.id.iv_edit_skus);
        photoGallery = (RecyclerView) findViewById(R.id.photo_gallery);
        commitButton = (TextView) findViewById(R.id.sure_commit);
        titleEdit = (EditText) findViewById(R.id.et_title);
        introductionEdit = (EditText) findViewById(R.id.et_introduction);
        priceEdit = (EditText) findViewById(R.id.et_price);
        postageText = (TextView) findViewById(R.id.et_postage);
        numberEdit = (EditText) findViewById(R.id.et_number);
        skuSwitch = (SwitchButton) findViewById(R.id.switchButton);
        postageLayout = (RelativeLayout) findViewById(R.id.layout_choice_postage);
        storeCategoryLayout = (RelativeLayout) findViewById(R.id.layout_choice_store_category);
        storeCategoryText = (TextView) findViewById(R.id.tv_store_choice_category);
        deliveryEdit = (EditText) findViewById(R.id.et_delivery);
        descriptionText = (TextView) findViewById(R.id.tv_edit_desc);
        descriptionLayout = (RelativeLayout) findViewById(R.id.rl_description);
    }

    /**
     * Appends, for each level-1 node, one level-2 name list and one list of level-3 lists, keeping
     * all three structures index-aligned for the picker. Example: a node with child "Tops" that
     * has no children adds ["Tops"] and [[""]]; a childless node adds [""] and [[""]].
     */
    private void buildCategoryPickerData(List<PublishProductVo> categoryList) {
        for (PublishProductVo level1 : categoryList) {
            ArrayList<String> level2Names = new ArrayList<>();
            ArrayList<ArrayList<String>> level3Names = new ArrayList<ArrayList<String>>();
            if (level1.getChildren() != null && level1.getChildren().size() > 0) {
                for (PublishProductVo level2 : level1.getChildren()) {
                    level2Names.add(level2.getName());
                    ArrayList<String> tempCategoryLevel3s = new ArrayList<>();
                    if (level2 != null && level2.getChildren() != null && level2.getChildren().size() > 0) {
                        for (PublishProductVo level3 : level2.getChildren()) {
                            tempCategoryLevel3s.add(level3.getName());
                        }
                    } else {
                        tempCategoryLevel3s.add("");
                    }
                    level3Names.add(tempCategoryLevel3s);
                }
                categoryLevel2Names.add(level2Names);
                categoryLevel3Names.add(level3Names);
            } else {
                ArrayList<String> level3Names1 = new ArrayList<String>();
                level3Names1.add("");
                level2Names.add("");
                level3Names.add(level3Names1);
                categoryLevel2Names.add(level2Names);
                categoryLevel3Names.add(level3Names);
            }
        }
    }

    //获取选中标签的名字
    private List<String> getSelectedTagNames() {
        List<String> tagName = new ArrayList<>();
        // The adapter's items are the categoryTags list. Names come back in adapter order, and the
        // list is empty when nothing is selected.
        List<CategoryTagsVo> dates = categoryTagAdapter.getItems();
        for (CategoryTagsVo tag : dates) {
            if (tag.isSelected()) {
                tagName.add(tag.getName());
            }
        }
        return tagName;
    }

    /**
     * Checks run in a fixed order and only the first failure is shown as a toast. Upload starts
     * only when every check passes.
     */
    private void validateAndSubmit() {
        // Uses the tracked full title, so an ellipsized display in the EditText does not affect
        // the check.
        String title = this.title;
        String introduction = introductionEdit.getText().toString().trim();
        String price = priceEdit.getText().toString().trim();
        String number = numberEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showText(getString(R.string.title_cannot_empty));
        } else if (TextUtils.isEmpty(introduction)) {
            ToastUtil.showText(getString(R.string.introduction_cannot_empty));
        } else if (TextUtils.isEmpty(this.introduction)) {
            ToastUtil.showText(getString(R.string.description_cannot_empty));
        } else if (mediaList.size() > 0 && TextUtils.isEmpty(mediaList.get(0).getCutPath())) {
            ToastUtil.showText(getString(R.string.cover_cannot_empty));
        } else if (categoryId == 0) {
            ToastUtil.showText(getString(R.string.please_choice_category));
        } else if (!skuSwitch.isChecked()) {
            if (TextUtils.isEmpty(price) || Integer.valueOf(price) < 1 || Integer.valueOf(price) > 100000) {
                ToastUtil.showText(getString(R.string.please_input_price));
            } else if (TextUtils.isEmpty(number) || Integer.valueOf(number) < 1 || Integer.valueOf(number) > 9999) {
                ToastUtil.showText(getString(R.string.please_input_number));
            } else if (chargerId == 0) {
                ToastUtil.showText(getString(R.string.please_choice_charger));
            } else {
                startUpload();
            }
        } else if (skuSwitch.isChecked()) {
            // collectSkuParams returns true when a SKU view fails validation, so upload starts
            // only on false. SKU mode does not check the product-level postage.
            if (!collectSkuParams()) {
                startUpload();
            }
        }
    }

    private void initPhotoList() {
        // Empty placeholder for the cover slot; the adapter draws it as an add tile until a cover
        // is chosen.
        mediaList.add(new LocalMedia());
        int imageSpace = ScreenUtils.dip2px(this, 8);
        photoAdapter = new PictureImageGridAdapter(this, Glide.with(this), this);
        // 16 matches one cover plus the 15 extra images onAddClick allows.
        photoAdapter.setMaxSelectNum(16);
        photoAdapter.setShowCover(true);

        photoAdapter.setPlaceholderResId(R.drawable.ic_buyer_show_add_pic);
        photoAdapter.setOnItemClickListener(this);
        photoAdapter.setData(mediaList);
        photoAdapter.setPlaceholderResId(R.drawable.add);
        // Four columns with 8dp spacing.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        photoGallery.setLayoutManager(manager);
        photoGallery.addItemDecoration(new GridSpacingItemNotBothDecoration(4, imageSpace, true, false));
        photoGallery.setAdapter(photoAdapter);
    }

    //收集sku参数
    private boolean collectSkuParams() {
        // Stops at the first view whose validateInput returns true and returns true, leaving
        // skuParams partly filled. Otherwise it adds one map per view and returns false. An empty
        // skuViews returns false with an empty list.
        skuParams.clear();
        for (EditProductSkusView skusView : skuViews) {
            if (skusView.validateInput()) {
                return true;
            }
            Map<String, String> params = new HashMap<>();
            // Input index 2 is not read; postage and template id come from the view's chosen
            // charger instead of a text field.
            params.put("type_desc", skusView.getInputText(0));
            params.put("price", skusView.getInputText(1));
            params.put("postage", skusView.getChargerPrice());
            params.put("freight_id", String.valueOf(skusView.getChargerId()));
            params.put("numbers", skusView.getInputText(3));
            params.put("expected_delivery_cycle", skusView.getInputText(4));
            skuParams.add(params);
        }
        return false;
    }

    /**
     * Any item whose upload state is 1 counts as a failure: a toast is shown, both dialogs close
     * and nothing is published. Otherwise the URLs are gathered in item order, so the cover URL
     * comes first.
     */
    private void updateUploadState(List<ChoiceUploadPathVo> pathVos) {
        boolean uploadSuccess = true;
        for (ChoiceUploadPathVo tempPathVo : pathVos) {
            if (tempPathVo.getUploadState() == 1) {
                uploadSuccess = false;
                ToastUtil.showTextRes(R.string.upload_failed);
                dismissDialog();
                break;
            }
        }
        if (uploadSuccess) {
            List<String> uploadedPaths = new ArrayList<>(9);
            for (ChoiceUploadPathVo tempPathVo : pathVos) {
                uploadedPaths.add(tempPathVo.getUploadSuccessUrl());
            }
            String introduction = introductionEdit.getText().toString().trim();
            if (!skuSwitch.isChecked()) {
                String price = priceEdit.getText().toString().trim();
                String number = numberEdit.getText().toString().trim();
                String postage = postageText.getText().toString().trim();
                String delivery = deliveryEdit.getText().toString().trim();
                // An empty delivery field is sent as null.
                if (TextUtils.isEmpty(delivery)) {
                    delivery = null;
                }
                presenter.publishProduct(title, uploadedPaths, categoryId, getSelectedTagNames(), number, price, chargerPrice, null, this.introduction, introduction, storeCategoryId, chargerId, delivery);

            } else if (skuSwitch.isChecked()) {
                // Re-collects from the current SKU views, because the fields may have been edited
                // while images were uploading.
                if (!collectSkuParams()) {
                    String paramsData = new Gson().toJson(skuParams);
                    // In SKU mode, the per-product quantity, price, postage price and delivery are
                    // null and the SKUs go as one JSON array of maps.
                    presenter.publishProduct(title, uploadedPaths, categoryId, getSelectedTagNames(), null, null, null, paramsData, this.introduction, introduction, storeCategoryId, chargerId, null);

                }
            }
        }
    }

    /**
     * Turning the switch on with no SKU views adds one so the section never appears empty. Turning
     * it off only hides the section and keeps the views, so switching back shows the earlier
     * entries.
     */
    private void onSkuSwitchChanged(SwitchButton view, boolean isChecked) {
        LogUtil.log("isChecked:" + isChecked);
        if (isChecked) {
            editSkusLayout.setVisibility(View.VISIBLE);
            noSkuLayout.setVisibility(View.GONE);
            if (skuViews.size() == 0) {
                addSkuView();
            }
        } else {
            editSkusLayout.setVisibility(View.GONE);
            noSkuLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 标题焦点改变事件
     */
    private void onTitleFocusChange(View view, boolean focused) {
        // A focused field shows the full title for editing. Losing focus shows an ellipsized form
        // when it is longer than 20 characters.
        if (focused) {
            LogUtil.log("text:" + title);
            titleEdit.setText(title);
        } else {
            LogUtil.log("text:1" + title);
            if (!TextUtils.isEmpty(title) && title.length() > 20) {
                skipTitleWatcher = true;
                titleEdit.setText(ellipsizeTitle(title));
            } else {
                titleEdit.setText(title);
            }
        }
    }

    /**
     * The three picker columns come from productCategories and the two name lists. On selection
     * the deepest non-empty level decides both the label and categoryId. For example, "Clothing |
     * Tops" with an empty third column sets the id of Tops.
     */
    public void showCategoryPicker() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = productCategories.get(options1).getPickerViewText();
                String tx2 = categoryLevel2Names.get(options1).get(options2);
                String tx3 = categoryLevel3Names.get(options1).get(options2).get(options3);

                String result = null;

                if (!TextUtils.isEmpty(tx)) {
                    result = tx;
                    categoryId = productCategories.get(options1).getId();
                }

                if (!TextUtils.isEmpty(tx2)) {
                    result = tx + " | " + tx2;
                    categoryId = productCategories.get(options1).getChildren().get(options2).getId();
                }

                if (!TextUtils.isEmpty(tx3)) {
                    result = tx + " | " + tx2 + " | " + tx3;
                    categoryId = productCategories.get(options1).getChildren().get(options2).getChildren().get(options3).getId();
                }

                if (!TextUtils.isEmpty(result)) {
                    categoryText.setTextColor(getResources().getColor(R.color.color_202123));
                    categoryText.setText(result);
                }
                // Tags for the resolved category are requested on every selection and arrive in
                // showCategoryTags.
                presenter.loadCategoryTags(categoryId);
            }
        })
                .setDividerColor(-16777216)
                .setTextColorCenter(-16777216)
                .setContentTextSize(20)
                .build();

        // If the three lists do not line up, the exception is only printed and no picker appears.
        try {
            pvOptions.setPicker(productCategories, categoryLevel2Names, categoryLevel3Names);//三级选择器
            pvOptions.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void onUploadStopped(List<ChoiceUploadPathVo> pathVos) {
        postUploadResult(pathVos);

    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
        hideUploadDialog();
    }

    /**
     * Hides the keyboard, builds the picker name lists from the loaded categories, then opens the
     * picker.
     */
    public void doAreaAction(View view) {
        ScreenUtils2 screenUtils2 = new ScreenUtils2();
        screenUtils2.hideKeyboardForView(view, this);
        buildCategoryPickerData(productCategories);
        showCategoryPicker();
    }

    @Override
    public void onPublished() {
        ToastUtil.showText(getString(R.string.create_product_success));
        clearFormData();
        finish();
    }

    @Override
    public void initView() {
        setTitle(R.string.publish_product);
        setRightText(R.string.publish_notice);
        bindFormViews();
        EventBus.getDefault().register(this);
        uploadManager = new ProductImageUploader();
        categoryTagAdapter = new CategoryTagAdapter(this, categoryTags, R.layout.item_category_tag);
        tagsGrid.setAdapter(categoryTagAdapter);
        initPhotoList();
        presenter = new PublishProductPresenterImpl(this);
        presenter.loadPublishProducts(1, 2, 1);
        skuSwitch.setChecked(false);
        uploadManager.setListener(this);
        categoryText.setOnClickListener(this);
        addMoreView.setOnClickListener(this);
        editSkusIcon.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        descriptionLayout.setOnClickListener(this);
        postageLayout.setOnClickListener(this);
        storeCategoryLayout.setOnClickListener(this);
        // Number, price and postage fields share the same leading-zero trimming.
        numberEdit.addTextChangedListener(new LeadingZeroWatcher());
        priceEdit.addTextChangedListener(new LeadingZeroWatcher());
        postageText.addTextChangedListener(new LeadingZeroWatcher());
        skuSwitch.setOnCheckedChangeListener((view, isChecked) -> onSkuSwitchChanged(view, isChecked));
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the trimmed text as the title unless the change came from writing the
                // ellipsized title. In that case the flag is cleared and title keeps the full
                // text.
                if (!skipTitleWatcher) {
                    title = titleEdit.getText().toString().trim();
                } else {
                    skipTitleWatcher = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        titleEdit.setOnFocusChangeListener((view, focused) -> onTitleFocusChange(view, focused));
    }

    public void postUploadResult(final List<ChoiceUploadPathVo> pathVos) {
        // The uploader callback may arrive on another thread; view updates and the publish call
        // run on the UI thread.
        runOnUiThread(() -> updateUploadState(pathVos));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 188: 添加图片，199: 预览编辑，288: 选择封面
            switch (requestCode) {
                case 188:
                    refreshMediaList(188, PictureSelector.obtainMultipleResult(data));
                    break;
                case 199:
                    refreshMediaList(199, PictureSelector.obtainMultipleResult(data));
                    break;
                case 288:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    mediaList.set(0, selectList.get(0));
                    break;
            }
            photoAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onUploadProgress(double progress, int index) {
        int uploadSize = mediaList.size();
        if (uploadSize > 1) {
            if (index == (uploadSize - 1) && progress == 100.F) {
                uploadProgress = 100;
            } else {
                double baseRate = 1.0F / uploadSize;
                uploadProgress = (int) (progress * baseRate + baseRate * 100 * index);
            }
        } else {
            uploadProgress = (int) progress;
        }

        // Below 100 the tip shows which image is uploading, as index+1 of the total; at 100 it
        // switches to the publishing message. The event goes through EventBus.
        String progressTip = getString(uploadProgress >= 100 ? R.string.publish_show_doing :
                R.string.upload_image_content_format, (index + 1), uploadSize);
        EventBus.getDefault().post(new DownloadFileEvent(uploadProgress, progressTip));
    }

    @Override
    public void onAddClick() {
        // Up to 15 extra images, returned under request 188.
        openPictureSelector(15, 188);
    }

    @Override
    public void onUploadFinished(List<ChoiceUploadPathVo> pathVos) {
    }

    @Override
    public void showErrorMessage(int errorType, int typeCode, String message) {

    }

    /**
     * Counts each character in U+4E00–U+9FA5 as 1 and every other character as 0.5. Once the total
     * passes 15, it returns the prefix so far plus "…". Example: 40 Latin letters reach 15.5 at
     * the 31st and return those 31 plus "…". A 25-letter Latin title totals 12.5 and comes back
     * unchanged.
     */
    public String ellipsizeTitle(String title) {
        StringBuilder builder = new StringBuilder();
        double sum = 0;
        for (int i = 0; i < title.length(); i++) {
            String str = title.substring(i, i + 1);

            builder.append(str);
            Paint p = new Paint();
            Rect bounds = new Rect();
            p.getTextBounds(builder.toString(), 0, builder.toString().length(), bounds);

            if (str.matches("[\u4E00-\u9FA5]")) {
                sum = sum + 1;
            } else {
                sum = sum + 0.5;
            }

            if (sum > 15) {
                builder.append("…");
                return builder.toString();
            }
        }
        return title;
    }

    @Override
    public void onCancel() {
        if (uploadManager != null) {
            uploadManager.pauseUpload();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
            case R.id.iv_back:
                // Leaving asks for confirmation first, since the form contents would be lost.
                showMessageDialog(R.string.sure_exit_edit, () -> closeActivity());
                break;
            case R.id.add_more:
                addSkuView();
                break;
            case R.id.sure_commit:
                validateAndSubmit();
                break;
            case R.id.tv_choice_category:
                doAreaAction(categoryText);
                break;
            case R.id.layout_choice_postage:
                Intent intent = new Intent(this, ChargeManagerActivity.class);
                intent.putExtra("isEdit", true);
                // isSkus false makes the returned ChoiceChargerEvent update the product-level
                // postage rather than a SKU view.
                intent.putExtra("isSkus", false);
                intent.putExtra("flag", skuCounter);
                startActivity(intent);
                break;
            case R.id.layout_choice_store_category:
                Intent storeCategoryIntent = new Intent(this, StoreCategoryManagerActivity.class);
                storeCategoryIntent.putExtra("isChoice", true);
                startActivity(storeCategoryIntent);
                break;
            case R.id.rl_description:
                Intent introductionIntent = new Intent(this, CreateIntroductionActivity.class);
                // Passes the current description so the editor opens with it; the edited text
                // comes back as IntroductionEvent.
                introductionIntent.putExtra("data", introduction);
                startActivity(introductionIntent);
                break;
            case R.id.tv_right:
                Intent noticeIntent = new Intent(this, WebActivity.class);
                String url = "http://img.store.example/static/publish_about.html";
                noticeIntent.putExtra("url", url);
                noticeIntent.putExtra("show_button", false);
                noticeIntent.putExtra("show_share", false);
                startActivityAndMaybeFinish(noticeIntent, false);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onItemClick(int position, View v) {
        if (mediaList.size() > 0) {
            LocalMedia media = mediaList.get(position);
            int mediaType = PictureMimeType.getMimeType(media.getMimeType());
            switch (mediaType) {
                case PictureConfig.TYPE_VIDEO:
                    // 预览视频
                    PictureSelector.create(this).externalPictureVideo(media.getPath());
                    break;
                default:
                    List<LocalMedia> selectList = new ArrayList<>(10);
                    if (mediaList != null && mediaList.size() > 0) {
                        LocalMedia firstMedia = mediaList.get(0);
                        // The preview list leaves out the empty cover placeholder, so the tapped
                        // position is shifted down by one to match it.
                        if (firstMedia != null && TextUtils.isEmpty(firstMedia.getPath())) {
                            position -= 1;
                        }
                        for (LocalMedia m : mediaList) {
                            if (m != null && !TextUtils.isEmpty(m.getPath())) {
                                selectList.add(m);
                            }
                        }
                    }
                    PictureSelector.create(this)
                            .themeStyle(R.style.picture_default_style) // xml设置主题
                            .isPreviewImage(true)
                            .isEnableCrop(true)
                            .scaleEnabled(true)
                            .enableCrop(true)
                            .hideBottomControls(true)
                            .rotateEnabled(false)// 裁剪是否可旋转图片 true or false
                            .isMultipleSkipCrop(false)
                            .withAspectRatio(1, 1)
                            .showCropFrame(true)
                            .showCropGrid(true)
                            .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                            .isEditorImage(true)
                            // 设置当前预览图片下标与图片数据
                            .selectionMedia(selectList).forResult(199);
                    break;
            }
        }
    }

    @Override
    public void showPublishProducts(List<PublishProductVo> data) {
        LogUtil.log("data1" + data.size());
        productCategories.addAll(data);
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onEmptyClick(){
        // Tapping the empty cover slot picks a single image under request 288.
        openPictureSelector(1, 288);
    }

    @Override
    public void onItemRemove(int position) {

    }

    @Override
    public void showCategoryTags(List<CategoryTagsVo> data) {
        if (data != null && data.size() > 0) {
            tagsLayout.setVisibility(View.VISIBLE);
            categoryTags.clear();
            categoryTags.addAll(data);
            categoryTagAdapter.notifyDataSetChanged();
        } else {
            tagsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the uploader and unregisters, so no events reach a destroyed activity.
        super.onDestroy();
        if (uploadManager != null) {
            uploadManager.release();
        }
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ChoiceStoreCategoryEvent event) {
        // Shows the chosen store category and records its id for the publish call.
        storeCategoryText.setTextColor(getResources().getColor(R.color.color_202123));
        storeCategoryText.setText(event.getCategoryName());
        storeCategoryId = event.getId();
    }

    public void onEventMainThread(ChoiceChargerEvent event) {
        // For SKU events, only the first view whose flag matches gets the postage name, id and
        // price. Otherwise the product-level postage fields are set.
        if (event.isSkus()) {
            for (EditProductSkusView skusView : skuViews) {
                if (event.getFlag() == skusView.getFlag()) {
                    skusView.setPostageText(event.getChargerName());
                    skusView.setChargerId(event.getChargerId());
                    skusView.setChargerPrice(event.getChargerPrice());
                    break;
                }
            }
        } else {
            chargerId = event.getChargerId();
            chargerPrice = event.getChargerPrice();
            postageText.setTextColor(getResources().getColor(R.color.color_202123));
            postageText.setText(event.getChargerName());
        }
    }

    public void onEventMainThread(IntroductionEvent event) {
        // Stores the description text. The label shows a fixed tip instead of the content.
        introduction = event.getIntroduction();
        descriptionText.setTextColor(getResources().getColor(R.color.color_202123));
        descriptionText.setText(getString(R.string.tips_edit_product_desc));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_publish_product;
    }

    /**
     * Shared by the number, price and postage fields to trim leading zeros as the user types.
     */
    class LeadingZeroWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Strips one leading zero from text longer than one character unless a decimal point
         * follows it. replace fires this watcher again, so "007" becomes "07" and then "7". A lone
         * "0" and "0.5" are kept.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            if (s.toString().length() > 1 && text.startsWith("0") && text.charAt(1) != '.') {
                s.replace(0, 1, "");
            }
        }
    }


}
