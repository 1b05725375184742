/*
 * Banner carousel built on ViewFlipper: updateView replaces all pages with one image per entry, a
 * click on a page reports its index to the callback, and flipping runs only between the caller's
 * onStart and onStop calls, one page every 3 seconds.
 */
package com.sl.sellmachine.ui.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.sl.sellmachine.ui.imageloader.ImageLoaderFactory;
import com.xr.gyqb.R;

import java.util.List;

/**
 * 首页广告轮播：onStart 开始自动翻页，onStop 停止，点击一页回调它的位置
 */
public class HomeAdView50 extends ViewFlipper {
    private AdviewCallback callback;

    public HomeAdView50(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void setCallback(AdviewCallback callback) {
        this.callback = callback;
    }

    /**
     * Old pages are removed first so repeated calls don't stack images; an empty list leaves no
     * pages.
     */
    public void updateView(List<AdvertInfo> list) {
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Copied into a final local so each click listener reports its own index, for example
            // 2 for the third banner.
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setContentDescription(list.get(i).getTitle());
            image.setOnClickListener(v -> {
                if (callback != null) {
                    callback.gotoAdDetail(position);
                }
            });
            addView(image);
            ImageLoaderFactory.getLoader().displayImage(image, list.get(i).getPic1(), R.mipmap.banner);
        }
    }

    public void onStart() {
        startFlipping();
    }

    public void onStop() {
        stopFlipping();
    }

    public interface AdviewCallback {
        void gotoAdDetail(int position);
    }
}
