package com.brivanex.data;

import com.brivanex.network.SyncDataPayload;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

public final class PlayerGhoul {
    /** Текущее состояние гуля у игрока. */
    public static GhoulData get(Player player) {
        // Returns GhoulData.DEFAULT when nothing has been stored yet.
        return player.getData(ModAttachments.GHOUL_DATA);
    }

    /**
     * The order matters: stats are refreshed and the client is synced before validate, so the
     * kagune check sees the new data.
     */
    public static void set(ServerPlayer player, GhoulData value) {
        player.setData(ModAttachments.GHOUL_DATA, value);
        GhoulStats.refresh(player);
        sync(player);
        // После смены данных проверяем, допустима ли ещё активная кагуне.
        ServerKagune.validate(player);
    }

    /** Целиком синхронизирует данные игрока на клиент. */
    public static void sync(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, new SyncDataPayload(get(player)));
    }

    private PlayerGhoul() {
    }
}
