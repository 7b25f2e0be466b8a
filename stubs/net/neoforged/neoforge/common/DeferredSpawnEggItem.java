// Stand-in for NeoForge 21.1's net.neoforged.neoforge.common.DeferredSpawnEggItem: not the real class.
package net.neoforged.neoforge.common;

import java.util.function.Supplier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;

/** A spawn egg; the stand-in spawns nothing from an egg, so it keeps neither the type nor the colours. */
public class DeferredSpawnEggItem extends Item {
    public DeferredSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties props) {
        super(props);
    }
}
