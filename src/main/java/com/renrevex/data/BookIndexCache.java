/*
 * Remembers a most-recent-first list of up to 50 books, the last filter choices made on several
 * screens, and a cached image string, under a book key that carries the current user id. It works
 * through the read2, write2 and readOrDefault calls it inherits from PaperStore. The book list is
 * read, changed in memory and written back whole on each addBook, removeBook or retainBooks call,
 * so a change made by someone else between that read and that write would be overwritten. Each
 * filter value sits under its own key and reads back as NO_VALUE until it is first set. The
 * selected book lives only in the currentBean field and is never written.
 */
package com.renrevex.data;

import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.BookIndexBook;

import java.util.LinkedList;
import java.util.List;

public class BookIndexCache extends PaperStore {

    public BookIndexCache(CacheManager manager) {
        super(manager);
        // Field initializers run after super(manager) returns, so cacheKey already holds
        // "book_index" here; a user id of 42 turns it into "book_index_42", which getBookKey then
        // returns.
        cacheKey = cacheKey + "_" + DataAccessDao.getInstance().getUserInfo().getId();
    }

    /**
     * Stored values are found by these key strings alone, so changing any key string in this class
     * leaves values written under the old string unread.
     */
    private static final String LAST_SEARCH_EDITION = "book_index_last_search_edition";
    private static final String BOOKS_KEY = "book_index_books_v2";
    private static final String IMAGE_KEY = "book_index_books_img";
    /**
     * Returning false makes CacheManager.clearAll skip this store, so its data is not destroyed
     * there.
     */
    @Override
    protected boolean isEnabled() {
        return false;
    }

    @Override
    protected String getBookKey() {
        return cacheKey;
    }
    /**
     * addBook enforces this cap by dropping the last, oldest entry before it inserts a new book
     * into a full list.
     */
    private static final int MAX_BOOKS = 50;

    /**
     * Passed as the default to readOrDefault by every int getter; Integer.MIN_VALUE keeps an unset
     * value apart from ordinary ids such as 0 or -1.
     */
    public static final int NO_VALUE = Integer.MIN_VALUE;


    /**
     * Last choices on the main book index screen; addBook also writes LAST_GRADE from the book it
     * adds.
     */
    private static final String LAST_AREA = "book_index_last_area_v1";
    private static final String LAST_GRADE = "book_index_last_grade_v1";
    private static final String LAST_SUBJECT = "book_index_last_subject_v1";
    private static final String LAST_EDITION = "book_index_last_edition_v1";

    /**
     * Market screen choices, each stored separately.
     */
    private static final String MARKET_REGION = "market_last_region";
    private static final String MARKET_GRADE = "market_last_grade";
    private static final String MARKET_SUBJECT = "market_last_subject";
    private static final String MARKET_TYPE = "market_last_type";

    /**
     * High pager screen choices.
     */
    private static final String HIGH_PAGER_REGION = "high_pager_last_region";
    private static final String HIGH_PAGER_SUBJECT = "high_pager_last_subject";
    private static final String HIGH_PAGER_YEAR = "high_pager_last_year";

    /**
     * Exam screen choices.
     */
    private static final String EXAM_REGION = "examination_last_region";
    private static final String EXAM_SUBJECT = "examination_last_subject";
    private static final String EXAM_YEAR = "examination_last_year";

    /**
     * Subscribe, class room and auxiliary screens each keep their own grade, subject and edition.
     */
    private static final String SUBSCRIBE_GRADE = "book_index_last_subscribe_grade";
    private static final String SUBSCRIBE_SUBJECT = "book_index_last_subscribe_subject";
    private static final String SUBSCRIBE_EDITION = "book_index_last_subscribe_edition";
    private static final String CLASS_ROOM_GRADE = "book_index_last_class_room_grade";
    private static final String CLASS_ROOM_SUBJECT = "book_index_last_class_room_subject";
    private static final String CLASS_ROOM_EDITION = "book_index_last_class_room_edition";
    private static final String AUXILIARY_GRADE = "book_index_last_auxiliary_grade";
    private static final String AUXILIARY_SUBJECT = "book_index_last_auxiliary_subject";
    private static final String AUXILIARY_EDITION = "book_index_last_auxiliary_edition";

    /**
     * Held in memory only, so a new instance, such as the one built after CacheManager.clearAll,
     * starts with null.
     */
    private BookIndexBook.ListBean currentBean;
    private String cacheKey = "book_index";


    private boolean hasBooks(BookIndexBook indexBook) {
        // True only for a non-null wrapper whose list is non-null and non-empty.
        return null != indexBook && null != indexBook.getList() && indexBook.getList().size() > 0;
    }

    /**
     * Linear scan that returns the first bean with a matching id, or null; the wrapper's list must
     * be non-null.
     */
    private BookIndexBook.ListBean findBook(BookIndexBook indexBook, int id) {
        for (BookIndexBook.ListBean bean : indexBook.getList()) {
            if (bean.getId() == id) {
                return bean;
            }
        }
        return null;
    }

    public int getLastGrade() {
        return readOrDefault(LAST_GRADE, NO_VALUE);
    }

    public int getHighPagerRegion() {
        return readOrDefault(HIGH_PAGER_REGION, NO_VALUE);
    }

    public int getHighPagerSubject() {
        return readOrDefault(HIGH_PAGER_SUBJECT, NO_VALUE);
    }

    public int getHighPagerYear() {
        return readOrDefault(HIGH_PAGER_YEAR, NO_VALUE);
    }

    public int getMarketGrade() {
        return readOrDefault(MARKET_GRADE, NO_VALUE);
    }

    public int getMarketRegion() {
        return readOrDefault(MARKET_REGION, NO_VALUE);
    }

    public int getMarketSubject() {
        return readOrDefault(MARKET_SUBJECT, NO_VALUE);
    }

    public int getMarketType() {
        return readOrDefault(MARKET_TYPE, NO_VALUE);
    }

    public int getLastSearchEdition(){
        return readOrDefault(LAST_SEARCH_EDITION,NO_VALUE);
    }

    public BookIndexBook.ListBean getCurrentBean() {
        return currentBean;
    }

    public int getLastSubject() {
        return readOrDefault(LAST_SUBJECT, NO_VALUE);
    }

    public int getSubscribeEdition() {
        return readOrDefault(SUBSCRIBE_EDITION, NO_VALUE);
    }

    public int getSubscribeGrade() {
        return readOrDefault(SUBSCRIBE_GRADE, NO_VALUE);
    }

    public int getSubscribeSubject() {
        return readOrDefault(SUBSCRIBE_SUBJECT, NO_VALUE);
    }

    public BookIndexBook getBooks() {
        // May return null when no list has been saved yet.
        return read2(BOOKS_KEY);
    }

    /**
     * Joins the saved ids with commas, keeping list order, for example ids 3 and 7 give "3,7".
     */
    public String getBookIds() {
        BookIndexBook indexBook = read2(BOOKS_KEY);
        if (hasBooks(indexBook)) {
            StringBuilder stringBuilder = new StringBuilder();
            for (BookIndexBook.ListBean bean : indexBook.getList()) {
                stringBuilder.append(bean.getId());
                stringBuilder.append(',');
            }

            // The loop leaves a trailing comma after the last id ("3,7,"), and this strips it.
            if (stringBuilder.charAt(stringBuilder.length() - 1) == ',') {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }

            return stringBuilder.toString();

        }
        // A missing or empty list gives an empty string rather than null.
        return "";
    }

    public boolean hasSavedBooks() {
        return hasBooks(read2(BOOKS_KEY));
    }

    public void removeBook(BookIndexBook.ListBean bean) {
        // Null or invalid beans are ignored, so nothing is written for them.
        if (bean == null) return;
        if (!bean.valid()) return;
        BookIndexBook indexBook = getBooks();
        if (null == indexBook || null == indexBook.getList()) return;
        List<BookIndexBook.ListBean> books = indexBook.getList();
        // contains and remove match through ListBean equals; the list is written back even when no
        // entry matched.
        if(books.contains(bean)){
            books.remove(bean);
        }
        write2(BOOKS_KEY, indexBook);
    }

    public void setImage(String img) {
        write2(IMAGE_KEY, img);
    }

    public void setLastArea(int area) {
        write2(LAST_AREA, area);
    }

    public void setAuxiliaryEdition(int edition) {write2(AUXILIARY_EDITION, edition);}

    public void setAuxiliaryGrade(int grade) {
        write2(AUXILIARY_GRADE, grade);
    }
    
    public void setAuxiliarySubject(int subject) {
        write2(AUXILIARY_SUBJECT, subject);
    }
    
    public void setClassRoomEdition(int edition) {
        write2(CLASS_ROOM_EDITION, edition);
    }
    
    public void setClassRoomGrade(int grade) {
        write2(CLASS_ROOM_GRADE, grade);
    }
    
    public void setClassRoomSubject(int subject) {
        write2(CLASS_ROOM_SUBJECT, subject);
    }
    
    public void setLastEdition(int paperEditionType) {
        write2(LAST_EDITION, paperEditionType);
    }

    public void setExamRegion(int region) {
        write2(EXAM_REGION, region);
    }

    public void setExamSubject(int subject) {
        write2(EXAM_SUBJECT, subject);
    }

    public void setExamYear(int year) {
        write2(EXAM_YEAR, year);
    }

    public void setLastGrade(int grade) {
        write2(LAST_GRADE, grade);
    }

    public void setHighPagerRegion(int region) {
        write2(HIGH_PAGER_REGION, region);
    }

    public void setHighPagerSubject(int subject) {
        write2(HIGH_PAGER_SUBJECT, subject);
    }

    public void setHighPagerYear(int year) {
        write2(HIGH_PAGER_YEAR, year);
    }

    /**
     * Moves the book to the front of the saved list, records its grade as the last grade and makes
     * it the current book.
     */
    public void addBook(BookIndexBook.ListBean bean) {
        if (bean == null) return;
        if (!bean.valid()) return;
        BookIndexBook indexBook = getBooks();
        if (null == indexBook) {
            indexBook = new BookIndexBook();
            indexBook.setList(new LinkedList<BookIndexBook.ListBean>());
        }
        // contains remove.
        List<BookIndexBook.ListBean> books = indexBook.getList();
        // Removing an equal entry first moves it to the front instead of duplicating it, and also
        // frees a slot so that nothing is dropped below.
        if (books.contains(bean)) {
            books.remove(bean);
        }

        // if full;
        if (books.size() >= MAX_BOOKS) {
            books.remove(books.size() - 1);
        }

        books.add(0, bean);

        // These run before the list is written, so the grade and the current book are updated even
        // if that write fails.
        setLastGrade(bean.getGrade());
        setCurrentBean(bean);
        write2(BOOKS_KEY, indexBook);
    }

    public void setMarketGrade(int grade) {
        write2(MARKET_GRADE, grade);
    }

    public void setMarketRegion(int region) {
        write2(MARKET_REGION, region);
    }

    public void setMarketSubject(int subject) {
        write2(MARKET_SUBJECT, subject);
    }

    public String getCachedImage() {
        return readOrDefault(IMAGE_KEY, "");
    }

    public void setMarketType(int type) {
        write2(MARKET_TYPE, type);
    }

    public BookIndexBook.ListBean getBookById(int id) {
        BookIndexBook indexBook = getBooks();
        // Returns null when nothing is saved or when no book has that id.
        if (null == indexBook) return null;
        return findBook(indexBook, id);
    }
    
    public void setLastSearchEdition(int edition){
        write2(LAST_SEARCH_EDITION,edition);
    }
    
    public Double getPrice() {
        // Returns null instead of throwing when no book is selected.
        return currentBean == null ? null : currentBean.getPrice();
    }
    
    public void setCurrentBean(BookIndexBook.ListBean bean) {
        this.currentBean = bean;
    }
    
    public String getCurrentImage() {
        // An empty string stands for "no selection" here.
        return currentBean == null ? "" : currentBean.getImage();
    }
    
    public void setLastSubject(int lastSubject) {
        write2(LAST_SUBJECT, lastSubject);
    }

    public int getLastArea() {
        return readOrDefault(LAST_AREA, NO_VALUE);
    }

    public void setSubscribeEdition(int edition) {
        write2(SUBSCRIBE_EDITION, edition);
    }

    public int getAuxiliaryEdition() {
        return readOrDefault(AUXILIARY_EDITION, NO_VALUE);
    }

    public void setSubscribeGrade(int grade) {
        write2(SUBSCRIBE_GRADE, grade);
    }

    public int getAuxiliaryGrade() {
        return readOrDefault(AUXILIARY_GRADE, NO_VALUE);
    }

    public void setSubscribeSubject(int subject) {
        write2(SUBSCRIBE_SUBJECT, subject);
    }

    public int getAuxiliarySubject() {
        return readOrDefault(AUXILIARY_SUBJECT, NO_VALUE);
    }

    // Keeps only the cached books that are still present in the given list, in cached order.
    public void retainBooks(BookIndexBook books) {

        BookIndexBook cachedBooks = read2(BOOKS_KEY);
        // An empty or missing cache is left as it is and nothing is written.
        if (cachedBooks != null && cachedBooks.getList() != null && cachedBooks.getList().size() != 0) {
            List<BookIndexBook.ListBean> temp = new LinkedList<>();
            for (BookIndexBook.ListBean cachedBean : cachedBooks.getList()) {
                // The bean from the given list replaces the cached one, so fresh fields from the
                // reload are kept while the order still follows the cache; books that appear only
                // in the given list are not added.
                BookIndexBook.ListBean cached = findBook(books, cachedBean.getId());
                if (cached != null) {
                    temp.add(cached);
                }
            }
            cachedBooks.setList(temp);
            write2(BOOKS_KEY, cachedBooks);

        }

    }

    public int getClassRoomEdition() {
        return readOrDefault(CLASS_ROOM_EDITION, NO_VALUE);
    }

    public int getClassRoomGrade() {
        return readOrDefault(CLASS_ROOM_GRADE, NO_VALUE);
    }

    public int getClassRoomSubject() {
        return readOrDefault(CLASS_ROOM_SUBJECT, NO_VALUE);
    }

    public int getLastEdition() {
        return readOrDefault(LAST_EDITION, NO_VALUE);
    }

    public int getExamRegion() {
        return readOrDefault(EXAM_REGION, NO_VALUE);
    }

    public int getExamSubject() {
        return readOrDefault(EXAM_SUBJECT, NO_VALUE);
    }

    public int getExamYear() {
        return readOrDefault(EXAM_YEAR, NO_VALUE);
    }

    // The names below are those the screens call; each reads or writes one of the keys above.

    public BookIndexBook getBook() {
        return getBooks();
    }

    public BookIndexBook.ListBean getBook(int id) {
        return getBookById(id);
    }

    public BookIndexBook getBookIndex() {
        return getBooks();
    }

    public BookIndexBook getReadingBooks() {
        return getBooks();
    }

    public BookIndexBook getLocalBooks() {
        return getBooks();
    }

    /**
     * Takes the books reloaded by their saved ids and keeps them in the saved order.
     */
    public void saveLocalBooks(BookIndexBook books) {
        retainBooks(books);
    }

    public void saveBook(BookIndexBook.ListBean bean) {
        addBook(bean);
    }

    public int getBookGradeId() {
        return getLastGrade();
    }

    public int getBookSubjectId() {
        return getLastSubject();
    }

    public int getBookEditionId() {
        return getLastEdition();
    }

    /**
     * Reads LAST_EDITION, the same key getBookEditionId reads.
     */
    public int getRegionEditionId() {
        return getLastEdition();
    }

    /**
     * Reads the LAST_AREA key written by setLastArea.
     */
    public int getBookRegionId() {
        return getLastArea();
    }

    public int getMarketGradeId() {
        return getMarketGrade();
    }

    public int getMarketRegionId() {
        return getMarketRegion();
    }

    public int getMarketSubjectId() {
        return getMarketSubject();
    }

    public int getMarketTypeId() {
        return getMarketType();
    }

    /**
     * The three HighPaper ids forward to the HighPager keys.
     */
    public int getHighPaperRegionId() {
        return getHighPagerRegion();
    }

    public int getHighPaperSubjectId() {
        return getHighPagerSubject();
    }

    public int getHighPaperYearId() {
        return getHighPagerYear();
    }

    /**
     * The three Paper ids forward to the exam keys.
     */
    public int getPaperRegionId() {
        return getExamRegion();
    }

    public int getPaperSubjectId() {
        return getExamSubject();
    }

    public int getPaperYearId() {
        return getExamYear();
    }

    /**
     * The three Teacher ids forward to the auxiliary keys.
     */
    public int getTeacherGradeId() {
        return getAuxiliaryGrade();
    }

    public int getTeacherSubjectId() {
        return getAuxiliarySubject();
    }

    public int getTeacherEditionId() {
        return getAuxiliaryEdition();
    }

    public int getClassRoomGradeId() {
        return getClassRoomGrade();
    }

    public int getClassRoomSubjectId() {
        return getClassRoomSubject();
    }

    public int getClassRoomEditionId() {
        return getClassRoomEdition();
    }

    public int getSubscribeGradeId() {
        return getSubscribeGrade();
    }

    public int getSubscribeSubjectId() {
        return getSubscribeSubject();
    }

    public int getSubscribeEditionId() {
        return getSubscribeEdition();
    }
}
