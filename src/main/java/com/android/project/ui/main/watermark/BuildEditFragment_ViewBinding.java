/*
 * Binds BuildEditFragment's annotated views by id and sends clicks on the theme link, close image
 * and confirm button to its onClick, following ButterKnife's Unbinder contract. The constructor
 * fills the fragment's fields from paramView and keeps the three clickable views. unbind clears
 * those fields and listeners and may run only once.
 */
package com.android.project.ui.main.watermark;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.ui.main.watermark.dialog.StringListView;
import com.android.project.view.recycler.MyRecyclerView;

public class BuildEditFragment_ViewBinding implements Unbinder
{
  private BuildEditFragment target;
  private View rightTextView;
  private View closeView;
  private View confirmView;

  @UiThread
  public BuildEditFragment_ViewBinding(final BuildEditFragment target, View paramView)
  {
    this.target = target;
    
	// findRequiredViewAsType fails if the id is missing or the view has a different type; the
	// quoted string names the field in that error message.
	target.stringListView = (StringListView)Utils.findRequiredViewAsType(paramView, R.id.fragment_build_edit_stringListView
        , "field 'stringListView'", StringListView.class);
		target.myRecyclerView = (MyRecyclerView)Utils.findRequiredViewAsType(paramView, R.id.fragment_build_edit_buildingEditRecyclerView
        , "field 'myRecyclerView'", MyRecyclerView.class);
		target.title = ((TextView)Utils.findRequiredViewAsType(paramView,R.id.fragment_build_edit_title, "field 'title'", TextView.class));
		// The theme link is both a bound field and a click target, so it is looked up once and
		// then cast to TextView.
		View view = Utils.findRequiredView(paramView, R.id.fragment_buildTheme_rightText, "field 'themeRightText' and method 'onClick'");
		target.themeRightText = ((TextView)Utils.castView(view, R.id.fragment_buildTheme_rightText
        , "field 'themeRightText'", TextView.class));
    this.rightTextView = view;
    
	// DebouncingOnClickListener ignores rapid repeat clicks, so one tap does not run the confirm
	// save twice.
	view.setOnClickListener(new DebouncingOnClickListener()
    {
       @Override
      public void doClick(View paramView)
      {
        target.onClick(paramView);
      }
    });
	view = Utils.findRequiredView(paramView, R.id.fragment_build_edit_closeImg,"method 'onClick'");
    this.closeView = view;
    
	view.setOnClickListener(new DebouncingOnClickListener()
    {
       @Override
      public void doClick(View paramView)
      {
        target.onClick(paramView);
      }
    });
	
	view = Utils.findRequiredView(paramView, R.id.fragment_build_edit_confirm, "method 'onClick'");
    this.confirmView = view;
   
	view.setOnClickListener(new DebouncingOnClickListener()
    {
       @Override
      public void doClick(View paramView)
      {
        target.onClick(paramView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    BuildEditFragment localBuildEditFragment = this.target;
    // A second call throws instead of quietly doing nothing.
    if (localBuildEditFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    localBuildEditFragment.stringListView = null;
    localBuildEditFragment.myRecyclerView = null;
    localBuildEditFragment.title = null;
    localBuildEditFragment.themeRightText = null;
    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbind.
    this.rightTextView.setOnClickListener(null);
    this.rightTextView = null;
    this.closeView.setOnClickListener(null);
    this.closeView = null;
    this.confirmView.setOnClickListener(null);
    this.confirmView = null;
  }
}
