/*
 * Plays a local video in a looping VideoView and, on request, re-encodes it with a screen-sized
 * watermark image and an optional logo placed along its bottom edge. Before the first encode, two
 * native libraries must be loaded. If SoUtils reports no installed copy, both are downloaded in
 * turn under a progress dialog, installed, loaded with System.load, and then processImage is
 * entered again. The encode settings come from videoBean and the rotation-corrected videoWidth and
 * videoHeight that initVideo fills, so initVideo must have run first. Progress and the final file
 * path reach LocalEditActivity through progressHandler.
 */
package com.android.project.ui.Localalbum.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.database.dao.AlbumDao;
import com.android.project.media.MediaIndexer;
import com.android.project.net.callback.DownloadCallback;
import com.android.project.net.client.NetworkClient;
import com.android.project.pro.bean.VideoBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.Localalbum.LocalEditActivity;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.main.watermark.view.BaseWaterMarkView;
import com.android.project.util.DeviceUtil;
import com.android.project.util.PreferenceHelper;
import com.android.project.util.ScreenUtils;
import com.android.project.util.SoUtils;
import com.android.project.util.ThumbnailUtils;
import com.android.project.util.ToastUtil;
import com.android.project.util.VideoUtils;
import com.android.project.util.file.FileUtils;
import com.android.project.util.file.MediaScanUtils;
import com.newborntown.android.solo.video.ffmpeg.FFmpegTool;
import com.newborntown.android.solo.video.ffmpeg.bean.FFAddPic2VideoBean;
import com.newborntown.android.solo.video.ffmpeg.bean.FFCutVideoBean;
import com.newborntown.android.solo.video.ffmpeg.bean.FFmpegBean;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 剪辑界面Fragment
 */

public class VideoEditFragment extends BaseFragment {
    @BindView(R.id.fragment_video_videoView)
    VideoView mVideoView;
    /**
     * Must be set before initView runs; when it is null, initVideo returns at once and videoBean
     * stays null.
     */
    public String videoPath;
    private VideoBean videoBean;
    /**
     * These are the displayed dimensions, already swapped for 90 and 270 degree rotation, not the
     * raw stored frame size.
     */
    private int videoWidth, videoHeight;
    /**
     * Becomes true once both native libraries are loaded, so later processImage calls on this
     * instance go straight to convertVideo.
     */
    private boolean soLoaded;
    /**
     * Created only in showProgressDialog, which runs just before the library download; the
     * download callbacks and onSoFailed that use it are reached only on that path.
     */
    ProgressDialog progressDialog;
    /**
     * Shared between the encode callback, which writes it, and progressHandler, which forwards it
     * to the activity; finishConvert forces it to 100.
     */
    private int progress;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_videoedit;
    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void initView() {
        initVideo();
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * Reads the video's metadata and duration into videoBean, then swaps width and height for
     * rotated videos. For example, a 1920x1080 frame stored with degree 90 gives videoWidth 1080
     * and videoHeight 1920. Landscape videos get an extra centre-in-parent rule; portrait ones
     * keep the layout's own position.
     */
    public void initVideo() {
        if (videoPath == null) {
            return;
        }
        videoBean = new VideoBean();
        videoBean.path = videoPath;
        VideoUtils.readVideoInfo(videoBean);
        videoBean.duration = VideoUtils.getDuration(videoPath);
        int degree = videoBean.degree;
        videoWidth = videoBean.width;
        videoHeight = videoBean.height;
        if (degree == 270 || degree == 90) {
            videoWidth = videoBean.height;
            videoHeight = videoBean.width;
        }

        mVideoView.setVideoPath(videoPath);
        mVideoView.requestFocus();
        // Looping keeps the preview playing behind the watermark overlay until the screen is left.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        // The controller must be bound both ways: the view hosts it, and it drives the view's
        // playback.
        MediaController controller = new MediaController(getContext());
        mVideoView.setMediaController(controller);
        controller.setMediaPlayer(mVideoView);
        controller.show();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
        if (videoWidth > videoHeight) {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        mVideoView.setLayoutParams(layoutParams);
    }

    @Override
    public void onResume() {
        super.onResume();
        // resume reopens the video that onStop released with stopPlayback; start then restarts
        // playback.
        mVideoView.resume();
        mVideoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mVideoView.stopPlayback();
    }

    /**
     * Positions the activity's watermark frame (mFrameLayout0) and switch button over the video's
     * bottom edge, so it requires the host to be a LocalEditActivity. rate maps video width to
     * screen width, and change_height is the video's on-screen height. Example: a 1080x1920 video
     * on a 720-pixel-wide screen gives rate 1.5 and change_height 1280.
     */
    public void adjustLayout() {
        LocalEditActivity activity = (LocalEditActivity) getActivity();
        BaseWaterMarkView watermarkView = activity.watermarkView;
        boolean frameVisible = activity.frameVisible;
        FrameLayout mFrameLayout0 = activity.mFrameLayout0;
        Button switchProjectBtn = activity.switchProjectBtn;
        View bottomEmptyView = activity.bottomEmptyView;
        int videoPercent = activity.defaultValue;

        if (frameVisible && watermarkView != null) {
            mFrameLayout0.setVisibility(View.VISIBLE);
        } else {
            mFrameLayout0.setVisibility(View.INVISIBLE);
        }

        double rate = 1.0 * videoWidth / ScreenUtils.getScreenWidth() ;
        int change_height = (int) (videoHeight / rate);
        RelativeLayout.LayoutParams videoRl = (RelativeLayout.LayoutParams) mFrameLayout0.getLayoutParams();
        RelativeLayout.LayoutParams switchBtnRp = (RelativeLayout.LayoutParams) switchProjectBtn.getLayoutParams();

        // In portrait, the frame's bottom margin is the space below the scaled video. With a
        // screen height of 1440 and change_height 1280, that is 1440 - 1280 - 12 = 148, and the
        // button sits 20 pixels above it.
        if (videoWidth <= videoHeight) {//视频的高大于等于视频的宽度
            videoRl.bottomMargin = ScreenUtils.getScreenHeight() - change_height - change_height / 100;
            videoRl.leftMargin = -8;
            RelativeLayout.LayoutParams linerParam = (RelativeLayout.LayoutParams) bottomEmptyView.getLayoutParams();
            switchBtnRp.bottomMargin = videoRl.bottomMargin + 20;

            // Compares the width-to-height ratio as a whole percentage with the activity's
            // defaultValue. For 1080x1920 that is 56: above the threshold the spacer is thin (5),
            // otherwise it is 200.
            if ((int) (((double) videoWidth) / videoHeight * 100) > videoPercent) {
                linerParam.height = 5;
            } else {
                linerParam.height = 200;
            }
            bottomEmptyView.setLayoutParams(linerParam);
            // Undoes any scale and scroll left on the frame by an earlier landscape layout.
            mFrameLayout0.setScaleX(1.0f);
            mFrameLayout0.setScaleY(1.0f);
            mFrameLayout0.scrollTo(0, 0);
        } else {
            // In landscape, the video is vertically centred, so the margin puts the frame at the
            // centred video's bottom. The frame is then shrunk by height/width so a screen-width
            // overlay fits the shorter video; 1920x1080 gives 0.5625.
            videoRl.bottomMargin = (int) (ScreenUtils.getScreenHeight() / 2f - change_height / 2f - change_height / 100);
            double scale = 1.0 * videoHeight / videoWidth;
            float scaleX = (float) scale;
            mFrameLayout0.setScaleX(scaleX);
            mFrameLayout0.setScaleY(scaleX);
            // Scaling happens about the frame's centre and leaves a gap on each side, so the left
            // margin pulls the frame left by half that gap. A 720-wide frame at 0.5625 gives
            // -(157) - 8 = -165.
            if (mFrameLayout0.getWidth() >= ScreenUtils.getScreenWidth()) {
                videoRl.leftMargin = 0;
            } else
                videoRl.leftMargin = -(int) ((mFrameLayout0.getWidth() - mFrameLayout0.getWidth() * scale) / 2) - 8;
            // Subtracts half of the vertical shrink so the scaled frame's bottom, not its unscaled
            // box, meets the video's bottom.
            int mFrameLayout0y = (int) ((mFrameLayout0.getHeight() - mFrameLayout0.getHeight() * scale) / 2);
            videoRl.bottomMargin = videoRl.bottomMargin - mFrameLayout0y - change_height / 200;
            switchBtnRp.bottomMargin = ScreenUtils.getScreenHeight() / 2 - change_height / 2 + 5;
        }
        // Non-positive margins are replaced with fixed fallbacks so the frame and button stay on
        // screen.
        if (videoRl.bottomMargin <= 0) {
            videoRl.bottomMargin = -23;
        }
        if (switchBtnRp.bottomMargin <= 0) {
            switchBtnRp.bottomMargin = 40;
        }
        mFrameLayout0.setLayoutParams(videoRl);
        switchProjectBtn.setLayoutParams(switchBtnRp);
    }

    /**
     * 处理水印图片
     *
     * @param srcBitmap
     */
    public void processImage(Bitmap srcBitmap, String fileName) {
        //加载native lib库
        if (!soLoaded) {
            // Loads the native libraries on first use; loadNativeLibs calls processImage again,
            // which then takes the convertVideo branch.
            ensureSoAndProcess(srcBitmap, fileName);
        } else {
            convertVideo(srcBitmap, fileName);
        }

    }

    /**
     * If an installed library path exists, it is loaded directly with no dialog. Otherwise the
     * dialog is shown before downloading, because the download callbacks write to it.
     */
    private void ensureSoAndProcess(Bitmap srcBitmap, String fileName) {
        long time = System.currentTimeMillis();
        if (SoUtils.getSoPath(getContext()) != null) {
            loadNativeLibs(srcBitmap, fileName);
        } else {
            showProgressDialog();
            downloadFfmpegLib(srcBitmap, fileName);
        }
        Log.e("ceshi", "loadSo: time =  " + (System.currentTimeMillis() - time));
    }

    /*去转码*/
    public void convertVideo(Bitmap srcBitmap, String fileName) {
        // Builds one FFmpeg job that re-encodes the whole video and overlays the saved watermark
        // and logo images. When there is nothing to overlay, it skips encoding and finishes with
        // the original file.
        FFmpegBean fFmpegBean = new FFmpegBean();
        fFmpegBean.inputVideoFile = videoBean.path;
        fFmpegBean.enble1080p = false;
        /*compress video size if necessary*/
        fFmpegBean.scaleWidth = ScreenUtils.getScreenWidth();
        int min = Math.min(videoWidth, videoHeight);
        if (min < fFmpegBean.scaleWidth) {
            fFmpegBean.scaleWidth = min;
        }

        // For unrotated landscape video, the width is stretched by the aspect ratio: 720 * 1920 /
        // 1080 = 1280.
        if (videoWidth > videoHeight && (videoBean.degree == 0 || videoBean.degree == 360)) {
            fFmpegBean.scaleWidth = (int) (fFmpegBean.scaleWidth * videoWidth / videoHeight);
        }

        fFmpegBean.filterPath = null;

        // Converts milliseconds to whole seconds, truncating; 12500 ms gives 12. The cut starts at
        // 0 and spans that length.
        int duration = (int) (videoBean.duration * 1.0f / 1000);
        FFCutVideoBean fFCutVideoBean = new FFCutVideoBean();
        fFCutVideoBean.start = 0;
        fFCutVideoBean.duration = duration;
        fFmpegBean.cutVideo = fFCutVideoBean;

        int displayWidth = videoBean.width;
        int displayHeight = videoBean.height;
        if (videoBean.degree == 90 || videoBean.degree == 270) {
            displayWidth = videoBean.height;
            displayHeight = videoBean.width;
        }

        Bitmap logoBitmap = null;
        if (DeviceUtil.isShowWatermark()) {
            // The decoded resource is copied to a mutable ARGB_8888 bitmap before any rescaling.
            logoBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.watermark_default).copy(Bitmap.Config.ARGB_8888, true);
            // A landscape video's overlay is shrunk by height/width, matching the frame scale
            // adjustLayout applies on screen.
            if (displayWidth > displayHeight) {
                float scale = (float) (displayHeight * 1.0 / displayWidth);
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                logoBitmap = Bitmap.createBitmap(logoBitmap, 0, 0, logoBitmap.getWidth(), logoBitmap.getHeight(), matrix, true);
            }
        }

        if (srcBitmap != null && displayWidth > displayHeight) {
            float scale = (float) (displayHeight * 1.0 / displayWidth);
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
        }

        // Maps screen-sized overlays to video pixels. A display width of 1080 on a 720 screen
        // scales both bitmaps by 1.5; a scale of exactly 1 skips the copy.
        float scale = (displayWidth * 1.0f / ScreenUtils.getScreenWidth());

        if (scale != 1f) {
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            if (srcBitmap != null) {
                srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
            }
            if (logoBitmap != null) {
                logoBitmap = Bitmap.createBitmap(logoBitmap, 0, 0, logoBitmap.getWidth(), logoBitmap.getHeight(), matrix, true);
            }
        }


        // Each overlay is saved to a file and shown from 0 to the duration in seconds plus one, so
        // 12500 ms gives 13. The watermark sits at the bottom-left corner and the logo at the
        // bottom-right.
        List<FFAddPic2VideoBean> addPic2VideoList = new ArrayList<>();
        if (srcBitmap != null) {
            String strd = FileUtils.saveBitmap(srcBitmap, System.currentTimeMillis() + "waterMaster");
            FFAddPic2VideoBean fFAddPic2VideoBean = new FFAddPic2VideoBean();
            fFAddPic2VideoBean.start = 0;
            fFAddPic2VideoBean.end = (int) (videoBean.duration * 1.0f / 1000 + 1);
            fFAddPic2VideoBean.inputPicFile = strd;
            fFAddPic2VideoBean.x = 0;
            fFAddPic2VideoBean.y = displayHeight - srcBitmap.getHeight() - 0;
            addPic2VideoList.add(fFAddPic2VideoBean);
        }
        if (logoBitmap != null) {
            String strd = FileUtils.saveBitmap(logoBitmap, System.currentTimeMillis() + "logo");
            FFAddPic2VideoBean fFAddPic2VideoBean = new FFAddPic2VideoBean();
            fFAddPic2VideoBean.start = 0;
            fFAddPic2VideoBean.end = (int) (videoBean.duration * 1.0f / 1000 + 1);
            fFAddPic2VideoBean.inputPicFile = strd;
            fFAddPic2VideoBean.x = displayWidth - logoBitmap.getWidth();
            fFAddPic2VideoBean.y = displayHeight - logoBitmap.getHeight() - 0;
            addPic2VideoList.add(fFAddPic2VideoBean);
        }

        if (addPic2VideoList.size() == 0) {
            finishConvert(videoBean.path);
        } else {
            fFmpegBean.addPic2VideoList = addPic2VideoList;
            // The output name is set on the shared FFmpegTool instance just before executeCommand
            // is called.
            FFmpegTool.getInstance().fileName = fileName;
            FFmpegTool.getInstance().executeCommand(fFmpegBean, new VideoConvertCallback());
        }
    }

    /**
     * Forwards encode progress and completion to the fragment. Progress goes only through
     * progressHandler, so the activity is updated on that handler's looper.
     */
    public class VideoConvertCallback implements FFmpegTool.Callback {
        long time = 0;

        @Override
        public void onStart() {
            progress = 0;
            time = System.currentTimeMillis();
        }

        @Override
        public void onProgress(int progress) {
            // The parameter shadows the field, so the outer instance's progress is written
            // explicitly.
            VideoEditFragment.this.progress = progress;
            Log.e("VideoEditFragment", "onProgress = " + progress);
            progressHandler.sendEmptyMessage(0);
        }

        @Override
        public void onEnd(String outputFile) {
            // finishConvert records the output, then the media scan makes the new file visible to
            // other apps.
            finishConvert(outputFile);
            MediaScanUtils.scanMedia(getContext(), true, outputFile);
            Log.e("VideoEditFragment", "time = " + (System.currentTimeMillis() - time));
        }
    }

    /**
     * Stores the path as the last image, adds it to the album table, and saves a thumbnail. It
     * then sends a what=1 message carrying the path, and indexes the file on a separate thread.
     */
    private void finishConvert(final String path) {

        Log.e("VideoEditFragment", "outputFile = " + path);
        PreferenceHelper.getInstance().putString("key_lastimg", path);
        AlbumDao.addAlbum(path);
        ThumbnailUtils.saveThumbnail(context, path, 0L, 1000L);
        progress = 100;
        Message message = new Message();
        message.obj = path;
        message.what = 1;
        progressHandler.sendMessage(message);

        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaIndexer.getInstance().indexFile(path);
            }
        }).start();

    }

    /**
     * Created with no Looper argument, so messages run on the thread that constructed the
     * fragment. what=0 reports progress only; what=1 also passes the finished path.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once the screen is left there is no progress to show.
            if (getActivity() == null) {
                return;
            }
            // Message codes other than 0 and 1 are ignored.
            switch (msg.what) {
                case 0:
                    ((LocalEditActivity) getActivity()).updateProgress(null, progress);
                    break;
                case 1:
                    String path = (String) msg.obj;
                    Log.e("VideoEditFragment", "handleMessage: path == " + path);
                    ((LocalEditActivity) getActivity()).updateProgress(path, progress);
                    break;
            }
        }
    };

    /**
     * 下载Ffmpeg 的 so 库
     */
    private void downloadFfmpegLib(final Bitmap srcBitmap, final String fileName) {
        // The two libraries are downloaded in sequence; the second starts only after the first
        // completes, and a failure of either goes to onSoFailed.
        NetworkClient.download("https://downloads.example/so/libffmpeginvoke.so",
                FileUtils.getDownloadDir(), "libffmpeginvoke.so", new DownloadCallback() {
                    @Override
                    public void onProgress(long bytesReaded, long totolSize, float readProgress, long speed) {
                        // readProgress is a fraction, so 0.42 is shown as 42%.
                        progressDialog.setMessage(getText(R.string.soinvoke_progress_download) + " " + (int) (readProgress * 100) + "%");
                    }

                    @Override
                    public void onFailure() {
                        onSoFailed();
                    }

                    @Override
                    public void onComplete() {
                        MobclickAgent.onEvent(getContext(), "download_action", "download_invoke");
                        downloadSolompegLib(srcBitmap, fileName);
                    }
                });
    }

    /**
     * 下载Solompeg 的 so 库
     */
    private void downloadSolompegLib(final Bitmap srcBitmap, final String fileName) {
        NetworkClient.download("https://downloads.example/so/libsolompeg.so",
                FileUtils.getDownloadDir(), "libsolompeg.so", new DownloadCallback() {
                    @Override
                    public void onProgress(long bytesReaded, long totolSize, float readProgress, long speed) {
                        progressDialog.setMessage(getText(R.string.solompeg_progress_download) + " " + (int) (readProgress * 100) + "%");
                    }

                    @Override
                    public void onFailure() {
                        onSoFailed();
                    }

                    @Override
                    public void onComplete() {
                        MobclickAgent.onEvent(getContext(), "download_action", "download_solompeg");

                        // 下载完成后延迟 500 毫秒再加载 so 库
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Once the dialog is closed, the downloaded files are installed
                                // from the download directory. A missing directory or a failed
                                // install is reported like a download failure.
                                progressDialog.dismiss();
                                long time = System.currentTimeMillis();
                                String path = FileUtils.getDownloadDir();
                                if (path != null && SoUtils.installSo(getContext(), path)) {
                                    loadNativeLibs(srcBitmap, fileName);
                                } else {
                                    onSoFailed();
                                }
                                Log.e("ceshi", "run: 加载so库： " + (System.currentTimeMillis() - time));
                            }
                        }, 500);
                    }
                });
    }

    /**
     * so 库下载或安装失败：关闭进度，提示检查网络
     */
    private void onSoFailed() {
        progressDialog.dismiss();
        ((LocalEditActivity) getActivity()).onPictureSaved();
        ToastUtil.showToast("网络连接异常，请检查网络是否连接");
    }

    /**
     * 加载native lib 库
     */
    private void loadNativeLibs(Bitmap srcBitmap, String fileName) {
        // Both libraries are loaded from the app-private "libs" directory, with libsolompeg first
        // and libffmpeginvoke second. soLoaded is set before processImage is called again, so that
        // call encodes instead of reloading.
        File libDir = getContext().getDir("libs", Context.MODE_PRIVATE);
        File solompegFile = new File(libDir.getAbsolutePath() + File.separator + "libsolompeg.so");
        File ffmepgFile = new File(libDir.getAbsolutePath() + File.separator + "libffmpeginvoke.so");
        System.load(solompegFile.getAbsolutePath());
        System.load(ffmepgFile.getAbsolutePath());
        soLoaded = true;
        processImage(srcBitmap, fileName);
    }

    /**
     * 显示加载的Dialog
     */
    public void showProgressDialog() {
        // Not cancelable, so the user cannot dismiss it while the download callbacks are still
        // updating its message.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getText(R.string.apk_progress_download));
        progressDialog.show();
    }
}
