/*
 * Dialog for tipping a user. newInstance puts the user's name and avatar URL in the arguments,
 * onViewCreated shows them, and tapping the reward image reads the typed amount. submitReward
 * checks the amount and passes it to the OnRewardListener before dismissing. An empty or too large
 * amount shows a toast and keeps the dialog open.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.util.image.ImageLoader2;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class RewardDialog extends BaseDialogFragment implements View.OnClickListener {
    private EditText etPrice;
    private TextView tvUserName;
    private ImageView ivReward;
    private ImageView ivAvatar;
    private OnRewardListener listener;

    public static RewardDialog newInstance(String userName, String avatarUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("name", userName);
        bundle.putString("avatar", avatarUrl);
        RewardDialog dialog = new RewardDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void resetViews() {
        // Clears the listener together with the view reference, so a dismissed dialog keeps no
        // callback.
        releaseViews(ivReward);
        listener = null;
    }

    public void submitReward() {
        // Surrounding spaces are trimmed first, so input made only of spaces counts as empty.
        String price = etPrice.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            ToastUtil.showRes(com.ixrilia.hs.R.string.input_reward_empty);
        } else {
            int priceNum = Integer.parseInt(price);
            // The cap is inclusive: 1000000 is accepted, and 1000001 shows the maximum-price
            // toast.
            if (priceNum > 1000000) {
                ToastUtil.showRes(com.ixrilia.hs.R.string.input_reward_max_price);
            } else {
                if (listener != null) {
                    listener.onReward(priceNum);
                }
                // Dismisses after a valid amount even when no listener is set.
                dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_reward:
                submitReward();
                break;
            default:
                break;
        }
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        etPrice = view.findViewById(R.id.et_price);
        tvUserName = view.findViewById(R.id.tv_user_name);
        ivReward = view.findViewById(R.id.iv_reward);
        ivAvatar = view.findViewById(R.id.iv_avatar);
        Bundle bundle = getArguments();
        // Without arguments, the name and avatar stay as laid out, but the reward button still
        // works.
        if (bundle != null) {
            String name = bundle.getString("name");
            String avatarUrl = bundle.getString("avatar");
            tvUserName.setText(name);
            ImageLoader2.getInstance().loadAvatar(getActivity(), ivAvatar, avatarUrl);
        }
        ivReward.setOnClickListener(this);
    }

    public void setListener(OnRewardListener listener) {
        this.listener = listener;
    }

    public interface OnRewardListener {
        void onReward(int price);
    }
}
