/*
 * First-run guide screen: a ViewPager of guide pages with six dot indicators and a button that
 * appears only on the last page. initView sends two analytics events and builds the pager, then
 * goes straight to MainActivity if the "key_appaction" preference is already set. Page changes
 * update currentPage and redraw the dots and button through updateIndicators. Pressing the button
 * requests media permissions; on a grant it stores the preference and opens the main screen,
 * finishing this activity.
 */
package com.android.project.ui;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.adapter.ActionPagerAdapter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.main.MainActivity;
import com.android.project.util.PermissionHelper;
import com.android.project.util.PreferenceHelper;
import com.android.project.view.AlignTextView;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

/**动作引导界面
 */
public class ActionActivity extends BaseActivity {

    @BindView(R.id.typeface_text0)
    TextView text0;
    @BindView(R.id.typeface_text1)
    TextView text1;
    @BindView(R.id.typeface_text2)
    TextView text2;
    @BindView(R.id.typeface_text3)
    TextView text3;
    @BindView(R.id.typeface_text4)
    TextView text4;
    @BindView(R.id.typeface_text5)
    TextView text5;
    @BindView(R.id.typeface_text6)
    TextView text6;
    @BindView(R.id.typeface_text7)
    TextView text7;
    @BindView(R.id.typeface_text8)
    TextView text8;
    @BindView(R.id.typeface_text10)
    AlignTextView text10;
    @BindView(R.id.activity_action_viewpage)
    ViewPager viewPager;

    @BindView(R.id.activity_action_bottomImage0)
    ImageView image0;
    @BindView(R.id.activity_action_bottomImage1)
    ImageView image1;
    @BindView(R.id.activity_action_bottomImage2)
    ImageView image2;
    @BindView(R.id.activity_action_bottomImage3)
    ImageView image3;
    @BindView(R.id.activity_action_bottomImage4)
    ImageView image4;
    @BindView(R.id.activity_action_bottomImage5)
    ImageView image5;

    @BindView(R.id.activity_action_btn)
    Button button;

    /**
     * Starts at 0, so the first dot is white on entry; after that only onPageSelected changes it.
     */
    private int currentPage;
    /**
     * Dots in page order; the last index (5) is treated as the final page, where the button is
     * shown.
     */
    private ImageView[] indicators;

    @Override
    protected int getLayoutId() {
        setFullScreen();
        return R.layout.activity_action;
    }

    @Override
    protected void initView() {
        setStatusBarStyle();
        sendPageEvents();

        // The pager is built before the preference check, so the views are already set up even
        // when the activity finishes at once.
        initViewPager();

        // 已完成引导则直接进入主界面
        if (PreferenceHelper.getInstance().getString("key_appaction") == null) {
            return;
        }
        goToMain();
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * 上报渠道与页面统计
     */
    private void sendPageEvents() {

        MobclickAgent.onEvent(this, "apk_channel", AnalyticsConfig.getChannel(this));
        MobclickAgent.onEvent(this, "camera_page", "ActionActivity");
    }

    private void initViewPager() {
        indicators = new ImageView[]{
                image0, image1, image2, image3, image4, image5
        };
        // Draws the starting state before any page change: with currentPage 0, dot 0 is white,
        // dots 1 to 5 are gray and the button is gone.
        updateIndicators();

        ActionPagerAdapter adapter = new ActionPagerAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                updateIndicators();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Example: currentPage 5 gives a white dot 5, gray dots 0 to 4 and a visible button;
     * currentPage 2 gives a white dot 2 and hides the button.
     */
    private void updateIndicators() {
        for (int i = 0; i < indicators.length; i++) {
            if (i == currentPage) {
                indicators[i].setImageResource(R.drawable.icon_circle_shape_white);
            } else {
                indicators[i].setImageResource(R.drawable.icon_circle_shape_gray);
            }
        }
        if (currentPage == indicators.length - 1){
            button.setVisibility(View.VISIBLE);
        }else {
            button.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.activity_action_btn)
    public void onClick(View v) {
        if (v.getId() == R.id.activity_action_btn) {
            PermissionHelper.requestMediaPermissions(this, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    // The flag is stored only inside onGranted, so later launches skip the guide
                    // only after permissions were granted here.
                    PreferenceHelper.getInstance().putString("key_appaction", "action");
                    goToMain();
                }
            });
        }
    }

    private void goToMain() {
        MainActivity.start(this);
        // Finishing removes the guide from the back stack, so pressing back in the main screen
        // does not return here.
        finish();
    }
}
