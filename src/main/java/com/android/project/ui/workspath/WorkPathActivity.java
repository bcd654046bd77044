/*
 * Shows where pictures and videos are saved by reading the two directory paths into text views in
 * initView. No events or messages are handled.
 */
package com.android.project.ui.workspath;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.TextView;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.storage.StoragePaths;
import com.android.project.ui.base.BaseActivity;
import com.android.project.util.file.FileUtils;

/**
 * 显示作品保存的位置
 */
public class WorkPathActivity extends BaseActivity {

    /**
     * No new-task flag is set, so the context should be an activity.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, WorkPathActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workpath;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // With the event bus off, handleEvent is left empty.
        return false;
    }

    @Override
    protected void initView() {
        headerView.setLeftButton(R.drawable.icon_close_circlewhite_back);
        headerView.setTitleText(getString(R.string.save_path));
        ((TextView) findViewById(R.id.activity_workpath_pictureText)).setText(FileUtils.getDirectory());
        ((TextView) findViewById(R.id.activity_workpath_videoText)).setText(StoragePaths.VIDEO_DIR);
    }

    @Override
    protected void handleEvent(EventCenter event) {
    }

    @Override
    public void onMessage(Message msg) {
    }
}
