/*
 * Handles taps and edits on the rows of a BuildEditFragment's watermark list, for the layout whose
 * auto-filled rows sit at positions 1 to 5. onItemClick sends each position to a list picker, to
 * the host activity's location screen, or to a text-edit dialog. The dialog writes the typed text
 * back into fragment.items and redraws the list. refreshItemValue refills a row from the location,
 * coordinate, time and weather helpers, chosen by the row's position.
 */
package com.android.project.ui.main.watermark.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.project.R;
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

public class WatermarkEditorLocal {
    /**
     * Shared by all calls. It is set when an edit dialog opens and cleared by that dialog's cancel
     * or confirm button, so repeated taps on row 0 do not stack dialogs.
     */
    private static boolean isEditing = false;

    public static void onItemClick(BuildEditFragment fragment, int position) {
        // Only positions 0 to 3 respond; a tap on any other row does nothing.
        switch (position) {
            case 0:
                if (isEditing) {
                    return;
                }
                isEditing = true;
                showItemEditDialog(fragment, position);
                break;
            case 1:
                fragment.showStringList(0);
                break;
            case 2:
                // Position 2 opens the location screen of the host activity when it is one of
                // these two types; with any other host nothing happens.
                if (fragment.getActivity() instanceof MainActivity) {
                    ((MainActivity) fragment.getActivity()).showLocation(2);
                } else if (fragment.getActivity() instanceof LocalEditActivity) {
                    ((LocalEditActivity) fragment.getActivity()).showLocation(2);
                }
                break;
            case 3:
                fragment.showStringList(1);
                break;
        }
    }

    /**
     * Only the content field is used; the title row stays hidden.
     */
    public static void showItemEditDialog(BuildEditFragment fragment, final int position) {
        final String content = fragment.items.get(position).content;
        WatermarkDialogs.showEditDialog(fragment.getActivity(), new ViewConvertListener() {
            @Override
            protected void convertView(DialogHelper holder, BaseNiceDialog dialog) {
                TextView confirm = holder.getView(R.id.dialog_edit_inpute_confirm);
                TextView cancel = holder.getView(R.id.dialog_edit_inpute_cancel);
                View titleLayout = holder.getView(R.id.dialog_edit_inpute_titleLayout);
                titleLayout.setVisibility(View.GONE);

                final EditText contentEdit = holder.getView(R.id.dialog_edit_inpute_contentEdit);
                // The content_hidden placeholder appears as an empty field rather than as text.
                contentEdit.setText(TextUtils.equals(content, fragment.getActivity().getString(R.string.content_hidden)) ? "" : content);
                contentEdit.setFocusable(true);
                contentEdit.setFocusableInTouchMode(true);
                contentEdit.requestFocus();
                contentEdit.setSelection(contentEdit.getText().length());

                // The keyboard is requested 500 ms later on the fragment's handler rather than
                // immediately.
                fragment.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtil.showKeyboard(contentEdit);
                    }
                }, 500);

                // Cancel clears the row's selected flag as well as closing the dialog and
                // releasing isEditing.
                cancel.setOnClickListener(v -> {
                    isEditing = false;
                    dialog.dismiss();
                    holder.hideKeyboard();
                    fragment.items.get(position).isSelected = false;
                    fragment.showItems();
                });

                // Confirm accepts any text, even empty text, and marks the row selected.
                confirm.setOnClickListener(v -> {
                    isEditing = false;
                    holder.hideKeyboard();
                    fragment.items.get(position).content = contentEdit.getText().toString();
                    fragment.items.get(position).isSelected = true;
                    fragment.showItems();

                    dialog.dismiss();
                });
            }
        });
    }

    /**
     * 按条目位置重新填入自动获取的内容
     */
    public static void refreshItemValue(BuildEditFragment fragment, BuildingItem item) {
        // Positions handled: 1 time, 2 place, 3 coordinates, 4 altitude, 5 weather; any other row
        // keeps its content.
        switch (item.position) {
            case 4:
                item.content = LocationUtil.getInstance().baiDuLBSBean.altitude;
                break;
            case 2:
                // A place name the user picked wins. Without one, the current fix's AOI name is
                // used, and with neither the content becomes null.
                if (fragment.selectedName == null && LocationManager.getInstance().locationInfo.location != null)
                    item.content = LocationManager.getInstance().locationInfo.location.getAoiName();
                else {
                    item.content = fragment.selectedName;
                }

                break;

            case 3:
                // The coordinate text is chosen by the locationPosition of the entry at this
                // item's position in fragment.items.
                item.content = CoordinateUtil.getLocationText(fragment.items.get(item.position).locationPosition);
                break;

            case 1:
                // That entry's timePosition indexes the list of watermark time texts.
                item.content = DateTimeUtil.getWatermarkTimeTexts().get(fragment.items.get(item.position).timePosition);
                break;

            case 5:
                item.content = WeatherTextUtil.getWeatherText();
                break;
        }
    }
}
