/*
 * Shows a dialog with a title and a list of comma-separated codes, plus a confirm button.
 * newInstance stores the title text under "data" and the comma list under "key_word" in the
 * fragment arguments. onCreateView sizes the dialog window. onViewCreated then binds the views and
 * fills the list from those arguments. A confirm click notifies the optional listener and
 * dismisses the dialog, while unregister drops both the listener and the click handler.
 */
package com.ixrilia.hs.base;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.lottery.LotteryCodeAdapter;
import com.ixrilia.hs.util.ViewStyler;

import java.util.Arrays;

public class MyLotteryCodesDialog extends BaseDialog implements View.OnClickListener {

    private ListView lvLotteryCodes;
    private TextView dialogTitle;
    private TextView tvConfirm;
    /**
     * May be null, in which case confirming only dismisses the dialog.
     */
    private OnConfirmListener listener;

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * For example, newInstance("My codes", "101,102,103") gives a dialog titled "My codes" with
     * three list rows.
     */
    public static MyLotteryCodesDialog newInstance(String data, String keyWord) {

        Bundle args = new Bundle();
        args.putString("key_word", keyWord);
        args.putString("data", data);
        MyLotteryCodesDialog myLotteryCodesDialog = new MyLotteryCodesDialog();
        myLotteryCodesDialog.setArguments(args);
        return myLotteryCodesDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // getDialog() is already available here, so the window can be set to full width with 15dp
        // inset on each side.
        int padding = ScreenUtil.dip2px(15);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().getDecorView().setPadding(padding, 0, padding, 0);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        return inflater.inflate(R.layout.dialog_lottery_codes, container, false);
    }

    /**
     * The null check covers a call made before onViewCreated has found the button.
     */
    @Override
    public void unregister() {
        listener = null;
        if (tvConfirm != null) {
            tvConfirm.setOnClickListener(null);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new ViewStyler().applyStyle(getActivity(), view, R.color.white, 6);
        dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        lvLotteryCodes = (ListView) view.findViewById(R.id.lv_lottery_codes);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String data = arguments.getString("data");
            String keyWord = arguments.getString("key_word");
            // If the list is null or empty, no adapter is set and the list stays empty; split
            // drops trailing empty entries, so "1,2," yields two rows.
            if (!TextUtils.isEmpty(keyWord)) {
                String[] split = keyWord.split(",");
                LotteryCodeAdapter adapter = new LotteryCodeAdapter(getActivity(), Arrays.asList(split), R.layout.item_lottery_code);
                lvLotteryCodes.setAdapter(adapter);
            }
            // The title is set whether or not any codes were given.
            dialogTitle.setText(data);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button fires the listener, but any click routed here dismisses the
        // dialog.
        if (v.getId() == R.id.tv_confirm) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
        dismiss();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
