package com.prinotix.turn.wedgit.popitem;

import com.prinotix.data.dto.Popbean;
import com.prinotix.turn.util.section.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters a PopItemChoseView shows, one FilterItem per title.
 */
public class PopItemData {

    /**
     * Starts empty, so a fresh instance builds no titles. setFilterItems keeps the list it is
     * given; it must not be null, since PopItemChoseView iterates it.
     */
    private List<FilterItem> filterItems = new ArrayList<>();

    public List<FilterItem> getFilterItems() {
        return filterItems;
    }

    public void setFilterItems(List<FilterItem> filterItems) {
        this.filterItems = filterItems;
    }

    /**
     * One filter: its selected name (the title shown) and its options, either plain names or a
     * sectioned list (headers and items).
     */
    public static class FilterItem {
        private String selectedName;
        private List<String> nameList = new ArrayList<>();
        /**
         * Both lists start empty and must stay non-null: PopItemChoseView calls isEmpty on
         * sectionList and hands nameList to the popup.
         */
        private List<Section<Popbean.SubBean>> sectionList = new ArrayList<>();

        public String getSelectedName() {
            return selectedName;
        }

        public void setSelectedName(String selectedName) {
            this.selectedName = selectedName;
        }

        public List<String> getNameList() {
            return nameList;
        }

        public void setNameList(List<String> nameList) {
            this.nameList = nameList;
        }

        public List<Section<Popbean.SubBean>> getSectionList() {
            return sectionList;
        }

        public void setSectionList(List<Section<Popbean.SubBean>> sectionList) {
            this.sectionList = sectionList;
        }
    }
}
