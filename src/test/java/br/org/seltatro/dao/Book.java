/*
 * Gives the DAO tests a model of the book row: its context supplies column captions, values and
 * flags, and its toString gives the id|title|price|secret text that the tests' assertions compare.
 */
package br.org.seltatro.dao;

import br.org.seltatro.dao.context.Context;
import br.org.seltatro.dao.context.ContextElement;
import br.org.seltatro.interfaces.IContextObject;

/**
 * Model of the test table book: id is the autoIncrement key and secret a ciphered column.
 */
public class Book implements IContextObject {
    public final String id;
    public final String title;
    public final String price;
    public final String secret;

    public Book(String id, String title, String price, String secret) {
        this.id = id;
        this.title = title;
        this.price = price;
        this.secret = secret;
    }

    @Override
    public Context getContext() {
        Context context = new Context();
        // The three flags mark id as the key and as numbered by the database, so INSERT field
        // lists leave it out.
        context.add(new ContextElement("id", id, true, false, true));
        context.add(new ContextElement("title", title));
        context.add(new ContextElement("price", price));
        context.add(new ContextElement("secret", secret, false, true));
        return context;
    }

    @Override
    public String toString() {
        // Concatenation writes a null field as "null"; the DAO tests compare list strings against
        // this exact format, so changing the separator breaks them.
        return id + "|" + title + "|" + price + "|" + secret;
    }
}
