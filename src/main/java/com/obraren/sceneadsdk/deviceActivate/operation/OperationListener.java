/*
 * Reports to privacy-flow callers whether operation must stop, or a skip.
 */
package com.obraren.sceneadsdk.deviceActivate.operation;

public interface OperationListener {

    void onOperationResult(boolean isStopOperating);

    void onOperationSkipped();
}
