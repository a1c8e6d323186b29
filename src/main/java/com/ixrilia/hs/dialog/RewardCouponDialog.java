/*
 * Full-screen dialog that announces coupons: newInstance stores a coupon list and a type in the
 * arguments, and onViewCreated binds only the first coupon into a CouponNewItemView, showing a
 * more marker when the list has several. The type picks the button image and decides whether
 * tapping the button does anything; with type 1 it opens MyCouponActivity, fires the complete
 * listener once and dismisses. bindCoupon turns a coupon's validity into text, either a fixed
 * start-to-end range or a window counted in days from the moment of display.
 */
package com.ixrilia.hs.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.ui.coupon.mycoupon.MyCouponActivity;
import com.ixrilia.hs.ui.order.buyer.commit.ReturnCouponModel;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.TimeUtils;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.widget.CouponNewItemView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link androidx.fragment.app.DialogFragment} subclass.
 */
public class RewardCouponDialog extends BaseDialogFragment implements View.OnClickListener {

    private ImageView lookCouponButton;
    private CouponNewItemView firstCouponView;
    private View moreCouponView, itemView;
    private ViewBackgroundUtils viewBackgroundUtils;
    /**
     * Read from the arguments in onViewCreated; it stays 0 when there are none.
     */
    private int type;
    private CompleteListener completeListener;

    public static RewardCouponDialog newInstance(ArrayList<ReturnCouponModel> returnCouponModelList,
                                                 int type) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", returnCouponModelList);
        args.putInt("type", type);
        RewardCouponDialog fragment = new RewardCouponDialog();
        fragment.setArguments(args);
        return fragment;
    }


    public RewardCouponDialog() {
        // Required empty public constructor
    }

    /**
     * Apply time type 1 means a fixed range built from the coupon's own start and end, shown with
     * an empty note; any other type gives a window starting now, shown with the coupon note.
     */
    private void bindCoupon(ReturnCouponModel returnCouponModel, CouponNewItemView newItemView) {
        if (returnCouponModel.getApply_time_type() == 1) {
            String time = AppUtils.formatTimeRange(getContext(), returnCouponModel.getApply_time_start(),
                    returnCouponModel.getApply_time_end());
            newItemView.setItemValue(String.valueOf(returnCouponModel.getCoupon_price()), returnCouponModel.getDesc(),
                    returnCouponModel.getTitle(), time, "");
        } else {
            long currentTime = System.currentTimeMillis();
            long endTime = currentTime;
            if (returnCouponModel.getApply_time_length() > 0) {
                // Converts days to milliseconds, e.g. a length of 7 adds 7 × 86,400,000 =
                // 604,800,000 ms to the current time; a length of 0 or less leaves the end equal
                // to the start, so the range shows the same date twice.
                long useTimeLimits = returnCouponModel.getApply_time_length() * 1000 * 60 * 60 * 24;
                endTime = currentTime + useTimeLimits;
            }

            String startTime = TimeUtils.formatDotDate(currentTime);
            String endTimeStr = TimeUtils.formatDotDate(endTime);
            String formatTime = String.format(getActivity().getString(R.string.divide_time), startTime, endTimeStr);
            newItemView.setItemValue(String.valueOf(returnCouponModel.getCoupon_price()), returnCouponModel.getDesc(),
                    returnCouponModel.getTitle(), formatTime, returnCouponModel.getCoupon_note());
        }
    }

    public void setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    /**
     * Drops the complete listener so the caller is no longer referenced after the views go away.
     */
    @Override
    public void releaseViews() {
        this.completeListener = null;
    }

    public interface CompleteListener {
        void complete();
    }

    /**
     * For types other than 1 this does nothing, so the button neither navigates nor dismisses. The
     * listener is cleared after firing so it runs only once.
     */
    public void openMyCoupon() {
        if (type == 1) {
            Intent intent = new Intent(getActivity(), MyCouponActivity.class);
            startActivity(intent);
            if (completeListener != null) {
                completeListener.complete();
                completeListener = null;
            }
            dismiss();
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_look_coupon) {
            openMyCoupon();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        return inflater.inflate(R.layout.dialog_reward_coupon, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewBackgroundUtils = new ViewBackgroundUtils();
        itemView = view.findViewById(R.id.item_view);
        viewBackgroundUtils.setCornerBackground(getContext(), itemView, R.color.color_EC4B44, 8);
        lookCouponButton = (ImageView) view.findViewById(R.id.iv_look_coupon);
        firstCouponView = (CouponNewItemView) view.findViewById(R.id.first_coupon);
        moreCouponView = view.findViewById(R.id.iv_more_coupon);
        lookCouponButton.setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            List<ReturnCouponModel> data = bundle.getParcelableArrayList("data");
            type = bundle.getInt("type");

            // Type 1 shows the image for viewing coupons; any other type shows the one for getting
            // them.
            if (type == 1) {
                lookCouponButton.setImageResource(R.drawable.ic_white_look_coupon);
            } else {
                lookCouponButton.setImageResource(R.drawable.ic_white_coupon_get);
            }
            // Only element 0 is ever bound, and the else branch also reads element 0, so the list
            // must hold at least one coupon.
            if (data.size() > 1) {
                firstCouponView.setVisibility(View.VISIBLE);
                moreCouponView.setVisibility(View.VISIBLE);
                ReturnCouponModel returnCouponModel = data.get(0);
                bindCoupon(returnCouponModel, firstCouponView);
            } else {
                firstCouponView.setVisibility(View.VISIBLE);
                bindCoupon(data.get(0), firstCouponView);
            }
        }
    }
}
