/*
 * Shows the list fetched by getShowMusicList as plain text rows, then returns the tapped
 * MusicModel under data with RESULT_OK and finishes. The tv_empty view shows the error text on
 * failure and no_data when the list is empty.
 */
package com.ixrilia.hs.ui.show_order.music;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the background music of a show. The chosen MusicModel goes back under "data"
 * (PublishSellerShowActivity, REQUEST_MUSIC).
 */
public class AddMusicActivity extends BaseActivity {

    /**
     * Kept in the same order as the adapter rows, so a row position indexes this list directly.
     */
    private final List<MusicModel> musics = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView tipView;

    @Override
    public int getLayoutResId() {
        return R.layout.common_list_view;
    }

    @Override
    public void initView() {
        tipView = findViewById(R.id.tv_empty);
        ListView listView = findViewById(R.id.list_view);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("data", musics.get(position));
            setResult(RESULT_OK, data);
            finish();
        });
        loadMusics();
    }

    private void loadMusics() {
        // Both callbacks dismiss the loading dialog that is shown through the Action0.
        ShopApi.getInstance().getShowMusicList(0, () -> showLoadingDialog(), new HttpSubscriber<List<MusicModel>>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                // On failure the earlier rows stay in place and the tip shows the error text.
                dismissLoadingDialog();
                tipView.setText(error);
                tipView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(List<MusicModel> result) {
                dismissLoadingDialog();
                musics.clear();
                adapter.clear();
                if (result != null) {
                    for (MusicModel music : result) {
                        musics.add(music);
                        // Label example: name "Song" with author "Band" gives "Song - Band", and a
                        // null author gives just "Song".
                        adapter.add(music.getMusicAuthor() == null ? music.getMusicName()
                                : music.getMusicName() + " - " + music.getMusicAuthor());
                    }
                }
                // An empty or null result shows the no_data text; any rows hide the tip.
                tipView.setVisibility(musics.isEmpty() ? View.VISIBLE : View.GONE);
                tipView.setText(musics.isEmpty() ? getString(R.string.no_data) : null);
            }
        });
    }
}
