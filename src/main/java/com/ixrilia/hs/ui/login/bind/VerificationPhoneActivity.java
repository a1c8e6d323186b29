package com.ixrilia.hs.ui.login.bind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.login.area.SelectedCountryAreaActivity;
import com.ixrilia.hs.util.DensityUtil;

/**
 * First step of verifying (binding) a phone: the user picks the area code and types the number;
 * "next" opens VerificationCodeActivity, which sends and checks the SMS code and closes this
 * screen when done. Extras: is_bind_phone, is_add_store, is_we_chat_register.
 */
public class VerificationPhoneActivity extends BaseActivity {

    private static final int REQUEST_AREA = 1;

    private EditText phoneEdit;
    private TextView areaView;
    private String areaCode = "86";

    public static void start(Context context, boolean isBindPhone, boolean isAddStore) {
        Intent intent = new Intent(context, VerificationPhoneActivity.class);
        intent.putExtra("is_bind_phone", isBindPhone);
        intent.putExtra("is_add_store", isAddStore);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startForWeChat(Context context, boolean isBindPhone, boolean isAddStore, boolean isWeChatRegister) {
        Intent intent = new Intent(context, VerificationPhoneActivity.class);
        intent.putExtra("is_bind_phone", isBindPhone);
        intent.putExtra("is_add_store", isAddStore);
        intent.putExtra("is_we_chat_register", isWeChatRegister);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        setTitle(R.string.bind_phone);
        View tabTitle = findViewById(R.id.root_tab_lottery_title);
        if (tabTitle != null) {
            tabTitle.setVisibility(View.GONE);
        }
        int padding = DensityUtil.dp2px(20.0F);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        LinearLayout phoneRow = new LinearLayout(this);
        phoneRow.setOrientation(LinearLayout.HORIZONTAL);
        phoneRow.setGravity(Gravity.CENTER_VERTICAL);
        areaView = new TextView(this);
        areaView.setText("+" + areaCode);
        areaView.setPadding(0, 0, padding / 2, 0);
        areaView.setOnClickListener(v -> startActivityForResult(new Intent(this, SelectedCountryAreaActivity.class), REQUEST_AREA));
        phoneRow.addView(areaView);
        phoneEdit = new EditText(this);
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneRow.addView(phoneEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(phoneRow);

        TextView nextView = new TextView(this);
        nextView.setText(R.string.next_step);
        nextView.setGravity(Gravity.CENTER);
        nextView.setPadding(0, padding / 2, 0, padding / 2);
        nextView.setOnClickListener(v -> openCodeScreen());
        layout.addView(nextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout content = findViewById(R.id.content);
        content.addView(layout);
    }

    private void openCodeScreen() {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(R.string.bind_phone);
            return;
        }
        Intent intent = new Intent(this, VerificationCodeActivity.class);
        intent.putExtra("PHONE", phone);
        intent.putExtra("area_code", areaCode);
        intent.putExtra("is_bind_phone", getIntent().getBooleanExtra("is_bind_phone", false));
        intent.putExtra("is_add_store", getIntent().getBooleanExtra("is_add_store", false));
        intent.putExtra("is_we_chat_register", getIntent().getBooleanExtra("is_we_chat_register", false));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AREA && resultCode == RESULT_OK && data != null) {
            String code = data.getStringExtra("id");
            if (!TextUtils.isEmpty(code)) {
                areaCode = code.replace("+", "");
                areaView.setText("+" + areaCode);
            }
        }
    }
}
