/*
 * Plays a full-screen match animation on a card 87% of the screen wide. Two circular avatars, the
 * matched user's and the current user's, slide inward while an icon and a white mask move across,
 * and the card offers a chat button and a close button. newInstance packs the other user's id,
 * name, avatar and chat mode. onViewCreated reads them, picks the chat icon by mode, loads the
 * avatars, sets the start offsets and posts the animation 300 ms later. Every dismissal, however
 * it is triggered, calls the confirm listener from onDismiss.
 */
package com.ixrilia.hs.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseAnimDialogFragment;
import com.ixrilia.hs.im.NimAccountManager;
import com.ixrilia.hs.im.SessionHelper;
import com.ixrilia.hs.ui.event.anim.SlideAnimator;
import com.ixrilia.hs.ui.event.anim.SlideTarget;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MatchingDialog extends BaseAnimDialogFragment implements View.OnTouchListener, View.OnClickListener {

    private ImageView leftAvatar;
    private ImageView rightAvatar;
    private ImageView textSizeIcon;
    private View maskView;
    private ImageView chatIcon;
    private TextView messageText;
    private View container;
    private View closeButton;

    /**
     * Filled from the arguments in onViewCreated. chatMode 0 means private message and 1 means
     * kefu; any other value hides the chat icon.
     */
    private long userId;
    private String userName;
    private int chatMode;
    /**
     * When false, the chat button only dismisses the dialog.
     */
    private boolean chatEnabled = true;
    /**
     * Called from onDismiss on every close, not only after a chat.
     */
    private MessageDialog2.OkListener confirmListener;

    /**
     * Created in onViewCreated and started in animateSlide, so the animation must not run before
     * the view is created.
     */
    private SlideAnimator leftSlider, rightSlider;
    /**
     * Computed in onCreateView, before onViewCreated sizes the container and derives every slide
     * distance from it.
     */
    private int contentWidth;

    private void runSlideAnimation(final int slideSize) {
        animateSlide(slideSize);
    }

    /**
     * Over 400 ms, moves the icon to minus a quarter of the slide size and the mask out to the
     * full card width, while both avatar sliders start.
     */
    private void animateSlide(int size) {
        ObjectAnimator animator1 = createSlideAnimator(textSizeIcon, -size/4);
        ObjectAnimator animator2 = createSlideAnimator(maskView, contentWidth);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator1, animator2);
        set.start();

        leftSlider.start();
        rightSlider.start();
    }

    public static MatchingDialog newInstance(long userId, String userName, String userAvatar, int chatMode) {
        MatchingDialog frag = new MatchingDialog();
        Bundle bundle = new Bundle();
        bundle.putString("avatar", userAvatar);
        bundle.putString("name", userName);
        bundle.putLong("id", userId);
        // The mode is stored as a long, so it must be read back with getLong, as onViewCreated
        // does before narrowing it to int.
        bundle.putLong("type", chatMode);
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Only the end value is given, so each animation starts from the translation the view already
     * has, set in onViewCreated.
     */
    private ObjectAnimator createSlideAnimator(View target, int slideSize) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, View.TRANSLATION_X, slideSize);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(400L);
        return animator;
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Mode 0 opens a one-to-one session with the account built from userId narrowed to int; any
     * other mode opens the kefu chat. The dialog closes whether or not chat is enabled.
     */
    private void onChatClick(View v) {
        if (chatEnabled) {
            if (chatMode == 0) {
                // 私信模式
                SessionHelper.startP2PSession(getContext(), NimAccountManager.getInstance().buildAccountId((int) userId), null);
            } else {
                // 客服
                IntentLauncher.openKefuChat(getContext());
            }
        }
        dismiss();
    }

    /**
     * The base class animates the card container rather than the full-screen root.
     */
    @Nullable @Override public View getAnimatedView() {
        return container;
    }

    /**
     * This setter and setConfirmListener write the same field, so the last call wins.
     */
    public void setOnOkListener(MessageDialog2.OkListener listener) {
        this.confirmListener = listener;
    }

    public void setConfirmListener(MessageDialog2.OkListener listener) {
        setOnOkListener(listener);
    }

    private boolean outsideCancelable = true;

    /** Whether a tap outside closes the dialog; set before it shows. */
    public void setOutsideCancelable(boolean cancelable) {
        this.outsideCancelable = cancelable;
    }

    public void setChatEnabled(boolean enabled) {
        this.chatEnabled = enabled;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_chat:
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_transparent_70_style);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // For example, a 1080 px wide screen gives (int) 939.6 = 939 px.
        contentWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.87f);
        getDialog().setCanceledOnTouchOutside(outsideCancelable);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // The window fills the screen, so taps around the card land on the root view, which
        // dismisses.
        getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        getDialog().setOnDismissListener(this);
        return inflater.inflate(R.layout.dialog_matching, container, false);
    }

    /**
     * Runs for the close button, the chat button, a tap on the background and the back key alike.
     */
    @Override public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (confirmListener != null) {
            confirmListener.ok();
        }
    }

    /**
     * A press tints the chat icon, and a release or cancel clears the tint. Returning false leaves
     * the event to the click listener, so the chat click still fires.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (chatIcon != null && id == R.id.iv_chat) {
                    chatIcon.setColorFilter(getResources().getColor(R.color.color_30_alpha));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (chatIcon != null && id == R.id.iv_chat) {
                    chatIcon.clearColorFilter();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = view.findViewById(R.id.container);
        leftAvatar = (ImageView) view.findViewById(R.id.iv_avatar_left);
        rightAvatar = (ImageView) view.findViewById(R.id.iv_avatar_right);
        textSizeIcon = (ImageView) view.findViewById(R.id.iv_text_size);
        maskView = view.findViewById(R.id.mask_white);
        chatIcon = (ImageView) view.findViewById(R.id.iv_chat);
        messageText = (TextView) view.findViewById(R.id.tv_msg);
        closeButton = view.findViewById(R.id.iv_close);
        // A click listener makes the container clickable, so it takes taps on the card and only
        // taps on the surrounding root reach the dismiss listener below.
        container.setOnClickListener(this);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = contentWidth;
        container.setLayoutParams(params);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getLong("id");
            userName = bundle.getString("name");
            // Narrowed from the long that newInstance stored.
            chatMode = (int) bundle.getLong("type");
            String userAvatar = bundle.getString("avatar");
            // 如果是私信模式
            if (chatMode == 0) {
                chatIcon.setImageResource(R.drawable.ic_personal_private_letter_btn);
            } else if (chatMode == 1) {
                // 客服
                chatIcon.setImageResource(R.drawable.ic_personal_ke_fu_btn);
            } else {
                // INVISIBLE keeps the icon's space, so the card layout does not shift; an
                // invisible view also takes no taps.
                chatIcon.setVisibility(View.INVISIBLE);
            }
            messageText.setText(getString(R.string.matching_msg, userName));

            // Glide requests tied to this fragment end with it. The left avatar comes from the
            // arguments and the right from the stored current user; both fall back to the default
            // circle.
            RequestManager requestManager = Glide.with(this);
            ImageLoader.getInstance()
                    .loadCircleImagePlaceholder(requestManager, leftAvatar, userAvatar, R.drawable.ic_default_circle_avatar);
            ImageLoader.getInstance()
                    .loadCircleImagePlaceholder(requestManager, rightAvatar, PreferenceHelper.getAvatar(),
                            R.drawable.ic_default_circle_avatar);

            // The touch, close and chat listeners are attached only when arguments exist.
            chatIcon.setOnTouchListener(this);
            closeButton.setOnClickListener(new View.OnClickListener() {

                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    onCloseClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            chatIcon.setOnClickListener(new View.OnClickListener() {

                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    onChatClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // With contentWidth 939, quarterWidth is 234 and slideSize is 313. The avatars start at
        // -234 and +234, and each slider gets the opposite value; the icon and mask start at 313
        // and end at -313/4 = -78 and at 939.
        int quarterWidth = contentWidth / 4;
        int slideSize = contentWidth / 3;
        leftSlider = new SlideAnimator(350.0F, 15.0F);
        rightSlider = new SlideAnimator(350.0F, 15.0F);
        leftSlider.addTarget(new SlideTarget(leftAvatar, quarterWidth));
        rightSlider.addTarget(new SlideTarget(rightAvatar, -quarterWidth));

        leftAvatar.setTranslationX(-quarterWidth);
        rightAvatar.setTranslationX(quarterWidth);
        textSizeIcon.setTranslationX(slideSize);
        maskView.setTranslationX(slideSize);
        // The runnable holds this fragment until it fires, 300 ms after the view is created.
        view.postDelayed(new Runnable() {
            @Override public void run() {
                runSlideAnimation(slideSize);
            }
        }, 300L);
    }
}
