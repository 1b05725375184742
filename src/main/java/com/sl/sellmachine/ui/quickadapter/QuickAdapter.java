/*
 * Generic list adapter backed by its own copy of the data: getView reuses or inflates a row
 * through BaseAdapterHelper and passes it to convert with the item at that position.
 */
package com.sl.sellmachine.ui.quickadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器，子类在 convert 中填充一行
 */
public abstract class QuickAdapter<T> extends BaseAdapter {
    protected final Context context;
    private final int layoutId;
    private final List<T> data;

    public QuickAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        // Copied, so later changes to the caller's list are not shown; only clear and addAll
        // change the data, and each refreshes the list view.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    protected abstract void convert(BaseAdapterHelper helper, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when items are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(convertView, parent, layoutId);
        convert(helper, getItem(position));
        return helper.getView();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }
}
