/*
 * Connects the camera screen's layout to a CameraFragment: each view it needs is looked up by ID
 * and stored in the fragment's fields, and ten clickable views are given listeners. The
 * constructor runs once per inflated layout and does all the lookups and listener setup. unbind()
 * reverses that work and must be called exactly once, after the layout is no longer in use. The
 * view references kept in this object exist only so unbind() can remove the listeners it
 * installed.
 */
package com.android.project.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.view.FilterView;
import com.wefika.horizontalpicker.HorizontalPicker;
import com.calvelin.xcamera.camera.CameraGLSurfaceView;
import com.calvelin.xcamera.camera.CameraGestureCaptureView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding state for one fragment and one view tree; target is non-null from construction until
 * unbind() clears it.
 */
public class CameraFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in; set to null by unbind(), which is how a second unbind()
     * is detected.
     */
    private CameraFragment target;
    /**
     * The ten View fields hold every view that got a click listener, so unbind() can detach each
     * one; fields that only store a view on the fragment need no entry here.
     */
    private View frame0View;
    private View frame90View;
    private View frame270View;
    private View recordButtonView;
    private View albumView;
    private View switchProjectBtnView;
    private View flashRelView;
    private View cameraSwitchRelView;
    private View bottomWatermarkView;
    private View bottomFilterView;

    /**
     * Must run on the UI thread; a missing view makes the lookup fail, and the quoted description
     * names the field or method that needed it.
     */
    @UiThread
    public CameraFragment_ViewBinding(final CameraFragment target, View source) {
        this.target = target;

        // Views with no click handler are found and cast in one step.
        target.surfaceViewRel = Utils.findRequiredViewAsType(source, R.id.fragment_camera_surfaceviewRel, "field 'surfaceViewRel'",
                RelativeLayout.class);
        // Reused for each clickable view in turn, so that one lookup serves both the fragment
        // field and the listener.
        View view;
        // Clickable views are looked up first, then cast into the fragment field, then remembered
        // here so the listener can be removed later.
        view = Utils.findRequiredView(source, R.id.fragment_camera_frame0, "field 'mFrameLayout0' and method 'onClick'");
        target.mFrameLayout0 = Utils.castView(view, R.id.fragment_camera_frame0, "field 'mFrameLayout0'", FrameLayout.class);
        frame0View = view;
        // Each click is routed to the fragment's single onClick, which tells the views apart by
        // ID; the debouncing listener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_camera_frame90, "field 'mFrameLayout90' and method 'onClick'");
        target.mFrameLayout90 = Utils.castView(view, R.id.fragment_camera_frame90, "field 'mFrameLayout90'", FrameLayout.class);
        frame90View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_camera_frame270, "field 'mFrameLayout270' and method 'onClick'");
        target.mFrameLayout270 = Utils.castView(view, R.id.fragment_camera_frame270, "field 'mFrameLayout270'", FrameLayout.class);
        frame270View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The surface view and gesture view are stored on the fragment but get no listener from
        // this class.
        target.cameraGLSurfaceView = Utils.findRequiredViewAsType(source, R.id.fragment_camera_surfaceview, "field 'cameraGLSurfaceView'", CameraGLSurfaceView.class);
        target.cameraGestureCaptureView = Utils.findRequiredViewAsType(source, R.id.fragment_camera_gestureCaptureView, "field 'cameraGestureCaptureView'", CameraGestureCaptureView.class);
        target.switchPicker = Utils.findRequiredViewAsType(source, R.id.item_camera_bottom_switchPicker, "field 'switchPicker'", HorizontalPicker.class);
        view = Utils.findRequiredView(source, R.id.item_camera_bottom_recordButton, "field 'recordButton' and method 'onClick'");
        target.recordButton = Utils.castView(view, R.id.item_camera_bottom_recordButton, "field 'recordButton'", Button.class);
        recordButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_camera_bottom_album, "field 'album' and method 'onClick'");
        target.album = Utils.castView(view, R.id.item_camera_bottom_album, "field 'album'", CircleImageView.class);
        albumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.filterView = Utils.findRequiredViewAsType(source, R.id.item_camera_filterView, "field 'filterView'", FilterView.class);
        target.timeText = Utils.findRequiredViewAsType(source, R.id.item_camera_bottom_time, "field 'timeText'", TextView.class);
        // bottomEmptyView and whiteImg are kept as plain Views, so no cast is applied.
        target.bottomEmptyView = Utils.findRequiredView(source, R.id.item_camera_bottomEmptyView, "field 'bottomEmptyView'");
        target.whiteImg = Utils.findRequiredView(source, R.id.fragment_camera_whiteImg, "field 'whiteImg'");
        view = Utils.findRequiredView(source, R.id.fragment_camera_switchProjectBtn, "field 'switchProjectBtn' and method 'onClick'");
        target.switchProjectBtn = Utils.castView(view, R.id.fragment_camera_switchProjectBtn, "field 'switchProjectBtn'",
                Button.class);
        switchProjectBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.selectFilterText = Utils.findRequiredViewAsType(source, R.id.fragment_camera_selectFilterText, "field 'selectFilterText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.item_camera_top_flashRel, "field 'flashRel' and method 'onClick'");
        target.flashRel = Utils.castView(view, R.id.item_camera_top_flashRel, "field 'flashRel'", RelativeLayout.class);
        flashRelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.flashImg = Utils.findRequiredViewAsType(source, R.id.item_camera_top_flashImg, "field 'flashImg'", ImageView.class);
        target.testImg = Utils.findRequiredViewAsType(source, R.id.testImg, "field 'testImg'", ImageView.class);
        // The camera switch, watermark and filter buttons are not stored on the fragment; they are
        // only kept here so their listeners can be cleared.
        view = Utils.findRequiredView(source, R.id.item_camera_top_CameraSwitchRel, "method 'onClick'");
        cameraSwitchRelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_camera_bottom_watermark, "method 'onClick'");
        bottomWatermarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_camera_bottom_filter, "method 'onClick'");
        bottomFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears everything the constructor set; a second call throws instead of dereferencing null
     * fields.
     */
    @Override
    @CallSuper
    public void unbind() {
        CameraFragment target = this.target;
        // Reading target into a local and checking it first means a repeated call fails before any
        // field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so even if a later step throws, a further call
        // still reports the bindings as cleared.
        this.target = null;

        // Dropping the fragment's view references lets the old view tree be garbage-collected
        // while the fragment lives on.
        target.surfaceViewRel = null;
        target.mFrameLayout0 = null;
        target.mFrameLayout90 = null;
        target.mFrameLayout270 = null;
        target.cameraGLSurfaceView = null;
        target.cameraGestureCaptureView = null;
        target.switchPicker = null;
        target.recordButton = null;
        target.album = null;
        target.filterView = null;
        target.timeText = null;
        target.bottomEmptyView = null;
        target.whiteImg = null;
        target.switchProjectBtn = null;
        target.selectFilterText = null;
        target.flashRel = null;
        target.flashImg = null;
        target.testImg = null;

        // Removing each listener ends the listener's hold on the fragment; each View field is then
        // nulled so this object holds no views.
        frame0View.setOnClickListener(null);
        frame0View = null;
        frame90View.setOnClickListener(null);
        frame90View = null;
        frame270View.setOnClickListener(null);
        frame270View = null;
        recordButtonView.setOnClickListener(null);
        recordButtonView = null;
        albumView.setOnClickListener(null);
        albumView = null;
        switchProjectBtnView.setOnClickListener(null);
        switchProjectBtnView = null;
        flashRelView.setOnClickListener(null);
        flashRelView = null;
        cameraSwitchRelView.setOnClickListener(null);
        cameraSwitchRelView = null;
        bottomWatermarkView.setOnClickListener(null);
        bottomWatermarkView = null;
        bottomFilterView.setOnClickListener(null);
        bottomFilterView = null;
    }
}
