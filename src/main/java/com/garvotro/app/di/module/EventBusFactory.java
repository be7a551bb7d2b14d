/*
 * Supplies Dagger with the EventBus from AppModule.provideEventBus, which is the library's
 * process-wide default bus. A null result from the module throws a NullPointerException.
 */
package com.garvotro.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class EventBusFactory implements Factory<EventBus> {
  private final AppModule module;

  public EventBusFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EventBus get() {
    return Preconditions.checkNotNull(
        module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventBus> create(AppModule module) {
    return new EventBusFactory(module);
  }
}
