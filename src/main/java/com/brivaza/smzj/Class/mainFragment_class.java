package com.brivaza.smzj.Class;

/**
 * One cell of a menu grid: an image resource and its label.
 */
public class mainFragment_class {

    private int img;
    private String txt;

    public mainFragment_class(int img, String txt) {
        this.img = img;
        this.txt = txt;
    }

    public int getImg() {
        return img;
    }

    public String getTxt() {
        return txt;
    }
}
