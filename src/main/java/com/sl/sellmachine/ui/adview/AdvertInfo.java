/*
 * HomeAdView50 loads pic1 as the banner image and sets title as its content description.
 */
package com.sl.sellmachine.ui.adview;

/**
 * 广告：图片、标题、链接
 */
public class AdvertInfo {
    private String url;
    private String pic1;
    private String title;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
