/*
 * Holds, in a single enum instance, one book's page structure and the last page visited for each
 * book, and steps through pages in reading order. A book is a list of labels, each with an ordered
 * page list. getNext and getPre find the key's label by name and the page's position inside it,
 * and move within that label before crossing to the neighbouring label. Page keys carry book,
 * label, page number and page id. Lookups return null until setOneBookInfo supplies a book, and
 * clear drops both the book and the visit history.
 */
package com.renrevex.data;

import android.util.SparseArray;

import com.prinotix.data.dto.PageNewBean;

import java.util.ArrayList;
import java.util.List;

public enum BookPageNewStore {
    INSTANCE;

    private PageNewBean.ResultBean      mBookPageBean        ;   //获取课本页码返回对象
    private SparseArray mLastPage = new SparseArray<>();//最后的位置列表
    private List        mBookIdList = new ArrayList<>();//课本ID列表(最后访问的顺序)
    /**
     * Returns the first label whose name equals the key's, so when names are duplicated the later
     * labels are never reached.
     */
    private PageNewBean.ResultBean.PageInfoBean getListBean(PageKey pageKey) {
        if(mBookPageBean == null){
            return null;
        }
        for(PageNewBean.ResultBean.PageInfoBean listBean : mBookPageBean.getPageInfo()){
            if(listBean.getPageLabel().equals(pageKey.pageLabel)){
                return listBean;
            }
        }
        return null;
    }

    /**
     * Matches on page number only, and returns -1 when that number is not in the label.
     */
    private int getPagePos(PageNewBean.ResultBean.PageInfoBean listBean, PageKey pageKey){
        for(int i = 0;i < listBean.getPageList().size();i++){
            if(listBean.getPageList().get(i).getPageNum() == pageKey.pageNum){
                return i;
            }
        }
        return -1;
    }

    public void clear(){
        init();
        mBookPageBean        = null;
    }

    public PageKey getLastPage(int bookId) {
        // Returns null for a book that has no stored key.
        return (PageKey) mLastPage.get(bookId);
    }

    /**
     * Moves within the current label first, then to the first page of the next label; returns null
     * at the very end, when no book is loaded or when the key's label is not in the book.
     */
    public PageKey getNext(PageKey pageKey) {
        if(mBookPageBean == null){
            return null;
        }
        PageNewBean.ResultBean.PageInfoBean listBean = getListBean(pageKey);
        if(listBean == null){
            return null;
        }
        // If the page is absent, the position is -1, so the step below yields the label's first
        // page.
        int currentToal = getPagePos(listBean, pageKey);
        if (currentToal + 1 < listBean.getPageList().size()) {
            return new PageKey(pageKey.bookId, pageKey.pageLabel, listBean.getPageList().get(currentToal + 1).getPageNum(),listBean.getPageList().get(currentToal + 1).getPageId());
        }
        // Example: labels A [1, 2] and B [3]. From A page 2 the position is 1, and 2 is not below
        // 2. A is at index 0, so the result is B page 3. The next label must have at least one
        // page.
        int index = mBookPageBean.getPageInfo().indexOf(listBean);
        if (index + 1 < mBookPageBean.getPageInfo().size()) {
            return new PageKey(pageKey.bookId, mBookPageBean.getPageInfo().get(index + 1).getPageLabel(), mBookPageBean.getPageInfo().get(index + 1).getPageList().get(0).getPageNum(), mBookPageBean.getPageInfo().get(index + 1).getPageList().get(0).getPageId());
        }
        return null;
    }

    public PageKey getPre(PageKey pageKey) {
        if(mBookPageBean == null){
            return null;
        }
        PageNewBean.ResultBean.PageInfoBean listBean = getListBean(pageKey);
        if(listBean == null){
            return null;
        }
        int currentToal = getPagePos(listBean, pageKey);
        if (currentToal > 0) {
            return new PageKey(pageKey.bookId, pageKey.pageLabel, listBean.getPageList().get(currentToal - 1).getPageNum(),listBean.getPageList().get(currentToal - 1).getPageId());
        }
        // From B page 3 the position is 0, so this crosses back to A and takes its last page, 2.
        int index = mBookPageBean.getPageInfo().indexOf(listBean);
        if (index > 0) {
            return new PageKey(pageKey.bookId, mBookPageBean.getPageInfo().get(index - 1).getPageLabel(), mBookPageBean.getPageInfo().get(index - 1).getPageList().get(mBookPageBean.getPageInfo().get(index - 1).getPageList().size() - 1).getPageNum(), mBookPageBean.getPageInfo().get(index - 1).getPageList().get(mBookPageBean.getPageInfo().get(index - 1).getPageList().size() - 1).getPageId());
        }
        return null;
    }

    public boolean hasPre(PageKey pageKey) {
        return getPre(pageKey) != null;
    }

    /**
     * Replaces both collections with new empty ones; the loaded book is kept.
     */
    public void init(){
        mLastPage = new SparseArray();
        mBookIdList = new ArrayList();
    }

    public void setLastPage(PageKey pageKey) {
        mLastPage.put(pageKey.bookId, pageKey);
        Integer bookId = pageKey.bookId;
        if(mBookIdList.contains(bookId)){
            // Boxing to Integer makes this call remove the value, not the element at that index.
            // The list therefore keeps each book once, with the most recently visited book last.
            mBookIdList.remove(bookId);
        }
        mBookIdList.add(bookId);
    }

    public void setOneBookInfo(PageNewBean.ResultBean bean){
        mBookPageBean = bean;
    }

    /**
     * 页码位置
     */
    public static class PageKey {
        public int      bookId      ;   //课本ID
        public String   pageLabel   = "";//页签
        public int      pageNum     ;   //页码
        public int      pageId      ;   //页码ID

        public PageKey(int bookId, String pageLabel, int pageNum,int pageId) {
            this.bookId = bookId;
            this.pageLabel = pageLabel;
            this.pageNum = pageNum;
            this.pageId = pageId;
        }

        @Override
        public boolean equals(Object obj) {
            // Compares all four fields; the argument must be a PageKey.
            PageKey key = (PageKey) obj;
            return this.bookId == key.bookId && this.pageNum == key.pageNum && this.pageLabel.equals(key.pageLabel)&& this.pageId == key.pageId;
        }
    }
}
