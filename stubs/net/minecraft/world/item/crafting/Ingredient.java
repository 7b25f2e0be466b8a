// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.crafting.Ingredient: not the real class.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** Matches stacks of any of its items. */
public record Ingredient(List<ItemLike> items) implements Predicate<ItemStack> {
    public static Ingredient of(ItemLike... items) { return new Ingredient(List.of(items)); }

    /**
     * An empty ingredient matches nothing here, while the game's matches empty stacks.
     */
    @Override public boolean test(ItemStack stack) { return items.stream().anyMatch(i -> stack.is(i.asItem())); }
}
