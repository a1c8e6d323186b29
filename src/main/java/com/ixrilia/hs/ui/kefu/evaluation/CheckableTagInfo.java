/*
 * Evaluation tag that adds a mutable checked flag to the library's TagInfo, read and written
 * through a getter and setter.
 */
package com.ixrilia.hs.ui.kefu.evaluation;

import com.hyphenate.helpdesk.model.EvaluationInfo;

public class CheckableTagInfo extends EvaluationInfo.TagInfo {

    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
