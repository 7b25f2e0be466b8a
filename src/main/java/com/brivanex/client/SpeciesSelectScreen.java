/*
 * Walks a new player through picking a species, and for ghouls a kagune type, then a confirmation
 * page, before sending a single SelectSpeciesPayload. Each stage change clears the widgets and
 * calls init again, which builds the buttons for the current stage. Once the payload is sent, the
 * sent flag stops init from building any buttons, and render shows a waiting message instead.
 * resetAfterReject is the way back to the first stage after the server rejects a choice, and
 * Escape cannot close the screen.
 */
package com.brivanex.client;

import com.brivanex.data.KaguneType;
import com.brivanex.data.Species;
import com.brivanex.network.SelectSpeciesPayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * 首次加入选种族屏。选种族（喰种再选赫子）→ 确认页显示选择与警告 → 确认后才发包，随后等待服务器回应。
 */
public class SpeciesSelectScreen extends Screen {

    private enum Stage { SPECIES, KAGUNE, CONFIRM }

    /**
     * The kagune types on offer, in button order from top to bottom; NONE is left out and used
     * only for humans.
     */
    private static final KaguneType[] CHOICES = {
            KaguneType.RINKAKU, KaguneType.KOUKAKU, KaguneType.UKAKU, KaguneType.BIKAKU
    };
    private static final int BTN_W = 200;
    private static final int BTN_H = 20;
    /**
     * Vertical step between button tops; 20-pixel buttons leave a 4-pixel gap.
     */
    private static final int ROW = 24;

    private Stage stage = Stage.SPECIES;
    /**
     * Choices are held on the client until confirmed and are only sent from the CONFIRM stage.
     */
    private Species pendingSpecies = Species.UNSELECTED;
    private KaguneType pendingKagune = KaguneType.NONE;
    /**
     * Set once the payload goes out; while it is true, init adds no buttons and render shows only
     * the title and a waiting line.
     */
    private boolean sent = false;

    public SpeciesSelectScreen() {
        super(Component.translatable("screen.mine_ghoul.select.title"));
    }

    @Override
    protected void init() {
        // This also stops a resize, which calls init again, from bringing buttons back while the
        // screen waits for the server.
        if (sent) return;
        int x = (this.width - BTN_W) / 2;
        int y = this.height / 2 - 30;
        switch (stage) {
            case SPECIES -> {
                // Choosing human skips the kagune stage and resets the kagune to NONE, so a type
                // picked earlier is not sent.
                addButton(x, y, Component.translatable(Species.HUMAN.translationKey()),
                        Component.translatable("species.mine_ghoul.human.desc"),
                        () -> { pendingSpecies = Species.HUMAN; pendingKagune = KaguneType.NONE; go(Stage.CONFIRM); });
                addButton(x, y + ROW, Component.translatable(Species.GHOUL.translationKey()),
                        Component.translatable("species.mine_ghoul.ghoul.desc"),
                        () -> go(Stage.KAGUNE));
            }
            case KAGUNE -> {
                for (int i = 0; i < CHOICES.length; i++) {
                    KaguneType t = CHOICES[i];
                    // Each lambda captures its own t, so button i records CHOICES[i]; for example,
                    // the third button sets UKAKU.
                    addButton(x, y + i * ROW, Component.translatable(t.translationKey()),
                            Component.translatable(t.translationKey() + ".desc"),
                            () -> { pendingSpecies = Species.GHOUL; pendingKagune = t; go(Stage.CONFIRM); });
                }
                // The back button sits below the four choices with an extra 8-pixel gap, at y +
                // 104.
                addButton(x, y + CHOICES.length * ROW + 8, Component.translatable("screen.mine_ghoul.button.back"), null,
                        () -> go(Stage.SPECIES));
            }
            case CONFIRM -> {
                // The confirm-page buttons start one row down, at height / 2 - 6, leaving room for
                // the choice and warning text drawn above them.
                addButton(x, y + ROW, Component.translatable("screen.mine_ghoul.button.confirm"), null, this::send);
                addButton(x, y + ROW * 2, Component.translatable("screen.mine_ghoul.button.cancel"), null,
                        () -> go(Stage.SPECIES));
            }
        }
    }

    private void addButton(int x, int y, Component label, Component tooltip, Runnable action) {
        Button.Builder b = Button.builder(label, btn -> action.run()).bounds(x, y, BTN_W, BTN_H);
        if (tooltip != null) b.tooltip(Tooltip.create(tooltip));
        addRenderableWidget(b.build());
    }

    private void go(Stage next) {
        stage = next;
        rebuild();
    }

    private void rebuild() {
        clearWidgets();
        init();
    }

    private void send() {
        // sent is set before the widgets are cleared so that a later init cannot rebuild any
        // buttons.
        sent = true;
        clearWidgets();
        PacketDistributor.sendToServer(new SelectSpeciesPayload(pendingSpecies, pendingKagune));
    }

    /** 服务器拒绝选择后复位到第一步 */
    public void resetAfterReject() {
        sent = false;
        // The pending species and kagune are left as they are here, since every path to CONFIRM
        // sets both again.
        stage = Stage.SPECIES;
        rebuild();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The parent is drawn first so the text below lands on top of the background and the
        // buttons.
        super.render(graphics, mouseX, mouseY, partialTick);
        int cx = this.width / 2;
        // Text rows hang from 70 pixels above the centre: the prompt is drawn at offset 14, the
        // hint or choice at 26 or 28, and the warning at 42.
        int top = this.height / 2 - 70;
        graphics.drawCenteredString(this.font, this.title, cx, top, 0xFFFFFF);
        if (sent) {
            graphics.drawCenteredString(this.font, Component.translatable("screen.mine_ghoul.select.waiting"),
                    cx, this.height / 2, 0xAAAAAA);
            return;
        }
        switch (stage) {
            case SPECIES -> graphics.drawCenteredString(this.font,
                    Component.translatable("screen.mine_ghoul.select.species"), cx, top + 14, 0xAAAAAA);
            case KAGUNE -> {
                graphics.drawCenteredString(this.font,
                        Component.translatable("screen.mine_ghoul.select.kagune"), cx, top + 14, 0xAAAAAA);
                graphics.drawCenteredString(this.font,
                        Component.translatable("screen.mine_ghoul.select.kagune_hint"), cx, top + 26, 0x777777);
            }
            case CONFIRM -> {
                graphics.drawCenteredString(this.font,
                        Component.translatable("screen.mine_ghoul.select.confirm"), cx, top + 14, 0xAAAAAA);
                // Only a ghoul shows its kagune after the species name, joined by a dash; a human
                // shows the species name alone.
                Component choice = pendingSpecies == Species.GHOUL
                        ? Component.translatable(pendingSpecies.translationKey()).append(" - ")
                                .append(Component.translatable(pendingKagune.translationKey()))
                        : Component.translatable(pendingSpecies.translationKey());
                graphics.drawCenteredString(this.font, choice, cx, top + 28, 0xFFFF55);
                graphics.drawCenteredString(this.font,
                        Component.translatable("screen.mine_ghoul.select.warning"), cx, top + 42, 0xFF5555);
            }
        }
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return false; // 必须做出选择
    }

    @Override
    public boolean isPauseScreen() {
        // Returns false so the game is not paused behind the screen.
        return false;
    }
}
