package com.garralin.core.listener;

/**
 * Receives the result of one upload started by ARouterManager.uploadSnapGallery.
 */
public interface UploadSnapGalleryListener {

    /**
     * 成功回调
     * @param galleryId
     */
    void onSuccess(String galleryId);

    /**
     * 失败回调
     * @param message
     */
    void onFail(String message);
}
