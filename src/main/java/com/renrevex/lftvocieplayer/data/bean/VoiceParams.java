package com.renrevex.lftvocieplayer.data.bean;

/**
 * What a page hands the voice player, parsed from its media JSON
 * ({"type":"audio","title":...,"normal":url}).
 */
public class VoiceParams {
    private String type;
    private String title;
    private String normal;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }
}
