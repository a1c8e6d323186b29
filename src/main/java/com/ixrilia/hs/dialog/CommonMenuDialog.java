/*
 * Shows a bottom-anchored list whose rows are string resource ids, sized to two thirds of the
 * screen height. newInstance packs the ids together with a phone number, user id, seller flag and
 * goods record into the fragment arguments, and onViewCreated reads them back into fields and
 * builds the adapter. A tap goes to a caller-supplied ItemClickListener when one is set; otherwise
 * row 0 opens LoginKeFuActivity with the goods record and row 1 dials the phone. A tap on the root
 * view closes the menu, and releaseViews drops the listeners.
 */
package com.ixrilia.hs.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.kefu.MessageModel;
import com.ixrilia.hs.ui.kefu.LoginKeFuActivity;
import com.ixrilia.hs.util.AppUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CommonMenuDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener {

    private ListView listView;
    private MenuAdapter adapter;
    private View rootView;
    private MessageModel goodInfo;
    private String phone;
    private int userId;
    private boolean isSeller;
    private ItemClickListener itemClickListener;
    private int menuIndex;

    /** A menu of the string resources in data, with no phone, user or goods attached. */
    public static CommonMenuDialog newInstance(ArrayList<Integer> data) {
        return newInstance(data, null, 0, false, null);
    }

    /**
     * Everything goes into the arguments bundle so it survives the fragment being recreated; the
     * matching fields are filled only in onViewCreated, so they hold defaults before the view
     * exists.
     */
    public static CommonMenuDialog newInstance(ArrayList<Integer> data, String phone, int userId, boolean isSeller,
                                               MessageModel goodInfo) {
        Bundle args = new Bundle();
        args.putIntegerArrayList("data", data);
        args.putString("PHONE", phone);
        args.putInt("user_id", userId);
        args.putBoolean("is_seller", isSeller);
        args.putParcelable("good_list", goodInfo);

        CommonMenuDialog fragment = new CommonMenuDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Detaches both the list's click listener and the external listener so the fragment stops
     * referencing the caller once its views go away.
     */
    @Override
    public void releaseViews() {
        if (listView != null) {
            listView.setOnItemClickListener(null);
        }
        releaseView(rootView);
        itemClickListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Removing the decor padding lets the window span the full width; the height is two thirds
        // of the display with integer division, e.g. a 2400 px tall screen gives 1600 px.
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT, getActivity().getResources().getDisplayMetrics().heightPixels * 2 / 3);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return inflater.inflate(R.layout.dialog_common_menu, container, false);
    }

    /**
     * An external listener takes over completely: it gets the adapter's item for the row rather
     * than the position, and the menu always closes. Without one, the row position picks the
     * built-in action, so the caller's item order must match it. Tracking is reported on every
     * path, including the early returns.
     */
    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(adapter.getItem(position));
            dismiss();
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        switch (position) {
            case 0:
                // No user: keep the menu open
                if (userId == 0) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // Sellers get no screen here; the menu just closes.
                if (!isSeller) {
                    Intent intent = new Intent(getContext(), LoginKeFuActivity.class);
                    intent.putExtra("img_selected", 1);
                    intent.putExtra("data", goodInfo);
                    getContext().startActivity(intent);
                }
                break;
            // Rows from position 2 on have no built-in action and only close the menu.
            case 1:
                AppUtils.callPhone(getActivity(), phone);
                break;
        }

        dismiss();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        // Without arguments no adapter is set, so the list shows nothing and phone, user id and
        // goods keep their defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList<Integer> data = bundle.getIntegerArrayList("data");
            phone = bundle.getString("PHONE");
            userId = bundle.getInt("user_id");
            goodInfo = bundle.getParcelable("good_list");
            isSeller = bundle.getBoolean("is_seller");
            adapter = new MenuAdapter(getActivity(), data, R.layout.item_common_menu);
            listView.setAdapter(adapter);
        }
        rootView = view;
        // A tap on the root view that no child consumes closes the menu.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Turns each string resource id into its row text; BaseListAdapter supplies the row views from
     * item_common_menu.
     */
    class MenuAdapter extends BaseListAdapter<Integer> {

        public MenuAdapter(Context mContext, List<Integer> data, int itemRes) {
            super(mContext, data, itemRes);
        }

        @Override
        public void bindView(ViewHelper holder, Integer data, int position) {
            // getString throws Resources.NotFoundException if an id in the list is not a string
            // resource.
            String target = CommonMenuDialog.this.getString(data);
            holder.setText2(R.id.tv_menu_text, target);
            // Read at bind time, so a change only shows on rows bound afterwards.
            if (textGravity != 0) {
                ((android.widget.TextView) holder.getViewById(R.id.tv_menu_text)).setGravity(textGravity);
            }
        }
    }

    private int textGravity;

    /** Gravity of the item texts; 0 keeps the item layout's. Set before the dialog shows. */
    public void setGravity(int gravity) {
        this.textGravity = gravity;
    }

    /**
     * This alias, setOnMenuItemClickListener and setItemClickListener all write the same field, so
     * the last call wins.
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        setItemClickListener(itemClickListener);
    }

    public void setOnMenuItemClickListener(ItemClickListener itemClickListener) {
        setItemClickListener(itemClickListener);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setMenuIndex(int menuIndex) {
        this.menuIndex = menuIndex;
    }

    public interface ItemClickListener {
        void onItemClick(int index);
    }
}
