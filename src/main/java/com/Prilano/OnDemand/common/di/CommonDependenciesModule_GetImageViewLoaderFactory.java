/*
 * Supplies the ImageLoader binding from the no-argument
 * CommonDependenciesModule.getImageViewLoader, keeping only the module as state.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.infras.view.loader.ImageLoader;

public final class CommonDependenciesModule_GetImageViewLoaderFactory implements Factory<ImageLoader> {
  private final CommonDependenciesModule module;

  public CommonDependenciesModule_GetImageViewLoaderFactory(CommonDependenciesModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public final ImageLoader get() {  
    // The module method is called anew on each get(). A null loader throws NullPointerException
    // with this message, so the module method must return an instance every time.
    return Preconditions.checkNotNull(
    module.getImageViewLoader(), 
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImageLoader> create(CommonDependenciesModule module) {  
    return new CommonDependenciesModule_GetImageViewLoaderFactory(module);
  }
}
