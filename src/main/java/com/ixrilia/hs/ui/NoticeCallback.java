/*
 * Declares four callbacks for a changed keyword, count, selected notice, and star or remark model.
 */
package com.ixrilia.hs.ui;

import com.ixrilia.hs.ui.notice.NoticeSelectVo;
import com.ixrilia.hs.ui.notice.StarAndRemarkModel;

public interface NoticeCallback {
    void onKeywordChanged(String keyword);

    void onCountChanged(int count);

    void onNoticeSelected(NoticeSelectVo vo);

    void onStarRemarkChanged(StarAndRemarkModel model);
}
