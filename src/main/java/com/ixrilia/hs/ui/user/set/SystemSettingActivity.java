/*
 * Builds a fixed list of setting rows and shows it through SystemOptionAdapter. It also handles
 * each row's tap by list position and shows the sign-out button only for a signed-in user. The
 * options list is shared with the adapter, so the cache row is refreshed by editing its model in
 * place and notifying the adapter.
 */
package com.ixrilia.hs.ui.user.set;

import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.event.LoginStateEvent;
import com.ixrilia.hs.ui.user.AboutActivity;
import com.ixrilia.hs.ui.user.complaint.ComplaintPageSelectTypeActivity;
import com.ixrilia.hs.util.CacheUtil;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.PreferenceHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统设置: one row per setting (account, privacy, notifications, suggestion, cache, about) and
 * the sign-out button. The account, privacy and notification rows open AccountManagerActivity
 * with types 0, 1 and 2.
 */
public class SystemSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * These positions must match the order of the options.add calls in initView, because taps are
     * handled by position alone. Inserting a row there without renumbering these sends taps to the
     * wrong action.
     */
    private static final int ROW_ACCOUNT = 0;
    private static final int ROW_PRIVACY = 1;
    private static final int ROW_NOTIFICATION = 2;
    private static final int ROW_SUGGEST = 3;
    private static final int ROW_CACHE = 4;
    private static final int ROW_ABOUT = 5;

    /**
     * The same list instance is given to the adapter, so editing an entry and calling
     * notifyDataSetChanged updates the screen.
     */
    private final List<SystemOptionModel> options = new ArrayList<>();
    private SystemOptionAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_system_setting;
    }

    @Override
    public void initView() {
        setTitle(R.string.user_system_set);
        options.add(new SystemOptionModel(R.drawable.ic_setting_bind_phone, R.string.account_manager, "", false, false, false, true));
        options.add(new SystemOptionModel(R.drawable.ic_setting_blacklist, R.string.setting_privacy, "", false, false, false, true));
        options.add(new SystemOptionModel(R.drawable.ic_setting_notification, R.string.notification_manager, "", false, false, false, true));
        options.add(new SystemOptionModel(R.drawable.ic_setting_zan_voice, R.string.suggest, "", false, false, false, true));
        // The size is measured once when the screen opens and again only after a clear.
        options.add(new SystemOptionModel(R.drawable.ic_setting_logout, R.string.clear_cache, cacheSizeText(), false, false, false, true));
        // The red point on this row follows PreferenceHelper.isNewVersion(false).
        options.add(new SystemOptionModel(R.drawable.ic_setting_notification, R.string.about_us,
                "v" + DensityUtil.getAppVersionName(this), PreferenceHelper.isNewVersion(false), false, false, true));
        adapter = new SystemOptionAdapter(this, R.layout.item_system_option, options, null);
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Only a signed-in user has something to sign out of.
        View logoutView = findViewById(R.id.btn_logout);
        // An id of 0 or below counts as signed out and hides the button.
        logoutView.setVisibility(PreferenceHelper.getUserId() > 0 ? View.VISIBLE : View.GONE);
        // logout runs only from the dialog's confirm action, never directly from the tap.
        logoutView.setOnClickListener(v -> showConfirmDialog(0, R.string.dialog_logout, 0, 0, this::logout));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case ROW_ACCOUNT:
            case ROW_PRIVACY:
            case ROW_NOTIFICATION:
                Intent intent = new Intent(this, AccountManagerActivity.class);
                // This works because ROW_ACCOUNT, ROW_PRIVACY and ROW_NOTIFICATION equal 0, 1 and
                // 2, the type values the account screen takes.
                intent.putExtra("type", position);
                startActivity(intent);
                break;
            case ROW_SUGGEST:
                Intent suggest = new Intent(this, ComplaintPageSelectTypeActivity.class);
                suggest.putExtra("type", 3);
                startActivity(suggest);
                break;
            case ROW_CACHE:
                // The size is measured again after clearing, so the row shows what is left, which
                // may not be zero if files remain.
                CacheUtil.clearCache(this);
                options.get(ROW_CACHE).setDescription(cacheSizeText());
                // Needed because the model was changed in place, and the list does not redraw on
                // its own.
                adapter.notifyDataSetChanged();
                ToastUtil.show(R.string.clean_cache_success);
                break;
            case ROW_ABOUT:
                startActivityByClass(AboutActivity.class, false);
                break;
            default:
                break;
        }
    }

    /** Clears the stored sign-in, tells the pages and closes the settings. */
    private void logout() {
        // The stored sign-in is cleared before the event is posted, so pages reacting to the event
        // already see the user as signed out.
        PreferenceHelper.logoutAndClear();
        PreferenceHelper.clearLoginInfo();
        EventBus.getDefault().post(new LoginStateEvent(false, true));
        // Closes settings after the event, so this screen is not left showing options for a
        // signed-out user.
        finish();
    }

    private String cacheSizeText() {
        // Sums the internal and external cache folders into one readable size. Example: 300 KB
        // internal plus 200 KB external is shown as a single total of about 500 KB. A missing
        // external cache (null) adds 0.
        return Formatter.formatFileSize(this, sizeOf(getCacheDir()) + sizeOf(getExternalCacheDir()));
    }

    /**
     * Walks the tree recursively: a file counts its length, and a folder counts the sum of its
     * children.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            // A null or missing path adds nothing, so an absent cache folder is not an error.
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles can return null, for example on an I/O error; such a folder then counts as 0
        // instead of failing.
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
