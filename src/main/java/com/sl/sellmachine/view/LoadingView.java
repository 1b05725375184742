/*
 * Shows a loading indicator that flips between two images: one is squeezed horizontally to zero
 * width, then the other grows back from zero, in a loop until stopped. The constructor inflates
 * the layout and sets up two 1-second scale animations. The end listener of each animation starts
 * the other one, so the cycle keeps itself going. start() hides the static image and begins the
 * loop on ivA; stop() shows the static image again and clears both animations.
 */
package com.sl.sellmachine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.sl.sellmachine.util.RoundedCornerBitmap;
import com.xr.gyqb.R;

public class LoadingView extends FrameLayout {

    RoundedCornerBitmap iv;
    RoundedCornerBitmap ivA;
    RoundedCornerBitmap ivB;

    /**
     * Squeezes the width from full to zero while the height stays full. Both pivots are
     * RELATIVE_TO_PARENT, so the pivot sits at the parent's centre.
     */
    private ScaleAnimation shrinkAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f,Animation.RELATIVE_TO_PARENT,
            0.5f,Animation.RELATIVE_TO_PARENT,0.5f);

    /**
     * Reverse of shrinkAnimation: the width grows from zero to full around the same centre.
     */
    private ScaleAnimation growAnimation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f,Animation.RELATIVE_TO_PARENT,
            0.5f,Animation.RELATIVE_TO_PARENT,0.5f);

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.loading, this);
        initView();

    }

    public void start() {
        iv.setVisibility(GONE);
        ivA.setVisibility(VISIBLE);
        // Only the first shrink starts here; each onAnimationEnd starts the next step.
        ivA.startAnimation(shrinkAnimation);
    }

    public void stop() {
        iv.setVisibility(VISIBLE);
        ivA.setVisibility(GONE);
        ivB.setVisibility(GONE);
        // Removes any animation still attached to either flipping image.
        ivA.setAnimation(null);
        ivB.setAnimation(null);
    }

    private void initView() {
        iv = findViewById(R.id.iv);
        ivA = findViewById(R.id.ivA);
        ivB = findViewById(R.id.ivB);
        shrinkAnimation.setDuration(1000);
        growAnimation.setDuration(1000);

        shrinkAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility tracks whose turn it is. After start(), ivA is visible, so ivA's
                // shrink hands over to ivB growing. When that grow ends, ivA is invisible, so ivA
                // shrinks again.
                if (ivA.getVisibility() == VISIBLE) {
                    ivA.setAnimation(null);
                    showImageB();
                    ivB.startAnimation(growAnimation);
                } else {
                    ivB.setAnimation(null);
                    showImageA();
                    ivA.startAnimation(growAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });

        growAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Here ivB has just grown and ivA is invisible, so the else branch gives the next
                // shrink to ivA.
                if (ivA.getVisibility() == VISIBLE) {
                    ivA.setAnimation(null);
                    showImageB();
                    ivB.startAnimation(shrinkAnimation);
                } else {
                    ivB.setAnimation(null);
                    showImageA();
                    ivA.startAnimation(shrinkAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });

    }

    /**
     * INVISIBLE rather than GONE, so the hidden image keeps its space in the layout.
     */
    private void showImageA() {
        ivA.setVisibility(VISIBLE);
        ivB.setVisibility(INVISIBLE);
    }

    private void showImageB() {
        ivA.setVisibility(INVISIBLE);
        ivB.setVisibility(VISIBLE);
    }


}
