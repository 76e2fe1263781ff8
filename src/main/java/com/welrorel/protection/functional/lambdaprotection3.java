/*
 * Builds and runs exception-guarded callbacks: each public or package method packs its arguments
 * into an Object array and hands it, with a pair of key integers and the current time cut to int,
 * to ErrorHandler, which picks a branch from those numbers. Some branches wrap a callback and an
 * exception class in an object, while others run a callback and pass its result to
 * removeErrorHandler.Protection. A thrown exception goes back through ErrorHandler to a branch
 * that checks it against the exception class and either converts it with
 * removeErrorHandler.getToken or rethrows it. Every branch rewrites the shared static counters
 * guard or cursor.
 */
package com.welrorel.protection.functional;

/**
 * Wraps functional callbacks so that exceptions of a given class are turned into
 * {@link removeErrorHandler} results instead of being thrown.
 */
public final class lambdaprotection3 {

    /**
     * Creates a guarded supplier for the given exception class.
     *
     * @param callback supplier to invoke
     * @param e        exception class
     * @param <T>      return type
     * @param <E>      exception classes
     * @return guarded supplier
     */
    public static <T, E extends Exception> lambdahandleToken5<removeErrorHandler<T, E>> protection(lambdaprotection1<T, E> callback, Class<E> e) {

        // The array order (callback, then class) must match the branch that reads obj[0] as the
        // callback and obj[1] as the Class; swapping them causes a ClassCastException there.
        return (lambdahandleToken5) lambdaprotection3.ErrorHandler(new Object[] { callback, e }, 1385836747, -1385836744, (int) java.lang.System.currentTimeMillis());
    }

    /**
     * Creates a guarded supplier for the given exception class.
     *
     * @param callback supplier to invoke
     * @param e        exception class
     * @param <T>      return type
     * @param <E>      exception classes
     * @return guarded supplier
     */
    public static <T, E extends Exception> lambdahandleToken5<removeErrorHandler<T, E>> Protection(lambdaprotection1<T, E> callback, Class<E> e) {

        // Same arguments as protection, but a different key pair, so ErrorHandler routes the call
        // to a different branch, which may return a different wrapper type.
        return (lambdahandleToken5) lambdaprotection3.ErrorHandler(new Object[] { callback, e }, 96804408, -96804399, (int) java.lang.System.currentTimeMillis());
    }

    /**
     * Creates a guarded function for the given exception class.
     *
     * @param paramFunction    function to invoke
     * @param exceptionClass   exception class
     * @param <F>              function param type
     * @param <T>              return  value
     * @param <E>              exception classes
     * @return guarded function
     */
    public static<F, T, E extends Exception> access000<F, removeErrorHandler<T, E>> Protection(lambdaprotection4<F, T, E> paramFunction, Class<E> exceptionClass) {

        // The single-argument function goes in obj[0] and the class in obj[1], matching the
        // branches that cast obj[0] to lambdaprotection4.
        return (access000) lambdaprotection3.ErrorHandler(new Object[] { paramFunction, exceptionClass }, 1339550650, -1339550646, (int) java.lang.System.currentTimeMillis());
    }

    /**
     * Wrap Throwable
     *
     * @param e     exception class
     * @param t     cause
     * @param <T>   return value
     * @param <E>   exception classes
     * @return      wrapped result
     */
    private static<T, E extends Exception> removeErrorHandler<T, E> wrapThrowable(Class<E> e, java.lang.Throwable t) {

        // Uses the same key pair as the catch blocks for non-runtime exceptions below, so it
        // reaches the branch that takes a Class and an arbitrary Throwable.
        return (removeErrorHandler) lambdaprotection3.ErrorHandler(new Object[] { e, t }, -347983693, 347983699, (int) java.lang.System.currentTimeMillis());
    }

    /**
     * Wrap Runtime Exception
     *
     * @param e     exception class
     * @param t     cause
     * @param <T>   return value
     * @param <E>   exception classes
     * @return      wrapped result
     */
    private static<T, E extends Exception> removeErrorHandler<T, E> wrapRuntime(Class<E> e, java.lang.RuntimeException t) {

        // Shares its key pair with every RuntimeException catch block below, reaching the branch
        // that casts obj[1] to RuntimeException.
        return (removeErrorHandler) lambdaprotection3.ErrorHandler(new Object[] { e, t }, 1748572106, -1748572105, (int) java.lang.System.currentTimeMillis());
    }

    /**
     * Two-argument counterpart of protection: the lambdaprotection0 callback and the class are
     * packed in that order.
     */
    public static <A, B, T, E extends Exception> protection<A, B, removeErrorHandler<T, E>> getToken(lambdaprotection0<A, B, T, E> f, Class<E> e) {

        return (protection) lambdaprotection3.ErrorHandler(new Object[] { f, e }, 1908667608, -1908667606, (int) java.lang.System.currentTimeMillis());
    }

    /**
     * Same array shape as getTokenFor but a different key pair, so the two reach different
     * branches despite identical arguments.
     */
    private static <T, E extends Exception> removeErrorHandler<T, E> blockingGetToken(lambdaprotection1<T, E> p, Class<E> e) {

        return (removeErrorHandler) lambdaprotection3.ErrorHandler(new Object[] { p, e }, -832322306, 832322311, (int) java.lang.System.currentTimeMillis());
    }

    private static <T, E extends Exception> removeErrorHandler<T, E> getTokenFor(lambdaprotection1<T, E> p, Class<E> e) {

        // The two keys here are exact negatives of each other, unlike the other pairs, yet the
        // call still resolves through the same switch expression.
        return (removeErrorHandler) lambdaprotection3.ErrorHandler(new Object[] { p, e }, 475854114, -475854114, (int) java.lang.System.currentTimeMillis());
    }

    /**
     * Four slots are packed: callback, class, then the two arguments the callback will be applied
     * to, in the order the receiving branch reads them.
     */
    private static <A, B, T, E extends Exception> removeErrorHandler<T, E> protect(lambdaprotection0<A, B, T, E> f, Class<E> e, Object first, Object second) {

        return (removeErrorHandler) lambdaprotection3.ErrorHandler(new Object[] { f, e, first, second }, 590241558, -590241551, (int) java.lang.System.currentTimeMillis());
    }

    /**
     * The third slot holds the value later passed to the function's protection method.
     */
    private static<F, T, E extends Exception> removeErrorHandler<T, E> handleWith(lambdaprotection4<F, T, E> f, Class<E> e, Object v) {

        return (removeErrorHandler) lambdaprotection3.ErrorHandler(new Object[] { f, e, v }, -1568773842, 1568773850, (int) java.lang.System.currentTimeMillis());
    }

    /**
     * Uses the exact key pair of protect, so it reaches the same branch; it offers that route with
     * raw types and package visibility.
     */
    static removeErrorHandler access$5400(lambdaprotection0 f, Class e, Object first, Object second) {

        return (removeErrorHandler) lambdaprotection3.ErrorHandler(new Object[] { f, e, first, second }, 590241558, -590241551, (int) java.lang.System.currentTimeMillis());
    }

    /**
     * Same key pair as blockingGetToken, giving package code a raw-typed path to the same branch.
     */
    static removeErrorHandler access$5500(lambdaprotection1 p, Class e) {

        return (removeErrorHandler) lambdaprotection3.ErrorHandler(new Object[] { p, e }, -832322306, 832322311, (int) java.lang.System.currentTimeMillis());
    }

    /**
     * Mirrors handleWith key for key, so both land in the branch that calls protection on obj[2].
     */
    static removeErrorHandler access$5600(lambdaprotection4 f, Class e, Object v) {

        return (removeErrorHandler) lambdaprotection3.ErrorHandler(new Object[] { f, e, v }, -1568773842, 1568773850, (int) java.lang.System.currentTimeMillis());
    }

    /**
     * Same key pair as getTokenFor, so both resolve to one branch.
     */
    static removeErrorHandler access$5700(lambdaprotection1 p, Class e) {

        return (removeErrorHandler) lambdaprotection3.ErrorHandler(new Object[] { p, e }, 475854114, -475854114, (int) java.lang.System.currentTimeMillis());
    }

    // Counters driving the opaque parity checks below
    private static   int guard, cursor = 1;

    /**
     * Routes to the implementation selected by the combination of the three key arguments.
     */
    public static Object ErrorHandler(Object[] obj, int i, int value, int controller) {
        int notValue = ~value;
        int iOrController = i | controller;
        Object retval = null ;
        // The case number is a fixed mix of all three arguments, so changing any coefficient or
        // any caller's key pair reroutes that call. Any result other than 1 to 9 falls through to
        // resolveToken.
        switch (i * -1335 + value * -667 + (~iOrController | notValue) * -668 + (i | ~(controller | notValue)) * 1336 + (iOrController | notValue) * 668) {
            case 1:
                retval = checkAndGetToken(obj);
                break;
            case 2:
                retval = newValues(obj);
                break;
            case 3:
                lambdaprotection1 p4 = (lambdaprotection1) obj[ 0];
                java.lang.Class c5 = (Class) obj[ 1];
                boolean b11 = 2 % 2 != 0;
                // Wraps a no-argument callback and its exception class in a lambdaprotection2
                // without running the callback.
                retval = new lambdaprotection2(p4, c5);
                int i11 = (guard & 27) + (guard | 27);
                cursor = i11 % 128;
                boolean b12 = i11 % 2 != 0;
                break;
            case 4:
                lambdaprotection4 p9 = (lambdaprotection4) obj[ 0];
                java.lang.Class c14 = (Class) obj[ 1];
                boolean b26 = 2 % 2 != 0;
                // Same pattern for a single-argument function, which is stored unexecuted in an
                // accept instance.
                retval = new accept(p9, c14);
                int i12 = guard & 53;
                int i13 = i12 + (guard ^ 53 | i12);
                cursor = i13 % 128;
                boolean b27 = i13 % 2 != 0;
                break;
            case 5:
                retval = protectToken(obj);
                break;
            case 6:
                retval = toToken(obj);
                break;
            case 7:
                retval = createDefaultErrorHandlerMap(obj);
                break;
            case 8:
                retval = handleToken(obj);
                break;
            case 9:
                lambdaprotection1 p3 = (lambdaprotection1) obj[ 0];
                java.lang.Class c3 = (Class) obj[ 1];
                boolean b9 = 2 % 2 != 0;
                // A third wrapper type over a no-argument callback; which wrapper is built depends
                // only on the branch selected.
                retval = new access100(p3, c3);
                int i14 = guard & 51;
                int i15 = guard ^ 51 | i14;
                int i16 = (i14 ^ i15) + ((i15 & i14) << 1);
                cursor = i16 % 128;
                boolean b10 = i16 % 2 != 0;
                break;
            default:
                // Every unmatched case number reaches this branch, so it also receives any call
                // whose keys no longer produce 1 to 9.
                retval = resolveToken(obj);
                break;
        }
        return retval;
    }

    private static Object resolveToken(Object[] obj) {
        removeErrorHandler n;
        lambdaprotection1 p5 = (lambdaprotection1) obj[ 0];
        java.lang.Class c6 = (Class) obj[ 1];
        boolean b15 = 2 % 2 != 0;
        int masked = guard & 19;
        int i3 = ((guard | 19) & ~masked) - ~-(-(masked << 1)) - 1;
        cursor = i3 % 128;
        boolean b14 = i3 % 2 != 0;
        try {
            // Runs the callback once and hands its result to removeErrorHandler.Protection; a
            // throw skips that step and goes to the catches.
            n = removeErrorHandler.Protection(p5.getToken());
            if (!b14) {
                // Deliberately throws, handled as a runtime exception below
                int i5 = 89 / 0;
            }
        } catch (RuntimeException e) {
            // RuntimeException must be caught before Exception because it is a subclass; in the
            // reverse order the second catch would be unreachable and the code would not compile.
            return (removeErrorHandler) ErrorHandler(new Object[] { c6, e }, 1748572106, -1748572105, (int) java.lang.System.currentTimeMillis());
        } catch (Exception e1) {
            // Any other checked exception is routed with the class to the branch that accepts a
            // general Throwable.
            return (removeErrorHandler) ErrorHandler(new Object[] { c6, e1 }, -347983693, 347983699, (int) java.lang.System.currentTimeMillis());
        }
        int current = cursor;
        int i5 = (current | 33) << 1;
        int i6 = -(~current & 33 | current & ~33);
        int i7 = (i5 & i6) + (i6 | i5);
        guard = i7 % 128;
        if (i7 % 2 != 0) {
            throw null;
        }
        return n;
    }

    private static Object newValues(Object[] obj) {
        lambdaprotection0 p1 = (lambdaprotection0) obj[ 0];
        java.lang.Class c1 = (Class) obj[ 1];
        boolean b5 = 2 % 2 != 0;
        // Builds a values wrapper around the two-argument callback and class; the callback is not
        // invoked here.
        values p11 = new values(p1, c1);
        int i2 = ((guard | 111) << 1) - (guard ^ 111);
        cursor = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 23 / 0;
        }
        return p11;
    }

    private static Object createDefaultErrorHandlerMap(Object[] obj) {
        removeErrorHandler t;
        lambdaprotection0 f = (lambdaprotection0) obj[ 0];
        java.lang.Class c = (Class) obj[ 1];
        // The last two slots are the callback's arguments, passed in the same order to
        // BuildConfig.
        Object first = obj[ 2];
        Object second = obj[ 3];
        boolean a = 2 % 2 != 0;
        int current = cursor;
        int i1 = (current ^ 53 | current & 53) << 1;
        int i2 = -(~current & 53 | current & ~53);
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        guard = i3 % 128;
        boolean b = i3 % 2 != 0;
        try {
            // Result and failure paths mirror resolveToken, except the callback takes two
            // arguments.
            t = removeErrorHandler.Protection(f.BuildConfig(first, second));
        } catch (RuntimeException e) {
            return (removeErrorHandler) ErrorHandler(new Object[] { c, e }, 1748572106, -1748572105, (int) java.lang.System.currentTimeMillis());
        } catch (Exception e1) {
            return (removeErrorHandler) ErrorHandler(new Object[] { c, e1 }, -347983693, 347983699, (int) java.lang.System.currentTimeMillis());
        }
        int i5 = -2 - ~(guard + 76);
        cursor = i5 % 128;
        boolean b1 = i5 % 2 != 0;
        return t;
    }

    private static Object checkAndGetToken(Object[] obj) {
        java.lang.Class c2 = (Class) obj[ 0];
        RuntimeException e2 = (RuntimeException) obj[ 1];
        boolean b1 = 2 % 2 != 0;
        int masked = guard & 33;
        int i3 = masked + (guard ^ 33 | masked);
        cursor = i3 % 128;
        boolean b2 = i3 % 2 != 0;
        // Rethrows the original exception unchanged when it is not the given class or a subclass.
        // Example: with IllegalArgumentException.class, a NumberFormatException matches and is
        // converted, but an IllegalStateException is thrown again as is.
        if (!c2.isAssignableFrom(e2.getClass())) {
            throw e2;
        }
        int current = cursor;
        int i5 = current & 93;
        int i6 = i5 - ~(current ^ 93 | i5) - 1;
        guard = i6 % 128;
        if (i6 % 2 != 0) {
            removeErrorHandler.getToken(e2);
            ((Object) null).hashCode();
            throw null;
        }
        // A matching exception is converted with removeErrorHandler.getToken instead of
        // propagating.
        removeErrorHandler n1 = removeErrorHandler.getToken(e2);
        int i7 = -2 - ~(cursor + 52);
        guard = i7 % 128;
        if (i7 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return n1;
    }

    private static Object toToken(Object[] obj) {
        java.lang.Class c4 = (Class) obj[ 0];
        java.lang.Throwable p2 = (Throwable) obj[ 1];
        boolean b5 = 2 % 2 != 0;
        int masked = guard & 25;
        int i3 = masked + (guard ^ 25 | masked);
        cursor = i3 % 128;
        if (i3 % 2 == 0) {
            c4.isAssignableFrom(p2.getClass());
            ((Object) null).hashCode();
            throw null;
        }
        // A mismatched throwable may be checked, so it is wrapped in a RuntimeException to escape
        // without a throws clause. Example: class IOException and cause SQLException produce a
        // RuntimeException whose cause is the SQLException.
        if (!c4.isAssignableFrom(p2.getClass())) {
            throw new RuntimeException(p2);
        }
        // The cast to Exception holds when the public entry points bound the class to E extends
        // Exception and the isAssignableFrom check above passed.
        removeErrorHandler n2 = removeErrorHandler.getToken((Exception) p2);
        int current = cursor;
        int i4 = current ^ 59;
        int i5 = ((current & 59 | i4) << 1) - ~-i4 - 1;
        guard = i5 % 128;
        if (i5 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return n2;
    }

    private static Object handleToken(Object[] obj) {
        java.lang.Class c1;
        removeErrorHandler t;
        lambdaprotection4 f = (lambdaprotection4) obj[ 0];
        c1 = (Class) obj[ 1];
        // The stored argument is passed unchanged to the function's protection method.
        Object j = obj[ 2];
        boolean a = 2 % 2 != 0;
        int current = cursor;
        int i1 = (current ^ 55) + ((current & 55) << 1);
        guard = i1 % 128;
        boolean b = i1 % 2 != 0;
        try {
            // Same conversion as the other runner branches, for a one-argument function.
            t = removeErrorHandler.Protection(f.protection(j));
        } catch (RuntimeException e) {
            return (removeErrorHandler) ErrorHandler(new Object[] { c1, e }, 1748572106, -1748572105, (int) java.lang.System.currentTimeMillis());
        } catch (Exception e1) {
            return (removeErrorHandler) ErrorHandler(new Object[] { c1, e1 }, -347983693, 347983699, (int) java.lang.System.currentTimeMillis());
        }
        int i4 = (guard ^ 69) + ((guard & 69) << 1);
        cursor = i4 % 128;
        boolean b1 = i4 % 2 != 0;
        return t;
    }

    private static Object protectToken(Object[] obj) {
        java.lang.Class c;
        removeErrorHandler t;
        lambdaprotection1 f = (lambdaprotection1) obj[ 0];
        c = (Class) obj[ 1];
        boolean a = (2 % 2 != 0);
        int i2 = guard ^ 63;
        int i3 = -(-((guard & 63) << 1));
        int i = (i2 ^ i3) + ((i3 & i2) << 1);
        cursor = i % 128;
        boolean b = (i % 2 != 0);
        try {
            // Unlike the other runners, this branch also handles ExceptionInInitializerError,
            // which is an Error and so passes both Exception catches.
            t = removeErrorHandler.Protection(f.getToken());
        } catch (RuntimeException e) {
            return (removeErrorHandler) ErrorHandler(new Object[] { c, e }, 1748572106, -1748572105, (int) java.lang.System.currentTimeMillis());
        } catch (Exception e1) {
            return (removeErrorHandler) ErrorHandler(new Object[] { c, e1 }, -347983693, 347983699, (int) java.lang.System.currentTimeMillis());
        } catch (ExceptionInInitializerError e2) {
            // The failing static initializer's exception is taken as the cause and checked against
            // the class like any other throwable.
            java.lang.Throwable t1 = e2.getCause();
            if (t1 != null) {
                removeErrorHandler f1 = (removeErrorHandler) ErrorHandler(new Object[] { c, t1 }, -347983693, 347983699, (int) java.lang.System.currentTimeMillis());
                int i7 = guard ^ 73;
                int i8 = ((guard & 73 | i7) << 1) - i7;
                cursor = i8 % 128;
                boolean b1 = i8 % 2 != 0;
                return f1;
            } else {
                // With no cause there is nothing to convert, so the original error propagates.
                throw e2;
            }
        }
        int i7 = (guard ^ 23 | guard & 23) << 1;
        int i8 = -(~guard & 23 | guard & ~23);
        int i9 = (i7 & i8) + (i8 | i7);
        cursor = i9 % 128;
        if (i9 % 2 == 0) {
            int i10 = 98 / 0;
        }
        return t;
    }
}
