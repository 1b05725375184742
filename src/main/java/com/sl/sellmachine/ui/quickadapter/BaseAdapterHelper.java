/*
 * Holds one inflated row view and is stored as that view's tag, so a recycled row gets its helper
 * back instead of a new inflation.
 */
package com.sl.sellmachine.ui.quickadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sl.sellmachine.ui.imageloader.ImageLoaderFactory;

/**
 * 列表一行的视图
 */
public class BaseAdapterHelper {
    private final View convertView;

    private BaseAdapterHelper(ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    static BaseAdapterHelper get(View convertView, ViewGroup parent, int layoutId) {
        // A non-null convertView must be one this class created, or the tag cast fails.
        return convertView == null ? new BaseAdapterHelper(parent, layoutId) : (BaseAdapterHelper) convertView.getTag();
    }

    public View getView() {
        return convertView;
    }

    /**
     * The id must name an ImageView in the row; returns this for chaining.
     */
    public BaseAdapterHelper setImageUrl(int viewId, String url, int placeholderRes) {
        ImageLoaderFactory.getLoader().displayImage((ImageView) convertView.findViewById(viewId), url, placeholderRes);
        return this;
    }
}
