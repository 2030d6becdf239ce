/*
 * Hosts four bottom tabs (home, medicine search, shopping cart and mine), each shown as a fragment
 * in one container. setFragment hides every created fragment, then creates the chosen one on first
 * use under a fixed tag or shows it again, and marks the matching button image and Static
 * selection flag. Tab clicks and a "tocar" broadcast both lead to setFragment, but the cart tab
 * needs preferencesUtil.getIsLog() to be true and otherwise opens the login page. The selected
 * index survives re-creation through the saved instance state, and getresult fills the cart count
 * badge on resume and when the cart fragment calls number().
 */
package com.evlenia.tongyiyiyao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.squareup.okhttp.Request;
import com.evlenia.entity.GoodsNumOfUser;
import com.evlenia.okhttputil.OkHttpClientManager;
import com.evlenia.secretutil.DESUtil;
import com.evlenia.util.CustomizeToast;
import com.evlenia.util.Static;

import ll.formwork.manager.ScreenManager;

/**
 * 项目根类
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, ShoppingCartFragment.tocarnumber {
    public static Boolean isForeground = false;
    private String TAG = "wwww";

    private ImageButton ib_home;
    private ImageButton ib_searchmedicine;
    private ImageButton ib_shoppingcart;
    private ImageButton ib_mine;
    private LinearLayout ll_home;
    private LinearLayout ll_searchmedicine;
    private LinearLayout ll_shoppingcart;
    private LinearLayout ll_mine;
    private TextView _point;
    CustomizeToast customizeToast;
    /**
     * Action for pushed custom messages; registerMessageReceiver filters on it and MessageReceiver
     * reads KEY_MESSAGE from the intent extras.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * Each tab fragment stays null until its tab is first shown, or until it is found by tag after
     * re-creation; hiding code skips null ones.
     */
    private HomeFragment homeFg;
    private SearchMedFragment searchMedFg;
    private ShoppingCartFragment shoppingCartFg;
    private MineFragment mineFg;
    private String PRV_SELINDEX;
    /**
     * Index of the shown tab: 0 home, 1 search, 2 cart, 3 mine. It is written in
     * onSaveInstanceState and read back in onCreate.
     */
    private int selindex = 0;
    FragmentManager fragmentManager;
    /**
     * Tags are indexed like selindex, so findFragmentByTag can recover the fragments the
     * FragmentManager restores after re-creation.
     */
    private static final String[] FRAGMENT_TAG = {"hmfrag", "searchmedfrag", "shopcartfrag", "minefrag"};

    private MessageReceiver mMessageReceiver;//用于接受消息的BroadcastReceiver
    private MyBroadcast carReceiver;//用于接受广播的BroadcastReceiver

    //创建方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Log.i(TAG, "------onCreate------" + savedInstanceState);
        // fragmentManager has to be assigned before any setFragment call below, because
        // setFragment begins its transaction on it.
        fragmentManager = getSupportFragmentManager();
        registerCarReceiver();
        initView();
        // On re-creation the FragmentManager has already restored the fragments added earlier.
        // Looking them up by tag and reusing them keeps setFragment from adding a second copy of
        // each to the container.
        if (savedInstanceState != null) {
            selindex = savedInstanceState.getInt(PRV_SELINDEX);
            Log.i(TAG, "------onCreate--------------获取保存的selindex-----" + selindex);
            homeFg = (HomeFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG[0]);
            searchMedFg = (SearchMedFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG[1]);
            shoppingCartFg = (ShoppingCartFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG[2]);
            mineFg = (MineFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG[3]);
            // Reopens the tab shown before, e.g. a saved selindex of 2 shows the restored cart
            // fragment again, which also triggers its Tocar("") call.
            setFragment(selindex);
        } else {
            setFragment(0);
        }
        // JPush is initialised with the application context; its pause and resume calls in onPause
        // and onResume follow the activity lifecycle.
        JPushInterface.init(getApplicationContext());
        registerMessageReceiver();
        customizeToast = new CustomizeToast(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "执行onStart方法");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "执行onStop方法");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "执行onConfigurationChanged方法");
    }

    @Override
    protected void initView() {
        // initBottomView has to run first, because initEvent attaches listeners to the views it
        // looks up.
        this.initBottomView();
        this.initEvent();
    }

    /**
     * 初始化底部按钮
     */
    private void initBottomView() {
        ll_home = (LinearLayout) findViewById(R.id.ll_home);
        ll_searchmedicine = (LinearLayout) findViewById(R.id.ll_searchmedicine);
        ll_shoppingcart = (LinearLayout) findViewById(R.id.ll_shoppingcart);
        ll_mine = (LinearLayout) findViewById(R.id.ll_mine);

        ib_home = (ImageButton) findViewById(R.id.ib_home);
        ib_mine = (ImageButton) findViewById(R.id.ib_mine);
        ib_searchmedicine = (ImageButton) findViewById(R.id.ib_searchmedicine);
        ib_shoppingcart = (ImageButton) findViewById(R.id.ib_shoppingcart);
        _point = (TextView) findViewById(R.id._point);
    }

    /**
     * 保存状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // selindex is written before super so that the saved Bundle holds the tab index when the
        // activity is re-created.
        outState.putInt(PRV_SELINDEX, selindex);
        Log.i(TAG, "执行onSaveInstanceState方法-----保存的selindex-----" + selindex);
        super.onSaveInstanceState(outState);
    }

    /**
     * 恢复状态
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.i(TAG, "执行onRestoreInstanceState方法");
        preferencesUtil.getIsLog();
    }

    /**
     * 点击监听
     */
    private void initEvent() {
        // The layout and the image button of a tab share one listener, and onClick maps either id
        // to the same tab.
        ll_home.setOnClickListener(this);
        ll_searchmedicine.setOnClickListener(this);
        ll_shoppingcart.setOnClickListener(this);
        ll_mine.setOnClickListener(this);

        ib_home.setOnClickListener(this);
        ib_searchmedicine.setOnClickListener(this);
        ib_shoppingcart.setOnClickListener(this);
        ib_mine.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        Log.d("wwww", "执行了onresume方法");
        super.onResume();
        JPushInterface.resumePush(this);
        // The badge is refreshed on every resume, but only when logged in, since the count request
        // is keyed by the login id.
        if (preferencesUtil.getIsLog()) {
            getresult();
        }
    }

    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Button images are reset here and again inside setFragment, which also sets the chosen
        // tab's selected image.
        resetBottomBotton();
        hidefragment(transaction);
        switch (v.getId()) {
            case R.id.ll_home:
            case R.id.ib_home:
                selindex = 0;
                setFragment(selindex);
                break;
            case R.id.ll_searchmedicine:
            case R.id.ib_searchmedicine:
                selindex = 1;
                setFragment(selindex);
                break;
            case R.id.ll_shoppingcart:
            case R.id.ib_shoppingcart:
                // The cart tab is gated on login. When logged out the user is sent to
                // LoginActivity with a toast, and selindex and the shown fragment stay as they
                // were.
                if (preferencesUtil.getIsLog()) {
                    setBottomIsSelectes(R.id.ib_shoppingcart);
                    ib_shoppingcart.setImageResource(R.drawable.gwcxz);
                    String shopId = "shopId=" + Static.SHOPID;
                    String loginId = "loginId=" + loginID;
                    // Builds "shopId=<SHOPID>&loginId=<id>" and DES-encrypts it. On an exception
                    // the stack trace is printed and params keeps its initial value.
                    String des = shopId + "&" + loginId;
                    String params = "";
                    try {
                        params = DESUtil.desCrypto(des);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String shopCartUrl = Static.SHOPCARTPREFIX + params;
                    selindex = 2;
                    setFragment(selindex);
                } else {
                    transToLoginActivity();
                    CustomizeToast.SetToastShow(getResources().getString(R.string.login_first));
                }

                break;

            case R.id.ll_mine:
            case R.id.ib_mine:
                selindex = 3;
                setFragment(selindex);
                break;
        }
    }

    /**
     * 隐藏所有的fragment
     */
    private void hidefragment(FragmentTransaction transaction) {
        // Adds a hide for each fragment already created; tabs never opened are still null and are
        // skipped.
        if (homeFg != null)
            transaction.hide(homeFg);
        if (searchMedFg != null)
            transaction.hide(searchMedFg);
        if (shoppingCartFg != null)
            transaction.hide(shoppingCartFg);
        if (mineFg != null)
            transaction.hide(mineFg);
    }

    /**
     * 底部图片复位
     */
    private void resetBottomBotton() {
        // Puts all four buttons on their unselected images, so that afterwards only the chosen tab
        // gets its selected image.
        ib_home.setImageResource(R.drawable.sywx);
        ib_searchmedicine.setImageResource(R.drawable.zywx);
        ib_shoppingcart.setImageResource(R.drawable.gwcwx);
        ib_mine.setImageResource(R.drawable.wdwx);
    }

    /**
     * 跳转到登陆
     */
    private void transToLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, LoginActivity.class);
        ScreenManager.getScreenManager().StartPage(MainActivity.this, intent, true);
    }

    /**
     * 设置底部选中
     *
     * @param buttonid
     */
    private void setBottomIsSelectes(int buttonid) {
        // Sets exactly one of the four app-wide Static selection flags true for the given
        // image-button id and the other three false. Any other id leaves all flags unchanged.
        switch (buttonid) {
            case R.id.ib_home:
                Static.isHomeSelected = true;
                Static.isMineSelected = false;
                Static.isSearchMedSelected = false;
                Static.isShoppingCartSelected = false;
                break;
            case R.id.ib_searchmedicine:
                Static.isHomeSelected = false;
                Static.isMineSelected = false;
                Static.isSearchMedSelected = true;
                Static.isShoppingCartSelected = false;
                break;
            case R.id.ib_shoppingcart:
                Static.isHomeSelected = false;
                Static.isMineSelected = false;
                Static.isSearchMedSelected = false;
                Static.isShoppingCartSelected = true;
                break;
            case R.id.ib_mine:
                Static.isHomeSelected = false;
                Static.isMineSelected = true;
                Static.isSearchMedSelected = false;
                Static.isShoppingCartSelected = false;
                break;
        }
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "执行onPause方法");
        super.onPause();
        // Counterpart of the JPushInterface.resumePush call in onResume.
        JPushInterface.onPause(this);
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // A receiver priority only affects the order among receivers of ordered broadcasts.
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A pushed message is shown as a toast with the text "message : <text>" followed by a
            // newline.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + messge + "\n");

                setCostomMsg(showMsg.toString() + "");
            } else if ("tocar".equals(intent.getAction())) {
                if (MainActivity.preferencesUtil.getIsLog()) {
                    setBottomIsSelectes(R.id.ib_shoppingcart);
                    ib_shoppingcart.setImageResource(R.drawable.gwcxz);
                    String shopId = "shopId=" + Static.SHOPID;
                    String loginId = "loginId=" + loginID;
                    String des = shopId + "&" + loginId;
                    String params = "";
                    try {
                        params = DESUtil.desCrypto(des);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String shopCartUrl = Static.SHOPCARTPREFIX + params;
                    selindex = 2;
                    setFragment(selindex);
                } else {
                    transToLoginActivity();
                    CustomizeToast.SetToastShow(getResources().getString(R.string.login_first));
                }
            }
        }
    }

    private void setCostomMsg(String msg) {
        CustomizeToast.SetToastShow(msg);
    }

    //选择碎片
    public void setFragment(int num) {
        resetBottomBotton();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (homeFg != null) {
            transaction.hide(homeFg);
        }
        if (searchMedFg != null) {
            transaction.hide(searchMedFg);
        }
        if (shoppingCartFg != null) {
            transaction.hide(shoppingCartFg);
        }
        if (mineFg != null) {
            transaction.hide(mineFg);
        }
        // A num outside 0 to 3 only hides the fragments and resets the buttons, so nothing is
        // shown afterwards.
        if (num == 0) {
            if (homeFg == null) {
                homeFg = new HomeFragment();
                transaction.add(R.id.fragment, homeFg, FRAGMENT_TAG[0]);
            } else {
                transaction.show(homeFg);
            }
            setBottomIsSelectes(R.id.ib_home);
            ib_home.setImageResource(R.drawable.syxz);
        } else if (num == 1) {
            if (searchMedFg == null) {
                searchMedFg = new SearchMedFragment();
                transaction.add(R.id.fragment, searchMedFg, FRAGMENT_TAG[1]);
            } else {
                transaction.show(searchMedFg);
            }
            setBottomIsSelectes(R.id.ib_searchmedicine);
            ib_searchmedicine.setImageResource(R.drawable.zyxz);
        } else if (num == 2) {
            if (shoppingCartFg == null) {
                shoppingCartFg = new ShoppingCartFragment();
                transaction.add(R.id.fragment, shoppingCartFg, FRAGMENT_TAG[2]);
            } else {
                // Only an already existing cart fragment gets Tocar("") before it is shown; a
                // newly added one does not.
                shoppingCartFg.Tocar("");
                transaction.show(shoppingCartFg);
            }
            setBottomIsSelectes(R.id.ib_shoppingcart);
            ib_shoppingcart.setImageResource(R.drawable.gwcxz);
        } else if (num == 3) {
            if (mineFg == null) {
                mineFg = new MineFragment();
                transaction.add(R.id.fragment, mineFg, FRAGMENT_TAG[3]);
            } else {
                transaction.show(mineFg);
            }
            setBottomIsSelectes(R.id.ib_mine);
            ib_mine.setImageResource(R.drawable.wdxz);
        }
        // commitAllowingStateLoss lets a tab switch go through even after onSaveInstanceState, for
        // example from a broadcast. The cost is that this change can be lost if the activity is
        // later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "执行onDestroy方法");
        super.onDestroy();
        // Unregisters both receivers registered in onCreate, so they do not outlive the activity.
        unregisterReceiver(mMessageReceiver);
        if (carReceiver != null) unregisterReceiver(carReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("ljl", "---显示扫描信息---");
        // Only RESULT_OK results are handled, and they are read from the returned extras under the
        // key "msg".
        if (resultCode == RESULT_OK) {//匹配返回值
            Bundle bundle = data.getExtras();
            Log.d("ljl", "---显示扫描信息---" + bundle.getString("msg"));
            String url;
            if (preferencesUtil.getIsLog()) {
                // Scanned text containing "http" anywhere is opened as a URL. Any other text is
                // treated as a code id, e.g. "ABC" becomes "codeId=ABC&loginId=<id>", which is
                // DES-encrypted and appended to Static.COUPONINFO. When logged out nothing is
                // opened.
                if ((bundle.getString("msg")).indexOf("http") != -1) {
                    url = bundle.getString("msg");
                } else {

                    String codeInfo = "codeId=" + bundle.getString("msg");
                    String loginId = "loginId=" + preferencesUtil.getLogId();
                    String des = codeInfo + "&" + loginId;
                    String params = "";
                    try {
                        params = DESUtil.desCrypto(des);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    url = Static.COUPONINFO + params;
                }
                Intent intent = new Intent();
                intent.setClass(this, CollectMedWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "我的优惠券");
                // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing
                // CollectMedWebActivity in the task instead of stacking a new copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ScreenManager.getScreenManager().StartPage(MainActivity.this, intent, true);
                Log.d("ljl", "----url-----" + url);
            }

        }
    }

    @Override
    public void number() {
        getresult();
    }

    /**
     * 查询结果
     */
    private void getresult() {
        // The login id is appended to the count endpoint as plain text, unlike the DES-encrypted
        // cart and coupon parameters.
        String url = Static.countCarGoodsNumOfUser + preferencesUtil.getLogId();
        Log.d("ljl", "-----请求url-----------" + url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<GoodsNumOfUser>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.d("ljl", "-----请求失败-----------" + e);
            }

            @Override
            public void onResponse(GoodsNumOfUser response) {
                Log.d("ljl", "-----请求成功-----------" + response);
                // Reads the count from the response's data object.
                int goodsNum = response.getData().getGoodsNumOfCar();
                Log.d("ljl", "-----请求成功-----------" + goodsNum);
                // A count above zero is shown as its digits, e.g. 3 gives "3". Zero or less hides
                // the badge with GONE, so it also takes no layout space.
                if (goodsNum > 0) {
                    _point.setText(goodsNum + "");
                    _point.setVisibility(View.VISIBLE);
                } else {
                    _point.setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * Registered in onCreate before the first tab is shown, so that a "tocar" broadcast can switch
     * the activity to the cart tab.
     */
    private void registerCarReceiver() {
        carReceiver = new MyBroadcast();
        IntentFilter filter = new IntentFilter("tocar");
        registerReceiver(carReceiver, filter);
    }

    class MyBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("ljl", "----接受广播-----MyBroadcast----");
            if ("tocar".equals(intent.getAction())) {
                // Login-gated switch to the cart tab, the same as a click on the cart button.
                FragmentTransaction ft = fragmentManager.beginTransaction();
                String payurl = intent.getStringExtra("payurl");
                if (MainActivity.preferencesUtil.getIsLog()) {
                    setBottomIsSelectes(R.id.ib_shoppingcart);
                    ib_shoppingcart.setImageResource(R.drawable.gwcxz);
                    String shopId = "shopId=" + Static.SHOPID;
                    String loginId = "loginId=" + loginID;
                    String des = shopId + "&" + loginId;
                    String params = "";
                    try {
                        params = DESUtil.desCrypto(des);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String shopCartUrl = Static.SHOPCARTPREFIX + params;
                    selindex = 2;
                    setFragment(selindex);
                } else {
                    transToLoginActivity();
                    CustomizeToast.SetToastShow(getResources().getString(R.string.login_first));
                }
            }
        }
    }

}
