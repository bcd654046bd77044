/*
 * Binds LocalAlbumActivity's view fields from its inflated layout and sends clicks on the cancel
 * image, the album-name row and the video row to the activity's onClick. unbind undoes every field
 * and listener so the activity can be released, and it may run only once.
 */
package com.android.project.ui.Localalbum;

import android.view.View;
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
 * Binding for LocalAlbumActivity: finds its views by id and routes their clicks to onClick.
 */
public class LocalAlbumActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  private LocalAlbumActivity target;
  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View viewCancelimg0;
  private View viewAlbumnamelinear1;
  private View viewVideorel2;

  @UiThread
  public LocalAlbumActivity_ViewBinding(final LocalAlbumActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.mXViewPager = Utils.findRequiredViewAsType(source, R.id.activity_localpicture_viewpage, "field 'mXViewPager'", XViewPager.class);
    target.albumNameText = Utils.findRequiredViewAsType(source, R.id.activity_localpicture_albumNameText, "field 'albumNameText'", TextView.class);
    target.albumNameImg = Utils.findRequiredViewAsType(source, R.id.activity_localpicture_albumNameImg, "field 'albumNameImg'", ImageView.class);
    target.videoText = Utils.findRequiredViewAsType(source, R.id.activity_localpicture_videoText, "field 'videoText'", TextView.class);
    target.view_space_line = Utils.findRequiredViewAsType(source, R.id.activity_localpicture_space_line, "field 'view_space_line'", View.class);
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.activity_localpicture_progressRel, "field 'progressRel'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_localpicture_cancelImg, "method 'onClick'");
    viewCancelimg0 = view;
    // DebouncingOnClickListener drops a click that follows right after another, so a double tap
    // runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_localpicture_albumNameLinear, "method 'onClick'");
    viewAlbumnamelinear1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_localpicture_videoRel, "method 'onClick'");
    viewVideorel2 = view;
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
    LocalAlbumActivity target = this.target;
    // A second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXViewPager = null;
    target.albumNameText = null;
    target.albumNameImg = null;
    target.videoText = null;
    target.view_space_line = null;
    target.progressRel = null;

    // Removing the listeners breaks the reference from each view back to the activity.
    viewCancelimg0.setOnClickListener(null);
    viewCancelimg0 = null;

    viewAlbumnamelinear1.setOnClickListener(null);
    viewAlbumnamelinear1 = null;

    viewVideorel2.setOnClickListener(null);
    viewVideorel2 = null;
  }
}
