/*
 * Binds each freight template to a list row, showing its name, a formatted base fee and one text
 * block per detail entry with that entry's fee and joined area names. The editable flag chooses
 * between two layouts: a row with edit and delete actions, or a row with only an edit icon. Both
 * edit controls open ChargerSetActivity with the template as the "chargerVo" extra. A delete tap
 * is forwarded to the registered listener with the template id.
 */
package com.ixrilia.hs.ui.charge;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.charge.model.ChargerVo;
import com.ixrilia.hs.ui.charge.set.ChargerSetActivity;
import com.ixrilia.hs.util.ScreenUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ChargerManagerAdapter extends BaseListAdapter<ChargerVo> {

    /**
     * Used only to convert the detail-row paddings from dp to pixels.
     */
    private final ScreenUtils2 screenUtils;
    private OnChargerDeleteListener deleteListener;
    private boolean isEdit;

    public ChargerManagerAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
        screenUtils = new ScreenUtils2();
    }

    /**
     * Joins area names with "、" and adds no trailing separator; for example, ["A", "B", "C"] gives
     * "A、B、C" and an empty list gives "". areas must not be null.
     */
    private String joinAreas(List<String> areas){
        StringBuilder builder = new StringBuilder();
        for (int i = 0 ;i <areas.size(); i++){
            builder.append(areas.get(i));
            if(i!=areas.size()-1){
                builder.append("、");
            }
        }
        return builder.toString();
    }

    @Override
    public void bindView(ViewHelper helper, final ChargerVo charger, int pos) {
        TextView tv_edit = (TextView) helper.getViewById(R.id.tv_charger_edit);
        TextView tv_del = (TextView) helper.getViewById(R.id.tv_charger_del);
        TextView tv_name = (TextView) helper.getViewById(R.id.tv_template_name);
        TextView tv_fee = (TextView) helper.getViewById(R.id.tv_template_charger);
        LinearLayout layout_set = (LinearLayout) helper.getViewById(R.id.layout_set);
        LinearLayout layout_fun_set = (LinearLayout) helper.getViewById(R.id.layout_edit);
        View line = helper.getViewById(R.id.line);
        ImageView iv_edit = (ImageView) helper.getViewById(R.id.iv_edit);

        // When isEdit is set, which is the list screen's picker mode, the edit and delete bar and
        // its divider are hidden and only the edit icon is shown.
        if (isEdit) {
            layout_fun_set.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            iv_edit.setVisibility(View.VISIBLE);
        } else {
            layout_fun_set.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            iv_edit.setVisibility(View.GONE);
        }

        // Clears any detail rows left from an earlier bind of this row view before adding this
        // template's rows.
        layout_set.removeAllViews();
        if (charger.getDetail() != null && charger.getDetail().size() > 0) {
            for (int i = 0; i < charger.getDetail().size(); i++) {
                TextView tv_sub_set = new TextView(context);
                // The first detail row gets 20dp of top padding and each later row 15dp, so the
                // details sit apart from the header and from each other.
                if(i==0){
                    tv_sub_set.setPadding(0, screenUtils.dipToPx(context, 20f), 0, 0);
                }else{
                    tv_sub_set.setPadding(0, screenUtils.dipToPx(context, 15f), 0, 0);
                }
                tv_sub_set.setLineSpacing(10f, 1.2f);
                tv_sub_set.setTextColor(context.getResources().getColor(R.color.color_8e8e8e));
                tv_sub_set.setText("运费：" + charger.getDetail().get(i).getFreight_fee()
                        + "\n地区：" + joinAreas(charger.getDetail().get(i).getArea_name()));
                layout_set.addView(tv_sub_set);
            }
        }

        tv_name.setText(charger.getFreight_name());
        // charger_free is a format string that receives the template's own freight fee.
        tv_fee.setText(String.format(context.getString(R.string.charger_free), charger.getFreight_fee()));
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(context, ChargerSetActivity.class);
                intent.putExtra("chargerVo", charger);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(context, ChargerSetActivity.class);
                intent.putExtra("chargerVo", charger);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_del.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Without a registered listener, a delete tap is only tracked.
                if(deleteListener!=null){
                    deleteListener.onChargerDelete(charger.getId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setOnChargerDeleteListener(OnChargerDeleteListener listener) {
        this.deleteListener = listener;
    }

    public interface OnChargerDeleteListener {
        void onChargerDelete(long id);
    }

    /**
     * The flag is read in bindView, so it affects only rows bound after this call.
     */
    public void setEditable(boolean isEdit){
        this.isEdit = isEdit;
    }
}
