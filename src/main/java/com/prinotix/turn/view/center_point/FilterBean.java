/*
 * Data for one filter option: an id, a display name and a selected flag that FilterAdapter reads
 * when binding and sets in selectPosition.
 */
package com.prinotix.turn.view.center_point;

public class FilterBean {

    /**
     * ID
     */
    private int id;

    /**
     * 名字
     */
    private String name;

    /**
     * 选中状态
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Changing this alone does not redraw a row; the adapter pairs it with a payload notification.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "FilterBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", isSelected=" + selected +
                '}';
    }
}
