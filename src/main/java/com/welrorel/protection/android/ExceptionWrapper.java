/*
 * Runs a ThrowingSupplier and sorts its failures so that callers see network or internal failures.
 * call packs the supplier into a one-element array and goes through dispatch to fetchResult, which
 * unpacks it, invokes it and classifies any ProtectionException. indexA and indexB are static
 * counters shared by every call, and the arithmetic on them picks the path that fetchResult takes.
 */
package com.welrorel.protection.android;

import com.welrorel.protection.functional.ThrowingSupplier;
import com.welrorel.protection.model.InternalFailureException;
import com.welrorel.protection.model.NetworkFailureException;
import com.welrorel.protection.model.ProtectionException;

final class ExceptionWrapper {
    private static int indexA = 1;
    private static int indexB;

    /**
     * The result is cast to T without a check, so a wrong type only fails where the caller uses
     * it.
     */
    static <T> T call(ThrowingSupplier<T, ProtectionException> handler) throws NetworkFailureException, InternalFailureException {
        return (T) dispatch(new Object[]{handler}, 188015176, -188015176, (int) System.currentTimeMillis());
    }

    /**
     * Only args is passed on to fetchResult.
     */
    public static Object dispatch(Object[] args, int key, int check, int time) {
        return fetchResult(args);
    }

    // Rethrows network and internal failures and wraps any other protection failure.
    private static Object fetchResult(Object[] args) {
        try {
            ThrowingSupplier handler = (ThrowingSupplier) args[0];
            int zero = 2 % 2;
            // indexA starts at 1 and is never assigned in this class, so next is
            // (1^0x38)+((1&0x38)<<1)-1 = 57+0-1 = 56. indexB becomes 56 and parity 0, which takes
            // the branch that stores handler.get() and jumps to done.
            int state = indexA;
            int next = (state ^ 0x38) + ((state & 0x38) << 1) - 1;
            indexB = next % 128;
            int parity = next % 2;
            Object result;
            done: {
                ProtectionException failure;
                rethrowFailure: {
                    ProtectionException other;
                    wrap: {
                        try {
                            if (parity == 0) {
                                result = handler.get();
                                break done;
                            }
                            result = handler.get();
                        } catch (InternalFailureException | NetworkFailureException e) {
                            failure = e;
                            break rethrowFailure;
                        } catch (ProtectionException e) {
                            other = e;
                            break wrap;
                        }
                        try {
                            try {
                                if (false) {
                                    throw (InternalFailureException) null;
                                }
                                if (false) {
                                    throw (NetworkFailureException) null;
                                }
                                int trap = 46 / 0;
                                break done;
                            } catch (InternalFailureException | NetworkFailureException e) {
                                failure = e;
                                break rethrowFailure;
                            } catch (ProtectionException e) {
                                other = e;
                            }
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    // The new exception receives the original exception first, then its code and
                    // details, so the caller still reads the code the supplier reported.
                    throw new InternalFailureException(other, other.code, other.details);
                }
                throw failure;
            }
            // With indexA still 1, xor is 0x46 = 70, shifted is (1|70)<<1 = 142 and negated is
            // -70. Because (a&b)+(a|b) equals a+b, next2 is 72, which is even, so the stored
            // result is returned.
            int state2 = indexA;
            int xor = state2 ^ 0x47;
            int shifted = (state2 & 0x47 | xor) << 1;
            int negated = -xor;
            int next2 = (shifted & negated) + (shifted | negated);
            indexB = next2 % 128;
            if (next2 % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * The cast to the type variable T is unchecked, so any Throwable, checked or not, leaves
     * without being declared. The RuntimeException return type lets callers write throw
     * rethrow(x), so the compiler sees that branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
