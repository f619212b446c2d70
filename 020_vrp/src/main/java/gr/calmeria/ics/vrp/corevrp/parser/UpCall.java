/*
 * A value holder pairing a predicate with an object, plus an optional reification flag, statement
 * id and source line and column. Each constructor fills a different subset, so unset fields stay
 * false, the empty string, or 0.
 */
package gr.calmeria.ics.vrp.corevrp.parser;

import gr.calmeria.ics.vrp.corevrp.model.Literal;

public class UpCall {
    private Object predicate;
    private Object object;
    UpCall(Object pred,Object obj, boolean reify, String statement_id, int line, int column){
            predicate=pred;
            object=obj;
            reification = reify;
            statement=statement_id;
            this.line=line;
            this.column=column;
    }
    UpCall(Object pred,Object obj){
        predicate=pred;
        object=obj;
    }
    UpCall(Object pred,Object obj, int line,int column){
        predicate=pred;
        object=obj;
        this.line=line;
        this.column=column;
    }
    private boolean reification = false;
    private String statement = "";

    public String getPredicate(){
        // Returns the predicate's string form, or null when no predicate was given.
        if(predicate==null)return null;
        return predicate.toString();}

    public Object getObject(){return object;}

    /**
     * Returns false only for an RDF_Literal object; anything else, including a null object, counts
     * as a resource.
     */
    public boolean getRes_Lit(){
        if(object instanceof Literal)return false;
        return true;}

    public boolean getReification(){
        return reification;
    }
    public String getStatement(){
        return statement;
    }
    private int line;
    private int column;
    public int getColumn(){
        return column;
    }
    public int getLine(){
        return line;
    }
    public void setColumn(int column){
        this.column=column;
    }
    public void setLine(int line){
        this.line=line;
    }
    
}
