package com.brivanex.client;

import com.brivanex.BrivaNex;
import com.brivanex.data.GhoulRules;
import com.brivanex.data.KaguneCombat;
import com.brivanex.data.KaguneType;
import com.brivanex.data.PlayerGhoul;
import com.brivanex.data.QuinqueCombat;
import com.brivanex.item.QuinqueItem;
import com.brivanex.network.CooldownPayload;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.AttackIndicatorStatus;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Combat HUD beside the hotbar: an attack and a skill slot with a cooldown sweep, whole seconds
 * and a ready flash, the skill key, and combo pips above the attack slot.
 */
public final class KaguneHud {
  private KaguneHud() {}

  private static final ResourceLocation ICONS =
      BrivaNex.id("textures/gui/kagune_hud.png");
  private static final int ICON_RINKAKU_ATTACK = 0, ICON_RINKAKU_SKILL = 16,
      ICON_KOUKAKU_ATTACK = 32, ICON_KOUKAKU_SKILL = 48,
      ICON_BIKAKU_ATTACK = 64, ICON_BIKAKU_SKILL = 80,
      ICON_UKAKU_ATTACK = 96, ICON_UKAKU_SKILL = 112,
      ICON_QUINQUE_ATTACK = 128, ICON_QUINQUE_SKILL = 144;
  private static final int SLOT = 20, GAP = 2;

  /** Cooldowns as [slot][startTick, duration]. Slots: 0 = skill, 1 = attack. */
  private static final long[][] COOLDOWNS = {{Long.MIN_VALUE / 2, 0}, {Long.MIN_VALUE / 2, 0}};

  /** Starts a cooldown of {@code ticks} on a slot at {@code gameTime}; out-of-range slots are ignored. */
  public static void setCooldown(int slot, int ticks, long gameTime) {
    if (slot < 0 || slot >= COOLDOWNS.length) return;
    COOLDOWNS[slot][0] = gameTime;
    COOLDOWNS[slot][1] = ticks;
  }

  public static void clear() {
    for (long[] slot : COOLDOWNS) { slot[0] = Long.MIN_VALUE / 2; slot[1] = 0; }
  }

  private static float remaining(int slot, double gameTime) {
    long[] cd = COOLDOWNS[slot];
    if (cd[1] <= 0) return 0.0f;
    // The result is the fraction of the cooldown left, clamped to 0..1. For example, start 100,
    // duration 40 and gameTime 130 give 10 / 40 = 0.25.
    float left = (float) ((cd[0] + cd[1]) - gameTime);
    return left <= 0.0f ? 0.0f : Math.min(1.0f, left / cd[1]);
  }

  /** Ticks since the ability came back up (negative while still cooling); the white ready-flash rides the first frames. */
  private static float sinceReady(int slot, double gameTime) {
    long[] cd = COOLDOWNS[slot];
    // An idle slot returns Float.MAX_VALUE so it never shows the ready flash or the seconds.
    return cd[1] <= 0 ? Float.MAX_VALUE : (float) (gameTime - (cd[0] + cd[1]));
  }

  public static void render(GuiGraphics g, DeltaTracker delta) {
    Minecraft mc = Minecraft.getInstance();
    LocalPlayer player = mc.player;
    if (player == null || mc.level == null || mc.options.hideGui || player.isSpectator()) return;
    int id = player.getId();
    KaguneType type = ClientKagune.kagune(id);
    float partialTick = delta.getGameTimeDeltaPartialTick(false);
    // Quinque has no opening motion: the slots show while a CCG member holds a deployed quinque.
    boolean quinque = type == KaguneType.NONE
        && QuinqueItem.holdsDeployed(player)
        && PlayerGhoul.get(player).ccgRank().isMember();
    float openness = quinque ? 1.0f : ClientKagune.openness(id, partialTick);
    // Openness is at least 0.05 from here on, so the alpha below is never 0.
    if (type == KaguneType.NONE && !quinque || openness <= 0.05f) return; // appears as it opens, vanishes as it retracts

    // For example, openness 0.5 gives 255 * 0.75, which is 191. From openness 2/3 upward the HUD
    // is fully opaque.
    int alpha = (int) (255 * Math.min(1.0f, openness * 1.5f)); // opaque well before full openness
    double gameTime = mc.level.getGameTime() + (double) partialTick;
    int sw = g.guiWidth(), sh = g.guiHeight();
    int y = sh - SLOT - 1;
    // Dock beside the hotbar on the main-hand side, past the attack indicator when it sits on the hotbar.
    boolean mainLeft = mc.options.mainHand().get() == HumanoidArm.LEFT;
    // The 97-pixel offset clears the hotbar's half width. The extra 22 pixels clear the attack
    // indicator when it is drawn on the hotbar.
    int spread = 97 + (mc.options.attackIndicator().get() == AttackIndicatorStatus.HOTBAR ? 22 : 0);
    int attackX, skillX;
    if (mainLeft) {
      skillX = sw / 2 - spread - SLOT;
      attackX = skillX - GAP - SLOT;
    } else {
      attackX = sw / 2 + spread;
      skillX = attackX + SLOT + GAP;
    }

    int attackIcon = quinque ? ICON_QUINQUE_ATTACK : switch (type) {
      case KOUKAKU -> ICON_KOUKAKU_ATTACK;
      case BIKAKU -> ICON_BIKAKU_ATTACK;
      case UKAKU -> ICON_UKAKU_ATTACK;
      default -> ICON_RINKAKU_ATTACK;
    };
    int skillIcon = quinque ? ICON_QUINQUE_SKILL : switch (type) {
      case KOUKAKU -> ICON_KOUKAKU_SKILL;
      case BIKAKU -> ICON_BIKAKU_SKILL;
      case UKAKU -> ICON_UKAKU_SKILL;
      default -> ICON_RINKAKU_SKILL;
    };

    drawSlot(g, attackX, y, alpha, attackIcon, remaining(CooldownPayload.ATTACK, gameTime), sinceReady(CooldownPayload.ATTACK, gameTime), null, mc.font);
    // Combo pips ride above the attack slot.
    drawCombo(g, attackX, y - 5, alpha, id, gameTime);
    String key = ModKeyMappings.SKILL_DASH.getTranslatedKeyMessage().getString();
    drawSlot(g, skillX, y, alpha, skillIcon, remaining(CooldownPayload.SKILL, gameTime), sinceReady(CooldownPayload.SKILL, gameTime), key, mc.font);
  }

  private static final int WHITE_FLASH_TICKS = 6;

  private static void drawSlot(GuiGraphics g, int x, int y, int alpha, int icon, float remaining, float sinceReady, String key, Font font) {
    // Dark frame and inner panel.
    g.fill(x, y, x + SLOT, y + SLOT, argb(alpha * 200 / 255, 16, 16, 20));
    g.fill(x + 1, y + 1, x + SLOT - 1, y + SLOT - 1, argb(alpha * 140 / 255, 48, 48, 56));
    // Icon, faded with the HUD alpha.
    RenderSystem.enableBlend();
    g.setColor(1, 1, 1, alpha / 255.0f);
    // The icons sit in one 160 by 16 strip, with each icon offset being its u coordinate in
    // 16-pixel steps.
    g.blit(ICONS, x + 2, y + 2, icon, 0, 16, 16, 160, 16);
    g.setColor(1, 1, 1, 1);
    RenderSystem.disableBlend();
    if (remaining > 0.0f) {
      // Darkened sweep over the icon that shrinks as the cooldown runs out, with the seconds over it.
      int filled = Math.max(1, Math.round(16 * remaining));
      g.fill(x + 2, y + 2, x + SLOT - 2, y + 2 + filled, argb(alpha * 170 / 255, 0, 0, 0));
      String secs = secondsText(remaining, sinceReady);
      if (secs != null) g.drawString(font, secs, x + SLOT / 2 - font.width(secs) / 2, y + 6, argb(alpha, 255, 255, 255), true);
    } else if (sinceReady >= 0.0f && sinceReady < WHITE_FLASH_TICKS) {
      // Ready flash: the slot brightens and fades as the ability comes back.
      int flash = (int) (alpha * 0.8f * (1.0f - sinceReady / WHITE_FLASH_TICKS));
      g.fill(x, y, x + SLOT, y + SLOT, argb(flash, 255, 255, 255));
    }
    if (key != null && !key.isEmpty() && key.length() <= 3) { // longer key names don't fit the slot
      // Key tag at three-quarter size in the slot's bottom-right corner.
      g.pose().pushPose();
      g.pose().translate(x + SLOT - 1 - font.width(key) * 0.75f, y + SLOT - 7, 0);
      g.pose().scale(0.75f, 0.75f, 1.0f);
      g.drawString(font, key, 0, 0, argb(alpha, 255, 224, 128), true);
      g.pose().popPose();
    }
  }

  /** Whole seconds left, rounded up; null under one second. */
  private static String secondsText(float remaining, float sinceReady) {
    // Ticks left is the negated sinceReady. For example, 45 ticks gives ceil(2.25), which shows
    // "3".
    float ticksLeft = -sinceReady;
    if (ticksLeft < 20.0f) return null;
    return Integer.toString((int) Math.ceil(ticksLeft / 20.0f));
  }

  /** Pips of a three-hit combo. */
  private static final int COMBO_PIPS = 3;
  private static void drawCombo(GuiGraphics g, int x, int y, int alpha, int id, double gameTime) {
    int style = ClientKagune.strikeStyle(id);
    int index;
    // Each combo family maps three consecutive strike styles to hit index 0..2. Any other style
    // draws no pips.
    if (style >= 0 && style <= 2) index = style;
    else if (style >= KaguneCombat.KOUKAKU_STYLE_BASE && style <= 7) index = style - KaguneCombat.KOUKAKU_STYLE_BASE;
    else if (style >= KaguneCombat.BIKAKU_STYLE_BASE && style <= 11) index = style - KaguneCombat.BIKAKU_STYLE_BASE;
    else if (style >= QuinqueCombat.STYLE_BASE && style <= 19) index = style - QuinqueCombat.STYLE_BASE;
    else if (style >= KaguneCombat.UKAKU_STYLE_BASE && style <= 15) index = style - KaguneCombat.UKAKU_STYLE_BASE;
    else return; // not a combo style
    float age = ClientKagune.strikeSince(id, gameTime);
    // The pips last 20 ticks after a strike, and that same window drives the fade and the bar.
    if (age < 0 || age > GhoulRules.KAGUNE_COMBO_WINDOW_TICKS) return;
    float life = 1.0f - age / (float) GhoulRules.KAGUNE_COMBO_WINDOW_TICKS;
    boolean spent = index == COMBO_PIPS - 1; // the last hit ends the combo
    // After the final hit the pips turn red and fade out over the first half of the window.
    int a = spent ? (int) (alpha * Math.min(1.0f, life * 2.0f)) : alpha;
    int pipX = x + 3;
    for (int i = 0; i < COMBO_PIPS; i++) {
      int px = pipX + i * 5;
      boolean on = i <= index;
      int color = on ? (spent ? argb(a, 255, 80, 64) : argb(a, 255, 224, 128))
                     : argb(a * 160 / 255, 32, 32, 36);
      g.fill(px, y, px + 4, y + 3, color);
    }
    if (!spent) { // draining bar: time left to chain the next hit
      int w = Math.round(14 * life);
      g.fill(pipX, y + 4, pipX + w, y + 5, argb(alpha * 200 / 255, 255, 224, 128));
    }
  }

  private static int argb(int a, int r, int g, int b) {
    // Only alpha is clamped, so callers must pass r, g and b within 0..255.
    return (Math.max(0, Math.min(255, a)) << 24) | (r << 16) | (g << 8) | b;
  }
}
