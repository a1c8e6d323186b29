/*
 * Shows a poet category page: a header with a search box, cover images and an optional
 * background-music control, above a grid of poet entries. initView builds the header and adapter,
 * creates the PoetAudioFocusHelper and the presenter, and loads the category named by the "id"
 * extra. showPoets then fills the header, prepares the music and fills or extends the grid.
 * Playback follows a saved preference, where a true music status means the user paused, across
 * resume, pause and play-button clicks. EventBus PoetPlaceholder events also pause playback. The
 * player listener only swaps the play/pause icon.
 */
package com.ixrilia.hs.ui.books.poet;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.exoplayer2.Player;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.search.searchv4.HomePagerSearchActivity;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.BookSearchView;
import com.ixrilia.hs.widget.GridViewWithHeaderAndFooter;
import com.ixrilia.hs.widget.recyclerview.CustomRefreshFooter;

import de.greenrobot.event.EventBus;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class PoetActivity extends BaseActivity implements PoetContract.PoetListView,
        AdapterView.OnItemClickListener,
        SmoothRefreshLayout.OnRefreshListener {

    private GridViewWithHeaderAndFooter gridView;
    private PoetContract.PoetLoader presenter;
    private PoetListAdapter authorAdapter;
    private com.bumptech.glide.RequestManager imageManager;

    private ImageView headerCoverView;
    private ImageView bodyCoverView;
    private BookSearchView searchView;
    private View musicIconView;
    private TextView musicNameView;
    private ImageView playButton;

    private int poetId;
    private int currentPage = 1;
    private PoetListBean.ImgAdBean imgAd;

    private PoetAudioFocusHelper audioPlayer;
    private String audioUrl;
    /**
     * The button shows the pause icon only while buffering or ready with playWhenReady set; idle,
     * ended, or ready but paused all show the play icon.
     */
    private Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Log.i("devlog", "playWhenReady=" + playWhenReady + " playbackState=" + playbackState);
            if (playbackState == Player.STATE_BUFFERING ||
                    playbackState == Player.STATE_READY) {
                if (playWhenReady) {
                    playButton.setImageResource(R.drawable.ic_book_pause);
                } else {
                    playButton.setImageResource(R.drawable.ic_book_play);
                }
            } else {
                playButton.setImageResource(R.drawable.ic_book_play);
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.activity_poet;
    }

    /**
     * Pauses only when something is playing and a track URL was prepared; the saved preference is
     * left as it is.
     */
    private void pausePlayer() {
        final PoetAudioFocusHelper helper = audioPlayer;
        if (helper != null && helper.isPlaying()) {
            if (!TextUtils.isEmpty(audioUrl)) {
                audioPlayer.pausePlayback();
            }
        }
    }

    /**
     * Starts playback at once if audio focus was already granted; otherwise it asks for focus
     * first.
     */
    private void togglePlay() {
        if (audioPlayer.isPlaybackAuthorized()) {
            audioPlayer.startPlayback();
        } else {
            audioPlayer.requestFocus();
        }
    }

    @Override
    public void showPoets(PoetListBean list) {
        // The music controls stay hidden, as initHeaderView left them, until a response carries
        // music.
        PoetListBean.MusicBean music = list.getMusic();
        if (music != null) {
            musicIconView.setVisibility(View.VISIBLE);
            musicNameView.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            musicNameView.setText(music.getName());
            if (!TextUtils.isEmpty(music.getUrl())) {
                audioUrl = music.getUrl();
                audioPlayer.prepare(this, music.getUrl(), playerListener);
                // A true status means the user paused earlier, so the new track is prepared but
                // held paused; otherwise focus is requested, as togglePlay does before starting.
                if (PreferenceHelper.isMusicStatus()) {
                    //停止
                    audioPlayer.pausePlayback();
                } else {
                    //播放
                    audioPlayer.requestFocus();
                }
            }
        }
        PoetBaseInfoModel baseInfoModel = list.getBaseInfoModel();
        if (baseInfoModel != null) {
            setTitle(baseInfoModel.getName());
            if (!TextUtils.isEmpty(baseInfoModel.getImage_head())) {
                headerCoverView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage690Placeholder(imageManager, headerCoverView, baseInfoModel.getImage_head());
            } else {
                headerCoverView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(baseInfoModel.getImage_body())) {
                bodyCoverView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage690Placeholder(imageManager, bodyCoverView, baseInfoModel.getImage_body());
            } else {
                bodyCoverView.setVisibility(View.GONE);
            }
        }
        // The header cover's click opens this ad. A page without one keeps the earlier ad.
        if (list.getImgAd() != null) {
            imgAd = list.getImgAd();
        }

        // A null or empty poet list leaves the grid as it is, even on page 1.
        if (list.getPoet() != null && list.getPoet().size() > 0) {
            // Page 1 replaces the grid items and later pages append.
            if (currentPage == 1) {
                authorAdapter.setItems(list.getPoet());
            } else {
                authorAdapter.addItems(list.getPoet());
            }
        }

        Log.i("devlog", "mTotalPage = " + pageStatus + " mPage=" + currentPage);
    }


    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    /**
     * Errors from both error callbacks are ignored, so a failed load leaves the page as it was.
     */
    @Override
    public void showError(String msg) {

    }

    @Override
    public void showErrorMessage(int requestTag, int isCache, String message) {
    }

    /**
     * A refresh restarts at page 1 and requests 20 entries without the dialog, unlike the first
     * load in initView, which asks for 1000.
     */
    @Override
    public void onRefreshBegin(boolean isRefresh) {
        if (isRefresh) {
            currentPage = 1;
        }
        presenter.loadPoetsByCategory(poetId, currentPage, 20, false);
    }

    @Override
    public void onRefreshComplete(boolean autoRefresh) {

    }

    /**
     * The check runs before the increment, so the page just shown is compared with pageStatus
     * before currentPage moves on.
     */
    public void onPageLoaded() {

        if (currentPage >= pageStatus) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }

        autoRefreshDelayed();
        currentPage++;
    }

    /**
     * Builds the header and hides the music controls until showPoets finds music. It disables
     * nested scrolling on the header's NestedScrollView so the header does not keep scroll
     * gestures from the grid. initView calls it after gridView is found and before the adapter is
     * attached.
     */
    public void initHeaderView() {
        View headerView = View.inflate(this, R.layout.header_view_poet, null);
        ((NestedScrollView) headerView.findViewById(R.id.nest_scroll_view)).setNestedScrollingEnabled(false);
        searchView = headerView.findViewById(R.id.book_search_view);
        headerCoverView = headerView.findViewById(R.id.iv_header_cover);
        bodyCoverView = headerView.findViewById(R.id.iv_body_cover);
        playButton = headerView.findViewById(R.id.iv_play);
        musicNameView = headerView.findViewById(R.id.tv_music_name);
        musicIconView = headerView.findViewById(R.id.iv_music_icon);
        musicIconView.setVisibility(View.GONE);
        musicNameView.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        // Clicks on these three views are handled in clickView.
        playButton.setOnClickListener(this);
        searchView.setOnClickListener(this);
        headerCoverView.setOnClickListener(this);
        gridView.addHeaderView(headerView);
    }

    @Override
    public void clickView(View item) {
        super.clickView(item);
        switch (item.getId()) {
            case R.id.book_search_view:
                startActivityByClass(HomePagerSearchActivity.class, false);
                break;
            case R.id.iv_play:
                // In state ENDED, a click rewinds and replays. In state IDLE, it starts playback.
                // Otherwise the click pauses if playWhenReady is set and starts if not. Every
                // branch records the choice in the music-status preference so that resume and new
                // tracks honour it.
                int status = audioPlayer.getPlaybackState();
                boolean playReady = audioPlayer.isPlayWhenReady();
                Log.i("devlog", " play status=" + status + " playReady=" + playReady + " focus=" + audioPlayer.isPlaybackAuthorized());
                if (status == Player.STATE_ENDED) {
                    //播放结束
                    PreferenceHelper.setMusicStatus(false);
                    // After rewinding, focus is requested only if it is missing; when focus is
                    // already held, this branch only rewinds.
                    audioPlayer.seekToStart();
                    if (!audioPlayer.isPlaybackAuthorized()) {
                        audioPlayer.requestFocus();
                    }
                } else if (status == Player.STATE_IDLE) {
                    PreferenceHelper.setMusicStatus(false);
                    togglePlay();
                } else {
                    if (playReady) {
                        //暂停
                        PreferenceHelper.setMusicStatus(true);
                        audioPlayer.pausePlayback();
                    } else {
                        PreferenceHelper.setMusicStatus(false);
                        togglePlay();
                    }

                }
                break;
            case R.id.iv_header_cover:
                if (imgAd != null) {
                    // Opens the last ad stored by showPoets; with no ad stored, the click does
                    // nothing.
                    IntentLauncher.openLinkTarget(this, imgAd.getUrl_type(), imgAd.getUrl(), null);
                }
                break;
        }
    }

    @Override
    public void initView() {

        // The check prevents a second registration, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        imageManager = com.bumptech.glide.Glide.with(this);
        setTitleBarBackgroundColor(getResources().getColor(R.color.color_efefef));
        gridView = findViewById(R.id.grid_view);

        initHeaderView();
        // The adapter starts with no items; showPoets fills it.
        PoetListAdapter adapter = new PoetListAdapter(this, null, R.layout.item_poet_author, com.bumptech.glide.Glide.with(this));
        authorAdapter = adapter;
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        audioPlayer = new PoetAudioFocusHelper();
        presenter = new PoetListPresenter(this);
        poetId = getIntent().getIntExtra("id", 0);
        // A missing or zero id sends no request, so the page shows only the header.
        if (poetId > 0) {
            presenter.loadPoetsByCategory(poetId, currentPage, 1000, true);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The player is stopped and released only if a track URL was prepared; playerListener is
        // then cleared.
        if (audioPlayer != null && !TextUtils.isEmpty(audioUrl)) {
            audioPlayer.stopPlayback();
            audioPlayer.release();
            playerListener = null;
        }
    }

    /**
     * EventBus delivers onEventMainThread events on the main thread. Any PoetPlaceholder event
     * pauses the music, and events that arrive while finishing are ignored.
     */
    public void onEventMainThread(PoetPlaceholder model) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            pausePlayer();
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        PoetListBean.PoetBean poetBean = authorAdapter.getItems().get(position);
        // The tapped poet's id and type are passed on to choose which screen to open.
        IntentLauncher.openHomeTarget(PoetActivity.this, poetBean.getId(), poetBean.getType());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here leaves the preference unchanged, so onResume restarts playback unless the
        // user had paused it.
        if (audioPlayer != null && !TextUtils.isEmpty(audioUrl)) {
            audioPlayer.pausePlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A true status means the user paused, so playback stays paused; otherwise it restarts or
        // asks for focus through togglePlay.
        if (audioPlayer != null && !TextUtils.isEmpty(audioUrl)) {
            if (PreferenceHelper.isMusicStatus()) {
                audioPlayer.pausePlayback();
            } else {
                togglePlay();
            }
        }
        disablePullRefresh();
    }

    @Override
    protected void configureRefreshLayout() {
        super.configureRefreshLayout();
        // The footer is tinted to match the page background. Load-more starts disabled, and only
        // onPageLoaded switches it back on.
        CustomRefreshFooter footer = new CustomRefreshFooter(this);
        footer.setFootViewColor(R.color.color_efefef);
        refreshLayout.setFooterView(footer);
        refreshLayout.setDisableLoadMore(true);
    }

    @Override
    public void setStatusBarStyle(int length, int colorRes, int statusTextColor, int statusAlpha) {
        // Replaces the requested colour with color_efefef so the status bar matches the title bar
        // and page background.
        super.setStatusBarStyle(length, R.color.color_efefef, statusTextColor, statusAlpha);
    }
}
