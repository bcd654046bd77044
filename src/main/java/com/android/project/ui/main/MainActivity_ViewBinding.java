/*
 * Looks up MainActivity's container, watermark, project, location, build-edit, camera-setting and
 * edit-info views in the given hierarchy and stores them in the activity's fields. It also routes
 * clicks on three top-bar views to MainActivity.onClick through debouncing listeners. The
 * constructor does all the binding at once, and unbind must follow it exactly once to undo both
 * the fields and the listeners. The three clickable views are kept here because unbind needs them
 * to remove their listeners.
 */
package com.android.project.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.ui.main.view.CameraSetView;
import com.android.project.ui.main.watermark.dialog.EditInfoView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Live target while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private MainActivity target;

  /**
   * Held only so unbind can detach the click listener; the other two click views are not stored on
   * the activity at all, so these fields are the only handle to them.
   */
  private View leftRatioRelView;

  private View leftSetRelView;

  private View centerBtnView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted description names the field in that error.
    target.container = Utils.findRequiredViewAsType(source, R.id.activity_main_container, "field 'container'", FrameLayout.class);
    target.waterMarkContainer = Utils.findRequiredViewAsType(source, R.id.activity_main_waterMarkContainer, "field 'waterMarkContainer'", FrameLayout.class);
    target.switchProjectContainer = Utils.findRequiredViewAsType(source, R.id.activity_main_switchPeojectContainer, "field 'switchProjectContainer'", FrameLayout.class);
    target.locationContainer = Utils.findRequiredViewAsType(source, R.id.activity_main_locationContainer, "field 'locationContainer'", FrameLayout.class);
    target.buildEditContainer = Utils.findRequiredViewAsType(source, R.id.activity_main_buildEditContainer, "field 'buildEditContainer'", FrameLayout.class);
    target.cameraSetView = Utils.findRequiredViewAsType(source, R.id.activity_main_cameraSet, "field 'cameraSetView'", CameraSetView.class);
    target.editInfoEditView = Utils.findRequiredViewAsType(source, R.id.activity_main_editInfoEditView, "field 'editInfoEditView'", EditInfoView.class);
    // Looked up once and reused for both the field and the click listener, so the description
    // mentions both uses.
    view = Utils.findRequiredView(source, R.id.item_camera_top_leftRatioRel, "field 'ratioRel' and method 'onClick'");
    // castView only checks and casts the view already found, without a second lookup.
    target.ratioRel = Utils.castView(view, R.id.item_camera_top_leftRatioRel, "field 'ratioRel'", RelativeLayout.class);
    leftRatioRelView = view;
    // The debouncing listener suppresses rapid repeated clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, which has to tell the views apart by id.
        target.onClick(p0);
      }
    });
    target.ratioBtn = Utils.findRequiredViewAsType(source, R.id.item_camera_top_leftRatioBtn, "field 'ratioBtn'", ImageView.class);
    target.leftSetRedCircle = Utils.findRequiredViewAsType(source, R.id.item_camera_top_leftSetRedCircle, "field 'leftSetRedCircle'", CircleImageView.class);
    // Bound for its click only; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.item_camera_top_leftSetRel, "method 'onClick'");
    leftSetRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_camera_top_centerBtn, "method 'onClick'");
    centerBtnView = view;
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
    MainActivity target = this.target;
    // Calling unbind twice throws rather than failing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.waterMarkContainer = null;
    target.switchProjectContainer = null;
    target.locationContainer = null;
    target.buildEditContainer = null;
    target.cameraSetView = null;
    target.editInfoEditView = null;
    target.ratioRel = null;
    target.ratioBtn = null;
    target.leftSetRedCircle = null;

    // Removing the listeners drops their references to the former target along with the view
    // references.
    leftRatioRelView.setOnClickListener(null);
    leftRatioRelView = null;
    leftSetRelView.setOnClickListener(null);
    leftSetRelView = null;
    centerBtnView.setOnClickListener(null);
    centerBtnView = null;
  }
}
