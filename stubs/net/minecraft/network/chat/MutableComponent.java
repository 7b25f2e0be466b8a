// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.MutableComponent: not the real class.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.util.GsonHelper;

public class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private static Map<String, String> lang;

    private final String text, key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    public MutableComponent append(Component c) { siblings.add(c); return this; }
    public MutableComponent append(String s) { return append(Component.literal(s)); }
    /** Stand-in: styles change nothing in plain text. */
    public MutableComponent withStyle(ChatFormatting... f) { return this; }

    @Override public MutableComponent copy() {
        MutableComponent c = new MutableComponent(text, key, args);
        c.siblings.addAll(siblings);
        return c;
    }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder();
        if (text != null) sb.append(text);
        else {
            Matcher m = ARG.matcher(translate(key));
            int next = 0;
            while (m.find()) {
                Object a = "%";
                if (!m.group(2).equals("%")) {
                    int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                    a = i >= 0 && i < args.length ? args[i] : "";
                }
                m.appendReplacement(sb, Matcher.quoteReplacement(a instanceof Component c ? c.getString() : String.valueOf(a)));
            }
            m.appendTail(sb);
        }
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    /** Stand-in language: the en_us.json files of minecraft and mine_ghoul on the classpath, kept once found. */
    private static synchronized String translate(String key) {
        if (lang == null) {
            Map<String, String> map = new HashMap<>();
            for (String ns : new String[] {"minecraft", "mine_ghoul"})
                for (JsonObject o : GsonHelper.readResources("assets/" + ns + "/lang/en_us.json"))
                    o.entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
            if (map.isEmpty()) return key;
            lang = map;
        }
        return lang.getOrDefault(key, key);
    }

    @Override public String toString() { return getString(); }
}
