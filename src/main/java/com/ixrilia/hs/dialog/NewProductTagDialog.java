/*
 * Shows a list of noun entries from a product's detail data in a bottom sheet two thirds of the
 * screen tall. The caller passes the list through setNouns before showing. onViewCreated hands it
 * to a HoffmanTagAdapter, and the saved-state pair keeps it when the fragment is recreated.
 */
package com.ixrilia.hs.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.product.HoffmanInfoVo;
import com.ixrilia.hs.ui.product.HoffmanTagAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * 详情界面标签展示dialog
 */
public class NewProductTagDialog extends DialogFragment {

    /**
     * Supplied through setNouns and handed to the adapter as is when the view is created. The saved
     * state carries it to an instance the system recreates.
     */
    private List<HoffmanInfoVo.NounBean> data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it is called here
        // in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
        if (savedInstanceState != null) {
            data = (List<HoffmanInfoVo.NounBean>) savedInstanceState.getSerializable("data");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast requires the list given to setNouns to implement Serializable. A null list is
        // stored as null.
        outState.putSerializable("data", (Serializable) data);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // The sheet is full width and two thirds of the screen height. For a 1920-pixel display, 2
        // * 1920 / 3 gives 1280 pixels.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                2 * getActivity().getResources().getDisplayMetrics().heightPixels / 3);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return inflater.inflate(R.layout.dialog_product_tag, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = ((ListView) (view.findViewById(R.id.lv_product_tag)));
        listView.setAdapter(
                new HoffmanTagAdapter(getActivity(), data, R.layout.item_product_tag));
    }

    /**
     * Call this before the view is created, because onViewCreated reads the field only once to
     * build the adapter.
     */
    public void setNouns(List<HoffmanInfoVo.NounBean> nouns) {
      this.data = nouns;
    }
}
