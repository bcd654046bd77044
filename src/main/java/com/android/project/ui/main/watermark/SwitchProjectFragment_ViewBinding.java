/*
 * Wires SwitchProjectFragment to its inflated view. The recycler list is assigned into the
 * fragment, and the add, close and empty views each forward debounced clicks to the fragment's
 * onClick. The close view is both a field (deleteImg) and a click source, so it is found once and
 * then cast, giving one lookup for two uses. unbind reverses all of this and throws if called a
 * second time.
 */
package com.android.project.ui.main.watermark;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.view.recycler.MyRecyclerView;

/**
 * Binding for SwitchProjectFragment: finds its views by id and routes their clicks to onClick.
 */
public class SwitchProjectFragment_ViewBinding implements Unbinder {
  private SwitchProjectFragment target;
  private View viewAddproject0;
  private View viewClose1;
  private View viewEmpty2;

  @UiThread
  public SwitchProjectFragment_ViewBinding(final SwitchProjectFragment target, View source) {
    this.target = target;

    View view;
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_switchproject_locationRecyclerView, "field 'myRecyclerView'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fragment_switchproject_addProject, "method 'onClick'");
    viewAddproject0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description string names both uses, so a missing id reports the field and the method
    // together.
    view = Utils.findRequiredView(source, R.id.fragment_switchproject_close, "field 'deleteImg' and method 'onClick'");
    // The same View object is cast for the field and stored uncast for unbind, so both refer to
    // one view.
    target.deleteImg = Utils.castView(view, R.id.fragment_switchproject_close, "field 'deleteImg'", ImageView.class);
    viewClose1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_switchproject_empty, "method 'onClick'");
    viewEmpty2 = view;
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
    SwitchProjectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing deleteImg does not detach its click listener; that happens through viewClose1
    // below.
    target.myRecyclerView = null;
    target.deleteImg = null;

    viewAddproject0.setOnClickListener(null);
    viewAddproject0 = null;

    viewClose1.setOnClickListener(null);
    viewClose1 = null;

    viewEmpty2.setOnClickListener(null);
    viewEmpty2 = null;
  }
}
