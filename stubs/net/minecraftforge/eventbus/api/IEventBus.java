// Stand-in for Forge's IEventBus, not the real interface.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** An instance: its @SubscribeEvent methods; a Class: its static ones. */
    void register(Object target);

    /** Listens for the consumer's event type. */
    <T> void addListener(Consumer<T> listener);

    /** Calls each listener whose event type accepts the event. */
    void post(Object event);
}
