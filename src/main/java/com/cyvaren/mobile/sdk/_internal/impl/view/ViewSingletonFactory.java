/*
 * Factory for ViewAImpl, which has no dependencies. create always returns the one shared factory,
 * held lazily in a nested holder class, while each get still builds a new ViewAImpl.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import dagger.internal.Factory;

public final class ViewSingletonFactory implements Factory<ViewAImpl> {
  @Override
  public ViewAImpl get() {
    return provideInstance();
  }

  public ViewAImpl provideInstance() {
    return newInstance();
  }

  public static ViewSingletonFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static ViewAImpl newInstance() {
    return new ViewAImpl();
  }

  private static final class SingletonHolder {
    private static final ViewSingletonFactory INSTANCE = new ViewSingletonFactory();
  }
}
