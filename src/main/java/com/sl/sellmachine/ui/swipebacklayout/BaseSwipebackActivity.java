/*
 * Request callbacks become messages on the static handler: success uses the request type as what,
 * while sendReq, failure and timeout use 10, 11 and 12, failure carrying the type as obj, so
 * request types should avoid 10 to 12. A swipe from the left edge closes the page;
 * showProgressDialog shows a non-cancelable loading dialog.
 */
package com.sl.sellmachine.ui.swipebacklayout;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sl.sellmachine.listener.ResponseCallback;
import com.sl.sellmachine.view.LoadingView;

/**
 * 从屏幕左边缘向右滑动关闭页面；统一的消息处理与加载框
 */
public class BaseSwipebackActivity extends Activity implements ResponseCallback {
    /**
     * 子类在初始化时赋值。静态的，微信回调页也能把结果发给它
     */
    protected static Handler handler;
    private Dialog progressDialog;
    private LoadingView loadingView;
    private float downX = -1;

    /**
     * Dropped silently when no subclass has set handler yet.
     */
    public static void sendHandlerMessage(int what, Object obj) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, obj));
        }
    }

    public void showProgressDialog(String msg) {
        // Closes any earlier dialog first, so at most one is open and its LoadingView is stopped.
        dismissProgressDialog();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(40, 40, 40, 40);
        loadingView = new LoadingView(this, null);
        layout.addView(loadingView);
        TextView text = new TextView(this);
        text.setText(msg);
        layout.addView(text);
        progressDialog = new Dialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(layout);
        progressDialog.show();
        loadingView.start();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            loadingView.stop();
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // At density 3 the edge zone is 72px; on a 1080px-wide window, a touch starting at x=50
        // and released at x=500 moves 450px, more than 360, and closes the page.
        float edge = 24 * getResources().getDisplayMetrics().density;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // -1 marks a touch that did not start at the edge; move events are passed on
            // untouched.
            downX = ev.getX() <= edge ? ev.getX() : -1;
        } else if (ev.getAction() == MotionEvent.ACTION_UP && downX >= 0) {
            boolean swiped = ev.getX() - downX > getWindow().getDecorView().getWidth() / 3f;
            downX = -1;
            if (swiped) {
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onReqSuc(int type) {
        sendHandlerMessage(type, null);
    }

    @Override
    public void onReqFail(int type) {
        sendHandlerMessage(11, type);
    }

    @Override
    public void onTimeOut() {
        sendHandlerMessage(12, null);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(10, null);
    }
}
