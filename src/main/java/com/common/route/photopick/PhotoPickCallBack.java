package com.common.route.photopick;

/**
 * Receives the file path of the picture taken or chosen.
 */
public interface PhotoPickCallBack {
    void onImagePickSuccess(String filepath);
}
