package br.org.seltatro.interfaces;

import br.org.seltatro.dao.context.Context;

import java.util.List;

/**
 * Table access contract. The select overloads return nothing; only the cursor getters and getList
 * hand records back to the caller.
 */
public interface InterfaceDAO {
    
    /**
     * (EN): This method inserts a new object and persists in selected database.
     * 
     * (PT): Este método insere um novo objeto e salva na base de dados.
     * 
     * @param   object an implementation of IContextObject
     * 
     * @return  true if the object is insert or false if the object is not insert.
     * 
     * @see     IContextObject
     */
    public boolean insert(IContextObject object);
    
    /**
     * Takes the table name explicitly, unlike removeObject, which takes the object itself.
     */
    public boolean remove(String tableName, Context context);
    
    /**
     * (EN): This method gets all data from the selected table.
     * 
     * (PT): Este método traz todos os dados de uma determinada tabela.
     * 
     * @see     IContextObject
     * @see     Context
     */
    public void select();
    
    /**
     * (EN): This method gets records of the selected table filtered by context.
     * 
     * (PT): Este método traz os dados de uma determinada tabela filtrados pelo contexto.
     *  
     * @param   context
     * 
     * @see     IContextObject
     * @see     Context
     */
    public void select(Context context);
    
    public void select(Context context, String orderBy);
    
    public void select(Context context, String orderBy, String groupBy);
    
    /**
     * index is a record offset and limit a count, the pair PageManager gives through getIndex and
     * getNumberRecordsPerPages. Page 3 at 10 per page gives index 20 and limit 10.
     */
    public void select(Context context, String orderBy, String groupBy, int index, int limit);
    
    /**
     * (EN): This method gets the total number of records of the selected table.
     * 
     * (PT): Este método retorna a quantidade de registros de uma determinada tabela.
     * 
     * @return  integer with quantity of records (PT): retorna um inteiro com a quantidade de registros.
     * 
     * @see     IContextObject
     */
    public int getQuantityOfRegisters();

    public int getQuantityRegistered(String fieldName, String value, Context context);
    
    /**
     * A float keeps integers exact only up to 16,777,216 (2^24); larger sums are rounded.
     */
    public float getSum(String field);
    
    public float getSumByCondition(String fieldName, String value, Context context);
    
    public boolean exists(Context context, String tableName);
    
    /**
     * (EN): This method erases all table's rows and starts table again.
     * 
     * (PT): Este método apaga todos os dados de uma tabela.
     * 
     * @return  true if table is clean or false if table is not clean (PT): true se a tabela foi limpa
     *          ou false se não foi limpa.
     * 
     * @see     IContextObject
     */
    public boolean cleanTable();    
    
    public boolean removeObject(IContextObject object);
    
    public boolean updateObject(IContextObject object);
    
    public boolean updateObject(IContextObject objectSource, IContextObject objectTarget);
    
    /**
     * (EN): This method returns an object according your search and expression.
     * 
     * (PT): Este método retorna um objeto baseado em uma busca e uma expressão
     * específicas.
     * 
     * @param   context     context with data
     * @param   expression  condition to filter the search
     * 
     * @return  an object is returned. (PT): um objeto é retornado.
     * 
     * @see     IContextObject
     * @see     Context 
     */
    public Object getObjectByCondition(Context context, String expression);
    
    /**
     * (EN): This method returns the first record of the object.
     * 
     * (PT): Este método retorna o primeiro registro do objeto.
     * 
     * @return  Object is returned. (PT): Retorna um objeto.
     * 
     * @see     IContextObject
     */
    public Object getFirst();
    /**
     * Return an Object. Retorna um objeto.
     */
    public Object getPrior();
    /**
     * Return an Object. Returna um objeto.
     */
    public Object getNext();
    /**
     * Return an Object. Returna um objeto.
     */
    public Object getLast();
    /**
     * (EN):return a List of Object.
     *      All records casted in objects will be returned in a List.
     * (PT): Retorna uma List de objetos.
     *      Todos os registros instanciados em objetos serão retornados em uma List.
     *
     * @return  a List of objects. (PT): Uma List de objetos.
     * 
     * @see     IContextObject
     */
    public List<Object> getList();
    
    public List<Object> getList(Context context, String expression);
    
    /**
     * Uses the same offset and page-size pair PageManager gives: index 0 with 10 per page is the
     * first page, and index 10 is the second.
     */
    public List<Object> getList(Context context, String expression, int index, int numberRecordsPerPage);
    
    public boolean hasObject(IContextObject object);
    
    /**
     * Key fields are the context elements that have isKeyField set.
     */
    public boolean hasObjectByKeyFields(IContextObject object);
}
