/*
 * Finds views in the testac layout, and each click on view2 plays a one-second animation on view4.
 * The animation slides view4 left while fading it out and back in. Both animators are built once
 * in initView and reused on every click.
 */
package com.ixrilia.hs.ui.mine;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;

public class TestAc extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.testac;
    }

    @Override
    public void initView() {
        View view1 = findViewById(R.id.view1);
        View view2 = findViewById(R.id.view2);

        View view3 = findViewById(R.id.view3);
        LinearLayout view4 = (LinearLayout) findViewById(R.id.view4);
        float translationX = view4.getTranslationX();
        // Keyframes are start, -300 and start-300. For example, a start of 0 gives 0, -300, -300,
        // and a start of 50 gives 50, -300, -250.
        final ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view4, "translationX",translationX, -300, translationX-300);
        final  ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view4, "alpha", 1f, 0f,1f);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimatorSet animSet = new AnimatorSet();
                // with() runs both animators together, and setDuration applies the 1000 ms to each
                // child.
                animSet.play(translationAnimator).with(alphaAnimator);
                animSet.setDuration(1000);
                animSet.start();
            }
        });
    }
}
