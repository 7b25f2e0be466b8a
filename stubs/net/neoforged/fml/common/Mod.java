// Stand-in for NeoForge 21.1's net.neoforged.fml.common.Mod: not the real class.
package net.neoforged.fml.common;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    String value();
}
