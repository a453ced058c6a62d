// Stand-in for Brigadier's whole-number argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class IntegerArgumentType {
    public static ArgumentType<Integer> integer(int min, int max) {
        // Unlike Brigadier, Integer.valueOf here accepts a leading plus, as in +5.
        return new ArgumentType<>(Integer::valueOf, min, max);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }
}
