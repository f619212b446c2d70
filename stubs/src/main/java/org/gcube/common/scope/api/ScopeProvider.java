/*
 * Stand-in for gCube's holder of the current infrastructure scope (gCube is not served by any registry).
 */
package org.gcube.common.scope.api;

public class ScopeProvider {

    public static final ScopeProvider instance = new ScopeProvider();

    private final ThreadLocal<String> scope = new ThreadLocal<>();

    public void set(String scope) {
        this.scope.set(scope);
    }

    public String get() {
        return scope.get();
    }
}
