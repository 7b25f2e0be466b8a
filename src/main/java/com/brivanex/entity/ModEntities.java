/*
 * Registers the mod's five entity types and gives attributes to the four mob types among them. The
 * types are deferred entries under the "mine_ghoul" namespace, so they exist only once register
 * has attached the register to the mod event bus and registration has run. The four humanoid types
 * share one player-sized builder, and the shard gets its own smaller size. onAttributes then reads
 * the filled holders and supplies an attribute set for each of the four mobs.
 */
package com.brivanex.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's entity types, and the attributes of its mobs (given on the mod bus).
 */
@EventBusSubscriber(modid = "mine_ghoul", bus = EventBusSubscriber.Bus.MOD)
public final class ModEntities {
    /**
     * The namespace has to match the modid the class subscribes with, since the same mod owns both
     * the types and the event handler.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
        DeferredRegister.create(Registries.ENTITY_TYPE, "mine_ghoul");

    /**
     * The categories differ on purpose: the Aogiri ghoul is a MONSTER, the investigator a
     * CREATURE, and the two NPCs are MISC.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<AogiriGhoulEntity>> AOGIRI_GHOUL =
        ENTITY_TYPES.register("aogiri_ghoul",
            () -> humanoid(AogiriGhoulEntity::new, MobCategory.MONSTER, "aogiri_ghoul"));
    public static final DeferredHolder<EntityType<?>, EntityType<CcgInvestigatorEntity>> CCG_INVESTIGATOR =
        ENTITY_TYPES.register("ccg_investigator",
            () -> humanoid(CcgInvestigatorEntity::new, MobCategory.CREATURE, "ccg_investigator"));
    public static final DeferredHolder<EntityType<?>, EntityType<CcgReceptionistEntity>> CCG_RECEPTIONIST =
        ENTITY_TYPES.register("ccg_receptionist",
            () -> humanoid(CcgReceptionistEntity::new, MobCategory.MISC, "ccg_receptionist"));
    public static final DeferredHolder<EntityType<?>, EntityType<CafeMasterEntity>> CAFE_MASTER =
        ENTITY_TYPES.register("cafe_master",
            () -> humanoid(CafeMasterEntity::new, MobCategory.MISC, "cafe_master"));

    /**
     * A quarter-block shard; its renderer draws it a little longer along the flight axis.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<RcShardEntity>> RC_SHARD =
        ENTITY_TYPES.register("rc_shard",
            () -> EntityType.Builder.<RcShardEntity>of(RcShardEntity::new, MobCategory.MISC)
                .sized(0.25F, 0.25F)
                .build("rc_shard"));

    /** Player-sized: 0.6 wide and 1.8 tall. */
    private static <T extends Entity> EntityType<T> humanoid(EntityType.EntityFactory<T> factory,
                                                             MobCategory category, String name) {
        return EntityType.Builder.of(factory, category).sized(0.6F, 1.8F).build(name);
    }

    /**
     * Every living type registered above needs an entry here. The shard is a projectile, not a
     * LivingEntity, so it has none.
     */
    @SubscribeEvent
    public static void onAttributes(EntityAttributeCreationEvent event) {
        // The holders are read inside this event, after registration has filled them.
        event.put(AOGIRI_GHOUL.get(), AogiriGhoulEntity.createAttributes().build());
        event.put(CCG_INVESTIGATOR.get(), CcgInvestigatorEntity.createAttributes().build());
        // The two NPCs only need the plain mob attributes.
        event.put(CCG_RECEPTIONIST.get(), Mob.createMobAttributes().build());
        event.put(CAFE_MASTER.get(), Mob.createMobAttributes().build());
    }

    /**
     * Must be called with the mod event bus, or the deferred entries are never registered and the
     * holders above cannot be resolved.
     */
    public static void register(IEventBus modEventBus) {
        ENTITY_TYPES.register(modEventBus);
    }

    /**
     * Static holders only, so the class is never instantiated.
     */
    private ModEntities() {
    }
}
