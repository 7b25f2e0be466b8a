// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.components.Button: not the real class.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** A clickable button: onPress() runs its action (the host calls it to press the button). */
public class Button extends AbstractWidget {
    protected final OnPress onPress;

    protected Button(int x, int y, int w, int h, Component message, OnPress onPress) {
        super(x, y, w, h, message);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress); }

    public void onPress() { onPress.onPress(this); }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Unlike Minecraft, no click sound plays before onPress.
        if (button != 0 || !isMouseOver(mx, my)) return false;
        onPress();
        return true;
    }

    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private Tooltip tooltip;
        private int x, y, width = 150, height = 20;

        public Builder(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x; this.y = y; this.width = width; this.height = height;
            return this;
        }

        public Builder tooltip(Tooltip tooltip) { this.tooltip = tooltip; return this; }

        public Button build() {
            Button b = new Button(x, y, width, height, message, onPress);
            // setTooltip drops the tooltip in this stub; Minecraft's widget keeps it and shows it
            // on hover.
            b.setTooltip(tooltip);
            return b;
        }
    }
}
