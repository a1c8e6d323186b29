/*
 * Empty-state view for buyer lists, showing an image, a message and a button that is set through
 * setEmptyContent. A resource id of zero or less makes that part INVISIBLE. The stored emptyType
 * decides what a button click does: open home and close several screens, open the book or article
 * screens, or post a BuyerOrderShowStub on the default EventBus.
 */
package com.ixrilia.hs.ui.order.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.article.list.ArticleListActivity;
import com.ixrilia.hs.ui.books.tutorials.BookMainActivity;
import com.ixrilia.hs.ui.home.HomeActivity;
import com.ixrilia.hs.ui.kefu.KeFuChatActivity;
import com.ixrilia.hs.ui.mine.buyer.BuyerActivity;
import com.ixrilia.hs.ui.notice.session.P2PMessageCustomActivity;
import com.ixrilia.hs.ui.show_order.buyer.list.BuyerOrderShowCenterActivity;
import com.ixrilia.hs.ui.show_order.buyer.list.BuyerOrderShowStub;
import com.ixrilia.hs.util.ActivityStack;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

public class BuyerOrderShowEmpty extends LinearLayout implements View.OnClickListener {

    /**
     * Defaults to 0, which matches no TYPE_ constant, so a click does nothing until
     * setEmptyContent sets a known type.
     */
    private int emptyType;

    private int imageResId;
    private int messageResId;
    private int buttonResId;

    public static final int TYPE_HOME = 1;//逛一逛
    public static final int TYPE_BOOK = 2;//专业书
    public static final int TYPE_ORDER_SHOW = 3;//晒单
    public static final int TYPE_ARTICLE = 4;//文章

    private ImageView imageView;
    private TextView messageView;
    private TextView buttonView;

    public BuyerOrderShowEmpty(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.empty_buyer_order_show, this);

        imageView = (ImageView) findViewById(R.id.iv_empty_buyer_order_show);
        messageView = (TextView) findViewById(R.id.tv_empty_show_order_message);
        buttonView = (TextView) findViewById(R.id.tv_empty_buyer_order_btn);

        buttonView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_empty_buyer_order_btn) {
            jumpByType();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void jumpByType() {
        switch (emptyType) {
            // Starts HomeActivity, closes the listed screens through ActivityStack, then finishes
            // the host; the cast needs the view's context to be an Activity, or it throws
            // ClassCastException.
            case TYPE_HOME:
                //逛一逛
                getContext().startActivity(new Intent(getContext(), HomeActivity.class));
                //关闭无用界面
                ActivityStack.getInstance().finishActivities(BuyerOrderShowCenterActivity.class, KeFuChatActivity.class, P2PMessageCustomActivity.class, BuyerActivity.class);
                ((Activity) getContext()).finish();
                break;
            case TYPE_BOOK:
                //专业书
                getContext().startActivity(new Intent(getContext(), BookMainActivity.class));
                break;
            // Starts no screen here; the effect depends on whoever subscribes to
            // BuyerOrderShowStub on the default EventBus.
            case TYPE_ORDER_SHOW:
                //晒单
                EventBus.getDefault().post(new BuyerOrderShowStub());
                break;
            case TYPE_ARTICLE:
                //文章
                getContext().startActivity(new Intent(getContext(), ArticleListActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 设置空状态的数据
     * <p>
     * 若参数不大于0，代表不显示
     *
     * @param imageId
     * @param messageId
     * @param btnId
     * @param emptyType
     */
    public void setEmptyContent(int imageId, int messageId, int btnId, int emptyType) {
        this.imageResId = imageId;
        this.messageResId = messageId;
        this.buttonResId = btnId;
        this.emptyType = emptyType;

        // The null checks cover the lookups; the fields are set in the only constructor.
        if (buttonView != null) {
            if (buttonResId > 0) {
                buttonView.setText(buttonResId);
                buttonView.setVisibility(VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift. For example, setEmptyContent(img, msg, 0, TYPE_HOME) hides the button, so
                // the home jump cannot be triggered.
                buttonView.setVisibility(INVISIBLE);
            }
        }

        if (messageView != null) {
            if (messageResId > 0) {
                messageView.setText(messageResId);
                messageView.setVisibility(VISIBLE);
            } else {
                messageView.setVisibility(INVISIBLE);
            }
        }

        if (imageView != null) {
            if (imageResId > 0) {
                imageView.setImageResource(imageResId);
                imageView.setVisibility(VISIBLE);
            } else {
                imageView.setVisibility(INVISIBLE);
            }
        }

    }

}
