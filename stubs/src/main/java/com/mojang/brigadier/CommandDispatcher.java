// Stand-in for Brigadier's command dispatcher: it walks the input's words, split on spaces, down the
// registered tree, parses the arguments on the way and runs the command of the node it ends on.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ArgumentBuilder<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        // Splits on spaces; Brigadier instead lets each argument type read from a string reader.
        for (String word : input.trim().split(" +")) {
            node = childFor(node, word);
            if (node == null) throw new CommandSyntaxException("Unknown command at '" + word + "': " + input);
            if (node.type != null) arguments.put(node.name, node.type.parse(word));
        }
        if (node.command == null) throw new CommandSyntaxException("Incomplete command: " + input);
        return node.command.run(new CommandContext<>(source, arguments));
    }

    /** The literal child named by the word, else the argument child, else null. */
    private ArgumentBuilder<S> childFor(ArgumentBuilder<S> node, String word) {
        ArgumentBuilder<S> argument = null;
        for (ArgumentBuilder<S> child : node.children) {
            if (child.type == null && child.name.equals(word)) return child;
            if (child.type != null) argument = child;
        }
        return argument;
    }
}
