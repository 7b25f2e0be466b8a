// Small working replacement of Brigadier's com.mojang.brigadier.exceptions.CommandSyntaxException: not the real class.
package com.mojang.brigadier.exceptions;

/** Stand-in: a command error with a readable message (and the input up to where it went wrong, if known). */
public class CommandSyntaxException extends Exception {
    private final String raw, input;
    private final int cursor;

    public CommandSyntaxException(String message) { this(message, null, -1); }

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.raw = message; this.input = input; this.cursor = cursor;
    }

    public String getRawMessage() { return raw; }

    @Override public String getMessage() {
        if (input == null || cursor < 0) return raw;
        int c = Math.min(cursor, input.length());
        // Shows the input past the cursor as well; real Brigadier cuts the context off at the
        // cursor.
        return raw + " at position " + c + ": " + (c > 10 ? "..." : "") + input.substring(Math.max(0, c - 10)) + "<--[HERE]";
    }
}
