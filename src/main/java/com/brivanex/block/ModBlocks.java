package com.brivanex.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    /**
     * Every block here is registered under this namespace, so the shutter's id reads
     * mine_ghoul:rolling_shutter.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("mine_ghoul");

    /**
     * The rolling shutter: a plain metal block, 5 to break and 6 against explosions, with the
     * metal sound.
     */
    public static final DeferredBlock<Block> ROLLING_SHUTTER = BLOCKS.registerSimpleBlock(
        "rolling_shutter",
        BlockBehaviour.Properties.of().strength(5.0F, 6.0F).sound(SoundType.METAL)
    );

    /**
     * Called on the mod bus before the items, whose block item refers to these holders.
     */
    public static void register(IEventBus modEventBus) {
        // The deferred holders resolve only after the registry event on this bus has fired, so
        // nothing may call get() on them before then.
        BLOCKS.register(modEventBus);
    }

    private ModBlocks() {
    }
}
