// Stand-in for NeoForge 21.1's net.neoforged.fml.common.EventBusSubscriber: not the real class.
package net.neoforged.fml.common;

import java.lang.annotation.*;
import net.neoforged.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    Dist[] value() default { Dist.CLIENT, Dist.DEDICATED_SERVER };

    String modid() default "";
    Bus bus() default Bus.GAME;

    enum Bus { GAME, MOD }
}
