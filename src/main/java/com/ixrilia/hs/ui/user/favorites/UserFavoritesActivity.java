/*
 * Presents a favorites menu of three rows that open the inventory, product and video favorites
 * screens. initView registers the activity as the click listener for the rows, and clickView maps
 * each row ID to the screen it starts. onActivityResult also handles a result for
 * REQUEST_SCAN_CODE: with RESULT_OK and extras present, result_type 1 shows the returned result
 * string in a long toast and result_type 2 shows a parse-failure toast.
 */
package com.ixrilia.hs.ui.user.favorites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.user.favorites.inventory.UserFavoritesInventoryActivity;
import com.ixrilia.hs.ui.user.favorites.product.UserFavoritesProductActivity;
import com.ixrilia.hs.ui.user.favorites.video.UserFavoritesVideoActivity;

/**
 * 我的收藏
 */
public class UserFavoritesActivity extends BaseActivity {
    private RelativeLayout listLayout;
    private RelativeLayout productLayout;
    private RelativeLayout videoLayout;

    /** 跳转到二维码扫描界面*/
    public static final int REQUEST_SCAN_CODE = 111;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_favorites;
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.user_favorites));

        productLayout = (RelativeLayout) findViewById(R.id.favorites_product);
        listLayout = (RelativeLayout) findViewById(R.id.favorites_list);
        videoLayout = (RelativeLayout) findViewById(R.id.favorites_video);

        listLayout.setOnClickListener(this);
        productLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
    }

    @Override
    public void clickView(View view) {
        super.clickView(view);

        // IDs other than the three rows start nothing.
        switch (view.getId()) {
            case R.id.favorites_list:
                startActivity(new Intent(UserFavoritesActivity.this, UserFavoritesInventoryActivity.class));
                break;
            case R.id.favorites_product:
                startActivity(new Intent(UserFavoritesActivity.this, UserFavoritesProductActivity.class));
                break;
            case R.id.favorites_video:
                startActivity(new Intent(UserFavoritesActivity.this, UserFavoritesVideoActivity.class));
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each check ends silently when it fails: a non-OK result, another request code, a null
        // intent or null extras all show nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SCAN_CODE) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    // Bundle.getInt returns 0 for a missing key, so a result without
                    // "result_type", or with any value other than 1 or 2, shows no toast.
                    if (bundle.getInt("result_type") == 1) {
                        Toast.makeText(this, "解析结果:" + bundle.getString("result_string"), Toast.LENGTH_LONG).show();
                    } else if (bundle.getInt("result_type") == 2) {
                        Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
}
