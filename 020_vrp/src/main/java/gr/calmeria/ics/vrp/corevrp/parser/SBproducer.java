/*
 * A minimum-priority thread wrapper that feeds triples into a shared SBagent, yields after each
 * one, and signals completion with end.
 */
package gr.calmeria.ics.vrp.corevrp.parser;

import gr.calmeria.ics.vrp.corevrp.model.Triple;

public class SBproducer extends Thread {
    SBagent agent;
    public SBproducer(SBagent ag, String name){
    	super(name); 
    	agent = ag;
    	setPriority(MIN_PRIORITY);
    }
    public void enter_next(Triple t){
    	agent.enter(t);
    	Thread.yield();
    }
    public void end(){
    	agent.end();
    }
}
