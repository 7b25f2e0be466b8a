// Stand-in for NeoForge 21.1's net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent: not the real class.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Mod bus: payload types, codecs and handlers are registered through registrars. */
public class RegisterPayloadHandlersEvent extends Event {
    public PayloadRegistrar registrar(String version) { return new PayloadRegistrar(version); }
}
