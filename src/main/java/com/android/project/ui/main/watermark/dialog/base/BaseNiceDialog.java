/*
 * DialogFragment base that takes its content from either a layout resource or a view built by the
 * subclass, lets the subclass wire it up through bindView, and sizes and places its window on each
 * start. Chainable setters store the margin, dim and cancel options. These, together with the size
 * and placement flags, are saved in onSaveInstanceState and restored in onCreate, so the dialog
 * keeps its look after recreation. show re-adds the fragment under a fresh tag, and back presses
 * go to an optional listener.
 */
package com.android.project.ui.main.watermark.dialog.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.project.R;
import com.calvelin.xcamera.utils.AppUtils;

public abstract class BaseNiceDialog extends DialogFragment implements DialogInterface.OnKeyListener{
    /**
     * Nonzero means onCreateView inflates this layout; zero means buildContentView already
     * supplied contentView in onCreate.
     */
    @LayoutRes protected int layoutId;
    protected View contentView;

    private float dimAmount = 0.5F;
    /**
     * Given in dp: 0 means screen width minus the margin on both sides, -1 means wrap content, and
     * any other value is that many dp.
     */
    private int width;
    /**
     * Given in dp; 0 means wrap content.
     */
    private int height;
    private boolean showBottom;
    /**
     * Used only when showBottom is false; offsetX and offsetY then become the window's x and y.
     */
    private boolean aboveSoftKeyboard;
    private int offsetX;
    private int offsetY;
    /**
     * Passed to setCancelable, which decides whether back presses and outside taps dismiss the
     * dialog.
     */
    private boolean outCancel = true;
    @StyleRes private int animStyle;
    private int margin;
    private OnBackPressedListener backPressedListener;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // style 1: no title
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NiceDialog);
        layoutId = getLayoutResId();
        // A zero layout id means the subclass builds the view in code, so the view must exist
        // before onCreateView runs.
        if (layoutId == 0) {
            contentView = buildContentView();
        }
        // Restored values overwrite the defaults and also the layout id read just above.
        if (savedInstanceState != null) {
            margin = savedInstanceState.getInt("margin");
            width = savedInstanceState.getInt("width");
            height = savedInstanceState.getInt("height");
            dimAmount = savedInstanceState.getFloat("dim_amount");
            showBottom = savedInstanceState.getBoolean("show_bottom");
            aboveSoftKeyboard = savedInstanceState.getBoolean("above_soft_keyboard");
            outCancel = savedInstanceState.getBoolean("out_cancel");
            animStyle = savedInstanceState.getInt("anim_style");
            layoutId = savedInstanceState.getInt("layout_id");
            backPressedListener = savedInstanceState.getParcelable("backListener");
        }
    }

    public abstract int getLayoutResId();

    public abstract View buildContentView();

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (layoutId != 0) {
            contentView = inflater.inflate(layoutId, container, false);
        }
        // bindView runs on every view creation, letting the subclass find views and set listeners
        // on contentView through DialogHelper.
        bindView(DialogHelper.create(contentView), this);
        return contentView;
    }

    public abstract void bindView(DialogHelper helper, BaseNiceDialog dialog);

    /**
     * Window attributes are applied here, once the dialog exists, rather than in onCreate; the key
     * listener routes back presses to onKey.
     */
    @Override public void onStart() {
        super.onStart();
        initParams();
        getDialog().setOnKeyListener(this);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        backPressedListener = null;
        keepMainLooperAlive(Looper.getMainLooper());
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("margin", margin);
        outState.putInt("width", width);
        outState.putInt("height", height);
        outState.putFloat("dim_amount", dimAmount);
        outState.putBoolean("show_bottom", showBottom);
        outState.putBoolean("above_soft_keyboard", aboveSoftKeyboard);
        outState.putBoolean("out_cancel", outCancel);
        outState.putInt("anim_style", animStyle);
        outState.putInt("layout_id", layoutId);
        outState.putParcelable("backListener", backPressedListener);
    }

    /**
     * Example with width 0, margin 16 and a 1080 px wide screen at density 3: 16 dp rounds to 48
     * px, so the window width is 1080 - 2 * 48 = 984 px.
     */
    private void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            if (showBottom) {
                params.gravity = Gravity.BOTTOM;
                // A bottom dialog without its own animation gets DefaultAnimation; the field
                // itself is updated, so later starts keep it.
                if (animStyle == 0) {
                    animStyle = R.style.DefaultAnimation;
                }
            } else if (aboveSoftKeyboard) {
                params.x = offsetX;
                params.y = offsetY;
            }

            // With no attached activity, the method returns before sizing, animation, writing the
            // attributes and calling setCancelable.
            if (getActivity() == null) {
                return;
            }

            if (width == 0) {
                params.width = AppUtils.ScreenUtils.getScreenWidth(getActivity()) - 2 * AppUtils.DensityUtils.dpToPxRounded(getActivity(), margin);
            } else if (width == -1) {
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                params.width = AppUtils.DensityUtils.dpToPxRounded(getActivity(), width);
            }
            if (height == 0) {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = AppUtils.DensityUtils.dpToPxRounded(getActivity(), height);
            }
            window.setWindowAnimations(animStyle);
            window.setAttributes(params);
        }
        setCancelable(outCancel);
    }

    public BaseNiceDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    /**
     * An instance that is already added is removed in one transaction and added again in a second.
     * The tag is the current time in milliseconds, and commitAllowingStateLoss lets the add go
     * through even after the host has saved its state.
     */
    public BaseNiceDialog show(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        if (this.isAdded()) {
            ft.remove(this).commit();
            ft = manager.beginTransaction();
        }

        ft.add(this, String.valueOf(System.currentTimeMillis()));
        ft.commitAllowingStateLoss();
        return this;
    }

    /**
     * Back is consumed only when a listener is set; otherwise returning false leaves the dialog's
     * default handling, which dismisses it if it is cancelable.
     */
    @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backPressedListener != null) {
                backPressedListener.onBackPressed(dialog, keyCode, event);
                return true;
            }
        }
        return false;
    }

    /**
     * Static, so the idle handler is added once per process no matter how many dialogs are
     * destroyed.
     */
    private static boolean looperKeptAlive;

    /**
     * Posts an idle handler to the given looper that sends an empty message
     * 200 ms after each time its queue becomes idle. Only the first call adds it.
     */
    static void keepMainLooperAlive(Looper looper) {
        if (looperKeptAlive) {
            return;
        }
        looperKeptAlive = true;
        final Handler handler = new Handler(looper);
        // Posted so the code runs on the looper's own thread, because Looper.myQueue returns the
        // queue of whichever thread calls it.
        handler.post(new Runnable() {
            @Override public void run() {
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override public boolean queueIdle() {
                        handler.sendMessageDelayed(handler.obtainMessage(), 200);
                        // Returning true keeps the idle handler registered, so it fires again
                        // after every later idle period.
                        return true;
                    }
                });
            }
        });
    }

}
