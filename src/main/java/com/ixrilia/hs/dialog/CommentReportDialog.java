/*
 * Shows a report dialog with a grid of eight single-choice reasons and a commit button, and passes
 * the chosen reason to a ReportListener as a number. onViewCreated sizes the content, styles the
 * button and fills a SingleChoiceAdapter with the reason strings. onClick asks getReportType to
 * turn the adapter's checked position into a code. The listener must be set through setListener
 * before the commit tap, and it is cleared after one delivery.
 */
package com.ixrilia.hs.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.ui.show_order.buyer.comment.SingleChoiceAdapter;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.DrawableUtilsKt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CommentReportDialog extends BaseDialogFragment implements View.OnClickListener {

	private TextView commitButton;
	private GridView gridView;
	private ReportListener listener;
	private SingleChoiceAdapter adapter;

	/**
	 * 举报监听
	 */
	public interface ReportListener {
		/**
		 * 选择了类型
		 *
		 * @param type 类型
		 */
		void onTypeSelected(int type);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, R.style.dialog_transparent_70_style);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		getDialog().setCanceledOnTouchOutside(true);
		return inflater.inflate(R.layout.dialog_comment_report, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		//设置内容布局宽度
		int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
		View contentLayout = view.findViewById(R.id.content_layout);
		ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
		params.width = width;
		contentLayout.setLayoutParams(params);

		commitButton = (TextView) view.findViewById(R.id.tv_commit);
		gridView = (GridView) view.findViewById(R.id.grid_view);
		commitButton.setOnClickListener(this);
		Drawable drawable = DrawableUtilsKt.createRippleRadiusDrawableFromResource(
				getContext(),
				R.color.color_AEAEAE,
				R.color.color_5F57ED,
				DensityUtil.dp2px(6.0F));
		commitButton.setBackground(drawable);
		// The order of these strings is the position order that getReportType maps, so reordering
		// them changes which code each reason sends.
		List<String> datas = new ArrayList<>();
		datas.add(getString(R.string.report_title_1));
		datas.add(getString(R.string.report_title_2));
		datas.add(getString(R.string.report_title_3));
		datas.add(getString(R.string.report_title_4));
		datas.add(getString(R.string.report_title_5));
		datas.add(getString(R.string.report_title_6));
		datas.add(getString(R.string.report_title_7));
		datas.add(getString(R.string.report_title_8));
		adapter = new SingleChoiceAdapter(getContext(), datas, R.layout.item_comment_report);
		gridView.setAdapter(adapter);
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_commit:
				if (listener != null) {
					int reportType = getReportType();
					// A negative code means no reason is checked. The toast asks for one and the
					// dialog stays open, and the click is still tracked before the early return.
					if (reportType < 0) {
						ToastUtil.show(R.string.complaints_type);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					listener.onTypeSelected(reportType);
					// Clearing the listener keeps a second tap during dismissal from reporting
					// again.
					listener = null;
				}
				// When no listener is set, the commit tap skips the selection check and just
				// closes the dialog.
				dismiss();
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 获取要举报的类型
	 *
	 * @return 举报的类型
	 */
	private int getReportType() {
		// The code starts at -1, so any position outside 0 to 7, such as nothing checked, returns
		// a negative code.
		int type = -1;
		// Positions map to codes out of order: position 0 gives 1, 1 gives 5, 2 gives 2, 3 gives
		// 6, 4 gives 3, 5 gives 7, 6 gives 4 and 7 gives 8. For example, checking the fourth grid
		// item (position 3) sends 6.
		switch (adapter.getCheckedPosition()) {
			case 0:
				type = 1;
				break;
			case 1:
				type = 5;
				break;
			case 2:
				type = 2;
				break;
			case 3:
				type = 6;
				break;
			case 4:
				type = 3;
				break;
			case 5:
				type = 7;
				break;
			case 6:
				type = 4;
				break;
			case 7:
				type = 8;
				break;
		}
		return type;
	}

	public void setListener(ReportListener listener) {
		this.listener = listener;
	}

	@Override
	public void release() {

	}
}
