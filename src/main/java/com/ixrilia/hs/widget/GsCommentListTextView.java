/*
 * Renders a list of comments as one block of clickable rich text. setData stores the list, turns
 * on link movement and sets the text built by getCommentString. That method makes each comment a
 * line of "name, reply marker, target name", with the comment body on the next line. Every
 * clickable part of a comment reports the same comment index to the CommentClickListener. The
 * chained setters only change fields, so their effect shows when the text is next built or drawn.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.CommentVo;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.ScreenUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 评论列表
 */
public class GsCommentListTextView extends AppCompatTextView {

  private boolean clicked = false;
  /**
   * Caps how many comments getCommentString emits. The default of 6000 only cuts lists longer than
   * that.
   */
  private int maxlines = 6000;
  private String moreStr = "查看全部评论";
  private String talkStr = "  回复  ";
  private int nameColor = Color.parseColor("#66ffffff");
  private int commentColor = Color.parseColor("#ffffff");
  private int talkColor = Color.parseColor("#66ffffff");

  private List<CommentVo> comments;
  private CommentClickListener clickListener;

  public GsCommentListTextView(Context context) {
    super(context);
  }

  public GsCommentListTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }


  /**
   * Builds one segment per comment and joins the segments with "\r\n". The comments field must be
   * set and every username must be non-null, because the username's length fixes the span bounds.
   * For username "A", target "B" and body "hi", the text is "A  回复  B\nhi". The name span covers
   * 0..1, the marker color covers 1..7, the target span covers 7..8, and the body span runs from 8
   * to the end.
   */
  private SpannableStringBuilder getCommentString() {
    SpannableStringBuilder spanStringBuilder = new SpannableStringBuilder();
    for (int i = 0; i < comments.size(); i++) {
      final int commentIndex = i;
      CommentVo commentVo = comments.get(i);
      String textTv = commentVo.getGc_username() + talkStr
          + commentVo.getGc_to_user_name() + "\n" + commentVo.getGc_comment();
      LogUtil.log("textTv:" + textTv);
      SpannableString spanString = new SpannableString(textTv);
      int start = 0;
      int end = commentVo.getGc_username().length();
      // Each span captures commentIndex and reads the comments field when it is clicked. This span
      // sets no size, so the name keeps the view's own text size.
      ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
          clicked = true;
          if (clickListener != null) {
            clickListener.onCommentClick(commentIndex, comments.get(commentIndex));
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
          ds.setUnderlineText(false);
          ds.setColor(nameColor);
        }
      };

      spanString.setSpan(clickableSpan, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      // The marker's color is fixed into a ForegroundColorSpan here, so a later setTalkColor needs
      // another setData to show.
      spanString.setSpan(new ForegroundColorSpan(talkColor),
          commentVo.getGc_username().length(),
          commentVo.getGc_username().length() + talkStr.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      // The target span is added only for a non-empty target name. Otherwise end still marks the
      // end of the name, and the body span below starts right after the name.
      if (commentVo.getGc_to_user_name() != null && !commentVo.getGc_to_user_name().equals("")) {

        start = commentVo.getGc_username().length();
        int talkEnd = commentVo.getGc_username().length() + talkStr.length();
        end = talkEnd + commentVo.getGc_to_user_name().length();
        ClickableSpan span = new ClickableSpan() {
          @Override
          @SensorsDataInstrumented
          public void onClick(View v) {
            clicked = true;
            if (clickListener != null) {
              clickListener.onCommentClick(commentIndex, comments.get(commentIndex));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
          }

          @Override
          public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
            ds.setColor(nameColor);
            // The target and body spans draw at 12dp converted to pixels, whatever the view's text
            // size is.
            ds.setTextSize(new ScreenUtils2().dipToPx(getContext(), 12.0F));
          }
        };
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

      // The body span starts where the last span ended, so it also covers the line break before
      // the comment text.
      start = end;
      end = textTv.length();
      ClickableSpan bodySpan = new ClickableSpan() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
          clicked = true;
          if (clickListener != null) {
            clickListener.onCommentClick(commentIndex, comments.get(commentIndex));
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
          ds.setUnderlineText(false);
          ds.setColor(commentColor);
          ds.setTextSize(new ScreenUtils2().dipToPx(getContext(), 12.0F));
        }
      };
      spanString.setSpan(bodySpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spanStringBuilder.append(spanString);
      spanStringBuilder.append("\r\n");

      // Stops after index maxlines - 1, so maxlines 3 keeps comments 0, 1 and 2. Zero or a
      // negative value never matches, so every comment is kept.
      if(i == getMaxlines() - 1){
        break;
      }
    }
    // Drops the separator appended after the last segment. An empty list leaves the builder empty.
    if(spanStringBuilder.length()>2){
      spanStringBuilder.delete(spanStringBuilder.length()-2,spanStringBuilder.length());
    }

    return spanStringBuilder;
  }

  public int getCommentColor() {
    return commentColor;
  }

  public int getMaxlines() {
    return maxlines;
  }

  public String getMoreStr() {
    return moreStr;
  }

  public int getNameColor() {
    return nameColor;
  }

  public int getTalkColor() {
    return talkColor;
  }

  public String getTalkStr() {
    return talkStr;
  }

  public GsCommentListTextView setCommentColor(int commentColor) {
    this.commentColor = commentColor;
    return this;
  }

  public GsCommentListTextView setMaxlines(int maxlines) {
    this.maxlines = maxlines;
    return this;
  }

  public GsCommentListTextView setMoreStr(String moreStr) {
    this.moreStr = moreStr;
    return this;
  }

  public GsCommentListTextView setNameColor(int nameColor) {
    this.nameColor = nameColor;
    return this;
  }

  public GsCommentListTextView setTalkColor(int talkColor) {
    this.talkColor = talkColor;
    return this;
  }

  public GsCommentListTextView setTalkStr(String talkStr) {
    this.talkStr = talkStr;
    return this;
  }

  public GsCommentListTextView setClickListener(CommentClickListener commentClickListener) {
    this.clickListener = commentClickListener;
    return this;
  }

  public void setData(List<CommentVo> comments) {
    this.comments = comments;
    // LinkMovementMethod routes taps to the ClickableSpans; without it the listener is never
    // called.
    setMovementMethod(LinkMovementMethod.getInstance());
    // A transparent highlight keeps a pressed span from being tinted.
    setHighlightColor(Color.TRANSPARENT);
    setText(getCommentString());
  }

  public interface CommentClickListener {
    void onCommentClick(int position, CommentVo commentVo);
  }

}
