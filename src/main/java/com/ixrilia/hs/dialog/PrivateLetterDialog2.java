/*
 * Shows a full-screen dialog with a text box for writing a private message to one user, and sends
 * it as a peer-to-peer text through the NIM message service. newInstance stores the recipient id
 * in the arguments, and onViewCreated reads it back and opens the keyboard after a delay. The send
 * button runs sendMessage2 behind a double-click guard. That method sends the message, posts it on
 * EventBus as a MessageHolder, dismisses and then runs the OkCallback. Touches outside the content
 * area hide the keyboard and dismiss.
 */
package com.ixrilia.hs.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.ui.toast.ToastUtil;
import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.dialog.listener.OkCallback;
import com.ixrilia.hs.im.NimAccountManager;
import com.ixrilia.hs.ui.notice.session.MessageHolder;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.DrawableUtilsKt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

/**
 * 私信弹出框
 */
public class PrivateLetterDialog2 extends BaseDialogFragment implements View.OnClickListener, View.OnTouchListener, TextWatcher {

	/**
	 * 发送私信
	 * */
	private LinearLayout privateLetterLayout;
	/**
	 * 输入框
	 * */
	private EditText inputEdit;
	/**
	 * 被私信人的id
	 * */
	private long userId;
	/**
	 * 是否已发出私信监听
	 * */
	private OkCallback callback;
	/**
	 * 隐藏监听
	 * */
	private DialogInterface.OnDismissListener dismissListener;

	/**
	 * 发送私信
	 * */
	private void sendMessage2() {
		// The text is trimmed, so input made only of spaces counts as empty and stops here with a
		// toast.
		String content = inputEdit.getText().toString().trim();
		if(TextUtils.isEmpty(content)) {
            ToastUtil.show(R.string.input_you_leave_message);
			return;
		}
		//隐藏软件盘
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when the input still has a window token, which is null once
		// the view is detached.
		if (inputEdit.getWindowToken() != null) {
			imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
		}
		// The recipient account is built from userId narrowed to int; userId stays 0 if no
		// arguments were set.
		IMMessage message = MessageBuilder.createTextMessage(
				NimAccountManager.getInstance().buildAccountId((int)userId),
				SessionTypeEnum.P2P,
				content);
		NIMClient.getService(MsgService.class).sendMessage(message, false);
		// Posting the built message lets EventBus subscribers see what was just sent.
		EventBus.getDefault().post(new MessageHolder(message));
        ToastUtil.show(R.string.has_been_sent);
		dismiss();
		if(callback != null) {
			callback.ok();
		}
	}

	/**
	 * 创建输入框背景图
	 * */
	private Drawable createInputBackground() {
		// Corner radii are four x/y pairs in the order top-left, top-right, bottom-right,
		// bottom-left. Here the top-right pair is 0, so that corner is square and the other three
		// are rounded by 8 dp.
		int radius = DensityUtil.dp2px(8.0F);
		float [] radii = new float[8];
		radii[0] = radius;
		radii[1] = radius;
		radii[2] = 0;
		radii[3] = 0;
		radii[4] = radius;
		radii[5] = radius;
		radii[6] = radius;
		radii[7] = radius;
		GradientDrawable drawable  = new GradientDrawable();
		drawable.setColor(Color.WHITE);
		// An alpha of 153 out of 255 is 60% opacity over the white fill.
		drawable.setAlpha(153);
		drawable.setCornerRadii(radii);
		return drawable;
	}

	/**
	 * 获取实例
	 * @param userId 用戶id
	 * */
	public static PrivateLetterDialog2 newInstance(long userId) {
		Bundle args = new Bundle();
		// The "user_id" key must match the one read in onViewCreated.
		args.putLong("user_id",userId);
		PrivateLetterDialog2 fragment = new PrivateLetterDialog2();
		fragment.setArguments(args);
		return fragment;
	}

	public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	public void setCallback(OkCallback callback) {
		this.callback = callback;
	}

	@Override
	public void release() {

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, R.style.dialog_transparent_70_style);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Outside-touch cancel is off because onTouch handles touches outside the content itself.
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
		// MATCH_PARENT in both directions makes the root cover the screen, so touches beside the
		// content reach onTouch.
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return inflater.inflate(R.layout.dialog_private_letter, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		view.setOnTouchListener(this);
		// The content view also gets the touch listener, so onTouch can consume touches there and
		// keep the dialog open.
		view.findViewById(R.id.content_view).setOnTouchListener(this);

		privateLetterLayout = (LinearLayout) view.findViewById(R.id.private_letter_layout);
		inputEdit = (EditText) view.findViewById(R.id.input_edit);
		privateLetterLayout.setOnClickListener(this);
		inputEdit.addTextChangedListener(this);
		inputEdit.setBackground(createInputBackground());

		int radius = DensityUtil.dp2px(6.0F);
		Drawable drawable = DrawableUtilsKt.createRippleRadiusDrawableFromResource(
				getContext(),
				R.color.color_AEAEAE,
				R.color.color_7264F9,
				radius);
		privateLetterLayout.setBackground(drawable);

		Bundle arguments = getArguments();
		if(arguments != null) {
			userId = arguments.getLong("user_id");
		}
		// Focus and the soft keyboard are requested 500 ms after view creation, on the input's
		// message queue.
		inputEdit.postDelayed(new Runnable() {
			public void run() {
				inputEdit.requestFocus();
				AppUtils.setSoftInputVisible(getActivity(),true);
			}
		}, 500);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// At 140 or more characters a toast warns about the length limit; the text is not cut
		// here.
		if(s.length() >= 140) {
            ToastUtil.show(R.string.more_input_max_length);
		}
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.private_letter_layout://发送私信
				// Quick repeated taps are dropped so one message is not sent twice, and the click
				// is still tracked before returning.
				if (DoubleUtils.isFastDoubleClick()) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				sendMessage2();
				break;
			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		super.onDismiss(dialog);
		// The dismissal is forwarded to the listener set through setDismissListener, after the
		// base handling.
		if(dismissListener != null) {
			dismissListener.onDismiss(dialog);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//隐藏软件盘
		AppUtils.hideSoftInput(getContext(), v);
		// Touches in the content view are consumed and keep the dialog open. Any other touch hides
		// the keyboard and dismisses, and returns false so the event is not consumed.
		if(v.getId() == R.id.content_view) {
			return true;
		}
		dismiss();
		return false;
	}
}
