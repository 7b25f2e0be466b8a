package com.brivanex;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

import standin.Host;

/** Boots the stand-in host once; after each test every player logs out and every other entity is removed. */
public abstract class HostTest {
    protected static Host host;

    @BeforeAll
    static void boot() {
        host = Host.boot();
    }

    @AfterEach
    void cleanUp() {
        Minecraft mc = Minecraft.getInstance();
        // Releases a use key left held, so a guard never carries into the next test.
        if (mc.options.keyUse.isDown()) host.holdUse(false);
        for (ServerPlayer p : host.level().players()) host.leave(p);
        // Iterates a copy so that discarding cannot change the list during the loop.
        for (Entity e : new ArrayList<>(host.level().standinEntities())) e.discard();
        host.level().tickLevel();
    }
}
