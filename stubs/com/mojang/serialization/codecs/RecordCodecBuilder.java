// Small working replacement of DataFixerUpper's com.mojang.serialization.codecs.RecordCodecBuilder: not the real class.
package com.mojang.serialization.codecs;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;
import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function5;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

/** Stand-in: either one field (a MapCodec with its getter) or, from apply, the whole record (fields and constructor). */
@SuppressWarnings("unchecked")
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;
    private final List<RecordCodecBuilder<O, ?>> fields;
    private final Function<Object[], O> make;

    private RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter, List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> make) {
        this.field = field; this.getter = getter; this.fields = fields; this.make = make;
    }

    public static <O, F> RecordCodecBuilder<O, F> field(MapCodec<F> codec, Function<O, F> getter) {
        return new RecordCodecBuilder<>(codec, getter, null, null);
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> rec = builder.apply(new Instance<>());
        return Codec.ofTag(value -> {
            CompoundTag out = new CompoundTag();
            for (RecordCodecBuilder<O, ?> f : rec.fields) ((RecordCodecBuilder<O, Object>) f).write(value, out);
            return out;
        }, tag -> {
            // A tag that is not a compound decodes as empty here, so every field takes its
            // default; DataFixerUpper reports a not-a-map error instead.
            CompoundTag in = tag instanceof CompoundTag c ? c : new CompoundTag();
            Object[] values = new Object[rec.fields.size()];
            for (int i = 0; i < values.length; i++) values[i] = rec.fields.get(i).field.decode(in);
            return rec.make.apply(values);
        });
    }

    private void write(O value, CompoundTag out) { field.encode(getter.apply(value), out); }

    /**
     * Only three- and five-field groups exist here; DataFixerUpper's Instance offers group for one
     * to sixteen fields.
     */
    public static final class Instance<O> {
        public <A, B, C> P<O, Function3<A, B, C, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return new P<>(List.of(a, b, c), (f, v) -> f.apply((A) v[0], (B) v[1], (C) v[2]));
        }
        public <A, B, C, D, E> P<O, Function5<A, B, C, D, E, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) {
            return new P<>(List.of(a, b, c, d, e), (f, v) -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4]));
        }
    }

    public static final class P<O, C> {
        private final List<RecordCodecBuilder<O, ?>> fields;
        private final BiFunction<C, Object[], O> call;

        P(List<RecordCodecBuilder<O, ?>> fields, BiFunction<C, Object[], O> call) { this.fields = fields; this.call = call; }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, C constructor) {
            return new RecordCodecBuilder<>(null, null, fields, v -> call.apply(constructor, v));
        }
    }
}
