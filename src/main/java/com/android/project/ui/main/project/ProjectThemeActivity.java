/*
 * Lets the user pick a project theme colour from five swatches and one of two transparency
 * options, and keeps both choices in PreferenceHelper. initView gathers the bound views into
 * index-ordered arrays and draws the saved state. Each tap saves the new index and then redraws by
 * reading both preferences back, so the screen shows what is stored rather than what the fields
 * hold.
 */
package com.android.project.ui.main.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.util.PreferenceHelper;

public class ProjectThemeActivity extends BaseActivity {
    @BindView(R.id.activity_projecttheme_colorSelect0)
    ImageView colorSelect0;
    @BindView(R.id.activity_projecttheme_colorSelect1)
    ImageView colorSelect1;
    @BindView(R.id.activity_projecttheme_colorSelect2)
    ImageView colorSelect2;
    @BindView(R.id.activity_projecttheme_colorSelect3)
    ImageView colorSelect3;
    @BindView(R.id.activity_projecttheme_colorSelect4)
    ImageView colorSelect4;
    @BindView(R.id.buildtheme_transparent_halfImg)
    ImageView halfImg;
    @BindView(R.id.buildtheme_transparent_allImg)
    ImageView allImg;
    /**
     * Indexed so that position i matches the colour index saved under
     * key_project_theme_color_position.
     */
    private ImageView[] colorViews;
    /**
     * Index 0 is the half option and index 1 the all option, matching the values selectPosition
     * saves.
     */
    private ImageView[] halfAllViews;
    /**
     * Both defaults serve only as the fallback handed to PreferenceHelper when nothing has been
     * stored yet.
     */
    private int selectedColor = 0;
    private int selectedPosition = 0;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ProjectThemeActivity.class));
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void onMessage(Message message) {
    }

    @Override
    protected int getLayoutId() {
        setFullScreen();
        return R.layout.activity_projecttheme;
    }

    @Override
    protected void initView() {
        this.headerView.setLeftButton(R.drawable.close_grey);
        this.headerView.setTitleText(getString(R.string.set_project_buildtheme));
        // The array order defines the colour index. colorSelect3 sits at index 3, so tapping
        // colorRel3 later saves 3 and shows colorSelect3.
        this.colorViews = new ImageView[]{this.colorSelect0, this.colorSelect1, this.colorSelect2, this.colorSelect3, this.colorSelect4};
        this.halfAllViews = new ImageView[]{this.halfImg, this.allImg};
        showSelection();
    }

    private void showSelection() {
        // The cast assumes the stored value comes back as an Integer. Reading from preferences
        // rather than from the fields keeps the view in step with what was saved.
        this.selectedColor = (int) PreferenceHelper.getInstance().get("key_project_theme_color_position", this.selectedColor);
        this.selectedPosition = (int) PreferenceHelper.getInstance().get("key_project_theme_position", this.selectedPosition);
        // Only the selected colour's marker stays visible; a saved index outside 0 to 4 hides
        // every marker.
        for (int i = 0; i < this.colorViews.length; i++) {
            if (i == this.selectedColor) {
                this.colorViews[i].setVisibility(View.VISIBLE);
            } else {
                this.colorViews[i].setVisibility(View.GONE);
            }
        }
        // For example, a saved position of 1 gives allImg the selected icon and halfImg the
        // unselected one.
        for (int i = 0; i < this.halfAllViews.length; i++) {
            if (i == this.selectedPosition) {
                this.halfAllViews[i].setImageResource(R.drawable.icon_select);
            } else {
                this.halfAllViews[i].setImageResource(R.drawable.icon_unselect);
            }
        }
    }

    @OnClick({R.id.activity_projecttheme_colorRel0, R.id.activity_projecttheme_colorRel1, R.id.activity_projecttheme_colorRel2, R.id.activity_projecttheme_colorRel3, R.id.activity_projecttheme_colorRel4, R.id.buildtheme_transparent_allLinear, R.id.buildtheme_transparent_halfLinear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_projecttheme_colorRel0:
                selectColor(0);
                return;
            case R.id.activity_projecttheme_colorRel1:
                selectColor(1);
                return;
            case R.id.activity_projecttheme_colorRel2:
                selectColor(2);
                return;
            case R.id.activity_projecttheme_colorRel3:
                selectColor(3);
                return;
            case R.id.activity_projecttheme_colorRel4:
                selectColor(4);
                return;
            case R.id.buildtheme_transparent_allLinear:
                // The all option maps to 1 and half maps to 0, in line with the order of
                // halfAllViews.
                selectPosition(1);
                return;
            case R.id.buildtheme_transparent_halfLinear:
                selectPosition(0);
                return;
            default:
                return;
        }
    }

    /**
     * The choice is saved before showSelection runs, because showSelection reads it back from
     * preferences.
     */
    private void selectColor(int position) {
        this.selectedColor = position;
        PreferenceHelper.getInstance().put("key_project_theme_color_position", position);
        showSelection();
    }

    private void selectPosition(int position) {
        this.selectedPosition = position;
        PreferenceHelper.getInstance().put("key_project_theme_position", position);
        showSelection();
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {
    }
}
