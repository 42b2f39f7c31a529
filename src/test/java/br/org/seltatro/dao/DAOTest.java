/*
 * Runs the DAO against a live MariaDB table where each test starts with three books, ids 1 to 3
 * priced 10.50, 20.00 and 30.25, so counts, sums and id lists can be checked exactly. Results are
 * compared with raw SQL read through query, or with the ids and toString of the returned books.
 * Failure paths are checked for a false or zero result, a non-empty internal error message, and
 * connections left open on the server.
 */
package br.org.seltatro.dao;

import br.org.seltatro.dao.context.Context;
import br.org.seltatro.dao.context.ContextElement;
import br.org.seltatro.utils.ProcessContext;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The DAO's operations and column encryption against the MariaDB of db/start-mariadb.sh, on a table
 * holding three books.
 */
public class DAOTest {

    private BookDAO dao;

    @Before
    public void threeBooks() throws SQLException {
        // Dropping and recreating the table resets the auto-increment counter, so every test sees
        // ids 1, 2, 3.
        BookDAO.createTable();
        dao = BookDAO.withKey("k3y");
        // The ids given here are left out of the INSERT: the database numbers the rows 1, 2, 3.
        assertTrue(dao.insert(new Book("7", "Iracema", "10.50", "alpha")));
        assertTrue(dao.insert(new Book(null, "Senhora", "20.00", "beta")));
        assertTrue(dao.insert(new Book(null, "Ubirajara", "30.25", "gamma")));
    }

    /**
     * Builds a context of plain elements from caption, value pairs; the values are bound in order
     * to the ? marks of a condition, e.g. values("price", "15") with "price > ?". An odd argument
     * count fails on the missing value.
     */
    private static Context values(String... captionsAndValues) {
        Context context = new Context();
        for (int i = 0; i < captionsAndValues.length; i += 2) {
            context.add(new ContextElement(captionsAndValues[i], captionsAndValues[i + 1]));
        }
        return context;
    }

    private static String query(String sql) throws SQLException {
        try (Connection connection = BookDAO.connect(); Statement stmt = connection.createStatement();
                ResultSet rs = stmt.executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    private static int openConnections() throws SQLException {
        return Integer.parseInt(query("SELECT VARIABLE_VALUE FROM information_schema.GLOBAL_STATUS "
                + "WHERE VARIABLE_NAME = 'THREADS_CONNECTED'"));
    }

    /**
     * Runs a failing call three times; the server must then count no more connections than before.
     */
    private static void assertLeavesNoConnectionOpen(Runnable failingCall) throws Exception {
        int open = openConnections();
        for (int i = 0; i < 3; i++) {
            failingCall.run();
        }
        // Polls up to 50 times, 20 ms apart (about one second), giving the server time to drop
        // closed connections from its count.
        for (int wait = 0; wait < 50 && openConnections() > open; wait++) {
            Thread.sleep(20);
        }
        assertTrue(openConnections() <= open);
    }

    private static String ids(List<Object> books) {
        List<String> ids = new ArrayList<>();
        for (Object book : books) {
            ids.add(((Book) book).id);
        }
        return String.join(",", ids);
    }

    @Test
    public void connectsAndReportsAWrongPassword() throws SQLException {
        try (Connection connection = new Configuration(BookDAO.DRIVER, BookDAO.URL, BookDAO.USER, BookDAO.PASSWORD)
                .getConnection()) {
            assertNotNull(connection);
        }
        Configuration wrong = new Configuration(BookDAO.DRIVER, BookDAO.URL, BookDAO.USER, "wrong", "k3y");
        // A refused login yields null rather than an exception.
        assertNull(wrong.getConnection());

        BookDAO refused = new BookDAO(wrong);
        assertFalse(refused.insert(new Book(null, "Lucíola", "1.00", "x")));
        assertFalse(refused.getInternalErrorMessage().isEmpty());
        // Clearing the message proves the count below sets its own error; its 0 alone could not
        // tell a failure from an empty table.
        refused.setInternalErrorMessage("");
        assertEquals(0, refused.getQuantityOfRegisters());
        assertFalse(refused.getInternalErrorMessage().isEmpty());
    }

    @Test
    public void insertLeavesTheKeyToTheDatabaseAndStoresCipheredColumnsEncrypted() throws Exception {
        List<Object> books = dao.getList();

        assertEquals("[1|Iracema|10.50|alpha, 2|Senhora|20.00|beta, 3|Ubirajara|30.25|gamma]", books.toString());
        // The stored bytes equal AES_ENCRYPT of the value with the configured key.
        assertEquals(query("SELECT HEX(AES_ENCRYPT('alpha', 'k3y'))"), query("SELECT HEX(secret) FROM book WHERE id = 1"));
        // The insert fails on the DECIMAL price column, and each failing call must still release
        // its connection.
        assertLeavesNoConnectionOpen(() -> assertFalse(dao.insert(new Book(null, "Diva", "not a price", "delta"))));
    }

    @Test
    public void selectPrintsEachRowWithConditionOrderAndLimit() throws Exception {
        PrintStream standardOutput = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush puts each printed row in the buffer at once, and the finally restores the real
        // stream even when an assertion fails.
        System.setOut(new PrintStream(printed, true));
        try {
            dao.select();
            // price > 15 matches ids 2 and 3, id DESC orders them 3, 2, and offset 1 with limit 1
            // leaves only 2, the last printed row.
            dao.select(values("price", "15"), "price > ?", "id DESC", 1, 1);
            assertLeavesNoConnectionOpen(() -> dao.select(values("price", "15"), "cost > ?"));
        } finally {
            System.setOut(standardOutput);
        }

        assertEquals(String.format("1|Iracema|10.50|alpha%n2|Senhora|20.00|beta%n3|Ubirajara|30.25|gamma%n"
                + "2|Senhora|20.00|beta%n"), printed.toString());
    }

    @Test
    public void countsAllAndMatchingRows() {
        assertEquals(3, dao.getQuantityOfRegisters());
        assertEquals(2, dao.getQuantityRegistered("id", "price > ?", values("price", "15")));
    }

    @Test
    public void sumsAllAndMatchingRows() {
        // 10.50 + 20.00 + 30.25 = 60.75; above 15 only 20.00 + 30.25 = 50.25.
        assertEquals(60.75f, dao.getSum("price"), 0.001f);
        assertEquals(50.25f, dao.getSumByCondition("price", "price > ?", values("price", "15")), 0.001f);
    }

    @Test
    public void updateByKeyChangesTheOtherColumnsOfThatRowOnly() throws Exception {
        assertTrue(dao.updateObject(new Book("2", "Diva", "25.00", "delta")));

        assertEquals("[1|Iracema|10.50|alpha, 2|Diva|25.00|delta, 3|Ubirajara|30.25|gamma]",
                dao.getList().toString());
        // No row has id 99, so an update touching nothing counts as a failure.
        assertFalse(dao.updateObject(new Book("99", "Diva", "25.00", "delta")));
        assertLeavesNoConnectionOpen(() -> assertFalse(dao.updateObject(new Book("2", "Diva", "not a price", "delta"))));
    }

    @Test
    public void completeUpdateGivesTheOldRowEveryNewColumnKeyIncluded() {
        // The second book's key picks row 2; every column of the first, id included, overwrites
        // it, so 9 moves to the end of the id-ordered list.
        assertTrue(dao.updateObject(new Book("9", "Diva", "25.00", "delta"), new Book("2", null, null, null)));

        assertEquals("[1|Iracema|10.50|alpha, 3|Ubirajara|30.25|gamma, 9|Diva|25.00|delta]",
                dao.getList().toString());
    }

    @Test
    public void removesByConditionAndByKey() {
        assertTrue(dao.remove("title = ?", values("title", "Iracema")));
        assertTrue(dao.removeObject(new Book("3", null, null, null)));

        assertEquals("2", ids(dao.getList()));
        assertFalse(dao.remove("title = ?", values("title", "Iracema")));
        assertFalse(dao.removeObject(new Book("3", null, null, null)));
    }

    @Test
    public void cleanTableEmptiesTheTableOnce() {
        assertTrue(dao.cleanTable());
        assertEquals(0, dao.getQuantityOfRegisters());

        // Emptying an already empty table counts as a failure and sets an error message.
        assertFalse(dao.cleanTable());
        assertFalse(dao.getInternalErrorMessage().isEmpty());
    }

    @Test
    public void findsTheFirstMatchingObjectOrNothing() {
        // Rows 2 and 3 match; the first of them, 2, is returned.
        assertEquals("2|Senhora|20.00|beta", String.valueOf(dao.getObjectByCondition(values("price", "15"), "price > ?")));
        assertTrue(dao.exists(values("title", "Senhora"), "title = ?"));

        assertNull(dao.getObjectByCondition(values("title", "Diva"), "title = ?"));
        assertFalse(dao.exists(values("title", "Diva"), "title = ?"));
    }

    @Test
    public void findsAndNavigatesManyTimesWithoutRunningOutOfConnections() {
        // 300 finds in a row would exhaust the server's connections if each kept one open.
        for (int i = 0; i < 300; i++) {
            assertTrue("find " + i, dao.exists(values("title", "Senhora"), "title = ?"));
        }
        dao.getFirst();
        for (int i = 0; i < 300; i++) {
            // getFirst gives 1, the first getNext 2, and every later one stays on 3, the last row.
            assertEquals("step " + i, i == 0 ? "2" : "3", ((Book) dao.getNext()).id);
        }
    }

    @Test
    public void hasObjectNeedsEveryValueAndHasObjectByKeyFieldsTheKey() {
        assertTrue(dao.hasObject(new Book("2", "Senhora", "20.00", "beta")));
        // hasObject compares every column, the decrypted secret and the key included.
        assertFalse(dao.hasObject(new Book("2", "Senhora", "20.00", "other")));
        assertFalse(dao.hasObject(new Book("1", "Senhora", "20.00", "beta")));

        // Only the key is compared, so title Diva and the null columns do not matter.
        assertTrue(dao.hasObjectByKeyFields(new Book("2", "Diva", null, null)));
        assertFalse(dao.hasObjectByKeyFields(new Book("99", "Senhora", "20.00", "beta")));
    }

    @Test
    public void navigatesInOrdinationOrderAndStopsAtEitherEnd() {
        dao.setOrdinationParameter("price DESC");

        // price DESC orders the rows 3, 2, 1; getPrior at the first row and getNext at the last
        // stay in place.
        assertEquals("3", ((Book) dao.getFirst()).id);
        assertEquals("3", ((Book) dao.getPrior()).id);
        assertEquals("2", ((Book) dao.getNext()).id);
        assertEquals("1", ((Book) dao.getNext()).id);
        assertEquals("1", ((Book) dao.getNext()).id);
        assertEquals("2", ((Book) dao.getPrior()).id);
        assertEquals("1", ((Book) dao.getLast()).id);
        // The index is zero-based: the last of three rows is 2.
        assertEquals(2, dao.getIndex());
    }

    @Test
    public void listsAllMatchingOrOnePageOfRows() {
        assertEquals("1,2,3", ids(dao.getList()));
        assertEquals("2,3", ids(dao.getList(values("price", "15"), "price > ?")));
        assertEquals("2", ids(dao.getList(null, null, 1, 1)));
        // Of the two matches only id 3 lies past offset 1; a limit above what remains returns
        // fewer rows.
        assertEquals("3", ids(dao.getList(values("price", "15"), "price > ?", 1, 5)));
    }

    @Test
    public void cipheredColumnsFollowTheConfiguredTemplatesAndNeedAKey() throws Exception {
        // {{resource}} and {{key}} are filled with the value and the key "other", so the stored
        // bytes must equal the expression written out in the query below.
        BookDAO templated = new BookDAO(new Configuration(BookDAO.DRIVER, BookDAO.URL, BookDAO.USER, BookDAO.PASSWORD,
                "other", "AES_ENCRYPT({{resource}}, SHA2('{{key}}', 256))", "AES_DECRYPT({{resource}}, SHA2('{{key}}', 256))"));
        assertTrue(templated.insert(new Book(null, "Diva", "1.00", "delta")));

        // Reading id 4 back as delta shows the decrypt template undoes the encrypt template.
        assertEquals("4|Diva|1.00|delta", templated.getLast().toString());
        assertEquals(query("SELECT HEX(AES_ENCRYPT('delta', SHA2('other', 256)))"),
                query("SELECT HEX(secret) FROM book WHERE id = 4"));

        // Constructing this keyless configuration leaves the static ProcessContext without a key,
        // though the templated DAO above had one.
        BookDAO keyless = new BookDAO(new Configuration(BookDAO.DRIVER, BookDAO.URL, BookDAO.USER, BookDAO.PASSWORD));
        try {
            ProcessContext.cipher("?");
            // AssertionError is not an Exception, so the catch below does not swallow it.
            throw new AssertionError("cipher without a key must fail");
        } catch (Exception e) {
            assertTrue(e.getMessage().contains("Encryption key not found"));
        }
        assertFalse(keyless.insert(new Book(null, "Diva", "1.00", "delta")));
        // The failed insert adds nothing: the three books plus Diva remain.
        assertEquals(4, keyless.getQuantityOfRegisters());
    }
}
