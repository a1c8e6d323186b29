/*
 * A horizontal list footer that shows nothing, a progress view or an end view according to a
 * LoadingFooter.State. Both shown views come from view stubs that are inflated the first time
 * their state is entered and afterwards only toggled. The setters only store flags and sizes that
 * setState reads, so they must be called before the state change they should affect. NetWorkError
 * has no case here, so entering it only updates the state and the optional bottom margin.
 */
package com.ixrilia.hs.widget.recyclerview.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ixrilia.hs.R;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter.State;

/**
 * 上拉刷新再加载FooterView
 */

public class HorizontalLoadingFooter extends RelativeLayout {
    protected State state = State.Normal;
    private boolean footerMarginEnabled;
    private Context context;
    /**
     * Result of inflating with this view as root, so it is this footer itself and its layout
     * params are the ones its parent assigned.
     */
    private View footerView;
    private View loadingView, endView;
    private int viewHeight;
    private int footerBottomMargin;
    private boolean allStateShowMargin;
    private int endViewVisibility;
    private int layoutType;

    private ProgressBar progressBar;

    public HorizontalLoadingFooter(Context context) {
        super(context);
        init(context);
    }

    public HorizontalLoadingFooter(Context context, int layoutType) {
        super(context);
        this.layoutType = layoutType;
        init(context);
    }

    public HorizontalLoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalLoadingFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        footerView = inflate(context, R.layout.horizontal_common_list_footer, this);
        setOnClickListener(null);
        // Because state already starts as Normal, this call returns at the equality check and
        // changes nothing.
        setState(State.Normal, true);
    }

    public State getState() {
        return state;
    }

    public void setAllStateShowMargin(boolean allStateShowMargin) {
        this.allStateShowMargin = allStateShowMargin;
    }

    public void setEndViewVisibility(int endViewVisibility) {
        this.endViewVisibility = endViewVisibility;
    }

    public void setFooterBottomMargin(int footerBottomMargin) {
        this.footerBottomMargin = footerBottomMargin;
    }

    public void setFooterMargin(boolean footerMarginEnabled) {
        this.footerMarginEnabled = footerMarginEnabled;
    }

    public void setState(State status) {
        setState(status, true);
    }

    public void setViewHeight(int height) {
        this.viewHeight = height;
    }

    public void setState(final State status, boolean showView) {
        // Repeating the current state is ignored even if showView differs, so visibility can't
        // change without first switching to another state.
        if (this.state == status) {
            return;
        }
        this.state = status;
        if (allStateShowMargin) {
            try {
                // Parent layout params that are not margin params fail the cast, which is caught
                // and printed, leaving the margins as they were.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) footerView.getLayoutParams();
                if (footerBottomMargin > 0) {
                    layoutParams.bottomMargin = footerBottomMargin;
                }
                footerView.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        switch (status) {
            case Normal:
                Log.i("devlog", "status=" + status + " loadView=" + (loadingView != null));
                setOnClickListener(null);
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (endView != null) {
                    endView.setVisibility(View.GONE);
                }
                break;
            case Loading:
                setOnClickListener(null);
                if (endView != null) {
                    endView.setVisibility(View.GONE);
                }

                if (loadingView == null) {
                    // A ViewStub inflates only once and leaves the view tree, so later Loading
                    // states reuse loadingView instead of looking the stub up again.
                    loadingView = ((ViewStub) findViewById(R.id.loading_viewstub)).inflate();
                    progressBar = (ProgressBar) loadingView.findViewById(R.id.loading_progress);
                } else {
                    loadingView.setVisibility(View.VISIBLE);
                }

                loadingView.setVisibility(showView ? View.VISIBLE : View.GONE);

                break;
            case TheEnd:
                setOnClickListener(null);

                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }

                if (endView == null) {
                    endView = ((ViewStub) findViewById(R.id.end_viewstub)).inflate();
                } else {
                    endView.setVisibility(View.VISIBLE);
                }
                // The end view is shown, or set to GONE when showView is false.
                endView.setVisibility(showView ? View.VISIBLE : View.GONE);

                // An endViewVisibility of INVISIBLE keeps the end view's space while hiding it;
                // the default 0 is View.VISIBLE and leaves the line above in effect.
                if (endViewVisibility == View.INVISIBLE) {
                    endView.setVisibility(showView ? View.INVISIBLE : View.GONE);
                }
                if (showView && (footerMarginEnabled)) {
                    int dp140 = DensityUtil.dp2px(140f);
                    int dp20 = DensityUtil.dp2px(20f);
                    int dp36 = DensityUtil.dp2px(36f);
                    // Example: if dp140, dp20 and dp36 come to 280, 40 and 72 pixels, margin is
                    // 168; a viewHeight of 400 adds 120, for a top margin of 288.
                    int margin = dp140 - dp20 - dp36;
                    if (viewHeight > dp140) {
                        margin = margin + (viewHeight - dp140);
                    }
                    try {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) footerView.getLayoutParams();
                        layoutParams.topMargin = margin;
                        // A positive footerBottomMargin wins; otherwise the bottom margin falls
                        // back to dp20.
                        if (footerBottomMargin > 0) {
                            layoutParams.bottomMargin = footerBottomMargin;
                        } else {
                            layoutParams.bottomMargin = dp20;
                        }

                        footerView.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
        }
    }


}
