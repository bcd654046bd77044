/*
 * Binds ActionActivity's view fields from a root view and routes clicks on the action button to
 * target.onClick. The constructor fills every field through ButterKnife lookups, which fail if a
 * view is missing or has the wrong type. unbind reverses this: it nulls every field, detaches the
 * click listener and marks the binding as cleared. A second call to unbind throws.
 */
package com.android.project.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.view.AlignTextView;

public class ActionActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and that null is what marks the bindings as
     * cleared.
     */
    private ActionActivity target;

    /**
     * Kept so unbind can remove the click listener it set on the button.
     */
    private View buttonView;

    /**
     * Every lookup is a required one, so a layout missing any of these ids, or holding a view of
     * another type, stops binding with an exception instead of leaving a null field.
     */
    @androidx.annotation.UiThread
    public ActionActivity_ViewBinding(ActionActivity target, View view) {
        this.target = target;

        target.text0 = Utils.findRequiredViewAsType(view, R.id.typeface_text0, "field 'text0'", TextView.class);
        target.text1 = Utils.findRequiredViewAsType(view, R.id.typeface_text1, "field 'text1'", TextView.class);
        target.text2 = Utils.findRequiredViewAsType(view, R.id.typeface_text2, "field 'text2'", TextView.class);
        target.text3 = Utils.findRequiredViewAsType(view, R.id.typeface_text3, "field 'text3'", TextView.class);
        target.text4 = Utils.findRequiredViewAsType(view, R.id.typeface_text4, "field 'text4'", TextView.class);
        target.text5 = Utils.findRequiredViewAsType(view, R.id.typeface_text5, "field 'text5'", TextView.class);
        target.text6 = Utils.findRequiredViewAsType(view, R.id.typeface_text6, "field 'text6'", TextView.class);
        target.text7 = Utils.findRequiredViewAsType(view, R.id.typeface_text7, "field 'text7'", TextView.class);
        target.text8 = Utils.findRequiredViewAsType(view, R.id.typeface_text8, "field 'text8'", TextView.class);
        target.text10 = Utils.findRequiredViewAsType(view, R.id.typeface_text10, "field 'text10'", AlignTextView.class);
        target.viewPager = Utils.findRequiredViewAsType(view, R.id.activity_action_viewpage, "field 'viewPager'", ViewPager.class);
        target.image0 = Utils.findRequiredViewAsType(view, R.id.activity_action_bottomImage0, "field 'image0'", ImageView.class);
        target.image1 = Utils.findRequiredViewAsType(view, R.id.activity_action_bottomImage1, "field 'image1'", ImageView.class);
        target.image2 = Utils.findRequiredViewAsType(view, R.id.activity_action_bottomImage2, "field 'image2'", ImageView.class);
        target.image3 = Utils.findRequiredViewAsType(view, R.id.activity_action_bottomImage3, "field 'image3'", ImageView.class);
        target.image4 = Utils.findRequiredViewAsType(view, R.id.activity_action_bottomImage4, "field 'image4'", ImageView.class);
        target.image5 = Utils.findRequiredViewAsType(view, R.id.activity_action_bottomImage5, "field 'image5'", ImageView.class);
        // The button is found once as a plain View and then cast, so the same view fills the field
        // and receives the listener; the description string names both for error messages.
        View view2 = Utils.findRequiredView(view, R.id.activity_action_btn, "field 'button' and method 'onClick'");
        target.button = Utils.castView(view2, R.id.activity_action_btn, "field 'button'", Button.class);
        buttonView = view2;
        // The debouncing listener filters out repeated clicks in quick succession before
        // forwarding to onClick.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Subclasses overriding this must call super so these fields are still released.
     */
    @androidx.annotation.CallSuper
    @Override
    public void unbind() {
        ActionActivity target = this.target;
        // A second unbind, or one after the fields were cleared, fails here rather than clearing
        // twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding no longer holds the activity.
        this.target = null;
        target.text0 = null;
        target.text1 = null;
        target.text2 = null;
        target.text3 = null;
        target.text4 = null;
        target.text5 = null;
        target.text6 = null;
        target.text7 = null;
        target.text8 = null;
        target.text10 = null;
        target.viewPager = null;
        target.image0 = null;
        target.image1 = null;
        target.image2 = null;
        target.image3 = null;
        target.image4 = null;
        target.image5 = null;
        target.button = null;
        // The listener is detached before the reference is dropped, so the button no longer holds
        // the anonymous listener that points at the activity.
        buttonView.setOnClickListener(null);
        buttonView = null;

    }
}
