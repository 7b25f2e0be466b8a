/*
 * Tests that opening and closing the kagune changes what is drawn and how the player and camera
 * react, by rendering into fresh vertex-counting buffers or posting client events and reading the
 * results back. thirdPerson and firstPerson return vertex counts, so zero means nothing was drawn.
 * posed builds a new player model and runs the stance hooks around setupAnim. toggle presses the
 * key and waits out the animation, so each assertion after it sees the kagune fully open or fully
 * closed. The Aogiri tests drive a spawned ghoul through its renderer, or draw the bikaku tail
 * directly after setting ClientKagune state by hand.
 */
package com.brivanex;

import static org.junit.jupiter.api.Assertions.*;

import com.brivanex.client.AogiriBikakuTail;
import com.brivanex.client.AogiriGhoulRenderer;
import com.brivanex.client.ClientKagune;
import com.brivanex.client.KaguneLayer;
import com.brivanex.client.KaguneStance;
import com.brivanex.client.ModKeyMappings;
import com.brivanex.data.KaguneType;
import com.brivanex.entity.AogiriGhoulEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RenderArmEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** Job 24: the kagune drawn in third and first person, the stance, camera kicks and FOV. */
class RenderingTest extends GhoulWorldTest {
    /**
     * The kagune names the /ghoul command takes; drawingTheKagune opens, checks and closes each in
     * turn on the same player.
     */
    private static final String[] TYPES = {"rinkaku", "bikaku", "ukaku", "koukaku"};

    /**
     * Read at call time, so every helper below needs the client player to exist; before a join
     * this is null and the helpers fail.
     */
    private static LocalPlayer me() { return Minecraft.getInstance().player; }

    /** Toggles the kagune and lets it open or close fully. */
    private static void toggle() {
        host.press(ModKeyMappings.TOGGLE_KAGUNE);
        // The 15 ticks let the open or close finish, so checks after toggle compare end states
        // rather than a shape caught partway through.
        host.tick(15);
    }

    private static int thirdPerson() {
        // A new buffer on each call, so the count covers only this one render.
        MultiBufferSource.BufferSource buf = new MultiBufferSource.BufferSource();
        // Limb swing, partial tick and head angles are zero and the age is the player's tick
        // count, so only the kagune state can change the result.
        KaguneLayer.shared().render(new PoseStack(), buf, 0xF000F0, me(), 0, 0, 0, me().tickCount, 0, 0);
        return buf.vertices();
    }

    private static int firstPerson() {
        MultiBufferSource.BufferSource buf = new MultiBufferSource.BufferSource();
        // Both events write into one buffer, so the count is positive if either the hand or the
        // arm handler draws any of the kagune.
        NeoForge.EVENT_BUS.post(new RenderHandEvent(InteractionHand.MAIN_HAND, new PoseStack(), buf, 0xF000F0, 0, ItemStack.EMPTY));
        NeoForge.EVENT_BUS.post(new RenderArmEvent(new PoseStack(), buf, 0xF000F0, me(), HumanoidArm.RIGHT));
        return buf.vertices();
    }

    @Test
    void drawingTheKagune() {
        ServerPlayer p = host.join("Kaneki");
        for (String type : TYPES) {
            // Makes the joined player a ghoul with this kagune before it is opened.
            host.command(p, "ghoul ghoul " + type);
            toggle();
            // The type is the failure message, so a failure names the kagune that drew nothing.
            assertTrue(thirdPerson() > 0, type);
            assertTrue(firstPerson() > 0, type);
            toggle();
            // Closed must mean exactly zero vertices in both views, not merely fewer.
            assertEquals(0, thirdPerson(), type);
            assertEquals(0, firstPerson(), type);
        }
    }

    /** The body, arms and legs rotations after setupAnim, joined as the mixin joins the stance. */
    private static float[] posed() {
        // A new model on each call, so no rotation from an earlier pose carries into this one.
        PlayerModel<LocalPlayer> m = new PlayerModel<>(new EntityRendererProvider.Context().bakeLayer(ModelLayers.PLAYER), false);
        float age = me().tickCount + 0.5f;
        KaguneStance.beforeSetup(m, me());
        // setupAnim runs between the two stance hooks, so apply works on the pose setupAnim has
        // just written.
        m.setupAnim(me(), 0, 0, age, 0, 0);
        KaguneStance.apply(m, me(), 0, 0, age);
        return new float[] {m.body.xRot, m.body.yRot, m.rightArm.xRot, m.leftArm.xRot, m.rightLeg.zRot, m.leftLeg.zRot};
    }

    @Test
    void stanceOnlyWhileTheKaguneIsOpen() {
        ghoul("Kaneki", "rinkaku");
        float[] calm = posed();
        // Closed, with every motion input at zero, all six angles must be zero within 1e-6.
        assertArrayEquals(new float[6], calm, 1e-6f);
        toggle();
        float[] stance = posed();
        // Arrays.equals compares exactly, so a change in any one of the six angles is enough to
        // pass.
        assertFalse(java.util.Arrays.equals(calm, stance));
        toggle();
        // Closing again must restore the calm pose, so the stance leaves no rotation behind.
        assertArrayEquals(calm, posed(), 1e-6f);
    }

    @Test
    void strikeKicksTheCameraAndFov() {
        ghoul("Kaneki", "rinkaku");
        toggle();
        Camera cam = Minecraft.getInstance().gameRenderer.getMainCamera();
        // Posted with zero angles, so whatever comes back is what the handlers added.
        var angles = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(cam, 1, 0, 0, 0));
        assertEquals(0, angles.getPitch() + angles.getYaw() + angles.getRoll());
        // With the kagune open, the attack key starts a strike.
        host.press(Minecraft.getInstance().options.keyAttack);
        angles = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(cam, 1, 0, 0, 0));
        // 70 is the base FOV the handlers scale.
        var fov = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(cam, 1, 70));
        // style 0, one tick in: envelope 0.5 of the kick {0.8, 0.6, 0.8} and of the 0.01 FOV nudge.
        assertEquals(0.4f, angles.getPitch(), 1e-5);
        assertEquals(0.3f, angles.getYaw(), 1e-5);
        assertEquals(0.4f, angles.getRoll(), 1e-5);
        // 70 × (1 − 0.01 × 0.5) = 70 × 0.995 = 69.65.
        assertEquals(70 * (1 - 0.01 * 0.5), fov.getFOV(), 1e-4);
    }

    @Test
    void aogiriKaguneDrawnOnlyWhileOut() {
        // One renderer draws both kinds of ghoul.
        AogiriGhoulRenderer renderer = new AogiriGhoulRenderer(new EntityRendererProvider.Context());
        host.join("Hide");
        for (String kind : new String[] {"rinkaku", "bikaku"}) {
            AogiriGhoulEntity g = aogiri(kind, kind.equals("bikaku") ? 4 : 0, 8);
            int[] drawn = new int[2];
            // Two renders taken 20 ticks apart, ticking after each, so the second sees the kagune
            // further out than the first.
            for (int i = 0; i < 2; i++) {
                MultiBufferSource.BufferSource buf = new MultiBufferSource.BufferSource();
                renderer.render(g, 0, 0, new PoseStack(), buf, 0xF000F0);
                drawn[i] = buf.vertices();
                host.tick(20);
            }
            assertTrue(g.isKaguneOut());
            // The vertex count must grow; the message carries both counts.
            assertTrue(drawn[1] > drawn[0], kind + " " + drawn[0] + " -> " + drawn[1]);
        }
    }

    /** The vertices of the Aogiri bikaku tail as drawn now. */
    private static List<Float> tail(AogiriGhoulEntity g) {
        List<Float> v = new ArrayList<>();
        // Records positions only: each addVertex appends x, y and z, so the list holds three
        // floats per vertex.
        VertexConsumer vc = new VertexConsumer() {
            @Override public VertexConsumer addVertex(float x, float y, float z) { v.addAll(List.of(x, y, z)); return this; }
        };
        // Every render type maps to the same recorder, so all parts of the tail land in one list
        // in drawing order.
        AogiriBikakuTail.render(new PoseStack(), type -> vc, 0xF000F0, g, 0, g.tickCount);
        return v;
    }

    @Test
    void aogiriBikakuStrikeBlendsOutOfTheIdleTail() {
        AogiriGhoulEntity g = aogiri("bikaku", 4, 8);
        ClientKagune.setKagune(g.getId(), KaguneType.BIKAKU, 0);
        ClientKagune.setActive(g.getId(), true);
        // Fifteen client ticks open the tail fully before the idle shape is captured.
        for (int i = 0; i < 15; i++) ClientKagune.tick();
        List<Float> idle = tail(g);
        // Mask 1 selects tentacle 0 only, with style 21, started one game tick ago, so the tail is
        // drawn one tick into the strike.
        ClientKagune.startStrike(g.getId(), 1, 21, g.level().getGameTime() - 1);
        assertFalse(idle.equals(tail(g)), "one tick in, the strike has a third of its weight");
    }
}
