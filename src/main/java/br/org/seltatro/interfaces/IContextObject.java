package br.org.seltatro.interfaces;

import br.org.seltatro.dao.context.Context;

/**
 * Implemented by persisted objects. ProcessContext unwraps list items of this type through
 * getContext when building JSON or XML.
 */
public interface IContextObject {
    /**
     * (EN): This method get the table's columns.
     * 
     * (PT): Este método retorna as colunas de uma determinada tabela.
     * 
     * @return  An implementation of Context class. (PT): Uma implementação 
     *          da classe Context
     * 
     * @see     Context
     */
    public Context getContext();    
}
