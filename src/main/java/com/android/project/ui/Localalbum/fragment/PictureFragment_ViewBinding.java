/*
 * Binds PictureFragment's empty-state view and MyRecyclerView from its layout; unbind clears both
 * fields and may run only once.
 */
package com.android.project.ui.Localalbum.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.view.recycler.MyRecyclerView;

/**
 * Binding for PictureFragment: finds its views by id.
 */
public class PictureFragment_ViewBinding implements Unbinder {
  private PictureFragment target;

  @UiThread
  public PictureFragment_ViewBinding(final PictureFragment target, View source) {
    this.target = target;

    View view;
    // Lookups throw unless the layout has both ids with matching view types.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.fragment_localpicture_empty, "field 'emptyView'", View.class);
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_localpicture_MyRecyclerView, "field 'myRecyclerView'", MyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.myRecyclerView = null;
  }
}
