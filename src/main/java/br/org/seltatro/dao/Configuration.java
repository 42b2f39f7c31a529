package br.org.seltatro.dao;

import java.sql.Connection;
import java.sql.DriverManager;

/*
 * Esta classe é responsável por fornecer todas os atributos que serão utilizados para criar a conexão com o banco de 
 * dados e definir a chave de encriptação e os algoritmos para encriptação e desencriptação dos campos (esses últimos
 * dois parâmetros são opcionais). 
 */

public class Configuration {

    private String dbDriver; // Driver para a conexão com o banco de dados
    private String dbUrl; // Url para conexão com o banco de dados
    private String dbUsername; // Nome de usuário do banco de dados
    private String dbPassword; // Senha do banco de dados
    private String cryptKey; // Chave para encriptação
    // Algoritmo para encriptação
    private String cipherAlgorithm; 
    // Algoritmo para desencriptação
    private String decipherAlgorithm;
    
    /*
     * Método construtor sem o campo cryptKey.
     */
    public Configuration(String dbDriver, String dbUrl, String dbUsername, String dbPassword) {
        this.dbDriver = dbDriver;
        this.dbUrl = dbUrl;
        this.dbUsername = dbUsername;
        this.dbPassword = dbPassword;

        this.cryptKey = null;
        this.cipherAlgorithm = null;
        this.decipherAlgorithm = null;
    }
    
    /*
     * Método construtor sem os campos cipherAlgorithm e decipherAlgorithm.
     */
    public Configuration(String dbDriver, String dbUrl, String dbUsername, String dbPassword, String cryptKey) {
        this.dbDriver = dbDriver;
        this.dbUrl = dbUrl;
        this.dbUsername = dbUsername;
        this.dbPassword = dbPassword;
        this.cryptKey = cryptKey;

        this.cipherAlgorithm = null;
        this.decipherAlgorithm = null;
    }
    
    /*
     * Método construtor com todos os campos.
     */
    public Configuration(String dbDriver, String dbUrl, String dbUsername, String dbPassword, String cryptKey, 
            String cipherAlgorithm, String decipherAlgorithm) {
        this.dbDriver = dbDriver;
        this.dbUrl = dbUrl;
        this.dbUsername = dbUsername;
        this.dbPassword = dbPassword;
        this.cryptKey = cryptKey;
        this.cipherAlgorithm = cipherAlgorithm;
        this.decipherAlgorithm = decipherAlgorithm;
    }
    
    public void setDbDriver(String dbDriver) {
        this.dbDriver = dbDriver;
    }
    
    public String getDbDriver() {
        return dbDriver;
    }
    
    public void setDbUrl(String dbUrl) {
        this.dbUrl = dbUrl;
    }
    
    public String getDbUrl() {
        return dbUrl;
    }
    
    public void setDbUsername(String dbUsername) {
        this.dbUsername = dbUsername;
    }
    
    public String getDbUsername() {
        return dbUsername;
    }
    
    public void setDbPassword(String dbPassword) {
        this.dbPassword = dbPassword;
    }
    
    public String getDbPassword() {
        return dbPassword;
    }
    
    public void setCryptKey(String cryptKey) {
        this.cryptKey = cryptKey;
    }
    
    public String getCryptKey() {
        return cryptKey;
    }

    /*
     * Método que define o algoritmo de encriptação a ser utilizado para encriptar os campos da tabela.
     */
    public void setCipherAlgorithm(String cipherAlgorithm) {
        this.cipherAlgorithm = cipherAlgorithm;
    }
    
    /*
     * Método que obtem o algoritmo de encriptação a ser utilizado para encriptar os campos da tabela.
     */
    public String getCipherAlgorithm() {
        return cipherAlgorithm;
    }
    
    /*
     * Método que define o algoritmo de desencriptação a ser utilizado para desencriptar os campos da tabela.
     */
    public void setDecipherAlgorithm(String decipherAlgorithm) {
        this.decipherAlgorithm = decipherAlgorithm;
    }
    
    /*
     * Método que obtem o algoritmo de desencriptação a ser utilizado para desencriptar os campos da tabela.
     */
    public String getDecipherAlgotithm() {
        return decipherAlgorithm;
    }
    
    /*
     * Método para obtenção da conexão com o banco de dados.
     */
    public Connection getConnection() {

        Connection conn = null;

        try {
            // Carrega o driver para o banco de dados
            Class.forName(getDbDriver());
            // Efetua a conexão utilizando o dados de usuário e senha
            conn = DriverManager.getConnection(getDbUrl(), getDbUsername(), getDbPassword());
        } catch (Exception e) {

            System.err.println("Erro ao tentar realizar a conexão com o banco de dados!\n"
                    + "Veja o log:\n" + e.getMessage() + "\n\n");
            e.printStackTrace();
        }
        return conn;
    }
}
