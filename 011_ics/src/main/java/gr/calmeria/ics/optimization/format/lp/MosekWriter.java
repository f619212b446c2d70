/*
 * Collects a linear or diagonal-quadratic program in memory and turns it into column-wise sparse
 * arrays packed into a MosekInput. writeObjectiveFunction and writeConstraint fill shared state:
 * the objective, the constraint list, the set of variables seen and, for each variable, the rows
 * it appears in. convertToMosekStructures gives every variable a column position and builds bound,
 * objective, quadratic and constraint arrays from that state. The objective must be written before
 * converting or printing, since both read obj unguarded.
 */
package gr.calmeria.ics.optimization.format.lp;

import gr.calmeria.ics.optimization.model.LinearConstraint;
import gr.calmeria.ics.optimization.model.LinearFunction;
import gr.calmeria.ics.optimization.model.QuadFunction;
import gr.calmeria.ics.optimization.model.Variable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class MosekWriter implements LPWriter {

    
    private LinearFunction obj=null;
    private ArrayList<LinearConstraint> linconst = null;
    private HashSet<Variable> vars = null;
    /**
     * Rows each variable has a coefficient in, kept ascending because rows are appended while row
     * only grows.
     */
    private HashMap<Variable, ArrayList<Integer>> varToConst = new HashMap<Variable, ArrayList<Integer>>();
    private HashMap<Integer,LinearConstraint> rowToConst = new HashMap<Integer, LinearConstraint>();
    /**
     * Index the next constraint receives; rows run 0..n-1 in call order and match positions in
     * linconst, which lets the conversion fetch rows by 0..NUMCON-1.
     */
    private int row=0;

    public MosekWriter(){
        linconst = new ArrayList<LinearConstraint>();
        vars = new HashSet<Variable>();
    }

    @Override
    public void writeObjectiveFunction(LinearFunction obj) {
        this.obj=obj;
        // Variables from linear and quadratic terms are both registered, so each gets a column
        // even if no constraint mentions it.
        vars.addAll(obj.getLinearCoefs().keySet());
        if(obj instanceof QuadFunction){
            QuadFunction o = (QuadFunction)obj;
            vars.addAll(o.getQuadCoefs().keySet());
        }
    }


    @Override
    public void writeConstraint(LinearConstraint c) {
        linconst.add(c);
        vars.addAll(c.getLinearCoefs().keySet());

        for(Variable v: c.getLinearCoefs().keySet()){
            add(varToConst, v, row);
        }
        rowToConst.put(row, c);
        row++;
    }


    public MosekInput convertToMosekStructures(){
        int NUMVAR = vars.size();
        int NUMCON = linconst.size();
        double [] c = new double[NUMVAR];
        double [] blx = new double[NUMVAR];
        double [] bux = new double[NUMVAR];
        double [] xx = new double[NUMVAR];
        int [] bkx = new int[NUMVAR];
        int i = 0;
        HashMap<Integer,Variable> posToVar = new HashMap<Integer, Variable>();
        HashMap<Variable,Integer> varToPos = new HashMap<Variable, Integer>();
        // Positions follow HashSet iteration order, so they can differ between runs; posToVar,
        // returned in the result, is the only link from a column back to its variable.
        for(Variable v: vars){
            posToVar.put(i,v);
            varToPos.put(v,i);
            blx[i] = 0.0d;//Hard-coded for LP programs
            bux[i] = 1.0d;//Hard-coded for LP programs
            bkx[i] = 4;//Ranged bound key, hard-coded for LP programs
            i++;
        }
        HashMap<Variable,Integer> linearCoefs = obj.getLinearCoefs();
        for(i=0;i<NUMVAR;i++){
            Variable v = posToVar.get(i);
            // Model coefficients are Integer; a variable absent from the objective gets cost 0.
            Integer coef = linearCoefs.get(v);
            if(coef==null){
                c[i]=0.0d;
            }else{
                c[i]=coef.doubleValue();
            }
        }

        // One entry per quadratic term, so a linear objective gives empty arrays, which is how
        // Mosek.solve tells a linear problem from a quadratic one.
        int NUMQ = (obj instanceof QuadFunction) ? ((QuadFunction)obj).getQuadCoefs().size() : 0;
        int [] qsubi = new int[NUMQ];
        int [] qsubj = new int[NUMQ];
        double [] qval = new double [NUMQ];
        if(obj instanceof QuadFunction){
            QuadFunction o = (QuadFunction)obj;
            int quadCnt=0;
            for(Map.Entry<Variable,Integer> e: o.getQuadCoefs().entrySet()){
                Variable v = e.getKey();
                Integer coef = e.getValue();
                Integer pos = varToPos.get(v);
                // Only diagonal terms are built, with row and column both the variable's own
                // position, and the coefficient is doubled, so a term 3·v² is stored as 6.
                qsubi[quadCnt]=pos;
                qsubj[quadCnt]=pos;
                qval[quadCnt]=2*coef.intValue();
                quadCnt++;
            }
        }

        double [] blc = new double[NUMCON];
        double [] buc = new double[NUMCON];
        int [] bkc = new int[NUMCON];
        ArrayList<Integer> asabL = new ArrayList<Integer>();
        ArrayList<Double> avalL = new ArrayList<Double>();
        int [] ptrb = new int[NUMVAR];
        int [] ptre = new int[NUMVAR];
        int k=0;
        // Column i's nonzeros are asub/aval[ptrb[i]..ptre[i]); e.g. x in rows 0 and 2 then y in
        // row 1 gives ptrb={0,2}, ptre={2,3}, asub={0,2,1}.
        for(i=0;i<NUMVAR;i++){
            ptrb[i] = k;
            Variable v = posToVar.get(i);
            ArrayList<Integer> consts = varToConst.get(v);
            if(consts!=null){
                for(Integer r: consts){
                    asabL.add(r);
                    LinearConstraint lc = rowToConst.get(r);
                    Integer coef = lc.getLinearCoefs().get(v);
                    avalL.add(coef.doubleValue());
                    k++;
                }
            }
            ptre[i] = k;
        }
        i=0;
        for(i=0;i<NUMCON;i++){
            LinearConstraint lc = rowToConst.get(i);
            double b = lc.getb();
            // bound keys: 0 = lower, 1 = upper, 2 = fixed
            if(lc.getType()==LinearConstraint.EQ){
                // Type 0 fixes the row at b by setting both bounds to it.
                blc[i]=b;
                buc[i]=b;
                bkc[i]=2;
            }else{
                if(lc.getType()==LinearConstraint.LEQ){
                    // Type 1 sets only the upper bound and any other type only the lower; the
                    // unused bound stays 0.0 and the key says which side counts.
                    buc[i]=b;
                    bkc[i]=1;
                }else{
                    blc[i]=b;
                    bkc[i]=0;
                }
            }
        }
         // The boxed lists are unboxed through convert into the primitive arrays MosekInput takes.
         Integer[] asub = asabL.toArray(new Integer[0]);
         Double[] aval = avalL.toArray(new Double[0]);
        return new MosekInput(NUMCON, NUMVAR, c, ptrb, ptre, convert(asub), convert(aval), bkc, blc, buc, bkx, blx, bux, xx, posToVar, qsubi, qsubj, qval);
    }

    /**
     * Unboxes element by element into a new primitive array of the same length.
     */
    private int[] convert(Integer[] asub) {
        int [] res = new int[asub.length];
        int i =0;
        for(Integer a : asub){
            res[i++]=a;
        }
        return res;
    }

    private double[] convert(Double[] asub) {
        double [] res = new double[asub.length];
        int i =0;
        for(Double a : asub){
            res[i++]=a;
        }
        return res;
    }




    @Override
    public File getLPFile() {
        // No file is produced; the program is only available through convertToMosekStructures.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * No-op: range constraints need no separate section in this in-memory form.
     */
    @Override
    public void beginOfRangeConstraints() {
        
    }

    @Override
    public void writeEndSymbol() {
        
    }

  /**
   * Get-or-create: a fresh list is made for a variable's first row, and putting an existing list
   * back changes nothing.
   */
  private void add(HashMap<Variable, ArrayList<Integer>> m, Variable v, Integer i) {
        ArrayList<Integer> constr = m.get(v);
        if(constr==null){
            constr = new ArrayList<Integer>();
        }
        constr.add(i);
        m.put(v, constr);
    }


    

    @Override
    public String toString(){
        // Prints the objective, then each constraint via its own toString, one per line; needs the
        // objective set.
        StringBuilder sb = new StringBuilder();
        sb.append("*** LP Format ***\n");
        sb.append(obj.toString()+"\n");
        for(LinearConstraint c : linconst){
            sb.append(c.toString()+"\n");
        }
        return sb.toString();
    }



    
}
