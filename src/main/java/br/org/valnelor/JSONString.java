package br.org.valnelor;

/*
 * Esta interface contem um método relacionado ao JSON(JavaScript Object Notation).
 */

public interface JSONString extends org.json.JSONString {
   
    public String toJSONString();
}
