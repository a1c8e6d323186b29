/*
 * Screen where a seller writes a note for one order, either typing it or picking a recent note.
 * initView reads the order id, filters typed input, wires the tag layout to an adapter that starts
 * with no list, and asks the presenter for 10 history entries. Tapping a tag copies its text into
 * the input. The confirm button validates the text and sends it. On success the note goes back to
 * the caller with RESULT_OK.
 */
package com.ixrilia.hs.ui.order.seller.note;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.widget.flowLayout.FlowLayout;
import com.ixrilia.hs.widget.flowLayout.TagFlowLayout;

import java.util.List;

public class OrderNoteActivity extends BaseActivity implements TagFlowLayout.OnTagClickListener, OrderNoteContract.View2 {
    private TagFlowLayout tagLayout;
    private NoteHistoryAdapter historyAdapter;
    private TextView confirmView;
    private OrderNoteContract.Presenter presenter;
    private EditText noteInput;
    /**
     * Read from the "id" extra; it is 0 when the caller passes none.
     */
    private long orderId;

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        String selectTag = historyAdapter.getItem(position);
        // Replaces the whole input with the tag text rather than appending; setText also runs the
        // input filter on it.
        noteInput.setText(selectTag);
        return false;
    }

    public void submitNote() {
        // Trimmed first, so whitespace-only input counts as empty and is ignored with no message.
        // Text over 200 characters shows a tip and nothing is sent.
        final String note = noteInput.getText().toString().trim();
        if (TextUtils.isEmpty(note)) {
            return;
        } if (note.length() > 200) {
            ToastUtil.showRes(R.string.input_max_front_tip);
            return;
        }
        presenter.createNote(orderId, note);
    }

    @Override
    public void showHistoryTags(List<String> tags) {
        historyAdapter.refreshTags(tags);
    }

    @Override
    public void clickView(View view) {
        super.clickView(view);
        switch (view.getId()) {
            case R.id.tv_confirm:
                submitNote();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_note;
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showErrorMessage(int errorCode, int subCode, String errorMessage) {

    }

    @Override
    public void initView() {
        setTitle(R.string.note_title);
        orderId = getIntent().getLongExtra("id", 0);
        tagLayout = (TagFlowLayout) findViewById(R.id.history_note_tags);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        noteInput = (EditText) findViewById(R.id.et_input_note_edit);
        noteInput.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                String chars = charSequence.toString();
                // Drop typed text the utility rejects
                if (AppUtils.isInvalidInput(chars)) {
                    return "";
                }
                return null;
            }
        }});

        confirmView.setOnClickListener(this);
        tagLayout.setOnTagClickListener(this);
        // Starts with a null list; showHistoryTags fills it through refreshTags once the history
        // arrives.
        historyAdapter = new NoteHistoryAdapter(this, null);
        tagLayout.setAdapter(historyAdapter);
        presenter = new NotePresenter(this);
        presenter.loadHistory(10);
    }

    @Override
    public void onNoteSaved(String note) {
        // The saved text goes back under the "data" extra, and the screen closes.
        Intent intent = new Intent();
        intent.putExtra("data", note);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
