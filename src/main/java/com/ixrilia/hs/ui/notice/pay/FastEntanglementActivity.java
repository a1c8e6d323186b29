package com.ixrilia.hs.ui.notice.pay;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.net.HttpEngine;
import com.ixrilia.hs.net.api.ApiService;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.notice.pay.model.FastEntanglementModel;
import com.ixrilia.hs.ui.notice.pay.view.FastEntanglementView;

/**
 * The quick "entanglement" (speed friends) page: FastEntanglementView filled with the choices of
 * getSpeedFriendsSelectList. "type" 1 means it was opened from the excuse-me dialog, which gets
 * RESULT_OK back when the page is left.
 */
public class FastEntanglementActivity extends AppCompatActivity {

    private FastEntanglementView entanglementView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        entanglementView = new FastEntanglementView(this);
        setContentView(entanglementView);
        if (getIntent().getIntExtra("type", 0) == 1) {
            setResult(RESULT_OK);
        }
        loadChoices();
    }

    @SuppressWarnings("unchecked")
    private void loadChoices() {
        HttpEngine engine = HttpEngine.getInstance();
        engine.createService(ApiService.class).getSpeedFriendsSelectList()
                .compose(engine.<FastEntanglementModel>resultTransformer())
                .subscribe(new HttpSubscriber<FastEntanglementModel>() {
                    @Override
                    public void onApiError(int type, int errorCode, String error) {
                    }

                    @Override
                    public void onSuccess(FastEntanglementModel result) {
                        if (!isFinishing() && result != null) {
                            entanglementView.setData(result.getConfig());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (entanglementView != null) {
            entanglementView.cancelTimer();
        }
    }
}
