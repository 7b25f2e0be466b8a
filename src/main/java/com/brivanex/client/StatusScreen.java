/*
 * Draws a centred status panel for the local player each frame and keeps no state between frames.
 * render reads the player's GhoulData and ClientProgress, gets its stat lines from buildRows, and
 * takes the right column's width from rightColumnWidth. It then lays out boxes from top to bottom
 * with a running y offset: a left column holding the name, a model that follows the mouse and the
 * RC count, and a right column holding species, grade, kagune and stats. The status key or the
 * inventory key closes the screen, and the game does not pause while it is open.
 */
package com.brivanex.client;

import com.brivanex.data.CcgRank;
import com.brivanex.data.GhoulData;
import com.brivanex.data.GhoulRate;
import com.brivanex.data.GhoulRules;
import com.brivanex.data.GhoulStats;
import com.brivanex.data.KaguneType;
import com.brivanex.data.PlayerGhoul;
import com.brivanex.data.Species;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class StatusScreen extends Screen {

    // layout
    private static final int PAD    = 6;
    private static final int GAP    = 3;
    private static final int COL_GAP = 4;
    private static final int LEFT_W  = 88;   // fixed width of the model column
    private static final int BOX_H   = 18;   // height of single-line field boxes

    /**
     * The RC label is drawn at y+5 and its value at y+16, so both rows fit inside this height.
     */
    private static final int RC_BOX_H  = 28;   // taller: two rows of text

    private static final int ROW_H   = 11;   // stats line height
    private static final int TEXT_PAD = 6;   // text padding inside boxes

    // palette
    private static final int C_PANEL_BG = 0xF00A1D2E;
    private static final int C_BORDER   = 0xFF2B6E8C;
    private static final int C_BOX_BG   = 0xFF06182A;
    private static final int C_TEXT     = 0xFFE6F1F7;
    private static final int C_LABEL    = 0xFF8FB3C7;
    private static final int C_GOLD     = 0xFFFFC857;
    private static final int C_GOOD     = 0xFF6EE7A0;
    private static final int C_BAD      = 0xFFFF7A7A;

    /**
     * One stats line and its colour; render draws these in list order, ROW_H apart.
     */
    private record Row(Component text, int color) {}

    public StatusScreen() { super(Component.translatable("screen.mine_ghoul.status.title")); }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);

        LocalPlayer player = Minecraft.getInstance().player;
        // With no local player nothing is drawn beyond super.render.
        if (player == null) return;
        GhoulData data   = PlayerGhoul.get(player);
        Species species  = data.species();
        boolean ghoulLike = species.isGhoulLike();

        // right-column strings
        Component speciesText = Component.translatable("screen.mine_ghoul.status.species",
                Component.translatable(species.translationKey()));
        // Ghoul-like species show their ghoul rate from ClientProgress. Other species show their
        // CCG rank, or the "none" key when that rank is not a member.
        Component gradeText = ghoulLike
                ? Component.translatable("screen.mine_ghoul.status.grade.ghoul",
                        Component.translatable(ClientProgress.rate().translationKey()))
                : Component.translatable("screen.mine_ghoul.status.grade.investigator",
                        Component.translatable(data.ccgRank().isMember()
                                ? data.ccgRank().translationKey()
                                : "screen.mine_ghoul.status.grade.none"));
        // Null leaves the kagune box empty; it is still drawn further down.
        Component kaguneText = (ghoulLike && data.kagune().isSelectable())
                ? Component.translatable("screen.mine_ghoul.status.kagune",
                        Component.translatable(data.kagune().translationKey()))
                : null;

        List<Row> rows = buildRows(player, data);

        // right column width: wide enough for the longest possible right-side line
        int rw = rightColumnWidth();

        // panel size
        int statsH  = 8 + rows.size() * ROW_H;
        // 2*PAD + LEFT_W + COL_GAP = 104, so the panel is 104 pixels wider than the right column.
        int panelW  = 2 * PAD + LEFT_W + COL_GAP + rw;
        // Panel height follows the right column only: 75 + statsH. With 7 rows, statsH = 8 + 77 =
        // 85 and panelH = 160. The left column is stretched to match through modelH.
        int panelH  = 2 * PAD + BOX_H + GAP + BOX_H + GAP + BOX_H + GAP + statsH;
        // Integer division centres the panel; an odd leftover pixel goes to the right or bottom
        // side.
        int left    = (this.width - panelW) / 2;
        int top     = (this.height - panelH) / 2;

        // outer panel
        box(g, left, top, panelW, panelH, C_PANEL_BG);

        int lx = left + PAD;   // left column edge
        int y  = top  + PAD;

        // ── left column ──────────────────────────────────────
        // name — centered
        box(g, lx, y, LEFT_W, BOX_H, C_BOX_BG);
        // The name is cut to fit LEFT_W minus padding on both sides (76 px), so long names cannot
        // spill past the box.
        String name = font.plainSubstrByWidth(player.getName().getString(), LEFT_W - 2 * TEXT_PAD);
        // y + 5 centres one line of text in an 18-pixel box; the right-column boxes use the same
        // offset.
        g.drawCenteredString(font, name, lx + LEFT_W / 2, y + 5, C_TEXT);
        y += BOX_H + GAP;

        // avatar — fills the remaining vertical space in the left column
        int modelBoxTop = y;
        // Height left for the model box after the name box above and the RC box below. panelH
        // counts the three right-column boxes, so this is 2*BOX_H + GAP + statsH - RC_BOX_H.
        int modelH      = (top + panelH - PAD) - modelBoxTop - GAP - RC_BOX_H;
        box(g, lx, modelBoxTop, LEFT_W, modelH, C_BOX_BG);
        // With modelH = 96 the scale is (int) 40.32 = 40. The floor of 20 only applies when modelH
        // is below about 48.
        int modelScale = Math.max(20, (int) (modelH * 0.42));
        // The bounds are inset by 1 px so the model stays inside the box border, and the mouse
        // position makes the model turn toward the cursor.
        InventoryScreen.renderEntityInInventoryFollowsMouse(g,
                lx + 1, modelBoxTop + 1, lx + LEFT_W - 1, modelBoxTop + modelH - 1,
                modelScale, 0.0625f, mouseX, mouseY, player);
        // This puts the RC box where its bottom edge lands exactly on the panel's bottom padding.
        y = modelBoxTop + modelH + GAP;

        // RC box — tall, two rows: RC: / value
        box(g, lx, y, LEFT_W, RC_BOX_H, C_BOX_BG);
        g.drawString(font, Component.translatable("screen.mine_ghoul.status.rc"), lx + TEXT_PAD, y + 5, C_LABEL);
        g.drawString(font, String.valueOf(data.rcCells()), lx + TEXT_PAD, y + 16, C_GOLD);

        // ── right column ─────────────────────────────────────
        int rx = left + PAD + LEFT_W + COL_GAP;
        int tx = rx + TEXT_PAD;   // x for all right-column text
        // The right column restarts at the panel top, beside the name box.
        y = top + PAD;

        // species box
        box(g, rx, y, rw, BOX_H, C_BOX_BG);
        g.drawString(font, speciesText, tx, y + 5, C_TEXT);
        y += BOX_H + GAP;

        // grade box
        box(g, rx, y, rw, BOX_H, C_BOX_BG);
        g.drawString(font, gradeText, tx, y + 5, C_TEXT);
        y += BOX_H + GAP;

        // kagune box (always present, blank when no kagune is shown to keep layout stable)
        box(g, rx, y, rw, BOX_H, C_BOX_BG);
        if (kaguneText != null) g.drawString(font, kaguneText, tx, y + 5, C_TEXT);
        y += BOX_H + GAP;

        // stats box
        box(g, rx, y, rw, statsH, C_BOX_BG);
        // The first stats line sits 5 px below the box top, and each later line moves down by
        // ROW_H.
        int ty = y + 5;
        for (Row r : rows) {
            g.drawString(font, r.text(), tx, ty, r.color());
            ty += ROW_H;
        }
    }

    /**
     * Builds 6 or 7 rows. Five rows are always added, at most one progress row follows, and a
     * regen row comes last. statsH and panelH in render depend on this count.
     */
    private List<Row> buildRows(LocalPlayer player, GhoulData data) {
        List<Row> rows = new ArrayList<>();
        int food = player.getFoodData().getFoodLevel();

        rows.add(new Row(Component.translatable("screen.mine_ghoul.status.health",
                fmt(player.getHealth()), fmt(player.getMaxHealth())), C_TEXT));
        // Uses the attribute's base value, without modifiers, plus the GhoulStats bonus, formatted
        // to one decimal place.
        rows.add(new Row(Component.translatable("screen.mine_ghoul.status.attack",
                fmt(player.getAttributeBaseValue(Attributes.ATTACK_DAMAGE) + GhoulStats.attackBonus(data))), C_TEXT));
        rows.add(new Row(Component.translatable("screen.mine_ghoul.status.armor",
                player.getArmorValue()), C_TEXT));
        rows.add(new Row(Component.translatable("screen.mine_ghoul.status.speed",
                GhoulStats.speedBonusPercent(data)), C_TEXT));
        rows.add(new Row(Component.translatable("screen.mine_ghoul.status.hunger", food), C_TEXT));

        if (data.species().isGhoulLike()) {
            // A ghoul only gets a progress row at rate C. Math.min caps the shown kill count at
            // GHOUL_B_RATE_KILLS, so extra kills display as the threshold itself.
            if (ClientProgress.rate() == GhoulRate.C) {
                rows.add(new Row(Component.translatable("screen.mine_ghoul.status.rate_progress",
                        Math.min(ClientProgress.investigatorKills(), GhoulRules.GHOUL_B_RATE_KILLS), GhoulRules.GHOUL_B_RATE_KILLS), C_LABEL));
            }
        } else if (data.ccgRank() == CcgRank.RANK3) {
            // Non-ghoul players at RANK3 see Aogiri kill progress toward CCG_RANK2_KILLS, capped
            // the same way.
            rows.add(new Row(Component.translatable("screen.mine_ghoul.status.ccg_progress",
                    Math.min(ClientProgress.aogiriKills(), GhoulRules.CCG_RANK2_KILLS), GhoulRules.CCG_RANK2_KILLS), C_LABEL));
        }

        if (data.species().isGhoulLike()) {
            // Regeneration shows as ready (green) when food is at least REGEN_MIN_FOOD. Otherwise
            // it shows as blocked (red) and names the required food level.
            boolean can = food >= GhoulRules.REGEN_MIN_FOOD;
            Component v = can ? Component.translatable("screen.mine_ghoul.status.regen.ready")
                    : Component.translatable("screen.mine_ghoul.status.regen.blocked", GhoulRules.REGEN_MIN_FOOD);
            rows.add(new Row(Component.translatable("screen.mine_ghoul.status.regen", v),
                    can ? C_GOOD : C_BAD));
        } else {
            // Non-ghoul species always get the plain "normal" regen line in the default text
            // colour.
            rows.add(new Row(Component.translatable("screen.mine_ghoul.status.regen",
                    Component.translatable("screen.mine_ghoul.status.regen.normal")), C_TEXT));
        }

        return rows;
    }

    /** Minimum width of the right column: max text of any possible right-side string + padding. */
    private int rightColumnWidth() {
        // Measures strings for every enum value, not just the player's current ones, so the panel
        // width does not jump when species, rank or kagune change.
        int w = 0;
        for (Species s : Species.values())
            w = Math.max(w, font.width(Component.translatable("screen.mine_ghoul.status.species",
                    Component.translatable(s.translationKey()))));
        for (KaguneType k : KaguneType.values())
            if (k.isSelectable())
                w = Math.max(w, font.width(Component.translatable("screen.mine_ghoul.status.kagune",
                        Component.translatable(k.translationKey()))));

        for (CcgRank r : CcgRank.values())
            w = Math.max(w, font.width(Component.translatable("screen.mine_ghoul.status.grade.investigator",
                    Component.translatable(r.translationKey()))));
        for (GhoulRate r : GhoulRate.values())
            w = Math.max(w, font.width(Component.translatable("screen.mine_ghoul.status.grade.ghoul",
                    Component.translatable(r.translationKey()))));
        // worst-case stat rows
        w = Math.max(w, font.width(Component.translatable("screen.mine_ghoul.status.health", "100.0", "100.0")));
        // The regen row is measured with its blocked variant, which carries the REGEN_MIN_FOOD
        // number.
        w = Math.max(w, font.width(Component.translatable("screen.mine_ghoul.status.regen",
                Component.translatable("screen.mine_ghoul.status.regen.blocked", GhoulRules.REGEN_MIN_FOOD))));
        // progress lines — must fit or they overflow the box
        w = Math.max(w, font.width(Component.translatable("screen.mine_ghoul.status.rate_progress", 99, 99)));
        w = Math.max(w, font.width(Component.translatable("screen.mine_ghoul.status.ccg_progress", 99, 99)));
        // Padding is added on both sides, matching tx = rx + TEXT_PAD in render.
        return w + 2 * TEXT_PAD;
    }

    /** Fill a rect with a 1px border. */
    private static void box(GuiGraphics g, int x, int y, int w, int h, int fill) {
        // The whole rectangle is painted in the border colour first; the fill below then covers
        // all but a 1-px edge, so the order of these two calls matters.
        g.fill(x, y, x + w, y + h, C_BORDER);
        g.fill(x + 1, y + 1, x + w - 1, y + h - 1, fill);
    }

    /**
     * Locale.ROOT keeps '.' as the decimal separator in every locale; for example, 19.96 becomes
     * "20.0".
     */
    private static String fmt(double v) { return String.format(Locale.ROOT, "%.1f", v); }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // The key that opens this screen also closes it, as does the inventory key. Returning true
        // consumes the key press so it is not handled again.
        if (ModKeyMappings.OPEN_STATUS.matches(keyCode, scanCode)
                || minecraft.options.keyInventory.matches(keyCode, scanCode)) {
            this.onClose();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
