/*
 * Lets the user write an evaluation for one item: initView reads the evaluation id from the intent
 * and, when it is present, has AddEvaluationPresenter load the item so showEvaluation can fill the
 * title, cover and productId. Photos picked through PhotoPicker are appended to selectedPaths and
 * uploaded by ProductImageUploader, whose finished or stopped results are handed to
 * ChoiceImageAdapter. submit needs non-empty text and at least one uploaded image URL before it
 * sends everything through the presenter, and on success the screen posts a StatusChangeEvent and
 * closes.
 */
package com.ixrilia.hs.ui.evaluation.add_evaluation;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.lottery.winning_history.StatusChangeEvent;
import com.ixrilia.hs.ui.seller.publish_product.ChoiceImageAdapter;
import com.ixrilia.hs.ui.seller.publish_product.upload.ChoiceUploadPathVo;
import com.ixrilia.hs.ui.seller.publish_product.upload.ProductImageUploader;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.ixrilia.hs.widget.NoScrollGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

/**
 * 添加评价
 */
public class AddEvaluationActivity extends BaseActivity implements
        ProductImageUploader.UploadListener, ChoiceImageAdapter.ChoiceImageListener, AddEvaluationContract.View2{
    private NoScrollGridView photoGallery;
    private ImageView coverView;
    private TextView confirmView, productTitleView;
    private EditText contentEdit;
    /**
     * Passed to photoAdapter at construction and given to uploadHelper on each upload run; new
     * picks are appended here and deletions remove from it.
     */
    private List<ChoiceUploadPathVo> selectedPaths = new ArrayList<>();
    private ChoiceImageAdapter photoAdapter;
    private ProductImageUploader uploadHelper;
    /**
     * Created only when the intent carries a non-empty id; without one the confirm button stays
     * disabled.
     */
    private AddEvaluationPresenter presenter;

    //评论的 ID
    private String evaluationId;

    //商品的 ID
    private String productId;

    //待评价页中 pager 的位置
    private int currentPager;


    @Override
    public void initView() {
        setTitle(R.string.input_evaluation);
        productTitleView = (TextView) findViewById(R.id.tv_product_title);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        coverView = (ImageView) findViewById(R.id.iv_cover);
        photoGallery = (NoScrollGridView) findViewById(R.id.photo_gallery);
        contentEdit = (EditText) findViewById(R.id.et_evaluation_content);
        confirmView.setOnClickListener(this);
        photoAdapter = new ChoiceImageAdapter(this, selectedPaths);
        photoAdapter.setListener(this);
        // Caps selectable photos at 8, matching the initial capacity of the URL list built in
        // submit.
        photoAdapter.setMaxCount(8);
        photoGallery.setAdapter(photoAdapter);
        uploadHelper = new ProductImageUploader();
        uploadHelper.setListener(this);

        evaluationId = getIntent().getStringExtra("id");
        // Defaults to -1 when the extra is absent; it is only used in the StatusChangeEvent posted
        // on success.
        currentPager = getIntent().getIntExtra("current_pager", -1);
        if (!TextUtils.isEmpty(evaluationId)) {
            presenter = new AddEvaluationPresenter(this);
            presenter.loadEvaluation(evaluationId);
        } else {
            confirmView.setEnabled(false);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_evaluation;
    }


    @Override
    public void clickView(View v) {
        super.clickView(v);
        if (v.getId() == R.id.tv_confirm) {
            submit();
        }
    }

    /**
     * Builds the request from photoAdapter.getUploadPaths(), which onUploadFinished and
     * onUploadStopped replace, rather than from selectedPaths; blank text or no returned paths
     * each stops with a toast before the presenter is called.
     */
    public void submit(){
        String content = AppUtils.trimText(contentEdit.getText()
                .toString());
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(R.string.content_empty);
            return;
        }
        List<String> list = new ArrayList<>(8);
        if (photoAdapter != null&&photoAdapter.getUploadPaths()!=null&&photoAdapter.getUploadPaths().size()>0) {
            for (ChoiceUploadPathVo vo : photoAdapter.getUploadPaths()) {
                // Each returned path contributes its upload success URL, so three returned paths
                // give three URLs.
                list.add(vo.getUploadSuccessUrl());
            }
        }
        if (list.size() == 0) {
            ToastUtil.showToast(R.string.please_upload_evaluation_pic_msg);
            return;
        }
        presenter.submitEvaluation(evaluationId, productId, content, list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving selectedPaths unchanged.
        if (resultCode != RESULT_OK)
            return;
        // 666: photo preview
        if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == 666) {
            List<String> list = null;
            if (data != null) {
                list = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            if (list != null) {
                // New picks are appended, not substituted: picking 2 photos and then 3 more leaves
                // 5 entries in selectedPaths.
                for (String path : list) {
                    ChoiceUploadPathVo vo = new ChoiceUploadPathVo();
                    vo.setLocalPath(path);
                    selectedPaths.add(vo);
                }
                showLoadingDialog();
                uploadHelper.setItems(selectedPaths);
                // The uploader gets the whole list and starts at index 0; the loading dialog shown
                // just before stays up until onUploadFinished or onUploadStopped dismisses it.
                uploadHelper.uploadAt(0, false, false);
            }
            // Runs even when no list came back, so the grid redraws for every RESULT_OK result
            // with these request codes.
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteClick(int position) {
        // Removes the entry at the grid position from selectedPaths, then redraws the grid.
        selectedPaths.remove(position);
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onImageClick(int position) {

    }


    @Override
    public void onUploadProgress(double percent, int pos) {

    }

    @Override
    public void onUploadFinished(List<ChoiceUploadPathVo> uploadPaths) {
        // Finished and stopped runs end the same way: the dialog closes and the helper's reported
        // paths become the adapter's set that submit reads.
        dismissLoadingDialog();
        photoAdapter.replaceUploadPaths(uploadPaths);
    }

    @Override
    public void onUploadStopped(List<ChoiceUploadPathVo> uploadPaths) {
        dismissLoadingDialog();
        photoAdapter.replaceUploadPaths(uploadPaths);
    }

    @Override
    public void onResetUpload(int index) {
        // A retry hands over the current selectedPaths again and restarts from the given index.
        uploadHelper.setItems(selectedPaths);
        uploadHelper.uploadAt(index, true, false);
    }


    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }


    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }


    @Override
    public void showErrorMessage(int code, int subCode, String msg) {

    }

    @Override
    public void showEvaluation(AddEvaluationModel model) {
        if (model != null) {
            productTitleView.setText(model.getName());
            productId = model.getObject_id();
            //封面图
            if (model.getImg() != null && model.getImg().size() > 0) {
                // Only the first image is used as the cover; a null or empty list leaves the cover
                // view as it was.
                ImageLoader2.getInstance().loadImage(this, coverView, model.getImg().get(0));
            }

            // Status 2 makes the screen read-only: confirm and the gallery are disabled, and the
            // status message is shown on the button and as a toast.
            if (model.getEvaluation_status() == 2) {
                confirmView.setEnabled(false);
                confirmView.setText(R.string.evaluation_content_msg);
                photoGallery.setEnabled(false);
                ToastUtil.showToast(R.string.evaluation_content_msg);
            }
        }
    }

    @Override
    public void onSubmitSuccess(String str) {
        ToastUtil.showToast(str);
        // Notifies the pending-evaluation page at currentPager with ACTION_EVALUATED before closing.
        EventBus.getDefault().post(new StatusChangeEvent(currentPager, StatusChangeEvent.ACTION_EVALUATED));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the uploader and clears the shared path list when the screen is destroyed.
        if (uploadHelper != null) {
            uploadHelper.release();
        }
        if (selectedPaths != null) {
            selectedPaths.clear();
        }
    }


}
