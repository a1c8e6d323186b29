/*
 * Dialog fragment that shows a title and a list of codes, both passed through its arguments, with
 * the codes packed into one comma-separated string. newInstance stores them, onViewCreated reads
 * them back and fills a ListView through LotteryCodeAdapter, and a click on the confirm button
 * calls the optional listener before the dialog closes.
 */
package com.ixrilia.hs.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.lottery.LotteryCodeAdapter;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Arrays;

/**
 * 展示用户参与抽奖的幸运码列表
 */
public class LotteryCodesDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView titleView;
    private TextView confirmButton;
    private ListView codeListView;
    /**
     * A plain field that is not in the arguments, so it is null unless setConfirmListener was
     * called on this instance; onClick checks for that.
     */
    private ConfirmListener listener;

    /**
     * The title is stored under "data" and the codes under "key_word"; onViewCreated reads the
     * same keys, so both places must change together.
     */
    public static LotteryCodesDialog newInstance(String title, String keyWord) {
        Bundle args = new Bundle();
        args.putString("key_word", keyWord);
        args.putString("data", title);
        LotteryCodesDialog fragment = new LotteryCodesDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void clearListeners() {
        listener = null;
        if (confirmButton != null) {
            confirmButton.setOnClickListener(null);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the confirm button is registered, but dismiss runs after the switch for any view
        // this listener is attached to.
        switch (view.getId()) {
            case R.id.tv_confirm:
                if (listener!=null){
                    listener.onConfirm();
                }
                break;
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Horizontal padding of 15 dp on the decor view plus a match-parent width leaves the
        // dialog inset 15 dp from each screen edge.
        int offset = DensityUtil.dip2px(15.0F);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().getDecorView().setPadding(offset, 0, offset, 0);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return inflater.inflate(R.layout.dialog_lottery_codes, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new ViewBackgroundUtils().setRoundedBackgroundRes(getActivity(), view, R.color.white, 6);
        titleView = view.findViewById(R.id.dialog_title);
        confirmButton = view.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        codeListView = view.findViewById(R.id.lv_lottery_codes);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("data");
            String keyWords = bundle.getString("key_word");
            // A null or empty string leaves the list without an adapter while the title is still
            // set. split keeps spaces and drops trailing empty pieces: "A1,,B2," gives three
            // items, the middle one empty.
            if (!TextUtils.isEmpty(keyWords)) {
                String[] wordArray = keyWords.split(",");
                LotteryCodeAdapter adapter = new LotteryCodeAdapter(getActivity(), Arrays.asList(wordArray), R.layout.item_lottery_code);
                codeListView.setAdapter(adapter);
            }
            titleView.setText(title);
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public void setConfirmListener(ConfirmListener listener){
        this.listener=listener;
    }
}
