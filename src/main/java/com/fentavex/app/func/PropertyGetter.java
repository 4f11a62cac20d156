/*
 * Reads one value of type T from an object of type O.
 */
package com.fentavex.app.func;

public interface PropertyGetter<O, T> {

    T getProperty(O object);

}
