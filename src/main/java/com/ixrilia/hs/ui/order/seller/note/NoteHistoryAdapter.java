/*
 * Renders each note history string as a tag view for a FlowLayout. The list goes to the TagAdapter
 * base, and getView builds one labelled view per position.
 */
package com.ixrilia.hs.ui.order.seller.note;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.widget.flowLayout.FlowLayout;
import com.ixrilia.hs.widget.flowLayout.TagAdapter;

import java.util.List;

public class NoteHistoryAdapter extends TagAdapter<String> {
    private LayoutInflater inflater;
    public NoteHistoryAdapter(Context context, List<String> datas) {
        super(datas);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Inflated with a null parent, so every call builds a new, unattached view and no view is
        // reused.
        View view = inflater.inflate(R.layout.item_note_history_tag, null);
        TextView label = (TextView) view.findViewById(R.id.tv_tag);
        label.setText(s);
        return view;
    }
}
