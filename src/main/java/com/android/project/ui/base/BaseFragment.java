/*
 * Base fragment that registers with EventBus in onCreate when asked. In onViewCreated it binds
 * ButterKnife views and creates a WeakMessageHandler before calling initView, and it releases the
 * binding and the registration in onDestroyView and onDestroy. It also turns user-visible-hint
 * changes, resumes and pauses into lazy-load, visible and invisible hooks that subclasses
 * override. The keyboard is hidden when the view is created, paused or hidden.
 */
package com.android.project.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.project.pro.eventbus.EventCenter;
import com.android.project.util.KeyboardUtil;
import com.android.project.util.WeakMessageHandler;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Field;

/**
 * description：BaseFragment
 */
public abstract class BaseFragment extends Fragment implements WeakMessageHandler.MessageListener {

    protected Activity activity;

    /**
     * 通过Butterknife.bind获得一个实例，在onDestroyView中通过实例注销
     */
    protected Unbinder unbinder;

    public WeakMessageHandler handler;

    /**
     * 上下文
     */
    protected Context context = null;

    /**
     * Static, so all instances share one value: the simple name of whichever fragment last ran
     * onCreate.
     */
    protected static String className;

    // 是否第一次显示
    private boolean isFirstVisible = true;
    // 是否第一次不显示
    private boolean isFirstInvisible = true;
    // 是否显示过
    private boolean hasLoadedOnce;

    //是否第一次显示
    private boolean isFirstShow = true;

    /**
     * 获取布局文件ID
     * @return 布局文件ID
     */
    protected abstract int getLayoutId();

    /**
     * Checked in both onCreate and onDestroy, so it must not change over the fragment's life.
     */
    protected abstract boolean isEventBusEnabled();

    /**
     * 根据ID绑定控件
     */
    protected abstract void initView();


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        className = this.getClass().getSimpleName();
        // 注册 EventBus
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }

        // Kept for the keyboard helper calls in onCreateView, onPause and onHiddenChanged.
        this.activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        KeyboardUtil.hideKeyboard(activity);
        // 获取布局文件ID
        if (getLayoutId() != 0) {
            // Inflating with a null root drops the layout attributes of the root view; a layout id
            // of 0 falls back to Fragment's own onCreateView.
            return inflater.inflate(getLayoutId(), null);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化 ButterKnife
        unbinder = ButterKnife.bind(this, view);

        // 设置 handler
        handler = new WeakMessageHandler(this);
        // Binding and the handler are set up first, so initView can use bound views and post
        // messages.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume skips onVisible. Later resumes call onVisible only while the
        // user-visible hint is set. Every resume reports the page start that onPause ends.
        if (isFirstShow) {
            isFirstShow = false;
        } else {
            if (getUserVisibleHint()) {
                onVisible();
            }
        }
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        //fragment不可见，隐藏键盘
        KeyboardUtil.hideKeyboard(activity);
        // Mirrors onResume: only a fragment whose user-visible hint is set reports onInvisible.
        if (getUserVisibleHint()) {
            onInvisible();
        }
        MobclickAgent.onPageEnd(this.getClass().getName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears Fragment's private child manager field by reflection after detach; if the
            // field is missing or not writable, the error is rethrown as a RuntimeException and
            // the detach fails with it.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One of the two callers of lazyLoad; the other is the first true visibility hint.
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: hints true, false, true, false call lazyLoad, onFirstInvisible, onVisible and
        // onInvisible, in that order.
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                lazyLoad();
            } else {
                onVisible();
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstInvisible();
            } else {
                onInvisible();
            }
        }
    }

    /**
     * The first call from either caller only sets hasLoadedOnce, and each later call runs
     * onLazyLoad. A fragment that never gets a true visibility hint therefore reaches onLazyLoad
     * only if onActivityCreated runs again.
     */
    private synchronized void lazyLoad() {
        if (hasLoadedOnce) {
            onLazyLoad();
        } else {
            hasLoadedOnce = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden){
            // The keyboard is hidden only when the fragment becomes hidden, not when it is shown.
            KeyboardUtil.hideKeyboard(activity);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Views are unbound together with the view; the next onViewCreated binds again and
            // creates a new handler.
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 反注册EventBus
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 处理接收到的EventCenter事件
     *
     * @param event EventCenter事件
     */
    protected abstract void handleEvent(EventCenter event);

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
     * 在这里实现Fragment数据的缓加载.
     */
    protected void onVisible() {}

    /**
     * 在这里实现Fragment数据的懒加载
     */
    protected void onLazyLoad() {}

    /**
     * 第一次隐藏状态
     */
    private void onFirstInvisible() {}

    /**
     * 隐藏状态
     */
    protected void onInvisible() {}


}
