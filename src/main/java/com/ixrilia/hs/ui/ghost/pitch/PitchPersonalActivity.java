/*
 * Shows one seller's profile and products. initView reads the "id" extra into ghostId and asks
 * PitchPersonalPresenter to load it. showPersonalData then fills the list header through
 * bindUserInfo and the product rows through PitchProductAdapter. bindUserInfo sets booth, ghostId
 * and avatarUrl, which the share and private-letter clicks read later, so both work fully only
 * after data has arrived. Any ShareHelper created for sharing is released in onDestroy.
 */
package com.ixrilia.hs.ui.ghost.pitch;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.SharePanelDialog;
import com.ixrilia.hs.im.NimAccountManager;
import com.ixrilia.hs.im.SessionHelper;
import com.ixrilia.hs.share.ShareHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class PitchPersonalActivity extends BaseActivity implements PitchContract.PitchView {
    private ListView listView;
    private TextView nickNameView;
    private TextView descriptionView;
    private TextView boothView;
    private ImageView avatarView;
    private TextView privateLetterView;
    private ImageView shareView;
    private PitchProductAdapter adapter;
    private PitchPersonalPresenter presenter;
    private ShareHelper shareHelper;
    private String booth;
    private int ghostId;
    private String avatarUrl;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pitch_personal;
    }

    @Override
    public void showErrorMessage(int errorCode, int status, String msg) {

    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    /**
     * Inflates the profile header and adds it to the list; initView calls this before setAdapter,
     * the order ListView required for headers on older Android versions.
     */
    public void initHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.header_pitch_personal, null);
        nickNameView = view.findViewById(R.id.tv_nick_name);
        descriptionView = view.findViewById(R.id.tv_description);
        privateLetterView = view.findViewById(R.id.tv_pitch_private_letter);
        boothView = view.findViewById(R.id.tv_booth);
        avatarView = view.findViewById(R.id.iv_avatar);
        privateLetterView.setOnClickListener(this);
        listView.addHeaderView(view);
    }

    /**
     * Besides filling the header, stores booth, ghostId and avatarUrl for showShareDialog and
     * clickView; an empty booth hides the booth label instead of showing the format with an empty
     * value.
     */
    public void bindUserInfo(PitchPersonalModel.UserBean user) {
        nickNameView.setText(user.getNickname());
        descriptionView.setText(user.getSignature());
        booth = user.getG_booth();
        if (!TextUtils.isEmpty(user.getG_booth())) {
            boothView.setText(getString(R.string.personal_booth_format, user.getG_booth()));
            boothView.setVisibility(View.VISIBLE);
        } else {
            boothView.setVisibility(View.GONE);
        }

        ghostId = user.getId();
        avatarUrl = user.getAvatar();
        ImageLoader2.getInstance().loadAvatar(this, avatarView, avatarUrl);
    }

    public void showShareDialog() {
        // Sharing is refused with a toast while booth is empty, which includes the time before the
        // profile has loaded.
        if (TextUtils.isEmpty(booth)) {
            ToastUtil.showToast(R.string.share_booth_msg);
            return;
        }
        // The share link is built from ghostId, and the last text argument repeats the body
        // followed by the same link; the helper is kept in a field so onDestroy can release it.
        shareHelper = new ShareHelper(this, getString(R.string.publish_personal_store_share, booth),
                getString(R.string.publish_personal_store_body_share), avatarUrl,
                "https://shop.example/Portal/GhostMarket/seller.html?gg_ghost_id=" + ghostId,
                getString(R.string.publish_personal_store_body_share)
                        + "https://shop.example/Portal/GhostMarket/seller.html?gg_ghost_id=" + ghostId,
                null);
        SharePanelDialog sharePanel = SharePanelDialog.newInstanceWithName("");
        // Panel option 0 shares to SHARE_MEDIA.SINA, 1 to WEIXIN and 2 to WEIXIN_CIRCLE; any other
        // value does nothing.
        sharePanel.setOnShareOptionListener(type -> {
            if (type == 0) {
                shareHelper.shareTo(SHARE_MEDIA.SINA);
            } else if (type == 1) {
                shareHelper.shareTo(SHARE_MEDIA.WEIXIN);
            } else if (type == 2) {
                shareHelper.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        sharePanel.show(getSupportFragmentManager(), "");
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);

        switch (v.getId()) {
            case R.id.iv_share:
                showShareDialog();
                break;

            case R.id.tv_pitch_private_letter:
                // ghostId is 0 when the intent carried no id and no profile has set one, so the
                // chat is skipped; requireLogin returning false also stops it.
                if (ghostId == 0 || !IntentLauncher.requireLogin(this)) {
                    return;
                }
                // Opens a one-to-one chat with the messaging account mapped from the seller id.
                SessionHelper.startP2PSession(this, NimAccountManager.getInstance().getAccount(ghostId), null);
                break;
        }
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.list_view);
        shareView = findViewById(R.id.iv_share);
        initHeaderView();
        shareView.setOnClickListener(this);
        adapter = new PitchProductAdapter(this, null, R.layout.item_pitch_product);
        listView.setAdapter(adapter);
        // A missing extra gives 0, which is still sent to the presenter.
        ghostId = getIntent().getIntExtra("id", 0);
        presenter = new PitchPersonalPresenter(this);
        presenter.loadPersonal(ghostId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareHelper != null) {
            shareHelper.release();
        }
    }

    @Override
    public void showPersonalData(PitchPersonalModel personalModel) {
        listView.setVisibility(View.VISIBLE);
        // The user is bound before the activity check, so the header is filled even when products
        // are withheld.
        bindUserInfo(personalModel.getUser());
        // An activity with status 0 shows the server message and leaves the product rows unset.
        if (personalModel.getActivity() != null && personalModel.getActivity().getStatus() == 0) {
            ToastUtil.showMessage(personalModel.getMessage());
            return;
        }
        // A null or empty product list keeps whatever rows the adapter already holds.
        if (personalModel.getData() != null && personalModel.getData().size() > 0) {
            adapter.setItems(personalModel.getData());
        }
    }
}
