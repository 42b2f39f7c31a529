package br.org.valnelor;

import org.json.JSONWriter;

import java.io.StringWriter;

/*
 * A classe publica JSONStringer transforma uma estrutura aninhada JSON em um string.
 * Esta classe extende a classe JSONWriter .
 */

public class JSONStringer extends JSONWriter {
   
    public JSONStringer() {
        super(new StringWriter());
    }
   
    /*
     * Responsável por retornar o Json criado.
     */
    @Override
    public String toString() {
        return this.mode == 'd' ? this.writer.toString() : null;
    }
}
