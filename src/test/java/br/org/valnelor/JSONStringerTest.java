/*
 * Builds JSON text with JSONStringer and checks, ignoring key order, that a JSONString value is
 * written as its own raw text, a nested object, not a quoted string.
 */
package br.org.valnelor;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class JSONStringerTest {

    @Test
    public void buildsTextAndWritesJSONStringObjectsThroughTheirOwnText() {
        JSONString edition = () -> "{\"year\":1865}";

        String json = new JSONStringer().object().key("title").value("Iracema").key("pages").value(120)
                .key("edition").value(edition).key("tags").array().value("romance").endArray().endObject()
                .toString();

        assertTrue(json, new JSONObject("{\"title\":\"Iracema\",\"pages\":120,\"edition\":{\"year\":1865},"
                + "\"tags\":[\"romance\"]}").similar(new JSONObject(json)));
    }
}
