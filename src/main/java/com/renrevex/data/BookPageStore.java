/*
 * Keeps, in a single enum instance, one book's label and page lists plus the last page visited for
 * each book, and answers navigation and permission queries about pages. The book arrives through
 * setOneBookInfo as a response object whose result holds the ordered labels. getNext and getPre
 * find the key's label by name and its page by number, step inside the label, and cross to the
 * next or previous label at its edges. hasPermissions uses the same label-then-page lookup to read
 * a page's permission flag. Until a book is set, every query returns null or false.
 */
package com.renrevex.data;

import android.util.SparseArray;

import com.prinotix.data.dto.BookPageBean;

import java.util.ArrayList;
import java.util.List;

public enum BookPageStore {
    INSTANCE;

    private BookPageBean mBookPageBean        ;   //获取课本页码返回对象
    private SparseArray  mLastPage = new SparseArray<>();//最后的位置列表
    private List         mBookIdList = new ArrayList<>();//课本ID列表(最后访问的顺序)
    /**
     * The first label with an equal name wins. A key whose label is not present gives null, which
     * stops navigation.
     */
    private BookPageBean.ResultBean.PageLabelListBean getListBean(PageKey pageKey) {
        if(mBookPageBean == null){
            return null;
        }
        for(BookPageBean.ResultBean.PageLabelListBean listBean : mBookPageBean.getResult().getPageLabelList()){
            if(listBean.getPageLabel().equals(pageKey.pageLabel)){
                return listBean;
            }
        }
        return null;
    }

    /**
     * Returns -1 when the page number is not in the label. getNext turns that into the label's
     * first page, and getPre into the previous label's last page.
     */
    private int getPagePos(BookPageBean.ResultBean.PageLabelListBean listBean, PageKey pageKey){
        for(int i = 0;i < listBean.getList().size();i++){
            if(listBean.getList().get(i).getPageNum() == pageKey.pageNum){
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
        return (PageKey) mLastPage.get(bookId);
    }

    public PageKey getNext(PageKey pageKey) {
        if(mBookPageBean == null){
            return null;
        }
        BookPageBean.ResultBean.PageLabelListBean listBean = getListBean(pageKey);
        if(listBean == null){
            return null;
        }
        int currentToal = getPagePos(listBean, pageKey);
        if (currentToal + 1 < listBean.getList().size()) {
            // Stays in the same label; for example, from page 4 at position 0 of [4, 5, 6] it
            // moves to page 5.
            return new PageKey(pageKey.bookId, pageKey.pageLabel, listBean.getList().get(currentToal + 1).getPageNum());
        }
        int index = mBookPageBean.getResult().getPageLabelList().indexOf(listBean);
        if (index + 1 < mBookPageBean.getResult().getPageLabelList().size()) {
            // When the current label is the last one, index + 1 equals the size and the method
            // returns null.
            return new PageKey(pageKey.bookId, mBookPageBean.getResult().getPageLabelList().get(index + 1).getPageLabel(), mBookPageBean.getResult().getPageLabelList().get(index + 1).getList().get(0).getPageNum());
        }
        return null;
    }

    public PageKey getPre(PageKey pageKey) {
        if(mBookPageBean == null){
            return null;
        }
        BookPageBean.ResultBean.PageLabelListBean listBean = getListBean(pageKey);
        if(listBean == null){
            return null;
        }
        int currentToal = getPagePos(listBean, pageKey);
        if (currentToal > 0) {
            return new PageKey(pageKey.bookId, pageKey.pageLabel, listBean.getList().get(currentToal - 1).getPageNum());
        }
        int index = mBookPageBean.getResult().getPageLabelList().indexOf(listBean);
        if (index > 0) {
            // The previous label's last page is found at its list size minus one.
            return new PageKey(pageKey.bookId, mBookPageBean.getResult().getPageLabelList().get(index - 1).getPageLabel(), mBookPageBean.getResult().getPageLabelList().get(index - 1).getList().get(mBookPageBean.getResult().getPageLabelList().get(index - 1).getList().size() - 1).getPageNum());
        }
        return null;
    }

    public boolean hasPermissions(PageKey pageKey) {
        if(mBookPageBean == null){
            return false;
        }
        for(BookPageBean.ResultBean.PageLabelListBean listBean : mBookPageBean.getResult().getPageLabelList()){
            if(listBean.getPageLabel().equals(pageKey.pageLabel)){
                for(BookPageBean.ResultBean.PageLabelListBean.ListBean bean : listBean.getList()){
                    if(bean.getPageNum() == pageKey.pageNum){
                        // Only a flag of exactly 1 counts as permitted; any other value returns
                        // false.
                        return bean.getPermissions() == 1;
                    }
                }
                // 只查第一个匹配的页签
                return false;
            }
        }
        return false;
    }

    public boolean hasPre(PageKey pageKey) {
        return getPre(pageKey) != null;
    }

    public void init(){
        mLastPage = new SparseArray();
        mBookIdList = new ArrayList();
    }

    public void setLastPage(PageKey pageKey) {
        mLastPage.put(pageKey.bookId, pageKey);
        Integer bookId = pageKey.bookId;
        // Removing the boxed Integer deletes by value, not by index, so each book appears once
        // with its latest visit last.
        if(mBookIdList.contains(bookId)){
            mBookIdList.remove(bookId);
        }
        mBookIdList.add(bookId);
    }

    public void setOneBookInfo(BookPageBean bean){
        mBookPageBean = bean;
    }

    /**
     * 页码位置
     */
    public static class PageKey {
        public int      bookId      ;   //课本ID
        public String   pageLabel   = "";//页签
        public int      pageNum     ;   //页码

        public PageKey(int bookId, String pageLabel, int pageNum) {
            this.bookId = bookId;
            this.pageLabel = pageLabel;
            this.pageNum = pageNum;
        }

        @Override
        public boolean equals(Object obj) {
            PageKey key = (PageKey) obj;
            // Compares book, page number and label; the argument must be a PageKey.
            return this.bookId == key.bookId && this.pageNum == key.pageNum && this.pageLabel.equals(key.pageLabel);

        }
    }
}
