/*
 * Checks that a feature tab written to a Parcel and read back through CREATOR keeps its name and
 * the image URL of its one image.
 */
package com.ixrilia.hs.ui.books.recommend.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.ixrilia.hs.ui.books.features.model.FeaturesImageModel;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A feature tab handed on in a Parcel comes back with its images. */
@RunWith(RobolectricTestRunner.class)
public class FeaturesTabModelTest {

    @Test
    public void theImagesSurviveAParcel() {
        FeaturesImageModel image = new FeaturesImageModel();
        image.setImg("https://img.example/poet.jpg");
        FeaturesTabModel tab = new FeaturesTabModel();
        tab.setName("Poets");
        tab.setImagesList(Collections.singletonList(image));
        Parcel parcel = Parcel.obtain();
        tab.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts at the first written byte; without it the read
        // would begin past the written data.
        parcel.setDataPosition(0);

        FeaturesTabModel back = FeaturesTabModel.CREATOR.createFromParcel(parcel);
        assertEquals("Poets", back.getName());
        assertEquals("https://img.example/poet.jpg", back.getImagesList().get(0).getImg());
    }
}
