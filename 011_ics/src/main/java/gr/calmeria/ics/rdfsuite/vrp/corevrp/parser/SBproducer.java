/*
 * A minimum-priority thread wrapper that feeds triples into a shared SBagent, yields after each
 * one, and signals completion with end.
 */
package gr.calmeria.ics.rdfsuite.vrp.corevrp.parser;

public class SBproducer extends Thread {
    SBagent agent;
    public SBproducer(SBagent ag, String name){
    	super(name); 
    	agent = ag;
    	setPriority(MIN_PRIORITY);
    }
    public void enter_next(Triple t){
    	agent.enter(t);
    	yield();
    }
    public void end(){
    	agent.end();
    }
}
