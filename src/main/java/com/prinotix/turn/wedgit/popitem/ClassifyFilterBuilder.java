/*
 * Builds the filter menus (PopItemData) for book, book-search, subscription, teacher, test-market
 * and test-paper screens from classification beans. Each public build method collects the names of
 * one category list (region, grade, subject, edition, type or year) into a FilterItem, picks which
 * name starts out selected, and appends the item to the PopItemData in a fixed order, mostly
 * skipping categories whose list is null. Selection goes through private pick methods that read a
 * remembered id from CacheManager's book index cache, sometimes falling back to the logged-in
 * user's grade or province from DataAccessDao, then resolve that id to a name with a matching find
 * method; when nothing matches, the first name wins. Some builders bypass the cache and simply
 * select the first name, and all members are static with no state of their own.
 */
package com.prinotix.turn.wedgit.popitem;

import com.renrevex.data.CacheManager;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.BookClassifyBean;
import com.prinotix.data.dto.BookSearchBean;
import com.prinotix.data.dto.BookTeacherBean;
import com.prinotix.data.dto.Popbean;
import com.prinotix.data.dto.SubscribeClassifyBean;
import com.prinotix.data.dto.TestMarketClassifyBean;
import com.prinotix.data.dto.TestPaperClassBean;
import com.prinotix.turn.ui.testmarket.testpaper.TestPaperActivity;
import com.prinotix.turn.util.section.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * The find methods scan one list linearly and return the first entry whose id (or, for
 * findRegionEditions, region name) matches, else null. The pick methods turn a cached id into a
 * display name, and each returns an empty string when its name list is empty.
 */
public class ClassifyFilterBuilder {
    /**
     * Returns the name of the test-market type whose id equals the cached market type id, or
     * list.get(0) when no type matches; an empty list gives an empty string without consulting the
     * cache. Example: cached id 3 with types [1, 3] yields the name of type 3, while cached id 9
     * yields the first name.
     */
    private static String pickMarketTypeName(TestMarketClassifyBean classifyBean, List<String> list) {
        String typeName = "";
        if (!list.isEmpty()) {
            // The lookup runs on classifyBean, not on list, so list only supplies the fallback;
            // buildMarketFilter fills list from the same bean's type list, so the first entry is a
            // real type name.
            TestMarketClassifyBean.TypeListBean typeListBean = findMarketType(classifyBean, CacheManager.getInstance().getBookIndexCache().getMarketTypeId());
            if (typeListBean != null) {
                typeName = typeListBean.getTypeName();
            } else {
                typeName = list.get(0);
            }
        }
        return typeName;
    }

    /**
     * Same selection as pickMarketTypeName but for test papers; the cached id it matches is the
     * market type id, so test-paper and test-market type choices share one remembered value.
     */
    private static String pickPaperTypeName(TestPaperClassBean data, List<String> list) {
        String typeName = "";
        if (!list.isEmpty()) {
            TestPaperClassBean.TypeListBean typeListBean = findPaperType(data, CacheManager.getInstance().getBookIndexCache().getMarketTypeId());
            if (typeListBean != null) {
                typeName = typeListBean.getTypeName();
            } else {
                typeName = list.get(0);
            }
        }
        return typeName;
    }

    /**
     * Chooses the year name for a test-paper filter. When from equals the string form of
     * TestPaperActivity.highType the high-paper year id is matched, otherwise the ordinary paper
     * year id; an unmatched id falls back to the first year name and an empty list returns an
     * empty string.
     */
    private static String pickPaperYearName(TestPaperClassBean data, List<String> list, String from) {
        String yearName = "";
        if (!list.isEmpty()) {
            TestPaperClassBean.YearListBean yearListBean = findPaperYear(data, from.equals(String.valueOf(TestPaperActivity.highType)) ? CacheManager.getInstance().getBookIndexCache().getHighPaperYearId() : CacheManager.getInstance().getBookIndexCache().getPaperYearId());
            if (yearListBean != null) {
                yearName = yearListBean.getYearName();
            } else {
                yearName = list.get(0);
            }
        }
        return yearName;
    }

    /**
     * Resolves the cached book subject id to a subject name in data, with the first entry of list
     * as fallback and an empty string for an empty list.
     */
    private static String pickBookSubjectName(BookClassifyBean data, List<String> list) {
        String subjectname = "";
        if (!list.isEmpty()) {
            BookClassifyBean.SubjectListBean subjectListBean = findBookSubject(data, CacheManager.getInstance().getBookIndexCache().getBookSubjectId());
            if (subjectListBean != null) {
                subjectname = subjectListBean.getSubjectName();
            } else {
                subjectname = list.get(0);
            }
        }
        return subjectname;
    }

    /**
     * Returns the first region whose id equals type, or null when data is null or nothing matches.
     * getRegionList() is read without a null check; its only caller path comes from
     * buildMarketFilter after that list has been checked.
     */
    private static TestMarketClassifyBean.RegionListBean findMarketRegion(TestMarketClassifyBean data, int type) {
        TestMarketClassifyBean.RegionListBean regionListBean = null;
        if (data != null) {
            for (TestMarketClassifyBean.RegionListBean classifyBean : data.getRegionList()) {
                if (classifyBean.getRegion() == type) {
                    return classifyBean;
                }
            }
        }
        return regionListBean;
    }

    /**
     * Test-paper counterpart of findMarketRegion, reached only through pickPaperRegionName, which
     * buildPaperFilter calls after confirming the region list is non-null.
     */
    private static TestPaperClassBean.RegionListBean findPaperRegion(TestPaperClassBean data, int type) {
        TestPaperClassBean.RegionListBean regionListBean = null;
        if (data != null) {
            for (TestPaperClassBean.RegionListBean classifyBean : data.getRegionList()) {
                if (classifyBean.getRegion() == type) {
                    return classifyBean;
                }
            }
        }
        return regionListBean;
    }

    /**
     * Finds the top-level edition of a book classification whose id equals edition; null data, a
     * null edition list or no match all give null.
     */
    private static BookClassifyBean.EditionListBean findBookEdition(BookClassifyBean data, int edition) {
        if (data != null) {
            if(data.getEditionList() != null){
                for (BookClassifyBean.EditionListBean editionListBean : data.getEditionList()) {
                    if (editionListBean.getEdition() == edition) {
                        return editionListBean;
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Picks the name for the cached book edition id from the top-level edition list, falling back
     * to the first name. buildBookClassifyFilter uses pickBookEditionMatch instead, which matches
     * against the editions of a region.
     */
    private static String pickBookEditionName(BookClassifyBean data, List<String> resultEditionName) {
        String edtionName = "";
        if (!resultEditionName.isEmpty()) {
            BookClassifyBean.EditionListBean editionListBean = findBookEdition(data, CacheManager.getInstance().getBookIndexCache().getBookEditionId());
            if (editionListBean != null) {
                edtionName = editionListBean.getEditionName();
            } else {
                edtionName = resultEditionName.get(0);
            }
        }
        return edtionName;
    }

    /**
     * Matches the user's own grade from DataAccessDao without reading any cached grade id;
     * pickBookGradeFromConfig is the variant that prefers the cache.
     */
    private static String pickBookGradeName(BookClassifyBean data, List<String> resultGradeName) {
        String grade = "";
        if (!resultGradeName.isEmpty()) {
            BookClassifyBean.GradeListBean gradeListBean = findBookGrade(data, DataAccessDao.getInstance().getUserInfo().getGrade());
            if (gradeListBean != null) {
                grade = gradeListBean.getGradeName();
            } else {
                grade = resultGradeName.get(0);
            }
        }
        return grade;
    }

    /**
     * Returns the first book subject whose id equals type, or null for null data, a null subject
     * list or no match.
     */
    private static BookClassifyBean.SubjectListBean findBookSubject(BookClassifyBean data, int type) {
        BookClassifyBean.SubjectListBean bean = null;
        if (data != null && data.getSubjectList() != null) {
            for (BookClassifyBean.SubjectListBean classifyBean : data.getSubjectList()) {
                if (classifyBean.getSubject() == type) {
                    return classifyBean;
                }
            }
        }
        return bean;
    }

    /**
     * Teacher-bean version of findBookSubject with the same null handling.
     */
    private static BookTeacherBean.SubjectListBean findTeacherSubject(BookTeacherBean data, int type) {
        if (data != null && data.getSubjectList() != null) {
            for (BookTeacherBean.SubjectListBean classifyBean : data.getSubjectList()) {
                if (classifyBean.getSubject() == type) {
                    return classifyBean;
                }
            }
        }
        return null;
    }


    /**
     * Looks up a subscription subject through data.getData(); only data itself is null-checked, so
     * the inner object and its subject list must be present. buildSubscribeFilter returns early
     * when getData() is null and calls the subject picker only after checking the subject list.
     */
    private static SubscribeClassifyBean.DataBean.SubjectListBean findSubscribeSubject(SubscribeClassifyBean data, int type) {
        SubscribeClassifyBean.DataBean.SubjectListBean bean = null;
        if (data != null) {
            for (SubscribeClassifyBean.DataBean.SubjectListBean classifyBean : data.getData().getSubjectList()) {
                if (classifyBean.getSubject() == type) {
                    return classifyBean;
                }
            }
        }
        return bean;
    }

    /**
     * Returns the first test-market subject whose id equals type, or null when data is null or
     * nothing matches.
     */
    private static TestMarketClassifyBean.SubjectListBean findMarketSubject(TestMarketClassifyBean data, int type) {
        TestMarketClassifyBean.SubjectListBean bean = null;
        if (data != null) {
            for (TestMarketClassifyBean.SubjectListBean classifyBean : data.getSubjectList()) {
                if (classifyBean.getSubject() == type) {
                    return classifyBean;
                }
            }
        }
        return bean;
    }

    /**
     * Test-paper counterpart of findMarketSubject with the same rules.
     */
    private static TestPaperClassBean.SubjectListBean findPaperSubject(TestPaperClassBean data, int type) {
        TestPaperClassBean.SubjectListBean bean = null;
        if (data != null) {
            for (TestPaperClassBean.SubjectListBean classifyBean : data.getSubjectList()) {
                if (classifyBean.getSubject() == type) {
                    return classifyBean;
                }
            }
        }
        return bean;
    }


    /**
     * Chooses the subscription edition name. When from is the literal "ClassRoomAddActivity" the
     * class-room edition id is matched, any other value uses the subscribe edition id; no match
     * falls back to the first name and an empty list gives an empty string.
     */
    private static String pickSubscribeEditionName(SubscribeClassifyBean data, List<String> resultEditionName, String from) {
        String edtionName = "";
        if (!resultEditionName.isEmpty()) {
            SubscribeClassifyBean.DataBean.EditionListBean editionListBean = findSubscribeEdition(data, from.equals("ClassRoomAddActivity") ? CacheManager.getInstance().getBookIndexCache().getClassRoomEditionId() : CacheManager.getInstance().getBookIndexCache().getSubscribeEditionId());
            if (editionListBean != null) {
                edtionName = editionListBean.getEditionName();
            } else {
                edtionName = resultEditionName.get(0);
            }
        }
        return edtionName;
    }

    /**
     * Chooses the subscription grade name. The cached id comes from the class-room or subscribe
     * slot depending on from; Integer.MIN_VALUE there means nothing is cached, so the user's grade
     * is matched instead. Example: cached MIN_VALUE and user grade 7 look up grade 7, and if no
     * grade has id 7 the first name is returned.
     */
    private static String pickSubscribeGradeName(SubscribeClassifyBean data, List<String> resultGradeName, String from) {
        String grade = "";
        if (!resultGradeName.isEmpty()) {
            int subscribeGrade;
            if (from.equals("ClassRoomAddActivity")) {
                subscribeGrade = CacheManager.getInstance().getBookIndexCache().getClassRoomGradeId();
            } else {
                subscribeGrade = CacheManager.getInstance().getBookIndexCache().getSubscribeGradeId();
            }
            SubscribeClassifyBean.DataBean.GradeListBean gradeListBean = findSubscribeGrade(data, subscribeGrade == Integer.MIN_VALUE ? DataAccessDao.getInstance().getUserInfo().getGrade() : subscribeGrade);
            if (gradeListBean != null) {
                grade = gradeListBean.getGradeName();
            } else {
                grade = resultGradeName.get(0);
            }
        }
        return grade;
    }

    /**
     * Subject counterpart of pickSubscribeEditionName, choosing between the class-room and
     * subscribe subject ids by the value of from.
     */
    private static String pickSubscribeSubjectName(SubscribeClassifyBean data, List<String> list, String from) {
        String subjectname = "";
        if (!list.isEmpty()) {
            SubscribeClassifyBean.DataBean.SubjectListBean subjectListBean = findSubscribeSubject(data, from.equals("ClassRoomAddActivity") ? CacheManager.getInstance().getBookIndexCache().getClassRoomSubjectId() : CacheManager.getInstance().getBookIndexCache().getSubscribeSubjectId());
            if (subjectListBean != null) {
                subjectname = subjectListBean.getSubjectName();
            } else {
                subjectname = list.get(0);
            }
        }
        return subjectname;
    }

    /**
     * Chooses a teacher edition name. When type is 257 the region edition id is matched, any other
     * type uses the teacher edition id; the first name is the fallback and an empty list gives an
     * empty string.
     */
    private static String pickTeacherEditionName(BookTeacherBean data, List<String> resultEditionName, int type) {
        String edtionName = "";
        if (!resultEditionName.isEmpty()) {
            BookTeacherBean.EditionListBean editionListBean = findTeacherEdition(data, type == 257 ? CacheManager.getInstance().getBookIndexCache().getRegionEditionId() : CacheManager.getInstance().getBookIndexCache().getTeacherEditionId());
            if (editionListBean != null) {
                edtionName = editionListBean.getEditionName();
            } else {
                edtionName = resultEditionName.get(0);
            }
        }
        return edtionName;
    }

    /**
     * Grade counterpart of pickTeacherEditionName: type 257 reads the book grade id, other types
     * the teacher grade id, and a cached Integer.MIN_VALUE is replaced by the user's grade before
     * the lookup.
     */
    private static String pickTeacherGradeName(BookTeacherBean data, List<String> resultGradeName, int type) {
        String grade = "";
        if (!resultGradeName.isEmpty()) {
            int subscribeGrade;
            if (type == 257) {
                subscribeGrade = CacheManager.getInstance().getBookIndexCache().getBookGradeId();
            } else {
                subscribeGrade = CacheManager.getInstance().getBookIndexCache().getTeacherGradeId();
            }
            BookTeacherBean.GradeListBean gradeListBean = findTeacherGrade(data, subscribeGrade == Integer.MIN_VALUE ? DataAccessDao.getInstance().getUserInfo().getGrade() : subscribeGrade);
            if (gradeListBean != null) {
                grade = gradeListBean.getGradeName();
            } else {
                grade = resultGradeName.get(0);
            }
        }
        return grade;
    }

    /**
     * Subject counterpart of pickTeacherEditionName: type 257 matches the book subject id, any
     * other type the teacher subject id, with the first name as fallback.
     */
    private static String pickTeacherSubjectName(BookTeacherBean data, List<String> list, int type) {
        String subjectname = "";
        if (!list.isEmpty()) {
            BookTeacherBean.SubjectListBean subjectListBean = findTeacherSubject(data, type == 257 ? CacheManager.getInstance().getBookIndexCache().getBookSubjectId() : CacheManager.getInstance().getBookIndexCache().getTeacherSubjectId());
            if (subjectListBean != null) {
                subjectname = subjectListBean.getSubjectName();
            } else {
                subjectname = list.get(0);
            }
        }
        return subjectname;
    }

    /**
     * Returns the first test-market type whose id equals type, or null. The type list is iterated
     * without a null check; pickMarketTypeName reaches here only after buildMarketFilter has
     * checked it.
     */
    private static TestMarketClassifyBean.TypeListBean findMarketType(TestMarketClassifyBean data, int type) {
        if (data != null) {
            for (TestMarketClassifyBean.TypeListBean classifyBean : data.getTypeList()) {
                if (classifyBean.getType() == type) {
                    return classifyBean;
                }
            }
        }
        return null;
    }

    /**
     * Test-paper type lookup with the same rules as findMarketType.
     */
    private static TestPaperClassBean.TypeListBean findPaperType(TestPaperClassBean data, int type) {
        if (data != null) {
            for (TestPaperClassBean.TypeListBean classifyBean : data.getTypeList()) {
                if (classifyBean.getType() == type) {
                    return classifyBean;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first test-paper year entry whose year equals year, or null. pickPaperYearName
     * reaches it only after buildPaperFilter has confirmed the year list is non-null.
     */
    private static TestPaperClassBean.YearListBean findPaperYear(TestPaperClassBean data, int year) {
        if (data != null) {
            for (TestPaperClassBean.YearListBean classifyBean : data.getYearList()) {
                if (classifyBean.getYear() == year) {
                    return classifyBean;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first teacher edition whose id equals type; null data, a null edition list or no
     * match all give null.
     */
    private static BookTeacherBean.EditionListBean findTeacherEdition(BookTeacherBean data, int type) {
        BookTeacherBean.EditionListBean bean = null;
        if (data != null && data.getEditionList() != null) {
            for (BookTeacherBean.EditionListBean classifyBean : data.getEditionList()) {
                if (classifyBean.getEdition() == type) {
                    return classifyBean;
                }
            }
        }
        return bean;
    }

    /**
     * Subscription edition lookup through data.getData(); only data is null-checked here, and
     * buildSubscribeFilter calls the edition picker only after checking the edition list.
     */
    private static SubscribeClassifyBean.DataBean.EditionListBean findSubscribeEdition(SubscribeClassifyBean data, int type) {
        SubscribeClassifyBean.DataBean.EditionListBean bean = null;
        if (data != null) {
            for (SubscribeClassifyBean.DataBean.EditionListBean classifyBean : data.getData().getEditionList()) {
                if (classifyBean.getEdition() == type) {
                    return classifyBean;
                }
            }
        }
        return bean;
    }

    /**
     * Lists the edition names offered under the region named regionSelectName. An unknown name,
     * null data or a null region list give an empty list rather than null, so callers can iterate
     * the result directly.
     */
    public static List<String> getEditionNames(BookClassifyBean data, String regionSelectName) {
        List<String> editionNamesTemp = new ArrayList<>();
        List<BookClassifyBean.RegionListBean.EditionListBean> editionList = findRegionEditions(data, regionSelectName);
        if (editionList == null) {
            return editionNamesTemp;
        }
        for (BookClassifyBean.RegionListBean.EditionListBean editionListBean : editionList) {
            editionNamesTemp.add(editionListBean.getEditionName());
        }
        return editionNamesTemp;
    }

    /**
     * Matches regions by name using equals on getRegionName(), not by id, and returns the matching
     * region's getEditionList(). Null data, a null region list or no matching name give null, and
     * both callers treat a null result as no editions.
     */
    private static List<BookClassifyBean.RegionListBean.EditionListBean> findRegionEditions(BookClassifyBean data, String regionSelectName) {
        if (data != null) {
            if (data.getRegionList() != null) {
                for (BookClassifyBean.RegionListBean regionListBean : data.getRegionList()) {
                    if (regionListBean.getRegionName().equals(regionSelectName)) {
                        return regionListBean.getEditionList();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Finds the top-level book grade whose id equals grade; null data, a null grade list or no
     * match give null.
     */
    private static BookClassifyBean.GradeListBean findBookGrade(BookClassifyBean data, int grade) {
        if (data != null) {
            if(data.getGradeList() != null){
                for (BookClassifyBean.GradeListBean classifyBean : data.getGradeList()) {
                    if (classifyBean.getGrade() == grade) {
                        return classifyBean;
                    }
                }
            }
            return null;
        } else {
            return null;
        }

    }

    /**
     * Teacher-bean counterpart of findBookGrade with the same null handling.
     */
    private static BookTeacherBean.GradeListBean findTeacherGrade(BookTeacherBean data, int grade) {
        if (data != null) {
            if (data.getGradeList() != null) {
                for (BookTeacherBean.GradeListBean classifyBean : data.getGradeList()) {
                    if (classifyBean.getGrade() == grade) {
                        return classifyBean;
                    }
                }
            }
            return null;
        } else {
            return null;
        }

    }

    /**
     * Subscription grade lookup; once data is non-null it dereferences data.getData() and its
     * grade list, which buildSubscribeFilter has checked before calling the grade picker.
     */
    private static SubscribeClassifyBean.DataBean.GradeListBean findSubscribeGrade(SubscribeClassifyBean data, int grade) {
        SubscribeClassifyBean.DataBean.GradeListBean gradeListBean = null;
        if (data != null) {
            for (SubscribeClassifyBean.DataBean.GradeListBean classifyBean : data.getData().getGradeList()) {
                if (classifyBean.getGrade() == grade) {
                    return classifyBean;
                }
            }
        }
        return gradeListBean;
    }

    /**
     * Returns the first test-market grade whose id equals type, or null when data is null or
     * nothing matches.
     */
    private static TestMarketClassifyBean.GradeListBean findMarketGrade(TestMarketClassifyBean data, int type) {
        TestMarketClassifyBean.GradeListBean bean = null;
        if (data != null) {
            for (TestMarketClassifyBean.GradeListBean classifyBean : data.getGradeList()) {
                if (classifyBean.getGrade() == type) {
                    return classifyBean;
                }
            }
        }
        return bean;
    }

    /**
     * Test-paper counterpart of findMarketGrade.
     */
    private static TestPaperClassBean.GradeListBean findPaperGrade(TestPaperClassBean data, int type) {
        TestPaperClassBean.GradeListBean bean = null;
        if (data != null) {
            for (TestPaperClassBean.GradeListBean classifyBean : data.getGradeList()) {
                if (classifyBean.getGrade() == type) {
                    return classifyBean;
                }
            }
        }
        return bean;
    }

    /**
     * Chooses the selected region for the book filter. A cached region id other than
     * Integer.MIN_VALUE is resolved by id with the first name as fallback; with no cached id the
     * user's province is used when it appears in resultRegionName. Example: names ["A", "B"], no
     * cached id and province "B" give "B", while province "C" gives "A".
     */
    private static String pickBookRegionName(BookClassifyBean data, List<String> resultRegionName) {
        String regionName = "";
        if (!resultRegionName.isEmpty()) {
            int type = CacheManager.getInstance().getBookIndexCache().getBookRegionId();
            if (type != Integer.MIN_VALUE) {
                BookClassifyBean.RegionListBean regionListBean = findBookRegion(data, type);
                if (regionListBean != null) {
                    regionName = regionListBean.getRegionName();
                } else {
                    regionName = resultRegionName.get(0);
                }
            } else {
                String schoolRegion = DataAccessDao.getInstance().getUserInfo().getProvince();
                // contains compares with equals, so the province must match a region name exactly,
                // including case and spacing.
                if (resultRegionName.contains(schoolRegion)) {
                    regionName = schoolRegion;
                } else {
                    regionName = resultRegionName.get(0);
                }
            }
        }
        return regionName;
    }

    /**
     * Chooses the selected edition for the book filter. The cached region edition id is searched
     * across every region's editions, and the found name is used only if it also appears in
     * resultEditionName, the editions of the selected region. Example: the id resolves to edition
     * "X" but the list is ["Y", "Z"], so the result is "Y".
     */
    private static String pickBookEditionMatch(BookClassifyBean data, List<String> resultEditionName) {
        String edtionName = "";
        if (!resultEditionName.isEmpty()) {
            BookClassifyBean.RegionListBean.EditionListBean editionListBean = findBookRegionEdition(data, CacheManager.getInstance().getBookIndexCache().getRegionEditionId());
            if (editionListBean != null) {
                // This membership check keeps the selection within the offered names, since
                // findBookRegionEdition may find the id under a different region than the one
                // selected.
                for (int i = 0; i < resultEditionName.size(); i++) {
                    if (resultEditionName.get(i).equals(editionListBean.getEditionName())) {
                        return editionListBean.getEditionName();
                    }
                }
            }
            edtionName = resultEditionName.get(0);
        }
        return edtionName;
    }

    /**
     * Scans every region and then that region's editions, returning the first edition whose id
     * equals type, so when several regions carry the same id the earliest region wins. Regions
     * with a null edition list are skipped.
     */
    private static BookClassifyBean.RegionListBean.EditionListBean findBookRegionEdition(BookClassifyBean data, int type) {
        if (data != null) {
            if (data.getRegionList() != null) {
                for (BookClassifyBean.RegionListBean regionListBean : data.getRegionList()) {
                    if (regionListBean.getEditionList() != null) {
                        for (BookClassifyBean.RegionListBean.EditionListBean editionListBean : regionListBean.getEditionList()) {
                            if (editionListBean.getEdition() == type) {
                                return editionListBean;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Finds a book region by numeric id; null data, a null region list or no match return null.
     */
    private static BookClassifyBean.RegionListBean findBookRegion(BookClassifyBean data, int type) {
        if (data != null) {
            if (data.getRegionList() != null) {
                for (BookClassifyBean.RegionListBean classifyBean : data.getRegionList()) {
                    if (classifyBean.getRegion() == type) {
                        return classifyBean;
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Grade picker used by buildBookClassifyFilter: prefers the cached book grade id and, when
     * that holds Integer.MIN_VALUE, the user's grade. Example: cache MIN_VALUE and user grade 3
     * select grade 3 if listed, otherwise the first grade name.
     */
    private static String pickBookGradeFromConfig(BookClassifyBean data, List<String> resultGradeName) {
        String grade = "";
        if (!resultGradeName.isEmpty()) {
            int gradeType = CacheManager.getInstance().getBookIndexCache().getBookGradeId();
            gradeType = gradeType == Integer.MIN_VALUE ? DataAccessDao.getInstance().getUserInfo().getGrade() : gradeType;
            BookClassifyBean.GradeListBean gradeListBean = findBookGrade(data, gradeType);
            if (gradeListBean != null) {
                grade = gradeListBean.getGradeName();
            } else {
                grade = resultGradeName.get(0);
            }
        }
        return grade;
    }

    /**
     * Test-market grade picker: the cached market grade id, or the user's grade when that id is
     * Integer.MIN_VALUE, is matched against the grade list, with the first name as fallback and an
     * empty string for an empty list.
     */
    private static String pickMarketGradeName(TestMarketClassifyBean data, List<String> list) {
        String grade = "";
        if (!list.isEmpty()) {
            int type = CacheManager.getInstance().getBookIndexCache().getMarketGradeId();
            TestMarketClassifyBean.GradeListBean gradeListBean = findMarketGrade(data, type == Integer.MIN_VALUE ? DataAccessDao.getInstance().getUserInfo().getGrade() : type);
            if (gradeListBean != null) {
                grade = gradeListBean.getGradeName();
            } else {
                grade = list.get(0);
            }
        }
        return grade;
    }

    /**
     * Test-paper grade picker that reads the same market grade id as pickMarketGradeName; it also
     * accepts a null list, returning an empty string for it.
     */
    private static String pickPaperGradeName(TestPaperClassBean data, List<String> list) {
        String grade = "";
        if (list != null && list.size() > 0) {
            int type = CacheManager.getInstance().getBookIndexCache().getMarketGradeId();
            TestPaperClassBean.GradeListBean gradeListBean = findPaperGrade(data, type == Integer.MIN_VALUE ? DataAccessDao.getInstance().getUserInfo().getGrade() : type);
            if (gradeListBean != null) {
                grade = gradeListBean.getGradeName();
            } else {
                grade = list.get(0);
            }
        }
        return grade;
    }


    /**
     * Test-market region picker with the same rules as pickBookRegionName: a cached id is matched
     * by id, and without one the user's province is chosen when listed, otherwise the first
     * region.
     */
    private static String pickMarketRegionName(TestMarketClassifyBean data, List<String> list) {
        String regionName = "";
        if (!list.isEmpty()) {
            int type = CacheManager.getInstance().getBookIndexCache().getMarketRegionId();
            if (type != Integer.MIN_VALUE) {
                TestMarketClassifyBean.RegionListBean regionListBean = findMarketRegion(data, type);
                if (regionListBean != null) {
                    regionName = regionListBean.getRegionName();
                } else {
                    regionName = list.get(0);
                }
            } else {
                String schoolRegion = DataAccessDao.getInstance().getUserInfo().getProvince();
                if (list.contains(schoolRegion)) {
                    regionName = schoolRegion;
                } else {
                    regionName = list.get(0);
                }
            }
        }
        return regionName;
    }

    /**
     * Test-paper region picker; from chooses the high-paper or ordinary paper region id, after
     * which the rules follow pickBookRegionName. buildPaperFilter only calls it when from is not
     * the high type, so from that path the ordinary paper region id is read.
     */
    private static String pickPaperRegionName(TestPaperClassBean data, List<String> list, String from) {
        String regionName = "";
        if (!list.isEmpty()) {
            int type = from.equals(String.valueOf(TestPaperActivity.highType)) ? CacheManager.getInstance().getBookIndexCache().getHighPaperRegionId() : CacheManager.getInstance().getBookIndexCache().getPaperRegionId();
            if (type != Integer.MIN_VALUE) {
                TestPaperClassBean.RegionListBean regionListBean = findPaperRegion(data, type);
                if (regionListBean != null) {
                    regionName = regionListBean.getRegionName();
                } else {
                    regionName = list.get(0);
                }
            } else {
                String schoolRegion = DataAccessDao.getInstance().getUserInfo().getProvince();
                if (list.contains(schoolRegion)) {
                    regionName = schoolRegion;
                } else {
                    regionName = list.get(0);
                }
            }
        }
        return regionName;
    }

    /**
     * Test-market subject picker keyed on the cached market subject id; there is no user-based
     * fallback, so an id with no matching subject yields the first name.
     */
    private static String pickMarketSubjectName(TestMarketClassifyBean data, List<String> list) {
        String subjectname = "";
        if (!list.isEmpty()) {
            TestMarketClassifyBean.SubjectListBean subjectListBean = findMarketSubject(data, CacheManager.getInstance().getBookIndexCache().getMarketSubjectId());
            if (subjectListBean != null) {
                subjectname = subjectListBean.getSubjectName();
            } else {
                subjectname = list.get(0);
            }
        }
        return subjectname;
    }

    /**
     * Test-paper subject picker; the high-paper subject id is used when from equals the string
     * form of TestPaperActivity.highType, otherwise the ordinary paper subject id.
     */
    private static String pickPaperSubjectName(TestPaperClassBean classifyBean, List<String> list, String from) {
        String subjectname = "";
        if (!list.isEmpty()) {
            TestPaperClassBean.SubjectListBean subjectListBean = findPaperSubject(classifyBean, from.equals(String.valueOf(TestPaperActivity.highType)) ? CacheManager.getInstance().getBookIndexCache().getHighPaperSubjectId() : CacheManager.getInstance().getBookIndexCache().getPaperSubjectId());
            if (subjectListBean != null) {
                subjectname = subjectListBean.getSubjectName();
            } else {
                subjectname = list.get(0);
            }
        }
        return subjectname;
    }

    /**
     * Builds the book classification filter with region, grade, subject and edition items in that
     * order. Null input returns null, and a missing category leaves out its item, so later items
     * move up in the list. The editions shown are those of the region that pickBookRegionName
     * selects.
     */
    public static PopItemData buildBookClassifyFilter(BookClassifyBean bean){
        PopItemData popItemData = null;
        if(bean == null){
            return popItemData;
        }
        popItemData = new PopItemData();
        List<PopItemData.FilterItem> filterItems = new ArrayList<>();
        //地域
        List<String> resultRegionName = new ArrayList<>();
        List<String> resultGradeName = new ArrayList<>();
        List<String> resultSubjectName = new ArrayList<>();
        List<String> resultEditionName = new ArrayList<>();
        // Region names are collected first because both the region item and the later edition
        // lookup read resultRegionName.
        if(bean.getRegionList() != null){
            for(BookClassifyBean.RegionListBean regionListBean: bean.getRegionList()){
                resultRegionName.add(regionListBean.getRegionName());
            }
            PopItemData.FilterItem itemRegion = new  PopItemData.FilterItem();
            itemRegion.setSelectedName(pickBookRegionName(bean, resultRegionName));
            itemRegion.setNameList(resultRegionName);
            filterItems.add(itemRegion);
        }
        //年级
        if(bean.getGradeList() != null){
            for (BookClassifyBean.GradeListBean gradeListBean : bean.getGradeList()) {
                resultGradeName.add(gradeListBean.getGradeName());
            }
            PopItemData.FilterItem itemGrade = new PopItemData.FilterItem();
            // Grade selection uses the cache-first picker, so a remembered grade wins over the
            // user's own grade.
            itemGrade.setSelectedName(pickBookGradeFromConfig(bean, resultGradeName));
            itemGrade.setNameList(resultGradeName);
            filterItems.add(itemGrade);
        }
        //科目
        if(bean.getSubjectList() != null){
            for (BookClassifyBean.SubjectListBean subjectListBean : bean.getSubjectList()) {
                resultSubjectName.add(subjectListBean.getSubjectName());
            }
            PopItemData.FilterItem itemSubject = new PopItemData.FilterItem();
            itemSubject.setSelectedName(pickBookSubjectName(bean, resultSubjectName));
            itemSubject.setNameList(resultSubjectName);
            filterItems.add(itemSubject);
        }
        //版本
        List<BookClassifyBean.RegionListBean.EditionListBean> editionListBeans = findRegionEditions(bean, pickBookRegionName(bean, resultRegionName));
        if(editionListBeans != null){
            for (BookClassifyBean.RegionListBean.EditionListBean editionListBean : editionListBeans) {
                resultEditionName.add(editionListBean.getEditionName());
            }
            PopItemData.FilterItem itemEdition = new PopItemData.FilterItem();
            // pickBookEditionMatch keeps the selection among this region's edition names whenever
            // the region offers any.
            itemEdition.setSelectedName(pickBookEditionMatch(bean, resultEditionName));
            itemEdition.setNameList(resultEditionName);
            filterItems.add(itemEdition);
        }

        popItemData.setFilterItems(filterItems);
        return popItemData;
    }

    /**
     * Builds the book search filter from Section-wrapped SubBean entries instead of plain name
     * lists. Grade and subject items default to their first entry, and an edition item with a
     * fixed label and an empty section list is always appended last, so the result holds one to
     * three items. Null input returns null.
     */
    public static PopItemData buildBookSearchFilter(BookSearchBean bean){
        PopItemData popItemData = null;
        if(bean == null){
            return popItemData;
        }
        popItemData = new PopItemData();
        List<PopItemData.FilterItem> filterItems = new ArrayList<>();
        //年级
        List<Section<Popbean.SubBean>> resultGradeList = new ArrayList<>();
        List<Section<Popbean.SubBean>> resultSubjectList = new ArrayList<>();
        List<Section<Popbean.SubBean>> resultEditionList = new ArrayList<>();

        if(bean.getGradeList() != null){
            for(BookSearchBean.GradeListBean gradeListBean : bean.getGradeList()){
                Popbean.SubBean subBean = new Popbean.SubBean();
                subBean.setSubTitle(gradeListBean.getGradeName());
                // Each grade name becomes the subtitle of a fresh SubBean wrapped in its own
                // Section; the default selection is later read back through the section's t field.
                Section<Popbean.SubBean> section = new Section(subBean);
                resultGradeList.add(section);
            }
            PopItemData.FilterItem itemGrade = new PopItemData.FilterItem();
            // Taking the first section as the default requires the grade list to hold at least one
            // entry; the subject item below has the same requirement.
            itemGrade.setSelectedName(resultGradeList.get(0).t.getSubTitle());
            itemGrade.setSectionList(resultGradeList);
            filterItems.add(itemGrade);
        }
        if(bean.getSubjectList() != null){
            for(BookSearchBean.SubjectListBean subjectListBean: bean.getSubjectList()){
                Popbean.SubBean subBean = new Popbean.SubBean();
                subBean.setSubTitle(subjectListBean.getSubjectName());
                Section<Popbean.SubBean> section = new Section<>(subBean);
                resultSubjectList.add(section);
            }
            PopItemData.FilterItem itemSubject = new PopItemData.FilterItem();
            itemSubject.setSelectedName(resultSubjectList.get(0).t.getSubTitle());
            itemSubject.setSectionList(resultSubjectList);
            filterItems.add(itemSubject);
        }
        // The edition item is added even when both other lists are null, and resultEditionList
        // stays empty in this method.
        PopItemData.FilterItem itemEdition = new PopItemData.FilterItem();
        itemEdition.setSelectedName("全部版本");
        itemEdition.setSectionList(resultEditionList);
        filterItems.add(itemEdition);
        popItemData.setFilterItems(filterItems);
        return popItemData;
    }

    /**
     * Builds the subscription filter with grade, subject and edition items. Null input or a null
     * getData() returns null, and from is passed to each picker, where the literal
     * "ClassRoomAddActivity" selects the class-room cached ids and any other value the subscribe
     * ids.
     */
    public static PopItemData buildSubscribeFilter(SubscribeClassifyBean classifyBean, String from) {
        if (classifyBean == null || classifyBean.getData() == null) {
            return null;
        }
        PopItemData popItemData = new PopItemData();
        List<String> resultGradeName = new ArrayList<>();
        List<String> resultSubjectName = new ArrayList<>();
        List<String> resultEditionName = new ArrayList<>();
        List<PopItemData.FilterItem> filterItems = new ArrayList<>();
        //年级
        if (classifyBean.getData().getGradeList() != null) {
            for (SubscribeClassifyBean.DataBean.GradeListBean gradeListBean : classifyBean.getData().getGradeList()) {
                resultGradeName.add(gradeListBean.getGradeName());
            }
            PopItemData.FilterItem itemGrade = new PopItemData.FilterItem();
            // Only the grade picker falls back to the user's grade when its cached id is
            // Integer.MIN_VALUE; the subject and edition pickers have no such fallback.
            itemGrade.setSelectedName(pickSubscribeGradeName(classifyBean, resultGradeName, from));
            itemGrade.setNameList(resultGradeName);
            filterItems.add(itemGrade);
        }
        //科目
        if (classifyBean.getData().getSubjectList() != null) {
            for (SubscribeClassifyBean.DataBean.SubjectListBean subjectListBean : classifyBean.getData().getSubjectList()) {
                resultSubjectName.add(subjectListBean.getSubjectName());
            }
            PopItemData.FilterItem itemSubject = new PopItemData.FilterItem();
            itemSubject.setSelectedName(pickSubscribeSubjectName(classifyBean, resultSubjectName, from));
            itemSubject.setNameList(resultSubjectName);
            filterItems.add(itemSubject);
        }
        //版本
        if (classifyBean.getData().getEditionList() != null) {
            for (SubscribeClassifyBean.DataBean.EditionListBean editionListBean : classifyBean.getData().getEditionList()) {
                resultEditionName.add(editionListBean.getEditionName());
            }
            PopItemData.FilterItem itemEdition = new PopItemData.FilterItem();
            itemEdition.setSelectedName(pickSubscribeEditionName(classifyBean, resultEditionName, from));
            itemEdition.setNameList(resultEditionName);
            filterItems.add(itemEdition);
        }

        popItemData.setFilterItems(filterItems);
        return popItemData;
    }

    /**
     * Builds the teacher filter with grade, subject and edition items, each defaulting to its
     * first name without reading any cached id. Null input returns null.
     */
    public static PopItemData buildTeacherFilter(BookTeacherBean classifyBean, int type) {
        if (classifyBean == null) {
            return null;
        }
        PopItemData popItemData = new PopItemData();
        List<String> resultGradeName = new ArrayList<>();
        List<String> resultSubjectName = new ArrayList<>();
        List<String> resultEditionName = new ArrayList<>();
        List<PopItemData.FilterItem> filterItems = new ArrayList<>();
        //年级
        if (classifyBean.getGradeList() != null) {
            for (BookTeacherBean.GradeListBean gradeListBean : classifyBean.getGradeList()) {
                resultGradeName.add(gradeListBean.getGradeName());
            }
            PopItemData.FilterItem itemGrade = new PopItemData.FilterItem();
            // get(0) requires the grade list to be non-empty; the subject and edition items below
            // have the same requirement.
            itemGrade.setSelectedName(resultGradeName.get(0));//默认选中第一个
            itemGrade.setNameList(resultGradeName);
            filterItems.add(itemGrade);
        }
        //科目
        if (classifyBean.getSubjectList() != null) {
            for (BookTeacherBean.SubjectListBean subjectListBean : classifyBean.getSubjectList()) {
                resultSubjectName.add(subjectListBean.getSubjectName());
            }
            PopItemData.FilterItem itemSubject = new PopItemData.FilterItem();
            itemSubject.setSelectedName(resultSubjectName.get(0));
            itemSubject.setNameList(resultSubjectName);
            filterItems.add(itemSubject);
        }
        //版本
        if (classifyBean.getEditionList() != null) {
            for (BookTeacherBean.EditionListBean editionListBean : classifyBean.getEditionList()) {
                resultEditionName.add(editionListBean.getEditionName());
            }
            PopItemData.FilterItem itemEdition = new PopItemData.FilterItem();
            itemEdition.setSelectedName(resultEditionName.get(0));
            itemEdition.setNameList(resultEditionName);
            filterItems.add(itemEdition);
        }

        popItemData.setFilterItems(filterItems);
        return popItemData;
    }

    /**
     * Builds the test-market filter with region, grade, subject and type items in that order. When
     * isInit is true every item defaults to its first name; otherwise each selection comes from
     * the matching cache-based picker. Null input returns null and null lists leave out their
     * items.
     */
    public static PopItemData buildMarketFilter(TestMarketClassifyBean classifyBean, boolean isInit) {
        if (classifyBean == null) {
            return null;
        }
        PopItemData popItemData = new PopItemData();
        List<String> resultRegionName = new ArrayList<>();
        List<String> resultGradeName = new ArrayList<>();
        List<String> resultSubjectName = new ArrayList<>();
        List<String> resultTypeName = new ArrayList<>();
        List<PopItemData.FilterItem> filterItems = new ArrayList<>();
        //地域
        if (classifyBean.getRegionList() != null) {
            for (TestMarketClassifyBean.RegionListBean regionListBean : classifyBean.getRegionList()) {
                resultRegionName.add(regionListBean.getRegionName());
            }
            PopItemData.FilterItem itemRegion = new PopItemData.FilterItem();
            // The first-name default needs at least one region, whereas the picker path returns an
            // empty string for an empty list.
            if (isInit) {
                itemRegion.setSelectedName(resultRegionName.get(0));
            } else {
                itemRegion.setSelectedName(pickMarketRegionName(classifyBean, resultRegionName));
            }
            itemRegion.setNameList(resultRegionName);
            filterItems.add(itemRegion);
        }
        //年级
        if (classifyBean.getGradeList() != null) {
            for (TestMarketClassifyBean.GradeListBean gradeListBean : classifyBean.getGradeList()) {
                resultGradeName.add(gradeListBean.getGradeName());
            }
            PopItemData.FilterItem itemGrade = new PopItemData.FilterItem();
            if (isInit) {
                itemGrade.setSelectedName(resultGradeName.get(0));
            } else {
                // The grade picker falls back to the user's grade when the cached market grade id
                // is Integer.MIN_VALUE.
                itemGrade.setSelectedName(pickMarketGradeName(classifyBean, resultGradeName));
            }
            itemGrade.setNameList(resultGradeName);
            filterItems.add(itemGrade);
        }
        //科目
        if (classifyBean.getSubjectList() != null) {
            for (TestMarketClassifyBean.SubjectListBean subjectListBean : classifyBean.getSubjectList()) {
                resultSubjectName.add(subjectListBean.getSubjectName());
            }
            PopItemData.FilterItem itemSubject = new PopItemData.FilterItem();
            if (isInit) {
                itemSubject.setSelectedName(resultSubjectName.get(0));
            } else {
                itemSubject.setSelectedName(pickMarketSubjectName(classifyBean, resultSubjectName));
            }
            itemSubject.setNameList(resultSubjectName);
            filterItems.add(itemSubject);
        }
        //排序
        if (classifyBean.getTypeList() != null) {
            for (TestMarketClassifyBean.TypeListBean orderListBean : classifyBean.getTypeList()) {
                resultTypeName.add(orderListBean.getTypeName());
            }
            PopItemData.FilterItem itemOrder = new PopItemData.FilterItem();
            if (isInit) {
                itemOrder.setSelectedName(resultTypeName.get(0));
            } else {
                // Type selection matches the cached market type id, with the first type name as
                // fallback.
                itemOrder.setSelectedName(pickMarketTypeName(classifyBean, resultTypeName));
            }
            itemOrder.setNameList(resultTypeName);
            filterItems.add(itemOrder);
        }
        popItemData.setFilterItems(filterItems);
        return popItemData;
    }

    /**
     * Builds the test-paper filter with region, subject and year items in that order. from is
     * compared with String.valueOf(TestPaperActivity.highType): when equal, the region item is
     * left out and the subject and year pickers read the high-paper cached ids. Null input returns
     * null.
     */
    public static PopItemData buildPaperFilter(TestPaperClassBean classifyBean, String from) {
        if (classifyBean == null) {
            return null;
        }
        PopItemData popItemData = new PopItemData();
        List<String> resultRegionName = new ArrayList<>();
        List<String> resultGradeName = new ArrayList<>();
        List<String> resultSubjectName = new ArrayList<>();
        List<String> resultTypeName = new ArrayList<>();
        List<String> resultYearName = new ArrayList<>();
        List<PopItemData.FilterItem> filterItems = new ArrayList<>();
        //地域
        if (classifyBean.getRegionList() != null && !from.equals(String.valueOf(TestPaperActivity.highType))) {
            for (TestPaperClassBean.RegionListBean regionListBean : classifyBean.getRegionList()) {
                resultRegionName.add(regionListBean.getRegionName());
            }
            PopItemData.FilterItem itemRegion = new PopItemData.FilterItem();
            itemRegion.setSelectedName(pickPaperRegionName(classifyBean, resultRegionName, from));
            itemRegion.setNameList(resultRegionName);
            filterItems.add(itemRegion);
        }

        //科目
        if (classifyBean.getSubjectList() != null) {
            for (TestPaperClassBean.SubjectListBean subjectListBean : classifyBean.getSubjectList()) {
                resultSubjectName.add(subjectListBean.getSubjectName());
            }
            PopItemData.FilterItem itemSubject = new PopItemData.FilterItem();
            itemSubject.setSelectedName(pickPaperSubjectName(classifyBean, resultSubjectName, from));
            itemSubject.setNameList(resultSubjectName);
            filterItems.add(itemSubject);
        }
        //年度
        if (classifyBean.getYearList() != null) {
            for (TestPaperClassBean.YearListBean yearListBean : classifyBean.getYearList()) {
                resultYearName.add(yearListBean.getYearName());
            }
            PopItemData.FilterItem itemYear = new PopItemData.FilterItem();
            // The year picker uses the same from comparison, so high-type filters read the
            // high-paper year id.
            itemYear.setSelectedName(pickPaperYearName(classifyBean, resultYearName, from));
            itemYear.setNameList(resultYearName);
            filterItems.add(itemYear);
        }
        popItemData.setFilterItems(filterItems);
        return popItemData;
    }
}
