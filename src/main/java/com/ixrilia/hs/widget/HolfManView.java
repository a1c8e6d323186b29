/*
 * Builds a panel of five grade rows for one chosen grade. The constructor stores context, contents
 * and title before calling inflateGrade, because bindViews and setupStars read those fields during
 * construction. inflateGrade picks one of five layouts for grades 1 to 5. bindViews expects each
 * of those layouts to hold the name, score and grade-number views, plus four grade rows and a
 * selected row, each with a value text and a name text. setupStars then orders the rows so the
 * selected one sits at position grade - 1, and fills them.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.product.HolfmanContentVo;
import com.ixrilia.hs.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HolfManView extends RelativeLayout {

  private Context context;
  private TextView nameView;
  private ImageView scoreView;
  private TextView gradeNumberView;
  private TextView gradeOneText;
  private TextView gradeOneName;
  private TextView gradeTwoText;
  private TextView gradeTwoName;
  private TextView gradeThreeText;
  private TextView gradeThreeName;
  private TextView gradeFourText;
  private TextView gradeFourName;
  private TextView gradeSelectedText;
  private TextView gradeSelectedName;

  private List<HolfmanContentVo> contents;
  private String title;

  /**
   * Rows in display order, filled by setupStars. Index i of both lists belongs to the same row.
   */
  List<TextView> valueViews = new ArrayList<>();
  List<TextView> nameViews = new ArrayList<>();

  public HolfManView(Context context, int grade, List<HolfmanContentVo> contents, String title) {
    super(context);
    this.context = context;
    this.contents = contents;
    this.title = title;
    inflateGrade(grade);
  }

  public HolfManView(Context context, @NonNull AttributeSet attrs, int grade, List<HolfmanContentVo> contents, String title) {
    super(context, attrs);
    this.context = context;
    this.contents = contents;
    this.title = title;
    inflateGrade(grade);
  }

  /**
   * Only grades 1 to 5 inflate a layout. bindViews runs for any grade, and its lookups rely on one
   * of these layouts having been inflated.
   */
  private void inflateGrade(int grade) {
    switch (grade) {
      case 1:
        RelativeLayout.inflate(getContext(), R.layout.view_hofm_grade_one, this);
        break;
      case 2:
        RelativeLayout.inflate(getContext(), R.layout.view_hofm_grade_two, this);
        break;
      case 3:
        RelativeLayout.inflate(getContext(), R.layout.view_hofm_grade_three, this);
        break;
      case 4:
        RelativeLayout.inflate(getContext(), R.layout.view_hofm_grade_four, this);
        break;

      case 5:
        RelativeLayout.inflate(getContext(), R.layout.view_hofm_grade_five, this);
        break;
    }
    bindViews(grade);
  }

  private void bindViews(int grade) {
    nameView = findViewById(R.id.tv_holf_name);
    scoreView = findViewById(R.id.tv_holf_score);
    gradeNumberView = findViewById(R.id.tv_hoffman_grade);
    // Every row layout reuses the same child ids, so each row's value and name are looked up
    // inside that row's own container rather than from the root.
    gradeOneText = findViewById(R.id.view_hofm_grade_one).findViewById(R.id.tv_hofm_grade);
    gradeOneName = findViewById(R.id.view_hofm_grade_one).findViewById(R.id.tv_hofm_grade_name);
    gradeTwoText = findViewById(R.id.view_hofm_grade_two).findViewById(R.id.tv_hofm_grade);
    gradeTwoName = findViewById(R.id.view_hofm_grade_two).findViewById(R.id.tv_hofm_grade_name);
    gradeThreeText = findViewById(R.id.view_hofm_grade_three).findViewById(R.id.tv_hofm_grade);
    gradeThreeName = findViewById(R.id.view_hofm_grade_three).findViewById(R.id.tv_hofm_grade_name);
    gradeFourText = findViewById(R.id.view_hofm_grade_four).findViewById(R.id.tv_hofm_grade);
    gradeFourName = findViewById(R.id.view_hofm_grade_four).findViewById(R.id.tv_hofm_grade_name);
    gradeSelectedText = findViewById(R.id.view_hofm_grade_selected).findViewById(R.id.tv_hofm_grade);
    gradeSelectedName = findViewById(R.id.view_hofm_grade_selected).findViewById(R.id.tv_hofm_grade_name);
    nameView.setText(title);
    // The grade is passed as a string argument to the hofm_grade_number format resource.
    gradeNumberView.setText(String.format(context.getString(R.string.hofm_grade_number), String.valueOf(grade)));
    setupStars(grade);
  }

  // 按级别设置星级图标，并把选中项放到对应级别的位置，再依次填充内容
  private void setupStars(int level) {
    // Each case adds the same five rows and differs only in the star image and where the selected
    // row sits. Any other level adds no rows, so both lists stay empty.
    switch (level) {
      case 1:
        scoreView.setImageResource(R.drawable.ic_star_one);
        valueViews.add(gradeSelectedText);
        valueViews.add(gradeOneText);
        valueViews.add(gradeTwoText);
        valueViews.add(gradeThreeText);
        valueViews.add(gradeFourText);
        nameViews.add(gradeSelectedName);
        nameViews.add(gradeOneName);
        nameViews.add(gradeTwoName);
        nameViews.add(gradeThreeName);
        nameViews.add(gradeFourName);
        break;
      case 2:
        scoreView.setImageResource(R.drawable.ic_star_two);
        valueViews.add(gradeOneText);
        valueViews.add(gradeSelectedText);
        valueViews.add(gradeTwoText);
        valueViews.add(gradeThreeText);
        valueViews.add(gradeFourText);
        nameViews.add(gradeOneName);
        nameViews.add(gradeSelectedName);
        nameViews.add(gradeTwoName);
        nameViews.add(gradeThreeName);
        nameViews.add(gradeFourName);
        break;
      case 3:
        scoreView.setImageResource(R.drawable.ic_star_three);
        valueViews.add(gradeOneText);
        valueViews.add(gradeTwoText);
        valueViews.add(gradeSelectedText);
        valueViews.add(gradeThreeText);
        valueViews.add(gradeFourText);
        nameViews.add(gradeOneName);
        nameViews.add(gradeTwoName);
        nameViews.add(gradeSelectedName);
        nameViews.add(gradeThreeName);
        nameViews.add(gradeFourName);
        break;
      case 4:
        scoreView.setImageResource(R.drawable.ic_star_four);
        valueViews.add(gradeOneText);
        valueViews.add(gradeTwoText);
        valueViews.add(gradeThreeText);
        valueViews.add(gradeSelectedText);
        valueViews.add(gradeFourText);
        nameViews.add(gradeOneName);
        nameViews.add(gradeTwoName);
        nameViews.add(gradeThreeName);
        nameViews.add(gradeSelectedName);
        nameViews.add(gradeFourName);
        break;

      case 5:
        scoreView.setImageResource(R.drawable.ic_star_all);
        valueViews.add(gradeOneText);
        valueViews.add(gradeTwoText);
        valueViews.add(gradeThreeText);
        valueViews.add(gradeFourText);
        valueViews.add(gradeSelectedText);
        nameViews.add(gradeOneName);
        nameViews.add(gradeTwoName);
        nameViews.add(gradeThreeName);
        nameViews.add(gradeFourName);
        nameViews.add(gradeSelectedName);
        break;
    }

    // contents maps onto rows by index, so it may hold at most five entries, one per row. For
    // grade 3 the order is one, two, selected, three, four, and contents[2] lands in the selected
    // row's name.
    for (int i = 0; i < contents.size(); i++) {
      LogUtil.log("aaaaa" + contents.get(i).getInfo());
      nameViews.get(i).setText(contents.get(i).getInfo());
      for (int j = 0; j < valueViews.size(); j++) {
        // Value labels depend only on position j and run from 1 to 5 through the hofm_grade
        // format, so the selected row shows the chosen grade. They are set only when contents is
        // non-empty, and each outer pass writes the same values.
        valueViews.get(j).setText(String.format(context.getString(R.string.hofm_grade), String.valueOf(j + 1)));
      }
    }
  }

}
