/*
 * Butter Knife binding for the album screen. The constructor looks up five views into the
 * activity's fields and hooks two buttons to its onClick, and unbind undoes all of it. The binding
 * holds the activity until unbind, which may run only once.
 */
package com.android.project.ui.preview;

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
import com.android.project.view.recycler.MyRecyclerView;

/**
 * Binding for AlbumActivity: finds its views by id and routes their clicks to onClick.
 */
public class AlbumActivity_ViewBinding implements Unbinder {
  private AlbumActivity target;
  /**
   * Kept only so that unbind can detach the click listeners.
   */
  private View viewSelectall0;
  private View viewDeletebtn1;

  @UiThread
  public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from the layout or the view is of another
    // type.
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_album_MyRecyclerView, "field 'myRecyclerView'", MyRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.activity_album_empty, "field 'emptyView'", View.class);
    target.selectIcon = Utils.findRequiredViewAsType(source, R.id.activity_album_selectIcon, "field 'selectIcon'", ImageView.class);
    target.selectNum = Utils.findRequiredViewAsType(source, R.id.activity_album_selectNum, "field 'selectNum'", TextView.class);
    target.deleteRel = Utils.findRequiredViewAsType(source, R.id.activity_album_deleteRel, "field 'deleteRel'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_album_selectAll, "method 'onClick'");
    viewSelectall0 = view;
    // Both buttons call the same onClick, so the activity tells them apart by view id. The
    // debouncing listener drops a second click that comes right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_album_deleteBtn, "method 'onClick'");
    viewDeletebtn1 = view;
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
    AlbumActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRecyclerView = null;
    target.emptyView = null;
    target.selectIcon = null;
    target.selectNum = null;
    target.deleteRel = null;

    // Removing the listeners drops their reference to the activity.
    viewSelectall0.setOnClickListener(null);
    viewSelectall0 = null;

    viewDeletebtn1.setOnClickListener(null);
    viewDeletebtn1 = null;
  }
}
