package com.ixrilia.hs.ui.label;

/**
 * Label picker opened from the label selector entries (IntentLauncher.openLabelSelector*): the
 * label checking screen with the same extras ("title", "data" bundle) and the same result.
 */
public class SelectorLabelCheckedActivity extends LabelCheckedListActivity {
}
