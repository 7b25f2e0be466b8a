// Small working replacement of Brigadier's com.mojang.brigadier.arguments.ArgumentType: not the real class.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Stand-in: parses one space-free word of the input. */
    T parse(String word) throws CommandSyntaxException;
}
