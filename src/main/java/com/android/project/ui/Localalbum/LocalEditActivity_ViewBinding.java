/*
 * Connects LocalEditActivity to its inflated layout. The constructor looks up each view by id in
 * source, casts it and stores it in the activity's fields, and gives seven views a click listener
 * that forwards to the activity's onClick. The constructor runs on the UI thread once the layout
 * exists. unbind undoes this by clearing the twelve view fields and detaching the seven listeners,
 * and it may be called only once.
 */
package com.android.project.ui.Localalbum;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.ui.main.watermark.dialog.EditInfoView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Provides direct references to all views in the given class
 */

public class LocalEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then refuses a second call.
   */
  private LocalEditActivity target;

  /**
   * Click targets are kept so unbind can detach their listeners. watermarkView here is the bottom
   * watermark button, not the activity's watermark field of the same name.
   */
  private View frame0View;
  private View switchProjectBtnView;
  private View albumView;
  private View recordBuView;
  private View watermarkView;
  private View topCenterView;
  private View cancelImageView;

  @UiThread
  public LocalEditActivity_ViewBinding(final LocalEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type, and puts the given description in the message.
    target.container = Utils.findRequiredViewAsType(source, R.id.activity_localedit_container, "field 'container'", FrameLayout.class);
    target.waterMarkContainer = Utils.findRequiredViewAsType(source, R.id.activity_localedit_waterMarkContainer, "field 'waterMarkContainer'", FrameLayout.class);
    target.switchPeojectContainer = Utils.findRequiredViewAsType(source, R.id.activity_localedit_switchPeojectContainer, "field 'switchPeojectContainer'", FrameLayout.class);
    target.locationContainer = Utils.findRequiredViewAsType(source, R.id.activity_localedit_locationContainer, "field 'locationContainer'", FrameLayout.class);
    target.buildEditContainer = Utils.findRequiredViewAsType(source, R.id.activity_localedit_buildEditContainer, "field 'buildEditContainer'", FrameLayout.class);
    target.editInfoEditView = Utils.findRequiredViewAsType(source, R.id.activity_localedit_editInfoEditView, "field 'editInfoEditView'", EditInfoView.class);
    target.bottomEmptyView = Utils.findRequiredView(source, R.id.activity_localedit_bottomEmptyView, "field 'bottomEmptyView'");
    // Views that are both a field and a click target are looked up once and then cast, so the
    // error text names both uses.
    view = Utils.findRequiredView(source, R.id.activity_localedit_frame0, "field 'mFrameLayout0' and method 'onClick'");
    target.mFrameLayout0 = Utils.castView(view, R.id.activity_localedit_frame0, "field 'mFrameLayout0'", FrameLayout.class);
    frame0View = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before its posted re-enable has
    // run on the main thread, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_localedit_switchProjectBtn, "field 'switchProjectBtn' and method 'onClick'");
    target.switchProjectBtn = Utils.castView(view, R.id.activity_localedit_switchProjectBtn, "field 'switchProjectBtn'", Button.class);
    switchProjectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_localedit_bottom_album, "field 'album' and method 'onClick'");
    target.album = Utils.castView(view, R.id.item_localedit_bottom_album, "field 'album'", CircleImageView.class);
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.activity_localedit_progressRel, "field 'progressRel'", RelativeLayout.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.activity_localedit_progressText, "field 'progressText'", TextView.class);
    // Click-only views get no field in the activity.
    view = Utils.findRequiredView(source, R.id.item_localedit_bottom_recordButton, "method 'onClick'");
    recordBuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_localedit_bottom_watermark, "method 'onClick'");
    watermarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_localedit_top_centerBtn, "method 'onClick'");
    topCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_localEdit_cancelImg, "method 'onClick'");
    cancelImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalEditActivity target = this.target;
    // Clearing target first makes a second unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads these fields sees null; loadAlbumThumb checks album for
    // exactly that case.
    target.container = null;
    target.waterMarkContainer = null;
    target.switchPeojectContainer = null;
    target.locationContainer = null;
    target.buildEditContainer = null;
    target.editInfoEditView = null;
    target.bottomEmptyView = null;
    target.mFrameLayout0 = null;
    target.switchProjectBtn = null;
    target.album = null;
    target.progressRel = null;
    target.progressText = null;

    // Listeners are detached so the views no longer hold the activity through the forwarding
    // listeners.
    frame0View.setOnClickListener(null);
    frame0View = null;
    switchProjectBtnView.setOnClickListener(null);
    switchProjectBtnView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    recordBuView.setOnClickListener(null);
    recordBuView = null;
    watermarkView.setOnClickListener(null);
    watermarkView = null;
    topCenterView.setOnClickListener(null);
    topCenterView = null;
    cancelImageView.setOnClickListener(null);
    cancelImageView = null;
  }
}
