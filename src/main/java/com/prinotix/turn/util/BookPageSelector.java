/*
 * Holds, as one shared instance, the flat list of selectable book pages plus the access settings
 * that decide which pages are free. setData turns a server page result into ordered units and
 * replaces the list through setPageUnits. It also stores permissions and the free-page count both
 * in fields and through SharePreUtils.SELF. The navigation methods find the current unit by page
 * number and by the label set with setLabel. The access getters reload both settings from the
 * preference store whenever permissions reads 0.
 */
package com.prinotix.turn.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prinotix.data.dto.BookChosePageUnit;
import com.prinotix.data.dto.BookPagesResultBean;

import java.util.ArrayList;
import java.util.List;

public class BookPageSelector {
    /**
     * Created on first use by getInstance and reset to null by clear; getInstance has no locking,
     * so simultaneous first calls from two threads may each build an object.
     */
    private static BookPageSelector instance;
    private int freePageNum = 0;
    private String label = "";
    private List<BookChosePageUnit> pageUnits = null;
    /**
     * Starts at 1, which isPageFree treats as every page being free; a value of 0 makes the
     * getters reload both settings from the preference store.
     */
    private int permissions = 1;
    /**
     * Tag recorded by setPageUnits; getPageUnits hands out the list only to a caller asking with
     * the same value, and it stays -1 until the first setPageUnits.
     */
    private int selectedIndex = -1;

    /**
     * Linear scan for the first unit whose label and page both match; when nothing matches or the
     * list is empty it returns 0, so the navigation methods and isPageFree treat an unknown page
     * as the first unit.
     */
    private int findUnitIndex(int page, String label) {
        for (int index = 0; index < this.pageUnits.size(); index++) {
            BookChosePageUnit unit = this.pageUnits.get(index);
            if (label.equals(unit.getLabel()) && unit.getPage() == page) {
                return index;
            }
        }
        return 0;
    }

    public static BookPageSelector getInstance() {
        if (instance == null) {
            instance = new BookPageSelector();
        }
        return instance;
    }

    private void saveFreePageNum(int freePageNum) {
        this.freePageNum = freePageNum;
        SharePreUtils.SELF.putInt("KEY_BOOK_FREEPAGENUM", freePageNum);
    }

    private void savePages(List<Integer> pages, int bookId) {
        try {
            SharePreUtils.SELF.putInt("KEY_BOOK_ID", bookId);
            SharePreUtils.SELF.putString("KEY_BOOK_PAGES", JSON.toJSONString(pages));
        } catch (Exception ignored) {
        }
    }

    private void savePermissions(int permissions) {
        this.permissions = permissions;
        SharePreUtils.SELF.putInt("KEY_BOOK_PERMISSIONS", permissions);
    }

    /**
     * Calls clear on SharePreUtils.SELF, empties and drops the unit list and nulls the singleton,
     * so the next getInstance returns a new object with default fields; a reference kept elsewhere
     * still holds its old label, permissions and index.
     */
    public void clear() {
        SharePreUtils.SELF.clear();
        if (this.pageUnits != null) {
            this.pageUnits.clear();
            this.pageUnits = null;
        }
        instance = null;
    }

    public int getFreePageNum() {
        // Permissions of 0 is the cue to reload both settings from the preference store;
        // getPermissions and isPageFree make the same check.
        if (this.permissions == 0) {
            this.permissions = SharePreUtils.SELF.getInt("KEY_BOOK_PERMISSIONS");
            this.freePageNum = SharePreUtils.SELF.getInt("KEY_BOOK_FREEPAGENUM");
        }
        return this.freePageNum;
    }

    public String getLabel() {
        return this.label;
    }

    public BookChosePageUnit getNextUnit(int page) {
        if (this.pageUnits == null) {
            return null;
        }
        // Returns the unit after the current one; hasNext reports whether that position lies
        // inside the list.
        return this.pageUnits.get(findUnitIndex(page, this.label) + 1);
    }

    public List<BookChosePageUnit> getPageUnits(int index) {
        if (index == this.selectedIndex) {
            return this.pageUnits;
        }
        return null;
    }

    public int getPermissions() {
        if (this.permissions == 0) {
            this.permissions = SharePreUtils.SELF.getInt("KEY_BOOK_PERMISSIONS");
            this.freePageNum = SharePreUtils.SELF.getInt("KEY_BOOK_FREEPAGENUM");
        }
        return this.permissions;
    }

    public BookChosePageUnit getPreviousUnit(int page) {
        if (this.pageUnits == null) {
            return null;
        }
        return this.pageUnits.get(findUnitIndex(page, this.label) - 1);
    }

    public boolean hasNext(int page) {
        if (this.pageUnits == null) {
            return false;
        }
        return findUnitIndex(page, this.label) + 1 < this.pageUnits.size();
    }

    /**
     * Checks run in order: permissions 1 means free; otherwise a free-page count of 0 or a
     * non-empty current label means not free; only after that is the unit's own free flag read.
     */
    public boolean isPageFree(int page) {
        if (this.permissions == 0) {
            this.permissions = SharePreUtils.SELF.getInt("KEY_BOOK_PERMISSIONS");
            this.freePageNum = SharePreUtils.SELF.getInt("KEY_BOOK_FREEPAGENUM");
        }
        if (this.permissions == 1) {
            return true;
        }
        if (this.freePageNum == 0) {
            return false;
        }
        if (!TextUtils.isEmpty(this.label)) {
            return false;
        }
        // Looks up page + 1, not page, and needs pageUnits to be set.
        return this.pageUnits.get(findUnitIndex(page + 1, this.label)).isFree();
    }

    /**
     * False both for the first unit and for any page findUnitIndex cannot locate, since both give
     * 0.
     */
    public boolean hasPrevious(int page) {
        if (this.pageUnits == null) {
            return false;
        }
        return findUnitIndex(page, this.label) != 0;
    }

    /**
     * Flattens the page numbers of every list entry into one sequence with consecutive indexes. A
     * unit is free only if its entry has an empty label and its position inside that entry is
     * below the free-page count. For example, with freePageNum 2 an unlabelled entry of pages 5,
     * 6, 7 gives free, free, not free, while a labelled entry gives no free units. A null result
     * leaves all state as it was.
     */
    public void setData(BookPagesResultBean bookPagesResultBean, int index) {
        if (bookPagesResultBean != null) {
            List<BookChosePageUnit> units = new ArrayList<>();
            int freePageNum = bookPagesResultBean.getFreePageNum();
            int unitIndex = 0;
            for (BookPagesResultBean.ListBean listBean : bookPagesResultBean.getList()) {
                for (int pageIndex = 0; pageIndex < listBean.getPageNums().size(); pageIndex++) {
                    BookChosePageUnit unit = new BookChosePageUnit();
                    unit.setFree(TextUtils.isEmpty(listBean.getPageLabel()) && pageIndex < freePageNum);
                    // A null label becomes empty so the equals test in findUnitIndex can match it
                    // against the default empty current label.
                    unit.setLabel(listBean.getPageLabel() == null ? "" : listBean.getPageLabel());
                    unit.setPage(listBean.getPageNums().get(pageIndex));
                    unit.setIndex(unitIndex++);
                    units.add(unit);
                }
            }
            setPageUnits(units, index);
            setPermissions(bookPagesResultBean.getPermissions());
            setFreePageNum(bookPagesResultBean.getFreePageNum());
        }
    }

    public void setFreePageNum(int freePageNum) {
        this.freePageNum = freePageNum;
        saveFreePageNum(freePageNum);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Copies the given units into a new list, so later changes to the caller's list do not reach
     * this one, and records index for getPageUnits.
     */
    public void setPageUnits(List<BookChosePageUnit> units, int index) {
        this.selectedIndex = index;
        if (this.pageUnits != null) {
            this.pageUnits.clear();
            this.pageUnits = null;
        }
        this.pageUnits = new ArrayList<>();
        this.pageUnits.addAll(units);
    }

    public void setPermissions(int permissions) {
        this.permissions = permissions;
        savePermissions(permissions);
    }
}
