// Stand-in for NeoForge 21.1's net.neoforged.neoforge.registries.DeferredItem: not the real class.
package net.neoforged.neoforge.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class DeferredItem<T extends Item> extends DeferredHolder<Item, T> implements ItemLike {
    protected DeferredItem(ResourceKey<Item> key) { super(key); }

    @Override
    public Item asItem() { return get(); }
}
