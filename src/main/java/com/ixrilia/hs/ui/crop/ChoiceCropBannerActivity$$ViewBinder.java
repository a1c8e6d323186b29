/*
 * Looks up the activity's two required views by id in bind, casts them, and stores them in its
 * fields; unbind sets the same fields back to null.
 */
package com.ixrilia.hs.ui.crop;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.kevin.crop.view.UCropView;
import com.ixrilia.hs.R;

public class ChoiceCropBannerActivity$$ViewBinder<T extends ChoiceCropBannerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is missing from the layout, and the quoted field name
        // is used in that error message.
        target.recylerview = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recylerview, "field 'recylerview'"), R.id.recylerview, "field 'recylerview'");
        target.mUCropView = (UCropView) finder.castView((View) finder.findRequiredView(source, R.id.weixin_act_ucrop, "field 'mUCropView'"), R.id.weixin_act_ucrop, "field 'mUCropView'");
    }

    @Override
    public void unbind(T target) {
        target.recylerview = null;
        target.mUCropView = null;
    }
}
