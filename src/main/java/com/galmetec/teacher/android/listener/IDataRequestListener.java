/*
 * Receives a loaded result as an untyped Object the receiver must cast.
 */
package com.galmetec.teacher.android.listener;

public interface IDataRequestListener {
    void loadSuccess(Object object);
}
