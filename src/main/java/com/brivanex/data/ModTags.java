/*
 * Declares tag keys, built with BrivaNex.id in the mod's namespace, for items a ghoul may eat,
 * GHOUL_NO_HUNGER items and entity types that yield human flesh; the keys only name tags whose
 * members come from data.
 */
package com.brivanex.data;

import com.brivanex.BrivaNex;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public final class ModTags {
    /** Предметы, которые гуль может съесть. */
    public static final TagKey<Item> GHOUL_EDIBLE =
            TagKey.create(Registries.ITEM, BrivaNex.id("ghoul_edible"));

    public static final TagKey<Item> GHOUL_NO_HUNGER =
            TagKey.create(Registries.ITEM, BrivaNex.id("ghoul_no_hunger"));

    /** Типы сущностей, с которых добывается человеческое мясо. */
    public static final TagKey<EntityType<?>> HUMAN_FLESH_SOURCES =
            TagKey.create(Registries.ENTITY_TYPE, BrivaNex.id("human_flesh_sources"));

    private ModTags() {
    }
}
