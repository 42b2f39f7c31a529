package br.org.seltatro.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * DAO of the test table book on the MariaDB that db/start-mariadb.sh starts, read through the same
 * MARIADB_* settings. Columns come back in the model's order: title, price, secret, id.
 */
public class BookDAO extends DAO {
    public static final String URL = "jdbc:mariadb://127.0.0.1:" + setting("MARIADB_PORT", "3307") + "/"
            + setting("MARIADB_DATABASE", "seltatro");
    public static final String USER = setting("MARIADB_USER", "seltatro");
    public static final String PASSWORD = setting("MARIADB_PASSWORD", "seltatro");
    public static final String DRIVER = "org.mariadb.jdbc.Driver";

    public BookDAO(Configuration configuration) {
        super(configuration, "book", new Book(null, null, null, null).getContext(), "id");
    }

    public static BookDAO withKey(String cryptKey) {
        return new BookDAO(new Configuration(DRIVER, URL, USER, PASSWORD, cryptKey));
    }

    private static String setting(String name, String fallback) {
        String value = System.getenv(name);
        return value == null ? fallback : value;
    }

    /**
     * A plain JDBC connection to the test database, for statements of the tests' own.
     */
    public static Connection connect() throws SQLException {
        return DriverManager.getConnection(URL, USER, PASSWORD);
    }

    /**
     * Drops and creates the table book, empty.
     */
    public static void createTable() throws SQLException {
        try (Connection connection = connect();
                Statement stmt = connection.createStatement()) {
            stmt.execute("DROP TABLE IF EXISTS book");
            stmt.execute("CREATE TABLE book (id INT AUTO_INCREMENT PRIMARY KEY, title VARCHAR(50), "
                    + "price DECIMAL(8,2), secret VARBINARY(64))");
        }
    }

    @Override
    protected Object getObject(ResultSet rs) {
        try {
            return new Book(rs.getString(4), rs.getString(1), rs.getString(2), rs.getString(3));
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
