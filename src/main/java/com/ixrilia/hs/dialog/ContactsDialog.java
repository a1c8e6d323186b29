/*
 * Shows a bottom sheet menu whose rows are string resource ids passed to newInstance, together
 * with a phone number and a user id. The menu positions carry fixed meanings: row 0 starts a chat
 * session with the account for the user id, and row 1 opens the dialer with the phone number.
 * Arguments are read once in onViewCreated, and tapping the root view outside the list closes the
 * sheet. unregister drops the list's click listener and the stored listener.
 */
package com.ixrilia.hs.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.base.BaseDialog;
import com.ixrilia.hs.im.NimAccountManager;
import com.ixrilia.hs.im.SessionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表的 Dialog
 */
public class ContactsDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    private ContactsItemClickListener listener;
    private ContactsMenuAdapter menuAdapter;
    private ListView mListView;
    private View rootView;
    private String phone;
    private int uid;

    /**
     * The Bundle keys "data", "PHONE" and "user_id" must match the keys read back in
     * onViewCreated.
     */
    public static ContactsDialog newInstance(ArrayList<Integer> data, String phone, int userId) {
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("data", data);
        bundle.putString("PHONE", phone);
        bundle.putInt("user_id", userId);
        ContactsDialog fragment = new ContactsDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // The sheet height is two thirds of the display height; for example, 2400 px gives 1600
        // px.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, this.getActivity().getResources().getDisplayMetrics().heightPixels * 2 / 3);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return inflater.inflate(R.layout.dialog_common_menu, container, false);    // 请确保parent不为null, inflate会利用这个做宽度匹配
    }

    @Override
    public void unregister() {
        if (mListView != null) {
            mListView.setOnItemClickListener(null);
        }
        releaseViews(rootView);
        listener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) view.findViewById(R.id.list_view);
        mListView.setOnItemClickListener(this);
        Bundle arguments = getArguments();
        // Without arguments no adapter is set, phone stays null and uid stays 0, so row 0 would
        // return early and dialPhone would do nothing.
        if (arguments != null) {
            List<Integer> data = arguments.getIntegerArrayList("data");
            phone = arguments.getString("PHONE");
            uid = arguments.getInt("user_id");
            menuAdapter = new ContactsDialog.ContactsMenuAdapter(getActivity(), data, R.layout.item_common_menu);
            mListView.setAdapter(menuAdapter);
        }
        this.rootView = view;
        // Tapping the root view outside the list closes the dialog, so the area around the menu
        // acts as a cancel target.
        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Row meaning depends only on position, so the order of ids in "data" must put the chat
        // entry first and the phone entry second; any other row just closes the sheet.
        if (position == 0) {
            // A uid of 0 means no user to chat with; the method returns before dismiss(), so the
            // sheet stays open.
            if (uid == 0) {
                return;
            }
            SessionHelper.startP2PSession(getContext(), NimAccountManager.getInstance().getAccount(uid), null);
        } else if (position == 1) {
            dialPhone(phone);
        }
        dismiss();
    }

    /**
     * An empty or null number returns without launching anything. ACTION_DIAL only opens the
     * dialer with the number filled in, for example "tel:4001234567", and does not place the call.
     */
    public void dialPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    public void setListener(ContactsItemClickListener listener) {
        this.listener = listener;
    }

    public interface ContactsItemClickListener {
        void onItemClick(int value);
    }

    class ContactsMenuAdapter extends BaseListAdapter<Integer> {

        public ContactsMenuAdapter(Context context, List<Integer> list, int res) {
            super(context, list, res);
        }

        @Override
        public void convert(ViewHelper helper, Integer item, int position) {
            // Each list item is a string resource id, so getString turns it into the row's text.
            helper.setText(R.id.tv_menu_text, getString(item));
        }
    }
}
