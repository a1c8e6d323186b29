/*
 * Lets the user choose up to two tags for a show post and hands them back to the caller. Tags come
 * from two sources: tags the server recommends for the product id in the intent, and tags the user
 * types in a dialog. Chosen tags live in the custom adapter, and each recommended tag has a
 * checked flag. Toggling a recommended tag adds or removes a custom tag with the same title.
 * Removing a custom tag unchecks the recommended tag with that title, so title is the only link
 * between the two lists. Finishing returns the custom list as the "data" extra.
 */
package com.ixrilia.hs.ui.show_order.seller;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.InputLabelDialog;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.show_order.buyer.publish.PublishBuyerShowModel;
import com.ixrilia.hs.ui.show_order.buyer.publish.ShowTagAdapter;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.widget.label.LabelFlowLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * 添加标签
 */
public class AddLabelActivity extends BaseActivity implements AdapterView.OnItemClickListener, ShowTagAdapter.OnTagRemovedListener {

    /**
     * Shows the recommended tags; it is the only flow layout given an item click listener.
     */
    private LabelFlowLayout recommendTagLayout;
    private LabelFlowLayout customTagLayout;
    /**
     * Holds the server tags; each tag's checked flag marks whether it is among the chosen tags.
     */
    private ShowTagAdapter recommendAdapter;
    /**
     * Holds the chosen tags, whether typed by the user or taken from the recommended list;
     * submitResult returns this list.
     */
    private ShowTagAdapter customAdapter;


    private View addLabelLayout;
    /**
     * Hidden together with recommendTagLayout when the server returns no tags.
     */
    private View recommendTitleLayout;

    /**
     * Routes clicks after the base handling: the add row opens the input dialog and the finish
     * button returns the result.
     */
    @Override
    public void clickView(View v) {
        super.clickView(v);
        int i = v.getId();
        if (i == R.id.add_label_layout) {
            showAddLabelDialog();

        } else if (i == R.id.tv_finish) {
            submitResult();

        }
    }


    /**
     * "id" defaults to 0, and recommended tags are fetched only when it is above 0. "data" holds
     * the tags chosen on an earlier visit and becomes the custom adapter's starting list. The
     * recommended adapter starts with no tags until the request returns.
     */
    @Override
    public void initView() {
        setTitle(R.string.please_add_label);
        int i = getIntent().getIntExtra("id", 0);
        ArrayList<PublishBuyerShowModel.ShowTagsBean> list = getIntent().getParcelableArrayListExtra("data");
        findViewById(R.id.tv_finish).setOnClickListener(this);
        addLabelLayout = findViewById(R.id.add_label_layout);
        addLabelLayout.setOnClickListener(this);
        new ViewBackgroundUtils().setRoundedBackgroundRes(this, addLabelLayout, R.color.color_151515, 4);


        recommendTitleLayout = findViewById(R.id.recommend_title_layout);
        recommendTagLayout = (LabelFlowLayout) findViewById(R.id.recommend_tag_flow_layout);
        customTagLayout = (LabelFlowLayout) findViewById(R.id.tag_custom_flow_layout);

        recommendTagLayout.setOnItemClickListener(this);
        recommendTagLayout.setHorizontalSpacing(0);
        recommendTagLayout.setVerticalSpacing(0);
        customTagLayout.setHorizontalSpacing(0);
        customTagLayout.setVerticalSpacing(0);

        recommendAdapter = new ShowTagAdapter(null, false);
        recommendTagLayout.setAdapter(recommendAdapter);

        customAdapter = new ShowTagAdapter(list, true);
        customAdapter.setOnTagRemovedListener(this);
        customTagLayout.setAdapter(customAdapter);

        if (i > 0) {
            loadRecommendTags(i);
        }


    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_label;
    }

    /**
     * When no tags are chosen, the result intent carries no "data" extra. The cast needs getTags
     * to hold an ArrayList at runtime, or it throws ClassCastException.
     */
    private void submitResult() {

        Intent i = new Intent();
        if (customAdapter.getTags() != null && customAdapter.getTags().size() > 0) {
            i.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) customAdapter.getTags());

        }
        setResult(RESULT_OK, i);
        finish();

    }

    /**
     * 移除标签
     */
    private void removeTag(String data) {
        // A null or empty list means there is nothing to remove, so the adapter isn't refreshed.
        List<PublishBuyerShowModel.ShowTagsBean> tags = customAdapter.getTags();
        if (tags == null || tags.size() == 0)
            return;
        for (PublishBuyerShowModel.ShowTagsBean bean : tags) {
            if (data.equals(bean.getTitle())) {
                // Only the first tag with a matching title is removed. The break right after
                // remove ends the for-each loop before it could throw
                // ConcurrentModificationException.
                tags.remove(bean);
                break;
            }
        }
        customAdapter.notifyDataSetChanged();
    }


    /**
     * 标记选中的标签
     */
    private void markCheckedTags(List<PublishBuyerShowModel.ShowTagsBean> list) {
        // With no chosen tags, no recommended tag is marked.
        if (customAdapter.getTags() == null || customAdapter.getTags().size() <= 0)
            return;
        // For each chosen tag, checks the first recommended tag with the same title. For example,
        // with "red" chosen and server tags ["blue", "red"], only "red" is shown as checked.
        for (PublishBuyerShowModel.ShowTagsBean bean : customAdapter.getTags()) {
            for (PublishBuyerShowModel.ShowTagsBean tag : list) {
                if (tag.getTitle().equals(bean.getTitle())) {
                    tag.setChecked(true);
                    break;
                }
            }
        }
        customAdapter.notifyDataSetChanged();

    }


    //添加自定义标签
    private void showAddLabelDialog() {
        // Two chosen tags is the cap. A third, typed or recommended, is refused with a toast and
        // no dialog opens.
        if (customAdapter.getTags() != null && customAdapter.getTags().size() >= 2) {
            ToastUtil.showToast(getString(R.string.create_more_label_toast));
            return;
        }
        final InputLabelDialog inputLabelDialog = InputLabelDialog.newInstance();
        inputLabelDialog.setConfirmListener(() -> onLabelCreated(inputLabelDialog));
        inputLabelDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * The text is read when the user confirms, not when the dialog opens.
     */
    private void onLabelCreated(InputLabelDialog labelDialog) {
        String labelName = labelDialog.getInputText();
        addTag(labelName);
    }


    /**
     * New tags start checked. addTag itself does not compare titles with the tags already chosen.
     */
    private void addTag(String labelName) {
        PublishBuyerShowModel.ShowTagsBean bean = new PublishBuyerShowModel.ShowTagsBean();
        bean.setChecked(true);
        bean.setTitle(labelName);
        customAdapter.addTag(bean);
    }

    //加载后台推荐标签
    private void loadRecommendTags(int id) {
        // The Action0 passed before the subscriber does nothing here.
        ShopApi
            .getInstance()
            .getShowTags(id, new Action0() {
                @Override
                public void call() {

                }
            }, new HttpSubscriber<List<PublishBuyerShowModel.ShowTagsBean>>() {
                // Chosen tags are marked before setTags, so recommended tags that were already
                // picked show as checked when first drawn.
                @Override
                public void onSuccess(List<PublishBuyerShowModel.ShowTagsBean> tagsBeens) {
                    if (tagsBeens != null && tagsBeens.size() > 0) {
                        recommendTitleLayout.setVisibility(View.VISIBLE);
                        recommendTagLayout.setVisibility(View.VISIBLE);
                        markCheckedTags(tagsBeens);
                        recommendAdapter.setTags(tagsBeens);
                    } else {
                        // A null or empty reply hides the recommended section.
                        recommendTitleLayout.setVisibility(View.GONE);
                        recommendTagLayout.setVisibility(View.GONE);

                    }

                }

                // A failed request is ignored, and the recommended section stays as the layout
                // first shows it.
                @Override
                public void onApiError(int type, int code, String message) {

                }
            });
    }


    /**
     * Tapping a checked recommended tag unchecks it and removes the chosen tag with its title;
     * unchecking has no cap. Tapping an unchecked tag while two are chosen only shows a toast,
     * with no state change. The click is tracked on both return paths.
     */
    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PublishBuyerShowModel.ShowTagsBean bean = recommendAdapter.getTags().get(position);
        if (bean.isChecked()) {
            bean.setChecked(false);
            removeTag(bean.getTitle());
        } else {
            if (customAdapter.getTags() != null && customAdapter.getTags().size() >= 2) {
                ToastUtil.showToast(getString(R.string.create_more_label_toast));
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            bean.setChecked(true);
            addTag(bean.getTitle());
        }
        recommendAdapter.notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


    /**
     * 取消选中标签
     */
    @Override
    public void onTagRemoved(String data) {
        // Called when a tag is removed from the custom list. It unchecks the first recommended tag
        // with that title so both lists agree; it does nothing when no recommended tags have
        // loaded.
        if (recommendAdapter.getTags() == null || recommendAdapter.getTags().size() <= 0)
            return;
        for (PublishBuyerShowModel.ShowTagsBean bean : recommendAdapter.getTags()) {
            if (bean.getTitle().equals(data)) {
                bean.setChecked(false);
                break;
            }
        }
        recommendAdapter.notifyDataSetChanged();
    }
}
