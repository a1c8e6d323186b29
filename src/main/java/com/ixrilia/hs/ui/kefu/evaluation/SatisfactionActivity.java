/*
 * Lets the user rate a customer-service chat and send the rating back as an evaluation reply.
 * initView reads the message id, name and avatar from the intent, looks up the stored message and
 * its evaluation request, and picks a starting degree. Each rating change swaps the degree, its
 * label text and the tag chips, and it clears the chosen tags. onTagSelected then refills the tags
 * from the selected chip positions. Submitting requires at least one tag when the degree offers
 * any. It then sends the message, the comment text, the degree and the tags, and it closes the
 * page with RESULT_OK on success.
 */
package com.ixrilia.hs.ui.kefu.evaluation;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.widget.ToastHelper;
import com.hyphenate.helpdesk.model.EvaluationInfo;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.flow.FlowTagLayout;
import com.ixrilia.hs.widget.flow.OnTagSelectListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SatisfactionActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener, OnTagSelectListener {

    private RatingBar ratingBar;
    private TextView selectedTextView;
    private FlowTagLayout tagFlowLayout;
    private EditText contentInput;
    private TextView commitView;
    private ImageView avatarView;
    private TextView userNameView;
    private EvaluationTagAdapter tagAdapter;
    private EvaluationInfo evaluationInfo;
    /**
     * Holds the chosen tags for the current degree. The list is cleared on every degree change,
     * rebuilt whole by onTagSelected, and handed to sendEvalMessage.
     */
    private List<EvaluationInfo.TagInfo> selectedTags = Collections.synchronizedList(new ArrayList<EvaluationInfo.TagInfo>());
    /**
     * Holds the degree matching the current rating. It decides the label text, which tags appear
     * and what is sent.
     */
    private volatile EvaluationInfo.Degree degree;
    private Message message;

    @Override
    public void initView() {
        setTitle(R.string.satisfaction_evaluation);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        selectedTextView = (TextView) findViewById(R.id.tv_selected_text);
        tagFlowLayout = (FlowTagLayout) findViewById(R.id.tag_flow_layout);
        contentInput = (EditText) findViewById(R.id.et_input_content);
        commitView = (TextView) findViewById(R.id.tv_commit);

        tagFlowLayout.setTagCheckedMode(2);
        commitView.setOnClickListener(this);
        tagFlowLayout.setOnTagSelectListener(this);
        ratingBar.setOnRatingBarChangeListener(this);

        // The adapter starts with no items; updateTagVisibility supplies the current degree's
        // tags.
        tagAdapter = new EvaluationTagAdapter(this, null, R.layout.item_ke_fu_evaluation_tag);
        tagFlowLayout.setAdapter(tagAdapter);

        // The caller passes the message id, the shown name and the avatar source under these keys.
        String messageId = getIntent().getStringExtra("msgId");
        String userName = getIntent().getStringExtra("name");
        String avatar = getIntent().getStringExtra("avatar");
        userNameView.setText(userName);

        ImageLoader.getInstance().loadCircleImagePlaceholder(Glide.with(this), avatarView, avatar, R.drawable.hd_default_avatar);

        // The evaluation request is read from the stored message, so evaluationInfo holds the
        // degrees and tags this page works with.
        message = ChatClient.getInstance().chatManager().getMessage(messageId);
        evaluationInfo = MessageHelper.getEvalRequest(message);
        // The first degree is looked up with 5, the same lookup onRatingChanged makes for a rating
        // of 5.
        degree = evaluationInfo.getDegree(5);

        // Both methods read degree, so they run only after it is set.
        updateSelectedText();
        updateTagVisibility();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The base class sees every click first; only the commit view triggers a submit.
        super.onClick(view);
        if (view.getId() == R.id.tv_commit) {
            submitEvaluation();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void submitEvaluation() {
        // Tags are required only when the current Degree offers any. A Degree without tags submits
        // none, as updateTagVisibility cleared selectedTags.
        if (degree != null && degree.getAppraiseTag() != null && !degree.getAppraiseTag().isEmpty()) {
            if (selectedTags == null || selectedTags.isEmpty()) {
                ToastHelper.show(getBaseContext(), R.string.no_selected_tag);
                return;
            }
        }

        // The loading dialog stays up until one of the two callbacks dismisses it.
        showDefaultLoadingDialog();
        MessageHelper.sendEvalMessage(message, contentInput.getText().toString(), degree, selectedTags, new Callback() {
            @Override
            public void onSuccess() {
                // The callbacks hop to the UI thread before touching the dialog, the toast or the
                // activity result.
                SatisfactionActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissLoadingDialog();
                        ToastHelper.show(getBaseContext(), R.string.comment_success);
                        // RESULT_OK tells the caller the evaluation was sent, and then the page
                        // closes.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                SatisfactionActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // On error the page stays open with its rating, tags and text intact, so
                        // the user can submit again.
                        dismissLoadingDialog();
                        ToastHelper.show(getBaseContext(), R.string.em_tip_request_fail);
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // A rating under one is pushed back to one star and otherwise ignored here, so degree
        // never changes for a zero rating.
        if (rating < 1) {
            ratingBar.setRating(1.0f);
            return;
        }
        // The float rating is truncated to an int to pick the degree; for example, 3.5 becomes 3.
        degree = evaluationInfo.getDegree((int) rating);
        updateSelectedText();
        updateTagVisibility();
        SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
    }

    private void updateTagVisibility() {
        if (degree == null || degree.getAppraiseTag() == null || degree.getAppraiseTag().isEmpty()) {
            // INVISIBLE keeps the tag area's space in the layout while hiding it.
            tagFlowLayout.setVisibility(View.INVISIBLE);
            selectedTags.clear();
        } else {
            tagFlowLayout.setVisibility(View.VISIBLE);
            // Tags chosen under the previous degree are dropped before the new degree's tags are
            // loaded into the adapter.
            selectedTags.clear();
            tagAdapter.setItems(degree.getAppraiseTag());
        }
    }

    private void updateSelectedText() {
        // A missing degree or an empty degree name blanks the label.
        if (degree == null || TextUtils.isEmpty(degree.getName())) {
            selectedTextView.setText("");
        } else {
            selectedTextView.setText(degree.getName());
            Log.i("jiao", " status " + degree.getStatus() + " level " + degree.getLevel());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_satisfaction;
    }

    @Override
    public void onTagSelected(FlowTagLayout parent, List<Integer> selectedList) {
        // The list is rebuilt from scratch on each callback, mapping every selected position to
        // the adapter item at that index. A null or empty list leaves no tags chosen.
        selectedTags.clear();
        if (selectedList != null && !selectedList.isEmpty()) {
            for (int index :
                    selectedList) {
                selectedTags.add((EvaluationInfo.TagInfo) parent.getAdapter().getItem(index));
            }
        }
    }


}
