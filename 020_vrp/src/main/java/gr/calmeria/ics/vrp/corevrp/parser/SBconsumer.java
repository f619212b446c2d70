package gr.calmeria.ics.vrp.corevrp.parser;

import gr.calmeria.ics.vrp.corevrp.model.Triple;

import java.io.PrintWriter;

/**
 * A thread that drains a shared SBagent, taking triples with next and optionally printing them,
 * until next throws FinEx after end has been called.
 */
public class SBconsumer extends Thread {
	SBagent agent;
	boolean debug = false;
	private PrintWriter out = new PrintWriter(System.out, true);	
	SBconsumer(SBagent ag, String name){
		super(name); agent = ag;
	}
	public void run(){
		while(true){
			try {
				Triple t = agent.next();
				if (debug)
					out.println("At the consumer: "+t.toString());
				Thread.yield();				
			} catch(SBagent.FinEx ign){
				break;					
			}
		}
	}
    public void setDebug(boolean b){
    	debug = b;
    }
}
