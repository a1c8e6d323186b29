package com.yalantis.ucrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The crop screen opened without the picture to crop ends at once with the error result (96) and
 * the cause, so the caller can tell it from a cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomUCropActivityTest {

    @Test
    public void missingPictureEndsWithTheErrorResult() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomUCropActivity.class);
        intent.putExtra("com.ixrilia.hs.HideBottomControls", false);
        CustomUCropActivity crop = Robolectric.buildActivity(CustomUCropActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, crop.findViewById(R.id.ration_view).getVisibility());
        assertTrue(crop.isFinishing());
        assertEquals(96, shadowOf(crop).getResultCode());
        Throwable error = (Throwable) shadowOf(crop).getResultIntent().getSerializableExtra("com.ixrilia.hs.Error");
        assertEquals(crop.getString(R.string.ucrop_error_input_data_is_absent), error.getMessage());
    }
}
