package br.org.seltatro.utils;

/**
 * (PT): Está classe tem o propósito de gerenciar Paginação de dados. Ela dá
 * suporte a paginação de dados implementando alguns métodos que facilitam
 * a movimentação de dados tais como First, Last, Next, etc.
 * 
 * (EN): This class aims to managewith pagination data.
 * It suports data pagination with supplies many methods that assist in
 * the processes o handling data's pages.
 */
public class PageManager {

    /**
     * page is 1-based; index is the 0-based offset of the first record on the current page.
     */
    private int page = 1;
    private int index;
    private int numberPages;    
    private int numberRecordsPerPages;
    private int numberRecords;
    private int firstPageIndex;
    private int lastPageIndex;
    
    /**
     * (EN): This is the default constructor of the PageManager class. 
     * 
     * (PT): Este é o constructor padrão da calsse PageManager.
     */
    public PageManager(){
        // One record per page and no records, so numberPages and lastPageIndex end up 0 and index
        // stays 0.
        this.numberRecordsPerPages = 1;
        this.numberRecords = 0;
        this.firstPageIndex = 1;
        
        this.initAttributes();
    }    
    
    /**
     * (EN): This contructor receives two parameters.
     * @param numberRecordsPerPage
     * @param numberRecords
     * 
     * (PT): Este constructor recebe dois paramentros.
     * @param numberRecordsPerPage
     * @param numberRecords 
     */
    public PageManager(int numberRecordsPerPage, int numberRecords) {
        // A per-page count of zero or less becomes 1, which keeps initAttributes from dividing by
        // zero. setNumberRecordsPerPages has no such guard.
        if(numberRecordsPerPage > 0)
            this.numberRecordsPerPages = numberRecordsPerPage;
        else
            this.numberRecordsPerPages = 1;           
        
        this.numberRecords = numberRecords;
        this.firstPageIndex = 1;
        
        this.initAttributes(); 
        this.calcIndex();
    }
    
    /**
     * (EN): This method inits initial atributes.
     * 
     * (PT): Este método inicializa os atributos iniciais da class.
     */
    public void initAttributes(){        
        // The setters do not recompute this; call initAttributes again after changing
        // numberRecords or numberRecordsPerPages.
        this.numberPages = (int) Math.ceil((double) this.numberRecords / this.numberRecordsPerPages);
        this.lastPageIndex = this.numberPages;
    }
    
    /**
     * (EN): This method calculates the initial index.
     * 
     * (PT): Este método calcula o indice inicial da classe.
     */
    public void calcIndex(){
        // Page 3 with 10 records per page gives index 20.
        this.index = (this.getPage() - 1) * this.getNumberRecordsPerPages();
    }       

    /**
     * Does not update index; call calcIndex afterwards, as next, prior, last and first do.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return this.page;
    }       

    public void setIndex(int index) {
        this.index = index;
    }        

    public int getIndex() {
        return this.index;
    }

    public void setNumberPages(int numberPages) {
        this.numberPages = numberPages;
    }

    public int getNumberPages() {
        return this.numberPages;
    }
    
    public void setNumberRecordsPerPages(int numberRecordsPerPages) {
        this.numberRecordsPerPages = numberRecordsPerPages;
    }

    public int getNumberRecordsPerPages() {
        return this.numberRecordsPerPages;
    }
    
    public void setNumberRecords(int numberRecords){
        this.numberRecords = numberRecords;
    }
    
    public int getNumberRecords(){
        return this.numberRecords;
    }
    
    public void setFirstPageIndex(int firstPageIndex) {
        this.firstPageIndex = firstPageIndex;
    }

    public int getFirstPageIndex() {
        return this.firstPageIndex;
    }

    public void setLastPageIndex(int lastPageIndex) {
        this.lastPageIndex = lastPageIndex;
    }

    public int getLastPageIndex() {
        return this.lastPageIndex;
    }    
    
    /**
     * (EN): This method increases the page number and calculates the new index.
     * 
     * (PT): Este método incrementa o número da página e calcula o novo index.
     */
    public void next(){        
        if(this.getPage() < this.getLastPageIndex()){
            this.setPage(this.getPage() + 1);   
        
            this.calcIndex();
        }
    }
    
    /**
     * (EN): This method decreases the page number and calculates the new index.
     *  
     * (PT): Este método decrementa o número da página e calcula o novo index.
     */
    public void prior(){                
        // Stops at page 1, where page and index stay unchanged.
        if((this.getPage() - 1) > 0){
            this.setPage(this.getPage() - 1);   
        
            this.calcIndex();
        }
    }
    
    /**
     * (EN): This method goes to last page and calculates the new index.
     * 
     * (PT): Este método vai para a última página e calcula o novo index.
     */
    public void last(){
        // Lands on lastPageIndex, or on firstPageIndex when there are no records. With lastPageIndex 3
        // and 10 per page, page becomes 3 and index 20.
        this.setPage(Math.max(this.getLastPageIndex(), this.getFirstPageIndex()));
        this.calcIndex();
    }
    
    /**
     * (EN): This method goes to the first page and calculates the new index.
     * 
     * (PT): Este método vai para a primeira página e calcula o novo index.
     */
    public void first(){
        // With the default firstPageIndex of 1, this resets index to 0.
        this.setPage(this.getFirstPageIndex());
        this.calcIndex();
    }    
    
    /**
     * (EN): This method return a String containing the information about this class.
     * 
     * (PT): Este método retorna uma String contendo informações sobre esta classe no momento.
     */
    @Override
    public String toString(){
        return "Page: " + this.getPage() + "\n" +
               "Index: " + this.getIndex() + "\n" +
               "Number Pages: " + this.getNumberPages() + "\n" +
               "Number Records Per Page: " + this.getNumberRecordsPerPages() + "\n" +
               "Number Records: " + this.getNumberRecords() + "\n" +
               "First Page Index: " + this.getFirstPageIndex() + "\n" +
               "Last Page Index: " + this.getLastPageIndex();
    }    
}
