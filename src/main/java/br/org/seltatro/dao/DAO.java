package br.org.seltatro.dao;

import br.org.seltatro.dao.context.Context;
import br.org.seltatro.interfaces.IContextObject;
import br.org.seltatro.interfaces.InterfaceDAO;
import br.org.seltatro.utils.ProcessContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/*
 * A classe abstrata DAO contém métodos padrões para manipulação de dados no banco de dados, sem a necessidade de
 * criação dos comandos SQL a serem processados, porém sendo ainda possível a criação de comandos personalizados
 * como, por exemplo, select aninhado.
 * Esta classe implementa a interface InterfaceDAO.
 */

public abstract class DAO implements InterfaceDAO {

    // Índice de registro para controle de navegação na tabela
    private int index;
    // Nome da tabela
    private String tableName;
    // Mensagem gerada pelo sistema quando ocorre algum erro durante o procedimento da rotina
    private String internalErrorMessage;
    // Campo(s) da tabela a ser(em) utilizado(os) na hora de ordenar os dados
    private String ordinationParameter;
    // Configuração
    private Configuration configuration;
    // Campos da tabela para a realização do mapeamento objeto <=> tabela
    private Context contextModel;
    

    /*
     * Método construtor vazio
     */
    public DAO() {
        this.index = 0;
        this.tableName = "";
        this.internalErrorMessage = "";
        this.ordinationParameter = null;
        this.configuration = null;
        this.contextModel = null;
    }
    
    /*
     * Método construtor sem índice inicial e sem parâmetro de ordenação de campos.
     */
    public DAO(Configuration configuration, String tableName, Context contextModel) {
        this.index = 0;
        this.tableName = tableName;
        this.internalErrorMessage = "";
        this.ordinationParameter = null;
        
        this.setConfiguration(configuration);
        this.contextModel = contextModel;
    }
    
    /*
     * Método construtor sem parâmetro de ordenação de campos.
     */
    public DAO(Configuration configuration, String tableName, Context contextModel, int index) {
        this.index = index;
        this.tableName = tableName;
        this.internalErrorMessage = "";
        this.ordinationParameter = null;
        
        this.setConfiguration(configuration);
        this.contextModel = contextModel;
    }
    
    /*
     * Método construtor sem índice inicial.
     */
    public DAO(Configuration configuration, String tableName, Context contextModel, String ordinationParameter) {
        this.index = 0;
        this.tableName = tableName;
        this.internalErrorMessage = "";
        this.ordinationParameter = ordinationParameter;
        
        this.setConfiguration(configuration);
        this.contextModel = contextModel;
    }
    
    /*
     * Método construtor com todos os campos.
     */
    public DAO(Configuration configuration, String tableName, Context contextModel, int index, 
            String ordinationParameter) {
        this.index = index;
        this.tableName = tableName;
        this.internalErrorMessage = "";
        this.ordinationParameter = ordinationParameter;
        
        this.setConfiguration(configuration);
        this.contextModel = contextModel;
    }
    
    /*
     * Método que modifica o índice 
     */
    public void setIndex(int index) {
        this.index = index;
    }
    
    /*
     * Método que retorna o índice 
     */
    public int getIndex() {
        return this.index;
    }
    
    /*
     * Método que atribuir o nome da tabela ao campo do objeto.
     * 
     * Parâmetro:
     * 
     *   tableName - Nome da tabela relacionado a classe.
     */
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
    
    /*
     * Método para obtenção do nome da tabela atribuido ao atributo da classe.
     * 
     * Saida:
     * 
     *   tableName - Nome da tabela nomeada no atributo tableName.
     */
    public String getTableName() {
        return this.tableName;
    }
    
    /*
     * Método que atribui mensagem de erro interno ao campo.
     * 
     * Parâmetro:
     * 
     *   internalErrorMessage - Texto a ser atribuido ao campo internalErrorMessage.
     */
    public void setInternalErrorMessage(String internalErrorMessage) {
        this.internalErrorMessage = internalErrorMessage;
    }
    
    /*
     * Método para obtenção da mensagem de erro interno definido pelo sistema ao atributo internalErrorMessage.
     * 
     * Saida:
     * 
     *   internalErrorMessage - Mensagem de erro interno.
     */
    public String getInternalErrorMessage() {
        return this.internalErrorMessage;
    }
    
    /*
     * Método que define o campo ou os campos que serão utilizados para ordenar os registros.
     * 
     * Parâmetro:
     * 
     *   ordinationParameter - Campo a ser utilizado como parâmetro para ordenação.
     */
    public void setOrdinationParameter(String ordinationParameter) {
        this.ordinationParameter = ordinationParameter;
    }
    
    /*
     * Método que obtem o campo ou os campos que serão utilizados para ordenar os registros.
     */
    public String getOrdinationParameter() {
        return this.ordinationParameter;
    }

    /*
     * Método que atribui uma configuração ao atributo configuration.
     */
    public void setDaoFactory(Configuration configuration) {
        this.configuration = configuration;
    }
    
    /*
     * Método que retorna eo atributo configuration.
     */
    public Configuration getDaoFactory() {
        return this.configuration;
    }
    
    /*
     * Retorna o nome dos autores desta API
     */
    public String getAuthorsAPI(){
        return "Joao Exemplo";
    }
    
    /*
     * Método que define o objeto de configuração para conexão com o banco de dados.
     */
    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
        
        // Passa os parâmetros de encriptação para a classe ProcessContext.
        ProcessContext.setCryptKey(this.configuration.getCryptKey());
        ProcessContext.setCipherAlgorithm(this.configuration.getCipherAlgorithm());
        ProcessContext.setDecipherAlgorithm(this.configuration.getDecipherAlgotithm());
    }
    
    /*
     * Método que atribui um modelo de contexto ao atributo contextModel.
     */
    public void setContextModel(Context contextModel) {
        this.contextModel = contextModel;
    }
    
    /*
     * Método que retorna o modelo de contexto.
     */
    public Context getContextModel() {
        return this.contextModel;
    }

    /*
     * Método para limpar todos os registros de uma tabela.
     * 
     * Saida:
     * 
     *   status - Valor boolean indicando o estado da operação, sendo true para sucesso e false para problemas
     * durante a operação.
     */
    public boolean cleanTable() {
        
        boolean status = false;
        
        try (final Connection connection = this.configuration.getConnection()) {
            
            final PreparedStatement preparedStmt = connection.prepareStatement("DELETE FROM " + getTableName() + 
                    " WHERE 1;");
            
            int result = preparedStmt.executeUpdate();
            
            if(result != 0) {
                status = true;
            }
            else{
                this.setInternalErrorMessage("Erro ao tentar limpar os registros na tabela: " + getTableName() 
                        + "\n\n");
            }
            
            preparedStmt.close();
            connection.close();
            
        } catch (Exception e) {
            System.err.println("Erro ao tentar limpar os registros na tabela: " + getTableName() + " , veja o log: \n" 
                        + e.getMessage() + "\n\n");
            e.printStackTrace();
        }
        
        return status;
    }

    /*
     * Método para obter a quantidade de registros em uma tabela.
     * 
     * Saida:
     * 
     *   quantity - Valor correspondente da quantidade de registros na tabela.
     */
    public int getQuantityOfRegisters() {
        return getQuantityRegistered(null, null, null);
    }
    
    /*
     * Método para realizar contagem de ocorrência de um determinado campo.
     * 
     * Entrada
     * 
     *   field - Nome do campo a ser realizado a operação de contagem.
     *   condition - Condição de valor para limitar a quantidade de registros.
     *   values - Valores da condição do select caso for definida na entrada do parâmetro condition.
     * 
     * Saida:
     * 
     *   quantity - Valor correspondente da quantidade de contagem.
     */
    public int getQuantityRegistered(String field, String condition, Context values) {
        int quantity = 0;
        String expression = "";
        String fieldName = "*";
        boolean hasCondition = (condition != null && !condition.equalsIgnoreCase(""));
        boolean hasField = (field != null);

        try (final Connection connection = this.configuration.getConnection()) {

            if (connection != null) {
                
                if(hasField) {
                    // Define o campo para a operação de seleção. 
                    fieldName = field;
                }
                
                PreparedStatement stmt = null;
                // Verifica se possui condição. 
                if (hasCondition) {
                    expression = " WHERE " + condition;
                    /* 
                    * Em situação de haver uma condição os valores desta serão atribuidos ao 
                    * PreparedStatement.
                    */
                    stmt = connection.prepareStatement("SELECT COUNT(" + fieldName + ") AS quantity FROM " 
                            + getTableName() + expression + ";");
                    
                    if (values != null) {
                        stmt = ProcessContext.processParameters(stmt, values, true);
                    }
                } else {
                    stmt = connection.prepareStatement("SELECT COUNT(" + fieldName + ") AS quantity FROM " 
                            + getTableName() + expression + ";");
                }

                final ResultSet rs = stmt.executeQuery();

                if (rs.next()) {
                    // Obtem o valor da contagem.
                    quantity = rs.getInt("quantity");
                }

                rs.close();
                stmt.close();
                connection.close();
            } else {
                this.setInternalErrorMessage("Nao foi possivel efetuar a conexao com o banco de dados para realizar "
                        + "a operacao de contagem do campo " + field + ".\n\n");
            }
        } catch (Exception e) {
            System.err.println("Erro ao tentar contar a ocorrencia do campo " + field + " na tabela: " 
                    + getTableName() + " , veja o log: \n" + e.getMessage() + "\n\n");
            e.printStackTrace();
        }
        return quantity;
    }
    
    /*
     * Método que realiza a operação de somatória em todos os registros de uma tabela.
     * Este método utiliza o método getSumByCondition para realizar a somatória.
     * 
     * Entrada
     * 
     *   field - Nome do campo a ser realizado a operação de somatória.
     * 
     * Saida:
     * 
     *   sum - Valor correspondente da somatória dos registros da tabela.
     */
    public float getSum(String field) {
        return getSumByCondition(field, null, null);
    }
    
    /*
     * Método que realiza a operação de somatória em todos os registros de uma tabela limitando-a por uma
     * determinada condição.
     * 
     * Entrada
     * 
     *   field - Nome do campo a ser realizado a operação de somatória.
     *   condition - Condição de valor para limitar a somatória.
     *   values - Valores da condição do select caso for definida na entrada do parâmetro condition.
     * 
     * Saida:
     * 
     *   sum - Valor correspondente da somatória dos registros da tabela.
     */
    public float getSumByCondition(String field, String condition, Context values) {
        
        float sum = 0;
        String expression = "";
        boolean hasCondition = (condition != null && !condition.equalsIgnoreCase(""));
        
        try (final Connection connection = this.configuration.getConnection()) {

            if (connection != null) {
                
                PreparedStatement stmt = null;
                // Verifica se possui condição. 
                if (hasCondition) {
                    expression = " WHERE " + condition;
                    /* 
                    * Em situação de haver uma condição os valores desta serão atribuidos ao 
                    * PreparedStatement.
                    */
                    stmt = connection.prepareStatement("SELECT SUM(" + field + ") AS sumResult FROM " 
                            + getTableName() + expression + ";");
                    
                    if (values != null) {
                        stmt = ProcessContext.processParameters(stmt, values, true);
                    }
                } else {
                    stmt = connection.prepareStatement("SELECT SUM(" + field + ") AS sumResult FROM " 
                            + getTableName() + expression + ";");
                }

                final ResultSet rs = stmt.executeQuery();

                if (rs.next()) {
                    // Obtem o valor da sumatória.
                    sum = rs.getFloat("sumResult");
                }

                rs.close();
                stmt.close();
                connection.close();
            } else {
                this.setInternalErrorMessage("Nao foi possivel efetuar a conexao com o banco de dados para realizar "
                        + "a operacao de soma.\n\n");
            }
        } catch (Exception e) {
            System.err.println("Erro ao tentar obter somatória de valores na tabela: " + getTableName() 
                    + " , veja o log: \n" + e.getMessage() + "\n\n");
            e.printStackTrace();
        }
        return sum;
    }
    
    /*
     * Método que realiza a inserção de um ou de vários registros válidos em uma tabela. Esta operação é realizada
     * por meio de um objeto do modelo de dados.
     * 
     * Entrada
     * 
     *   contextObj - Um objeto correspondente ao modelo de dados que deseja inserir um ou vários registros.
     * 
     * Saida:
     * 
     *   status - Valor boolean indicando o estado da operação, sendo true para sucesso e false para problemas
     * durante a operação.
     */
    public boolean insert(IContextObject contextObj) {
        
        boolean status = false;
        
        final String fields = ProcessContext.getFields(contextObj.getContext());
        
        try (final Connection connection = this.configuration.getConnection()) {

            if (connection != null) {
                
                PreparedStatement stmt = connection.prepareStatement("INSERT INTO " + getTableName() + " " + fields + "" 
                        + " VALUES" + ProcessContext.getIndexes(contextObj.getContext()) + ";");
                
                stmt = ProcessContext.processParameters(stmt, contextObj.getContext(), false);

                final int resultado = stmt.executeUpdate();
                
                if (resultado != 0) {
                    status = true;
                }
                else{
                    this.setInternalErrorMessage("Erro ao tentar inserir registro na tabela: " + getTableName() 
                            + "\n\n");
                }

                stmt.close();
                connection.close();
            } else {
                this.setInternalErrorMessage("Nao foi possivel efetuar a conexao com o banco de dados para realizar "
                        + "a operacao de insercao.\n\n");
            }
        } catch (Exception e) {
            System.err.println("Erro ao tentar inserir dados na tabela: " + getTableName() + " , veja o log: \n" 
                    + e.getMessage() + "\n\n");
            e.printStackTrace();
        }
        return status;
    }
    
    /*
     * Método que remove o(s) registro(s) condicionado(s) de uma tabela.
     * 
     * Entrada
     * 
     *   condition - Condição para definir quais registros serão excluidos.
     *   values - Valores da condição definida no parâmetro condition.
     * 
     * Saida:
     * 
     *   status - Valor boolean indicando o estado da operação, sendo true para sucesso e false para problemas
     * durante a operação.
     */
    public boolean remove(String condition, Context values) {
        
        boolean status = false;
        
        try (final Connection connection = this.configuration.getConnection()) {

            if (connection != null) {
                
                PreparedStatement stmt = connection.prepareStatement("DELETE FROM " + getTableName() + " WHERE "
                        + condition + ";");
                
                stmt = ProcessContext.processParameters(stmt, values, true);

                final int resultado = stmt.executeUpdate();
                
                if (resultado != 0) {
                    status = true;
                }
                else{
                    this.setInternalErrorMessage("Erro ao tentar remover registros na tabela: " + getTableName() 
                            + "\n\n");
                }

                stmt.close();
                connection.close();
            } else {
                this.setInternalErrorMessage(this.getInternalErrorMessage() + "Nao foi possivel efetuar a conexao com o"
                        + " banco de dados para realizar a operacao de" + " remocao.\n\n");
            }
        } catch (Exception e) {
            System.err.println("Erro ao tentar remover dados na tabela: " + getTableName() + " , veja o log: \n" 
                    + e.getMessage() + "\n\n");
            e.printStackTrace();
        }
        return status;
    }

    /*
     * Método para obtenção de registros por meio de seleção de registros de uma tabela no banco de dados.
     * Este método chama o método select passando como parâmetros todos os atributos com valor null ou negativos.
     */
    public void select() {
        select(null, null, this.getOrdinationParameter(), -1, 0);
    }

    /*
     * Método para obtenção de registros por meio de seleção de registros de uma tabela no banco de dados.
     * Este método chama o método select passando como parâmetros todos os atributos com valor null ou negativos.
     * 
     * Parâmetros:
     * 
     *   contextValue - Campos referente ao modelo de dados da tabela.
     */
    public void select(Context contextValue) {
        select(contextValue, null, this.getOrdinationParameter(), -1, 0);
    }
    
    /*
     * Método para obtenção de registros por meio de seleção de registros de uma tabela no banco de dados.
     * Este método chama o método select passando como parâmetros todos os atributos com valor null ou negativos.
     * 
     * Parâmetros:
     * 
     *   contextValue - Campos referente ao modelo de dados da tabela.
     *   condition - Conição para filtrar dados. Exemplo: "CODITEM = ? AND DATVENDA = ?".
     */
    public void select(Context contextValue, String condition) {
        select(contextValue, condition, this.getOrdinationParameter(), -1, 0);
    }
    
    /*
     * Método para obtenção de registros por meio de seleção de registros de uma tabela no banco de dados.
     * Este método chama o método select passando como parâmetros todos os atributos com valor null ou negativos.
     * 
     * Parâmetros:
     * 
     *   contextValue - Campos referente ao modelo de dados da tabela.
     *   condition - Conição para filtrar dados. Exemplo: "CODITEM = ? AND DATVENDA = ?".
     *   order - Conjunto de campos para ordenação dos dados. Exemplo: "CODLIVRO".
     */
    public void select(Context contextValue, String condition, String order) {
        select(contextValue, condition, order, -1, 0);
    }
    
    /*
     * Método para obtenção de registros por meio de seleção de registros de uma tabela no banco de dados.
     * 
     * Parâmetros:
     * 
     *   contextValue - Campos referente ao modelo de dados da tabela.
     *   condition - Conição para filtrar dados. Exemplo: "CODITEM = ? AND DATVENDA = ?".
     *   order - Conjunto de campos para ordenação dos dados. Exemplo: "CODLIVRO".
     *   index - Índice do registro para definir a partir de qual registro deseja obter o resultado.
     *   registersPerPage - Quantidade de registros por partir do índice definido.
     */
	public void select(Context contextValue, String condition, String order, 
            int index, int registersPerPage) {

        try (final Connection connection = configuration.getConnection()) {

            if (connection != null) {
                
                PreparedStatement stmt = getStmtSelect(connection, contextValue, condition, order,
                        index, registersPerPage);

                final ResultSet rs = stmt.executeQuery();
                // Para cada registro obtido do banco de dados será impresso na tela caso tenha sucesso na seleção
                while (rs.next()) {
                    System.out.println(getDataRowToString(getObject(rs)));
                }
                rs.close();
                stmt.close();
                connection.close();
            } else {
                this.setInternalErrorMessage("Erro durante durante a criacao da conexao com o banco de dados para a "
                        + "operacao de selecao com a tabela " + getTableName() + "\n\n");
            }
        } catch (Exception e) {
            System.err.println("Erro ao tentar criar conexao com o banco de dados durante a operacao de selecao da "
                    + "tabela " + getTableName() + "\n veja o log de erros: \n" + e.getMessage() + "\n");
            e.printStackTrace();
        }
    }
    
    /*
     * Método que realiza a remoção do registro por meio de um objeto do modelo de dados realizando o mapeamento entre
     * o objeto e a tabela do banco de dados.
     * 
     * Entrada
     * 
     *   obj - Objeto relacionado ao modelo de dados da tabela.
     * 
     * Saida:
     * 
     *   status - Valor boolean indicando o estado da operação, sendo true para sucesso e false para problemas
     * durante a operação.
     */
    public boolean removeObject(IContextObject obj) {
        Context context = new Context();
        // Obtém os campos chave do objeto 
        context = ProcessContext.getContextKeyFields(context, obj.getContext());
        // Obtem a condição das chaves primárias relacionados aos dados do registro
        String condition = ProcessContext.getKeyCondition(context);

        return remove(condition, context);
    }
    
    /*
     * Método para a atualização de um registro na tabela.
     * 
     * Entrada
     * 
     *   context - Valores a serem alterados na tabela.
     *   condition - Condição para definir qual(is) será(ão) o(s) registro(s) selecionado(s) para a operação de 
     * atualização. Exemplo: "CODITEM = ? AND DATVENDA = ?".
     * 
     * Saida:
     * 
     *   status - Valor boolean indicando o estado da operação, sendo true para sucesso e false para problemas
     * durante a operação.
     */
    private boolean update(Context context, String condition, Context contextComplement, boolean isACompleteUpdate) {
        
        boolean status = false;
        String fields = "";
        
        // Caso seja uma atualização completa, utiliza o objeto contexto com o objeto contexto complemento para 
        // realizar a atualização.
        try{
            
            if(isACompleteUpdate && contextComplement != null){
                fields = ProcessContext.getAllIndexesForUpdate(context);
                // Obtem os campos de chave primária do context a qual servirá de parâmetro para realizar a atualização
                context = ProcessContext.getContextKeyFields(context, contextComplement);
            }
            else{
                fields = ProcessContext.getIndexesForUpdate(context);

            }
        }
        catch (Exception e){
            System.err.println("(EN): Error when try get the indexes for data update."
                                                + "(PT): Erro ao tentar obter os índices para atualizacao de dados.");
        }
        
        try (final Connection connection = this.configuration.getConnection()) {

            if (connection != null) {
                
                // Nomeia os campos e a condição para realizar a atualização
                PreparedStatement stmt = connection.prepareStatement("UPDATE " + getTableName()
                        + " SET "+ fields + " WHERE " + condition + ";");
                // Processa os parâmetros para o comando SQL
                stmt = ProcessContext.processParameters(stmt, context, true);
                
                int result = stmt.executeUpdate();
                
                // Verifica se obteve sucesso
                if (result != 0) {
                    status = true;
                }
                else{
                    this.setInternalErrorMessage("Erro ao tentar atualizar registros na tabela: " + getTableName() 
                            + "\n\n");
                }

                stmt.close();
                connection.close();
            } else {
                this.setInternalErrorMessage("Nao foi possivel efetuar a conexao com o banco de dados para realizar "
                        + "a operacao de atualizacao.\n\n");
            }
        } catch (Exception e) {
            System.err.println("Erro ao tentar atualizar dados na tabela: " + getTableName() + " , veja o log: \n" 
                    + e.getMessage() + "\n\n");
            e.printStackTrace();
        }
        return status;
    }
    
    /*
     * Método que realiza a atualização do registro na tabela por meio de um objeto do modelo de dados realizando 
     * o mapeamento entre o objeto e a tabela no banco de dados.
     * 
     * Entrada
     * 
     *   obj - Objeto os dados a serem atualizados via conceito de atualização por diferença.
     * 
     * Saida:
     * 
     *   status - Valor boolean indicando o estado da operação, sendo true para sucesso e false para problemas
     * durante a operação.
     */
    public boolean updateObject(IContextObject obj) {
        
        Context context = obj.getContext();
        
        return update(context, ProcessContext.getKeyCondition(context), null, false);
    }
    
    /*
     * Método que realiza a atualização de um registro na tabela por meio da comparação de um objeto novo e um antigo,
     * realizando o mapeamento entre objetos e a tabela no banco de dados.
     * 
     * Entrada
     * 
     *   newObj - Objeto com os novos dados. 
     *   oldObj - Objeto com os dados antigos.
     * 
     * Saida:
     * 
     *   status - Valor boolean indicando o estado da operação, sendo true para sucesso e false para problemas
     * durante a operação.
     */
    public boolean updateObject(IContextObject newObj, IContextObject oldObj){
        
        Context context = newObj.getContext();
        
        return update(context, ProcessContext.getKeyCondition(oldObj.getContext()), oldObj.getContext(), true);
    }
    
    /*
     * Método que realiza a busca por um registro na tabela por meio de uma determinada condição o qual
     * retorna um objeto contendo os dados de um único registro encontrado.
     * 
     * Entrada
     * 
     *   context - Valores da condição do select caso for definida na entrada do parâmetro condition.
     *   condition - Condição para definir quais registros serão considerados na operação de seleção.
     * 
     * Saida:
     * 
     *   Object - Objeto com os dados contido no registro do tupla do banco de dados.
     */
    public Object getObjectByCondition(Context context, String condition) {
        
        Object obj = null;
        
        try (final Connection connection = this.configuration.getConnection()) {

            if (connection != null) {
                
                PreparedStatement stmt = getStmtSearchRow(context, condition);

                final ResultSet rs = stmt.executeQuery();
                
                if (rs.next())
                {
                    obj = getObject(rs);
                }

                rs.close();
                stmt.getConnection().close();
                stmt.close();
                connection.close();
            } else {
                this.setInternalErrorMessage("Erro durante durante a criacao da conexao com o banco de dados para a "
                        + "operacao de busca de objetos com a tabela " + getTableName() + "\n\n");
            }
        } catch (Exception e) {
            System.err.println("Erro ao tentar criar conexao com o banco de dados durante a operacao de busca de "
                    + "objetos da tabela " + getTableName() + "\n veja o log de erros: \n" + e.getMessage() + "\n");
            e.printStackTrace();
        }
        return obj;
    }
    
    /*
     * Método que retorna um objeto por meio de seu índice correspondente a posição física de um registro do banco de 
     * dados. Útil para navegação de dados de um registro de uma tabela.
     * 
     * Entrada
     * 
     *   index - Índice correspondend através do registro do banco de dados.
     *   
     * Saida:
     * 
     *   Object - Objeto com os dados contido no registro do tupla do banco de dados.
     */
    private Object getObjectByNavigation(int index) {
        
        Object obj = null;
        
        try (final Connection connection = this.configuration.getConnection()) {

            if (connection != null) {
                
                PreparedStatement stmt = getStmtNavigate(null, index, 1);

                final ResultSet rs = stmt.executeQuery();
                
                if (rs.next())
                {
                    obj = getObject(rs);
                }

                rs.close();
                stmt.getConnection().close();
                stmt.close();
                connection.close();
            } else {
                this.setInternalErrorMessage(this.getInternalErrorMessage()
                                                          + "Erro durante durante a criacao da conexao com o "
                                                          + "banco de dados para a operacao de navegacao com a tabela "
                                                          + getTableName() + "\n\n");
            }
        } catch (Exception e) {
            System.err.println("Erro ao tentar criar conexao com o banco de dados durante a operacao de navegacao da "
                    + "tabela " + getTableName() + "\n veja o log de erros: \n" + e.getMessage() + "\n");
            e.printStackTrace();
        }
        return obj;
    }
    
    /*
     * Método que retorna o 1o (primerio) registro da tabela do banco de dados.
     * 
     * Saida:
     * 
     *   Object - Objeto primeiro selecionado da tabela.
     */
    public Object getFirst() {
        
        Object obj = getObjectByNavigation(0);
        this.setIndex(0);
        
        return obj;
    }
    
    /*
     * Método para seleção de um objeto anterior ao objeto atual no banco de dados.
     * 
     * Saida:
     * 
     *   Object - Objeto anterior selecionado da tabela.
     */
    public Object getPrior() {
        
        Object obj = null;
        
        // Se possível utiliza o índice da tabela => this.index-1
       if(this.getIndex() > 0){
            this.setIndex(this.getIndex()-1);
            obj = getObjectByNavigation(this.getIndex());
        }
        else{
            obj = getFirst();
        }
        
        return obj;
    }
    
    /*
     * Método para seleção de um próximo objeto selecionado do banco de dados. Caso o objeto atual já for o último
     * é retornado o último objeto da tabela.
     * 
     * Saida:
     * 
     *   Object - Objeto próximo selecionado da tabela.
     */
    public Object getNext() {
        
        Object obj = null;
        
        // Se possível utiliza o índice da tabela => this.index+1
        if(this.getIndex() < this.getQuantityOfRegisters()-1){
            this.setIndex(this.getIndex()+1);
            obj = getObjectByNavigation(this.getIndex());
        }
        else{
            obj = getLast();
        }
        
        return obj;
    }
    
    /*
     * Método para seleção do último objeto da tabela.
     * 
     * Saida:
     * 
     *   Object - Objeto último selecionado da tabela.
     */
    public Object getLast() {
        
        Object obj = null;
        
        if(this.getQuantityOfRegisters() > 0){
            // Se possível retorna o índice correspondente ao último registro da tabela => quantidade total - 1
            obj = getObjectByNavigation(this.getQuantityOfRegisters()-1);
        
            this.setIndex(this.getQuantityOfRegisters()-1);
        }
        
        return obj;
    }
    
    /*
     * Método que retorna uma lista contendo todos os dados da tabela. A classe Object utilizado como objeto
     * para a lista, contém todos ou parte dos dados da tabela.
     * 
     * Saida:
     * 
     *   List<Object> - Lista de Object com todos os objetos correspondente aos registros da tabela.
     */
    public List<Object> getList() {
        
        List<Object> list = new ArrayList<Object>();

        try (final Connection connection = this.configuration.getConnection()) {

            if (connection != null) {
                
                PreparedStatement stmt = getStmtSelect(connection, null, null, null, 0, -1);
                
                final ResultSet rs = stmt.executeQuery();
                
                while (rs.next()) {
                    // Para cada registro obtido do banco de dados será acionado o método de obtenção de dados para a
                    // tabela para criar e retornar um objeto com os dados do registro da tabela.
                    list.add(getObject(rs));
                }
                rs.close();
                stmt.close();
                connection.close();
            } else {
                this.setInternalErrorMessage("Erro durante durante a criacao da conexao com o banco de dados ao tentar "
                        + "gerar lista de objetos da tabela " + getTableName() + "\n\n");
            }
        } catch (Exception e) {
            System.err.println("Erro ao tentar criar conexao com o banco de dados durante a operacao de ao tentar "
                    + "gerar lista de objetos da tabela " + getTableName() + "\n veja o log de erros: \n" 
                    + e.getMessage() + "\n");
            e.printStackTrace();
        }
        return list;
    }
    
    /*
     * Método que retorna uma lista contendo os dados da tabela. A classe Object utilizado como objeto
     * para a lista, contém todos ou parte dos dados da tabela. Este método pode ser utilizado para criar um relatório de registros
     * através de uma determinada condição.
     * 
     * Entrada
     * 
     *   context - Valores da condição do select caso for definida na entrada do parâmetro condition.
     *   condition - Condição a que definirá quais será(ão) o(s) registro(s) a ser(em) selecionado(os).
     * 
     * Saida:
     * 
     *   List<Object> - Lista de Object com todos os objetos correspondente aos registros da tabela.
     */
    public List<Object> getList(Context context, String condition) {
        
        List<Object> list = new ArrayList<Object>();

        try (final Connection connection = this.configuration.getConnection()) {

            if (connection != null) {
                
                PreparedStatement stmt = getStmtSelect(connection, context, condition, null, 0, -1);
                
                final ResultSet rs = stmt.executeQuery();
                
                while (rs.next()) {
                    // Para cada registro obtido do banco de dados será acionado o método de obtenção de dados para a
                    // tabela para formatar os dados.
                    list.add(getObject(rs));
                }
                rs.close();
                stmt.close();
                connection.close();
            } else {
                this.setInternalErrorMessage("Erro durante durante a criacao da conexao com o banco de dados ao tentar "
                        + "gerar lista de objetos da tabela " + getTableName() + "\n\n");
            }
        } catch (Exception e) {
            System.err.println("Erro ao tentar criar conexao com o banco de dados durante a operacao de ao tentar "
                    + "gerar lista de objetos da tabela " + getTableName() + "\n veja o log de erros: \n" 
                    + e.getMessage() + "\n");
            e.printStackTrace();
        }
        return list;
    }
    
    /*
     * Método que retorna uma lista contendo os dados da tabela. A classe Object utilizado como objeto
     * para a lista, contém todos ou parte dos dados da tabela. Este método é útil para realizar uma consulta personalizada com um
     * determinada condição e um limite de registros de acordo com o valor do índice e da quantidade de registros a serem
     * considerado a partir do índice definido.
     * 
     * Entrada
     * 
     *   context - Valores da condição do select caso for definida na entrada do parâmetro condition.
     *   condition - Condição a que definirá quais será(ão) o(s) registro(s) a ser(em) selecionado(os).
     *   index - Valor do índice correspondente a um registro da tabela.
     *   registersPerPage - Valor para delimitar quantos registros serão obtidos a partir do índice definido no parâmetro anterior.
     * 
     * Saida:
     * 
     *   List<Object> - Lista de Object com todos os objetos correspondente aos registros da tabela.
     */
    public List<Object> getList(Context context, String condition, int index, int registersPerPage) {

        List<Object> list = new ArrayList<Object>();

        try (final Connection connection = this.configuration.getConnection()) {

            if (connection != null) {
                
                PreparedStatement stmt = getStmtSelect(connection, context, condition, null, index, registersPerPage);
                
                final ResultSet rs = stmt.executeQuery();
                
                while (rs.next()) {
                    // Para cada registro obtido do banco de dados será acionado o método de obtenção de dados para a
                    // tabela para formatar os dados.
                    list.add(getObject(rs));
                }
                rs.close();
                stmt.close();
                connection.close();
                
            } else {
                this.setInternalErrorMessage("Erro durante durante a criacao da conexao com o banco de dados ao tentar "
                        + "gerar lista de objetos da tabela " + getTableName() + "\n\n");
            }
        } catch (Exception e) {
            System.err.println("Erro ao tentar criar conexao com o banco de dados durante a operacao de ao tentar "
                    + "gerar lista de objetos da tabela " + getTableName() + "\n veja o log de erros: \n" 
                    + e.getMessage() + "\n");
            e.printStackTrace();
        }
        return list;
    }
    
    /*
     * Método para verificar a existência de um registro de acordo com a condição passada como parâmetro.
     * 
     * Entrada
     * 
     *   context - Valores da condição definida no parâmetro condition.
     *   condition - Condição a que definirá qual registro será procurado.
     * 
     * Saida:
     * 
     *   status - Valor boolean indicando se o registro foi localizado ou não.
     */
    public boolean exists(Context context, String condition){
        
        boolean status = false;// Indica o status de sucesso
        
        final Object obj = getObjectByCondition(context, condition);
        
        if(obj != null){
            status = true;
        }
        
        return status;
    }
    
    /*
     * Método para verificar a existência de uma tupla da tabela no banco de dados de acordo com todos os dados
     * de um objeto.
     * 
     * Entrada
     * 
     *   obj - Objeto com os nomes dos campos a serem verificados seus valores no banco de dados.
     * 
     * Saida:
     * 
     *   status - Valor boolean indicando se o registro foi localizado ou não.
     */
    public boolean hasObject(IContextObject obj){
        
        Context context = obj.getContext();
        String condition = ProcessContext.getCondition(context);
        
        return exists(context, condition);
    }
    
    /*
     * Método para verificar a existência de uma tupla da tabela no banco de dados de acordo com os dados
     * dos campos relacionados a chave primária.
     * 
     * Entrada
     * 
     *   obj - Objeto com os nomes dos campos a serem verificados seus valores no banco de dados.
     * 
     * Saida:
     * 
     *   status - Valor boolean indicando se o registro foi localizado ou não.
     */
    public boolean hasObjectByKeyFields(IContextObject obj){
        
        Context context = ProcessContext.getContextKeyFields(new Context(), obj.getContext());
        String condition = ProcessContext.getKeyCondition(obj.getContext());
        
        return exists(context, condition);
    }
    
    /*
     * Método que retorna um PreparedStatement utilizado para a operação de navegação entre tuplas da tabela do
     * banco de dados.
     * 
     * Entrada
     * 
     *   context - Valores para a declaração preparada.
     *   index - Posição do registro a partir da qual os registros serão obtidos.
     *   registersPerPage - Define quantos registros desejam no máximo, a partir do índice informado.
     * 
     * Saida:
     * 
     *   stmt - PreparedStatement.
     */
    protected PreparedStatement getStmtNavigate(Context context, int index, int registersPerPage){
        
        PreparedStatement stmt = getStmtSelect(this.configuration.getConnection(), context, null,
                                                                 this.getOrdinationParameter(), index, registersPerPage);
        return stmt;
    }
    
    /*
     * Método que retorna um PreparedStatement utilizado para a operação de busca/pesquisa entre tuplas da tabela do
     * banco de dados.
     * 
     * Entrada
     * 
     *   context - Valores da condição definida no parâmetro condition.
     *   condition - Condição a que definirá o(s) registro(s) a ser(em) comparado(s) os valores, geralmente para obter
     * um registro da tabela.
     * 
     * Saida:
     * 
     *   stmt - PreparedStatement.
     */
    protected PreparedStatement getStmtSearchRow(Context context, String condition){
        
        PreparedStatement stmt = getStmtSelect(this.configuration.getConnection(), context, condition, null, 0, 1);
        return stmt;
    }
    
    /*
     * Método que retorna todos os dados formatado para uma linha de uma tupla da tabela.
     * 
     * Entrada
     * 
     *   obj - Objeto referente ao modelo de dados da tabela do banco de dados.
     * 
     * Saida:
     * 
     *   String - Linha contendo os dados da tupla da tabela.
     */
    protected String getDataRowToString(Object obj){
        
        return obj.toString();
    }
    
    /*
     * Método a ser implementado para a obtenção dos dados de um registro da tabela.
     * 
     * Entrada
     * 
     *   rs - ResultSet referente a uma tupla da tabela, sendo que a implementação deste método terá como base
     * obter os dados para construir um objeto com seus campos populados com os dados obtidos da tupla da
     * tabela.
     * 
     * Saida:
     * 
     *   Object - Objeto contendo os dados da tupla que foi utilizado como referência da topologia do banco de dados.
     */
    protected abstract Object getObject(ResultSet rs);
    
    /*
     * Método que retorna um PreparedStatement através do contexto e a Connection
     * 
     * Parâmetro
     * 
     *   connection - Objeto com a referência de conexão para com o banco de dados.
     *   contextValue - Todos os valores dos campos a ser(em) utilizado(s) para a criação da declaração 
     * preparada PreparedStatement.
     *   condition - Condição para a localização do(s) registro(s)
     *   order - Conjunto de campos para ordenação dos dados. Exemplo: "CODLIVRO".
     *   index - Índice do registro para definir a partir de qual registro deseja obter o resultado.
     *   registersPerPage - Quantidade de registros por partir do índice definido.
     * 
     * Saida:
     * 
     *   PreparedStatement - Declaração preparada com o comando SQL de seleção.
     */

    protected PreparedStatement getStmtSelect(Connection connection, Context contextValue, String condition, 
            String order, int index, int registersPerPage) {
        PreparedStatement stmt = null;

        String expression = "";
        String expOrder = "";
        String limit = "";
        
        try {
            if (connection != null) {
                // Verifica se possui condição
                if (condition != null && !condition.equalsIgnoreCase("")) {
                    expression = " WHERE " + condition;
                }
                // Verifica se possui ordenação em um conjunto de campos
                if (order != null && !order.equalsIgnoreCase("")) {
                    expOrder = " ORDER BY " + order;
                }
                // Verifica se possui limite de registros
                if (index >= 0 && registersPerPage > 0) {
                    limit = " LIMIT " + index + "," + registersPerPage;
                }
                // Cria o comando SQL
                stmt = connection.prepareStatement("SELECT " + ProcessContext.getFieldsForSelection(getContextModel())
                        + " FROM " + getTableName() + expression + expOrder + limit + ";");
                
                // Verifica se existe valores para a declaração preparada.
                if (contextValue != null && !expression.equalsIgnoreCase("")) {
                    stmt = ProcessContext.processParameters(stmt, contextValue, true);
                }
            }
        } catch (Exception e) {
            System.err.println("Erro ao realizar conexao na tabela: " + getTableName() + " log dos erros:\n" 
                    + e.getMessage());
            e.printStackTrace();
        }
        return stmt;
    }
}
