/*
 * Registers one boolean item component that records whether a quinque is deployed. The codec saves
 * it with the stack and it is synced to clients, and QuinqueItem reads a stack lacking it as not
 * deployed.
 */
package com.brivanex.item;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Mod data components.
 */
public final class ModDataComponents {
    private static final DeferredRegister<DataComponentType<?>> COMPONENTS =
        DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "mine_ghoul");

    /** Whether a quinque is in its "deployed" state. */
    public static final Supplier<DataComponentType<Boolean>> QUINQUE_DEPLOYED =
        COMPONENTS.register("quinque_deployed", () -> DataComponentType.<Boolean>builder()
            .persistent(Codec.BOOL)
            .networkSynchronized(ByteBufCodecs.BOOL)
            .build());

    /**
     * Must run on the mod event bus before the component can be read or set.
     */
    public static void register(IEventBus modEventBus) {
        COMPONENTS.register(modEventBus);
    }

    private ModDataComponents() {
    }
}
