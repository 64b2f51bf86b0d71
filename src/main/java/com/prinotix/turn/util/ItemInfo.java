/*
 * A mutable data holder with a getter and setter for each field and no other logic; callers fill
 * whichever fields they need. Defaults differ by field: some strings start empty while others
 * start null, type starts at 1, and status and position start at -1.
 */
package com.prinotix.turn.util;

public class ItemInfo {
    private String title;
    private String subtitle;
    private String extra;
    /**
     * Defaults to 1 rather than 0, so an item whose type is never set reads as type 1.
     */
    private int type=1;
    /**
     * Starts at -1, so an unset status can be told apart from a real status of 0.
     */
    private int status=-1;
    /**
     * remark, content, avatar and tag start empty, so their getters return an empty string rather
     * than null until set; title, code, name and the other strings start null.
     */
    private String remark="";
    private int page=0;
    private int count;
    private String code;
    private String name;
    private boolean selected=false;
    private String content="";
    private String avatar="";
    private String address;
    private String phone;
    private String imageUrl;
    private String tag="";
    private double score;
    private int level;
    /**
     * Like status, -1 marks a position that was never assigned.
     */
    private int position=-1;
    private String description;

    public void setContent(String content) {
        this.content = content;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Ignores null, so avatar can never become null; an empty string is still accepted and
     * replaces the current value.
     */
    public void setAvatar(String avatar) {
        if (avatar==null) return;
        this.avatar = avatar;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Unlike setAvatar this accepts null, which replaces the empty default, so getTag can then
     * return null.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Also accepts null, so getRemark is only guaranteed non-null while setRemark has not been
     * called with null.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getCount() {
        return count;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public String getAddress() {
        return address;
    }

    public int getType() {
        return type;
    }

    public String getAvatar() {
        return avatar;
    }

    public double getScore() {
        return score;
    }

    public int getLevel() {
        return level;
    }

    public String getTag() {
        return tag;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPage() {
        return page;
    }

    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getExtra() {
        return extra;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
