// Stand-in for NeoForge 21.1's net.neoforged.neoforge.client.extensions.common.IClientItemExtensions: not the real class.
package net.neoforged.neoforge.client.extensions.common;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Client behaviour an item can change; the registered ones are looked up with of(item). */
public interface IClientItemExtensions {
    Map<Item, IClientItemExtensions> REGISTERED = new HashMap<>();

    default HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> original) {
        return original;
    }
}
