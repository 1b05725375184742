/*
 * Wraps the Universal Image Loader singleton: the first getLoader call initializes it with default
 * settings and the application context, and later calls reuse the same Loader.
 */
package com.sl.sellmachine.ui.imageloader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sl.sellmachine.common.AppApplication;

/**
 * 图片加载：占位图显示到图片加载完成为止，加载失败则一直显示
 */
public class ImageLoaderFactory {
    private static Loader loader;

    /**
     * synchronized so two first calls cannot both run init; it needs AppApplication.onCreate to
     * have run, or getIns is null.
     */
    public static synchronized Loader getLoader() {
        if (loader == null) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(AppApplication.getIns()));
            loader = new Loader();
        }
        return loader;
    }

    public static class Loader {

        public void displayImage(ImageView view, String url, int placeholderRes) {
            // Memory and disk caching are on, so a URL already shown is served from cache.
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(placeholderRes)
                    .showImageForEmptyUri(placeholderRes).showImageOnFail(placeholderRes)
                    .cacheInMemory(true).cacheOnDisk(true).build();
            ImageLoader.getInstance().displayImage(url, view, options);
        }

        public void resumeRequests() {
            ImageLoader.getInstance().resume();
        }
    }
}
