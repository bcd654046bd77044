/*
 * Shows the chosen pictures in a ViewPager. On each page change, it moves the host
 * LocalEditActivity's watermark frame, switch button and bottom spacer to line up with the image
 * as drawn on screen. The host must set pictures and currentPosition before initView.
 * currentPosition is shared by the pager listener, adjustLayout and processAndSave. saveBitmap
 * composes the overlay bitmap and any default watermark onto a screen-width copy of the current
 * picture, off the UI thread. It then saves the result and records it as the last image and album
 * entry. Finally it scans and indexes the file and notifies the activity through the fragment's
 * handler.
 */
package com.android.project.ui.Localalbum.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.database.dao.AlbumDao;
import com.android.project.media.MediaIndexer;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.Localalbum.LocalEditActivity;
import com.android.project.ui.Localalbum.adapter.PicturePagerAdapter;
import com.android.project.ui.Localalbum.model.LocalPicture;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.main.watermark.view.BaseWaterMarkView;
import com.android.project.util.BitmapUtils;
import com.android.project.util.DeviceUtil;
import com.calvelin.xcamera.camera.picture.ExifUtils;
import com.android.project.util.PreferenceHelper;
import com.android.project.util.ScreenUtils;
import com.android.project.util.file.FileUtils;
import com.android.project.util.file.MediaScanUtils;

import java.util.ArrayList;

public class PictureEditFragment extends BaseFragment {

    @BindView(R.id.fragment_pictureedit_empty)
    View emptyView;
    @BindView(R.id.fragment_pictureedit_viewpage)
    ViewPager viewPager;

    private PicturePagerAdapter adapter;
    /**
     * The adapter keeps this exact list reference, so it must be assigned before initView runs.
     */
    public ArrayList<LocalPicture> pictures;
    /**
     * Starting page for initPager, then updated by page changes and adjustLayout; processAndSave
     * reads it to pick the picture to compose.
     */
    public int currentPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pictureedit;
    }

    @Override
    protected void initView() {
        initPager();
    }

    public void initPager() {
        adapter = new PicturePagerAdapter(getContext(), pictures);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Because currentPosition already holds the starting page, the setCurrentItem call
                // below does not rerun adjustLayout through this check.
                if (currentPosition != position) {
                    currentPosition = position;
                    adjustLayout(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float v, int scrollPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(currentPosition);
    }

    /**
     * Pulls its views and the ratio threshold from LocalEditActivity, so the host must be that
     * activity; it also overwrites currentPosition.
     */
    public void adjustLayout(int currentPosition) {
        this.currentPosition = currentPosition;
        LocalEditActivity activity = (LocalEditActivity) getActivity();
        BaseWaterMarkView templateWaterMarkView = activity.watermarkView;
        boolean hasTemplate = activity.frameVisible;
        FrameLayout mFrameLayout0 = activity.mFrameLayout0;
        Button switchProjectBtn = activity.switchProjectBtn;
        View bottomEmptyView = activity.bottomEmptyView;
        int bestLine = activity.defaultValue;
        String path = pictures.get(currentPosition).path;

        int degree = ExifUtils.readRotation(path);
        // The frame is shown only when the activity reports a template and has a watermark view;
        // INVISIBLE keeps its space in the layout.
        if (hasTemplate && (templateWaterMarkView != null)){
            mFrameLayout0.setVisibility(View.VISIBLE);
        }else {
            mFrameLayout0.setVisibility(View.INVISIBLE);

        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int picWidth = options.outWidth;
        int picHeight = options.outHeight;
        // Swaps the stored sides for 90 or 270 rotations, so the rest of the method works with the
        // orientation as shown on screen.
        if(degree==270 || degree==90){
            picWidth = options.outHeight;
            picHeight = options.outWidth;
        }
        // Height of the image once scaled to screen width: a 3000x4000 picture on a 1080-wide
        // screen gives 4000 / (3000 / 1080) = 1440.
        int actualHeight = (int) (picHeight / (picWidth / (ScreenUtils.getScreenWidth() * 1.0)));
        RelativeLayout.LayoutParams params_templateWaterMarkView = (RelativeLayout.LayoutParams) mFrameLayout0.getLayoutParams();
        RelativeLayout.LayoutParams param_switchProjectBtn = (RelativeLayout.LayoutParams) switchProjectBtn.getLayoutParams();
        //竖屏图片
        if(picWidth<=picHeight){
            // In the portrait or square case, the frame's bottom edge is placed at the image's
            // bottom edge, less 1% of its height: on a 2340-high screen, 2340 - 1440 - 14 = 886.
            params_templateWaterMarkView.bottomMargin = ScreenUtils.getScreenHeight() - actualHeight - actualHeight/100;
            // Shifts the frame 8 pixels past the left edge.
            params_templateWaterMarkView.leftMargin = -8;

            /****根据图片比例，调整底部空白区域的高度****/
            RelativeLayout.LayoutParams emptyParams = (RelativeLayout.LayoutParams) bottomEmptyView.getLayoutParams();
            // Keeps the button 20 pixels above the frame's bottom margin.
            param_switchProjectBtn.bottomMargin = params_templateWaterMarkView.bottomMargin+20;

            double whRate = (double)picWidth/(double)picHeight;
            // Compares the width-to-height ratio in hundredths with the activity's threshold. A
            // 3000x4000 image gives 75: above a threshold of 70 the spacer shrinks to 5, otherwise
            // it is 200.
            if((int)(whRate*100)> bestLine){
                emptyParams.height = 5;
            }else{
                emptyParams.height = 200;
            }
            bottomEmptyView.setLayoutParams(emptyParams);

            /**** reset zoom to normal ****/
            mFrameLayout0.setScaleX(1f);
            mFrameLayout0.setScaleY(1f);
            // Undoes the scale and scroll that the landscape branch may have left on the frame.
            mFrameLayout0.scrollTo(0,0);


        }else{
            // A landscape image sits centered vertically. For 4000x3000 on a 1080x2340 screen,
            // actualHeight is 810 and the margin is 1170 - 405 - 8 = 757.
            params_templateWaterMarkView.bottomMargin = (int) (ScreenUtils.getScreenHeight()/2f - actualHeight/2f -  actualHeight/100);
            double s = (double) picHeight*1.0/(double)picWidth;
            mFrameLayout0.getLeft();
            // Scales the frame by height/width (0.75 for 4000x3000) so it matches the shorter
            // displayed image.
            mFrameLayout0.setScaleX((float) s);
            mFrameLayout0.setScaleY((float) s);
            int gap_w = 0;
            if(mFrameLayout0.getWidth()>= ScreenUtils.getScreenWidth()){
                params_templateWaterMarkView.leftMargin = 0;
            }else{
                // Scaling about the center leaves a gap of (W - W*s)/2 on each side; with W=1000
                // and s=0.75 that is 125, so leftMargin becomes -133 to pull the scaled content to
                // the left edge.
                gap_w = (int)((mFrameLayout0.getWidth() - mFrameLayout0.getWidth()* s)/2.0);
                params_templateWaterMarkView.leftMargin = -gap_w - 8;
            }

            int gap_h = (int)((mFrameLayout0.getHeight() - mFrameLayout0.getHeight()* s)/2.0);

            // Lowers the frame by the vertical gap from scaling, plus half a percent of the image
            // height, so its visible bottom meets the image.
            params_templateWaterMarkView.bottomMargin = params_templateWaterMarkView.bottomMargin-gap_h-actualHeight/200;
            int initialBottomMargin = ScreenUtils.getScreenHeight()/2 - actualHeight/2;
            // Places the button 5 pixels above the centered image's bottom edge.
            param_switchProjectBtn.bottomMargin = (int)initialBottomMargin + 5;
        }
        // A zero or negative margin, as when the image is taller than the screen, is replaced by
        // fixed values: -23 for the frame and 40 for the button.
        if(params_templateWaterMarkView.bottomMargin<=0){
            params_templateWaterMarkView.bottomMargin = -23;
        }
        if(param_switchProjectBtn.bottomMargin<=0){
            param_switchProjectBtn.bottomMargin = 40;
        }
        // Assigning the params back is what triggers the new layout.
        mFrameLayout0.setLayoutParams(params_templateWaterMarkView);
        switchProjectBtn.setLayoutParams(param_switchProjectBtn);
    }


    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @Override
    public void onMessage(Message message) {

    }

    /**
     * 保存图片
     *
     * @param bitmap
     * @param savePath
     */
    public void saveBitmap(final Bitmap bitmap, final String savePath) {
        // The decoding and file work run on a new thread. The activity callback is then posted
        // through the handler, and it checks getActivity because the fragment may have been
        // detached by then.
        new Thread(new Runnable() {
            @Override
            public void run() {
                processAndSave(bitmap, savePath);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LocalEditActivity activity = (LocalEditActivity)getActivity();
                        if (activity != null) {
                            activity.onPictureSaved();
                        }
                    }
                });

            }
        }).start();
    }

    /**
     * The bitmap argument is an overlay drawn at the bottom-left. With no overlay and no
     * watermark, no file is written, and the source path is recorded as the last image and album
     * entry.
     */
    private void processAndSave(Bitmap bitmap, String savePath) {
        if (bitmap == null && !DeviceUtil.isShowWatermark()) {
            PreferenceHelper.getInstance().putString("key_lastimg", pictures.get(currentPosition).path);
            AlbumDao.addAlbumWithCover(pictures.get(currentPosition).path,pictures.get(currentPosition).path);
            return;
        }
        Bitmap currentBitmap;

        int degree = ExifUtils.readRotation(pictures.get(currentPosition).path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pictures.get(currentPosition).path, options);

        // After the swap below, picHeight holds the image's width as displayed and picWidth its
        // displayed height.
        int picHeight = options.outWidth;
        int picWidth = options.outHeight;
        if(degree==270 || degree==90){
            picHeight = options.outHeight;
            picWidth = options.outWidth;
        }
        int scale = 1;
        // Integer division: a displayed width of 4000 on a 1080-wide screen gives 3. A picture
        // narrower than the screen gives 0, which BitmapFactory treats as no subsampling.
        scale = picHeight/ScreenUtils.getScreenWidth();
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;
        // The copy yields a mutable ARGB_8888 bitmap for the drawing steps that follow.
        currentBitmap = BitmapFactory.decodeFile(pictures.get(currentPosition).path,options).copy(Bitmap.Config.ARGB_8888,true);

        if(degree==90 || degree==270){
            // Rotates the pixels so the composed image matches the orientation shown in the pager.
            currentBitmap = BitmapUtils.rotateBitmap(currentBitmap,degree);
        }

        // 设置图片的缩放倍数
        Matrix matrix = new Matrix();
        // Scale factor that brings the decoded width to exactly the screen width, for example 1080
        // / 1333 ≈ 0.81.
        float scaleWidth = (float) ((double) ScreenUtils.getScreenWidth() / currentBitmap.getWidth());
        matrix.setScale(scaleWidth, scaleWidth);

        // 得到新的图片
        final Bitmap currentBitmapCompress = Bitmap.createBitmap(currentBitmap, 0, 0,
                currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);

        Bitmap composed = currentBitmapCompress;

        Bitmap watermarkBitmap = null;
        if (DeviceUtil.isShowWatermark()) {
            watermarkBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.watermark_default).copy(Bitmap.Config.ARGB_8888,true);
        }

        int w = composed.getWidth();
        int h = composed.getHeight();
        //图片尺寸水印尺寸匹配
        if(watermarkBitmap!=null&&(w>h)){
            float scaleWidthWater = (float) ((double) h / w);
            matrix.setScale(scaleWidthWater,scaleWidthWater);
            watermarkBitmap = Bitmap.createBitmap(watermarkBitmap,0,0,watermarkBitmap.getWidth(),watermarkBitmap.getHeight(),matrix,true);
        }
        
        Bitmap picBitmapTraslated=null;

        Canvas canvas = new Canvas(composed);
        if(bitmap!=null){
            //图片尺寸
            if((w>h)){
                float scaleWidthBitmap = (float) ((double) h / w);
                matrix.setScale(scaleWidthBitmap,scaleWidthBitmap);
                // The overlay gets the same landscape shrink so it matches the watermark's scale.
                bitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
            }

            picBitmapTraslated = bitmap;
            // Anchors the overlay to the bottom-left corner of the composed image.
            canvas.drawBitmap(picBitmapTraslated, 0, composed.getHeight() - picBitmapTraslated.getHeight(), null);
        }
        if(watermarkBitmap!=null){
            // Anchors the watermark to the bottom-right corner.
            canvas.drawBitmap(watermarkBitmap, composed.getWidth() - watermarkBitmap.getWidth(), composed.getHeight() - watermarkBitmap.getHeight(), null);
        }
        String path = FileUtils.saveBitmap(composed, MediaScanUtils.getSavePath(savePath));
        // The last-image preference and album entry are updated only when saving returned a path;
        // the media scan below runs either way.
        if (!TextUtils.isEmpty(path)) {
            PreferenceHelper.getInstance().putString("key_lastimg", path);
            // Records the saved path paired with the source picture's path.
            AlbumDao.addAlbumWithCover(path,pictures.get(currentPosition).path);
        }
        MediaScanUtils.scanMedia(getContext(), false, path);

        final Bitmap saveBitmap = composed;
        // Indexing runs on its own thread, so it does not hold up the onPictureSaved callback that
        // saveBitmap posts after this method returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (saveBitmap != null) {
                    MediaIndexer.getInstance().indexBitmap(saveBitmap, false, null);
                }
            }
        }).start();
    }


}
