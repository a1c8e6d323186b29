/*
 * Builds its whole view in code: a NestedScrollView holds a vertical column with the header, a
 * network-error line and a FrameLayout for a child content fragment. The user arrives as a
 * Parcelable argument, and updateUserInfo writes new data back into the arguments so it survives
 * re-creation. Setters called before the view exists only store their values; onViewCreated then
 * binds the user, applies the stored bottom offset and places the stored content fragment. Label
 * selection flows out through PreviewLabelCallback and an EventBus event.
 */
package com.ixrilia.hs.ui.publish.progress;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.event.CompletionListener;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.ui.seller.personal.news.model.SellerStoreInfoModel;
import com.ixrilia.hs.ui.social.preview.PreviewLabelCallback;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.image.ImageLoader;

import java.util.List;

/**
 * A person's profile page: a header (avatar, name, signature, labels) above a content fragment
 * (the person's dynamics or store tabs), used by "My" page (page mode 3) and by the label preview
 * (page type 4). The host is told about scrolling through its CompletionListener.
 */
public class PreviewContentFragment extends Fragment {

    /**
     * Argument key for the user. onCreate reads it and updateUserInfo rewrites it.
     */
    private static final String KEY_USER = "user";
    /**
     * Id of the content frame. Both findFragmentById and replace use it, so it must stay unique
     * inside this view tree.
     */
    private static final int CONTENT_ID = R.id.container;

    private SellerStoreInfoModel.StoreUserInfoModel user;
    private CompletionListener completionListener;
    private PreviewLabelCallback labelCallback;
    /**
     * The fragment meant for the frame. It is held even before the view exists so that
     * onViewCreated can add it later.
     */
    private Fragment contentFragment;
    private int pageMode;
    private int pageType;
    private int labelId;
    private String labelTitle;
    private int blockStatus;
    /**
     * Whether the preview's label counts as chosen. refreshLabels adds labelTitle to the line when
     * it is true, and showAddLabelDialog turns it into an add or a remove.
     */
    private boolean labelSelected;

    private ImageView avatarView;
    private TextView nameView;
    private TextView signatureView;
    private TextView labelsView;
    private TextView netErrorView;
    private View headerView;
    /**
     * Remembers a visibility requested before the view exists, so that onCreateView can apply it
     * to the new error line.
     */
    private int netErrorVisibility = View.GONE;

    /**
     * The user goes into the arguments rather than only a field, so the framework restores it when
     * it re-creates the fragment.
     */
    public static PreviewContentFragment newInstance(SellerStoreInfoModel.StoreUserInfoModel user) {
        PreviewContentFragment fragment = new PreviewContentFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_USER, user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, user stays null and bindUser shows nothing.
        if (getArguments() != null) {
            user = getArguments().getParcelable(KEY_USER);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fill viewport stretches the column to at least the visible height when the content is
        // short.
        NestedScrollView scrollView = new NestedScrollView(requireContext());
        scrollView.setFillViewport(true);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int padding = DensityUtil.dp2px(15.0F);
        LinearLayout header = new LinearLayout(requireContext());
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER_HORIZONTAL);
        header.setPadding(padding, padding, padding, padding);
        headerView = header;
        avatarView = new ImageView(requireContext());
        int avatarSize = DensityUtil.dp2px(72.0F);
        header.addView(avatarView, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        nameView = new TextView(requireContext());
        nameView.setTextSize(18);
        nameView.setGravity(Gravity.CENTER);
        header.addView(nameView);
        signatureView = new TextView(requireContext());
        signatureView.setGravity(Gravity.CENTER);
        header.addView(signatureView);
        labelsView = new TextView(requireContext());
        labelsView.setGravity(Gravity.CENTER);
        // A tap on the label line asks the callback to select a label. With no callback set, the
        // tap does nothing.
        labelsView.setOnClickListener(v -> {
            if (labelCallback != null) {
                labelCallback.selectLabel();
            }
        });
        header.addView(labelsView);
        root.addView(header);

        netErrorView = new TextView(requireContext());
        netErrorView.setGravity(Gravity.CENTER);
        netErrorView.setPadding(padding, padding, padding, padding);
        netErrorView.setText(R.string.network_unavailable);
        // Uses the remembered value, because setNetErrorVisibility may have run before this view
        // existed.
        netErrorView.setVisibility(netErrorVisibility);
        root.addView(netErrorView);

        FrameLayout content = new FrameLayout(requireContext());
        // The id is set before any transaction targets the frame, so the child fragment manager
        // can find it.
        content.setId(CONTENT_ID);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // onScrolled receives the negated offset; for example, scrolling to 120 px sends (0,
        // -120). onScrollChanged receives the step and whether the view moved back toward the top;
        // going from 120 to 80 gives (-40, true).
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (completionListener != null) {
                completionListener.onScrolled(0, -scrollY);
                completionListener.onScrollChanged(scrollY - oldScrollY, scrollY < oldScrollY);
            }
        });
        return scrollView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindUser();
        // Bottom padding comes from the argument that setBottomOffset stored while the view was
        // missing. Without one, Bundle.getInt yields 0.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), getArguments() == null ? 0 : getArguments().getInt("bottom_offset"));
        // Adds the stored content fragment only when the frame is empty, so a fragment the child
        // manager restored after re-creation is not replaced.
        if (contentFragment != null && getChildFragmentManager().findFragmentById(CONTENT_ID) == null) {
            // commitAllowingStateLoss lets the transaction run even after state was saved, at the
            // cost of losing it if that state is later restored.
            getChildFragmentManager().beginTransaction().replace(CONTENT_ID, contentFragment).commitAllowingStateLoss();
        }
    }

    private void bindUser() {
        // Returns if there is no user or no views yet. Whichever of updateUserInfo and
        // onViewCreated runs later performs the binding.
        if (user == null || nameView == null) {
            return;
        }
        nameView.setText(user.getUser_name());
        signatureView.setText(user.getSignature());
        // A null or empty signature hides its line instead of leaving a blank row.
        signatureView.setVisibility(TextUtils.isEmpty(user.getSignature()) ? View.GONE : View.VISIBLE);
        // Without an avatar URL no load starts, so the image view keeps whatever it showed before.
        if (!TextUtils.isEmpty(user.getUser_avatar())) {
            ImageLoader.getInstance().loadImage320Placeholder(Glide.with(this), avatarView, user.getUser_avatar());
        }
        refreshLabels();
    }

    /**
     * Shows the person's labels, and the label of the preview when it is selected.
     */
    public void refreshLabels() {
        if (labelsView == null) {
            return;
        }
        // Builds, for example, "#a  #b" from titles a and b: each title gets a # and titles are
        // separated by two spaces. Null tags and empty titles are skipped.
        StringBuilder builder = new StringBuilder();
        List<LabelCheckedListModel> tags = user != null ? user.getTagList() : null;
        if (tags != null) {
            for (LabelCheckedListModel tag : tags) {
                if (tag == null || TextUtils.isEmpty(tag.getTitle())) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append("  ");
                }
                builder.append('#').append(tag.getTitle());
            }
        }
        // The preview label is appended only when it is selected, has a title and the text does
        // not already contain "#" plus that title.
        if (labelSelected && !TextUtils.isEmpty(labelTitle) && builder.indexOf("#" + labelTitle) < 0) {
            if (builder.length() > 0) {
                builder.append("  ");
            }
            builder.append('#').append(labelTitle);
        }
        labelsView.setText(builder);
        // An empty line hides the view, so no blank row remains under the header.
        labelsView.setVisibility(builder.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Writes the user back into the arguments so a re-created fragment reads the new data in
     * onCreate. If the view does not exist yet, binding waits for onViewCreated.
     */
    public void updateUserInfo(SellerStoreInfoModel.StoreUserInfoModel user) {
        this.user = user;
        if (getArguments() != null) {
            getArguments().putParcelable(KEY_USER, user);
        }
        bindUser();
    }

    /**
     * Marks the in-memory user as followed (1) only when the ids match. Nothing is redrawn here.
     */
    public void updateFollowState(long userId) {
        if (user != null && user.getUserId() == userId) {
            user.setIs_follow(1);
        }
    }

    /**
     * Space kept free under the content, e.g. for the entangle button of the social card.
     */
    public void setBottomOffset(int bottomOffset) {
        // Applies the offset at once when the view exists. Otherwise it stores the offset for
        // onViewCreated, and this branch needs arguments to be set, as newInstance does.
        if (getView() != null) {
            getView().setPadding(getView().getPaddingLeft(), getView().getPaddingTop(), getView().getPaddingRight(), bottomOffset);
        } else {
            getArguments().putInt("bottom_offset", bottomOffset);
        }
    }

    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setLabelCallback(PreviewLabelCallback labelCallback) {
        this.labelCallback = labelCallback;
    }

    public void setContentFragment(Fragment fragment) {
        // The fragment is always stored. It is placed at once only when this fragment is attached
        // and has its view; otherwise onViewCreated places it.
        this.contentFragment = fragment;
        if (fragment != null && isAdded() && getView() != null) {
            getChildFragmentManager().beginTransaction().replace(CONTENT_ID, fragment).commitAllowingStateLoss();
        }
    }

    public void setBuyerDynamicFragment(Fragment fragment) {
        setContentFragment(fragment);
    }

    /**
     * Prefers the fragment actually in the frame, which after re-creation can be a restored
     * instance rather than the stored one. Falls back to the stored field when detached or when
     * the frame is empty.
     */
    public Fragment getContentFragment() {
        if (isAdded()) {
            Fragment fragment = getChildFragmentManager().findFragmentById(CONTENT_ID);
            if (fragment != null) {
                return fragment;
            }
        }
        return contentFragment;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public void setLabelTitle(String labelTitle) {
        this.labelTitle = labelTitle;
    }

    public void setBlockStatus(int blockStatus) {
        this.blockStatus = blockStatus;
    }

    /**
     * Tells the callback first, then redraws the label line so it adds or drops labelTitle.
     */
    public void setLabelSelected(boolean selected) {
        this.labelSelected = selected;
        if (labelCallback != null) {
            labelCallback.setLabelState(selected);
        }
        refreshLabels();
    }

    public void setNetErrorVisibility(int visibility) {
        netErrorVisibility = visibility;
        if (netErrorView != null) {
            netErrorView.setVisibility(visibility);
        }
    }

    /**
     * Scroll distance past which the host shows its header button: the header's height.
     */
    public int getScrollThreshold() {
        // Returns 0 before the view exists, and also before layout has measured the header.
        return headerView != null ? headerView.getHeight() : 0;
    }

    /**
     * Asks whether to add the preview's label to this person (or remove it when it is already
     * selected); the answer is posted as a LabelChangedEvent, which the host turns into its label
     * button state and setLabelSelected.
     */
    public void showAddLabelDialog() {
        // Without a context or a label title there is nothing to ask about.
        if (getContext() == null || TextUtils.isEmpty(labelTitle)) {
            return;
        }
        // Captured once so the message and the posted event agree. For example, when the label is
        // not selected, the message is "+ #" followed by the title and add is true.
        final boolean add = !labelSelected;
        new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                .setMessage((add ? "+ #" : "- #") + labelTitle)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (labelCallback != null) {
                        labelCallback.selectLabel();
                    }
                    // The event carries the label id, the title and the direction. This method
                    // does not change labelSelected itself.
                    de.greenrobot.event.EventBus.getDefault().post(new com.ixrilia.hs.ui.social.preview.LabelChangedEvent(labelId, labelTitle, add));
                })
                .show();
    }

    /**
     * Lets the content fragment consume back; nothing here does, so false.
     */
    public boolean handleBackPressed() {
        return false;
    }
}
