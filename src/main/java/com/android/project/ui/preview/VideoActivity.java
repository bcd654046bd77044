/*
 * Plays one video file full screen in a VideoView, with a media controller and looping; the path
 * comes from the intent's "path" extra. Player setup and every lifecycle step are skipped when no
 * path was given. Playback is resumed and started on each onResume, paused in onPause and stopped
 * in onStop, so it follows the activity's visibility.
 */
package com.android.project.ui.preview;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Message;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class VideoActivity extends BaseActivity {
    @BindView(R.id.activity_video_videoView)
    VideoView mVideoView;
    private String videoPath;

    public static void start(Context context, String videoPath) {
        Intent intent = new Intent(context, VideoActivity.class);
        // initView reads this extra back.
        intent.putExtra("path", videoPath);
        context.startActivity(intent);
    }

    @Override protected int getLayoutId() {
        setFullScreen();
        return R.layout.activity_video;
    }

    @Override protected void initView() {
        // Null when started without the extra; each playback step below checks for that.
        videoPath = getIntent().getStringExtra("path");
        initHeader();
        initVideoPlayer();
    }

    private void initHeader() {
        headerView.setLeftButton(R.drawable.icon_close_circlewhite_back);
    }

    private void initVideoPlayer() {
        MobclickAgent.onEvent(this, "camera_page", "VideoActivity");
        // The page event is sent even without a path; only player setup is skipped.
        if (videoPath == null) {
            return;
        }

        mVideoView.setVideoPath(videoPath);
        mVideoView.requestFocus();
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override public void onPrepared(MediaPlayer mp) {
                // Looping is set in this callback because the MediaPlayer is only handed over once
                // the video is prepared.
                mp.setLooping(true);
            }
        });

        MediaController mediaController = new MediaController(this);
        mVideoView.setMediaController(mediaController);
        // The controller drives the VideoView and is shown once at start.
        mediaController.setMediaPlayer(mVideoView);
        mediaController.show();
    }

    @Override protected void onResume() {
        super.onResume();
        if (videoPath == null) {
            return;
        }
        // resume reopens the video after stopPlayback in onStop, and start then plays it.
        mVideoView.resume();
        mVideoView.start();
    }

    @Override protected void onPause() {
        super.onPause();
        if (videoPath == null) {
            return;
        }
        mVideoView.pause();
    }

    @Override protected void onStop() {
        super.onStop();
        if (videoPath == null) {
            return;
        }
        // stopPlayback releases the player, so the next onResume must reopen it.
        mVideoView.stopPlayback();
    }

    @Override protected boolean isEventBusEnabled() {
        return false;
    }

    @Override protected void handleEvent(EventCenter eventCenter) {

    }

    @Override public void onMessage(Message msg) {

    }
}
