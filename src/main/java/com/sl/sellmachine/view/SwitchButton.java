/*
 * Switch that adapts the platform checked-change callback to its own listener type. It passes the
 * switch itself as the view and the checked state as opened, and each call replaces the previous
 * listener.
 */
package com.sl.sellmachine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Switch;

/**
 * 开关按钮，打开与关闭两种状态
 */
public class SwitchButton extends Switch {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckChangedListener(OnOpenedListener listener) {
        setOnCheckedChangeListener((button, isChecked) -> listener.onChecked(this, isChecked));
    }

    public interface OnOpenedListener {
        void onChecked(View v, boolean isOpened);
    }
}
