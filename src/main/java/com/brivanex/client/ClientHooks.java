/*
 * Applies server messages on the client. Synced ghoul data goes into the player's attachment and
 * drives the species selection screen. Kagune, strike and guard messages are forwarded into
 * ClientKagune and cooldowns into KaguneHud, stamped with local game time where a time is needed;
 * reception dialogs open a screen.
 */
package com.brivanex.client;

import com.brivanex.data.GhoulData;
import com.brivanex.data.KaguneType;
import com.brivanex.data.ModAttachments;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;

/** クライアント側のパケット受信ハンドラ。 */
public final class ClientHooks {
    private ClientHooks() {}

    public static void onSync(GhoulData data) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        mc.player.setData(ModAttachments.GHOUL_DATA, data);
        // The own kagune type follows the data, which may change while the kagune is in.
        ClientKagune.setKagune(mc.player.getId(), data.kagune(), data.kaguneVariant());
        // While the species is unselected, the selection screen stays up. Once a selection
        // arrives, an open selection screen is closed, and other screens are left alone.
        if (!data.isSelected()) {
            // 未選択なら選択画面を開く（既に開いていれば拒否後の状態へ戻す）。
            if (mc.screen instanceof SpeciesSelectScreen s) s.resetAfterReject();
            else mc.setScreen(new SpeciesSelectScreen());
        } else if (mc.screen instanceof SpeciesSelectScreen) {
            mc.setScreen(null);
        }
    }

    public static void onKaguneState(int entityId, boolean active, KaguneType kagune, int variant) {
        ClientKagune.setKagune(entityId, kagune, variant);
        ClientKagune.setActive(entityId, active);
    }

    /** 打撃の開始を受け取り、アニメを起動する。 */
    public static void onKaguneStrike(int entityId, int mask, int style) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level != null) {
            // 体を即座に頭の向きへ揃える。
            if (mc.level.getEntity(entityId) instanceof LivingEntity le) {
                le.yBodyRot = le.getYHeadRot();
                // Setting the previous body rotation too keeps render interpolation from showing a
                // turn between the old and new angle.
                le.yBodyRotO = le.yBodyRot;
            }
            // The strike's start is the local game time on arrival, so animation timing counts
            // from when the message is handled here.
            ClientKagune.startStrike(entityId, mask, style, mc.level.getGameTime());
        }
    }

    /** HUD のスロットにクールダウンを設定する。 */
    public static void onCooldown(int slot, int ticks) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level != null) KaguneHud.setCooldown(slot, ticks, mc.level.getGameTime());
    }

    /** 自分の打撃の命中確定（画面の揺れに使う）。 */
    public static void onHitConfirm(float strength) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null && mc.level != null) {
            ClientKagune.hitConfirmed(mc.player.getId(), strength, mc.level.getGameTime());
        }
    }

    /** NPC との会話画面を開く。 */
    public static void openReceptionDialog(int npcId) {
        Minecraft.getInstance().setScreen(new ReceptionDialogScreen(npcId));
    }

    /** ガード状態をアニメ用に記録する。 */
    public static void onGuardState(int entityId, boolean guarding) {
        ClientKagune.setGuarding(entityId, guarding);
    }

}
