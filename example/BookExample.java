/*
 * Exemplo de uso da biblioteca: um modelo (IContextObject), um DAO para a tabela book e as operações
 * principais. Usa o MariaDB iniciado por db/start-mariadb.sh, com as mesmas configurações MARIADB_* dos
 * testes. Veja o README para o comando que o executa.
 */

import br.org.seltatro.dao.Configuration;
import br.org.seltatro.dao.DAO;
import br.org.seltatro.dao.context.Context;
import br.org.seltatro.dao.context.ContextElement;
import br.org.seltatro.interfaces.IContextObject;
import br.org.seltatro.utils.PageManager;
import br.org.seltatro.utils.ProcessContext;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class BookExample {

    /**
     * Returns the environment variable, or the fallback when it is unset.
     */
    private static String setting(String name, String fallback) {
        String value = System.getenv(name);
        return value == null ? fallback : value;
    }

    public static void main(String[] args) throws SQLException {
        String url = "jdbc:mariadb://127.0.0.1:" + setting("MARIADB_PORT", "3307") + "/"
                + setting("MARIADB_DATABASE", "seltatro");
        String user = setting("MARIADB_USER", "seltatro");
        String password = setting("MARIADB_PASSWORD", "seltatro");

        // Recreating the table empty makes ids start at 1, so books 2 and 3 below are the second
        // and third inserted.
        try (Connection connection = DriverManager.getConnection(url, user, password);
                Statement stmt = connection.createStatement()) {
            stmt.execute("DROP TABLE IF EXISTS book");
            stmt.execute("CREATE TABLE book (id INT AUTO_INCREMENT PRIMARY KEY, title VARCHAR(50), "
                    + "price DECIMAL(8,2), secret VARBINARY(64))");
        }

        // The fifth argument is the key that the ciphered secret column is encrypted and decrypted
        // with.
        BookDAO dao = new BookDAO(new Configuration("org.mariadb.jdbc.Driver", url, user, password, "example-key"));
        dao.insert(new Book(null, "Iracema", "10.50", "alpha"));
        dao.insert(new Book(null, "Senhora", "20.00", "beta"));
        dao.insert(new Book(null, "Ubirajara", "30.25", "gamma"));
        dao.insert(new Book(null, "Diva", "15.00", "delta"));

        System.out.println("Rows:");
        dao.select();
        System.out.println("Count: " + dao.getQuantityOfRegisters());
        // With the four prices the sum is 10.50 + 20.00 + 30.25 + 15.00 = 75.75.
        System.out.println("Sum of prices: " + dao.getSum("price"));

        // Key id 2 picks the row and the other columns are rewritten, so only the price changes
        // here.
        dao.updateObject(new Book("2", "Senhora", "22.00", "beta"));
        // Only the key picks the row to remove, so the other fields may be null.
        dao.removeObject(new Book("3", null, null, null));
        System.out.println("After updating book 2 and removing book 3:");
        dao.select();

        // Three rows remain (1, 2 and 4): two per page gives page 1 at offset 0 with rows 1 and 2,
        // and page 2 at offset 2 with row 4.
        PageManager pages = new PageManager(2, dao.getQuantityOfRegisters());
        for (int page = 1; page <= pages.getNumberPages(); page++) {
            System.out.println("Page " + pages.getPage() + ": "
                    + dao.getList(null, null, pages.getIndex(), pages.getNumberRecordsPerPages()));
            pages.next();
        }

        // getFirst returns an Object built by BookDAO.getObject, hence the cast; here it is book
        // 1.
        Book first = (Book) dao.getFirst();
        // The context carries the secret as getObject read it back, decrypted, so the JSON and XML
        // show it in plain text.
        System.out.println("JSON: " + ProcessContext.getContextToJSON(first.getContext()));
        System.out.println("XML:\n" + ProcessContext.getContextToXML(first.getContext(), "book"));
    }
}

/*
 * Modelo da tabela book: id é a chave autoIncrement e secret uma coluna cifrada.
 */
class Book implements IContextObject {
    final String id;
    final String title;
    final String price;
    final String secret;

    Book(String id, String title, String price, String secret) {
        this.id = id;
        this.title = title;
        this.price = price;
        this.secret = secret;
    }

    @Override
    public Context getContext() {
        Context context = new Context();
        // The flags mark id as the key and as numbered by the database, so inserts leave it out
        // and updates find the row by it.
        context.add(new ContextElement("id", id, true, false, true));
        context.add(new ContextElement("title", title));
        context.add(new ContextElement("price", price));
        context.add(new ContextElement("secret", secret, false, true));
        return context;
    }

    @Override
    public String toString() {
        return id + " | " + title + " | " + price + " | " + secret;
    }
}

/*
 * DAO da tabela book. As colunas chegam na ordem do modelo: title, price, secret (decifrada) e id.
 */
class BookDAO extends DAO {

    BookDAO(Configuration configuration) {
        // An all-null Book is used only for its context, which lists the table's columns and their
        // flags.
        super(configuration, "book", new Book(null, null, null, null).getContext(), "id");
    }

    @Override
    protected Object getObject(ResultSet rs) {
        try {
            // The select lists title, price, the decrypted secret and then id, so column 4 is the
            // id and 1 to 3 follow the model's order.
            return new Book(rs.getString(4), rs.getString(1), rs.getString(2), rs.getString(3));
        } catch (SQLException e) {
            // This override declares no checked exceptions, so a read failure leaves wrapped in an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
