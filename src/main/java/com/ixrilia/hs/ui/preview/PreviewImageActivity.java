/*
 * Shows a ViewPager with one zoomable PhotoView page for each entry of images, loaded with Glide,
 * plus a "position/size" counter. initView normalizes both extras, sets the adapter and the page
 * listener, then jumps to the start page without animation. It also draws the counter once by
 * hand, which covers a start at page 0: the pager's current item does not change there, so
 * onPageSelected may not fire.
 */
package com.ixrilia.hs.ui.preview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full screen, zoomable preview of a list of images (extra "data", a string list of urls or
 * paths), opened at "current_pager". Swipe between them; a tap closes the screen.
 */
public class PreviewImageActivity extends BaseActivity {

    /**
     * Never null after initView, because a missing extra becomes an empty list, which gives a
     * pager with no pages.
     */
    private ArrayList<String> images;
    private TextView indexView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_preview_image;
    }

    @Override
    public void initView() {
        images = getIntent().getStringArrayListExtra("data");
        if (images == null) {
            images = new ArrayList<>();
        }
        int current = getIntent().getIntExtra("current_pager", 0);
        // An index outside the list falls back to 0; for example, current_pager 5 with 3 images
        // opens the first image.
        if (current < 0 || current >= images.size()) {
            current = 0;
        }
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new ImagePagerAdapter());
        indexView = findViewById(R.id.tv_index);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        viewPager.setCurrentItem(current, false);
        showIndex(current);
    }

    private void showIndex(int position) {
        // The counter is hidden for 0 or 1 images; with 3 images on the second page it reads
        // "2/3".
        indexView.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
        indexView.setText((position + 1) + "/" + images.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so identity of key and
            // view decides the match.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Creates a new PhotoView for each page the pager asks for; destroyItem later removes
            // that same view from the container.
            PhotoView photoView = new PhotoView(container.getContext());
            // A tap on the image closes the whole preview, while pinch and drag stay with
            // PhotoView for zooming.
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            // Glide is tied to this activity, so loads follow the activity's lifecycle.
            Glide.with(PreviewImageActivity.this).load(images.get(position)).into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
