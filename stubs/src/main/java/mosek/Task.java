/*
 * Stand-in for the MOSEK Java API's Task (MOSEK is commercial and no registry serves it), with the
 * members optimization.solver.lp.Mosek calls, in the integer-constant form it uses. The problem
 * given by inputdata and putqobj, minimize (or maximize) 0.5 x'Qx + c'x + cfix over bounded rows
 * Ax and bounded columns x, is solved in the JVM by ojAlgo's ExpressionsBasedModel. Bound keys:
 * 0 lower, 1 upper, 2 fixed, 3 free, 4 ranged. Objective sense 1 is minimize, any other maximize.
 * Optimizer parameters are accepted and left unused, and there is one solution, whatever solution
 * type is asked for; its status is 1 (optimal) or 0.
 */
package mosek;

import org.ojalgo.optimisation.Expression;
import org.ojalgo.optimisation.ExpressionsBasedModel;
import org.ojalgo.optimisation.ModelEntity;
import org.ojalgo.optimisation.Optimisation;
import org.ojalgo.optimisation.Variable;

public class Task {

    private int numcon, numvar;
    private double[] c, aval, blc, buc, blx, bux, qval = new double[0];
    private int[] ptrb, ptre, asub, bkc, bkx, qsubi, qsubj;
    private double cfix;
    private int sense = 1;
    private Optimisation.Result result;

    public Task(Env env, int maxnumcon, int maxnumvar) {
    }

    public void inputdata(int maxnumcon, int maxnumvar, double[] c, double cfix, int[] aptrb, int[] aptre,
            int[] asub, double[] aval, int[] bkc, double[] blc, double[] buc, int[] bkx, double[] blx, double[] bux) {
        this.numcon = maxnumcon;
        this.numvar = maxnumvar;
        this.c = c;
        this.cfix = cfix;
        this.ptrb = aptrb;
        this.ptre = aptre;
        this.asub = asub;
        this.aval = aval;
        this.bkc = bkc;
        this.blc = blc;
        this.buc = buc;
        this.bkx = bkx;
        this.blx = blx;
        this.bux = bux;
    }

    /** Lower-triangular entries of Q. */
    public void putqobj(int[] qsubi, int[] qsubj, double[] qval) {
        this.qsubi = qsubi;
        this.qsubj = qsubj;
        this.qval = qval;
    }

    public void putobjsense(int sense) {
        this.sense = sense;
    }

    public void putintparam(int param, int value) {
    }

    public void optimize() {
        ExpressionsBasedModel model = new ExpressionsBasedModel();
        Variable[] x = new Variable[numvar];
        for (int j = 0; j < numvar; j++) {
            x[j] = bound(model.addVariable("x" + j), bkx[j], blx[j], bux[j]);
            if (c[j] != 0) {
                x[j].weight(c[j]);
            }
        }
        Expression[] rows = new Expression[numcon];
        for (int i = 0; i < numcon; i++) {
            rows[i] = bound(model.addExpression("r" + i), bkc[i], blc[i], buc[i]);
        }
        for (int j = 0; j < numvar; j++) {
            for (int k = ptrb[j]; k < ptre[j]; k++) {
                rows[asub[k]].set(x[j], aval[k]);
            }
        }
        Expression quadratic = null;
        for (int k = 0; k < qval.length; k++) {
            if (qval[k] != 0) {
                if (quadratic == null) {
                    quadratic = model.addExpression("q").weight(1);
                }
                double factor = qsubi[k] == qsubj[k] ? 0.5 * qval[k] : qval[k];
                quadratic.set(x[qsubi[k]], x[qsubj[k]], factor);
            }
        }
        result = sense == 1 ? model.minimise() : model.maximise();
    }

    private static <T extends ModelEntity<T>> T bound(T entity, int key, double lower, double upper) {
        if (key == 0 || key == 4) {
            entity.lower(lower);
        }
        if (key == 1 || key == 4) {
            entity.upper(upper);
        }
        if (key == 2) {
            entity.level(lower);
        }
        return entity;
    }

    public void solutionsummary(int whichstream) {
        System.out.println("Solution: " + result.getState() + ", objective " + (result.getValue() + cfix));
    }

    public void getsolutionslice(int whichsol, int solitem, int first, int last, double[] values) {
        for (int j = first; j < last; j++) {
            values[j - first] = result.doubleValue(j);
        }
    }

    public void getprimalobj(int whichsol, double[] primalobj) {
        primalobj[0] = result.getValue() + cfix;
    }

    public void getsolutionstatus(int whichsol, int[] prosta, int[] solsta) {
        int status = result.getState().isOptimal() ? 1 : 0;
        prosta[0] = status;
        solsta[0] = status;
    }

    public void dispose() {
    }
}
