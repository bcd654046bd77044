/*
 * Wires WaterMarkFragment to its inflated view. Ten fields are filled: three are only looked up,
 * and seven (the frame, the switch-project Button and five TextViews) are also click sources. Two
 * further views, emptyBtn and emptyImg, take clicks without having a field. All nine click sources
 * send the clicked view to one debounced onClick and are remembered here in order 0 to 8 so unbind
 * can detach them. unbind clears the fragment's fields in a different order than they were bound,
 * which has no effect because each is simply set to null.
 */
package com.android.project.ui.main.watermark;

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
import com.android.project.view.XViewPager;

/**
 * Binding for WaterMarkFragment: finds its views by id and routes their clicks to onClick.
 */
public class WaterMarkFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are already gone.
   */
  private WaterMarkFragment target;
  private View viewBabybtn0;
  private View viewEmptybtn1;
  private View viewEmptyimg2;
  private View viewFrame3;
  private View viewMoodbtn4;
  private View viewRecordbtn5;
  private View viewSwitchprojectbtn6;
  private View viewTripbtn7;
  private View viewWorkbtn8;

  /**
   * Must run with a view that already holds every id below. The first missing id throws and leaves
   * the fragment with only the fields assigned so far.
   */
  @UiThread
  public WaterMarkFragment_ViewBinding(final WaterMarkFragment target, View source) {
    this.target = target;

    View view;
    target.emptyBottomView = Utils.findRequiredViewAsType(source, R.id.fragment_watermark_emptyBottomView, "field 'emptyBottomView'", ImageView.class);
    target.mXViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_watermark_viewpage, "field 'mXViewPager'", XViewPager.class);
    target.bottomRel = Utils.findRequiredViewAsType(source, R.id.fragment_watermark_bottomRel, "field 'bottomRel'", RelativeLayout.class);
    // For a view that is both field and click source, findRequiredView fetches it untyped and
    // castView then types it, so one lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.fragment_watermark_babyBtn, "field 'babyBtn' and method 'onClick'");
    target.babyBtn = Utils.castView(view, R.id.fragment_watermark_babyBtn, "field 'babyBtn'", TextView.class);
    viewBabybtn0 = view;
    // The listener captures the constructor's final target, so it keeps calling the fragment until
    // unbind removes it from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // emptyBtn and emptyImg have no field on the fragment; afterward they are reachable only
    // through viewEmptybtn1 and viewEmptyimg2.
    view = Utils.findRequiredView(source, R.id.fragment_watermark_emptyBtn, "method 'onClick'");
    viewEmptybtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_watermark_emptyImg, "method 'onClick'");
    viewEmptyimg2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The frame is cast to FrameLayout only for the field; a click on it reaches onClick like any
    // button.
    view = Utils.findRequiredView(source, R.id.fragment_watermark_frame, "field 'mFrameLayout' and method 'onClick'");
    target.mFrameLayout = Utils.castView(view, R.id.fragment_watermark_frame, "field 'mFrameLayout'", FrameLayout.class);
    viewFrame3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_watermark_moodBtn, "field 'moodBtn' and method 'onClick'");
    target.moodBtn = Utils.castView(view, R.id.fragment_watermark_moodBtn, "field 'moodBtn'", TextView.class);
    viewMoodbtn4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_watermark_recordBtn, "field 'recordBtn' and method 'onClick'");
    target.recordBtn = Utils.castView(view, R.id.fragment_watermark_recordBtn, "field 'recordBtn'", TextView.class);
    viewRecordbtn5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The switch-project control is a Button while the other five clickable controls are
    // TextViews, so each cast names its own class.
    view = Utils.findRequiredView(source, R.id.fragment_watermark_switchProjectBtn, "field 'switchProjectBtn' and method 'onClick'");
    target.switchProjectBtn = Utils.castView(view, R.id.fragment_watermark_switchProjectBtn, "field 'switchProjectBtn'", Button.class);
    viewSwitchprojectbtn6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_watermark_tripBtn, "field 'tripBtn' and method 'onClick'");
    target.tripBtn = Utils.castView(view, R.id.fragment_watermark_tripBtn, "field 'tripBtn'", TextView.class);
    viewTripbtn7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_watermark_workBtn, "field 'workBtn' and method 'onClick'");
    target.workBtn = Utils.castView(view, R.id.fragment_watermark_workBtn, "field 'workBtn'", TextView.class);
    viewWorkbtn8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaterMarkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared on the fragment; views that had no field, such as emptyBtn, need
    // just their listener removed below.
    target.moodBtn = null;
    target.recordBtn = null;
    target.emptyBottomView = null;
    target.mFrameLayout = null;
    target.babyBtn = null;
    target.workBtn = null;
    target.mXViewPager = null;
    target.tripBtn = null;
    target.bottomRel = null;
    target.switchProjectBtn = null;

    // Each listener is removed before its reference is dropped, because after the null assignment
    // this object could no longer reach the view.
    viewBabybtn0.setOnClickListener(null);
    viewBabybtn0 = null;

    viewEmptybtn1.setOnClickListener(null);
    viewEmptybtn1 = null;

    viewEmptyimg2.setOnClickListener(null);
    viewEmptyimg2 = null;

    viewFrame3.setOnClickListener(null);
    viewFrame3 = null;

    viewMoodbtn4.setOnClickListener(null);
    viewMoodbtn4 = null;

    viewRecordbtn5.setOnClickListener(null);
    viewRecordbtn5 = null;

    viewSwitchprojectbtn6.setOnClickListener(null);
    viewSwitchprojectbtn6 = null;

    viewTripbtn7.setOnClickListener(null);
    viewTripbtn7 = null;

    viewWorkbtn8.setOnClickListener(null);
    viewWorkbtn8 = null;
  }
}
