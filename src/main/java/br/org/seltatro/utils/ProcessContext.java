/*
 * Turns a Context into the pieces of a SQL statement and fills a PreparedStatement from it:
 * parenthesized column and placeholder lists for inserts, equality conditions joined by AND, SET
 * lists for updates, and select lists. Elements flagged as ciphered get their placeholder or
 * column wrapped in a SQL function template, with the shared static key spliced in, so setCryptKey
 * and the template setters come before any ciphered element is processed. Several builders rely on
 * Context.add having placed non-key elements before key ones. It also renders a Context, with
 * nested lists and Contexts, as JSON or XML text.
 */
package br.org.seltatro.utils;

import org.json.JSONArray;
import org.json.JSONObject;
import br.org.seltatro.dao.context.Context;
import br.org.seltatro.dao.context.ContextElement;
import br.org.seltatro.interfaces.IContextObject;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

public class ProcessContext {

    /**
     * These are static, so one key and one pair of templates serve every caller in the JVM; null
     * templates make cipher and decipher fall back to their AES defaults.
     */
    private static String cryptKey = null;
    private static String cipherAlgorithm = null;
    private static String decipherAlgorithm = null;

    public static void setCryptKey(String cryptKey) {
        ProcessContext.cryptKey = cryptKey;
    }

    public static void setCipherAlgorithm(String cipherAlgorithm) {
        ProcessContext.cipherAlgorithm = cipherAlgorithm;
    }

    public static void setDecipherAlgorithm(String decipherAlgorithm) {
        ProcessContext.decipherAlgorithm = decipherAlgorithm;
    }

    /**
     * Gives the bare placeholder or its ciphered form; if ciphering throws, the error is printed
     * and "" is returned, leaving no placeholder in the clause.
     */
    private static String getParameter(boolean isCiphered) {
        String parameter = "";
        try {
            if (isCiphered) {
                parameter = ProcessContext.cipher("?", ProcessContext.cipherAlgorithm);
            } else {
                parameter = "?";
            }
        } catch (Exception e) {
            System.err.println("(EN): Error when formating parameter.\n"
                    + "(PT): Erro ao formatar parametro.");
        }

        return parameter;
    }

    public static String cipher(String value, String algorithm) throws Exception {
        String cipher = "";
        // This is the default template; {{resource}} and {{key}} are replaced literally at every
        // occurrence.
        String localAlgorithm = "AES_ENCRYPT({{resource}}, '{{key}}')";

        if (algorithm != null) {
            localAlgorithm = algorithm;
        } else {
            algorithm = "";
        }

        // Proceeds only with a non-null, non-empty cryptKey; otherwise it throws. With the default
        // template and value "?", the result is AES_ENCRYPT(?, '...') with the key between the
        // quotes.
        if ((algorithm.contains("{{key}}") && algorithm.contains("{{resource}}")
                || ProcessContext.cryptKey != null) && !ProcessContext.cryptKey.equalsIgnoreCase("")) {
            cipher = localAlgorithm.replace("{{resource}}", value);
            cipher = cipher.replace("{{key}}", ProcessContext.cryptKey);
            return cipher;
        } else {
            throw new Exception("(EN): Error. Encryption key not found!\n"
                    + "(PT): Erro. Chave de criptografia não encontrada!");
        }
    }

    public static String cipher(String value) throws Exception {
        return cipher(value, null);
    }

    /**
     * Works like cipher for reading: it wraps a column name rather than a placeholder, using
     * AES_DECRYPT by default and the same key rule.
     */
    public static String decipher(String field, String algorithm) throws Exception {
        String decipher = "";
        String localAlgorithm = "AES_DECRYPT({{resource}}, '{{key}}')";

        if (algorithm != null) {
            localAlgorithm = algorithm;
        } else {
            algorithm = "";
        }

        if ((algorithm.contains("{{key}}") && algorithm.contains("{{resource}}")
                || ProcessContext.cryptKey != null) && !ProcessContext.cryptKey.equalsIgnoreCase("")) {
            decipher = localAlgorithm.replace("{{resource}}", field);
            decipher = decipher.replace("{{key}}", ProcessContext.cryptKey);
            return decipher;
        } else {
            throw new Exception("(EN): Error. Encryption key not found!\n"
                    + "(PT): Erro. Chave de criptografia não encontrada!");
        }
    }

    public static String decipher(String field) throws Exception {
        return decipher(field, null);
    }

    /**
     * Builds the VALUES placeholder list in the same order and with the same skips as getFields,
     * so the two line up column for column.
     */
    public static String getIndexes(Context context) {
        StringBuilder indexes = new StringBuilder();
        indexes.append("(");

        try {
            for (int i = 0; i < context.getSize(); i++) {
                if (!context.getParameters().get(i).getAutoIncrement()) {
                    if (context.getParameters().get(i).getIsCiphered()) {
                        indexes.append(ProcessContext.cipher("?", ProcessContext.cipherAlgorithm));
                    } else {
                        indexes.append("?");
                    }

                    // A separator is appended whenever more elements follow, even if those turn
                    // out to be autoIncrement.
                    if (i < context.getSize() - 1) {
                        indexes.append(", ");
                    }
                } else if (i == context.getSize() - 1) {
                    // Removes the dangling separator when the list ends with autoIncrement
                    // elements: for [a, b, id(auto)] the builder holds "(?, ?, " and becomes "(?,
                    // ?" before ")" is added.
                    indexes.delete(indexes.length() - 2, indexes.length());
                }
            }
        } catch (Exception e) {
            System.err.println("Errors:\n" + e.getMessage() + "\n");
            e.printStackTrace();
        }
        indexes.append(")");

        return indexes.toString();
    }

    /**
     * Adds the same element objects to target through add, so target is re-sorted on each add and
     * is itself the returned object.
     */
    public static Context getContextKeyFields(Context target, Context data) {
        for (int i = 0; i < data.getSize(); i++) {
            if (data.getParameters().get(i).getIsKeyField()) {
                target.add(data.getParameters().get(i));
            }
        }

        return target;
    }

    /**
     * Works like getContextKeyFields but copies every element.
     */
    public static Context getContextFields(Context target, Context data) {
        for (int i = 0; i < data.getSize(); i++) {
            target.add(data.getParameters().get(i));
        }

        return target;
    }

    /**
     * Joins every element as caption = placeholder with AND: [a, b] gives "a = ? AND b = ?", and
     * an empty context gives "".
     */
    public static String getCondition(Context context) {
        StringBuilder indexes = new StringBuilder();

        for (int i = 0; i < context.getSize(); i++) {
            indexes.append(context.getParameters().get(i).getCaption() + " = " + getParameter(context.getParameters().get(i).getIsCiphered()));

            if (i < context.getSize() - 1) {
                indexes.append(" AND ");
            }
        }

        return indexes.toString();
    }

    public static String getKeyCondition(Context context) {
        StringBuilder indexes = new StringBuilder();

        for (int i = 0; i < context.getSize(); i++) {
            if (context.getParameters().get(i).getIsKeyField()) {
                indexes.append(context.getParameters().get(i).getCaption() + " = " + getParameter(context.getParameters().get(i).getIsCiphered()));

                // AND is added only when the next element is also a key, which joins correctly
                // while key elements sit together at the end, as add's sort leaves them: [name,
                // id(key), code(key)] gives "id = ? AND code = ?".
                if (i < context.getSize() - 1 && context.getParameters().get(i + 1).getIsKeyField()) {
                    indexes.append(" AND ");
                }
            }
        }

        return indexes.toString();
    }

    // field = value ...
    public static String getIndexesForUpdate(Context context) throws Exception {
        StringBuilder indexes = new StringBuilder();
        String indexesFields = null;
        int controle = 0;

        // Builds the SET list from non-key elements; a comma follows only when the next element is
        // non-key, so with non-key elements first, [name, age, id(key)] gives "name = ?, age = ?".
        for (int i = 0; i < context.getSize(); i++) {
            if (!context.getParameters().get(i).getIsKeyField()) {
                indexes.append(context.getParameters().get(i).getCaption() + " = " + getParameter(context.getParameters().get(i).getIsCiphered()));

                if (i < context.getSize() - 1 && !context.getParameters().get(i + 1).getIsKeyField()) {
                    indexes.append(", ");
                }
                controle++;
            }
        }

        // controle counts the non-key elements; when there are none there is nothing to set, so it
        // throws IllegalArgumentException instead of returning an empty clause.
        if (controle > 0) {
            indexesFields = indexes.toString();
        } else {
            throw new IllegalArgumentException("(EN): The fields to update the values were not found!\n"
                    + "(PT): Os campos para atualizar os valores não foram encontrados!");
        }

        return indexesFields;
    }

    /**
     * Unlike getIndexesForUpdate, this includes key elements and never throws; an empty context
     * gives "".
     */
    public static String getAllIndexesForUpdate(Context context) {
        StringBuilder indexes = new StringBuilder();

        for (int i = 0; i < context.getSize(); i++) {
            indexes.append(context.getParameters().get(i).getCaption() + " = " + getParameter(context.getParameters().get(i).getIsCiphered()));

            if (i < context.getSize() - 1) {
                indexes.append(", ");
            }
        }

        return indexes.toString();
    }

    /**
     * Builds the INSERT column list, skipping autoIncrement elements, with no space after
     * separators; a trailing autoIncrement element makes it delete the last comma, so [a, b,
     * id(auto)] gives "(a,b)".
     */
    public static String getFields(Context context) {
        StringBuilder indexes = new StringBuilder();
        indexes.append("(");

        for (int i = 0; i < context.getSize(); i++) {
            if (!context.getParameters().get(i).getAutoIncrement()) {
                indexes.append(context.getParameters().get(i).getCaption());

                if (i < context.getSize() - 1) {
                    indexes.append(",");
                }
            } else if (i == context.getSize() - 1) {
                indexes.delete(indexes.length() - 1, indexes.length());
            }
        }

        indexes.append(")");

        return indexes.toString();
    }

    /**
     * A null context selects "*"; otherwise ciphered columns are wrapped by decipher using the
     * decipher template.
     */
    public static String getFieldsForSelection(Context context) {
        StringBuilder indexes = new StringBuilder();

        if (context != null) {
            try {
                for (int i = 0; i < context.getSize(); i++) {
                    if (context.getParameters().get(i).getIsCiphered()) {
                        indexes.append(ProcessContext.decipher(context.getParameters().get(i).getCaption(), ProcessContext.decipherAlgorithm));
                    } else {
                        indexes.append(context.getParameters().get(i).getCaption());
                    }

                    if (i < context.getSize() - 1) {
                        indexes.append(",");
                    }
                }
            } catch (Exception e) {
                System.err.println("(EN): Error when encrypt context's values.\n"
                        + "(PT): Erro ao criptografar valores de contexto!");
            }
        } else {
            indexes.append("*");
        }

        return indexes.toString();
    }

    /**
     * processKeyParameters uses this count to shift key positions so that they start at 1.
     */
    private static int getAmountOfNotKeyField(Context context) {
        int value = 0;

        for (int i = 0; i < context.getSize(); i++) {
            if (!context.getParameters().get(i).getIsKeyField()) {
                value++;
            }
        }

        return value;
    }

    /**
     * Positions are 1-based: element i is bound at position i + 1. With required true every
     * element is bound, autoIncrement ones included; with false every element that is not
     * autoIncrement is bound, in order from position 1, as getFields lists them. Values must be
     * Strings, as they are cast to be bound.
     */
    public static PreparedStatement processParameters(PreparedStatement stmt, Context context, boolean required) throws SQLException {
        int position = 1;

        for (int i = 1; i <= context.getSize(); i++) {
            // When required is false, position advances only for bound elements: [a, id(auto), b]
            // binds a at 1 and b at 2.
            if (!required && !context.getParameters().get(i - 1).getAutoIncrement()) {

                stmt.setString(position++, (String) context.getParameters().get(i - 1).getValue());

            } else if (required) {
                stmt.setString(i, (String) context.getParameters().get(i - 1).getValue());
            }
        }

        return stmt;
    }

    /**
     * Binds each key value at position i minus the count of non-key elements, plus 1: with [name,
     * age, id(key), code(key)], id at index 2 goes to position 1 and code to position 2. Positions
     * run consecutively from 1 only when every key element follows every non-key one, as add's
     * sort arranges.
     */
    public static PreparedStatement processKeyParameters(PreparedStatement stmt, Context context) throws SQLException {
        for (int i = 0; i < context.getSize(); i++) {
            if (context.getParameters().get(i).getIsKeyField()) {
                stmt.setString(i - getAmountOfNotKeyField(context) + 1, (String) context.getParameters().get(i).getValue());
            }
        }

        return stmt;
    }

    /**
     * A null context gives null. List values become arrays and nested Context values become nested
     * objects. Anything else goes through getValue as it is.
     */
    public static JSONObject getContextToJSON(Context context) {
        JSONObject json = null;

        if (context != null) {
            json = new JSONObject();

            for (int i = 0; i < context.getSize(); i++) {

                ContextElement obj = context.getParameters().get(i);

                // Only ArrayList instances are treated as lists; other List types reach the last
                // branch. An empty list gives null from getListToJSON, and org.json's put with a
                // null value removes the key, so that caption is absent from the result.
                if (obj.getValue("object") instanceof ArrayList) {
                    json.put(obj.getCaption(), getListToJSON((ArrayList<Object>) obj.getValue("object")));
                } else if (obj.getValue("object") instanceof Context) {
                    json.put(obj.getCaption(), getContextToJSON((Context) obj.getValue("object")));
                } else {
                    json.put(obj.getCaption(), obj.getValue());
                }
            }
        }

        return json;
    }

    /**
     * An empty list gives null, not an empty array; IContextObject items are rendered through
     * their getContext, and nested lists recurse.
     */
    public static JSONArray getListToJSON(ArrayList<Object> list) {
        JSONArray jsonArray = null;

        if (!list.isEmpty()) {
            jsonArray = new JSONArray();

            for (Object item : list) {

                if (item instanceof IContextObject) {
                    jsonArray.put(getContextToJSON(((IContextObject) item).getContext()));
                } else if (item instanceof Context) {
                    jsonArray.put(getContextToJSON((Context) item));
                } else if (item instanceof ArrayList) {
                    jsonArray.put(getListToJSON((ArrayList<Object>) item));
                } else {
                    jsonArray.put(item);
                }
            }
        }

        return jsonArray;
    }

    /**
     * A null context gives "". Each list or nested Context value becomes a block named after its
     * caption.
     */
    public static String getContextToXML(Context context, String rootName) {
        String xml = "";

        if (context != null) {

            // Each plain element becomes an indented block: caption "name" with value "Ann" yields
            // "   <name>\n      Ann\n   </name>\n", and a null value prints as null.
            xml += "<" + rootName + ">\n";
            for (int i = 0; i < context.getSize(); i++) {
                String caption = context.getParameters().get(i).getCaption();

                if (context.getParameters().get(i).getValue("object") instanceof ArrayList) {
                    ArrayList<Object> list = (ArrayList<Object>) context.getParameters().get(i).getValue("object");
                    xml += getListToXML(list, caption);
                } else if (context.getParameters().get(i).getValue("object") instanceof Context) {
                    // A nested Context becomes its own block rooted at the caption, followed by a
                    // newline.
                    xml += getContextToXML((Context) context.getParameters().get(i).getValue("object"), caption) + "\n";
                } else {
                    xml += "   <" + caption + ">\n   "
                            + "   " + context.getParameters().get(i).getValue() + "\n"
                            + "   </" + caption + ">\n";
                }
            }
            xml += "</" + rootName + ">";
        }
        return xml;
    }

    /**
     * An empty list gives "", so getContextToXML adds nothing for it. Items are
     * wrapped in name + "-item": list "tags" holding "x" gives <tags>, <tags-item>, x,
     * </tags-item>, </tags>.
     */
    public static String getListToXML(ArrayList<Object> list, String name) {
        String xml = "";

        // Context and IContextObject items become full nested blocks named name-item through
        // getContextToXML; other items are written in their string form.
        if (!list.isEmpty()) {
            xml = "<" + name + ">";

            for (Object obj : list) {
                if (obj instanceof IContextObject) {
                    xml += getContextToXML(((IContextObject) obj).getContext(), name + "-item") + "\n";
                } else if (obj instanceof Context) {
                    xml += getContextToXML((Context) obj, name + "-item") + "\n";
                } else {
                    xml += "\n<" + name + "-item" + ">\n";
                    xml += obj;
                    xml += "\n</" + name + "-item" + ">\n";
                }
            }
            xml += "</" + name + ">\n";
        }

        return xml;
    }
}
