package com.prinotix.turn.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prinotix.data.dto.BookChosePageUnit;
import com.prinotix.data.dto.BookPagesResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A process-wide singleton holding the chosen book's page units and access settings. Permissions
 * and free-page count are also written to SharePreUtils.
 */
public class BookPageSelector {
    private static BookPageSelector instance;
    private int freePageNum = 0;
    private String label = "";
    private List<BookChosePageUnit> pageUnits = null;
    private int permissions = 1;
    private int selectedIndex = -1;

    private int findUnitIndex(int i, String str) {
        for (int i2 = 0; i2 < this.pageUnits.size(); i2++) {
            BookChosePageUnit bookChosePageUnit = this.pageUnits.get(i2);
            if (str.equals(bookChosePageUnit.getLabel()) && bookChosePageUnit.getPage() == i) {
                return i2;
            }
        }
        // No match gives 0, the first unit, so next and previous move relative to the first unit.
        return 0;
    }

    public static BookPageSelector getInstance() {
        if (instance == null) {
            instance = new BookPageSelector();
        }
        return instance;
    }

    private void saveFreePageNum(int i) {
        this.freePageNum = i;
        SharePreUtils.SELF.putInt("KEY_BOOK_FREEPAGENUM", i);
    }

    private void savePages(List<Integer> list, int i) {
        try {
            SharePreUtils.SELF.putInt("KEY_BOOK_ID", i);
            SharePreUtils.SELF.putString("KEY_BOOK_PAGES", JSON.toJSONString(list));
        } catch (Exception unused) {
        }
    }

    private void savePermissions(int i) {
        this.permissions = i;
        SharePreUtils.SELF.putInt("KEY_BOOK_PERMISSIONS", i);
    }

    public void clear() {
        // Clears all of SharePreUtils, not only this class's keys. The next getInstance builds a
        // fresh object.
        SharePreUtils.SELF.clear();
        List<BookChosePageUnit> list = this.pageUnits;
        if (list != null) {
            list.clear();
            this.pageUnits = null;
        }
        instance = null;
    }

    public int getFreePageNum() {
        // A permissions value of 0 triggers a reload of both values from preferences. This lets a
        // cleared or new instance recover persisted state.
        if (this.permissions == 0) {
            this.permissions = SharePreUtils.SELF.getInt("KEY_BOOK_PERMISSIONS");
            this.freePageNum = SharePreUtils.SELF.getInt("KEY_BOOK_FREEPAGENUM");
        }
        return this.freePageNum;
    }

    public String getLabel() {
        return this.label;
    }

    public BookChosePageUnit getNextUnit(int i) {
        if (this.pageUnits == null) {
            return null;
        }
        int findUnitIndex = findUnitIndex(i, this.label);
        List<BookChosePageUnit> list = this.pageUnits;
        // This throws when the found unit is last. Call hasNext first.
        return list.get(findUnitIndex + 1);
    }

    public List<BookChosePageUnit> getPageUnits(int i) {
        // The units are returned only to the index they were stored for. Any other index gets
        // null.
        if (i == this.selectedIndex) {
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

    public BookChosePageUnit getPreviousUnit(int i) {
        if (this.pageUnits == null) {
            return null;
        }
        int findUnitIndex = findUnitIndex(i, this.label);
        List<BookChosePageUnit> list = this.pageUnits;
        // This throws when the match is the first unit, including when nothing matched. Call
        // hasPrevious first.
        return list.get(findUnitIndex - 1);
    }

    public boolean hasNext(int i) {
        if (this.pageUnits == null) {
            return false;
        }
        if (findUnitIndex(i, this.label) + 1 < this.pageUnits.size()) {
            return true;
        }
        return false;
    }

    public boolean isPageFree(int i) {
        if (this.permissions == 0) {
            this.permissions = SharePreUtils.SELF.getInt("KEY_BOOK_PERMISSIONS");
            this.freePageNum = SharePreUtils.SELF.getInt("KEY_BOOK_FREEPAGENUM");
        }
        // A permissions value of 1 means every page is free. A free count of 0 or a non-empty
        // label means none are.
        if (this.permissions == 1) {
            return true;
        }
        if (this.freePageNum == 0) {
            return false;
        }
        if (!TextUtils.isEmpty(this.label)) {
            return false;
        }
        // Looks up page i + 1, not i, and needs pageUnits to be set.
        return this.pageUnits.get(findUnitIndex(i + 1, this.label)).isFree();
    }

    public boolean hasPrevious(int i) {
        if (this.pageUnits == null) {
            return false;
        }
        if (findUnitIndex(i, this.label) != 0) {
            return true;
        }
        return false;
    }

    public void setData(BookPagesResultBean bookPagesResultBean, int i) {
        if (bookPagesResultBean != null) {
            ArrayList arrayList = new ArrayList();
            int freePageNum2 = bookPagesResultBean.getFreePageNum();
            int i3 = 0;
            for (BookPagesResultBean.ListBean listBean : bookPagesResultBean.getList()) {
                for (int i4 = 0; i4 < listBean.getPageNums().size(); i4++) {
                    BookChosePageUnit bookChosePageUnit = new BookChosePageUnit();
                    boolean z = true;
                    // Only unlabeled pages can be free. Within each list entry, the first
                    // freePageNum pages are free. For example, with a count of 2 and pages
                    // [3,4,5], pages 3 and 4 are free.
                    if (!TextUtils.isEmpty(listBean.getPageLabel()) || i4 >= freePageNum2) {
                        z = false;
                    }
                    bookChosePageUnit.setFree(z);
                    bookChosePageUnit.setLabel(listBean.getPageLabel() == null ? "" : listBean.getPageLabel());
                    bookChosePageUnit.setPage(listBean.getPageNums().get(i4).intValue());
                    // The index runs across all entries, so it is unique over the flattened list.
                    int i5 = i3 + 1;
                    bookChosePageUnit.setIndex(i3);
                    arrayList.add(bookChosePageUnit);
                    i3 = i5;
                }
            }
            setPageUnits(arrayList, i);
            setPermissions(bookPagesResultBean.getPermissions());
            setFreePageNum(bookPagesResultBean.getFreePageNum());
        }
    }

    public void setFreePageNum(int i) {
        this.freePageNum = i;
        saveFreePageNum(i);
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public void setPageUnits(List<BookChosePageUnit> list, int i) {
        this.selectedIndex = i;
        List<BookChosePageUnit> list2 = this.pageUnits;
        if (list2 != null) {
            list2.clear();
            this.pageUnits = null;
        }
        // Copies the list so that later changes by the caller don't affect the stored units.
        this.pageUnits = new ArrayList();
        this.pageUnits.addAll(list);
    }

    public void setPermissions(int i) {
        this.permissions = i;
        savePermissions(i);
    }
}
