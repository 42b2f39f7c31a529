/*
 * Checks PageManager's arithmetic: the page count from record count and page size, a 1-based page
 * number with a 0-based record offset, and ends it will not pass. One test feeds offset and page
 * size to getList on a table of 25 rows; the other covers a full last page and an empty table
 * without a database.
 */
package br.org.seltatro.utils;

import br.org.seltatro.dao.Book;
import br.org.seltatro.dao.BookDAO;

import org.junit.Test;

import java.sql.Connection;

import static org.junit.Assert.assertEquals;

public class PageManagerTest {

    /**
     * Renders the page number, offset and the page's titles as "page:offset:titles".
     */
    private static String page(BookDAO dao, PageManager pages) {
        StringBuilder titles = new StringBuilder();
        for (Object book : dao.getList(null, null, pages.getIndex(), pages.getNumberRecordsPerPages())) {
            titles.append(((Book) book).title).append(' ');
        }
        return pages.getPage() + ":" + pages.getIndex() + ":" + titles.toString().trim();
    }

    @Test
    public void pagesThroughATableUpToItsLastPage() throws Exception {
        BookDAO.createTable();
        try (Connection connection = BookDAO.connect()) {
            // MariaDB's seq_1_to_25 sequence table yields 1 to 25, used as both title and price,
            // so ids and titles line up.
            connection.createStatement().executeUpdate("INSERT INTO book (title, price) SELECT seq, seq FROM seq_1_to_25");
        }
        BookDAO dao = BookDAO.withKey("k3y");
        // 25 records at 10 per page: ceil(25 / 10) = 3 pages, at offsets 0, 10 and 20.
        PageManager pages = new PageManager(10, dao.getQuantityOfRegisters());

        assertEquals(3, pages.getNumberPages());
        assertEquals("1:0:1 2 3 4 5 6 7 8 9 10", page(dao, pages));
        pages.next();
        assertEquals("2:10:11 12 13 14 15 16 17 18 19 20", page(dao, pages));
        pages.next();
        assertEquals("3:20:21 22 23 24 25", page(dao, pages));
        // next() on the last page stays there.
        pages.next();
        assertEquals("3:20:21 22 23 24 25", page(dao, pages));
        pages.first();
        pages.last();
        assertEquals("3:20:21 22 23 24 25", page(dao, pages));
        pages.prior();
        assertEquals("2:10:11 12 13 14 15 16 17 18 19 20", page(dao, pages));
    }

    @Test
    public void aFullLastPageAndNoRecordsStayInRange() {
        PageManager full = new PageManager(10, 20);
        full.last();
        assertEquals("2 pages, page 2, index 10", full.getNumberPages() + " pages, page " + full.getPage()
                + ", index " + full.getIndex());
        full.prior();
        full.next();
        full.next();
        assertEquals(2, full.getPage());

        // No records gives 0 pages while the page stays 1 and the offset 0.
        PageManager empty = new PageManager(10, 0);
        empty.last();
        empty.next();
        assertEquals("0 pages, page 1, index 0", empty.getNumberPages() + " pages, page " + empty.getPage()
                + ", index " + empty.getIndex());
    }
}
