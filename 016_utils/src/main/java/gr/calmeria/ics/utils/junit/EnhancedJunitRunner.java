/*
 * Test runner that, for each test method carrying DependsOn, runs the declared dependency test
 * first and only then the method's normal statement chain. Methods without the annotation keep the
 * default statement unchanged.
 */
package gr.calmeria.ics.utils.junit;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;

public class EnhancedJunitRunner extends BlockJUnit4ClassRunner {

    public EnhancedJunitRunner(Class<?> klass)
            throws InitializationError {
        super(klass);
    }

    @Override
    protected Statement methodBlock(FrameworkMethod method) {
        Statement statement = super.methodBlock(method);
        // The wrapper sits outside everything super.methodBlock builds, so the dependency runs
        // before this test's befores and is not covered by its timeout or expected-exception
        // handling.
        return withDependsOn(method, statement);
    }

    protected Statement withDependsOn(FrameworkMethod method, Statement statement) {
        DependsOn dependsOnAnnotation = getDependsOnAnnotation(method);
        return dependsOnAnnotation != null ? new DependsOnStatement(dependsOnAnnotation, statement) : statement;
    }

    private DependsOn getDependsOnAnnotation(FrameworkMethod method) {
        return method.getAnnotation(DependsOn.class);
    }

    private static class DependsOnStatement extends Statement {

        private DependsOn dependsOn;
        private Statement statement;

        public DependsOnStatement(DependsOn dependsOn, Statement statement) {
            this.dependsOn = dependsOn;
            this.statement = statement;
        }

        @Override
        public void evaluate() throws Throwable {
            // If the dependency check throws, the wrapped statement is never evaluated.
            dependsOn.type().test(dependsOn);
            statement.evaluate();
        }
    }
}
