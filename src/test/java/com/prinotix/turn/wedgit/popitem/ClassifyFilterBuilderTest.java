/*
 * Feeds the CLASSIFY JSON, parsed by Gson into BookClassifyBean or BookSearchBean, to
 * ClassifyFilterBuilder and reads back each filter section's selected name. The shelf filter takes
 * its selection from the last choices stored in BookIndexCache, so the test writes those choices,
 * builds the filter, changes them and builds again. The search test sets no choices and checks the
 * default selections and section lists. setUp initializes the libraries before logging in, so both
 * the cache and the user's grade are available.
 */
package com.prinotix.turn.wedgit.popitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.prinotix.data.dto.BookClassifyBean;
import com.prinotix.data.dto.BookSearchBean;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.TestApplication;
import com.renrevex.data.BookIndexCache;
import com.renrevex.data.CacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The filter sections of the book shelf and the book search: which options each section lists and
 * which one starts selected (the last choice, else the user's grade, else the first).
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifyFilterBuilderTest {

    /**
     * Two regions: region 1 has edition 11, and region 2 has editions 21 and 22. There are also
     * grades 1 and 2, and subjects 1 and 3, which leaves subject 2 absent.
     */
    private static final String CLASSIFY = "{"
            + "\"regionList\":[{\"region\":1,\"regionName\":\"北京\",\"editionList\":[{\"edition\":11,\"editionName\":\"北师大版\"}]},"
            + "{\"region\":2,\"regionName\":\"上海\",\"editionList\":[{\"edition\":21,\"editionName\":\"沪教版\"},{\"edition\":22,\"editionName\":\"牛津版\"}]}],"
            + "\"gradeList\":[{\"grade\":1,\"gradeName\":\"一年级\"},{\"grade\":2,\"gradeName\":\"二年级\"}],"
            + "\"subjectList\":[{\"subject\":1,\"subjectName\":\"语文\"},{\"subject\":3,\"subjectName\":\"英语\"}]}";

    @Before
    public void setUp() {
        MyApplication.instance.initLibraries(RuntimeEnvironment.getApplication());
        TestApplication.logIn("13800000019");
    }

    /**
     * Collects the selected name of every filter item in order, so a whole filter state can be
     * compared as one list.
     */
    private static List<String> selected(PopItemData data) {
        String[] names = new String[data.getFilterItems().size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = data.getFilterItems().get(i).getSelectedName();
        }
        return Arrays.asList(names);
    }

    @Test
    public void shelfFilterStartsOnTheLastChoices() {
        BookIndexCache cache = CacheManager.getInstance().getBookIndexCache();
        cache.setLastArea(2);
        // With no grade stored, the builder falls back to the user's grade.
        cache.setLastGrade(BookIndexCache.NO_VALUE);
        cache.setLastSubject(3);
        cache.setLastEdition(11);
        PopItemData data = ClassifyFilterBuilder.buildBookClassifyFilter(new Gson().fromJson(CLASSIFY, BookClassifyBean.class));

        // Region, grade (the user's, none chosen yet), subject, and an edition of the chosen region:
        // the last edition (北京's) is not one of 上海's, so its first.
        assertEquals(Arrays.asList("上海", "一年级", "英语", "沪教版"), selected(data));
        // The edition section lists only the chosen region's editions, here region 2's two
        // editions.
        assertEquals(Arrays.asList("沪教版", "牛津版"), data.getFilterItems().get(3).getNameList());

        // Region 9 is not in the list, so the first region is chosen. Grade 2 exists and is kept.
        // Edition 11 belongs to that first region and is selected, while the still-stored subject
        // 3 is kept.
        cache.setLastArea(9);
        cache.setLastGrade(2);
        cache.setLastEdition(11);
        assertEquals(Arrays.asList("北京", "二年级", "英语", "北师大版"),
                selected(ClassifyFilterBuilder.buildBookClassifyFilter(new Gson().fromJson(CLASSIFY, BookClassifyBean.class))));
    }

    @Test
    public void searchFilterListsSectionsAndAllEditions() {
        PopItemData data = ClassifyFilterBuilder.buildBookSearchFilter(new Gson().fromJson(CLASSIFY, BookSearchBean.class));
        // The first grade and first subject are selected, and the edition section starts on an
        // option covering all editions.
        assertEquals(Arrays.asList("一年级", "语文", "全部版本"), selected(data));
        PopItemData.FilterItem grades = data.getFilterItems().get(0);
        // Each grade becomes a section whose subtitle is the grade name, so the second section
        // holds the second grade.
        assertEquals(2, grades.getSectionList().size());
        assertEquals("二年级", grades.getSectionList().get(1).t.getSubTitle());
        // The third item, editions, has no sections, even though the source data lists editions.
        assertTrue(data.getFilterItems().get(2).getSectionList().isEmpty());
    }
}
