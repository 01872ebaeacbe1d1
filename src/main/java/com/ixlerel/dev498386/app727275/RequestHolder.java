package com.ixlerel.dev498386.app727275;

import com.bumptech.glide.request.Request;

/**
 * Holds the image request of a view holder.
 */
public interface RequestHolder {
    Request getRequest();

    void setRequest(Request request);
}
