// Stand-in for Minecraft 1.21.1's net.minecraft.network.codec.StreamCodec: not the real class.
package net.minecraft.network.codec;

import java.util.function.BiFunction;
import java.util.function.Function;
import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;

@SuppressWarnings({"unchecked", "rawtypes"})
public interface StreamCodec<B, V> {
    V decode(B buf);
    void encode(B buf, V value);

    static <B, V> StreamCodec<B, V> of(Encoder<B, V> encoder, Function<B, V> decoder) {
        return new StreamCodec<>() {
            @Override public V decode(B buf) { return decoder.apply(buf); }
            @Override public void encode(B buf, V value) { encoder.accept(buf, value); }
        };
    }

    static <B, V> StreamCodec<B, V> unit(V value) {
        return of((b, v) -> {
            if (!value.equals(v)) throw new IllegalStateException("Can't encode " + v + ", expected " + value);
        }, b -> value);
    }

    default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        return of((b, o) -> encode(b, from.apply(o)), b -> to.apply(decode(b)));
    }

    @FunctionalInterface
    interface Encoder<B, V> { void accept(B buf, V value); }

    private static <B, C> StreamCodec<B, C> fields(Function<Object[], C> make, Object... cg) {
        return of((b, v) -> {
            for (int i = 0; i < cg.length; i += 2) ((StreamCodec) cg[i]).encode(b, ((Function) cg[i + 1]).apply(v));
        }, b -> {
            Object[] o = new Object[cg.length / 2];
            for (int i = 0; i < o.length; i++) o[i] = ((StreamCodec) cg[2 * i]).decode(b);
            return make.apply(o);
        });
    }

    static <B, C, T1> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, Function<T1, C> ctor) {
        return fields(o -> ctor.apply((T1) o[0]), c1, g1);
    }
    static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2, BiFunction<T1, T2, C> ctor) {
        return fields(o -> ctor.apply((T1) o[0], (T2) o[1]), c1, g1, c2, g2);
    }
    static <B, C, T1, T2, T3> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3, Function3<T1, T2, T3, C> ctor) {
        return fields(o -> ctor.apply((T1) o[0], (T2) o[1], (T3) o[2]), c1, g1, c2, g2, c3, g3);
    }
    static <B, C, T1, T2, T3, T4> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3, StreamCodec<? super B, T4> c4, Function<C, T4> g4, Function4<T1, T2, T3, T4, C> ctor) {
        return fields(o -> ctor.apply((T1) o[0], (T2) o[1], (T3) o[2], (T4) o[3]), c1, g1, c2, g2, c3, g3, c4, g4);
    }
    static <B, C, T1, T2, T3, T4, T5> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3, StreamCodec<? super B, T4> c4, Function<C, T4> g4, StreamCodec<? super B, T5> c5, Function<C, T5> g5, Function5<T1, T2, T3, T4, T5, C> ctor) {
        return fields(o -> ctor.apply((T1) o[0], (T2) o[1], (T3) o[2], (T4) o[3], (T5) o[4]), c1, g1, c2, g2, c3, g3, c4, g4, c5, g5);
    }
}
