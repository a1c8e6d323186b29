package com.ixrilia.hs.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.ixrilia.hs.wechat.WeChatManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The entry WeChat calls back with a payment's result: hands the intent to the app's WeChat API,
 * whose answer goes to WeChatManager.onResp, and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatManager.getInstance().getApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WeChatManager.getInstance().onResp(resp);
    }
}
