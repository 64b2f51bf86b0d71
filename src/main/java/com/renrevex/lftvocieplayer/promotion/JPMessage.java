/*
 * Holds an image URL and a visit URL in public fields, which are also reachable through plain
 * getters and setters.
 */
package com.renrevex.lftvocieplayer.promotion;

/*跳转页面实体类*/
public class JPMessage {

    public String imgUrl;
    public String visitUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVisitUrl() {
        return visitUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setVisitUrl(String visitUrl) {
        this.visitUrl = visitUrl;
    }
}
