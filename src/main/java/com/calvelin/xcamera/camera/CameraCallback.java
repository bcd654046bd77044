package com.calvelin.xcamera.camera;

/**
 * Callbacks from the camera. funcType, currentState and result are plain int codes that the
 * implementer must interpret.
 */
public interface CameraCallback {

    /**
     * 功能开关改变
     *
     * @param funcType 功能类型
     * @param newState 是否开启了对应的功能
     */
    void onToggleChanged(int funcType, boolean newState);

    /**
     * 状态改变
     *
     * @param currentState 当前状态
     */
    void onStatusChanged(int currentState);

    /**
     * 照片保存
     */
    void onPhotoSaved(String preOutput, String originalOutput, String exifInterface, int result);


}
