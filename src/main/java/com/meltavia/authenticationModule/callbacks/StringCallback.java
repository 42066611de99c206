/*
 * Callback that receives a single string result.
 */
package com.meltavia.authenticationModule.callbacks;

public interface StringCallback<T> {
    void onResult(String data);
}
