// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.Blocks: not the real class.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

/**
 * Registers only air and stone, under the game's ids.
 */
public class Blocks {
    public static final Block AIR = register("air", Properties.of().air());
    public static final Block STONE = register("stone", Properties.of().strength(1.5f, 6f).requiresCorrectToolForDrops());

    private static Block register(String id, Properties p) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), new Block(p));
    }
}
