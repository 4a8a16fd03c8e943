/*
 * Adds one throwable to another's suppressed list through reflection, so the code reaches
 * Throwable.addSuppressed without naming it directly. A nested holder class scans the public
 * methods of Throwable once, in its static initializer, and keeps each matching Method or null.
 * suppress does nothing when no match was found, and any throwable raised during the call is
 * rethrown unchanged without a throws clause.
 */
package app.throwable;

import java.lang.reflect.Method;

public abstract class SuppressionBridge {

    public void suppress(Throwable cause, Throwable exception) {
        try {
            // Reading this field first loads the holder class, which runs its lookup once.
            Method addSuppressed = ThrowableMethods.addSuppressedMethod;
            if (addSuppressed != null) {
                addSuppressed.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            // An exception thrown by addSuppressed itself arrives here wrapped in
            // InvocationTargetException; the throw keyword only tells the compiler this branch
            // ends, since sneakyThrow always throws.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final class ThrowableMethods {
        public static final ThrowableMethods INSTANCE = new ThrowableMethods();
        public static final Method addSuppressedMethod;
        public static final Method getSuppressedMethod;

        static {
            Method[] methods = Throwable.class.getMethods();

            Method addSuppressed = null;
            for (Method method : methods) {
                if (method.getName().equals("addSuppressed")) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    // A method with any other parameter count gets null here and so fails the type
                    // check below.
                    Class<?> parameterType = parameterTypes.length == 1 ? parameterTypes[0] : null;
                    if (parameterType == Throwable.class) {
                        addSuppressed = method;
                        break;
                    }
                }
            }
            addSuppressedMethod = addSuppressed;

            Method getSuppressed = null;
            for (Method method : methods) {
                if (method.getName().equals("getSuppressed")) {
                    getSuppressed = method;
                    break;
                }
            }
            getSuppressedMethod = getSuppressed;
        }
    }
}
