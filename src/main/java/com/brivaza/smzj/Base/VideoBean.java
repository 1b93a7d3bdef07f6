package com.brivaza.smzj.Base;

/**
 * One picked picture or video: the image to show and, for a video, its duration text (null for
 * a picture).
 */
public class VideoBean {

    private String img;
    private String text;

    public VideoBean(String img, String text) {
        this.img = img;
        this.text = text;
    }

    public String getImg() {
        return img;
    }

    public String getText() {
        return text;
    }
}
