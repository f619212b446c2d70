/*
 * Marks a test method as needing another test method to pass first: the named method of clazz is
 * run alone through JUnitCore, and its failure fails the marked test. Runtime retention lets a
 * runner read it by reflection.
 */
package gr.calmeria.ics.utils.junit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.junit.Assert;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface DependsOn {

    public static enum DependsOnType {
        METHOD() {

            @Override
            public void test(DependsOn dependsOn) {
                super.run(Request.method(dependsOn.clazz(), dependsOn.methodName()));
            }
        };
        private JUnitCore junitcore = new JUnitCore();

        protected void run(Request request) {
            Result result = junitcore.run(request);
            // A failed or errored dependency raises AssertionError here, so the marked test fails
            // before its own code runs.
            Assert.assertTrue("Dependency test did not pass", result.wasSuccessful());
        }

        abstract void test(DependsOn dependsOn);
    }

    public DependsOnType type() default DependsOnType.METHOD;

    public Class<?> clazz();

    public String methodName();
}
