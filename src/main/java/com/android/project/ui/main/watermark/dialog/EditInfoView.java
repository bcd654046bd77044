/*
 * Edits the title and the location or birthday line of a watermark, in a dialog view whose mode is
 * chosen through setType. For modes 0 and 3 the title is read from and saved to preferences, and
 * the location comes from the watermark view's static name or else the current location's AOI
 * name. Mode 2 edits the baby name and birthday through BabyInfo. Confirm saves the title and
 * tells the hosting MainActivity or LocalEditActivity to refresh the watermark or apply the
 * location. Tapping the content row opens the birthday picker or the host's location chooser.
 */
package com.android.project.ui.main.watermark.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.ui.Localalbum.LocalEditActivity;
import com.android.project.ui.gaodelbs.LocationManager;
import com.android.project.ui.main.MainActivity;
import com.android.project.ui.main.watermark.util.BabyInfo;
import com.android.project.ui.main.watermark.view.WaterMarkRecordView3;
import com.android.project.ui.main.watermark.view.WaterMarkTravelView0;
import com.android.project.util.PreferenceHelper;
import com.android.project.util.ToastUtil;

public class EditInfoView extends BaseDialogView implements View.OnClickListener {

  private ImageView arrowImage;
  private EditText titleEdit;
  private TextView contentText;

  /**
   * Mode 0 uses key_content and WaterMarkRecordView3, 2 uses BabyInfo, and 3 uses key_title and
   * WaterMarkTravelView0; any other value fills nothing, and confirm then only hides the view.
   */
  private int type;
  /**
   * Location passed to onLocationPicked on confirm. It survives setType calls, so a mode whose two
   * sources are both empty keeps the previous value.
   */
  private String location;

  public EditInfoView(@NonNull Context context) {
    super(context);
  }

  public EditInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.dialog_edit_fullinfo_watermark;
  }

  /**
   * Fills the fields at once, so it needs the views that initViews found first.
   */
  public void setType(int type) {
    this.type = type;
    updateContent();
  }

  @Override
  protected void initViews() {
    arrowImage = findViewById(R.id.dialog_edit_fullinfo_watermark_arrowRightImg);
    titleEdit = findViewById(R.id.dialog_edit_fullinfo_watermark_titleEdit);
    contentText = findViewById(R.id.dialog_edit_fullinfo_watermark_contentText);

    findViewById(R.id.dialog_edit_fullinfo_watermark_contentLayout).setOnClickListener(this);
    findViewById(R.id.dialog_edit_fullinfo_watermark_closeImg).setOnClickListener(this);
    findViewById(R.id.dialog_edit_fullinfo_watermark_confirm).setOnClickListener(this);
    findViewById(R.id.dialog_edit_fullinfo_watermark_titleTextDeleteImg).setOnClickListener(this);
  }

  private void updateContent() {
    String title = "";
    switch (type) {
      case 0:
        title = PreferenceHelper.getInstance().getString("key_content");
        if (TextUtils.isEmpty(title)) {
          title = BaseApplication.getResString(R.string.real_time_title_default);
        }
        titleEdit.setText(title);
        // A name already chosen in the watermark view wins over the live AOI name; if neither
        // exists, location stays as it was.
        if (!TextUtils.isEmpty(WaterMarkRecordView3.locationName)) {
          location = WaterMarkRecordView3.locationName;
        } else if (LocationManager.getInstance().locationInfo.location != null) {
          location = LocationManager.getInstance().locationInfo.location.getAoiName();
        }
        contentText.setText(location);
        break;
      case 2:
        title = BabyInfo.loadBabyName();
        if (TextUtils.isEmpty(title)) {
          // An empty baby name shows a hint instead of a default, so that confirm can reject it.
          titleEdit.setText("");
          titleEdit.setHint(BaseApplication.getResString(R.string.plz_input_baby_name));
        } else {
          titleEdit.setText(title);
        }
        contentText.setText(BabyInfo.getBabyBirthdayText());
        break;
      case 3:
        title = PreferenceHelper.getInstance().getString("key_title");
        if (TextUtils.isEmpty(title)) {
          title = BaseApplication.getResString(R.string.travel_title_default);
        }
        titleEdit.setText(title);
        if (!TextUtils.isEmpty(WaterMarkTravelView0.locationName)) {
          location = WaterMarkTravelView0.locationName;
        } else if (LocationManager.getInstance().locationInfo.location != null) {
          location = LocationManager.getInstance().locationInfo.location.getAoiName();
        }
        contentText.setText(location);
        break;
    }

    // Puts the cursor after the last character so typing appends to the title.
    titleEdit.setSelection(titleEdit.getText().toString().length());
  }

  /**
   * Empty input is ignored, so the shown location stays unchanged.
   */
  public void setLocation(String location) {
    if (TextUtils.isEmpty(location)) {
      return;
    }
    this.location = location;
    contentText.setText(location);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.dialog_edit_fullinfo_watermark_confirm:
        // Trimmed, so a title of only spaces counts as empty for the baby check.
        String title = titleEdit.getText().toString().trim();
        if (type == 2) {
          if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast(BaseApplication.getResString(R.string.plz_input_baby_name));
            return;
          }
          BabyInfo.setBabyName(title);
          if (getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).resetWaterMarkAndCamera();
          } else if (getContext() instanceof LocalEditActivity) {
            ((LocalEditActivity) getContext()).refreshWaterMark();
          }
        } else if (type == 0) {
          // An empty title is saved as is; the next updateContent then falls back to the default
          // title string.
          PreferenceHelper.getInstance().putString("key_content", title);
          if (getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).onLocationPicked(location, 0);
          } else if (getContext() instanceof LocalEditActivity) {
            ((LocalEditActivity) getContext()).onLocationPicked(location, 0);
          }
        } else if (type == 3) {
          PreferenceHelper.getInstance().putString("key_title", title);
          if (getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).resetWaterMarkAndCamera();
            ((MainActivity) getContext()).onLocationPicked(location, 0);
          } else if (getContext() instanceof LocalEditActivity) {
            ((LocalEditActivity) getContext()).refreshWaterMark();
            ((LocalEditActivity) getContext()).onLocationPicked(location, 0);
          }
        }
        // Reached only after the save above; the baby-name early return keeps the view open.
        setVisibility(GONE);
        break;
      case R.id.dialog_edit_fullinfo_watermark_closeImg:
        setVisibility(GONE);
        break;
      case R.id.dialog_edit_fullinfo_watermark_titleTextDeleteImg:
        titleEdit.setText("");
        break;
      // Mode 2 opens the birthday picker, which writes into contentText; modes 0 and 3 ask the
      // host to show its location chooser with argument 1.
      case R.id.dialog_edit_fullinfo_watermark_contentLayout:
        if (type == 2) {
          BabyInfo.showBabyBirthdayPicker(getContext(), contentText);
        } else if (type == 0) {
          if (getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).showLocation(1);
          } else if (getContext() instanceof LocalEditActivity) {
            ((LocalEditActivity) getContext()).showLocation(1);
          }
        } else if (type == 3) {
          if (getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).showLocation(1);
          } else if (getContext() instanceof LocalEditActivity) {
            ((LocalEditActivity) getContext()).showLocation(1);
          }
        }
        break;
    }
  }
}
