/*
 * Checks how ProcessContext turns a Context into JSON, XML and SQL fragments. The SQL checks join
 * field lists, placeholders, SET lists and conditions into statements, bind a context's values
 * with processParameters or processKeyParameters, and run them on MariaDB, so fragment order and
 * binding order must agree. Each database test starts from an empty book table with the cipher key
 * k3y.
 */
package br.org.seltatro.utils;

import br.org.seltatro.dao.Book;
import br.org.seltatro.dao.BookDAO;
import br.org.seltatro.dao.context.Context;
import br.org.seltatro.dao.context.ContextElement;

import org.json.JSONObject;
import org.junit.Test;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ProcessContextTest {

    /**
     * Mixes a string, a number, a nested context, a list of models, a list of strings and an empty
     * list; both expected outputs leave the empty list out.
     */
    private static Context nestedContext() {
        Context author = new Context(new ContextElement("name", "Alencar"));
        ArrayList<Object> books = new ArrayList<>(Arrays.asList((Object) new Book("1", "Iracema", "10.50", "s")));
        ArrayList<Object> tags = new ArrayList<>(Arrays.asList((Object) "romance", "indianismo"));
        return new Context(new ContextElement("title", "Iracema"), new ContextElement("year", 1865),
                new ContextElement("author", author),
                new ContextElement("books", books), new ContextElement("tags", tags),
                new ContextElement("empty", new ArrayList<Object>()));
    }

    @Test
    public void contextBecomesJson() {
        // similar() ignores key order, and year stays a JSON number.
        JSONObject expected = new JSONObject("{\"title\":\"Iracema\",\"year\":1865,\"author\":{\"name\":\"Alencar\"},"
                + "\"books\":[{\"id\":\"1\",\"title\":\"Iracema\",\"price\":\"10.50\",\"secret\":\"s\"}],"
                + "\"tags\":[\"romance\",\"indianismo\"]}");

        assertTrue(ProcessContext.getContextToJSON(nestedContext()).toString(),
                expected.similar(ProcessContext.getContextToJSON(nestedContext())));
    }

    @Test
    public void sameContextBecomesXml() {
        // Leaf elements are indented, nested contexts and lists are not, list entries take the
        // name-item tag, and the book writes its key id last.
        assertEquals("<book>\n   <title>\n      Iracema\n   </title>\n   <year>\n      1865\n   </year>\n"
                + "<author>\n   <name>\n      Alencar\n   </name>\n</author>\n"
                + "<books><books-item>\n   <title>\n      Iracema\n   </title>\n   <price>\n      10.50\n   </price>\n"
                + "   <secret>\n      s\n   </secret>\n   <id>\n      1\n   </id>\n</books-item>\n</books>\n"
                + "<tags>\n<tags-item>\nromance\n</tags-item>\n\n<tags-item>\nindianismo\n</tags-item>\n</tags>\n"
                + "</book>", ProcessContext.getContextToXML(nestedContext(), "book"));
    }

    private static Connection connection() throws Exception {
        BookDAO.createTable();
        // Built only for its side effect: the static ProcessContext then renders the key k3y in
        // the fragments below.
        BookDAO.withKey("k3y");
        return BookDAO.connect();
    }

    @Test
    public void fragmentsAndBindingsMakeStatementsThatRunOnMariaDB() throws Exception {
        Context book = new Book("7", "Diva", "5.00", "delta").getContext();
        Context autoIncrementFirst = new Context(new ContextElement("id", "1", true, false, true),
                new ContextElement("title", "Diva"), new ContextElement("price", "5.00"));
        try (Connection connection = connection()) {
            assertEquals("(title,price,secret)", ProcessContext.getFields(book));
            // Only the ciphered column gets AES_ENCRYPT with the key inlined; the key id, left out
            // of the fields, gets no placeholder.
            assertEquals("(?, ?, AES_ENCRYPT(?, 'k3y'))", ProcessContext.getIndexes(book));
            assertEquals("(title,price)", ProcessContext.getFields(autoIncrementFirst));
            assertEquals("(?, ?)", ProcessContext.getIndexes(autoIncrementFirst));
            PreparedStatement insert = connection.prepareStatement("INSERT INTO book " + ProcessContext.getFields(book)
                    + " VALUES" + ProcessContext.getIndexes(book));
            // Three values are bound and the given id 7 is not, so on the fresh table the row gets
            // id 1, which the update below finds.
            assertEquals(1, ProcessContext.processParameters(insert, book, false).executeUpdate());

            Context changed = new Book("1", "Senhora", "20.00", "beta").getContext();
            // SET covers the non-key columns and WHERE the key, so four values are bound with id
            // last.
            PreparedStatement update = connection.prepareStatement("UPDATE book SET "
                    + ProcessContext.getIndexesForUpdate(changed) + " WHERE " + ProcessContext.getKeyCondition(changed));
            assertEquals(1, ProcessContext.processParameters(update, changed, true).executeUpdate());

            Context renumbered = new Book("5", "Senhora", "20.00", "beta").getContext();
            // getAllIndexesForUpdate sets the key too, renumbering row 1 to 5.
            PreparedStatement updateAll = connection.prepareStatement("UPDATE book SET "
                    + ProcessContext.getAllIndexesForUpdate(renumbered) + " WHERE id = 1");
            assertEquals(1, ProcessContext.processParameters(updateAll, renumbered, true).executeUpdate());

            // The ciphered element makes the condition compare against encrypted beta, which
            // matches the stored bytes.
            Context condition = new Context(new ContextElement("secret", "beta", false, true),
                    new ContextElement("price", "20.00"));
            PreparedStatement select = connection.prepareStatement("SELECT " + ProcessContext.getFieldsForSelection(book)
                    + " FROM book WHERE " + ProcessContext.getCondition(condition));
            ResultSet rs = ProcessContext.processParameters(select, condition, true).executeQuery();
            assertTrue(rs.next());
            // Selection order is title, price, decrypted secret, id, the order BookDAO.getObject
            // reads.
            assertEquals("Senhora|20.00|beta|5", rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getString(3) + "|"
                    + rs.getString(4));
        }
        try {
            // With only key fields there is nothing to SET, which throws; fail() raises an
            // AssertionError that this catch does not take.
            ProcessContext.getIndexesForUpdate(new Context(new ContextElement("id", "1", true, false)));
            fail("a context of key fields only has nothing to SET");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void processKeyParametersBindsEachKeyValueAtItsPlaceInTheKeyCondition() throws Exception {
        Context keys = new Context();
        // Two key fields in order id, title; price and the ciphered secret are not keys.
        keys.add(new ContextElement("id", "2", true, false));
        keys.add(new ContextElement("title", "Senhora", true, false));
        keys.add(new ContextElement("price", "1.00"));
        keys.add(new ContextElement("secret", "x", false, true));
        try (Connection connection = connection()) {
            connection.createStatement().executeUpdate("INSERT INTO book (title, price) VALUES ('Iracema', 10), ('Senhora', 20)");
            PreparedStatement select = connection.prepareStatement("SELECT price FROM book WHERE "
                    + ProcessContext.getKeyCondition(keys));
            ResultSet rs = ProcessContext.processKeyParameters(select, keys).executeQuery();

            // Only key fields enter the condition, joined with AND in their order, and
            // processKeyParameters binds 2 and Senhora to them.
            assertEquals("id = ? AND title = ?", ProcessContext.getKeyCondition(keys));
            assertTrue(rs.next());
            // Row 2 is Senhora with price 20, shown with the DECIMAL(8,2) scale.
            assertEquals("20.00", rs.getString(1));
        }
    }
}
