/*
 * Describes one column of a record: its caption, its value, and flags for key, ciphered and
 * auto-increment columns that ProcessContext reads to build SQL and bind values. Elements order
 * themselves by the key flag alone, which is what Context.add sorts on.
 */
package br.org.seltatro.dao.context;

public class ContextElement implements Comparable<ContextElement>{
    private String caption;
    /**
     * May hold a String, an ArrayList or a nested Context; ProcessContext casts it to String when
     * binding and recurses into the other two when building JSON or XML.
     */
    private Object value;    
    /**
     * Boxed so that compareTo can call Boolean.compareTo; every constructor and the setter give it
     * a non-null value.
     */
    private Boolean isKeyField;
    private boolean isCiphered;
    private boolean autoIncrement;
    
    public ContextElement(){
        this.caption = "";
        this.value = "";
        this.isKeyField = false;
        this.isCiphered = false;
        this.autoIncrement = false;
    }
    
    /**
     * A value-only element: the caption is empty and all flags are false.
     */
    public ContextElement(String value){
        this.caption = "";
        this.value = value;
        this.isKeyField = false;
        this.isCiphered = false;
        this.autoIncrement = false;
    }    
    
    /**
     * autoIncrement is not assigned here, so it keeps the field default of false.
     */
    public ContextElement(String caption, String value){
        this.caption = caption;
        this.value = value;
        this.isKeyField = false;
        this.isCiphered = false;
    }
    
    public ContextElement(String caption, Object value){
        this.caption = caption;
        this.value = value;
        this.isKeyField = false;
        this.isCiphered = false;
        this.autoIncrement = false;
    }
    
    public ContextElement(String caption, String value, boolean isKeyField, boolean isCiphered){
        this.caption = caption;
        this.value = value;
        this.isKeyField = isKeyField;
        this.isCiphered = isCiphered;
        this.autoIncrement = false;
    }
    
    public ContextElement(String caption, Object value, boolean isKeyField, boolean isCiphered){
        this.caption = caption;
        this.value = value;
        this.isKeyField = isKeyField;
        this.isCiphered = isCiphered;
        this.autoIncrement = false;
    }
    
    public ContextElement(String caption, String value, boolean isKeyField, boolean isCiphered, boolean autoIncrement){
        this.caption = caption;
        this.value = value;
        this.isKeyField = isKeyField;
        this.isCiphered = isCiphered;
        this.autoIncrement = autoIncrement;
    }
    
    public ContextElement(String caption, Object value, boolean isKeyField, boolean isCiphered, boolean autoIncrement){
        this.caption = caption;
        this.value = value;
        this.isKeyField = isKeyField;
        this.isCiphered = isCiphered;
        this.autoIncrement = autoIncrement;
    }
    
    public void setCaption(String caption){
        this.caption = caption;
    }
    
    public String getCaption(){
        return this.caption;
    }
    
    /**
     * Accepts only a String, though the constructors also take any Object.
     */
    public void setValue(String value){
        this.value = value;
    }

    /**
     * Returns the value as it was given, a String, a list, a Context or any other object.
     */
    public Object getValue() {
        return this.value;
    }
    
    /**
     * Returns the stored value for "object" and for any other type string alike.
     */
    public Object getValue(String type){        
        switch(type){
            case "object":{
                return this.value;
            }
            default:{
                return this.value;
            }
        }
    }
    
    public void setIsKeyField(boolean isKeyField){
        this.isKeyField = isKeyField;
    }
    
    public Boolean getIsKeyField(){
        return this.isKeyField;
    }
    
    public void setIsCiphered(boolean isCiphered){
        this.isCiphered = isCiphered;
    }
    
    public boolean getIsCiphered(){        
        return this.isCiphered;
    }
    
    public void setAutoIncrement(boolean autoIncrement){
        this.autoIncrement = autoIncrement;
    }
    
    public boolean getAutoIncrement(){
        return this.autoIncrement;
    }     
    
    @Override
    public String toString(){
        return "Caption = " + this.getCaption() + "\n" +
               "Value = "   + this.getValue() + "\n" +
               "IsKeyValue = " + this.getIsKeyField() + "\n" +
                "IsCiphered = " + this.getIsCiphered() + "\n" +
                "AutoIncrement = " + this.getAutoIncrement();
    }
    
    @Override
    public int compareTo(ContextElement o) {
        return this.getIsKeyField().compareTo(o.getIsKeyField());
    }        
}
