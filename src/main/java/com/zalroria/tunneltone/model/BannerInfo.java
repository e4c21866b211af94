package com.zalroria.tunneltone.model;

/**
 * One page of the home banner, filled by Gson: the image to show and the page it opens (may be
 * empty).
 */
public class BannerInfo {

    private String imgUrl;
    private String activityUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getActivityUrl() {
        return activityUrl;
    }
}
