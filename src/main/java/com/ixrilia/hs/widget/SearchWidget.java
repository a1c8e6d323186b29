/*
 * Builds a rounded search field in code: an icon, a single-line EditText using the search IME
 * action, and a clear button. Editor actions lead to submit, which reads the trimmed text and
 * reports to the SearchListener. Every edit updates the clear button and is passed, untrimmed, to
 * the OnEditTextChangeListener. Keyboard show and hide helpers move focus together with the input
 * method.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrilia.hs.ui.search.searchv4.SearchListener;

/**
 * Search box: magnifier, text input and a clear button (shown while there is text). The
 * keyboard's search key submits: empty input goes to onEmptySearch, otherwise onSearch with the
 * trimmed keyword. Text changes go to the OnEditTextChangeListener.
 */
public class SearchWidget extends LinearLayout {

    public interface OnEditTextChangeListener {
        void onTextChange(String content);
    }

    private final EditText editText;
    private final ImageView clearView;
    private SearchListener searchListener;
    private OnEditTextChangeListener editTextChangeListener;

    public SearchWidget(Context context) {
        this(context, null);
    }

    public SearchWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * density);
        setPadding(pad, 0, pad / 2, 0);
        // A background from XML or a style is kept; only a view without one gets the grey pill
        // shape.
        if (getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFFF2F2F2);
            background.setCornerRadius(18 * density);
            setBackground(background);
        }
        int iconSize = (int) (16 * density);
        ImageView searchIcon = new ImageView(context);
        searchIcon.setImageResource(android.R.drawable.ic_menu_search);
        addView(searchIcon, new LayoutParams(iconSize, iconSize));

        editText = new EditText(context);
        editText.setBackground(null);
        editText.setSingleLine();
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editText.setTextColor(0xFF151515);
        editText.setHintTextColor(0xFF999999);
        editText.setPadding((int) (6 * density), (int) (8 * density), (int) (6 * density), (int) (8 * density));
        // Zero width with weight 1 gives the input all the width the two icons do not use.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        clearView = new ImageView(context);
        clearView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Starts hidden; afterTextChanged shows it once there is text.
        clearView.setVisibility(GONE);
        int clearPad = (int) (4 * density);
        clearView.setPadding(clearPad, clearPad, clearPad, clearPad);
        // Icon size plus padding on each side keeps the visible glyph at the same 16dp as the
        // search icon.
        addView(clearView, new LayoutParams(iconSize + 2 * clearPad, iconSize + 2 * clearPad));
        // Setting empty text runs the TextWatcher, which hides this button and reports an empty
        // string to the change listener.
        clearView.setOnClickListener(v -> editText.setText(""));

        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the key-down half of a hardware Enter counts, so the matching up event does not
            // submit again. Returning true consumes the action.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                submit();
                return true;
            }
            return false;
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the raw length, so input of only spaces shows the clear button even though
                // getText and submit treat it as empty.
                clearView.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (editTextChangeListener != null) {
                    editTextChangeListener.onTextChange(s.toString());
                }
            }
        });
    }

    private void submit() {
        // With no listener, submit does nothing at all, not even hiding the keyboard.
        if (searchListener == null) {
            return;
        }
        String keyword = getText();
        // Text that is empty after trimming goes to onEmptySearch and the keyboard stays open.
        // Otherwise the keyboard is hidden before onSearch receives the trimmed keyword.
        if (TextUtils.isEmpty(keyword)) {
            searchListener.onEmptySearch();
        } else {
            hideSoftInput();
            searchListener.onSearch(keyword);
        }
    }

    public void setSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }

    /**
     * Sets the same single listener as setSearchListener.
     */
    public void setOnSearchListener(SearchListener listener) {
        setSearchListener(listener);
    }

    public void setEditTextChange(OnEditTextChangeListener listener) {
        this.editTextChangeListener = listener;
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    /**
     * Same as setHint.
     */
    public void setHintText(String hint) {
        setHint(hint);
    }

    /**
     * The trimmed input.
     */
    public String getText() {
        return editText.getText().toString().trim();
    }

    public void setEditText(String text) {
        // Fires the TextWatcher like typed input, then moves the cursor to the end.
        editText.setText(text);
        setSelectEnd();
    }

    /**
     * Puts the cursor after the text.
     */
    public void setSelectEnd() {
        editText.setSelection(editText.getText().length());
    }

    public EditText getEditText() {
        return editText;
    }

    public void hideSoftInput() {
        // Hides the keyboard using the EditText's window token, then clears focus so the cursor
        // goes away too.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        editText.clearFocus();
    }

    public void hideKeyboard() {
        // Same as hideSoftInput.
        hideSoftInput();
    }

    public void showSoftInput() {
        // Focus comes first because the input method opens for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
