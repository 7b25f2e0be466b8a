// Stand-in for Minecraft 1.21.1's net.minecraft.client.OptionInstance: not the real class.
package net.minecraft.client;

/** One settable option value. */
public class OptionInstance<T> {
    private T value;

    public OptionInstance(T value) { this.value = value; }

    public T get() { return value; }
}
