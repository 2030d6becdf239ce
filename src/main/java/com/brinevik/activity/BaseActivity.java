/*
 * Base screen that strips the title bar, installs the subclass's layout, then calls the subclass's
 * initView and initListener hooks in that order from onCreate. It also throttles startActivity
 * through isFastDoubleClick, which keeps the time of the last accepted click in lastClickTime.
 * Toast and string helpers resolve through the activity field that onCreate fills in.
 */
package com.brinevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

/**
 * Activity 基类
 */
public abstract class BaseActivity extends Activity {
    private Activity activity;
    /**
     * 记录上次点击的时间
     */
    private long lastClickTime;

    /**
     * (非 Javadoc)
     *
     * @param savedInstanceState
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting a window feature has to happen before setContentView, because Android rejects
        // feature requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除title
        // A layout id of 0 means the subclass supplies no layout resource, so setContentView is
        // skipped.
        if (this.getContentLayout() != 0) {
            this.setContentView(this.getContentLayout());
        }
        // Set before initView runs, so the toast and string helpers work from initView onward;
        // before onCreate this field is null.
        activity = this;// 存放上下文
        //初始化view
        this.initView();
        // 初始化监听
        this.initListener();
    }

    /**
     * (非 Javadoc)
     *
     * @see android.app.Activity#onStart()
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * (非 Javadoc)
     *
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * (非 Javadoc)
     *
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 获取资源字符串
     */
    private String getStringById(int id) {
        // Depends on activity, so it only works after onCreate has assigned it.
        return activity.getResources().getString(id);
    }

    /**
     * 弹出长时间的Toast
     *
     * @param mess 提示消息string
     */
    private void showLongToast(String mess) {
        Toast.makeText(activity, mess, Toast.LENGTH_LONG).show();
    }

    /**
     * 弹出长时间的Toast
     *
     * @param resId 提示消息code或string
     */
    private void showLongToast(int resId) {
        Toast.makeText(activity, this.getStringById(resId), Toast.LENGTH_LONG)
                .show();
    }

    /**
     * 弹出短时间的Toast
     *
     * @param mess 提示消息string
     */
    private void showShortToast(String mess) {
        Toast.makeText(activity, mess, Toast.LENGTH_SHORT).show();
    }

    /**
     * 弹出短时间的Toast
     *
     * @param resId 提示消息code或string
     */
    private void showShortToast(int resId) {
        Toast.makeText(activity, this.getStringById(resId), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * 判断短时间内点击多次的时候
     *
     * @return true为是短时间内多次点击
     */
    public boolean isFastDoubleClick() {
        // Example: with the last accepted click at 10000 ms, a call at 10400 gives timeD 400 and
        // returns true without updating lastClickTime. A call at 11200 gives 1200, returns false
        // and stores 11200. The first call sees lastClickTime 0, so it is never reported as fast.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A zero or negative difference, such as a clock set backward, counts as a normal click
        // and resets the timestamp.
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    /**
     * (非 Javadoc)
     *
     * @param intent
     * @see android.app.Activity#startActivity(android.content.Intent)
     */
    @Override
    public void startActivity(Intent intent) {
        // 防止用户多次点击
        if (!isFastDoubleClick()) {
            // A launch within one second of the last accepted click is dropped silently. This
            // check shares lastClickTime with any other caller of isFastDoubleClick.
            super.startActivity(intent);
        }
    }


    /**
     * 需要初始化的View
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 返回该Activity的布局资源的ID
     *
     * @return
     */
    protected abstract int getContentLayout();

    /**
     * 初始化监听
     */
    protected abstract void initListener();

}
