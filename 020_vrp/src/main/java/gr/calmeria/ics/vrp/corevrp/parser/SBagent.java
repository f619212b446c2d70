/*
 * A bounded hand-off queue passes Triple objects from a producer thread to a consumer thread.
 * enter appends an item and wakes a waiter, and next blocks until an item arrives. end marks the
 * stream finished, so an empty queue then makes next throw FinEx. Once more than max_al_size items
 * are queued, enter parks the producer until next finds the queue empty and calls notifyAll.
 */
package gr.calmeria.ics.vrp.corevrp.parser;

import gr.calmeria.ics.vrp.corevrp.model.Triple;

import java.io.PrintWriter;
import java.util.Vector;

public class SBagent
{
    private Vector al;
    boolean fin = false;
    boolean debug = false;
    private PrintWriter out = new PrintWriter(System.out, true);
    private int max_al_size = 1000;
    public SBagent()
    {
    	al = new Vector();
    }
    public synchronized void enter(Triple t)
    {
    	al.add(t);
    	notify();
    	if (al.size() > max_al_size)
    	    full();
    	if (debug) 
    		out.println("Entered at the agent: "+t.toString());
    }
    private synchronized void full()
    {
        if (debug) out.println("full");
    	try {
    	    wait();
    	} catch(InterruptedException ign){}
    }
    public synchronized Triple next() throws FinEx
    {
    	// The check repeats after every wakeup because notify does not guarantee an item is
    	// waiting. Items still queued after end are returned first, in arrival order, and FinEx
    	// comes only once the queue is empty.
    	while (al.size() == 0) {
        	if (fin) 
        		throw new FinEx();
        	notifyAll();
        	try {
            	if (debug) out.println("waiting next!");
        	    wait();
                if (debug) out.println("not waiting next!");
        	} catch(InterruptedException ign){}
    	}
    	Triple t = (Triple)al.remove(0);
        if (debug) out.println("Read from the agent: "+t.toString());
    	return t;
    }
    public synchronized void end()
    {
    	fin = true;
    	notify();
    }
    public static class FinEx extends Exception {}
    public void setDebug(boolean b){
    	debug = b;
    }
};
