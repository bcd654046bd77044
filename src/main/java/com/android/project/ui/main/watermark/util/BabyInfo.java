/*
 * Keeps a baby's name and birthday in preferences and turns them into watermark texts. The
 * birthday is held in two forms: numeric year, 1-based month and day under three long keys, read
 * back by getBabyDate, and a formatted "y.MM.dd" string read by getBabyBirthday.
 * showBabyBirthdayPicker writes both forms, then refreshes the TextView it was given. The picker,
 * getBabyAgeText and getDefaultBirthday all fall back to today's date when no complete numeric
 * date is stored.
 */
package com.android.project.ui.main.watermark.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TextView;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.util.CalendarFormatter;
import com.android.project.util.PreferenceHelper;

import java.util.Calendar;
import java.util.Date;

public class BabyInfo {

    /**
     * Returns the best_wishes_to_baby resource text when no name, or an empty one, is stored;
     * loadBabyName returns the raw stored value without that fallback.
     */
    public static String getBabyName() {
        String babyName = loadBabyName();
        if (TextUtils.isEmpty(babyName)) {
            babyName = BaseApplication.getResString(R.string.best_wishes_to_baby);
        }
        return babyName;
    }

    public static String loadBabyName() {
        return PreferenceHelper.getInstance().getString("key_baby_name");
    }

    public static void setBabyName(String babyName) {
        PreferenceHelper.getInstance().putString("key_baby_name", babyName);
    }

    /**
     * With no stored birthday string, DateTimeUtil's current date text is returned instead.
     */
    public static String getBabyBirthday() {
        String babyBirthday = PreferenceHelper.getInstance().getString("key_baby_birthday");
        if (TextUtils.isEmpty(babyBirthday)) {
            babyBirthday = DateTimeUtil.getChineseDate();
        }
        return babyBirthday;
    }

    public static void setBabyBirthday(String babyBirthday) {
        PreferenceHelper.getInstance().putString("key_baby_birthday", babyBirthday);
    }

    /**
     * Puts two spaces between the birthday label and the date.
     */
    public static String getBabyBirthdayText() {
        String text = BaseApplication.getResString(R.string.birthday) + "  " + getBabyBirthday();
        return text;
    }

    public static void setBabyDate(int year, int month, int day) {
        PreferenceHelper.getInstance().putLong("key_baby_year", year);
        PreferenceHelper.getInstance().putLong("key_baby_month", month);
        PreferenceHelper.getInstance().putLong("key_baby_day", day);
    }

    /**
     * Returns {year, month, day} only when all three stored values are non-zero, otherwise an
     * empty array, so callers check the length before indexing. The month is 1-based as the picker
     * stores it, so a picked date never has a zero month.
     */
    public static int[] getBabyDate() {
        int year = (int) PreferenceHelper.getInstance().getLong("key_baby_year", 0);
        int monthOfYear = (int) PreferenceHelper.getInstance().getLong("key_baby_month", 0);
        int dayOfMonth = (int) PreferenceHelper.getInstance().getLong("key_baby_day", 0);
        if (year != 0 && monthOfYear != 0 && dayOfMonth != 0) {
            return new int[]{year, monthOfYear, dayOfMonth};
        } else {
            return new int[]{};
        }
    }

    public static void showBabyBirthdayPicker(Context context, TextView textView) {

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // The stored month is 1-based, while Calendar and DatePickerDialog use 0-based months,
        // hence the minus one.
        if (getBabyDate().length > 0) {
            year = getBabyDate()[0];
            monthOfYear = getBabyDate()[1] - 1;
            dayOfMonth = getBabyDate()[2];
        }

        String complete = context.getResources().getString(R.string.complete);
        String cancel = context.getResources().getString(R.string.cancel);
        // No date-set listener is passed; the positive button below reads the picker directly.
        DatePickerDialog dialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT, null, year, monthOfYear, dayOfMonth);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, complete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //得到填写的日期
                DatePicker datePicker = dialog.getDatePicker();
                int y = datePicker.getYear();
                // Month and day are padded to two digits, so month 3 and day 5 give ".03.05" in
                // the stored string.
                int m = datePicker.getMonth() + 1;
                String month = (m + "");
                if (m < 10) {
                    month = ("0" + m);
                }
                int d = datePicker.getDayOfMonth();
                String day = (d + "");
                if (d < 10) {
                    day = ("0" + d);
                }
                // Both forms are saved before the TextView is refreshed, because
                // getBabyBirthdayText reads the string back from preferences.
                setBabyDate(y, m, d);
                setBabyBirthday(y + "." + month + "." + day);
                textView.setText(BabyInfo.getBabyBirthdayText());
                dialog.dismiss();
            }
        });


        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    public static String getBabyAgeText() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH) + 1;
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        if (getBabyDate().length > 0) {
            year = getBabyDate()[0];
            monthOfYear = getBabyDate()[1];
            dayOfMonth = getBabyDate()[2];
        }

        // The calendar keeps the current time of day, so the difference below comes out close to
        // whole days.
        calendar.set(year, monthOfYear - 1, dayOfMonth);

        Date fromDate = new Date(System.currentTimeMillis());
        Date toDate = calendar.getTime();

        // Milliseconds are divided down to whole days and truncated. A birthday three days back
        // gives 3 and the text for day 4, while today or a future date (days <= 0) gives the
        // born-today text.
        int days = (int) ((fromDate.getTime() - toDate.getTime()) / 1000 / 60 / 60 / 24);
        String result = "";
        if (days <= 0) {
            result = "今天刚出生";
        } else {
            result = "出生第" + (days + 1) + "天";
        }
        return result;
    }

    public static String getDefaultBirthday() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH) + 1;
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // Uses the same fallback to today as the methods above; the output format is whatever
        // CalendarFormatter produces.
        if (getBabyDate().length > 0) {
            year = getBabyDate()[0];
            monthOfYear = getBabyDate()[1];
            dayOfMonth = getBabyDate()[2];
        }

        calendar.set(year, monthOfYear - 1, dayOfMonth);

        return CalendarFormatter.format(calendar);
    }

}
