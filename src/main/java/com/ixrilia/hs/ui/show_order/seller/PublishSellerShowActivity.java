/*
 * Lets a user compose and publish a show post made of up to nine images or one video, with text,
 * hashtag topics, an optional product, optional music and friends to share with. Media arrives
 * through the launching Intent or the picture selector, is kept in selectedMedia and shown in a
 * draggable grid. Text edits run through the TextWatcher methods, which cap topics at three,
 * colour them and debounce topic searches through the Handler. Pressing finish runs publish(): the
 * files are uploaded through ProductImageUploader, onUploadComplete() turns the results into URLs,
 * and sendPublish() passes them to the presenter. The presenter's callbacks then share to the
 * chosen friends or hand over to ShowPublishHelper.finishPublish(). The finish button stays
 * disabled until showAuditStatus() reports no blocking audit state.
 */
package com.ixrilia.hs.ui.show_order.seller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.ui.toast.ToastUtil;
import com.common.ui.utils.FileUtil;
import com.common.ui.utils.ClickUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemNotBothDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaExtras;
import com.luck.picture.lib.tools.LocalVideoSize;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.netease.nim.uikit.glide.GlideEngine;
import com.netease.nim.uikit.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.ReleaseNoteDialog;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.dialog.DynamicAuditDialog;
import com.ixrilia.hs.dialog.UploadProgressDialog;
import com.ixrilia.hs.ui.books.tutorials.decoration.SpacingItemDecoration;
import com.ixrilia.hs.ui.discovery.follow.DiscoveryFollowModel;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.ui.label.listener.LabelClickListener;
import com.ixrilia.hs.ui.mine.detail.Toggle;
import com.ixrilia.hs.ui.seller.publish_product.upload.ChoiceUploadPathVo;
import com.ixrilia.hs.ui.seller.publish_product.upload.ProductImageUploader;
import com.ixrilia.hs.ui.show_order.PublishChallengeGuideActivity;
import com.ixrilia.hs.ui.show_order.buyer.picture.FullyGridLayoutManager;
import com.ixrilia.hs.ui.show_order.buyer.picture.PictureImageGridAdapter;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListModel;
import com.ixrilia.hs.ui.show_order.friend.FriendsCheckedListActivity;
import com.ixrilia.hs.ui.show_order.music.AddMusicActivity;
import com.ixrilia.hs.ui.show_order.music.MusicModel;
import com.ixrilia.hs.ui.updateversion.DownloadFileEvent;
import com.ixrilia.hs.ui.user.follow.UserFollowPeopleListModel;
import com.ixrilia.hs.ui.video.RecordVideoActivity;
import com.ixrilia.hs.ui.event.LoginStateEvent;
import com.ixrilia.hs.util.ActivityStack;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.CharBlockFilter;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.DrawableUtilsKt;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.StatEventsKt;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.recyclerview.RecyclerItemTouchListener;
import com.ixrilia.hs.widget.recyclerview.drag.DragCallback;
import com.ixrilia.hs.widget.recyclerview.drag.OnItemMoveListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 卖家发布 买家秀
 */


public class PublishSellerShowActivity extends BaseActivity implements ProductImageUploader.UploadListener, TextWatcher,
        PictureImageGridAdapter.PictureActionCallback, ShowOrderContract.View2, PictureImageGridAdapter.ItemActionListener,
        UploadProgressDialog.UploadCancelListener, LabelClickListener, IEmoticonSelectedListener
{
    /**
     * Message code for the debounced topic search; scheduleTagSearch() posts it and the Handler
     * below consumes it.
     */
    public static final int MSG_SEARCH_TAGS = 1;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; the
     * picture-editor preview uses the literal code 199 instead.
     */
    public static final int REQUEST_PRODUCT = 2;
    public static final int REQUEST_LOAD_LABELS = 3;
    public static final int REQUEST_FRIENDS = 4;
    public static final int REQUEST_SIX = 6;
    public static final int REQUEST_MUSIC = 5;
    /**
     * The two challenge page types send publish() to the friend picker instead of uploading, show
     * a "next step" label and ask for audit status at once in initView().
     */
    public static final int TYPE_CHALLENGE_SHOW = 7; // 挑战
    public static final int TYPE_CHALLENGE_DISCOVERY = 8;  // 参与挑战(发现页)
    /**
     * With this page type, a publish with no friends closes through finishAfterPublish() one
     * second later instead of at once.
     */
    public static final int TYPE_FOLLOW_PUBLISH = 9; // 关注页发布 跳转 单独提示页
    public static final int STEP_THREE = 3;
    public static final int STEP_TWO = 2;
    public static final int STEP_FOUR = 4;
    public static final int STEP_FIVE = 5;
    public static final String DOWNLOAD_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    private static final Uri EXTERNAL_URI = MediaStore.Files.getContentUri("external");
    /**
     * The default ratio code, kept when the first selected media reports a ratio of 0; it is
     * passed to the picture selector, to the cropper and to the server with the post.
     */
    private int aspectRatio = 11;
    /**
     * Percentage last computed by onUploadProgress() and sent on the EventBus.
     */
    private int uploadProgress;
    /**
     * Page type read from the "type" extra; it is compared with the TYPE_ constants and handed to
     * finishPublish().
     */
    private int pageType;
    private String messageId;
    private int showId;
    /**
     * Non-zero means an existing show is being edited: sendPublish() then calls editShow, and
     * buildUploadPaths() skips images that were not cropped again.
     */
    private int topicId;
    private String topicName;
    /**
     * Id of the attached product, set by setProduct(); 0 means none is attached.
     */
    private int itemId;
    private int searchStart;
    private int searchEnd;
    /**
     * Start and length of the most recent text change, saved in onTextChanged() so that
     * afterTextChanged() can replace emoticons only in that range.
     */
    private int cursorStart;
    private int cursorCount;
    private long lastSearchTime;
    private RecyclerView photoRecyclerView;
    private RecyclerView topicRecyclerView;
    private PictureImageGridAdapter pictureAdapter;
    private EditText contentInput;
    private EmoticonPickerView emoticonPicker;
    private View emojiLayout;
    private InputMethodManager inputMethodManager;
    private TextView topicTipView;
    private TextView finishView;
    private View productInfoLayout;
    private ImageView addMusicView;
    private ImageView productCoverView;
    private TextView productTitleView;
    private TextView productPriceView;
    private TextView friendLabel;
    private TextView friendArrow;
    private View friendBottomLine;
    private RecyclerView friendRecyclerView;
    private ImageView musicDeleteView;
    private ImageView musicCoverView;
    private ImageView dragTipView;

    private String coverUrl;
    private TextView musicNameView;
    private TextView musicAuthorView;
    private View musicLayout;
    private ProductImageUploader imageUploader;
    /**
     * True when the first selected media is a video; it decides the upload path, the progress
     * maths and whether images can be added.
     */
    private boolean isVideo;
    private TagListAdapter tagAdapter;
    private UploadProgressDialog progressDialog;
    /**
     * Matches '#' followed by one or more letters, digits or characters in the range U+2E80 to
     * U+FE4F, so a topic ends at the first space or punctuation; for example "hi #cat dog" yields
     * "#cat".
     */
    private String topicRegex = "#[\\u2E80-\\uFE4Fa-zA-Z0-9]+";
    private Pattern topicPattern;
    /**
     * Media in grid order, first item the cover; replaced wholesale by applyEditedMedia() after
     * each selector or editor result.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private ShowPublishHelper publishHelper = new ShowPublishHelper();
    private MusicModel selectedMusic;
    private SelectableUserAdapter friendAdapter;
    private View separatorView;
    private ShowOrderSellerPresenter presenter;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (msg.what == MSG_SEARCH_TAGS) {
                presenter.searchTags((String) msg.obj);
            }
        }
    };

    /**
     * On the first publish ever, shows the release-note dialog and only asks for the audit status
     * once the user confirms it; if the dialog cannot be shown, the status is asked for at once so
     * the finish button can still be enabled. Later visits ask straight away.
     */
    private void checkAuditStatus() {
        if (!PreferenceHelper.isFirstPublishDynamicInstructions()) {
            // The flag is set before the dialog appears, so the note is shown once even if the
            // user leaves without confirming.
            PreferenceHelper.setFirstPublishDynamicInstructions(true);
            ReleaseNoteDialog releaseDialog = new ReleaseNoteDialog();
            releaseDialog.setOkListener(new ReleaseNoteDialog.ReleaseDialogListener() {
                @Override
                public void onSubmit() {
                    loadAuditStatus();
                }
            });
            try {
                releaseDialog.show(getSupportFragmentManager(),"");
            } catch (Exception e) {
                e.printStackTrace();
                presenter.requestAuditStatus();
            }
        } else {
            presenter.requestAuditStatus();

        }
    }

    private void submitFromDialog() {
        publish(); // dialog submit button clicked
    }

    private void closeAfterAudit() {
        finish();
    }

    /**
     * Runs from a delayed post, so it first checks the activity is still alive before dismissing
     * dialogs and handing over to finishPublish().
     */
    private void finishAfterPublish() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        dismissDialog();
        publishHelper.finishPublish(this, pageType, topicName, messageId, showId, isVideo, coverUrl, friendAdapter.getSelectedIds());
    }

    private void closeAfterDiscard() {
        finish();
    }

    /**
     * Used by the challenge page types: instead of uploading here, it packs the build state
     * (upload paths, chosen friends, music, product, topic, text, ratio) into extras for
     * FriendsCheckedListActivity. It starts that screen with startActivity, so no result comes
     * back here.
     */
    private void openFriendPicker(String content) {
        Intent intent = new Intent(this, FriendsCheckedListActivity.class);
        if (selectedMedia.size() > 0) {
            ArrayList<ChoiceUploadPathVo> paths = new ArrayList<>(9);
            // buildUploadPaths() also refreshes aspectRatio, which is why the "ration" extra below
            // is read after this call.
            paths.addAll(buildUploadPaths());
            intent.putParcelableArrayListExtra("data", paths);
        }
        if (friendAdapter.getData() != null && friendAdapter.getData().size() > 0) {
            intent.putParcelableArrayListExtra("friends_data", (ArrayList<? extends Parcelable>) friendAdapter.getData());
        }
        if (selectedMusic != null) {
            intent.putExtra("music_data", selectedMusic);
        }
        if (itemId > 0) {
            intent.putExtra("item_id", itemId);
        }
        if (!TextUtils.isEmpty(topicName)) {
            intent.putExtra("topic_name", topicName);
        }
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra("content", content);
        }
        if (!TextUtils.isEmpty(messageId)) {
            intent.putExtra("message_id", messageId);
        }
        intent.putExtra("from_page", pageType);
        intent.putExtra("is_video", isVideo);
        intent.putExtra("ration", aspectRatio);

        startActivity(intent);
    }

    /**
     * Validates the input, then either hands over to the friend picker or starts the upload; the
     * upload callbacks continue in onUploadComplete(). Text over 2500 characters after trimming,
     * or an empty media list, stops with a toast.
     */
    private void publish() {
        String content = contentInput.getText().toString().trim();
        if (!TextUtils.isEmpty(content) && content.length() > 2500) {
            ToastUtil.show(R.string.toast_content_max);
            return;
        }
        if (selectedMedia.size() == 0) {
            ToastUtil.show(R.string.toast_content_img);
            return;
        }

        // The page topic is prefixed here so the friend picker receives the same text that
        // onUploadComplete() builds, for example topic "cats" and text "hello" give "#cats hello".
        if (!TextUtils.isEmpty(topicName)) {
            content = "#" + topicName + " " + content;
        }

        if (pageType == TYPE_CHALLENGE_SHOW || pageType == TYPE_CHALLENGE_DISCOVERY) {
            openFriendPicker(content);
            return;
        }

        if (selectedMedia.size() > 0) {
            List<ChoiceUploadPathVo> paths = new ArrayList<>(9);
            showUploadProgress();
            paths.addAll(buildUploadPaths());
            // A video is a single path. If its local path is already an http(s) URL, the file
            // counts as uploaded and publishing goes on without the uploader; otherwise the path
            // is resolved first.
            if (isVideo) {
                ChoiceUploadPathVo pathVo = paths.get(0);
                if (pathVo.getLocalPath().startsWith("https://") || pathVo.getLocalPath().startsWith("http://")) {
                    pathVo.setUploadSuccessUrl(pathVo.getLocalPath());
                    onUploadsFinished(paths);
                } else {
                    uploadWithResolvedPath(paths, 1);
                }
            } else {
                // For images while editing, buildUploadPaths() may return nothing when no image
                // was cropped again; then progress is reported as 100 and the old server images
                // are reused through buildUploadedImages().
                if (paths.size() > 0) {
                    startUpload(paths, 0);
                } else {
                    String finishTips = getString(R.string.publish_show_doing);
                    EventBus.getDefault().post(new DownloadFileEvent(100, finishTips));
                    onUploadsFinished(buildUploadedImages(paths));
                }
            }
        } else {
            showLoadingDialogCancelable(false);
            sendPublish(content, 0, 0, null, null, null);
        }
    }

    /**
     * Chooses between editing and creating by showId and flattens the video flag to 1 or 0. A new
     * show carries the five music fields only when music was chosen, and null or 0 for each of
     * them otherwise.
     */
    private void sendPublish(String content, int width, int height, List<String> photos, List<Integer> topicIds, List<Integer> labelIds) {
        if (showId > 0) {
            presenter.editShow(showId, itemId, content, isVideo ? 1 : 0, photos, aspectRatio, width, height, topicIds, labelIds, false);
        } else {
            if (selectedMusic == null) {
                presenter.publishShow(itemId, content, isVideo ? 1 : 0, photos, aspectRatio, width, height, topicIds, labelIds, null, null,
                        null, null, 0L, false);
            } else {
                presenter.publishShow(itemId, content, isVideo ? 1 : 0, photos, aspectRatio, width, height, topicIds, labelIds, selectedMusic.getMusicName(),
                        selectedMusic.getMusicImage(), selectedMusic.getMusicUrl(), selectedMusic.getMusicAuthor(), selectedMusic.getMusicID(), false);
            }
        }
    }

    /**
     * Debounces topic searches: removing any pending message first means only the last keyword
     * typed within 100 ms reaches the presenter.
     */
    private void scheduleTagSearch(String tag) {
        handler.removeMessages(MSG_SEARCH_TAGS);
        Message message = Message.obtain();
        if (message == null) {
            message = new Message();
        }
        message.what = MSG_SEARCH_TAGS;
        message.obj = tag;
        handler.sendMessageDelayed(message, 100L);
    }

    @Override
    public void showTagNames(List<String> tags) {
    }

    /**
     * A null or empty list clears the adapter and hides the row; otherwise the row shows the given
     * users.
     */
    private void setFriends(List<UserFollowPeopleListModel> selectedFriends) {
        if (selectedFriends != null && selectedFriends.size() > 0) {
            friendAdapter.setData(selectedFriends);
            friendRecyclerView.setVisibility(View.VISIBLE);
        } else {
            friendAdapter.clear();
            friendAdapter.notifyDataSetChanged();
            friendRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Once music is set, the add-music button is disabled and marked selected until the delete
     * icon clears it in onClick().
     */
    private void showMusicInfo() {
        if (selectedMusic == null) {
            return;
        }
        addMusicView.setEnabled(false);
        addMusicView.setSelected(true);
        musicLayout.setVisibility(View.VISIBLE);
        musicDeleteView.setVisibility(View.VISIBLE);
        // Html.fromHtml renders any markup in the stored names instead of showing the tags.
        musicNameView.setText(Html.fromHtml(selectedMusic.getMusicAuthor()));
        musicAuthorView.setText(Html.fromHtml(selectedMusic.getMusicName()));
        ImageLoader.getInstance().loadImage320(this, Glide.with(this), musicCoverView, selectedMusic.getMusicImage());
    }

    /**
     * Returns early when the layout already has the wanted visibility, so repeated calls do not
     * restart the animation. The layout switches at once, while the picker is shown when the enter
     * animation starts and hidden only after the exit animation ends.
     */
    private void setBottomMenuVisibility(final int visibility) {
        if (emojiLayout.getVisibility() == visibility) {
            return;
        }
        emojiLayout.setVisibility(visibility);
        int animId = visibility == View.VISIBLE ? R.anim.enter_bottom_menu : R.anim.exit_bottom_menu;
        Animation animation = AnimationUtils.loadAnimation(this, animId);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (visibility == View.VISIBLE) {
                    emoticonPicker.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (visibility == View.GONE) {
                    emoticonPicker.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        emoticonPicker.startAnimation(animation);
    }

    /**
     * The left "don't send" button fires the cancel listener, which closes the screen; the right
     * button only dismisses the dialog.
     */
    private void confirmLeave() {
        ConfirmDialog giveUpPublish = new ConfirmDialog();
        giveUpPublish.setTitle(getString(R.string.give_up_release));
        giveUpPublish.setMessage(getString(R.string.give_up_msg));
        giveUpPublish.setRightButtonText(getString(R.string.my_think_about));
        giveUpPublish.setLeftButtonText(getString(R.string.no_send));
        giveUpPublish.setCancelListener(new ConfirmDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                closeAfterDiscard();
            }
        });
        // commitAllowingStateLoss lets the dialog be added even after the activity's state was
        // saved, where a plain show() would throw.
        getSupportFragmentManager().beginTransaction().add(giveUpPublish, "").commitAllowingStateLoss();
    }

    /**
     * Hides or shows the four views of the friend row together; initView() hides them all at
     * start.
     */
    private void setBottomViewsVisibility(int visibility) {
        friendRecyclerView.setVisibility(visibility);
        friendBottomLine.setVisibility(visibility);
        friendLabel.setVisibility(visibility);
        friendArrow.setVisibility(visibility);
    }

    /**
     * Only images take their ratio from the cover item; a video keeps the ratio set when it was
     * loaded.
     */
    private void updateAspectRatio() {
        if (selectedMedia != null && selectedMedia.size() > 0) {
            if (!isVideo) {
                aspectRatio = LocalMediaExtras.getResultAspectRatio(selectedMedia.get(0));
            }
        }
    }

    /**
     * Rebuilds the upload result for an edit where no image needs uploading: each item with no cut
     * path and a server URL starting with the tested prefix becomes an already uploaded entry,
     * keeping the URL after its first 31 characters. Items that fail the test are skipped. Cover
     * items come first, then the rest in grid order.
     */
    private List<ChoiceUploadPathVo> buildUploadedImages(List<ChoiceUploadPathVo> paths) {
        List<ChoiceUploadPathVo> pics = new ArrayList<>(8);
        List<ChoiceUploadPathVo> cover = new ArrayList<>(1);
        for (LocalMedia media : selectedMedia) {
            ChoiceUploadPathVo pathVo = new ChoiceUploadPathVo();
            if (TextUtils.isEmpty(media.getCutPath()) && !TextUtils.isEmpty(LocalMediaExtras.getHttpUrl(media)) && LocalMediaExtras.getHttpUrl(media).startsWith("http://img8.picturehub.example/")) {
                pathVo.setUploadSuccessUrl(LocalMediaExtras.getHttpUrl(media).substring(31));
            } else {
                continue;
            }
            if (LocalMediaExtras.isCover(media)) {
                cover.add(pathVo);
            } else {
                pics.add(pathVo);
            }
        }
        cover.addAll(pics);
        return cover;
    }

    private void setProduct(BuyerOrderShowListModel.GoodsInfoBean product) {
        if (product != null) {
            itemId = product.getId();
            productTitleView.setText(product.getTitle());
            productPriceView.setText(AppUtils.formatPrice(getResources(), product.getPrice()));
            ImageLoader.getInstance().loadImage320Placeholder(Glide.with(this), productCoverView, product.getCover());
            new ViewBackgroundUtils().setRoundBackgroundRes(this, productInfoLayout, R.color.color_e6e6e6, 6);
            productInfoLayout.setVisibility(View.VISIBLE);
        } else {
            itemId = 0;
            productInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Merges a new selector or editor result into the current media. When the ratio is unchanged,
     * an old crop is kept for a new item with the same path that was not cropped again; when it
     * changed, only the server URL is copied over, so the old crop is dropped. The new list then
     * replaces selectedMedia.
     */
    private void applyEditedMedia(List<LocalMedia> photos, int ratio) {
        for (LocalMedia m : selectedMedia) {
            Log.i("PublishLog", "压缩::" + m.getCompressPath());
            Log.i("PublishLog", "原图::" + m.getPath());
            Log.i("PublishLog", "裁剪::" + m.getCutPath());
            Log.i("PublishLog", "是否开启原图::" + m.isOriginal());
            Log.i("PublishLog", "原图路径::" + m.getOriginalPath());
            Log.i("PublishLog", "Android Q 特有Path::" + m.getAndroidQToPath());
            Log.i("PublishLog", "Android Q getMimeType::" + m.getMimeType());
            Log.i("PublishLog", "Android Q getResultAspectRatio::" + LocalMediaExtras.getResultAspectRatio(m));
            Log.i("PublishLog", " 比例 mAspectRation " + aspectRatio + " ration " + ratio);
            if (aspectRatio == ratio) {
                for (LocalMedia n : photos) {
                    // For example, an image cropped earlier and reselected without editing keeps
                    // its cut path, so buildUploadPaths() uploads the cropped file again.
                    if (n.getPath().equals(m.getPath()) && !LocalMediaExtras.isEditCut(n) && !TextUtils.isEmpty(m.getCutPath())) {
                        n.setCutPath(m.getCutPath());
                        n.setCut(true);
                    }
                }
            } else {
                for (LocalMedia n : photos) {
                    if (n.getPath().equals(m.getPath())) {
                        LocalMediaExtras.setHttpUrl(n, LocalMediaExtras.getHttpUrl(m));
                    }
                }
            }
        }
        selectedMedia = photos;
        updateAspectRatio();
    }

    /**
     * The uploader always starts at file 0; position is passed through as its last argument.
     */
    private void startUpload(List<ChoiceUploadPathVo> paths, int position) {
        imageUploader.setItems(paths);
        imageUploader.uploadFile(0, false, false, position);
    }

    /**
     * Reads the launch extras and loads the first selection. It uses pictureAdapter, addMusicView
     * and friendAdapter, so initView() must call it after those are created.
     */
    private void initIntentData() {
        showId = getIntent().getIntExtra("id", 0);
        pageType = getIntent().getIntExtra("type", 0);
        topicName = getIntent().getStringExtra("topic_name");
        topicId = getIntent().getIntExtra("topic_id", 0);
        messageId = getIntent().getStringExtra("message_id");
        // A single friend passed in "data" starts out as the whole friend list.
        UserFollowPeopleListModel paramFriend = getIntent().getParcelableExtra("data");
        if (paramFriend != null) {
            List<UserFollowPeopleListModel> paramFriends = new ArrayList<>(1);
            paramFriends.add(paramFriend);
            setFriends(paramFriends);
        }
        if (!TextUtils.isEmpty(topicName)) {
            setTitle(topicName);
        }
        // Closes the recording screen that may still be on the activity stack behind this one.
        ActivityStack.getInstance().finishActivity(RecordVideoActivity.class);
        selectedMedia = PictureSelector.obtainMultipleResult(getIntent());
        if (selectedMedia != null && selectedMedia.size() > 0) {
            LocalMedia media = selectedMedia.get(0);
            // The first item decides the ratio (0 becomes the default 11) and whether the whole
            // post is a video.
            aspectRatio = LocalMediaExtras.getResultAspectRatio(media) == 0 ? 11 : LocalMediaExtras.getResultAspectRatio(media);
            isVideo = PictureMimeType.isHasVideo(media.getMimeType());
            addMusicView.setEnabled(!isVideo);
            addMusicView.setSelected(isVideo);
            // A video hides the add tile and leaves music disabled; images keep the add tile, and
            // their first item is flagged as the cover.
            if (isVideo) {
                pictureAdapter.setShowAdd(false);
            } else {
                pictureAdapter.setShowAdd(true);
                LocalMediaExtras.setCover(media, true);
            }
            pictureAdapter.setData(selectedMedia);
            // 是否第一次进入
            if (selectedMedia.size() >= 2 && PreferenceHelper.isPhotoDragTipSwitch()) {
                PreferenceHelper.setPhotoDragTipSwitch(false);
                dragTipView.setVisibility(View.VISIBLE);
                publishHelper.animateAlpha(dragTipView, 5000, 0.0f, 1.0f, false);
            }
        }
    }

    /**
     * Fades a view over 200 ms and sets its visibility when the fade ends: VISIBLE when finalAlpha
     * is 1, GONE for anything else. A view faded in from GONE stays invisible until the end unless
     * the caller makes it visible itself.
     */
    private void animateAlpha(final View view, int start, final int finalAlpha) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, start, finalAlpha);
        alpha.setDuration(200L);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (finalAlpha == 1) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        });
        alpha.start();
    }

    /**
     * On Android Q and later the stored path may be a content Uri; PictureFileUtils turns it into
     * a file path when it can, and the original string is kept when it returns empty.
     */
    private void uploadWithResolvedPath(List<ChoiceUploadPathVo> paths, int position) {
        String localPath = paths.get(0).getLocalPath();
        if (SdkVersionUtils.isQ()) {
            String realPath = PictureFileUtils.getPath(this, Uri.parse(localPath));
            if (!TextUtils.isEmpty(realPath)) {
                localPath = realPath;
            }
        }
        Log.i("PublishLog", "newPath=" + localPath);
        paths.get(0).setLocalPath(localPath);
        startUpload(paths, position);
    }

    private List<Integer> getTopicIds() {
        List<Integer> topicIds = null;
        if (topicId > 0 && pageType == STEP_FOUR) {
            topicIds = new ArrayList<>();
            topicIds.add(topicId);
        }
        return topicIds;
    }

    /**
     * Turns selectedMedia into upload entries. A video keeps its original path and size. An image
     * uses its cut path if it has one, else its original path, but while editing (showId > 0)
     * images without a new crop are left out because they are already on the server. The ratio is
     * then refreshed from the first item.
     */
    private List<ChoiceUploadPathVo> buildUploadPaths() {
        List<ChoiceUploadPathVo> allPaths = new ArrayList<>(1);
        List<ChoiceUploadPathVo> pics = new ArrayList<>(9);
        for (LocalMedia media : selectedMedia) {
            ChoiceUploadPathVo path = new ChoiceUploadPathVo();
            if (isVideo) {
                path.setLocalPath(media.getPath());
                path.setWidth(media.getWidth());
                path.setHeight(media.getHeight());
            } else if (showId <= 0 || !TextUtils.isEmpty(media.getCutPath())) {
                path.setLocalPath(TextUtils.isEmpty(media.getCutPath()) ? media.getPath() : media.getCutPath());
            } else {
                continue;
            }
            pics.add(path);
        }
        if (allPaths.size() == 0) {
            LocalMedia image = selectedMedia.get(0);
            // A ratio of 0 from the media falls back to a ratio derived from the image's own width
            // and height.
            if (LocalMediaExtras.getResultAspectRatio(image) == 0) {
                aspectRatio = AppUtils.getAspectRatio(image.getWidth(), image.getHeight());
            } else {
                aspectRatio = LocalMediaExtras.getResultAspectRatio(image);
            }
        }
        allPaths.addAll(pics);
        return allPaths;
    }

    /**
     * Dismissing can throw once the activity state is saved; the error is caught so the publish
     * flow goes on.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private List<String> extractTopics(String value) {
        List<String> topics = new ArrayList<>(3);
        Matcher matcher = topicPattern.matcher(value);
        while (matcher.find()) {
            String key = value.substring(matcher.start(), matcher.end());
            topics.add(key);
        }
        return topics;
    }

    /**
     * Keeps the order of the uploaded entries, so the cover uploaded first becomes photos[0] and
     * thus coverUrl.
     */
    private List<String> collectUploadedUrls(List<ChoiceUploadPathVo> uploadedFiles) {
        List<String> photos = new ArrayList<>(9);
        for (ChoiceUploadPathVo path : uploadedFiles) {
            photos.add(path.getUploadSuccessUrl());
        }
        return photos;
    }

    private void initEmoticonViews() {
        emoticonPicker = (EmoticonPickerView) findViewById(R.id.emoticon_picker_view);
        emojiLayout = findViewById(R.id.emoji_layout);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        findViewById(R.id.iv_add_emoji).setOnClickListener(this);
        emojiLayout.setOnClickListener(this);
    }

    private void initFriendList() {
        friendRecyclerView = (RecyclerView) findViewById(R.id.friend_list_recycler_view);
        friendLabel = (TextView) findViewById(R.id.tv_friend_label);
        friendArrow = (TextView) findViewById(R.id.tv_friend_arrow);
        friendBottomLine = findViewById(R.id.friend_bottom_line);
        friendArrow.setOnClickListener(this);
        // Friends are picked in FriendsCheckedListActivity; tapping one here only toggles whether
        // it is selected for sharing after publish.
        friendAdapter = new SelectableUserAdapter(this, R.layout.item_publish_firends, null, Glide.with(this));
        int normalSpacing = DensityUtil.dp2px(12.0F);
        int verticalSpacing = DensityUtil.dp2px(14.0F);
        friendRecyclerView.addItemDecoration(new SpacingItemDecoration(normalSpacing, verticalSpacing, 0, 0));
        friendRecyclerView.setHasFixedSize(true);
        friendRecyclerView.setLayoutManager(createLinearLayoutManager(LinearLayoutManager.HORIZONTAL));
        friendRecyclerView.setAdapter(friendAdapter);
        friendRecyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(friendRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                friendAdapter.toggleSelected(position);
                friendAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initMusicViews() {
        musicLayout = findViewById(R.id.music_layout);
        musicNameView = (TextView) findViewById(R.id.tv_music_name);
        musicAuthorView = (TextView) findViewById(R.id.tv_music_author);
        musicDeleteView = (ImageView) findViewById(R.id.iv_music_delete);
        musicCoverView = (ImageView) findViewById(R.id.iv_music_cover);
        new ViewBackgroundUtils().setRoundBackground(this, musicLayout, getResources().getColor(R.color.color_e6e6e6), 6);
        musicDeleteView.setOnClickListener(this);
    }

    /**
     * A three-column grid capped at nine items. The ItemTouchHelper lets the user drag items, and
     * each move reorders the adapter's data at once, so the cover is whatever ends up first.
     */
    private void initPictureGrid() {
        int spacing = ScreenUtils.dip2px(this, 1.0F);
        pictureAdapter = new PictureImageGridAdapter(this, Glide.with(this), this);
        pictureAdapter.setMaxSelectNum(9);
        pictureAdapter.setAddIcon(R.drawable.ic_buyer_show_add_pic);
        pictureAdapter.setItemActionListener(this);
        pictureAdapter.setShowDelete(false);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        photoRecyclerView.setLayoutManager(manager);
        photoRecyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(3, spacing, true, true));
        photoRecyclerView.setAdapter(pictureAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(new DragCallback(new OnItemMoveListener() {
            @Override
            public void onItemMoved(int fromPosition, int toPosition) {
                pictureAdapter.moveItem(fromPosition, toPosition);
            }

            @Override
            public void onDragFinished(int fromPosition, int toPosition) {
            }
        }));
        touchHelper.attachToRecyclerView(photoRecyclerView);
    }

    /**
     * A vertical list of topic suggestions filled by showTags(). Dragging the list hides the
     * keyboard, and tapping an item writes that topic into the text at the cursor.
     */
    private void initTopicList() {
        tagAdapter = new TagListAdapter(this, R.layout.item_label, null);
        topicRecyclerView = (RecyclerView) findViewById(R.id.recommend_topic_recycler_view);
        topicRecyclerView.setLayoutManager(createLinearLayoutManager(LinearLayoutManager.VERTICAL));
        topicRecyclerView.setHasFixedSize(true);
        topicRecyclerView.setAdapter(tagAdapter);
        topicRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (Math.abs(dy) > 0 && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                    AppUtils.hideSoftInput(PublishSellerShowActivity.this);
                }
            }
        });
        topicRecyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(topicRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Taps that arrive while the suggestions are empty are ignored, so the
                // get(position) below is never called on an empty list.
                if (tagAdapter.getData() == null || tagAdapter.getData().size() <= 0) {
                    return;
                }
                // 获取选中的话题数据
                SearchTagListModel model = tagAdapter.getData().get(position);
                // 获取此时光标位置,即编辑框中的内容未编辑前光标所在的位置
                int startIndex = contentInput.getSelectionStart();
                int endIndex = contentInput.getSelectionEnd();
                boolean hasTag = false;
                Matcher matcher = topicPattern.matcher(contentInput.getText());
                // 定位要替换的话题名称删除重新插入
                while (matcher.find()) {
                    // 获取获取从指定位置开始匹配正则表达式的正则表达式对象的开始索引
                    int tStart = matcher.start();
                    // 获取获取从指定位置开始匹配正则表达式的正则表达式对象的结束索引
                    int tEnd = matcher.end();
                    // When the selection lies inside an existing topic, that topic is swapped for
                    // the chosen one plus a space; for example with "hi #ca" and the cursor after
                    // "a", the text becomes "hi #cat ".
                    if (tStart <= startIndex && endIndex <= tEnd) {
                        hasTag = true;
                        contentInput.getText().delete(tStart, tEnd);
                        contentInput.getText().insert(tStart, "#" + model.getTitle() + " ");
                        break;
                    }
                }
                if (!hasTag) {
                    // Without a matching topic the title is inserted at the cursor; the check on
                    // the character before the cursor stops "##cat" when the user has only typed
                    // "#".
                    if (endIndex > 0) {
                        // no second '#' when the char before the cursor is already '#'
                        if (!contentInput.getText().subSequence(endIndex - 1, endIndex).toString().equals("#")) {
                            contentInput.getEditableText().insert(startIndex, "#" + model.getTitle() + " ");
                        } else {
                            contentInput.getEditableText().insert(startIndex, model.getTitle() + " ");
                        }
                    } else {
                        contentInput.getEditableText().insert(startIndex, "#" + model.getTitle() + " ");
                    }
                }
            }
        });
    }

    private void loadAuditStatus() {
        presenter.requestAuditStatus();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.acitivity_publish_seller_show;
    }

    /**
     * Binds the views and sets up each section in an order that initIntentData() depends on. It
     * then creates the presenter and starts the audit check that enables the finish button.
     */
    @Override
    public void initView() {
        topicPattern = Pattern.compile(topicRegex);
        setTitle(R.string.publish_dynamic);
        productInfoLayout = findViewById(R.id.product_info_layout);
        photoRecyclerView = (RecyclerView) findViewById(R.id.photo_gallery);
        contentInput = (EditText) findViewById(R.id.et_input_content);
        topicTipView = (TextView) findViewById(R.id.tv_topic_tip_msg);
        finishView = (TextView) findViewById(R.id.tv_finish);
        addMusicView = (ImageView) findViewById(R.id.iv_add_music);
        productCoverView = (ImageView) findViewById(R.id.iv_cover);
        productTitleView = (TextView) findViewById(R.id.tv_product_title);
        productPriceView = (TextView) findViewById(R.id.tv_product_price);
        dragTipView = (ImageView) findViewById(R.id.iv_drag_tip);
        findViewById(R.id.tv_select_btn).setVisibility(View.GONE);
        // This activity is its own TextWatcher, so topic detection and colouring run on every
        // edit.
        contentInput.addTextChangedListener(PublishSellerShowActivity.this);
        contentInput.setFilters(new InputFilter[]{CharBlockFilter.create()});
        // The add-product row is only made visible for sellers; the click listener is attached
        // either way.
        if (PreferenceHelper.getIsSeller() == 1) {
            findViewById(R.id.tv_add_product).setVisibility(View.VISIBLE);
            findViewById(R.id.product_bottom_line).setVisibility(View.VISIBLE);
            View addProduct = findViewById(R.id.tv_add_product_view);
            addProduct.setVisibility(View.VISIBLE);
            addProduct.setOnClickListener(this);
        }
        findViewById(R.id.tv_add_product_view).setOnClickListener(this);
        findViewById(R.id.iv_add_topic).setOnClickListener(this);
        findViewById(R.id.tv_title).setOnClickListener(this);
        finishView.setOnClickListener(this);
        addMusicView.setOnClickListener(this);
        contentInput.setOnClickListener(this);

        // The finish button starts grey and disabled; showAuditStatus() enables it and gives it a
        // ripple background once no audit block is reported.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtil.dp2px(6.0F));
        gradientDrawable.setColor(getResources().getColor(R.color.color_AEAEAE));
        finishView.setBackground(gradientDrawable);
        finishView.setEnabled(false);
        imageUploader = new ProductImageUploader();
        imageUploader.setListener(this);
        initEmoticonViews();
        initMusicViews();
        initFriendList();
        initTopicList();
        initPictureGrid();
        initIntentData();
        // The presenter is created after initIntentData(), so no presenter call may happen during
        // that method.
        presenter = new ShowOrderSellerPresenter(this);
        EventBus.getDefault().post(new Toggle(false));
        setBottomViewsVisibility(View.GONE);
        if (pageType == TYPE_CHALLENGE_SHOW || pageType == TYPE_CHALLENGE_DISCOVERY) {
            finishView.setText(R.string.next_step);
            presenter.requestAuditStatus();
            contentInput.setHint(R.string.moment_idea_hint_2);
        } else {
            contentInput.setHint(R.string.moment_idea_hint_1);
            // The 100 ms delay lets the first frame show before the release-note dialog may
            // appear; by then the presenter exists.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkAuditStatus();
                }
            }, 100L);
        }
    }

    /**
     * Hops onto the UI thread so the completion code can touch views whichever thread calls it.
     */
    public void onUploadsFinished(final List<ChoiceUploadPathVo> path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onUploadComplete(path);
            }
        });
    }

    /**
     * Publishes from the upload results. Any entry with upload state 1 stops the flow with an
     * "upload failed" toast and closes the dialogs. Otherwise the text gets the topic prefix, the
     * URLs are collected and sendPublish() is called.
     */
    private void onUploadComplete(List<ChoiceUploadPathVo> uploadedFiles) {
        boolean success = true;
        for (ChoiceUploadPathVo path : uploadedFiles) {
            if (path.getUploadState() == 1) {
                ToastUtil.show(R.string.upload_failed);
                dismissDialog();
                success = false;
                break;
            }
        }
        if (success) {
            String content = contentInput.getText().toString().trim();
            if (!TextUtils.isEmpty(topicName)) {
                content = "#" + topicName + " " + content;
            }
            int[] size = null;
            List<String> photos = new ArrayList<>(9);
            // For a video the server URL is turned into the video URL; the size is read from the
            // local file, falling back to the width and height stored by buildUploadPaths() when
            // nothing is read.
            if (isVideo) {
                ChoiceUploadPathVo path = uploadedFiles.get(0);
                photos.add(FileUtil.toVideoUrl(path.getUploadSuccessUrl()));
                size = LocalVideoSize.getLocalVideoSize(path.getLocalPath());
                if (size == null || size.length == 0) {
                    size = new int[]{path.getWidth(), path.getHeight()};
                }
            } else {
                photos.addAll(collectUploadedUrls(uploadedFiles));
            }
            if (photos.size() > 0) {
                coverUrl = photos.get(0);
            }
            // The size is passed only when at least width and height are present; images publish
            // with 0 by 0.
            if (size != null && size.length >= 2) {
                sendPublish(content, size[0], size[1], photos, null, null);
            } else {
                sendPublish(content, 0, 0, photos, null, null);
            }
        }
    }

    public void showUploadProgress() {
        progressDialog = UploadProgressDialog.newInstance(true);
        progressDialog.setCancelListener(this);
        try {
            progressDialog.show(getSupportFragmentManager(),"");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUploadSuccess(List<ChoiceUploadPathVo> list) {
        onUploadsFinished(list);
    }

    /**
     * Maps uploader progress onto one 0–100 bar sent over the EventBus. A video's upload fills the
     * upper half: progress 40 gives 50 + 40 × 50 / 100 = 70, and 100 is passed through as is.
     */
    @Override
    public void onUploadProgress(double progress, int index) {
        int total = selectedMedia.size();
        String finishTips = "";
        if (isVideo) {
            if (progress >= 100) {
                uploadProgress = (int) progress;
            } else {
                //视频压缩为50%占比
                uploadProgress = (int) (((100.0 / 2) * 1) + progress * 50 / 100);
            }
            finishTips = getString(uploadProgress < 100 ? R.string.upload_video_msg : R.string.publish_show_doing);
            // For video the percentage is posted twice, first with the compression message and
            // then, below, with finishTips.
            EventBus.getDefault().post(new DownloadFileEvent(uploadProgress, getString(R.string.compress_video_msg)));
        } else {
            // With several images each takes an equal share: with 3 images, image index 1 at 50%
            // gives 50 × 1/3 + 1/3 × 100 × 1 = 50. The last image at 100% is set to 100 exactly,
            // which avoids rounding down to 99.
            if (total > 1) {
                if (index == total - 1 && progress == 100) {
                    uploadProgress = 100;
                } else {
                    double at = (1.0F / total);
                    double progressString = (progress * at + (at * 100.0 * index));
                    uploadProgress = (int) progressString;
                }
            } else {
                uploadProgress = (int) progress;
            }
            // The message shows "image n of total" until 100, then the publishing message.
            finishTips = getString(uploadProgress < 100 ? R.string.upload_image_content_format : R.string.publish_show_doing, index + 1, total);
        }
        EventBus.getDefault().post(new DownloadFileEvent(uploadProgress, finishTips));
    }

    @Override
    public void onUploadFinished(List<ChoiceUploadPathVo> path) {

    }

    /**
     * ProductImageUploader ends a run with no failed file here (as PublishProductActivity takes
     * it): every file is up, so the show is published with the uploaded URLs.
     */
    @Override
    public void onUploadStopped(List<ChoiceUploadPathVo> pathVos) {
        onUploadSuccess(pathVos);
    }

    @Override
    public void showLabels(List<LabelCheckedListModel> labels) {

    }

    @Override
    public void onShowPublished(DiscoveryFollowModel model) {
        // A newly created show is handled the same way as the result of an edit.
        showShowResult(model.getShow_id(), model);
    }

    /**
     * After a publish succeeds, tracks the event, posts the login-state event and stores the
     * server id. With no friends in the list it finishes, after one second for the follow page and
     * at once otherwise; with friends it shares the show first, and showSendResult() finishes
     * afterwards.
     */
    @Override
    public void showShowResult(Integer showId, DiscoveryFollowModel show) {
        AnalyticsUtil.track(AnalyticsUtil.EVENT_SHOW_PUBLISHED);
        StatEventsKt.logPublishDongtaiEvent(this);
        EventBus.getDefault().post(new LoginStateEvent(false));
        this.showId = showId;
        if (friendAdapter.getData() == null || friendAdapter.getData().size() == 0) {
            if (pageType == TYPE_FOLLOW_PUBLISH) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishAfterPublish();
                    }
                }, 1000L);
            } else {
                dismissDialog();
                publishHelper.finishPublish(this, pageType, topicName, messageId, this.showId, isVideo, coverUrl, friendAdapter.getSelectedIds());

            }
        } else {
            // Only the ids the user left selected are sent, although any friend in the list routes
            // the flow here.
            presenter.shareToFriends(showId.intValue(), friendAdapter.getSelectedIds());
        }
    }

    @Override
    public void showSendResult(String data) {
        publishHelper.finishPublish(this, pageType, topicName, messageId, showId, isVideo, coverUrl, friendAdapter.getSelectedIds());
    }

    @Override
    public void showAuditStatus(DynamicAuditStatusModel auditStatus) {
        // A positive audit type blocks publishing: the audit dialog is shown and the finish button
        // stays disabled. For challenge pages, closing that dialog also closes this screen.
        if (auditStatus != null && auditStatus.getType() > 0) {
            DynamicAuditDialog auditDialog = new DynamicAuditDialog();
            auditDialog.setAuditStatus(auditStatus);
            if (pageType == TYPE_CHALLENGE_SHOW || pageType == TYPE_CHALLENGE_DISCOVERY) {
                auditDialog.setOkListener(new DynamicAuditDialog.DynamicAuditDialogListener() {
                    @Override
                    public void onClose() {
                        closeAfterAudit();
                    }
                });
            }
            auditDialog.show(getSupportFragmentManager(),"");
        } else {
            finishView.setEnabled(true);
            finishView.setBackground(DrawableUtilsKt.createRippleRadiusDrawableFromResource(this, R.color.color_AEAEAE,
                    R.color.color_151515, DensityUtil.dp2px(6.0F)));
            // Challenge pages show the challenge guide screen once, the first time publishing is
            // allowed.
            if (pageType == TYPE_CHALLENGE_SHOW || pageType == TYPE_CHALLENGE_DISCOVERY) {
                if (!PreferenceHelper.isPublishChallengeSwitchGuide()) {
                    PreferenceHelper.setPublishChallengeSwitchGuide(true);
                    startActivityByClass(PublishChallengeGuideActivity.class, false);
                }
            }
        }
    }

    @Override
    public void showTags(List<SearchTagListModel> tags) {
        tagAdapter.setData(tags);
    }

    /**
     * Closes both the generic loading dialog and the upload progress dialog, whichever are open.
     */
    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
        dismissProgressDialog();
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    /**
     * Errors are ignored while the screen is finishing. Error code 120 still completes the publish
     * flow on the UI thread; other codes cause no action here.
     */
    @Override
    public void showErrorMessage(int flag, int errorCode, String errorMsg) {
        if (isFinishing()) {
            return;
        }
        if (errorCode == 120) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                    publishHelper.finishPublish(PublishSellerShowActivity.this, pageType, topicName, messageId, showId,
                            isVideo, coverUrl, friendAdapter.getSelectedIds());
                }
            });
        }
    }

    /**
     * Opens the picture selector with the current ratio and selection; the last argument is true
     * only when no music is chosen. Nothing opens when the adapter is not editable or when the
     * video already has a server URL, since such a video cannot be replaced here.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onAddClick() {
        if (!pictureAdapter.canEdit()) {
            return;
        }
        if (isVideo && selectedMedia != null && selectedMedia.size() > 0 && !TextUtils.isEmpty(LocalMediaExtras.getHttpUrl(selectedMedia.get(0)))) {
            return;
        }
        AppUtils.openPictureSelector(this, aspectRatio, selectedMedia, selectedMusic == null);
    }

    /**
     * An empty grid gets its add tile back. Removing the first item refreshes the whole grid,
     * because the cover changes, and re-enables the add-music button when no music card is shown.
     */
    @Override
    public void onItemRemove(int position) {
        if (pictureAdapter.getData() == null || pictureAdapter.getData().size() == 0) {
            pictureAdapter.setShowAdd(true);
        }
        if (position == 0) {
            pictureAdapter.notifyDataSetChanged();
            if (musicLayout.getVisibility() == View.GONE) {
                addMusicView.setEnabled(true);
                addMusicView.setSelected(false);
            }
        }
    }

    /**
     * Results are applied only on RESULT_OK. The picture-selector result makes its first item the
     * cover and recomputes the video flag, the music button and the add tile; result 199 comes
     * from the image editor opened in onItemClick() and only merges the edited media.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    LocalMedia cover = selectList.get(0);
                    LocalMediaExtras.setCover(cover, true);
                    isVideo = PictureMimeType.isHasVideo(cover.getMimeType());
                    applyEditedMedia(selectList, LocalMediaExtras.getResultAspectRatio(cover));
                    // The music button is left alone while a music card is shown, so chosen music
                    // stays locked in.
                    if (musicLayout.getVisibility() == View.GONE) {
                        addMusicView.setEnabled(!isVideo);
                        addMusicView.setSelected(isVideo);
                    }
                    pictureAdapter.setShowAdd(!isVideo);
                    pictureAdapter.setData(selectedMedia);
                    pictureAdapter.notifyDataSetChanged();
                    if (selectedMedia.size() >= 2 && PreferenceHelper.isPhotoDragTipSwitch()) {
                        PreferenceHelper.setPhotoDragTipSwitch(false);
                        dragTipView.setVisibility(View.VISIBLE);
                        publishHelper.animateAlpha(dragTipView, 5000, 0.0f, 1.0f, false);
                    }
                    AnalyticsUtil.track(AnalyticsUtil.EVENT_MEDIA_SELECTED);
                    break;
                case REQUEST_PRODUCT:
                    if (data != null) {
                        setProduct((BuyerOrderShowListModel.GoodsInfoBean) data.getParcelableExtra("data"));
                    }
                    break;
                case REQUEST_LOAD_LABELS:
                    presenter.loadLabels(false);
                    break;
                case REQUEST_FRIENDS:
                    setFriends(data.<UserFollowPeopleListModel>getParcelableArrayListExtra("data"));
                    break;
                case REQUEST_MUSIC:
                    selectedMusic = data.getParcelableExtra("data");
                    showMusicInfo();
                    break;
                case 199:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    applyEditedMedia(selectList, LocalMediaExtras.getResultAspectRatio(selectList.get(0)));
                    pictureAdapter.setData(selectedMedia);
                    pictureAdapter.notifyDataSetChanged();
                    AnalyticsUtil.track(AnalyticsUtil.EVENT_MEDIA_SELECTED);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Back always goes through the leave confirmation instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        confirmLeave();
    }

    /**
     * Taps a grid item: type code 2 takes the video-preview branch unless the video is already on
     * the server; other items open the cropping editor at the current ratio, with the whole
     * selection, returning under request code 199.
     */
    @Override
    public void onItemClick(int position, View v) {
        if (selectedMedia.size() > 0) {
            LocalMedia media = selectedMedia.get(position);
            int mimeType = PictureMimeType.getMimeType(media.getMimeType());
            if (mimeType == 2) {
                if (isVideo && selectedMedia != null && selectedMedia.size() > 0 && !TextUtils.isEmpty(LocalMediaExtras.getHttpUrl(selectedMedia.get(0)))) {
                    return;
                }
                // 预览视频
                PictureSelector.create(this).externalPictureVideo(media.getPath());
            } else {
                // 预览图片
                if (!pictureAdapter.canEdit()) {
                    return;
                }

                // getRatioArray turns the ratio code into the x and y values for the crop frame.
                int[] ratio = AppUtils.getRatioArray(aspectRatio);
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_default_style)
                        .selectionMode(2)
                        .isEnableCrop(true)
                        .isPreviewImage(true)
                        .scaleEnabled(true)
                        .enableCrop(true)
                        .compress(false)
                        .isAndroidQTransform(true)
                        .hideBottomControls(false)
                        .rotateEnabled(false)
                        .withAspectRatio(ratio[0], ratio[1])
                        .showCropFrame(true)
                        .showCropGrid(true)
                        .isEditorImage(true)
                        .selectionMedia(selectedMedia)
                        .loadImageEngine(GlideEngine.createGlideEngine()).forResult(199);

            }
        }
    }

    /**
     * Releases the uploader, then drops every pending Handler message and the Handler itself, so
     * no delayed search or audit check runs after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageUploader != null) {
            imageUploader.release();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onEmptyClick() {

    }

    /**
     * Runs on every edit of the text. An empty text cancels pending searches and hides the
     * suggestions. Otherwise it counts the topics in the whole text: more than three makes it cut
     * the change back, and otherwise it finds the topic being typed and schedules a search for it.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i("PublishLog", "onTextChanged s=" + s + " start=" + start + " before=" + before + " count=" + count);
        cursorStart = start;
        cursorCount = count;
        if (TextUtils.isEmpty(s)) {
            handler.removeCallbacksAndMessages(null);
            if (topicRecyclerView.getVisibility() == View.VISIBLE) {
                animateAlpha(topicRecyclerView, 1, 0);
            }
            return;
        }
        // The inserted text spans start to start + count in the new text; for a deletion count is
        // 0 and insertChar is empty.
        int endIndex = start + count;
        String insertChar = s.subSequence(start, endIndex).toString();
        searchStart = start;
        searchEnd = endIndex;
        Matcher matcher = topicPattern.matcher(s);
        int beforeIndex = 0;
        while (matcher.find()) {
            beforeIndex++;
        }
        // The topic tip is shown once, when the first topic appears in the text.
        if (beforeIndex == 1 && !PreferenceHelper.isTopicTipMsgSwitch()) {
            PreferenceHelper.setTopicTipMsgSwitch(true);
            publishHelper.animateAlpha(topicTipView, 3000, 0.0f, 1.0f, false);
        }
        LogUtil.debug("PublishLog", "onTextChanged s " + s + " insert char " + insertChar + " start =" + start + " count=" + count + " before=" + before +
                " beforeIndex=" + beforeIndex);
        if (beforeIndex > 3) {
            // a deletion left four topics: remove the topic right after the cursor
            if (TextUtils.isEmpty(insertChar) && beforeIndex == 4) {
                matcher.reset();
                while (matcher.find()) {
                    int tStart = matcher.start();
                    int tEnd = matcher.end();
                    LogUtil.debug("PublishLog", "startIndex=" + tStart + " endIndex=" + tEnd + " start=" + start);
                    if (tStart == start - 1) {
                        try {
                            contentInput.getEditableText().delete(tStart, tEnd);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShort(R.string.topic_more_msg);
                        }
                        return;
                    }
                }
            }
            // handle the case that user insert string contains topic
            Matcher matcher1 = topicPattern.matcher(insertChar);
            int insertCount = 0;
            while (matcher1.find()) {
                insertCount++;
            }
            int beforeCount = beforeIndex - insertCount;
            LogUtil.debug("PublishLog", "insertCount = " + insertCount + " beforeCount=" + beforeCount);
            matcher1.reset();
            int changgeStart = start;
            // The loop stops at the first inserted topic that would be the fourth, and the text
            // from its start to the end of the insertion is deleted. For example, with two topics
            // present, pasting "#x #y" keeps "#x " and deletes "#y".
            while (matcher1.find()) {
                int tStart = matcher1.start();
                int tEnd = matcher1.end();
                changgeStart = tStart + start;
                if (beforeCount < 3) {
                    beforeCount++;
                } else {
                    break;
                }
                LogUtil.debug("PublishLog", " insert Start =" + tStart + " insertEnd=" + tEnd + " deleteStart=" + changgeStart + " beforeCount = " + beforeCount);
            }
            // Deleting here re-enters this watcher with the shorter text, which then has at most
            // three topics. If the range is rejected, the whole insertion is removed instead.
            try {
                // 多次输入或复制时#话题大于四个以上删除
                contentInput.getEditableText().delete(changgeStart, endIndex);
            } catch (Exception e) {
                e.printStackTrace();
                contentInput.getEditableText().delete(start, endIndex);
            }
            ToastUtil.showShort(R.string.topic_more_msg);
            return;
        }
        matcher.reset();
        String keyword = "";
        boolean isFound = false;
        while (matcher.find()) {
            int tStart = matcher.start();
            int tEnd = matcher.end();
            // For a deletion the first topic ending at or after the cursor is taken; for an
            // insertion, the topic that contains the whole inserted range.
            if (insertChar.equals("") && count == 0) {
                if (tEnd >= endIndex) {
                    keyword = s.subSequence(tStart, tEnd).toString();
                    isFound = true;
                }
            } else {
                if (tStart <= start && endIndex <= tEnd) {
                    keyword = s.subSequence(tStart, tEnd).toString();
                    isFound = true;
                }
            }
            Log.i("PublishLog", "while startIndex=" + tStart + " endIndex=" + tEnd + " searchWorld=" + keyword);
            if (isFound) {
                break;
            }
        }
        //当输入框为空，keyword为空，s不为"",光标在"#"前一位，删除后变成"#"
        if (TextUtils.isEmpty(insertChar) && TextUtils.isEmpty(keyword) && count == 0 && start > 0
                && s.subSequence(start - 1, start).toString().equals("#")) {
            keyword = "#";
        }
        // Suggestions show while the cursor is in a topic or the user has just typed text that
        // starts with '#' and does not end with a space; anything else hides them and clears the
        // list.
        if (keyword.startsWith("#") || insertChar.startsWith("#") && !insertChar.endsWith(" ")) {
            if (topicRecyclerView.getVisibility() == View.GONE) {
                animateAlpha(topicRecyclerView, 0, 1);
            }
            topicRecyclerView.setVisibility(View.VISIBLE);
        } else {
            if (topicRecyclerView.getVisibility() == View.VISIBLE) {
                animateAlpha(topicRecyclerView, 1, 0);
            }
            tagAdapter.clear();
            tagAdapter.notifyDataSetChanged();
            return;
        }
        // The search key is the topic without its '#'; a lone "#" therefore searches with an empty
        // key.
        keyword = keyword.replace("#", "");
        long current = System.currentTimeMillis();
        scheduleTagSearch(keyword);
        lastSearchTime = current;
    }

    /**
     * Runs after each edit to swap emoticon codes in the changed range for images and to recolour
     * the text: everything is first set black, then each topic match gets the accent colour, so
     * text that stops being a topic loses its colour.
     */
    @Override
    public void afterTextChanged(Editable s) {
        LogUtil.debug("PublishLog", "afterTextChanged s=" + s);
        if (TextUtils.isEmpty(s.toString())) {
            return;
        }
        MoonUtil.replaceEmoticons(this, s, cursorStart, cursorCount);
        Matcher matcher = topicPattern.matcher(s.toString());
        //直接全部重新设置一遍
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        while (matcher.find()) {
            // 获取获取从指定位置开始匹配正则表达式的正则表达式对象的开始索引
            int tStart = matcher.start();
            int tEnd = matcher.end();
            //加颜色
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_7264F9)), tStart, tEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
    }

    /**
     * Called when the user cancels the progress dialog; the upload is paused and no publish
     * follows until the user presses finish again.
     */
    @Override
    public void onCancel() {
        if (imageUploader != null) {
            imageUploader.pauseUpload();
        }
    }

    @Override
    public void onLabelViewClick(View v, int position, int labelId) {

    }

    @Override
    public void onLabelTextClick(String labelName, int labelId) {

    }

    @Override
    public void onItemChecked(int labelId, int labelPosition) {

    }

    /**
     * The delete key sends a real backspace so the editor removes a whole emoticon the same way as
     * the keyboard would. Other keys replace the current selection, and a negative selection index
     * is treated as 0.
     */
    @Override
    public void onEmojiSelected(String key) {
        Editable editable = contentInput.getText();
        if (key.equals("/DEL")) {
            contentInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {

            int start = contentInput.getSelectionStart();
            int end = contentInput.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (end < 0 ? 0 : end);

            editable.replace(start, end, key);

        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {

    }

    /**
     * Routes every click registered in this activity. Opening music, a product or the emoji panel
     * first closes the other bottom panels and the topic suggestions, so only one panel shows at a
     * time.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
            case R.id.iv_back:
                confirmLeave();
                break;
            case R.id.iv_add_music:
                setBottomMenuVisibility(View.GONE);
                if (topicRecyclerView.getVisibility() == View.VISIBLE) {
                    animateAlpha(topicRecyclerView, 1, 0);
                }
                startActivityForResult(new Intent(this, AddMusicActivity.class), REQUEST_MUSIC);
                break;
            // Removing music re-enables the add-music button; a video selection can still disable
            // it again through the selector result.
            case R.id.iv_music_delete:
                selectedMusic = null;
                musicLayout.setVisibility(View.GONE);
                addMusicView.setEnabled(true);
                addMusicView.setSelected(false);
                break;
            case R.id.tv_finish:
                // Fast double taps and cases where IntentLauncher.canProceed() refuses are dropped
                // before anything is published.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if (!IntentLauncher.canProceed(this)) {
                    return;
                }
                setBottomMenuVisibility(View.GONE);
                // Challenge pages show the release note on the first publish here, since
                // checkAuditStatus() is not run for them, and publish once the user confirms it.
                if ((pageType == TYPE_CHALLENGE_SHOW || pageType == TYPE_CHALLENGE_DISCOVERY) &&
                        !PreferenceHelper.isFirstPublishDynamicInstructions()) {
                    PreferenceHelper.setFirstPublishDynamicInstructions(true);
                    ReleaseNoteDialog releaseDialog = new ReleaseNoteDialog();
                    releaseDialog.setOkListener(new ReleaseNoteDialog.ReleaseDialogListener() {
                        @Override
                        public void onSubmit() {
                            submitFromDialog();
                        }
                    });
                    releaseDialog.show(getSupportFragmentManager(),"");
                } else {
                    publish();
                }
                break;
            case R.id.et_input_content:
            case R.id.emoji_layout:
                setBottomMenuVisibility(View.GONE);
                break;
            case R.id.iv_add_topic:
                setBottomMenuVisibility(View.GONE);
                int startIndex = contentInput.getSelectionStart();
                // Inserting '#' at the cursor goes through onTextChanged(), which opens the
                // suggestion list for the new empty topic.
                contentInput.getEditableText().insert(startIndex, "#");
                AppUtils.showSoftInput(this, contentInput);
                break;
            case R.id.iv_add_emoji:

                if (emojiLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                setBottomMenuVisibility(View.VISIBLE);
                if (topicRecyclerView.getVisibility() == View.VISIBLE) {
                    animateAlpha(topicRecyclerView, 1, 0);
                }
                // The keyboard is hidden so the emoticon picker takes its place.
                inputMethodManager.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
                emoticonPicker.show(this);
                break;
            case R.id.tv_add_product_view:
                setBottomMenuVisibility(View.GONE);
                if (topicRecyclerView.getVisibility() == View.VISIBLE) {
                    animateAlpha(topicRecyclerView, 1, 0);
                }
                Intent intent = new Intent(this, PublishProductPickerActivity.class);
                // The current product id goes along so the picker can mark it; the chosen product
                // returns under REQUEST_PRODUCT.
                intent.putExtra("id", itemId);
                startActivityForResult(intent, REQUEST_PRODUCT);
                overridePendingTransition(R.anim.login_bottom_in, 0);
                break;
            case R.id.tv_friend_arrow:
                setBottomMenuVisibility(View.GONE);
                Intent arrowIntent = new Intent(this, FriendsCheckedListActivity.class);
                // The selected users are passed in, and the returned list replaces the friend row
                // through setFriends().
                arrowIntent.putParcelableArrayListExtra("data", friendAdapter.getSelectedUsers());
                startActivityForResult(arrowIntent, REQUEST_FRIENDS);
                break;
            default:
                break;
        }
    }
}
