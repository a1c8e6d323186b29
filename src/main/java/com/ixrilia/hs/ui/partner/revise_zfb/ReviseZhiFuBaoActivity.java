/*
 * Shows the bound account's name and account, both read from the launching intent. When the modify
 * button is pressed, it opens BindZhiFuBaoActivity and forwards the same four extras under the
 * same keys: "PHONE", "name", "data" and "type". It then finishes itself, so going back from the
 * bind screen does not return here.
 */
package com.ixrilia.hs.ui.partner.revise_zfb;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.partner.bind_zfb.BindZhiFuBaoActivity;
import com.ixrilia.hs.util.ScreenUtils2;
import com.ixrilia.hs.widget.ShadowDrawable;

public class ReviseZhiFuBaoActivity extends BaseActivity {

    private String name;
    private String phone;
    private String account;
    private boolean typeFlag;
    private LinearLayout layoutBind;
    private TextView nameView;
    private TextView accountView;
    private CustomTextView commitView;

    @Override
    public void initView() {
        setTitle(R.string.already_bind_zfb);
        layoutBind = (LinearLayout) findViewById(R.id.layout_input_bind);
        nameView = (TextView) findViewById(R.id.tv_name);
        accountView = (TextView) findViewById(R.id.tv_account);
        commitView = (CustomTextView) findViewById(R.id.tv_modify_commit);

        // Draws a white shadowed background behind the bind block. The dp sizes are converted to
        // pixels for the current screen density.
        ShadowDrawable.applySolidShadow(layoutBind,getResources().getColor(R.color.white), ScreenUtils2.dp2px(8),
                getResources().getColor(R.color.color_00_trantion_8), ScreenUtils2.dp2px(10)
                ,0, ScreenUtils2.dp2px(4));


        // A missing string extra leaves its field null, and a missing "type" leaves typeFlag
        // false. These values are passed on unchanged when the modify button is pressed.
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("PHONE");
        account = getIntent().getStringExtra("data");
        typeFlag = getIntent().getBooleanExtra("type",false);
        nameView.setText(name);
        accountView.setText(account);


        commitView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The base class's click handling runs first for every click; after that, only the modify
        // button is handled here.
        super.onClick(v);
        if (v.getId() == R.id.tv_modify_commit) {
            //从查看页面到绑定页面！
            Intent intentModifyZFB = new Intent(ReviseZhiFuBaoActivity.this, BindZhiFuBaoActivity.class);
            intentModifyZFB.putExtra("PHONE", phone);
            intentModifyZFB.putExtra("name", name);
            intentModifyZFB.putExtra("data", account);
            intentModifyZFB.putExtra("type",typeFlag);
            startActivity(intentModifyZFB);
            // Finishing after startActivity removes this screen from the back stack, so the bind
            // screen replaces it.
            finish();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_revise_zfb;
    }
}
