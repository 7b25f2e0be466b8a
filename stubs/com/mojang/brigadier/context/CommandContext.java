// Small working replacement of Brigadier's com.mojang.brigadier.context.CommandContext: not the real class.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;

    public CommandContext(S source, Map<String, Object> arguments) {
        this.source = source; this.arguments = arguments;
    }

    public S getSource() { return source; }

    /**
     * Unlike Brigadier, the value's class is never checked against clazz.
     */
    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        Object v = arguments.get(name);
        if (v == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        return (V) v;
    }
}
