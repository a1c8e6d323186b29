/*
 * Footer view that inflates a layout holding a message input, a commit button and an image grid
 * into itself; both constructors run the same setup.
 */
package com.ixrilia.hs.ui.order.history;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;

public class NegotiationHistoryRecordFooterView extends LinearLayout {
    private EditText messageInput;
    private CustomTextView commitButton;
    private GridView imageGrid;

    public NegotiationHistoryRecordFooterView(Context context) {
        super(context);
        this.initViews();
    }

    public NegotiationHistoryRecordFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }
    public void initViews(){
        // Inflating with this as root makes the layout's views children of this LinearLayout, so
        // findViewById finds them right after.
        inflate(getContext(), R.layout.footer_newgotiation_history_record,this);
        messageInput = (EditText) findViewById(R.id.et_input_msg);
        commitButton = (CustomTextView) findViewById(R.id.tv_commit);
        imageGrid = (GridView) findViewById(R.id.grid_view);
    }

}
