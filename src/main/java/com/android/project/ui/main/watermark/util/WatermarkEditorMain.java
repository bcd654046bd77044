/*
 * Runs the same editing flow as WatermarkEditorLocal, for the default project layout from
 * BuildingUtil.createDefaultItems, where time, weather, address, altitude and coordinates sit at
 * positions 5 to 9. Rows 5, 7 and 9 open pickers or the location screen. Every other row opens a
 * dialog that edits both title and content, with the title hidden for rows 0 and 9. The static
 * isEditing flag blocks a second dialog until the open one is cancelled or confirmed.
 */
package com.android.project.ui.main.watermark.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.database.bean.BuildingItem;
import com.android.project.ui.Localalbum.LocalEditActivity;
import com.android.project.ui.baidulbs.util.LocationUtil;
import com.android.project.ui.gaodelbs.LocationManager;
import com.android.project.ui.main.MainActivity;
import com.android.project.ui.main.watermark.BuildEditFragment;
import com.android.project.ui.main.watermark.dialog.WatermarkDialogs;
import com.android.project.ui.main.watermark.dialog.base.BaseNiceDialog;
import com.android.project.ui.main.watermark.dialog.base.DialogHelper;
import com.android.project.ui.main.watermark.dialog.base.ViewConvertListener;
import com.android.project.util.KeyboardUtil;
import com.android.project.util.ToastUtil;

public class WatermarkEditorMain {
    private static boolean isEditing = false;

    public static void onItemClick(BuildEditFragment fragment, int position) {
        switch (position) {
            // The time row uses the fragment's string list 0; the coordinates row, 9, uses list 1.
            case 5:
                fragment.showStringList(0);
                return;
            case 7:
                if (fragment.getActivity() instanceof MainActivity) {
                    ((MainActivity) fragment.getActivity()).showLocation(2);
                } else if (fragment.getActivity() instanceof LocalEditActivity) {
                    ((LocalEditActivity) fragment.getActivity()).showLocation(2);
                }

                return;
            case 9:
                fragment.showStringList(1);
                return;
            // Every other position, weather (6) and altitude (8) included, opens the edit dialog.
            default:
                if (isEditing)
                    return;
                isEditing = true;
                showItemEditDialog(fragment, position);
        }
    }

    public static void showItemEditDialog(BuildEditFragment fragment, final int position) {

        final String title = fragment.items.get(position).title;
        final String content = fragment.items.get(position).content;


        WatermarkDialogs.showEditDialog(fragment.getActivity(), new ViewConvertListener() {


            @Override
            protected void convertView(DialogHelper holder, BaseNiceDialog dialog) {
                TextView confirm = holder.getView(R.id.dialog_edit_inpute_confirm);
                TextView cancel = holder.getView(R.id.dialog_edit_inpute_cancel);

                final View titleLayout = holder.getView(R.id.dialog_edit_inpute_titleLayout);
                // The title row is hidden first, then the position check sets it: the project-name
                // row 0 and the coordinate row 9 edit content only.
                titleLayout.setVisibility(View.GONE);

                if (position == 0 || position == 9)
                    titleLayout.setVisibility(View.GONE);
                else
                    titleLayout.setVisibility(View.VISIBLE);

                final EditText titleEdit = holder.getView(R.id.dialog_edit_inpute_titleEdit);
                // A placeholder title or content is shown as an empty field.
                titleEdit.setText(TextUtils.equals(title, fragment.getActivity().getString(R.string.content_hidden)) ? "" : title);
                titleEdit.setSelection(titleEdit.getText().length());

                final EditText contentEdit = holder.getView(R.id.dialog_edit_inpute_contentEdit);
                contentEdit.setText(TextUtils.equals(content, fragment.getActivity().getString(R.string.content_hidden)) ? "" : content);
                contentEdit.setFocusable(true);
                contentEdit.setFocusableInTouchMode(true);
                contentEdit.requestFocus();
                contentEdit.setSelection(contentEdit.getText().length());

                fragment.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtil.showKeyboard(contentEdit);
                    }
                }, 500);

                // Cancel clears the row's selected flag and releases isEditing.
                cancel.setOnClickListener(v -> {
                    dialog.dismiss();
                    holder.hideKeyboard();
                    fragment.items.get(position).isSelected = false;
                    fragment.showItems();
                    isEditing = false;
                });


                confirm.setOnClickListener(v -> {
                    holder.hideKeyboard();

                    String title = titleEdit.getText().toString();
                    String content = contentEdit.getText().toString();

                    // With the title visible, an empty title is refused; with it hidden, empty
                    // content is refused. Either refusal returns early, leaving the dialog open
                    // and isEditing still set.
                    if (titleLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(title)) {
                        ToastUtil.showToast(BaseApplication.getResString(R.string.noEmpty_title));
                        return;
                    }

                    if (titleLayout.getVisibility() != View.VISIBLE && TextUtils.isEmpty(content)) {
                        ToastUtil.showToast(BaseApplication.getResString(R.string.noEmpty_content));
                        return;
                    }

                    // The title is written back even when its field was hidden, so it keeps the
                    // prefilled text, or becomes empty if it was the placeholder.
                    fragment.items.get(position).title = title;
                    fragment.items.get(position).content = content;
                    fragment.items.get(position).isSelected = true;
                    fragment.showItems();

                    dialog.dismiss();

                    isEditing = false;
                });
            }
        });
    }

    /**
     * 按条目位置重新填入自动获取的内容
     */
    public static void refreshItemValue(BuildEditFragment fragment, BuildingItem item) {
        // Positions follow createDefaultItems: 5 time, 6 weather, 7 address, 8 altitude, 9
        // coordinates.
        switch (item.position) {
            case 8:
                item.content = LocationUtil.getInstance().baiDuLBSBean.altitude;
                break;
            case 7:
                // A place name the user picked comes first, then the AOI name of the current fix;
                // with neither, the content becomes null.
                if (fragment.selectedName == null && LocationManager.getInstance().locationInfo.location != null)
                    item.content = LocationManager.getInstance().locationInfo.location.getAoiName();
                else {
                    item.content = fragment.selectedName;
                }

                break;

            case 9:
                // The coordinates row is made editable on every refresh, whatever its stored flag
                // says.
                item.isEditable = true;
                item.content = CoordinateUtil.getLocationText(fragment.items.get(item.position).locationPosition);
                break;

            case 5:
                item.content = DateTimeUtil.getWatermarkTimeTexts().get(fragment.items.get(item.position).timePosition);
                break;

            case 6:
                item.content = WeatherTextUtil.getWeatherText();
                break;
        }
    }
}
