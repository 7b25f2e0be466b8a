/*
 * Registers one creative tab, with a translated title and a coffee icon, that lists the mod's
 * items.
 */
package com.brivanex.item;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
    private static final DeferredRegister<CreativeModeTab> TABS =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "mine_ghoul");

    /**
     * The icon and display lambdas read the item holders only when they are called, after
     * registration, not while this class is loading.
     */
    public static final Supplier<CreativeModeTab> MAIN = TABS.register("main", () -> CreativeModeTab.builder()
        .title(Component.translatable("itemGroup.mine_ghoul"))
        .icon(() -> new ItemStack(ModItems.COFFEE.get()))
        .displayItems((params, output) -> {
            // Items appear in the tab in the order they are accepted here; a new item shows in the
            // tab only if a line is added to this list.
            output.accept(ModItems.COFFEE.get());
            output.accept(ModItems.COFFEE_CUP.get());
            output.accept(ModItems.COFFEE_BEANS.get());
            output.accept(ModItems.COFFEE_BEAN_PACK.get());
            output.accept(ModItems.HUMAN_FLESH.get());
            output.accept(ModItems.GHOUL_FLESH.get());
            output.accept(ModItems.KARASUBA.get());
            output.accept(ModItems.ROLLING_SHUTTER.get());
            output.accept(ModItems.CCG_COAT.get());
            output.accept(ModItems.CCG_PANTS.get());
            output.accept(ModItems.CCG_RECEPTIONIST_SPAWN_EGG.get());
            output.accept(ModItems.CCG_INVESTIGATOR_SPAWN_EGG.get());
            output.accept(ModItems.CAFE_MASTER_SPAWN_EGG.get());
            output.accept(ModItems.AOGIRI_MASK.get());
            output.accept(ModItems.AOGIRI_GHOUL_SPAWN_EGG.get());
        })
        .build());

    /**
     * Must be called with the mod event bus, or the tab is never registered.
     */
    public static void register(IEventBus modEventBus) {
        TABS.register(modEventBus);
    }

    private ModCreativeTabs() {
    }
}
