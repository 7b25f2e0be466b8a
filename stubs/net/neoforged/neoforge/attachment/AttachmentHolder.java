// Stand-in for NeoForge 21.1's net.neoforged.neoforge.attachment.AttachmentHolder: not the real class.
package net.neoforged.neoforge.attachment;

import com.mojang.logging.LogUtils;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.slf4j.Logger;

public abstract class AttachmentHolder {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    /** The value, or the type's default (then stored), as the loader does. */
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.defaultValue.get());
    }

    public <T> T getData(Supplier<AttachmentType<T>> type) { return getData(type.get()); }

    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T value) { return (T) attachments.put(type, value); }
    public <T> T setData(Supplier<AttachmentType<T>> type, T value) { return setData(type.get(), value); }

    /** Stand-in: the serializable attachments by registry id, or null if there are none. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public CompoundTag serializeAttachments() {
        CompoundTag tag = new CompoundTag();
        for (Map.Entry<AttachmentType<?>, Object> e : attachments.entrySet()) {
            AttachmentType t = e.getKey();
            if (t.codec == null) continue;
            tag.put(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(e.getKey()).toString(), t.codec.encodeToTag(e.getValue()));
        }
        return tag.isEmpty() ? null : tag;
    }

    /** Stand-in: reads back what serializeAttachments wrote; unknown ids are skipped, one that fails to decode is logged and keeps its default. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void deserializeAttachments(CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            int i = key.indexOf(':');
            AttachmentType t = NeoForgeRegistries.ATTACHMENT_TYPES.get(
                    ResourceLocation.fromNamespaceAndPath(key.substring(0, i), key.substring(i + 1)));
            if (t == null || t.codec == null) continue;
            try {
                attachments.put(t, t.codec.decodeFromTag(tag.get(key)));
            } catch (IllegalArgumentException e) {
                LOGGER.error("Failed to load attachment {}", key, e);
            }
        }
    }

    /** Stand-in: copies the copyOnDeath attachments to the respawned holder through their codec. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void copyAttachmentsOnDeath(AttachmentHolder to) {
        for (Map.Entry<AttachmentType<?>, Object> e : attachments.entrySet()) {
            AttachmentType t = e.getKey();
            if (t.copyOnDeath) to.attachments.put(t, t.codec.decodeFromTag(t.codec.encodeToTag(e.getValue())));
        }
    }
}
