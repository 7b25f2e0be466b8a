/*
 * Shows a dialogue box for the receptionist NPC in which the text types out over ticks and the
 * buttons depend on the current step. go switches the step, resets the typing clock and rebuilds
 * the buttons. A click made while text is still typing only completes the line, whether it lands
 * on a button or on empty space. On the register step the screen sends the join request to the
 * server and moves to the joined step at once, without waiting for a reply. Each tick it closes
 * itself if the NPC is gone, dead or too far away.
 */
package com.brivanex.client;

import com.brivanex.data.PlayerGhoul;
import com.brivanex.data.Species;
import com.brivanex.network.JoinCcgPayload;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * CCG接待NPC对话UI。半透明底框+逐字显现+按玩家当前状态给出选项。
 * 只有人类可以申请入会。
 *
 *   欢迎 ──▶ 问是否入会 ──┬─▶ 测试 ──▶ 结果 ──▶ 登记（向服务器发送入会请求）
 *                       └─▶ 拒绝 ──▶ 关闭
 *   已是成员 ──▶ 寒暄
 */
public class ReceptionDialogScreen extends Screen {

    private static final int BOX_WIDTH = 340;
    private static final int BOX_HEIGHT = 64;
    private static final int BOX_MARGIN = 24;
    private static final float CHARS_PER_TICK = 1.5F;
    private static final double MAX_DISTANCE = 6.0; // 离开接待NPC太远自动关闭

    private enum Step { WELCOME, ASK, TEST, RESULT, JOINED, MEMBER }

    /**
     * Entity id looked up in the client level every tick to check that the NPC still exists and is
     * in range.
     */
    private final int npcId;
    /**
     * Fixed at construction from the player's species, so a change while the screen is open does
     * not add or remove the apply button.
     */
    private final boolean canApply;
    private Step step = Step.WELCOME;
    /**
     * Ticks since the current step began; the number of visible characters is derived from it.
     */
    private int age;

    public ReceptionDialogScreen(int npcId) {
        super(Component.translatable("dialog.mine_ghoul.receptionist.name"));
        this.npcId = npcId;
        var mc = Minecraft.getInstance();
        this.canApply = mc.player != null && PlayerGhoul.get(mc.player).species() == Species.HUMAN;
        // Existing members start at MEMBER and never see the join flow.
        if (mc.player != null && PlayerGhoul.get(mc.player).ccgRank().isMember()) {
            this.step = Step.MEMBER;
        }
    }

    @Override
    protected void init() {
        rebuildButtons();
    }

    private Component line() {
        return Component.translatable("dialog.mine_ghoul.receptionist." + switch (step) {
            case WELCOME -> "welcome";
            case ASK -> "ask";
            case TEST -> "test";
            case RESULT -> "result";
            case JOINED -> "joined";
            case MEMBER -> "member";
        });
    }

    private void go(Step next) {
        step = next;
        age = 0;
        rebuildButtons();
    }

    /** 文字未打完时点击=先让字跳到末尾 */
    private boolean finishTyping() {
        int total = line().getString().length();
        // Example: a 40-character line at age 10 shows 15 characters, so age jumps to ceil(40 /
        // 1.5) = 27, and 27 × 1.5 = 40.5 covers the whole line; returning true tells the caller
        // that the click was used up.
        if (age * CHARS_PER_TICK < total) {
            age = (int) Math.ceil(total / CHARS_PER_TICK);
            return true;
        }
        return false;
    }

    private void rebuildButtons() {
        // Clearing first keeps buttons from piling up when the step changes or when init runs
        // again, for instance after a resize.
        clearWidgets();
        int boxX = (width - BOX_WIDTH) / 2;
        int boxY = height - BOX_HEIGHT - BOX_MARGIN;
        // Buttons sit 24 pixels above the bottom of the box and are laid out leftwards from 8
        // pixels inside its right edge.
        int buttonY = boxY + BOX_HEIGHT - 24;
        int right = boxX + BOX_WIDTH - 8;
        switch (step) {
            case WELCOME -> addChoice(right, buttonY, "next", () -> go(Step.ASK));
            case ASK -> {
                int x = addChoice(right, buttonY, "decline", this::onClose);
                // Decline is placed rightmost; apply goes 4 pixels to its left, and only for
                // humans.
                if (canApply) addChoice(x - 4, buttonY, "apply", () -> go(Step.TEST));
            }
            case TEST -> addChoice(right, buttonY, "take_test", () -> go(Step.RESULT));
            case RESULT -> addChoice(right, buttonY, "register", () -> {
                // The screen advances to JOINED straight after sending and never sees the server's
                // answer.
                PacketDistributor.sendToServer(JoinCcgPayload.INSTANCE);
                go(Step.JOINED);
            });
            case JOINED, MEMBER -> addChoice(right, buttonY, "ok", this::onClose);
        }
    }

    /** 从右往左排，返回本按钮的左边x，供下一个选项左移 */
    private int addChoice(int rightX, int y, String key, Runnable action) {
        var label = Component.translatable("dialog.mine_ghoul.receptionist.button." + key);
        // The width is the label plus 16 pixels of padding, with a minimum of 60: a 30-pixel label
        // gives 60 and a 70-pixel label gives 86.
        int w = Math.max(60, this.font.width(label) + 16);
        addRenderableWidget(Button.builder(label, b -> {
            // A click on a button while text is typing only completes the text, so the action
            // needs a second click.
            if (!finishTyping()) action.run();
        }).bounds(rightX - w, y, w, 18).build());
        return rightX - w;
    }

    @Override
    public void tick() {
        age++;
        // 离开接待NPC/NPC消失/死亡 → 自动关闭
        var mc = Minecraft.getInstance();
        // A null level yields a null NPC, which closes the screen in the check below.
        Entity npc = mc.level == null ? null : mc.level.getEntity(npcId);
        if (mc.player == null || npc == null || !npc.isAlive() || mc.player.distanceTo(npc) > MAX_DISTANCE) {
            onClose();
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Widgets get the click first; a click anywhere else still completes the typing.
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        return finishTyping();
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // 不调父类——世界保持可见，不加暗角/模糊
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int boxX = (width - BOX_WIDTH) / 2;
        int boxY = height - BOX_HEIGHT - BOX_MARGIN;
        // 底框：深底+上下边线
        g.fill(boxX, boxY, boxX + BOX_WIDTH, boxY + BOX_HEIGHT, 0xD0101218);
        g.fill(boxX, boxY, boxX + BOX_WIDTH, boxY + 1, 0xFF5A6070);
        g.fill(boxX, boxY + BOX_HEIGHT - 1, boxX + BOX_WIDTH, boxY + BOX_HEIGHT, 0xFF5A6070);
        // 名牌
        Component name = this.title;
        int nameW = this.font.width(name) + 12;
        g.fill(boxX + 8, boxY - 13, boxX + 8 + nameW, boxY, 0xE0202634);
        g.drawString(this.font, name, boxX + 14, boxY - 10, 0xFFE6E6E6, false);
        // 逐字
        String full = line().getString();
        // Capped at the line length so the count never runs past the end of the string; for
        // example, age 4 with partialTick 0.5 gives 6.75, which shows 6 characters.
        int shown = Math.min(full.length(), (int) ((age + partialTick) * CHARS_PER_TICK));
        // Text is wrapped to 20 pixels less than the box width and drawn with 11-pixel line
        // spacing, starting 8 pixels below the top of the box.
        List<FormattedCharSequence> lines = this.font.split(Component.literal(full.substring(0, shown)), BOX_WIDTH - 20);
        int y = boxY + 8;
        for (var l : lines) {
            g.drawString(this.font, l, boxX + 10, y, 0xFFFFFFFF, false);
            y += 11;
        }
        // Called last so the buttons are drawn over the box and the text.
        super.render(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        // Returns false so the game keeps running while the dialogue is open.
        return false;
    }
}
