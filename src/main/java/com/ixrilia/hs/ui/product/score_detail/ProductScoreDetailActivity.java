/*
 * Shows a score breakdown passed in through the intent extra "data". initView sets a heading with
 * the formatted average score, then stacks one HolfManView per detail entry into the view_holfman
 * LinearLayout, each built from that entry's score, content and title. Tapping the
 * layout_hofm_score area opens WebActivity on the score's URL. onClick reads the hoffmanInfo that
 * initView stores, so both share that one field.
 */
package com.ixrilia.hs.ui.product.score_detail;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.product.HoffmanInfoVo;
import com.ixrilia.hs.ui.web.WebActivity;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.ScreenUtils2;
import com.ixrilia.hs.widget.HolfManView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ProductScoreDetailActivity extends BaseActivity {
    /**
     * Filled from the launching intent in initView; onClick later reads its URL from here.
     */
    private HoffmanInfoVo hoffmanInfo;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_product_score_detail;
    }

    @Override
    public void initView() {
        setTitle(R.string.hofm_score_detail);

        findViewById(R.id.layout_hofm_score).setOnClickListener(this);
        // The "data" extra must be a Serializable HoffmanInfoVo, since any other type fails the
        // cast; an absent extra leaves this null, which skips all heading and row building below.
        hoffmanInfo = (HoffmanInfoVo)getIntent().getSerializableExtra("data");
        ScreenUtils2 screenUtils2 = new ScreenUtils2();
        LinearLayout view_holfman = (LinearLayout)findViewById(R.id.view_holfman);
        if(hoffmanInfo != null ){
            // Logs the detail entry count, or 0 when the detail list is null.
            LogUtil.log("HOLFl"+(hoffmanInfo.getHoffman().getDetail() != null ? hoffmanInfo.getHoffman().getDetail().size() : 0) + "");
            ((TextView) findViewById(R.id.tv_hoffman_score)).setText(String.format(getString(R.string.hofm_score), String.valueOf(hoffmanInfo.getHoffman().getAverage())));

            // Rows are added only for a non-null, non-empty detail list, while the average heading
            // above is set in either case.
            if(hoffmanInfo != null && hoffmanInfo.getHoffman().getDetail()!= null && hoffmanInfo.getHoffman().getDetail().size()>0){
                ScoreDetailAdapter adapter = new ScoreDetailAdapter(this, hoffmanInfo.getHoffman().getDetail(), R.layout.item_new_score_detail);
                for(int i=0;i<hoffmanInfo.getHoffman().getDetail().size();i++){
                    // Each row gets its own params object, wrap_content in both directions.
                    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

                    // Gap below each row, computed by ScreenUtils2.dipToPx from 20.
                    p.bottomMargin = screenUtils2.dipToPx(this,20);
                    // Rows appear in list order, and each entry's getScroe, getContent and
                    // getTitle values go to the view's constructor in that order.
                    View contentView = new HolfManView(this,hoffmanInfo.getHoffman().getDetail().get(i).getScroe(),hoffmanInfo.getHoffman().getDetail().get(i).getContent(),hoffmanInfo.getHoffman().getDetail().get(i).getTitle());
                    contentView.setLayoutParams(p);
                    view_holfman.addView(contentView);
                }
            }
        }
    }

    /**
     * Inflates header_score_detail with no parent, routes its layout_hofm_score taps through this
     * activity's onClick, and shows getTotalscore rather than the average used in initView.
     */
    private void addScoreHeader(HoffmanInfoVo hoffmanInfo) {
        View headerView = getLayoutInflater().inflate(R.layout.header_score_detail, null);
        headerView.findViewById(R.id.layout_hofm_score).setOnClickListener(this);
        ((TextView) headerView.findViewById(R.id.tv_hoffman_score)).setText(String.format(getString(R.string.hofm_score), String.valueOf(hoffmanInfo.getHoffman().getTotalscore
                ())));
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The base handler runs first, so any shared click behaviour still applies before the
        // score area check.
        super.onClick(v);
        // Only the score area opens the web page; other views reach just the base handler and the
        // tracking call.
        if (v.getId() == R.id.layout_hofm_score) {
            Intent intent = new Intent(ProductScoreDetailActivity.this,
                    WebActivity.class);
            intent.putExtra("url",
                    hoffmanInfo.getHoffman().getUrl());
            // Passes show_button as false alongside the url extra.
            intent.putExtra("show_button", false);
            startActivityAndMaybeFinish(intent, false);
        }
        // Reports every click to Sensors Data analytics, after the screen's own handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
