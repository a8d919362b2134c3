package com.prilaren.adproject.update;

/**
 * Told when the self-ad cache has new ad data or new images.
 */
public interface PopUpdateListener {
    /**
     * Separate from onImageUpdate, so data and images refresh independently.
     */
    void onUpdate();

    void onImageUpdate();
}
