/*
 * Wires ProjectThemeActivity to its layout. Seven image views are assigned into the activity's
 * fields. Seven clickable containers, five color rows and the two transparency rows, each get a
 * debouncing listener that sends the clicked view to the activity's single onClick, which must
 * tell them apart by view id. The containers are held here so unbind can remove the listeners; the
 * images take no clicks through this binding. unbind clears target first, so a repeated call
 * throws instead of clearing again.
 */
package com.android.project.ui.main.project;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

/**
 * Binding for ProjectThemeActivity: finds its views by id and routes their clicks to onClick.
 */
public class ProjectThemeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it is the only guard against unbinding twice.
   */
  private ProjectThemeActivity target;
  private View viewColorrel00;
  private View viewColorrel11;
  private View viewColorrel22;
  private View viewColorrel33;
  private View viewColorrel44;
  private View viewAlllinear5;
  private View viewHalflinear6;

  /**
   * Every lookup is required: a missing id aborts construction with an IllegalStateException
   * naming the field or method it was for.
   */
  @UiThread
  public ProjectThemeActivity_ViewBinding(final ProjectThemeActivity target, View source) {
    this.target = target;

    View view;
    // Each image is cast to ImageView; a view of another class under that id fails the cast with
    // an IllegalStateException.
    target.colorSelect0 = Utils.findRequiredViewAsType(source, R.id.activity_projecttheme_colorSelect0, "field 'colorSelect0'", ImageView.class);
    target.colorSelect1 = Utils.findRequiredViewAsType(source, R.id.activity_projecttheme_colorSelect1, "field 'colorSelect1'", ImageView.class);
    target.colorSelect2 = Utils.findRequiredViewAsType(source, R.id.activity_projecttheme_colorSelect2, "field 'colorSelect2'", ImageView.class);
    target.colorSelect3 = Utils.findRequiredViewAsType(source, R.id.activity_projecttheme_colorSelect3, "field 'colorSelect3'", ImageView.class);
    target.colorSelect4 = Utils.findRequiredViewAsType(source, R.id.activity_projecttheme_colorSelect4, "field 'colorSelect4'", ImageView.class);
    target.halfImg = Utils.findRequiredViewAsType(source, R.id.buildtheme_transparent_halfImg, "field 'halfImg'", ImageView.class);
    target.allImg = Utils.findRequiredViewAsType(source, R.id.buildtheme_transparent_allImg, "field 'allImg'", ImageView.class);
    // Each listener is a new anonymous instance capturing the final target parameter, not the
    // field. A click would therefore still reach the activity after target is cleared, so unbind
    // detaches the listeners rather than relying on the cleared field.
    view = Utils.findRequiredView(source, R.id.activity_projecttheme_colorRel0, "method 'onClick'");
    viewColorrel00 = view;
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been handed on, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_projecttheme_colorRel1, "method 'onClick'");
    viewColorrel11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_projecttheme_colorRel2, "method 'onClick'");
    viewColorrel22 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_projecttheme_colorRel3, "method 'onClick'");
    viewColorrel33 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_projecttheme_colorRel4, "method 'onClick'");
    viewColorrel44 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The all and half transparency rows share the same onClick as the color rows.
    view = Utils.findRequiredView(source, R.id.buildtheme_transparent_allLinear, "method 'onClick'");
    viewAlllinear5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buildtheme_transparent_halfLinear, "method 'onClick'");
    viewHalflinear6 = view;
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
    ProjectThemeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorSelect0 = null;
    target.colorSelect1 = null;
    target.colorSelect2 = null;
    target.colorSelect3 = null;
    target.colorSelect4 = null;
    target.halfImg = null;
    target.allImg = null;

    // Removing the listener drops the view's reference to the anonymous listener and so to the
    // activity captured in it.
    viewColorrel00.setOnClickListener(null);
    viewColorrel00 = null;

    viewColorrel11.setOnClickListener(null);
    viewColorrel11 = null;

    viewColorrel22.setOnClickListener(null);
    viewColorrel22 = null;

    viewColorrel33.setOnClickListener(null);
    viewColorrel33 = null;

    viewColorrel44.setOnClickListener(null);
    viewColorrel44 = null;

    viewAlllinear5.setOnClickListener(null);
    viewAlllinear5 = null;

    viewHalflinear6.setOnClickListener(null);
    viewHalflinear6 = null;
  }
}
