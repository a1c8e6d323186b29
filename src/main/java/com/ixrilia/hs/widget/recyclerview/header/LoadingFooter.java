/*
 * A list footer that shows nothing, an animated loading image, an end view or a network-error view
 * according to its State. With a positive layoutType, set only by the int constructor, it inflates
 * a wrap layout and fills the loading and end stubs at once with that height; otherwise each stub
 * is inflated the first time its state is entered and only toggled afterwards. setState shows at
 * most one of these views for the new state and reads margin and visibility settings stored
 * earlier by the setters.
 */
package com.ixrilia.hs.widget.recyclerview.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.util.DensityUtil;

/**
 * 上拉刷新再加载FooterView
 */

public class LoadingFooter extends RelativeLayout {
    protected State state = State.Normal;
    private boolean footerMarginEnabled;
    private Context context;
    private View footerView;
    /**
     * Each starts null and is filled once from its ViewStub; a null value means that state's view
     * has not been inflated yet.
     */
    private View loadingView, endView, networkErrorView;
    private int viewHeight;
    private int footerBottomMargin;
    private boolean allStateShowMargin;
    private int endViewVisibility;
    private int layoutType;

    /**
     * Target for the Glide animation in the Loading state, set wherever the loading stub is
     * inflated.
     */
    private ImageView loadingImage;

    public LoadingFooter(Context context) {
        super(context);
        init(context);
    }


    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        // When init is called from the constructors without an int layoutType, the field is still
        // 0 here, so the plain layout is used.
        if (layoutType > 0) {
            footerView = inflate(context, R.layout.sample_common_list_footer_wrap, this);
            if (loadingView == null) {
                loadingView = ((ViewStub) findViewById(R.id.loading_viewstub)).inflate();
                loadingImage = (ImageView) loadingView.findViewById(R.id.loading_progress);
                ViewGroup.LayoutParams layoutParams = loadingView.getLayoutParams();
                // layoutType doubles as the pixel height of both pre-inflated views.
                layoutParams.height = layoutType;
                loadingView.setLayoutParams(layoutParams);
            }
            if (endView == null) {
                endView = ((ViewStub) findViewById(R.id.end_viewstub)).inflate();
                ViewGroup.LayoutParams layoutParams = endView.getLayoutParams();
                layoutParams.height = layoutType;
                endView.setLayoutParams(layoutParams);
            }
        } else {
            footerView = inflate(context, R.layout.sample_common_list_footer, this);
        }
        setOnClickListener(null);
        // state starts as Normal, so this call returns at once; pre-inflated views stay as their
        // layouts made them until the first other state.
        setState(State.Normal, true);
    }

    public static enum State {
        Normal, TheEnd, Loading, NetWorkError;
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

    public void setLayoutHeightWrapContent() {
        LinearLayout view = (LinearLayout) findViewById(R.id.loading_view);
        // The replacement params are plain LayoutParams, not margin params, so afterwards the
        // margin steps in setState fall into their catch blocks.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        footerView.setLayoutParams(layoutParams);
        // This does nothing while the state is already Normal.
        setState(State.Normal, true);
    }

    public void setState(State status) {
        setState(status, true);
    }

    public void setViewHeight(int height) {
        this.viewHeight = height;
    }

    public void setState(final State status, boolean showView) {
        // Repeating the current state is ignored even when showView differs.
        if (this.state == status) {
            return;
        }
        this.state = status;
        if (allStateShowMargin) {
            try {
                // footerView is this footer itself, so these are the params its parent assigned; a
                // failed cast is caught and printed.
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
                setOnClickListener(null);
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (endView != null) {
                    endView.setVisibility(View.GONE);
                }
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(View.GONE);
                }
                break;
            case Loading:
                setOnClickListener(null);
                if (endView != null) {
                    endView.setVisibility(View.GONE);
                }

                if (networkErrorView != null) {
                    networkErrorView.setVisibility(View.GONE);
                }

                if (loadingView == null) {
                    loadingView = ((ViewStub) findViewById(R.id.loading_viewstub)).inflate();
                    loadingImage = (ImageView) loadingView.findViewById(R.id.loading_progress);
                } else {
                    loadingView.setVisibility(View.VISIBLE);
                }
                // The animated drawable is loaded again on every switch into Loading, into the
                // image found when the stub was inflated.
                Glide.with(this).load(R.drawable.ic_more_loading_long).into(loadingImage);

                loadingView.setVisibility(showView ? View.VISIBLE : View.GONE);

                break;
            case NetWorkError:
                // Unlike the other states, NetWorkError leaves any click listener in place.
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }

                if (endView != null) {
                    endView.setVisibility(View.GONE);
                }

                if (networkErrorView == null) {
                    // Once inflated, the stub is gone from the view tree, so later entries reuse
                    // networkErrorView.
                    networkErrorView = ((ViewStub) findViewById(R.id.network_error_viewstub)).inflate();
                } else {
                    networkErrorView.setVisibility(View.VISIBLE);
                }
                networkErrorView.setVisibility(showView ? View.VISIBLE : View.GONE);
                break;
            case TheEnd:
                setOnClickListener(null);

                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }

                if (networkErrorView != null) {
                    networkErrorView.setVisibility(View.GONE);
                }

                if (endView == null) {
                    endView = ((ViewStub) findViewById(R.id.end_viewstub)).inflate();
                } else {
                    endView.setVisibility(View.VISIBLE);
                }
                // The end view is drawn when showView is true, and GONE otherwise.
                endView.setVisibility(showView ? View.VISIBLE : View.GONE);

                // With endViewVisibility INVISIBLE the end view keeps its space but is not drawn;
                // the default 0 is View.VISIBLE.
                if (endViewVisibility == View.INVISIBLE) {
                    endView.setVisibility(showView ? View.INVISIBLE : View.GONE);
                }
                if (showView && (footerMarginEnabled)) {
                    int dp140 = DensityUtil.dp2px(140f);
                    int dp20 = DensityUtil.dp2px(20f);
                    int dp36 = DensityUtil.dp2px(36f);
                    // Example: with dp140, dp20 and dp36 at 280, 40 and 72 pixels, margin is 168;
                    // a viewHeight of 400 adds 120, giving a top margin of 288.
                    int margin = dp140 - dp20 - dp36;
                    if (viewHeight > dp140) {
                        margin = margin + (viewHeight - dp140);
                    }
                    try {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) footerView.getLayoutParams();
                        layoutParams.topMargin = margin;
                        // A positive footerBottomMargin takes priority; otherwise dp20 is used.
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


    /**
     * The only constructor that sets layoutType before init, which selects the wrap layout when
     * the value is positive.
     */
    public LoadingFooter(Context context, int layoutType) {
        super(context);
        this.layoutType = layoutType;
        init(context);
    }
}
