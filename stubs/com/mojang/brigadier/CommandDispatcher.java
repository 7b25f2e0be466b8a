// Small working replacement of Brigadier's com.mojang.brigadier.CommandDispatcher: not the real class.
package com.mojang.brigadier;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
    private static final Pattern WORD = Pattern.compile("\\S+");
    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Walks the input's words down the tree (a usable matching literal first, else a usable argument that parses) and runs the command reached. */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        Map<String, Object> args = new LinkedHashMap<>();
        Matcher m = WORD.matcher(input);
        while (m.find()) {
            String word = m.group();
            CommandNode<S> next = null;
            CommandSyntaxException error = null;
            for (CommandNode<S> c : node.getChildren())
                if (c.getType() == null && c.getName().equals(word) && c.canUse(source)) next = c;
            // Takes the first argument that parses and never backtracks; real Brigadier tries
            // every candidate branch and keeps the best parse.
            for (CommandNode<S> c : node.getChildren()) {
                if (next != null || c.getType() == null || !c.canUse(source)) continue;
                try {
                    args.put(c.getName(), c.getType().parse(word));
                    next = c;
                } catch (CommandSyntaxException e) {
                    if (error == null) error = e;
                }
            }
            if (next == null) {
                String msg = error != null ? error.getRawMessage() : node == root ? "Unknown command" : "Incorrect argument for command";
                throw new CommandSyntaxException(msg, input, m.start());
            }
            node = next;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command", input, input.length());
        return node.getCommand().run(new CommandContext<>(source, args));
    }
}
