/*
 * Binds each Province to a list row showing its name and a checkbox image for the isCheck state
 * set by ChargerCityActivity. Unchecked and checked rows show the normal or pressed box with the
 * dark text color. Any other state hides the box and greys the name.
 */
package com.ixrilia.hs.ui.charge.city;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.address.Province;

import java.util.List;

public class CityChoiceAdapter extends BaseListAdapter<Province> {


    public CityChoiceAdapter(Context context, List<Province> data, int res) {
        super(context, data, res);
    }

    @Override
    public void convert(ViewHelper helper, Province data, int position) {
        helper.setText2(R.id.tv_name, data.getName());
        ImageView imageView = (ImageView)helper.getViewById(R.id.iv_check);

        // 0: unchecked, 1: checked, otherwise: used by another rule
        if (data.getIsCheck() == 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_checkbox_normal);
            helper.setTextColorRes(R.id.tv_name, R.color.color_202123);
        } else if (data.getIsCheck() == 1) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_checkbox_pressed);
            helper.setTextColorRes(R.id.tv_name, R.color.color_202123);
        } else {
            // INVISIBLE keeps the box's space in the row layout, unlike GONE.
            imageView.setVisibility(View.INVISIBLE);
            helper.setTextColorRes(R.id.tv_name, R.color.color_8e8e8e);
        }

    }
}
