package gr.calmeria.ics.utils.aspects;

import java.lang.reflect.InvocationHandler;

/**
 * Gives the invocation handler that intercepts the calls made on an object, or null to leave the
 * object as it is.
 */
public interface HandlerFactory {

    /**
     * The handler is called with the object itself (not its proxy) as the target, so it can
     * forward the call with {@code method.invoke(object, args)}.
     */
    InvocationHandler newHandlerFor(Object object);
}
