// Stand-in for Minecraft 1.21.1's net.minecraft.client.Options: not the real class.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.world.entity.HumanoidArm;
import org.lwjgl.glfw.GLFW;

/** The game's defaults for the options and vanilla key mappings the mod reads. */
public class Options {
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_LEFT, "key.categories.gameplay");
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_RIGHT, "key.categories.gameplay");
    public final KeyMapping keyInventory = new KeyMapping("key.inventory", GLFW.GLFW_KEY_E, "key.categories.inventory");
    public boolean hideGui;
    private final OptionInstance<HumanoidArm> mainHand = new OptionInstance<>(HumanoidArm.RIGHT);
    private final OptionInstance<AttackIndicatorStatus> attackIndicator = new OptionInstance<>(AttackIndicatorStatus.CROSSHAIR);
    /**
     * This value is fixed here; Minecraft's Options also has setCameraType and loads saved
     * settings from options.txt.
     */
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public OptionInstance<HumanoidArm> mainHand() { return mainHand; }

    public OptionInstance<AttackIndicatorStatus> attackIndicator() { return attackIndicator; }

    public CameraType getCameraType() { return cameraType; }
}
