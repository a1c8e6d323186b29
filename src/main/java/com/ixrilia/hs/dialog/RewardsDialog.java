/*
 * Shows a dialog for entering a whole-number reward for a named user and passes the accepted
 * amount to an OnRewardListener. newInstance packs the nickname and avatar into the fragment
 * arguments, and onViewCreated reads them back to fill the name label and load the avatar. Only
 * the reward image is wired to onClick, which calls submitReward. submitReward validates the typed
 * amount, then either shows a toast and stops or notifies the listener and dismisses.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialog;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.util.image.ImageLoader;

public class RewardsDialog extends BaseDialog implements View.OnClickListener {
    private EditText priceEdit;
    private TextView userNameText;
    private ImageView rewardButton;
    private ImageView avatarView;

    private OnRewardListener listener;

    /**
     * The values go into arguments rather than fields because the framework keeps a fragment's
     * arguments when it recreates the fragment.
     */
    public static RewardsDialog newInstance(String nickName, String avatar) {
        Bundle bundle = new Bundle();
        bundle.putString("name", nickName);
        bundle.putString("avatar", avatar);
        RewardsDialog rewardsDialog = new RewardsDialog();
        rewardsDialog.setArguments(bundle);
        return rewardsDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_reward, container, false);
    }

    @Override
    public void unregister() {
        releaseViews(rewardButton);
        listener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        priceEdit = (EditText) view.findViewById(R.id.et_price);
        userNameText = (TextView) view.findViewById(R.id.tv_user_name);
        rewardButton = (ImageView) view.findViewById(R.id.iv_reward);
        avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
        // Without arguments, for example when the dialog is built with the no-argument
        // constructor, the name label and avatar stay unset.
        Bundle args = getArguments();
        if (args != null) {
            String name = args.getString("name");
            String avatar = args.getString("avatar");
            userNameText.setText(name);
            ImageLoader.getInstance().loadImage(getActivity(), avatarView, avatar);
        }
        rewardButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_reward:
                submitReward();
                break;
        }
    }

    public void submitReward() {
        String price = priceEdit.getText().toString().trim();
        // Trimming first makes a whitespace-only entry count as empty.
        if (TextUtils.isEmpty(price)) {
            ToastUtil.getInstance().show(R.string.input_reward_empty);
            return;
        }

        int rewardAmount = Integer.parseInt(price);
        // The cap is inclusive, so 1000000 is accepted and 1000001 shows the limit toast. Each
        // rejection returns before dismiss, so the dialog stays open for a new entry.
        if (rewardAmount > 1000000) {
            ToastUtil.getInstance().show(R.string.input_reward_max_price);
            return;
        }

        if (listener != null) {
            listener.onRewardSubmitted(rewardAmount);
        }
        // Once the amount passes both checks, the dialog dismisses whether or not a listener is
        // set.
        dismiss();
    }

    public void setListener(OnRewardListener listener) {
        this.listener = listener;
    }

    public interface OnRewardListener {
        void onRewardSubmitted(int amount);
    }
}
