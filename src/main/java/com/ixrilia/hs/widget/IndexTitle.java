/*
 * Shows a paired English and Chinese heading from one inflated layout, with a rough typeface
 * applied to the English line.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrilia.hs.R;
import com.ixrilia.hs.util.FontHelper;

/**
 * 首页顶部Title的ui
 */
public class IndexTitle extends LinearLayout {

  private TextView enTitleView;
  private TextView zhTitleView;

  public IndexTitle(Context context) {
    super(context);
    initView();
  }

  public IndexTitle(Context context, @NonNull AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  /**
   * Both constructors call this, so the two views are bound before setTitleText uses them.
   */
  public void initView() {
    inflate(getContext(), R.layout.include_index_title, this);
    enTitleView = findViewById(R.id.tv_en_title);
    zhTitleView = findViewById(R.id.tv_zh_title);
    new FontHelper(getContext()).applyRoughTypeface(enTitleView);
  }

  /**
   * Both arguments are string resource ids, not text.
   */
  public void setTitleText(int enTitle, int zhTitle) {
    enTitleView.setText(enTitle);
    zhTitleView.setText(zhTitle);
  }
}
