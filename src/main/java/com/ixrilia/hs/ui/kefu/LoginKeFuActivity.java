package com.ixrilia.hs.ui.kefu;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.common.ui.toast.ToastUtil;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.easeui.widget.ToastHelper;
import com.ixrilia.hs.R;
import com.ixrilia.hs.kefu.KeFuManager;
import com.ixrilia.hs.kefu.KeFuTitleProvider;
import com.ixrilia.hs.kefu.KeFuUtils;
import com.ixrilia.hs.kefu.MessageModel;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;

import rx.functions.Action0;

/**
 * Makes sure the helpdesk client is logged in, then opens KeFuChatActivity with the launch data
 * and finishes itself.
 */
public class LoginKeFuActivity extends AppCompatActivity {

    private final static String TAG = "LoginActivity";
    ProgressDialog progressDialog;
    /**
     * Cleared when the progress dialog is cancelled. Login callbacks drop their result while it is
     * false, so a cancelled attempt neither opens the chat nor shows an error.
     */
    private boolean loggingIn;
    /**
     * Limits the token refresh on error 202 to a single retry.
     */
    private boolean hasRetriedLogin;

    private int imgSelected = 0;
    private MessageModel visitorMessage;
    private int messageTo = 0;

    /**
     * Registers the current account. RegisterCallback moves on to login after success, or shows
     * an error and finishes.
     */
    private void registerAndLogin() {
        final String account = KeFuManager.getInstance().getAccount();

        Log.i("LoginKeFu", " account=" + account);
        progressDialog = getProgressDialog();
        progressDialog.setMessage(getString(R.string.system_is_regist));
        progressDialog.show();
        ChatClient.getInstance().register(account, "<kefu-password>", new RegisterCallback(this, account));
    }

    /**
     * Created once and reused. Touches outside the dialog are ignored, but any cancel clears
     * loggingIn.
     */
    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    loggingIn = false;
                }
            });
        }
        return progressDialog;
    }

    final void login(final String account, final String password) {
        // Set before login starts, because the callbacks ignore results while it is false.
        loggingIn = true;
        progressDialog = getProgressDialog();
        progressDialog.setMessage(getResources().getString(R.string.is_contact_customer));
        if (!progressDialog.isShowing()) {
            // No dialog is shown on a finishing activity. Login is then skipped too.
            if (isFinishing()) {
                return;
            }
            progressDialog.show();
        }

        ChatClient.getInstance().login(account, password, new Callback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "demo login success!");

                if (!loggingIn) {
                    return;
                }
                startChatActivity();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, final String message) {
                Log.e(TAG, "login fail,code:" + code + ",error:" + message);
                if (!loggingIn) {
                    return;
                }
                // Dialog, toast and finish are posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();

                        ToastHelper.show(getBaseContext(), R.string.is_contact_customer_failure_seconed);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Results are used only while loggingIn is true, and this method does not set it. Callers set
     * it first.
     */
    private void loginWithToken(final String account, final String token) {

        ChatClient.getInstance().loginWithToken(account, token, new Callback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "demo login success!");

                if (!loggingIn) {
                    return;
                }
                startChatActivity();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(final int code, final String message) {
                Log.e(TAG, "login fail,code:" + code + ",error:" + message);
                if (!loggingIn) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // on code 202 fetch a fresh token once and retry
                        if (!hasRetriedLogin && code == 202) {
                            fetchKeFuToken(1);
                            // After the retry, a second 202 falls through to the failure toast and
                            // finish.
                            hasRetriedLogin = true;
                        } else {
                            progressDialog.dismiss();
                            ToastHelper.show(getBaseContext(), R.string.is_contact_customer_failure_seconed);
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the UI thread. The dialog is dismissed only if the activity is not already
     * finishing.
     */
    private void startChatActivity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    progressDialog.dismiss();
                }

                String scheduler = null;
                // messageTo 1 selects the "shouqian" queue and 2 selects "shouhou". Any other
                // value leaves the queue name null.
                switch (messageTo) {
                    case 1:
                        scheduler = "shouqian";
                        break;
                    case 2:
                        scheduler = "shouhou";
                        break;
                }


                // These keys match the ones read back in KeFuChatActivity.handleLaunchBundle.
                Bundle bundle = new Bundle();
                bundle.putInt("img_selected", imgSelected);
                bundle.putParcelable("data", visitorMessage);

                String titleName = KeFuTitleProvider.getInstance().getTitleName(KeFuManager.getInstance().getServiceImNumber());

                IntentBuilder builder = new IntentBuilder(LoginKeFuActivity.this)
                        .setTargetClass(KeFuChatActivity.class)
                        .setVisitorInfo(KeFuUtils.createVisitorInfo())
                        .setServiceIMNumber(KeFuManager.getInstance().getServiceImNumber())
                        .setScheduleQueue(KeFuUtils.createQueueIdentity(scheduler))
                        .setTitleName(titleName)
                        .setShowUserNick(true)
                        .setBundle(bundle);

                Intent intent = builder.build();
                startActivity(intent);
                // Finishing here keeps Back from the chat from returning to this screen.
                finish();
            }
        });
    }

    public static void doNothing1(){}

    public static void doNothing2(){}


    /**
     * Type 0 is the first fetch and 1 the retry after error 202. A non-null result is cached and
     * then used to log in. A null result does nothing, and an API error shows a toast and finishes.
     */
    public void fetchKeFuToken(int type) {

        ShopApi.getInstance().requestKeFuToken(type, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<KeFuTokenModel>() {
            @Override
            public void onApiError(int code, int subCode, String errorMsg) {

                ToastUtil.show(R.string.login_failed);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                finish();
            }

            @Override
            public void onSuccess(KeFuTokenModel keFuTokenModel) {

                if (keFuTokenModel != null) {
                    KeFuManager.getInstance().saveToken(keFuTokenModel.getAccess_token());

                    loggingIn = true;
                    progressDialog = getProgressDialog();
                    loginWithToken(String.valueOf(PreferenceHelper.getUserId()), keFuTokenModel.getAccess_token());
                }
            }


        });
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);


        Intent intent = getIntent();

        imgSelected = intent.getIntExtra("img_selected", 0);
        messageTo = intent.getIntExtra("message_to", 0);
        visitorMessage = intent.getParcelableExtra("data");


        // A session already exists, so the login step is skipped.
        if (ChatClient.getInstance().isLoggedInBefore()) {
            progressDialog = getProgressDialog();
            progressDialog.setMessage(getResources().getString(R.string.is_contact_customer));
            progressDialog.show();
            startChatActivity();
        } else {
            // Nothing more happens while the app-level login is still required.
            if (!IntentLauncher.requireLogin(LoginKeFuActivity.this)) {
                return;
            }

            String token = KeFuManager.getInstance().getToken();
            // With no cached token, login continues from the fetchKeFuToken callback.
            if (TextUtils.isEmpty(token)) {
                fetchKeFuToken(0);
                return;
            }


            loggingIn = true;
            progressDialog = getProgressDialog();
            progressDialog.setMessage(getResources().getString(R.string.is_contact_customer));
            if (!progressDialog.isShowing()) {
                if (isFinishing()) {
                    return;
                }
                progressDialog.show();
            }
            loginWithToken(String.valueOf(PreferenceHelper.getUserId()), token);
        }
    }
}
