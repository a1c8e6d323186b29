/*
 * Pairs the note screen's view callbacks with the presenter's operations; NotePresenter and
 * OrderNoteActivity refer to each other only through these two interfaces.
 */
package com.ixrilia.hs.ui.order.seller.note;

import com.ixrilia.hs.base.BaseView;

import java.util.List;

public class OrderNoteContract {
    interface View2 extends BaseView {
        void showHistoryTags(List<String> tags);
        void onNoteSaved(String note);
    }

    interface Presenter {
        void createNote(long orderId, String content);
        void loadHistory(int count);
    }
}
