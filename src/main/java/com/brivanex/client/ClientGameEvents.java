/*
 * Turns client input into server requests for kagune and quinque combat and keeps local state in
 * step. The key and mouse handlers raise attackPressed. The interaction handler then cancels the
 * vanilla attack and sends at most one strike every 8 ticks. Each client tick advances
 * ClientKagune, sends guard changes, turns bodies toward the head and drains the mod key clicks.
 * The dash key moves the player locally before telling the server. Logout resets the static
 * timestamps and guard state.
 */
package com.brivanex.client;

import com.brivanex.data.GhoulRules;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.common.EventBusSubscriber;

/** クライアント側の入力とティック処理（打撃・ガード・ダッシュ・キー操作）。 */
@EventBusSubscriber(modid = "mine_ghoul", value = net.neoforged.api.distmarker.Dist.CLIENT)
public final class ClientGameEvents {

    private ClientGameEvents() {}

    /**
     * Game time of the last strike sent. Starting at half the minimum keeps now minus this value
     * from overflowing, and lets the first strike pass the 8-tick check.
     */
    private static long lastStrikeSent = Long.MIN_VALUE / 2;

    /**
     * Game time of the last dash of any kind. Every branch of tryDash shares it, so a dash starts
     * the cooldown for whichever kind comes next. A cooldown is skipped when game time has gone
     * backwards.
     */
    private static long lastDash = Long.MIN_VALUE / 2;

    /** サーバーへ最後に送ったガード状態。 */
    private static boolean guardSent;

    /** 攻撃/使用キーの処理。カグネ展開中かクインケ準備時のみ介入する。 */
    @net.neoforged.bus.api.SubscribeEvent
    public static void onInteraction(net.neoforged.neoforge.client.event.InputEvent.InteractionKeyMappingTriggered event) {
        var mc = net.minecraft.client.Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;
        boolean quinque = quinqueReady(mc);
        // When neither is true, vanilla handling runs untouched.
        if (!ClientKagune.isActive(mc.player.getId()) && !quinque) return;

        if (event.isUseItem()) {
            if (quinque) return;
            // 使用禁止のアイテムは使わせず、腕も振らせない。
            if (com.brivanex.data.KaguneRules.isUseBlocked(mc.player.getItemInHand(event.getHand()))) {
                event.setCanceled(true);
                event.setSwingHand(false);
            }
            return;
        }

        var own = ClientKagune.kagune(mc.player.getId());
        // Only attack presses continue past here, and a player with no kagune type needs a quinque
        // to strike.
        if (!event.isAttack() || (own == com.brivanex.data.KaguneType.NONE && !quinque)) return;

        // vanilla の攻撃は止め、打撃はサーバーへ送る。
        event.setCanceled(true);
        // 腕を振るのはクインケ時かつ実際に攻撃キーが押された時だけ。
        event.setSwingHand(quinque && attackPressed);
        // Triggers without a real press stop here. The flag is cleared before the guard and rate
        // checks, so a press blocked by them is dropped rather than kept for later.
        if (!attackPressed) return;
        attackPressed = false;
        // ガード中は打撃を送らない。
        if (guardSent) return;
        long now = mc.level.getGameTime();
        // 送信は8ティック間隔（ゲーム時間が巻き戻った時は即送る）。
        if (now - lastStrikeSent >= 8 || now < lastStrikeSent) {
            lastStrikeSent = now;
            net.neoforged.neoforge.network.PacketDistributor.sendToServer(
                    new com.brivanex.network.KaguneStrikePayload());
        }
    }

    @net.neoforged.bus.api.SubscribeEvent
    public static void onKey(net.neoforged.neoforge.client.event.InputEvent.Key event) {
        // Only the initial press counts, so repeat and release actions never raise attackPressed.
        if (event.getAction() != com.mojang.blaze3d.platform.InputConstants.PRESS) return;
        var mc = net.minecraft.client.Minecraft.getInstance();
        if (mc.options.keyAttack.matches(event.getKey(), event.getScanCode())) attackPressed = true;
    }

    @net.neoforged.bus.api.SubscribeEvent
    public static void onMouseButton(net.neoforged.neoforge.client.event.InputEvent.MouseButton.Pre event) {
        if (event.getAction() != com.mojang.blaze3d.platform.InputConstants.PRESS) return;
        var mc = net.minecraft.client.Minecraft.getInstance();
        if (mc.options.keyAttack.matchesMouse(event.getButton())) attackPressed = true;
    }

    @net.neoforged.bus.api.SubscribeEvent
    public static void onClientTick(net.neoforged.neoforge.client.event.ClientTickEvent.Post event) {
        var mc = net.minecraft.client.Minecraft.getInstance();
        // Animation state advances first, so the guard and body-facing checks below read this
        // tick's values.
        ClientKagune.tick();
        updateGuard(mc);
        faceLookDirection(mc);
        // Each loop drains every queued click for its key. Presses made while a screen is open or
        // before species selection are thrown away, not replayed later.
        while (ModKeyMappings.TOGGLE_KAGUNE.consumeClick())
            if (mc.player != null && mc.screen == null && com.brivanex.data.PlayerGhoul.get(mc.player).isSelected())
                net.neoforged.neoforge.network.PacketDistributor.sendToServer(
                        new com.brivanex.network.ToggleKagunePayload());
        while (ModKeyMappings.SKILL_DASH.consumeClick())
            tryDash(mc);
        while (ModKeyMappings.OPEN_STATUS.consumeClick()) {
            // 種族選択済みの時だけ開く。
            if (mc.player != null && mc.screen == null && com.brivanex.data.PlayerGhoul.get(mc.player).isSelected()) {
                mc.setScreen(new StatusScreen());
            }
        }
    }

    /** 攻撃キーが実際に押されたか（押下イベントで立て、打撃の処理で下ろす）。 */
    private static boolean attackPressed;

    /** カグネ展開中/クインケ保持中で、打撃中かガード中のプレイヤーは体を頭の向きへ揃える。 */
    private static void faceLookDirection(net.minecraft.client.Minecraft mc) {
        if (mc.level == null) return;
        long now = mc.level.getGameTime();
        for (var p : mc.level.players()) {
            int id = p.getId();
            // This applies to every player in the level, not only this one. Partial tick 0 tests
            // whether a strike is still running this tick, and partial tick 1 reads the current
            // guard value.
            boolean alignBody = (ClientKagune.isActive(id)
                    || com.brivanex.item.QuinqueItem.holdsDeployed(p))
                    && !p.isPassenger() && !p.isVisuallySwimming() && !p.isFallFlying()
                    && (ClientKagune.strikeTime(id, now, 0) >= 0
                    || ClientKagune.guard(id, 1) > 0);
            if (!alignBody) continue;
            p.yBodyRot = p.getYHeadRot();
        }
    }

    /** 使用キー長押しでガード（食べ物を持っている時は除く）。変化した時だけ送信する。 */
    private static void updateGuard(net.minecraft.client.Minecraft mc) {
        boolean want = mc.player != null && mc.screen == null
                && (ClientKagune.isActive(mc.player.getId())
                        && ClientKagune.kagune(mc.player.getId())
                                != com.brivanex.data.KaguneType.NONE
                        || quinqueReady(mc))
                && mc.options.keyUse.isDown()
                && !mc.player.getMainHandItem().has(DataComponents.FOOD)
                && !mc.player.getOffhandItem().has(DataComponents.FOOD);
        // A state is sent only when it changes. With no connection guardSent stays as it was, so
        // the change goes out on the first tick that has a connection.
        if (want != guardSent && mc.getConnection() != null) {
            guardSent = want;
            net.neoforged.neoforge.network.PacketDistributor.sendToServer(
                    new com.brivanex.network.GuardPayload(want));
        }
    }

    /** CCG 所属の人間が展開済みのクインケを持っているか。 */
    private static boolean quinqueReady(net.minecraft.client.Minecraft mc) {
        if (mc.player == null) return false;
        var d = com.brivanex.data.PlayerGhoul.get(mc.player);
        return d.species() == com.brivanex.data.Species.HUMAN
                && d.ccgRank().isMember()
                && com.brivanex.item.QuinqueItem.holdsDeployed(mc.player);
    }

    /**
     * A dash is refused while guarding or with a screen open. A ready quinque wins only when the
     * kagune is not active; otherwise the kagune type picks the branch, and types other than the
     * four handled here do nothing.
     */
    private static void tryDash(net.minecraft.client.Minecraft mc) {
        if (mc.player == null || mc.level == null || mc.screen != null) return;
        if (guardSent) return;

        // ── クインケ優先：体の向きへ水平に踏み込む ──
        if (quinqueReady(mc) && !ClientKagune.isActive(mc.player.getId())) {
            long now = mc.level.getGameTime();
            if (now - lastDash < GhoulRules.QUINQUE_DASH_COOLDOWN_TICKS && now >= lastDash) return;
            lastDash = now;
            // Pitch is passed as zero, so the push follows the player's yaw horizontally whatever
            // the camera pitch.
            Vec3 look = Vec3.directionFromRotation(0f, mc.player.getYRot());
            Vec3 m = mc.player.getDeltaMovement();
            // Vertical speed keeps any faster upward motion but is at least 0.1, so a dash from
            // the ground lifts slightly off it.
            mc.player.setDeltaMovement(look.x * GhoulRules.QUINQUE_DASH_SPEED, Math.max(m.y, 0.1), look.z * GhoulRules.QUINQUE_DASH_SPEED);
            net.neoforged.neoforge.network.PacketDistributor.sendToServer(
                    new com.brivanex.network.DashPayload());
            return;
        }

        // ── カグネ種別ごとのダッシュ ──
        if (!ClientKagune.isActive(mc.player.getId())) return;
        com.brivanex.data.KaguneType kg = ClientKagune.kagune(mc.player.getId());

        // コウカク/ビカクは移動をサーバーに任せ、送信だけ行う。
        if (kg == com.brivanex.data.KaguneType.KOUKAKU || kg == com.brivanex.data.KaguneType.BIKAKU) {
            // Both cooldowns are currently 100 ticks, so the two types behave as if they shared one.
            int cooldown = kg == com.brivanex.data.KaguneType.KOUKAKU ? GhoulRules.KOUKAKU_SWING_COOLDOWN_TICKS : GhoulRules.BIKAKU_SPIN_COOLDOWN_TICKS;
            long now = mc.level.getGameTime();
            if (now - lastDash < cooldown && now >= lastDash) return;
            lastDash = now;
            net.neoforged.neoforge.network.PacketDistributor.sendToServer(
                    new com.brivanex.network.DashPayload());
        } else if (kg == com.brivanex.data.KaguneType.UKAKU) {
            // 視線方向へ飛ぶ。水平に近いほど少し浮かせ、強く下を向いている時はそのまま下へ。
            long now = mc.level.getGameTime();
            if (now - lastDash < GhoulRules.UKAKU_DASH_COOLDOWN_TICKS && now >= lastDash) return;
            lastDash = now;
            Vec3 look = mc.player.getLookAngle();
            // Example: looking level (y 0) gives vy equal to the lift. Looking up takes the larger
            // of the scaled look and the shrinking lift. Below -0.3 the next line drops the lift,
            // so the dash follows the look downward.
            double vy = Math.max(look.y * GhoulRules.UKAKU_DASH_SPEED, GhoulRules.UKAKU_DASH_LIFT * (1 - Math.abs(look.y)));
            if (look.y < -0.3) vy = look.y * GhoulRules.UKAKU_DASH_SPEED;
            mc.player.setDeltaMovement(look.x * GhoulRules.UKAKU_DASH_SPEED, vy, look.z * GhoulRules.UKAKU_DASH_SPEED);
            net.neoforged.neoforge.network.PacketDistributor.sendToServer(
                    new com.brivanex.network.DashPayload());
        } else if (kg == com.brivanex.data.KaguneType.RINKAKU) {
            // 体の向きへ踏み込み、上方向にも跳ね上げる。
            long now = mc.level.getGameTime();
            if (now - lastDash < GhoulRules.KAGUNE_LEAP_COOLDOWN_TICKS && now >= lastDash) return;
            lastDash = now;
            Vec3 look = Vec3.directionFromRotation(0f, mc.player.getYRot());
            Vec3 m = mc.player.getDeltaMovement();
            // This matches the quinque step but uses the leap speed and lift constants, again
            // keeping a faster upward motion already under way.
            mc.player.setDeltaMovement(look.x * GhoulRules.KAGUNE_LEAP_SPEED, Math.max(m.y, GhoulRules.KAGUNE_LEAP_LIFT), look.z * GhoulRules.KAGUNE_LEAP_SPEED);
            net.neoforged.neoforge.network.PacketDistributor.sendToServer(
                    new com.brivanex.network.DashPayload());
        }
    }

    @net.neoforged.bus.api.SubscribeEvent
    public static void onBreakSpeed(net.neoforged.neoforge.event.entity.player.PlayerEvent.BreakSpeed event) {
        // カグネ展開中はクライアント側でブロックを掘らせない。
        var player = event.getEntity();
        // The isClientSide check limits cancelling to client levels, so this handler leaves
        // server-side break speed alone.
        if (player.level().isClientSide && ClientKagune.isActive(player.getId())) {
            event.setCanceled(true);
        }
    }

    @net.neoforged.bus.api.SubscribeEvent
    public static void onLoggingOut(net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent.LoggingOut event) {
        ClientKagune.clear();
        KaguneHud.clear();
        // The timestamps return to their starting values, so the first strike and dash of the next
        // session are not blocked by the old world's game time.
        lastStrikeSent = Long.MIN_VALUE / 2;
        guardSent = false;
        lastDash = Long.MIN_VALUE / 2;
    }
}
