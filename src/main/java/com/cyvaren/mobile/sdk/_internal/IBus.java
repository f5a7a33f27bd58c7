/*
 * Contract to register and unregister objects and to post event objects.
 */
package com.cyvaren.mobile.sdk._internal;

public interface IBus {
    void register(Object object);

    void unregister(Object object);

    void post(Object event);
}
