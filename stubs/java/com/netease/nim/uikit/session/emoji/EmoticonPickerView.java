// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.session.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A grid of emoji with a delete key; picks go to the listener given to show().
 */
public class EmoticonPickerView extends LinearLayout {

    private IEmoticonSelectedListener listener;
    private GridView gridView;

    public EmoticonPickerView(Context context) {
        this(context, null);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * The flag is ignored in this stub, so the picker only ever shows emoji and onStickerSelected
     * is never called; the UIKit's picker adds sticker tabs when this is set.
     */
    public void setWithSticker(boolean withSticker) {
    }

    public void show(IEmoticonSelectedListener listener) {
        this.listener = listener;
        if (gridView == null) {
            gridView = new GridView(getContext());
            gridView.setNumColumns(7);
            gridView.setGravity(Gravity.CENTER);
            gridView.setAdapter(new EmojiAdapter());
            gridView.setOnItemClickListener((parent, view, position, id) -> {
                if (EmoticonPickerView.this.listener == null) {
                    return;
                }
                String key = position >= EmojiManager.getDisplayCount()
                        ? EmojiManager.DELETE_KEY : EmojiManager.getDisplayText(position);
                EmoticonPickerView.this.listener.onEmojiSelected(key);
            });
            addView(gridView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private class EmojiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return EmojiManager.getDisplayCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < EmojiManager.getDisplayCount() ? EmojiManager.getDisplayText(position) : EmojiManager.DELETE_KEY;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            view.setPadding(0, padding, 0, padding);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            view.setText(position < EmojiManager.getDisplayCount() ? EmojiManager.getDisplayText(position) : "\u232B");
            return view;
        }
    }
}
