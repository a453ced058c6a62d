// Stand-in for Brigadier's argument types: a number read from one word and held to its range.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Function;

public class ArgumentType<T extends Comparable<T>> {
    private final Function<String, T> parser;
    private final T min, max;

    ArgumentType(Function<String, T> parser, T min, T max) {
        this.parser = parser;
        this.min = min;
        this.max = max;
    }

    /**
     * Takes one whole word; Brigadier's types read from a StringReader only up to the value's end.
     */
    public T parse(String word) throws CommandSyntaxException {
        T value;
        try {
            value = parser.apply(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Not a number: " + word);
        }
        if (value.compareTo(min) < 0 || value.compareTo(max) > 0) {
            throw new CommandSyntaxException("Value must be from " + min + " to " + max + ", found " + word);
        }
        return value;
    }
}
