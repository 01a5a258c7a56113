// Stand-in for NeoForge's EventPriority: listener order on the bus, HIGHEST first.
package net.neoforged.bus.api;

public enum EventPriority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST
}
