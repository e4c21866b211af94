package com.zalroria.tunneltone.model;

/**
 * 隧道摄像头图片, one entry of pub/account/getVideoImage's data list (read by Gson).
 */
public class VideoImage {
    public String imgUrl;
    public String address;
    public String time;
}
