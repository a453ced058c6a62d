// Stand-in for Brigadier's decimal-number argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class DoubleArgumentType {
    public static ArgumentType<Double> doubleArg(double min, double max) {
        // Unlike Brigadier, Double.valueOf here accepts forms like 1e1 or 2d.
        return new ArgumentType<>(Double::valueOf, min, max);
    }

    public static double getDouble(CommandContext<?> context, String name) {
        return context.getArgument(name, Double.class);
    }
}
