package com.brivanex.client;

import com.brivanex.data.KaguneType;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderArmEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * First-person kagune rendering and camera effects:
 * <ul>
 *   <li>Rinkaku, Bikaku and Ukaku are drawn from the hand pass ({@link RenderHandEvent}) in the
 *       player's model frame.</li>
 *   <li>For Koukaku the right arm is blended toward guard and strike poses in the arm pass
 *       ({@link RenderArmEvent}) and the Koukaku is drawn on it.</li>
 *   <li>Strikes kick the camera angles and the FOV; hits add a decaying camera shake.</li>
 * </ul>
 */
@EventBusSubscriber(modid = "mine_ghoul", value = Dist.CLIENT)
public final class FirstPersonKagune {

  /** Scale of the rendered player model. */
  private static final float PLAYER_SCALE = 0.9375F;
  /** Model-origin offset the living-entity renderer applies, in blocks after the model scale. */
  private static final float MODEL_OFFSET = 1.501F;
  /** Arm rotations (x, y, z) of the guard pose. */
  private static final float[] GUARD_ARM = { -1.45f, -0.7f, 0.1f };
  /**
   * Body yaw of the guard pose, in radians; armTarget turns the shoulder pivot around the body
   * centre by it.
   */
  private static final float GUARD_BODY_YAW = -0.35f;
  /**
   * Eye-to-neck drop used as the first translation of the arm target, so the target starts at the
   * neck rather than the eye.
   */
  private static final float EYE_TO_NECK = 0.21281242F;
  private static final float GUARD_FORWARD = 0.05f;
  /** Scratch for {@link #armTarget}; read only immediately after the build. */
  private static final Quaternionf ARM_ROT = new Quaternionf();
  /** Pose of the hand pass, captured in {@link #onRenderHand}; the arm blend works relative to it. */
  private static final Matrix4f HAND_PREFIX = new Matrix4f();
  /**
   * Normal matrix of the hand pass; blendTo rebuilds the arm's normal from it and the blended
   * rotation.
   */
  private static final Matrix3f HAND_PREFIX_NORMAL = new Matrix3f();
  /**
   * Scratch matrices for blendTo. They are shared statics, so this code assumes the render thread
   * is the only caller.
   */
  private static final Matrix4f INV_PREFIX = new Matrix4f();
  private static final Matrix4f LOCAL = new Matrix4f();
  private static final Matrix3f ROT3 = new Matrix3f();
  /** Guard target, identical every frame. */
  private static final Matrix4f GUARD_TARGET = armTarget(new Matrix4f(), GUARD_ARM[0], GUARD_ARM[1], GUARD_ARM[2], GUARD_BODY_YAW, 0.0f);
  /** Strike target, rebuilt each frame from {@link #STRIKE_ARM}. */
  private static final Matrix4f STRIKE_TARGET = new Matrix4f();
  /**
   * Filled by KaguneStance.koukakuFirstPersonArm as arm x, y, z rotation, body yaw and forward
   * push, in the order armTarget takes them.
   */
  private static final float[] STRIKE_ARM = new float[5];

  /**
   * Scratch vectors and quaternions for blendTo, reused each call so a frame allocates nothing.
   */
  private static final Vector3f T0 = new Vector3f();
  private static final Vector3f T1 = new Vector3f();
  private static final Vector3f S0 = new Vector3f();
  private static final Quaternionf Q0 = new Quaternionf();
  private static final Quaternionf Q1 = new Quaternionf();

  /**
   * Builds the arm's target pose, relative to the hand-pass pose, from the arm rotations, the
   * body yaw and a forward push of the shoulder.
   */
  private static Matrix4f armTarget(Matrix4f out, float x, float y, float z, float bodyYaw, float forward) {
    float cos = (float) Math.cos(bodyYaw);
    float sin = (float) Math.sin(bodyYaw);
    // Shoulder pivot sits 5 model pixels from the body centre.
    float radius = 5.0f;
    // The pivot sits at (-cos, sin) * radius around the body centre. With bodyYaw 0 that is dx =
    // -5 and dz = 0 minus the forward push, divided by 16 below to get blocks.
    float dx = -cos * radius;
    float dz = sin * radius - forward;
    return out.identity()
        .translate(0, -EYE_TO_NECK, -0.05f)
        .rotateZ((float) Math.PI)
        .scale(PLAYER_SCALE)
        .translate(dx / 16, 0.125f, dz / 16)
        .rotate(ARM_ROT.rotationZYX(z, y, x))
        .translate(0.3125f, -0.125f, 0);
  }

  /** Peak hit-shake pitch amplitude, in degrees. */
  private static final float HIT_SHAKE_DEGREES = 1.6f;

  @SubscribeEvent
  public static void onRenderHand(RenderHandEvent event) {
    // The capture and drawing run once per frame, on the main-hand pass only.
    if (event.getHand() != InteractionHand.MAIN_HAND) return;

    // Capture the hand-pass pose; the arm blend in onRenderArm re-expresses the arm relative to it.
    HAND_PREFIX.set(event.getPoseStack().last().pose());
    // Captured before the early returns so onRenderArm has the current frame's prefix even when
    // nothing is drawn here.
    HAND_PREFIX_NORMAL.set(event.getPoseStack().last().normal());

    Minecraft mc = Minecraft.getInstance();
    LocalPlayer player = mc.player;
    KaguneLayer layer = KaguneLayer.shared();
    if (player == null || layer == null || player.isInvisible() || player.isSpectator()) return;
    float partialTick = event.getPartialTick();

    KaguneType type = ClientKagune.kagune(player.getId());
    float openness = ClientKagune.openness(player.getId(), partialTick);
    if (type != KaguneType.RINKAKU && type != KaguneType.BIKAKU && type != KaguneType.UKAKU) return;
    // Below this openness the kagune is treated as fully retracted and nothing is drawn.
    if (openness <= 0.01f) return;

    Camera camera = mc.gameRenderer.getMainCamera();
    PoseStack poses = event.getPoseStack();
    poses.pushPose();
    // Undo the camera rotation and move to the player's feet.
    poses.mulPose(Axis.XP.rotationDegrees(camera.getXRot()));
    // The extra 180 degrees turns the view to face the same way as the model's forward axis.
    poses.mulPose(Axis.YP.rotationDegrees(camera.getYRot() + 180));
    Vec3 eye = camera.getPosition();
    Vec3 feet = player.getPosition(partialTick);
    boolean sneaking = player.isCrouching();
    poses.translate(
        feet.x - eye.x,
        feet.y - eye.y - (sneaking ? 0.125 : 0.0),
        feet.z - eye.z);
    // Turn into the body frame.
    poses.mulPose(Axis.YP.rotationDegrees(180 - Mth.rotLerp(partialTick, player.yBodyRotO, player.yBodyRot)));
    // Model frame as the vanilla player renderer sets it up: flipped, scaled, dropped to the model origin.
    poses.scale(-1, -1, 1);
    poses.scale(PLAYER_SCALE, PLAYER_SCALE, PLAYER_SCALE);
    poses.translate(0, -MODEL_OFFSET, 0);
    // These two offsets follow the crouch body shift and forward lean so the kagune stays on the
    // crouched back.
    if (sneaking) poses.translate(0, 0.2f, 0);
    poses.mulPose(Axis.YP.rotation(KaguneStance.motionYaw(player, partialTick)));
    if (sneaking) poses.mulPose(Axis.XP.rotation(0.5f));

    if (type == KaguneType.UKAKU) {
      UkakuRenderer.render(poses, event.getMultiBufferSource(), openness,
          player.tickCount + partialTick,
          ClientKagune.strikeStyle(player.getId()),
          ClientKagune.strikeTime(player.getId(), player.level().getGameTime(), partialTick),
          smoothGuard(ClientKagune.guard(player.getId(), partialTick)));
    } else if (type == KaguneType.BIKAKU) {
      // Bikaku gets the smoothstep-eased openness, for example 0.5 stays 0.5 and 0.25 becomes
      // about 0.16. Ukaku gets the raw value.
      BikakuRenderer.render(poses, event.getMultiBufferSource(), event.getPackedLight(),
          openness * openness * (3 - 2 * openness),
          player.tickCount + partialTick,
          ClientKagune.strikeStyle(player.getId()),
          ClientKagune.strikeTime(player.getId(), player.level().getGameTime(), partialTick),
          Mth.lerp(partialTick, player.xRotO, player.getXRot()) * Mth.DEG_TO_RAD,
          smoothGuard(ClientKagune.guard(player.getId(), partialTick)));
    } else {
      layer.renderTentacles(poses, event.getMultiBufferSource(), event.getPackedLight(), player,
          partialTick, player.tickCount + partialTick);
    }
    poses.popPose();
  }

  @SubscribeEvent
  public static void onRenderArm(RenderArmEvent event) {
    // Only the right arm is blended and carries the Koukaku. This pairs with the right-handed
    // shoulder offset in armTarget.
    if (event.getArm() != HumanoidArm.RIGHT) return;
    AbstractClientPlayer player = event.getPlayer();
    if (ClientKagune.kagune(player.getId()) != KaguneType.KOUKAKU) return;
    // RenderArmEvent carries no partial tick, so it is read from the client timer.
    float partialTick = Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(false);
    float openness = ClientKagune.openness(player.getId(), partialTick);
    if (openness <= 0.01f) return;
    openness = openness * openness * (3 - 2 * openness); // eased openness

    // Guard pose weight, eased and faded with the openness.
    float guard = ClientKagune.guard(player.getId(), partialTick);
    // Smoothstep, then multiplied by openness so the guard pose fades out together with the
    // Koukaku.
    guard = guard * guard * (3 - 2 * guard);
    guard *= openness;

    PoseStack poses = event.getPoseStack();
    // The guard blend is applied first and the strike blends on top of it. A running strike can
    // therefore override the guard.
    if (guard > 0.001f) blendTo(poses.last(), GUARD_TARGET, guard);

    float strikeBlend = KaguneStance.koukakuFirstPersonArm(player, partialTick, STRIKE_ARM);
    if (strikeBlend > 0.001f) {
      armTarget(STRIKE_TARGET, STRIKE_ARM[0], STRIKE_ARM[1], STRIKE_ARM[2], STRIKE_ARM[3], STRIKE_ARM[4]);
      blendTo(poses.last(), STRIKE_TARGET, strikeBlend);
    }
    poses.pushPose();
    // Undo the pivot-to-hand offset so the Koukaku is drawn at the arm pivot.
    poses.translate(-0.3125f, 0.125f, 0.0f);
    KoukakuRenderer.render(poses, event.getMultiBufferSource(), event.getPackedLight(), openness, true, guard);
    poses.popPose();
  }

  /**
   * Blends the arm's pose, taken relative to the hand-pass pose, toward {@code target} by
   * {@code k}: translation lerps, rotation slerps and the scale eases toward the player scale.
   */
  private static void blendTo(PoseStack.Pose pose, Matrix4f target, float k) {
    Matrix4f matrix = pose.pose();
    // The arm matrix is moved into the frame of the hand-pass pose, blended there, and then
    // multiplied back. If onRenderHand has not run, HAND_PREFIX still holds an older or identity
    // pose.
    INV_PREFIX.set(HAND_PREFIX).invert();
    LOCAL.set(INV_PREFIX).mul(matrix);

    LOCAL.getTranslation(T0);
    LOCAL.getScale(S0);
    LOCAL.getNormalizedRotation(Q0);
    target.getTranslation(T1);
    target.getNormalizedRotation(Q1);
    T0.lerp(T1, k);
    Q0.slerp(Q1, k);
    // Only the x scale is read, which assumes the scale is uniform. With k = 1 the scale lands
    // exactly on PLAYER_SCALE, the same scale the targets are built with.
    float scale = S0.x + (PLAYER_SCALE - S0.x) * k;
    LOCAL.translationRotateScale(T0, Q0, scale);
    matrix.set(HAND_PREFIX).mul(LOCAL);
    // The normal matrix gets the blended rotation only, with no scale. For a uniform scale that
    // only changes the length of normals, which are renormalised in lighting.
    pose.normal().set(HAND_PREFIX_NORMAL).mul(ROT3.set(Q0));
  }

  /** Smoothstep ease. */
  private static float smoothGuard(float p) { return p * p * (3 - 2 * p); }

  /** {pitch, yaw, roll} camera kick per strike style. */
  private static final float[][] CAMERA_KICK = {
    { 0.8f, 0.6f, 0.8f }, { 0.6f, -1.8f, -2.5f }, { 2.5f, 0, 0 },
    { -1.0f, 0, 0 }, { 2.0f, -1.0f, -1.5f }, { 0.6f, -1.2f, -1.5f },
    { 1.0f, -1.5f, -2.0f }, { 2.0f, 0, 0 }, { 1.5f, -3.0f, -3.5f },
    { 0.4f, -1.5f, -1.5f }, { 2.5f, 0, 0.5f }, { 1.5f, 0, 0 },
    { 0.5f, -3.0f, -2.0f }, { 0.6f, 0.4f, 0.4f }, { 0.6f, -0.4f, -0.4f },
    { 1.5f, 0, 0 }, { -0.5f, 0, 0 }, { 0.8f, -0.8f, -1.0f },
    { 0.6f, 0.8f, 1.0f }, { 2.0f, 0, 0 }, { 0.5f, -1.5f, -1.5f },
  };
  /** Peripheral FOV nudge per strike style. */
  private static final float[] FOV_KICK = { 0.01f, 0.02f, 0.06f, -0.12f, 0.05f, 0.015f, 0.03f, 0.06f, 0.06f, 0.02f, 0.04f, 0.06f, 0.03f, 0.01f, 0.01f, 0.04f, -0.15f, 0.02f, 0.02f, 0.06f, -0.1f };

  @SubscribeEvent
  public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
    float k = kick(event.getPartialTick());
    if (k > 0.0f) {
      // The strike style indexes CAMERA_KICK directly, so it must stay within 0..20. The table
      // rows and FOV_KICK must grow together.
      float[] dir = CAMERA_KICK[ClientKagune.strikeStyle(Minecraft.getInstance().player.getId())];
      event.setPitch(event.getPitch() + dir[0] * k);
      event.setYaw(event.getYaw() + dir[1] * k);
      event.setRoll(event.getRoll() + dir[2] * k);
    }
    float shake = hitShake(event.getPartialTick()); // decaying oscillation on all three axes after a hit
    if (shake > 0.0f) {
      // SHAKE_TIME[0] holds the shake clock written by the hitShake call just above. The shake
      // must be read before t is.
      float t = SHAKE_TIME[0];
      float amp = HIT_SHAKE_DEGREES * shake;
      // Three different frequencies (7, 11 and 9) keep the three axes out of phase so the shake
      // does not look periodic.
      event.setPitch(event.getPitch() + amp * (float) Math.sin(t * 7));
      event.setYaw(event.getYaw() + 1.12f * shake * (float) Math.sin(t * 11 + 1.3f));
      event.setRoll(event.getRoll() + 0.8f * shake * (float) Math.sin(t * 9 + 0.6f));
    }
  }

  /**
   * A one-element array, used as an out parameter for ClientKagune.hitShake.
   */
  private static final float[] SHAKE_TIME = new float[1];

  /** Hit-shake strength in first person; writes the shake clock into {@link #SHAKE_TIME}. */
  private static float hitShake(double partialTick) {
    Minecraft mc = Minecraft.getInstance();
    if (mc.player == null || mc.level == null || !mc.options.getCameraType().isFirstPerson()) return 0.0f;
    return ClientKagune.hitShake(mc.level.getGameTime(), (float) partialTick, SHAKE_TIME);
  }

  @SubscribeEvent
  public static void onFov(ViewportEvent.ComputeFov event) {
    float k = kick(event.getPartialTick());
    // Without a running strike the hit shake never narrows the FOV, because the shake term is only
    // added here.
    if (k <= 0.0f) return;
    float add = FOV_KICK[ClientKagune.strikeStyle(Minecraft.getInstance().player.getId())];
    float shake = hitShake(event.getPartialTick()); // a hit narrows the view a little more
    // The FOV is a multiplier. For example add 0.06 at k = 1 with no shake gives 0.94 times the
    // FOV. Negative entries widen the view.
    event.setFOV(event.getFOV() * (1.0 - add * k - 0.02 * shake));
  }

  /** Strike envelope in first person; 0 when no strike is running. */
  private static float kick(double partialTick) {
    Minecraft mc = Minecraft.getInstance();
    if (mc.player == null || mc.level == null || !mc.options.getCameraType().isFirstPerson()) return 0.0f;
    float t = ClientKagune.strikeTime(mc.player.getId(), mc.level.getGameTime(), (float) partialTick);
    if (t < 0) return 0.0f;
    return ClientKagune.envelope(ClientKagune.strikeStyle(mc.player.getId()), t);
  }

  private FirstPersonKagune() {}
}
