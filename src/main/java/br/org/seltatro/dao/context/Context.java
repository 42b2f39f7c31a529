/*
 * Keeps the ContextElement entries of one record in a list, reordering it on each add so that
 * non-key elements come before key ones.
 */
package br.org.seltatro.dao.context;

import java.util.ArrayList;
import java.util.Collections;

public class Context {    
    private ArrayList<ContextElement> parameters = new ArrayList<>();
    
    public Context(){}
    
    public Context(ContextElement... parameters){
        for (ContextElement data : parameters) {
            this.parameters.add(data);
        }
    }
    
    public void add(ContextElement obj){
        parameters.add(obj);     
        
        // The sort is stable, so each group keeps its insertion order; the varargs constructor
        // does not sort.
        Collections.sort(parameters);
    }

    public ArrayList<ContextElement> getParameters() {
        // Returns the live list, not a copy.
        return parameters;
    }

    public void setParameters(ArrayList<ContextElement> parameters) {
        this.parameters = parameters;
    }       
    
    public int getSize(){
        return this.parameters.size();
    }
    
    @Override
    public String toString(){
        return "Parameters: " + this.getParameters();
    }    
}
