// Stand-in for me.iwf.photopicker.PhotoPickerActivity (gallery device, not served).
// There is no gallery: the picked files are what the run hands in, as the intent extra or system
// property "stub.gallery.files" (paths separated by commas), at most MAX_COUNT of them. None picked
// gives RESULT_CANCELED.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class PhotoPickerActivity extends Activity {
    public static final String STUB_GALLERY_FILES = "stub.gallery.files";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String files = getIntent().getStringExtra(STUB_GALLERY_FILES);
        if (files == null) files = System.getProperty(STUB_GALLERY_FILES);
        int max = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        ArrayList<String> picked = new ArrayList<>();
        if (files != null) {
            for (String path : files.split(",")) {
                if (picked.size() >= max) break;
                if (!path.trim().isEmpty()) picked.add(path.trim());
            }
        }
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, picked);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
