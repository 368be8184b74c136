package com.common.route.photopick;

/**
 * Receives the result of a photo pick.
 */
public interface PhotoPickCallBack {
}
