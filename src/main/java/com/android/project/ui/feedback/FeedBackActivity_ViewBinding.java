/*
 * Wires FeedBackActivity to its layout. The constructor looks up the edit box and the two number
 * labels by id and assigns them into the activity's fields. It then gives each of the three
 * buttons a debouncing click listener that passes the clicked view to the activity's onClick. The
 * button views are kept here only so unbind can detach their listeners. Construction must run on
 * the UI thread with a view that already holds these ids. unbind may run once; afterward the
 * activity's fields are null again.
 */
package com.android.project.ui.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

/**
 * Binding for FeedBackActivity: finds its views by id and routes their clicks to onClick.
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private FeedBackActivity target;
  private View viewQqbtn0;
  private View viewEditbtn1;
  private View viewWeixinbtn2;

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent from source, and the
    // quoted string names the field in that message.
    target.editText = Utils.findRequiredViewAsType(source, R.id.activity_feedback_edit, "field 'editText'", EditText.class);
    target.weixinText = Utils.findRequiredViewAsType(source, R.id.activity_feedback_weixinNum, "field 'weixinText'", TextView.class);
    target.qqText = Utils.findRequiredViewAsType(source, R.id.activity_feedback_qqNum, "field 'qqText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_feedback_qqBtn, "method 'onClick'");
    viewQqbtn0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_feedback_editBtn, "method 'onClick'");
    viewEditbtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_feedback_weixinBtn, "method 'onClick'");
    viewWeixinbtn2 = view;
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
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.weixinText = null;
    target.qqText = null;

    viewQqbtn0.setOnClickListener(null);
    viewQqbtn0 = null;

    viewEditbtn1.setOnClickListener(null);
    viewEditbtn1 = null;

    viewWeixinbtn2.setOnClickListener(null);
    viewWeixinbtn2 = null;
  }
}
