// Stand-in for Minecraft 1.21.1's net.minecraft.util.StringRepresentable: not the real class.
package net.minecraft.util;

import java.util.function.Supplier;
import com.mojang.serialization.Codec;
import net.minecraft.nbt.StringTag;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        E[] all = values.get();
        return Codec.ofTag(e -> StringTag.valueOf(e.getSerializedName()), t -> {
            String name = ((StringTag) t).getAsString();
            for (E e : all) if (e.getSerializedName().equals(name)) return e;
            // An unknown name throws here, while the game's codec returns an error result instead.
            throw new IllegalArgumentException("Unknown element name: " + name);
        });
    }
}
