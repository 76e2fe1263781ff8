package com.welrorel.protection.functional;

/**
 * Functional Safe invoke Interface
 *
 * @param <F>    function param
 * @param <T>    return value
 * @param <E>    exception classes
 */
public interface lambdaprotection4<F, T, E extends Exception> {

    /**
     * invoke
     *
     * @param f function param
     * @return value
     * @throws E exception classes
     */
    T protection(F f) throws E;
}
