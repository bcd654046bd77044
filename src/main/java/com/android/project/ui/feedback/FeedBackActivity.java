/*
 * Full-screen feedback page. The submit button sends the typed text as a Umeng custom event,
 * stamped with time, app version, channel and device info, and the QQ and WeChat buttons copy the
 * shown account numbers to the clipboard. The page uses neither EventBus nor handler messages.
 */
package com.android.project.ui.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.util.AppInfoUtil;
import com.android.project.util.AppUtils;
import com.android.project.util.CalendarFormatter;
import com.android.project.util.ClipboardUtils;
import com.android.project.util.NetworkUtils;
import com.android.project.util.ToastUtil;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.activity_feedback_edit)
    EditText editText;

    @BindView(R.id.activity_feedback_weixinNum)
    TextView weixinText;

    @BindView(R.id.activity_feedback_qqNum)
    TextView qqText;

    /**
     * Starts the page from the given context with a plain intent and no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, FeedBackActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected int getLayoutId() {
        // setupActivity calls getLayoutId before any content is set, so the window feature request
        // inside setFullScreen still takes effect.
        setFullScreen();
        return R.layout.activity_feedback;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        // Runs from initView, after binding, so headerView is already set.
        initHeader();
    }

    private void initHeader() {
        headerView.setLeftButton(R.drawable.icon_close_circlewhite_back);
        headerView.setTitleText(BaseApplication.getResString(R.string.feedback));

        // Logged under the camera_page event id, with this class name as its value.
        MobclickAgent.onEvent(this, "camera_page", "FeedBackActivity");
    }

    @Override
    public void onMessage(Message msg) {

    }

    @OnClick({R.id.activity_feedback_qqBtn, R.id.activity_feedback_editBtn, R.id.activity_feedback_weixinBtn})
    public void onClick(View view) {
        String text;
        switch (view.getId()) {
            case R.id.activity_feedback_editBtn:
                // The network check comes first; without a connection, a toast is shown, the typed
                // text stays and nothing is sent.
                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtil.showToast("网络连接异常，请检查网络是否连接");
                    return;
                }
                text = editText.getText().toString();
                // Empty text is ignored without any message. Non-empty text is sent as one
                // comma-joined string of time, version info, channel, device info and then the
                // text itself, after which the field is cleared.
                if (!TextUtils.isEmpty(text)) {
                    MobclickAgent.onEvent(this, "feedback_content", CalendarFormatter.formatDateTime(System.currentTimeMillis()) + ", " + AppInfoUtil.getVersionInfo() + ", " + AnalyticsConfig.getChannel(this) + ", " + AppUtils.getDeviceInfo() + ", " + text);
                    editText.setText("");
                    ToastUtil.showToast("提交成功");
                }
                break;
            case R.id.activity_feedback_qqBtn:
                // Copies whatever text the view currently shows, and the toast repeats that value.
                text = qqText.getText().toString();
                ClipboardUtils.copyText(text, this);
                ToastUtil.showToast("已经复制QQ号：" + text);
                MobclickAgent.onEvent(this, "feedback_click", "feedback_qq");
                break;
            case R.id.activity_feedback_weixinBtn:
                text = weixinText.getText().toString();
                ClipboardUtils.copyText(text, this);
                ToastUtil.showToast("已经复制微信号：" + text);
                MobclickAgent.onEvent(this, "feedback_click", "feedback_weixin");
                break;
        }
    }

    @Override
    protected void handleEvent(EventCenter event) {

    }
}
