// Stand-in for NeoForge 21.1's net.neoforged.neoforge.event.server.ServerStoppedEvent: not the real class.
package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

public class ServerStoppedEvent extends Event {
}
