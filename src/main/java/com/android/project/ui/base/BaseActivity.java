/*
 * Base screen for subclasses. onCreate plays a slide-in transition, registers with EventBus when
 * the subclass asks, creates the WeakMessageHandler and sets the subclass layout. Setting that
 * layout locks portrait, binds ButterKnife views, finds the header, prepares the progress dialog
 * and calls initView. Posted EventCenter events reach handleEvent after a null check. onResume and
 * onPause report page start and end to Umeng, and onDestroy clears handler messages, unregisters
 * EventBus and unbinds views.
 */
package com.android.project.ui.base;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.util.KeyboardUtil;
import com.android.project.util.ProgressDialogHelper;
import com.android.project.util.StatusBarUtils;
import com.android.project.util.WeakMessageHandler;
import com.android.project.view.HeaderView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * description：BaseActivity
 */
public abstract class BaseActivity extends FragmentActivity implements WeakMessageHandler.MessageListener {

    protected ProgressDialog progressDialog;

    /**
     * 通过Butterknife.bind获得一个实例，在onDestroy中通过实例注销
     */
    protected Unbinder unbinder;

    protected HeaderView headerView;

    /**
     * Created before the layout is set, so initView and anything it starts can already post
     * messages, which the subclass receives in onMessage.
     */
    public WeakMessageHandler handler;

    /**
     * 获取布局文件ID
     *
     * @return 布局文件ID
     */
    protected abstract int getLayoutId();

    /**
     * Read at both register and unregister time, so it must return the same value for the whole
     * life of the activity or registration and removal no longer match.
     */
    protected abstract boolean isEventBusEnabled();

    /**
     * 根据ID绑定控件
     */
    protected abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivity();
    }

    private void setupActivity() {
        // 进入activity动画，由右滑入视图
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

        //注册 EventBus
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }

        // 设置 handler
        handler = new WeakMessageHandler(this);

        // 获取布局文件ID
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        } else {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }
    }

    /**
     * Every call, including a later one made by a subclass, repeats the portrait lock, view
     * binding, header lookup, dialog setup and initView.
     */
    @Override
    public void setContentView(int layoutResID) {

        // 设置全局的Activity禁止横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.setContentView(layoutResID);

        // 初始化 ButterKnife
        unbinder = ButterKnife.bind(this);

        // 初始化headerView
        headerView = findViewById(R.id.header_view);

        // 初始化dialog
        progressDialog = ProgressDialogHelper.createProgressDialog(this, progressDialog);

        initView();
    }

    /**
     * 接收到分发到事件
     *
     * @param event 事件
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event != null){
            handleEvent(event);
        }
    }

    /**
     * 处理接收到的EventCenter事件
     *
     * @param event EventCenter事件
     */
    protected abstract void handleEvent(EventCenter event);

    /**
     * 设置沉浸状态栏
     */
    public void setStatusBarStyle() {
        // When light mode is accepted, the bar turns white and light mode is applied again after
        // the color change; otherwise the bar gets the title bar color.
        if (StatusBarUtils.setStatusBarLightMode(this, true)) {
            setStatusBarColor(R.color.whiteColor);
            StatusBarUtils.setStatusBarLightMode(this, true);
        } else {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.title_bar_color));
        }
    }

    /**
     * 全屏
     */
    public void setFullScreen() {
        // requestWindowFeature only takes effect before content is set, so this must run before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 设置状态栏颜色
     *
     * @param color 颜色
     */
    public void setStatusBarColor(int color) {
        // color is a resource id, resolved to a color value here.
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, color));
    }

    /*
     * 点击空白隐藏输入法键盘
     * */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs only for touches that no view consumed; with a focused view the keyboard is hidden
        // and the helper's result becomes the return value.
        if (this.getCurrentFocus() != null) {
            return KeyboardUtil.hideKeyboard(this);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 注销handler
        if (handler != null) {
            // A null token removes every pending callback and message, so nothing reaches
            // onMessage after destroy.
            handler.removeCallbacksAndMessages(null);
            // Dropping the reference keeps it out of any further use here.
            handler = null;
        }

        // 注销EventBus
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        // 注销ButterKnife
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
