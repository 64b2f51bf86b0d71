/*
 * Keeps book-browsing state in memory: the last visited grade, a recently browsed list, an item
 * list and a map of selections in a book's chapter tree. Only the grade is also written to
 * SharePreUtils, under the key "summer-grade". When the in-memory grade is blank,
 * getLastVisitGrade reloads it from there, and clear() blanks that stored copy.
 */
package com.prinotix.data.dto;

import android.text.TextUtils;

import com.prinotix.turn.util.SharePreUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BookCacheData {
    /*   记录最后一次访问过的年级   */
    private String lastVisitGrade = "";

    /*   最近浏览的列表数据   */
    private List<BookListResultBean.ListBean> recentBroswedList = new ArrayList<>();

    private List<BookListResultBean.ListBean> itemList = new ArrayList<>();

    /*   记录整本书的章家树目录信息的选中记录   */
    private LinkedHashMap<Integer, Integer> historyIndex = new LinkedHashMap<Integer, Integer>();

    /**
     * Sets all three collections to null, so their getters return null until a setter stores a new
     * one. The in-memory lastVisitGrade is left unchanged; only the preference is blanked.
     */
    public void clear() {
        SharePreUtils.SELF.putString("summer-grade","");
        if(recentBroswedList != null){
            recentBroswedList.clear();
            recentBroswedList = null;
        }

        if(itemList != null){
            itemList.clear();
            itemList = null;
        }

        if(historyIndex != null){
            historyIndex.clear();
            historyIndex = null;
        }
    }

    public LinkedHashMap<Integer, Integer> getHistoryIndex() {
        return historyIndex;
    }

    public List<BookListResultBean.ListBean> getItemList() {
        return itemList;
    }

    public String getLastVisitGrade() {
        // Preferences are read only while the cached value is null or empty, so a non-empty grade
        // is kept for later calls.
        if(TextUtils.isEmpty(lastVisitGrade)) {
            lastVisitGrade =  SharePreUtils.SELF.getString("summer-grade");
        }

        return lastVisitGrade;
    }


    public List<BookListResultBean.ListBean> getRecentBroswedList() {
        return recentBroswedList;
    }

    public void setHistoryIndex(LinkedHashMap<Integer, Integer> historyIndex) {
        // A null map is ignored, so after clear() this field stays null until a non-null map is
        // passed.
        if(historyIndex != null)
            this.historyIndex = historyIndex;
    }

    public void setItemList(List<BookListResultBean.ListBean> itemList) {
        this.itemList = itemList;
    }

    public void setLastVisitGrade(String lastVisitGrade) {
        // Null or empty grades are skipped, so this setter can neither blank the field nor the
        // preference.
        if(!TextUtils.isEmpty(lastVisitGrade)) {
            this.lastVisitGrade = lastVisitGrade;
            SharePreUtils.SELF.putString("summer-grade",lastVisitGrade);
        }
    }

    public void setRecentBroswedList(List<BookListResultBean.ListBean> recentBroswedList) {
        if(recentBroswedList != null)
            this.recentBroswedList = recentBroswedList;
    }

}
