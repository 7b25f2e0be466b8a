/*
 * Registers two player data attachments in the mine_ghoul namespace through a deferred register;
 * both start from their DEFAULT value, are saved with their CODEC and are copied to the new player
 * on death.
 */
package com.brivanex.data;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModAttachments {
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "mine_ghoul");

    /** Основное состояние гуля. Сохраняется и переживает смерть. */
    public static final Supplier<AttachmentType<GhoulData>> GHOUL_DATA = ATTACHMENTS.register(
            "ghoul_data",
            () -> AttachmentType.builder(() -> GhoulData.DEFAULT)
                    .serialize(GhoulData.CODEC)
                    .copyOnDeath()
                    .build()
    );

    /** Прогрессия игрока (Ghoul Rate, счётчики убийств). Переживает смерть. */
    public static final Supplier<AttachmentType<ProgressData>> PROGRESS = ATTACHMENTS.register(
            "progress",
            () -> AttachmentType.builder(() -> ProgressData.DEFAULT)
                    .serialize(ProgressData.CODEC)
                    .copyOnDeath()
                    .build()
    );

    /**
     * Must be given the mod event bus during setup; until the register has run there, GHOUL_DATA
     * and PROGRESS are not bound to registered types.
     */
    public static void register(IEventBus modEventBus) {
        ATTACHMENTS.register(modEventBus);
    }

    private ModAttachments() {
    }
}
