/*
 * Requests runtime permissions through RxPermissions and runs the callback only when all requested
 * permissions are granted. A denial, or a null callback, leads to no call at all, so callers get
 * no signal when permission is refused.
 */
package com.android.project.util;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class PermissionHelper {
    public static void requestMediaPermissions(FragmentActivity activity, PermissionCallback callback) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        // request emits one Boolean that is true only if every listed permission is granted; a
        // single refusal among the four makes the whole result false.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted && callback != null) {
                    callback.onGranted();
                }
            }
        });
    }

    public static void requestPhonePermission(FragmentActivity activity, PermissionCallback callback) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        // Same contract, applied to the single phone-state permission.
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted && callback != null) {
                    callback.onGranted();
                }
            }
        });
    }

    public interface PermissionCallback {
        void onGranted();
    }
}
