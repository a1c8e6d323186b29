/*
 * Shows a bottom-anchored list of product types and lets the user pick one and confirm it. The
 * caller supplies the data, an optional preselected position and type, and a listener before the
 * dialog is shown. onViewCreated builds the adapter from that data and, when a position is
 * preselected, restores the row highlight and the button state. Tapping a row re-highlights it,
 * retints the confirm button by stock and notifies the listener at once. The confirm button needs
 * a selection, calls onConfirm and then dismisses; the listener is cleared on dismissal.
 */
package com.ixrilia.hs.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.product.ProductModel;
import com.ixrilia.hs.ui.product.ProductTypeAdapter;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.widget.CustomTextView;

import java.util.List;

/**
 * 商品分类选择Dialog
 */
public class ProductTypeDialog extends DialogFragment implements View.OnClickListener {
    private ListView mListView;
    private TextView okButton;
    private View spaceView;

    private List<ProductModel.ItemTypesBean> mData;
    private ProductTypeAdapter adapter;
    /**
     * -1 means nothing is selected; it skips restoring the button state and makes the confirm
     * button show a toast instead of confirming.
     */
    private int selectedPosition = -1;//选中项
    /**
     * Pixel height of the dialog window, read in onCreate and applied in onCreateView.
     */
    private int mHeight;
    /**
     * Passed unchanged to onConfirm; only setSelectedType writes it, and row taps do not change
     * it.
     */
    private int selectedType;

    /**
     * Must be called before the view is created, since onViewCreated hands this list to the
     * adapter and indexes it.
     */
    public void setData(List<ProductModel.ItemTypesBean> data) {
        mData = data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here in onCreate, before the dialog is built, for it to take
        // effect.
        setStyle(STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
        mHeight = getResources().getDimensionPixelOffset(R.dimen.product_type_dialog_height);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Zero padding, full width and bottom gravity anchor the sheet at the
        // screen bottom, mHeight tall.
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return inflater.inflate(R.layout.dialog_product_type, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        okButton = (CustomTextView) view.findViewById(R.id.ok);
        mListView = (ListView) view.findViewById(R.id.type_list_view);
        spaceView = view.findViewById(R.id.space);


        okButton.setOnClickListener(this);
        spaceView.setOnClickListener(this);
        // Clicks on the root that no child consumes reach onClick's fall-through and dismiss the
        // sheet.
        view.setOnClickListener(this);

        adapter = new ProductTypeAdapter(getActivity(), mData, R.layout.item_dialog_product_type);
        mListView.setAdapter(adapter);
        adapter.setSelectedPosition(selectedPosition);
        // A preselected position must lie within mData, or the get call throws.
        if (selectedPosition != -1) {
            updateButtonState(mData.get(selectedPosition));
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Storing the position lets the confirm button pass its -1 guard;
                // notifyDataSetChanged then redraws the rows with the new highlight.
                selectedPosition = position;
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();


                ProductModel.ItemTypesBean bean = mData.get(position);
                updateButtonState(bean);

                if (listener != null) {
                    listener.onTypeSelected(bean, position);
                }

            }
        });
    }

    /**
     * Compares the stock string exactly with "0": "0" gives a grey button with the
     * stock-notification text, while "5", "00" or null give a black button with the confirm text.
     */
    private void updateButtonState(ProductModel.ItemTypesBean data) {
        if ("0".equals(data.getGoodsStock())) {
            okButton.setBackgroundColor(getResources().getColor(R.color.color_606060));
            okButton.setText(R.string.product_stock_notification);
        } else {
            okButton.setBackgroundColor(getResources().getColor(R.color.black));
            okButton.setText(R.string.sure);
        }
    }

    /**
     * 设置已经被选中的position
     * @param selectedPosition
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * 设置已被选中的类型
     * @param selectedType
     */
    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            // Without a selection the click only shows a toast and returns, so the dialog stays
            // open.
            if(selectedPosition == -1){
                ToastUtil.getInstance().showToast(R.string.select_type);
                return ;
            }
            if (listener != null) {
                listener.onConfirm(selectedType);
            }

        } else if (v.getId() == R.id.space) {
            // Consumes the click without dismissing.
            return;
        }
        // Reached after a confirmed selection and for clicks on the root view.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(listener != null){
            // After dismissal the dialog holds no listener, so setListener must be called again
            // before the dialog is reused.
            listener = null;
        }
    }

    /**
     * onTypeSelected fires on every row tap, before confirmation; onConfirm fires only from the
     * confirm button.
     */
    public interface OnTypeSelectListener {
        void onTypeSelected(ProductModel.ItemTypesBean data, int position);
        void onConfirm(int position);
    }

    private OnTypeSelectListener listener;

    public void setListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }
}
