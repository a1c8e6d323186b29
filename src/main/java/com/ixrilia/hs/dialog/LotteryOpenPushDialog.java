/*
 * Builds a dialog from dialog_lottery_open_push. newInstance stores its title text in the
 * arguments Bundle under the key "data". onCreateView sizes the window to full width with side
 * padding and lets an outside touch cancel it. onViewCreated binds the title and the confirm view
 * and copies the stored string into the title. A click on the confirm view closes the dialog and
 * hands off to NotificationUtils.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialog;
import com.ixrilia.hs.util.NotificationUtils;
import com.ixrilia.hs.util.ViewStyler;

/**
 * Prompt from the lottery page that sends the user to the app's notification settings. The string passed to newInstance is shown as the
 * title.
 */
public class LotteryOpenPushDialog extends BaseDialog implements View.OnClickListener{

    private TextView titleTv;
    private View confirmView;

    /**
     * The parameter is used only as display text. For example, newInstance("Turn on push") stores
     * that string under "data", and onViewCreated shows it in dialog_title.
     */
    public static LotteryOpenPushDialog newInstance(String lotteryId){
        Bundle bundle= new Bundle ();
        bundle.putString("data",lotteryId);
        LotteryOpenPushDialog dialog = new LotteryOpenPushDialog ();
        dialog.setArguments (bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same sizing as the join-success dialog: full width, dip2px(15) pixels of padding on each
        // side, and height wrapped to the layout.
        int marginSize = ScreenUtil.dip2px(15);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().getDecorView().setPadding(marginSize, 0, marginSize, 0);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return inflater.inflate(R.layout.dialog_lottery_open_push, container, false);
    }

    @Override
    public void unregister() {
        // Only confirmView is passed to recycleViews. titleTv is not.
        recycleViews (confirmView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new ViewStyler().apply(getActivity(), view, R.color.white, 6);
        titleTv = (TextView) view.findViewById (R.id.dialog_title);
        confirmView = view.findViewById (R.id.tv_confirm);
        confirmView.setOnClickListener (this);
        Bundle arguments = getArguments ();
        // Without arguments, for example when the dialog is built with the constructor instead of
        // newInstance, the title keeps the text the layout defines.
        if(arguments!=null){
            String content = arguments.getString ("data");
            titleTv.setText (content);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before navigation. Every click routed here opens the notification settings, not
        // only the confirm view. The click is tracked under the lottery page name.
        dismiss ();
        NotificationUtils.openNotificationSettings (getContext (),getString (R.string.page_lottery));
    }
}
