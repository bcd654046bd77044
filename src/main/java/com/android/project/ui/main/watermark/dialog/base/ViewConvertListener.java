/*
 * Abstract Parcelable callback that receives a DialogHelper and its dialog. writeToParcel writes
 * nothing, so a parceled listener carries none of a subclass's fields.
 */
package com.android.project.ui.main.watermark.dialog.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 对话框内容视图创建后，由使用方绑定视图和事件
 */
public abstract class ViewConvertListener implements Parcelable {

    protected abstract void convertView(DialogHelper holder, BaseNiceDialog dialog);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
