/*
 * Binds PictureEditFragment's empty-state view and ViewPager from its layout; unbind clears both
 * fields and may run only once.
 */
package com.android.project.ui.Localalbum.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.project.R;
import androidx.viewpager.widget.ViewPager;

/**
 * Binding for PictureEditFragment: finds its views by id.
 */
public class PictureEditFragment_ViewBinding implements Unbinder {
  private PictureEditFragment target;

  @UiThread
  public PictureEditFragment_ViewBinding(final PictureEditFragment target, View source) {
    this.target = target;

    View view;
    // Lookups throw if a view id is missing or its view has the wrong type.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.fragment_pictureedit_empty, "field 'emptyView'", View.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_pictureedit_viewpage, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureEditFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.viewPager = null;
  }
}
