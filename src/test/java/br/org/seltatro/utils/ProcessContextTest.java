package br.org.seltatro.utils;

import br.org.seltatro.dao.Book;
import br.org.seltatro.dao.context.Context;
import br.org.seltatro.dao.context.ContextElement;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ProcessContextTest {

    private static Context nestedContext() {
        Context author = new Context(new ContextElement("name", "Alencar"));
        ArrayList<Object> books = new ArrayList<>(Arrays.asList((Object) new Book("1", "Iracema", "10.50", "s")));
        ArrayList<Object> tags = new ArrayList<>(Arrays.asList((Object) "romance", "indianismo"));
        return new Context(new ContextElement("title", "Iracema"), new ContextElement("author", author),
                new ContextElement("books", books), new ContextElement("tags", tags),
                new ContextElement("empty", new ArrayList<Object>()));
    }

    @Test
    public void contextBecomesJson() {
        JSONObject expected = new JSONObject("{\"title\":\"Iracema\",\"author\":{\"name\":\"Alencar\"},"
                + "\"books\":[{\"id\":\"1\",\"title\":\"Iracema\",\"price\":\"10.50\",\"secret\":\"s\"}],"
                + "\"tags\":[\"romance\",\"indianismo\"]}");

        assertTrue(ProcessContext.getContextToJSON(nestedContext()).toString(),
                expected.similar(ProcessContext.getContextToJSON(nestedContext())));
    }

    @Test
    public void contextBecomesXml() {
        ArrayList<Object> items = new ArrayList<>(Arrays.asList(new Book("1", "Iracema", "10.50", "s"),
                new Context(new ContextElement("name", "Alencar")), "romance"));
        Context context = new Context(new ContextElement("title", "Iracema"), new ContextElement("items", items));

        assertEquals("<book>\n   <title>\n      Iracema\n   </title>\n"
                + "<items><items-item>\n   <title>\n      Iracema\n   </title>\n   <price>\n      10.50\n   </price>\n"
                + "   <secret>\n      s\n   </secret>\n   <id>\n      1\n   </id>\n</items-item>\n"
                + "<items-item>\n   <name>\n      Alencar\n   </name>\n</items-item>\n"
                + "\n<items-item>\nromance\n</items-item>\n</items>\n</book>",
                ProcessContext.getContextToXML(context, "book"));
    }
}
