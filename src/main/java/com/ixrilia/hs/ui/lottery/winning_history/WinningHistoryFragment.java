/*
 * Loads one tab of winning history page by page and reacts to actions on its rows. initViews reads
 * the type (1 for the first tab, 2 for the second) and sets up the list. Each onResume reloads
 * from page 1 once type is set, and pull-down and load-more go through onRefreshBegin. As in
 * lottery history, page 1 replaces the rows, later pages append, and updatePageInfo advances the
 * counter. While its views exist the fragment listens on EventBus: PositionEvent opens logistics
 * or the address dialog, and StatusChangeEvent patches a row or reloads everything. Type 2 ignores
 * both events.
 */
package com.ixrilia.hs.ui.lottery.winning_history;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.dialog.LotteryInputAddressDialog;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.lottery.LotteryHistoryModel;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import rx.functions.Action0;

/**
 * 中奖历史 中奖、未中奖
 */
public class WinningHistoryFragment extends BaseFragment2 implements SmoothRefreshLayout.OnRefreshListener {

    /**
     * 0 until initViews reads the arguments; onResume loads only when this is above 0.
     */
    private int type;
    private RecyclerView recyclerView;
    private WinningHistoryAdapter adapter;
    private int page = 1;
    private int pageSize = 20;
    private TextView emptyView;

    public static WinningHistoryFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        WinningHistoryFragment fragment = new WinningHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(View view) {
        // Paired with unregister in onDestroyView, so events reach this fragment only while its
        // views exist. Both tab fragments receive every event.
        EventBus.getDefault().register(this);
        setTitle(R.string.winning_history);
        emptyView = (TextView) view.findViewById(R.id.tv_empty_msg);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(createLinearLayoutManager(RecyclerView.VERTICAL));
        recyclerView.setHasFixedSize(true);
        adapter = new WinningHistoryAdapter(getActivity(), R.layout.item_lotter_history, null, Glide.with(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            // Only shows the dialog; the request itself is sent from onResume.
            if (getUserVisibleHint()) {
                showLoadingDialogSafely();
            }
        }
    }

    @Override
    public void onRefreshBegin(boolean pullDownRefresh) {
        // Load-more keeps page, which already points at the next page to fetch.
        if (pullDownRefresh) {
            page = 1;
        }
        loadHistory();
    }

    public void updatePageInfo(int totalPage) {
        // Example: with totalPage 2, page 1 keeps load-more on and becomes 2, and page 2 turns it
        // off and becomes 3.
        if (page >= totalPage) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        finishRefresh();
        page++;
    }

    /**
     * 请求中奖历史
     */
    public void loadHistory() {
        // The empty Action0 does nothing; results and errors arrive through the subscriber.
        ShopApi.getInstance().getWinningHistory(0, type, pageSize, page, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<LotteryHistoryModel>() {
            @Override
            public void onApiError(int statusCode, int errorCode, String errorMSg) {
                dismiss();
                // Skipped after detach. On error page is not advanced, so the next attempt asks
                // for the same page.
                if (getActivity() != null) {
                    finishRefresh();
                }
            }

            @Override
            public void onSuccess(LotteryHistoryModel data) {
                dismiss();
                if (getActivity() == null) {
                    return;
                }
                // An empty later page changes no rows, but updatePageInfo still runs and advances
                // page.
                if (data.getData() != null && data.getData().size() > 0) {
                    if (page == 1) {
                        adapter.setData(data.getData());
                    } else {
                        adapter.addData(data.getData());
                    }
                    emptyView.setVisibility(View.GONE);
                } else {
                    // An empty first page clears the rows in the adapter and shows the empty text.
                    if (page == 1) {
                        adapter.setData(new ArrayList<LotteryHistoryModel.DataBean>());
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                updatePageInfo(data.getPage());
            }
        });
    }

    @Override
    public void onRefreshComplete(boolean result) {
        if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.log("dev", " mType " + type);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 点击item的addressTextView 按支付状态处理
     * <ul>
     * <li>待付款：领取奖品</li>
     * <li>已付款：查看物流</li>
     * </ul>
     */
    public void onEventMainThread(PositionEvent event) {
        // Only the type 1 tab acts on this event. event.position must still index a row in the
        // current adapter data.
        if (adapter == null || type == 2) {
            return;
        }
        LotteryHistoryModel.DataBean dataBean = adapter.getData().get(event.position);
        // Pay status 3 opens the seller's logistics for the order, with the seller uid narrowed to
        // int. Pay status 2 compares now against pay_endtime in seconds; 1000L makes the product
        // long, so it cannot overflow int. Before the deadline, the address dialog opens with the
        // row and its position; after it, a timeout toast appears. Other statuses do nothing.
        if (dataBean.getPay_status() == 3) {
            //展示物流
            IntentLauncher.openSellerLogistics(getActivity(), dataBean.getOrder_number(),
                    null, dataBean.getSeller_name(), (int) dataBean.getSeller_uid(), false, false);
        } else if (dataBean.getPay_status() == 2) {
            //待付款，判断支付时间
            if (System.currentTimeMillis() < dataBean.getPay_endtime() * 1000L) {
                //领取奖品
                LotteryInputAddressDialog.newInstance(dataBean, event.position).show(getChildFragmentManager(), "");
            } else {
                //提示支付超时
                ToastUtil.show(R.string.get_lottery_timeout);
            }
        }
    }

    /**
     * 刷新列表
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the evaluation screen. It restarts at page
        // 1 so the list reflects changes made elsewhere.
        if (type > 0) {
            page = 1;
            loadHistory();
        }
    }

    /**
     * 状态改变
     */
    public void onEventMainThread(StatusChangeEvent event) {
        // Same guard as for PositionEvent: no adapter yet, or the type 2 tab, means the event is
        // ignored.
        if (adapter == null || type == 2) {
            return;
        }
        //位置为-1时整体刷新
        if (event.position == -1) {
            // Position -1 asks for a full reload from page 1 instead of a single-row change.
            page = 1;
            loadHistory();
            return;
        }
        // Patches the row in place. ACTION_PAID sets pay status 3, so the button switches to the
        // logistics path. ACTION_EVALUATED sets evaluation status 2, which hides the evaluation
        // button on rebind because only status 1 shows it. Other actions just redraw.
        LotteryHistoryModel.DataBean dataBean = adapter.getData().get(event.position);
        if (event.action == StatusChangeEvent.ACTION_PAID) {
            dataBean.setPay_status(3);
        } else if (event.action == StatusChangeEvent.ACTION_EVALUATED) {
            dataBean.setEvaluation_status(2);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_smooth_recycler;
    }
}
