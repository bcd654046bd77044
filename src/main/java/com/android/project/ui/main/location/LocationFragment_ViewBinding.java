/*
 * Looks up LocationFragment's title, city list, search box and location list views in the given
 * hierarchy and assigns them to the fragment's fields. It also sends clicks on four views to
 * LocationFragment.onClick through debouncing listeners. The constructor binds everything, and
 * unbind must then run once to clear the fields and detach the listeners. The clickable views are
 * stored here because two of them have no field on the fragment, and unbind needs all four to
 * remove their listeners.
 */
package com.android.project.ui.main.location;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.ui.main.watermark.dialog.StringListView;
import com.android.project.view.recycler.MyRecyclerView;

public class LocationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while the bindings are live; unbind clears it to detect a repeated call.
   */
  private LocationFragment target;

  private View searchDeleteImgView;

  private View setBtnView;

  /**
   * Title and close views are bound for their clicks only, so these references are the sole way to
   * detach them.
   */
  private View titleLinearView;

  private View closeView;

  @UiThread
  public LocationFragment_ViewBinding(final LocationFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type makes the lookup fail, and the quoted description
    // identifies the field in the error.
    target.title = Utils.findRequiredViewAsType(source, R.id.fragment_locationstreet_title, "field 'title'", TextView.class);
    target.stringListView = Utils.findRequiredViewAsType(source, R.id.fragment_locationstreet_stringListView, "field 'stringListView'", StringListView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.fragment_locationstreet_searchEdit, "field 'searchEdit'", EditText.class);
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_locationstreet_locationRecyclerView, "field 'myRecyclerView'", MyRecyclerView.class);
    // The delete icon is both a field and a click source, so it is found once and reused for both.
    view = Utils.findRequiredView(source, R.id.fragment_locationstreet_searchDeleteImg, "field 'deleteImg' and method 'onClick'");
    target.deleteImg = Utils.castView(view, R.id.fragment_locationstreet_searchDeleteImg, "field 'deleteImg'", ImageView.class);
    searchDeleteImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners forward to one onClick, which switches on the view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_locationstreet_setBtn, "field 'setBtn' and method 'onClick'");
    target.setBtn = Utils.castView(view, R.id.fragment_locationstreet_setBtn, "field 'setBtn'", Button.class);
    setBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_locationstreet_titleLinear, "method 'onClick'");
    titleLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_locationstreet_close, "method 'onClick'");
    closeView = view;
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
    LocationFragment target = this.target;
    // A second unbind throws instead of clearing already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are dropped so it no longer holds the view hierarchy after
    // unbinding.
    target.title = null;
    target.stringListView = null;
    target.searchEdit = null;
    target.myRecyclerView = null;
    target.deleteImg = null;
    target.setBtn = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // former fragment.
    searchDeleteImgView.setOnClickListener(null);
    searchDeleteImgView = null;
    setBtnView.setOnClickListener(null);
    setBtnView = null;
    titleLinearView.setOnClickListener(null);
    titleLinearView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
