/*
 * Displays a location message as its address text and, for outgoing messages, shows the send
 * status through the inherited progress bar and status icon. onSetUpView reads the body as a
 * location body and registers the base send callback. onUpdateView refreshes the whole adapter.
 * The nested click listener stores a coordinate and a label but, in its own code, only reports the
 * click to analytics.
 */
package com.ixrilia.hs.ui.kefu.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;
import com.hyphenate.util.LatLng;
import com.ixrilia.hs.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChatRowLocation extends ChatRow {

    private TextView locationText;
    private EMLocationMessageBody locationBody;

    public ChatRowLocation(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }


    @Override
    protected void onInflatView() {
        // The layout depends on direction, and both layouts must contain tv_location for
        // onFindViewById.
        inflater.inflate(message.direct() == Message.Direct.RECEIVE ? R.layout.hd_row_received_location
                : R.layout.hd_row_sent_location, this);
    }

    @Override
    protected void onFindViewById() {
        locationText = (TextView) findViewById(R.id.tv_location);
    }


    @Override
    protected void onSetUpView() {
        // The cast assumes a location body; any other body type throws ClassCastException here.
        locationBody = (EMLocationMessageBody) message.body();
        locationText.setText(locationBody.getAddress());

        // Received rows get no status handling, only the address text.
        if (message.direct() == Message.Direct.SEND) {
            setMessageSendCallback();

            // CREATE and FAIL show the status icon without a spinner, SUCCESS hides both, and
            // INPROGRESS shows only the spinner. Any other status leaves both views as they were.
            switch (message.status()) {
                case CREATE:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
            }
        }

    }


    @Override
    protected void onUpdateView() {
        // notifyDataSetChanged re-binds every visible row, not just this one.
        adapter.notifyDataSetChanged();
    }


    /**
     * Holds the coordinate and label passed to its constructor, but onClick does not read them.
     */
    protected class LocationClickListener implements View.OnClickListener {
        LatLng latLng;
        String label;

        public LocationClickListener(LatLng ll, String s) {
            latLng = ll;
            label = s;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Override
    protected void onBubbleClick() {

    }

}
