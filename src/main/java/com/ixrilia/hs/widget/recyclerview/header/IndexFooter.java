/*
 * Inflates the footer_index_view layout into itself from both constructors, so it can be created
 * in code or from XML, and adds no behaviour of its own.
 */
package com.ixrilia.hs.widget.recyclerview.header;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixrilia.hs.R;

public class IndexFooter extends LinearLayout {
	public IndexFooter(Context context) {
		super(context);
		init(context);
	}

	public IndexFooter(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void init(Context context) {
		inflate(context, R.layout.footer_index_view, this);
	}

}
