/*
 * Callbacks an implementer receives when the host Activity starts or stops.
 */
package com.quamemex.camera.view;

public interface IActivityLifiCycle {
    /*当Activity的生命周期执行到onstart的时候*/
    void onStart();
    /*当Activity的生命周期执行到onstop的时候*/
    void onStop();
}
