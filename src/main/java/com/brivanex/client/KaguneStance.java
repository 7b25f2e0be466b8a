package com.brivanex.client;

import com.brivanex.data.KaguneType;
import com.brivanex.item.QuinqueItem;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/**
 * Poses the player model in a combat stance while a kagune is out or a quinque is deployed.
 * <p>
 * The torso leans forward about the hips, the legs splay and the arms come up. Strikes play
 * per-style keyframe timelines (body yaw, lean, arm pitch and yaw, leg splay, kicks and a forward
 * push) on top of the stance, and guarding blends the arms into a guard pose.
 */
public final class KaguneStance {

	/** Forward lean of the body in the default stance, in radians. */
	private static final float LEAN = 0.25f;

	/** Forward lean of the body in the default stance while crouching, in radians. */
	private static final float CROUCH_EXTRA_LEAN = 0.15f;

	/** Leg splay in the default stance. */
	private static final float LEG_SPREAD = 0.22f;

	/** Leg splay while crouching — wide base. */
	private static final float CROUCH_LEG_SPREAD = 0.38f;

	/** Thighs swing outward in rest stance. */
	private static final float LEG_OUT = 0.06f;

	/** Arms swing out in rest stance. */
	private static final float ARM_OUT = 0.07f;

	/** Arms reach forward in rest stance. */
	private static final float ARM_FORWARD = 0.18f;

	/** Limb swing amount at which the rest stance has fully faded out. */
	private static final float MOVE_FADE = 0.5f;

	/** Torso length used to pivot the lean about the hips (model units, 16 units = 1 block). */
	private static final float BODY_LENGTH = 12f;

	/** Leg length (model units). */
	private static final float LEG_LENGTH = 12f;

	/** Shoulder joint offset from the torso center (model units). */
	private static final float SHOULDER_X = 5f;

	// ==================== Koukaku stance ====================

	/** Slight backward lean: the koukaku stance stays nearly upright. */
	private static final float KOUKAKU_LEAN = -0.10f;

	/** No lean while crouching in the koukaku stance. */
	private static final float KOUKAKU_CROUCH_LEAN = 0.0f;

	/** Legs straight down in rest stance. */
	private static final float KOUKAKU_LEG_SPREAD = 0.0f;

	private static final float KOUKAKU_CROUCH_LEG_SPREAD = 0.15f;

	/** Outward thigh swing in the koukaku stance. */
	private static final float KOUKAKU_LEG_OUT = 0.09f;

	/** Rest pose: right arm forward, left arm back and slightly out. */
	private static final float KOUKAKU_RIGHT_ARM_FORWARD = 0.42f;

	private static final float KOUKAKU_RIGHT_ARM_OUT = 0.06f;

	private static final float KOUKAKU_LEFT_ARM_BACK = 0.10f;

	private static final float KOUKAKU_LEFT_ARM_OUT = 0.04f;

	private static final float KOUKAKU_CHIN_UP = -0.12f;

	// ==================== Guard pose ====================

	/** Arm pitch in a raised two-hand guard (forward, arms inward and up). */
	private static final float GUARD_ARM_X = -0.30f;
	private static final float GUARD_ARM_Y = 0.55f;

	/** Extra forward lean while guarding. */
	private static final float GUARD_LEAN = 0.12f;

	/** Leg splay multiplier at full guard. */
	private static final float GUARD_SPREAD_MUL = 1.3f;

	/** Koukaku guard: body turned slightly side-on, arms raised forward. */
	private static final float KOUKAKU_GUARD_YAW = -0.35f;
	private static final float KOUKAKU_GUARD_LEAN = 0.18f;
	private static final float KOUKAKU_GUARD_SPREAD = 0.18f;
	private static final float[] KOUKAKU_GUARD_RIGHT_ARM = {-1.25f, -0.75f, 0.10f};
	private static final float[] KOUKAKU_GUARD_LEFT_ARM = {-1.05f, 0.40f, 0.00f};

	/**
	 * A flat timeline used for styles where a channel has no motion. It always samples to 0.
	 */
	private static final float[][] ZERO = {{0f, 0f}, {1f, 0f}};

	/**
	 * Per-style keyframe timelines of {tick, value} pairs, smoothstep-interpolated by {@link #sample}.
	 * This one is the extra right arm yaw.
	 */
	private static final float[][][] RIGHT_ARM_YAW = {
			ZERO, ZERO, ZERO, ZERO, ZERO,
			{{0f, 0f}, {1f, 0.7f}, {2.5f, -0.8f}, {5f, 0f}},           // 5
			ZERO,
			{{0f, 0f}, {5f, 0.4f}, {9f, 0.35f}, {12f, 0f}},            // 7
			{{0f, 0f}, {3f, 0.9f}, {5f, -1.0f}, {8f, -0.9f}, {12f, 0f}}, // 8
			ZERO, ZERO, ZERO, ZERO, ZERO, ZERO,
			ZERO, ZERO,
			{{0f, 0f}, {1.5f, 0.5f}, {3.5f, -0.7f}, {5f, -0.6f}, {7f, 0f}},  // 17
			{{0f, 0f}, {2f, -1.0f}, {4.5f, 0.85f}, {6f, 0.7f}, {8f, 0f}},    // 18
			{{0f, 0f}, {3f, 0.3f}, {5f, -0.15f}, {9f, -0.1f}, {12f, 0f}},    // 19
			{{0f, 0f}, {2f, 0.9f}, {5f, -1.0f}, {8f, -0.9f}, {10f, 0f}}      // 20
	};
	/**
	 * Right leg pitch for kicks. Every array here must have an entry for each of the 21 styles,
	 * 0-20, because apply indexes them by style.
	 */
	private static final float[][][] KICK_LEG = {
			ZERO, ZERO, ZERO, ZERO, ZERO, ZERO,
			{{0f, 0f}, {2f, -0.6f}, {3.5f, -1.45f}, {6f, -1.3f}, {10f, 0f}},     // 6 kick
			ZERO, ZERO, ZERO, ZERO, ZERO, ZERO, ZERO,
			ZERO, ZERO, ZERO, ZERO, ZERO, ZERO, ZERO
	};
	private static final float[][][] KICK_LEG_YAW = {
			ZERO, ZERO, ZERO, ZERO, ZERO, ZERO,
			{{0f, 0f}, {3.5f, 0.45f}, {6f, 0.4f}, {10f, 0f}},                    // 6 kick
			ZERO, ZERO, ZERO, ZERO, ZERO, ZERO, ZERO,
			ZERO, ZERO, ZERO, ZERO, ZERO, ZERO, ZERO
	};
	private static final float[][][] YAW = {
			/* 0 */  {{0f, 0f}, {1.5f, 0.22f}, {3f, 0.18f}, {6f, 0f}},
			/* 1 */  {{0f, 0f}, {1.5f, 0.30f}, {3f, -0.7f}, {5f, -0.65f}, {9f, 0f}},
			/* 2 */  {{0f, 0f}, {4f, 0f}, {12f, 0f}},
			/* 3 */  {{0f, 0f}, {18f, 0f}},
			/* 4 */  {{0f, 0.1f}, {1.5f, -0.55f}, {4f, -0.5f}, {10f, 0f}},
			/* 5 */  {{0f, 0f}, {1f, 0.25f}, {2.5f, -0.35f}, {5f, 0f}},
			/* 6 */  {{0f, 0f}, {2f, -0.5f}, {3.5f, -0.7f}, {6f, -0.6f}, {10f, 0f}},
			/* 7 */  {{0f, 0f}, {3f, 0.35f}, {5f, -0.4f}, {9f, -0.35f}, {12f, 0f}},
			/* 8 */  {{0f, 0f}, {3f, 0.55f}, {5f, -0.85f}, {8f, -0.8f}, {12f, 0f}},
			/* 9 */  {{0f, 0f}, {2f, 0.35f}, {5f, -0.45f}, {8f, 0f}},
			/* 10 */ {{0f, 0f}, {10f, 0f}},
			/* 11 */ {{0f, 0f}, {3f, 0.2f}, {4.5f, -0.15f}, {12f, 0f}},
			/* 12 */ {{0f, 0f}, {2f, 0.35f}, {8f, -0.7f}, {9f, -0.7f}, {14f, 0f}},
			/* 13 */ {{0f, 0f}, {1.5f, 0.3f}, {6f, 0f}},
			/* 14 */ {{0f, 0f}, {1.5f, -0.3f}, {6f, 0f}},
			/* 15 */ {{0f, 0f}, {3f, 0.15f}, {9f, 0.1f}, {12f, 0f}},
			/* 16 */ {{0f, 0f}, {10f, 0f}},
			/* 17 */ {{0f, 0f}, {1.5f, 0.25f}, {3.5f, -0.4f}, {5f, -0.35f}, {7f, 0f}},
			/* 18 */ {{0f, 0f}, {2f, -0.4f}, {4.5f, 0.45f}, {6f, 0.4f}, {8f, 0f}},
			/* 19 */ {{0f, 0f}, {3f, 0.45f}, {5f, -0.4f}, {9f, -0.35f}, {12f, 0f}},
			/* 20 */ {{0f, 0f}, {2f, 0.4f}, {5f, -0.5f}, {10f, 0f}}
	};

	/** Extra forward body lean during a strike. */
	private static final float[][][] LEAN_ADD = {
			/* 0 */  {{0f, 0f}, {1.5f, 0.08f}, {6f, 0f}},
			/* 1 */  {{0f, 0f}, {1.5f, -0.05f}, {3f, 0.15f}, {5f, 0.12f}, {9f, 0f}},
			/* 2 */  {{0f, 0f}, {2f, -0.08f}, {4f, 0.35f}, {8f, 0.3f}, {12f, 0f}},
			/* 3 */  {{0f, 0f}, {2f, 0.15f}, {3f, 0.4f}, {14f, 0.3f}, {18f, 0f}},
			/* 4 */  {{0f, 0.3f}, {1.5f, 0.35f}, {4f, 0.3f}, {10f, 0f}},
			/* 5 */  {{0f, 0f}, {2.5f, 0.1f}, {5f, 0f}},
			/* 6 */  {{0f, 0f}, {2f, -0.15f}, {3.5f, -0.3f}, {6f, -0.25f}, {10f, 0f}},
			/* 7 */  {{0f, 0f}, {3f, -0.12f}, {5f, 0.3f}, {9f, 0.25f}, {12f, 0f}},
			/* 8 */  {{0f, 0f}, {3f, -0.05f}, {5f, 0.2f}, {8f, 0.15f}, {12f, 0f}},
			/* 9 */  {{0f, 0f}, {3f, 0.1f}, {8f, 0f}},
			/* 10 */ {{0f, 0f}, {3f, -0.15f}, {4.5f, 0.35f}, {7f, 0.3f}, {10f, 0f}},
			/* 11 */ {{0f, 0f}, {3f, -0.08f}, {4.5f, 0.3f}, {9f, 0.25f}, {12f, 0f}},
			/* 12 */ {{0f, 0f}, {2f, 0.2f}, {12f, 0.2f}, {14f, 0f}},
			/* 13 */ {{0f, 0f}, {1.5f, -0.05f}, {6f, 0f}},
			/* 14 */ {{0f, 0f}, {1.5f, -0.05f}, {6f, 0f}},
			/* 15 */ {{0f, 0f}, {3f, -0.12f}, {9f, -0.1f}, {12f, 0f}},
			/* 16 */ {{0f, 0f}, {2f, 0.45f}, {8f, 0.4f}, {10f, 0f}},
			/* 17 */ {{0f, 0f}, {1.5f, -0.05f}, {3.5f, 0.18f}, {5f, 0.15f}, {7f, 0f}},
			/* 18 */ {{0f, 0f}, {2f, 0.1f}, {4.5f, -0.05f}, {8f, 0f}},
			/* 19 */ {{0f, 0f}, {3f, -0.05f}, {5f, 0.3f}, {9f, 0.25f}, {12f, 0f}},
			/* 20 */ {{0f, 0f}, {2f, 0.4f}, {8f, 0.35f}, {10f, 0f}}
	};

	/** Right arm pitch added during a strike. */
	private static final float[][][] RIGHT_ARM = {
			/* 0 */  {{0f, 0f}, {1.5f, 0.3f}, {3f, 0.2f}, {6f, 0f}},
			/* 1 */  {{0f, 0f}, {1.5f, 0.3f}, {3f, -1.0f}, {5f, -0.9f}, {9f, 0f}},
			/* 2 */  {{0f, 0f}, {2f, -0.3f}, {4f, 0.7f}, {8f, 0.6f}, {12f, 0f}},
			/* 3 */  {{0f, 0f}, {3f, 0.6f}, {6f, 1.1f}, {14f, 1.1f}, {18f, 0f}},
			/* 4 */  {{0f, 1.1f}, {1.5f, -1.55f}, {5f, -1.45f}, {10f, 0f}},
			/* 5 */  {{0f, 0f}, {1f, -1.0f}, {2.5f, -1.1f}, {5f, 0f}},
			/* 6 */  {{0f, 0f}, {2f, 0.3f}, {3.5f, 0.5f}, {6f, 0.4f}, {10f, 0f}},
			/* 7 */  {{0f, 0f}, {3f, 0.7f}, {5f, -1.2f}, {9f, -1.1f}, {12f, 0f}},
			/* 8 */  {{0f, 0f}, {3f, -1.6f}, {5f, -1.2f}, {8f, -1.1f}, {12f, 0f}},
			/* 9 */  {{0f, 0f}, {8f, 0f}},
			/* 10 */ {{0f, 0f}, {3f, -0.5f}, {4.5f, 0.4f}, {10f, 0f}},
			/* 11 */ {{0f, 0f}, {3f, 0.3f}, {4.5f, -0.6f}, {9f, -0.5f}, {12f, 0f}},
			/* 12 */ {{0f, 0f}, {14f, 0f}},
			/* 13 */ {{0f, 0f}, {6f, 0f}},
			/* 14 */ {{0f, 0f}, {1.5f, -1.3f}, {3f, -1.2f}, {6f, 0f}},
			/* 15 */ {{0f, 0f}, {3f, -1.4f}, {9f, -1.3f}, {12f, 0f}},
			/* 16 */ {{0f, 0f}, {2f, 0.6f}, {8f, 0.6f}, {10f, 0f}},
			/* 17 */ {{0f, 0f}, {1.5f, -2.6f}, {3.5f, -0.5f}, {5f, -0.6f}, {7f, 0f}},
			/* 18 */ {{0f, 0f}, {2f, -0.6f}, {4.5f, -2.1f}, {6f, -1.9f}, {8f, 0f}},
			/* 19 */ {{0f, 0f}, {3f, 0.5f}, {5f, -1.6f}, {9f, -1.55f}, {12f, 0f}},
			/* 20 */ {{0f, 0f}, {2f, 0.4f}, {5f, -1.5f}, {8f, -1.3f}, {10f, 0f}}
	};
	private static final float[][][] LEFT_ARM = {
			/* 0 */  {{0f, 0f}, {1.5f, -0.85f}, {3f, -0.6f}, {6f, 0f}},
			/* 1 */  {{0f, 0f}, {1.5f, -0.3f}, {3f, 0.45f}, {5f, 0.4f}, {9f, 0f}},
			/* 2 */  {{0f, 0f}, {2f, -0.3f}, {4f, 0.7f}, {8f, 0.6f}, {12f, 0f}},
			/* 3 */  {{0f, 0f}, {3f, -0.3f}, {6f, -0.7f}, {14f, -0.6f}, {18f, 0f}},
			/* 4 */  {{0f, -0.6f}, {1.5f, 0.6f}, {5f, 0.5f}, {10f, 0f}},
			/* 5 */  {{0f, 0f}, {2.5f, 0.3f}, {5f, 0f}},
			/* 6 */  {{0f, 0f}, {3.5f, -0.6f}, {6f, -0.5f}, {10f, 0f}},
			/* 7 */  {{0f, 0f}, {3f, -0.4f}, {5f, 0.5f}, {12f, 0f}},
			/* 8 */  {{0f, 0f}, {3f, -0.3f}, {5f, 0.5f}, {12f, 0f}},
			/* 9 */  {{0f, 0f}, {3f, -0.4f}, {8f, 0f}},
			/* 10 */ {{0f, 0f}, {3f, -0.5f}, {4.5f, 0.4f}, {10f, 0f}},
			/* 11 */ {{0f, 0f}, {3f, 0.3f}, {4.5f, -0.6f}, {9f, -0.5f}, {12f, 0f}},
			/* 12 */ {{0f, 0f}, {14f, 0f}},
			/* 13 */ {{0f, 0f}, {1.5f, -1.3f}, {3f, -1.2f}, {6f, 0f}},
			/* 14 */ {{0f, 0f}, {6f, 0f}},
			/* 15 */ {{0f, 0f}, {3f, -1.4f}, {9f, -1.3f}, {12f, 0f}},
			/* 16 */ {{0f, 0f}, {2f, 0.6f}, {8f, 0.6f}, {10f, 0f}},
			/* 17 */ {{0f, 0f}, {1.5f, -0.6f}, {3.5f, 0.35f}, {7f, 0f}},
			/* 18 */ {{0f, 0f}, {2f, -0.4f}, {4.5f, 0.4f}, {8f, 0f}},
			/* 19 */ {{0f, 0f}, {3f, -0.6f}, {5f, 0.45f}, {12f, 0f}},
			/* 20 */ {{0f, 0f}, {2f, 0.5f}, {8f, 0.5f}, {10f, 0f}}
	};

	/** Leg splay multiplier over the stance base (1 = unchanged). */
	private static final float[][][] LEG_SPREAD_MUL = {
			/* 0 */  {{0f, 1f}, {6f, 1f}},
			/* 1 */  {{0f, 1f}, {1.5f, 1.2f}, {3f, 1.1f}, {9f, 1f}},
			/* 2 */  {{0f, 1f}, {2f, 1.6f}, {4f, 0f}, {8f, 0f}, {12f, 1f}},
			/* 3 */  {{0f, 1f}, {2f, 1.7f}, {3f, 0f}, {6f, 0.6f}, {14f, 0.6f}, {18f, 1f}},
			/* 4 */  {{0f, 1.4f}, {1.5f, 1.6f}, {5f, 1.4f}, {10f, 1f}},
			/* 5 */  {{0f, 1f}, {5f, 1f}},
			/* 6 */  {{0f, 1f}, {10f, 1f}},
			/* 7 */  {{0f, 1f}, {12f, 1f}},
			/* 8 */  {{0f, 1f}, {12f, 1f}},
			/* 9 */  {{0f, 1f}, {3f, 1.2f}, {8f, 1f}},
			/* 10 */ {{0f, 1f}, {3f, 0.6f}, {4.5f, 1.6f}, {7f, 1.5f}, {10f, 1f}},
			/* 11 */ {{0f, 1f}, {3f, 1.5f}, {4.5f, 0.3f}, {9f, 0.3f}, {12f, 1f}},
			/* 12 */ {{0f, 1f}, {2f, 1.5f}, {12f, 1.5f}, {14f, 1f}},
			/* 13 */ {{0f, 1f}, {6f, 1f}},
			/* 14 */ {{0f, 1f}, {6f, 1f}},
			/* 15 */ {{0f, 1f}, {3f, 1.4f}, {9f, 1.4f}, {12f, 1f}},
			/* 16 */ {{0f, 1f}, {2f, 0.5f}, {10f, 1f}},
			/* 17 */ {{0f, 1f}, {1.5f, 1.2f}, {3.5f, 1.6f}, {7f, 1f}},
			/* 18 */ {{0f, 1f}, {2f, 1.3f}, {4.5f, 1.1f}, {8f, 1f}},
			/* 19 */ {{0f, 1f}, {3f, 1.6f}, {5f, 0.4f}, {9f, 0.4f}, {12f, 1f}},
			/* 20 */ {{0f, 1f}, {2f, 0.6f}, {10f, 1f}}
	};

	/** Extra backward swing of the left leg during a strike. */
	private static final float[][][] BACK_LEG = {
			/* 0 */  {{0f, 0f}, {6f, 0f}},
			/* 1 */  {{0f, 0f}, {9f, 0f}},
			/* 2 */  {{0f, 0f}, {2f, 0f}, {4f, 0.55f}, {8f, 0.5f}, {12f, 0f}},
			/* 3 */  {{0f, 0f}, {3f, 0.6f}, {6f, 0.3f}, {14f, 0.3f}, {18f, 0f}},
			/* 4 */  {{0f, 0f}, {1.5f, 0.35f}, {5f, 0.3f}, {10f, 0f}},
			/* 5 */  {{0f, 0f}, {5f, 0f}},
			/* 6 */  {{0f, 0f}, {10f, 0f}},
			/* 7 */  {{0f, 0f}, {3f, 0f}, {5f, 0.5f}, {9f, 0.45f}, {12f, 0f}},
			/* 8 */  {{0f, 0f}, {5f, 0.4f}, {8f, 0.35f}, {12f, 0f}},
			/* 9 */  {{0f, 0f}, {8f, 0f}},
			/* 10 */ {{0f, 0f}, {10f, 0f}},
			/* 11 */ {{0f, 0f}, {4.5f, 0.5f}, {9f, 0.45f}, {12f, 0f}},
			/* 12 */ {{0f, 0f}, {14f, 0f}},
			/* 13 */ {{0f, 0f}, {6f, 0f}},
			/* 14 */ {{0f, 0f}, {6f, 0f}},
			/* 15 */ {{0f, 0f}, {12f, 0f}},
			/* 16 */ {{0f, 0f}, {2f, 0.4f}, {8f, 0.4f}, {10f, 0f}},
			/* 17 */ {{0f, 0f}, {7f, 0f}},
			/* 18 */ {{0f, 0f}, {8f, 0f}},
			/* 19 */ {{0f, 0f}, {5f, 0.5f}, {9f, 0.45f}, {12f, 0f}},
			/* 20 */ {{0f, 0f}, {2f, 0.4f}, {8f, 0.35f}, {10f, 0f}}
	};

	/** Forward shift of the upper body (model units) during a strike. */
	private static final float[][][] PUSH = {
			/* 0 */  {{0f, 0f}, {1.5f, 0.5f}, {6f, 0f}},
			/* 1 */  {{0f, 0f}, {3f, 0.8f}, {9f, 0f}},
			/* 2 */  {{0f, 0f}, {2f, -0.5f}, {4f, 2.5f}, {8f, 2.2f}, {12f, 0f}},
			/* 3 */  {{0f, 0f}, {2f, -0.5f}, {3f, 1.0f}, {14f, 0.8f}, {18f, 0f}},
			/* 4 */  {{0f, 0.8f}, {1.5f, 2.2f}, {5f, 2.0f}, {10f, 0f}},
			/* 5 */  {{0f, 0f}, {2.5f, 0.6f}, {5f, 0f}},
			/* 6 */  {{0f, 0f}, {3.5f, -0.8f}, {10f, 0f}},
			/* 7 */  {{0f, 0f}, {3f, -1.0f}, {5f, 2.5f}, {9f, 2.2f}, {12f, 0f}},
			/* 8 */  {{0f, 0f}, {3f, -0.5f}, {5f, 1.5f}, {8f, 1.2f}, {12f, 0f}},
			/* 9 */  {{0f, 0f}, {3f, 0.6f}, {8f, 0f}},
			/* 10 */ {{0f, 0f}, {4.5f, 1.0f}, {10f, 0f}},
			/* 11 */ {{0f, 0f}, {3f, -0.5f}, {4.5f, 2.2f}, {9f, 2.0f}, {12f, 0f}},
			/* 12 */ {{0f, 0f}, {14f, 0f}},
			/* 13 */ {{0f, 0f}, {1.5f, -0.3f}, {6f, 0f}},
			/* 14 */ {{0f, 0f}, {1.5f, -0.3f}, {6f, 0f}},
			/* 15 */ {{0f, 0f}, {3f, -0.8f}, {12f, 0f}},
			/* 16 */ {{0f, 0f}, {2f, 1.0f}, {10f, 0f}},
			/* 17 */ {{0f, 0f}, {3.5f, 1.2f}, {5f, 1.0f}, {7f, 0f}},
			/* 18 */ {{0f, 0f}, {4.5f, 0.7f}, {8f, 0f}},
			/* 19 */ {{0f, 0f}, {3f, -0.6f}, {5f, 2.6f}, {9f, 2.2f}, {12f, 0f}},
			/* 20 */ {{0f, 0f}, {2f, 1.0f}, {10f, 0f}}
	};

	/** Strike style that kicks instead of using the arm. */
	private static final int KOUKAKU_KICK_STYLE = 6;
	/** Extra first-person arm pitch for the arm strikes. */
	private static final float FIRST_PERSON_ARM_RAISE = -0.15f;

	/** Suppresses the vanilla attack swing while a quinque strike is playing. */
	public static void beforeSetup(PlayerModel<?> model, LivingEntity entity) {
		// Passing 0 as the partial tick is enough here, since only the sign of the strike time
		// matters.
		if (QuinqueItem.holdsDeployed(entity)
				&& ClientKagune.strikeTime(entity.getId(), entity.level().getGameTime(), 0f) >= 0f) {
			// Cleared before the vanilla setup runs so the default swing does not fight the strike
			// timeline.
			model.attackTime = 0f;
		}
	}

	public static void apply(PlayerModel<?> model, LivingEntity entity, float limbSwing,
							 float limbSwingAmount, float ageInTicks) {
		// All-zero inputs mean a static render of the model rather than a live entity frame.
		// Applying the stance then would leave a posed model.
		if (ageInTicks == 0f && limbSwing == 0f && limbSwingAmount == 0f) {
			// No animation inputs this frame: leave the model as it is.
			return;
		}
		// Swimming, elytra and riding poses come from vanilla. Only the torso shift left from
		// earlier frames is cleared.
		if (entity.isVisuallySwimming() || entity.isFallFlying() || entity.isPassenger()) {
			resetZ(model);
			return;
		}

		// The fraction of the current tick, recovered from the age. It is clamped because a large
		// difference would overshoot the interpolation.
		float partialTick = Math.max(0f, Math.min(1f, ageInTicks - entity.tickCount));
		float open = ClientKagune.openness(entity.getId(), partialTick);
		boolean quinque = QuinqueItem.holdsDeployed(entity);
		if (quinque) {
			// A deployed quinque always counts as a fully open stance, whatever the kagune
			// openness.
			open = 1f;
		}
		if (open <= 0f) {
			resetZ(model);
			return;
		}

		float openK = smooth(open);
		// The rest stance fades linearly with movement speed. At a limb swing amount of 0.25,
		// still = 0.5 and smooth(0.5) = 0.5, so the stance is at half weight; from 0.5 upward it
		// is gone.
		float still = 1f - Math.min(1f, limbSwingAmount / MOVE_FADE);
		float k = openK * smooth(still);

		float strikeT = ClientKagune.strikeTime(entity.getId(), entity.level().getGameTime(), partialTick);
		int style = ClientKagune.strikeStyle(entity.getId());
		boolean striking = strikeT >= 0f;
		// Mob strike styles start at 21 and have no table rows. Each one maps onto style 9, 10 or
		// 11, with its wind-up subtracted so the pose waits at the first key until the wind-up
		// ends. Styles above 23 clamp to the last mob step.
		if (style >= ClientKagune.MOB_BIKAKU_STYLE_BASE) { // mob strikes reuse styles 9-11, delayed by their wind-up
			int mobStep = Math.min(2, style - ClientKagune.MOB_BIKAKU_STYLE_BASE);
			strikeT = Math.max(0f, strikeT - ClientKagune.MOB_BIKAKU_WINDUP[mobStep]);
			style = 9 + mobStep;
		}
		float yaw = striking ? sample(YAW[style], strikeT) * openK : 0f;
		float leanAdd = striking ? sample(LEAN_ADD[style], strikeT) * openK : 0f;
		float rightArm = striking ? sample(RIGHT_ARM[style], strikeT) * openK : 0f;
		float leftArm = striking ? sample(LEFT_ARM[style], strikeT) * openK : 0f;
		// This is a multiplier, so it is not scaled by openness. Its rest value is 1, not 0.
		float spreadMul = striking ? sample(LEG_SPREAD_MUL[style], strikeT) : 1f;
		float backLeg = striking ? sample(BACK_LEG[style], strikeT) * openK : 0f;
		float push = striking ? sample(PUSH[style], strikeT) * openK : 0f;
		float armYaw = striking ? sample(RIGHT_ARM_YAW[style], strikeT) * openK : 0f;
		float kickLeg = striking ? sample(KICK_LEG[style], strikeT) * openK : 0f;
		float kickLegYaw = striking ? sample(KICK_LEG_YAW[style], strikeT) * openK : 0f;
		// The guard is also scaled by openness, so a closed kagune cannot guard.
		float guard = smooth(ClientKagune.guard(entity.getId(), partialTick)) * openK;
		// Nothing would change the pose, so only the stale torso shift is cleared.
		if (k <= 0.001f && !striking && guard <= 0.001f) {
			resetZ(model);
			return;
		}

		boolean crouching = model.crouching;
		// Read before any rotation is added so the arm aim below follows the real look pitch.
		float lookPitch = model.head.xRot;
		KaguneType kaguneType = ClientKagune.kagune(entity.getId());
		boolean koukaku = kaguneType == KaguneType.KOUKAKU;
		boolean quinqueStance = quinque && kaguneType == KaguneType.NONE;
		// Ukaku and a quinque without a kagune share the koukaku stance.
		boolean koukakuStance = koukaku
				|| kaguneType == KaguneType.UKAKU
				|| quinqueStance;
		// Guarding keeps the stance up even while moving, when k has faded to 0.
		float stanceK = Math.max(k, guard);
		float baseLean = koukakuStance ? (crouching ? KOUKAKU_CROUCH_LEAN : KOUKAKU_LEAN)
				: (crouching ? CROUCH_EXTRA_LEAN : LEAN);
		float baseSpread = koukakuStance ? (crouching ? KOUKAKU_CROUCH_LEG_SPREAD : KOUKAKU_LEG_SPREAD)
				: (crouching ? CROUCH_LEG_SPREAD : LEG_SPREAD);
		float leanSum;
		float spread;
		float guardYaw;
		// Only a real koukaku gets the side-on guard. Ukaku and quinque-only share the stance
		// values but take the generic guard lean and splay.
		if (koukaku) {
			// Koukaku guard: body turned slightly side-on.
			leanSum = baseLean * stanceK + leanAdd + KOUKAKU_GUARD_LEAN * guard;
			spread = baseSpread * stanceK * spreadMul + KOUKAKU_GUARD_SPREAD * guard;
			guardYaw = KOUKAKU_GUARD_YAW * guard;
		} else {
			leanSum = baseLean * stanceK + leanAdd + GUARD_LEAN * guard;
			// The guard widens the splay smoothly from ×1 to ×1.3 at full guard.
			spread = baseSpread * stanceK * spreadMul * (1f + (GUARD_SPREAD_MUL - 1f) * guard);
			guardYaw = 0f;
		}

		// The torso pivots at the neck; shift the upper body so the lean happens about the hips.
		float before = model.body.xRot;
		// Order matters: both sines and cosines use the pose before the lean. For example, with
		// before = 0 and leanSum = 0.25, dz = 12·sin 0.25 ≈ 2.97 and dy = 12·(1 − cos 0.25) ≈
		// 0.37.
		float after = before + leanSum;
		float dz = BODY_LENGTH * ((float) Math.sin(after) - (float) Math.sin(before)) + push;
		float dy = BODY_LENGTH * ((float) Math.cos(before) - (float) Math.cos(after));
		model.body.xRot = after;
		// Splayed legs lower the hips; the whole model drops by the same amount.
		float hipDrop = LEG_LENGTH * (1f - (float) Math.cos(spread));
		// Turn the body, then place the shoulders on the turned torso.
		model.body.yRot += yaw + guardYaw;
		// The turned yaw places the shoulders SHOULDER_X from the torso centre along the rotated
		// body axis. At yaw 0 they sit at x = ∓5 with no z offset.
		float ty = model.body.yRot;
		float sy = (float) Math.sin(ty);
		float cy = (float) Math.cos(ty);
		// Positions are set rather than added, so a shift from an earlier frame never builds up.
		model.head.z = -dz;
		model.body.z = -dz;
		model.rightArm.x = -cy * SHOULDER_X;
		model.rightArm.z = -dz + sy * SHOULDER_X;
		model.leftArm.x = cy * SHOULDER_X;
		model.leftArm.z = -dz - sy * SHOULDER_X;
		// The y values are added, so they rely on the vanilla setup having reset them this frame.
		model.head.y += dy + hipDrop;
		model.body.y += dy + hipDrop;
		model.rightArm.y += dy + hipDrop;
		model.leftArm.y += dy + hipDrop;

		// Arms follow the body turn; the right arm adds its own strike yaw.
		model.rightArm.yRot += yaw + guardYaw + armYaw;
		model.leftArm.yRot += yaw + guardYaw;

		model.rightLeg.xRot += kickLeg;
		model.rightLeg.yRot += kickLegYaw;
		model.rightLeg.y += hipDrop;
		model.leftLeg.y += hipDrop;

		// The legs splay opposite ways in pitch. The left leg also carries the back-leg swing of
		// the strike.
		model.rightLeg.xRot -= spread;
		model.leftLeg.xRot += spread + backLeg;
		float legOut = koukakuStance ? KOUKAKU_LEG_OUT : LEG_OUT;
		model.rightLeg.zRot += legOut * stanceK;
		model.leftLeg.zRot -= legOut * stanceK;

		// A fixed offset applied while crouching, scaled by stanceK like the rest of the arm pose.
		float crouchArmFix = crouching ? -0.4f : 0f;
		if (koukakuStance) {
			model.rightArm.xRot += (crouchArmFix - KOUKAKU_RIGHT_ARM_FORWARD) * stanceK + rightArm;
			model.leftArm.xRot += (crouchArmFix + KOUKAKU_LEFT_ARM_BACK) * stanceK + leftArm;
			model.rightArm.zRot += KOUKAKU_RIGHT_ARM_OUT * stanceK;
			model.leftArm.zRot -= KOUKAKU_LEFT_ARM_OUT * stanceK;
			// The chin lift fades out as the guard rises.
			model.head.xRot += KOUKAKU_CHIN_UP * stanceK * (1f - guard);
		} else {
			float armBase = crouchArmFix - ARM_FORWARD;
			model.rightArm.xRot += armBase * stanceK + rightArm;
			model.leftArm.xRot += armBase * stanceK + leftArm;
			// The outward arm swing fades with the guard so the arms can close in.
			model.rightArm.zRot += ARM_OUT * stanceK * (1f - guard);
			model.leftArm.zRot -= ARM_OUT * stanceK * (1f - guard);
		}

		// The same condition as quinqueStance, written out in full.
		if (guard > 0f && (koukaku || quinque && kaguneType == KaguneType.NONE)) {
			// Koukaku and quinque guard: both arms raised forward.
			lerpRot(model.rightArm, KOUKAKU_GUARD_RIGHT_ARM, guard);
			lerpRot(model.leftArm, KOUKAKU_GUARD_LEFT_ARM, guard);
		}

		if (koukaku || quinqueStance) {
			// The right arm follows the look pitch while guarding or during an arm strike.
			float aim = Math.max(guard, striking && style != KOUKAKU_KICK_STYLE
					? aimWeight(style, strikeT) * openK : 0f);
			// Clamped to ±1.2 rad so looking far up or down does not fold the arm through the
			// body.
			float pitch = Math.max(-1.2f, Math.min(1.2f, lookPitch));
			model.rightArm.xRot += pitch * aim;
		} else if (guard > 0f && (!quinque || kaguneType != KaguneType.NONE)) {
			// Two-hand guard: both arms raised forward and turned inward.
			model.rightArm.xRot += (GUARD_ARM_X - model.rightArm.xRot) * guard;
			model.leftArm.xRot += (GUARD_ARM_X - model.leftArm.xRot) * guard;
			model.rightArm.yRot += (-GUARD_ARM_Y - model.rightArm.yRot) * guard;
			model.leftArm.yRot += (GUARD_ARM_Y - model.leftArm.yRot) * guard;
		}

		// Must come last so the outer layers match the final base parts.
		copyLayers(model);
	}

	/** First-person arm pose during the kick style. */
	private static final float[] FIRST_PERSON_KICK_ARM = {-1.2f, -0.6f, 0.1f};

	/** Clears the torso shift left by an earlier frame. */
	private static void resetZ(PlayerModel<?> model) {
		// Written only when a shift is left over, so an untouched model is not rewritten every
		// frame.
		if (model.head.z != 0f || model.body.z != 0f) {
			model.head.z = 0f;
			model.body.z = 0f;
			model.hat.copyFrom(model.head);
			model.jacket.copyFrom(model.body);
		}
	}

	/** Aim blend of a strike: ramps in over 0.75 ticks and out over its last 3 ticks. */
	private static float aimWeight(int style, float t) {
		// STRIKE_TICKS is indexed by style, so the style must be under its length, 24. For
		// example, with 12 total ticks at t = 10.5, out = 0.5 and the weight is smooth(0.5) = 0.5.
		float total = ClientKagune.STRIKE_TICKS[style];
		float in = Math.min(1f, t / 0.75f);
		float out = Math.min(1f, (total - t) / 3f);
		return smooth(Math.max(0f, Math.min(in, out)));
	}

	/**
	 * First-person right arm pose for strike styles 5-8. Fills {@code out} with
	 * {xRot, yRot, zRot, body yaw, push} and returns the blend weight, or 0 when no such strike
	 * is playing.
	 */
	public static float koukakuFirstPersonArm(LivingEntity entity, float partialTick, float[] out) {
		float t = ClientKagune.strikeTime(entity.getId(), entity.level().getGameTime(), partialTick);
		int style = ClientKagune.strikeStyle(entity.getId());
		// Only styles 5-8 have a first-person arm pose; all other styles fall back to the vanilla
		// arm.
		if (t < 0 || style < 5 || style > 8) {
			return 0f;
		}
		float bodyYaw = sample(YAW[style], t);
		out[3] = bodyYaw;
		out[4] = sample(PUSH[style], t);
		if (style == KOUKAKU_KICK_STYLE) {
			out[0] = FIRST_PERSON_KICK_ARM[0];
			out[1] = FIRST_PERSON_KICK_ARM[1] + bodyYaw;
			out[2] = FIRST_PERSON_KICK_ARM[2];
		} else {
			// The same sum as the third-person koukaku right arm, without the crouch and stance
			// weights, plus a small extra raise for the view.
			out[0] = -KOUKAKU_RIGHT_ARM_FORWARD + sample(RIGHT_ARM[style], t) + FIRST_PERSON_ARM_RAISE;
			out[1] = bodyYaw + sample(RIGHT_ARM_YAW[style], t);
			out[2] = KOUKAKU_RIGHT_ARM_OUT;
		}
		return aimWeight(style, t) * smooth(ClientKagune.openness(entity.getId(), partialTick));
	}

	/**
	 * Body yaw (radians) of the current strike at this frame, scaled by kagune openness;
	 * 0 when no strike is playing.
	 */
	public static float motionYaw(LivingEntity entity, float partialTick) {
		float t = ClientKagune.strikeTime(entity.getId(), entity.level().getGameTime(), partialTick);
		if (t < 0f) {
			return 0f;
		}
		float open = smooth(ClientKagune.openness(entity.getId(), partialTick));
		int style = ClientKagune.strikeStyle(entity.getId());
		// The raw style is used here with no mob remapping, so mob strikes turn the body by 0.
		if (style >= YAW.length) {
			return 0f; // mob strike styles have no entry in this table
		}
		return sample(YAW[style], t) * open;
	}

	private static void lerpRot(ModelPart part, float[] target, float k) {
		part.xRot += (target[0] - part.xRot) * k;
		part.yRot += (target[1] - part.yRot) * k;
		part.zRot += (target[2] - part.zRot) * k;
	}

	/**
	 * Samples a {tick, value} timeline with smoothstep easing between neighbouring keys. Before
	 * the first key it holds the first value and after the last key it holds the last, so a strike
	 * past its end settles on the final key, which is 0 (or 1 for the splay multiplier) in every
	 * table here. Keys must be in ascending tick order with distinct ticks, or the division below
	 * is by zero or negative. For example, the style 0 yaw at t = 0.75 sits halfway between {0, 0}
	 * and {1.5, 0.22}; smoothstep(0.5) = 0.5, giving 0.11.
	 */
	private static float sample(float[][] keys, float t) {
		if (t <= keys[0][0]) {
			return keys[0][1];
		}
		for (int i = 1; i < keys.length; i++) {
			if (t <= keys[i][0]) {
				float frac = (t - keys[i - 1][0]) / (keys[i][0] - keys[i - 1][0]);
				return keys[i - 1][1] + (keys[i][1] - keys[i - 1][1]) * smooth(frac);
			}
		}
		return keys[keys.length - 1][1];
	}

	private static void copyLayers(PlayerModel<?> model) {
		model.hat.copyFrom(model.head);
		model.jacket.copyFrom(model.body);
		model.rightSleeve.copyFrom(model.rightArm);
		model.leftSleeve.copyFrom(model.leftArm);
		model.rightPants.copyFrom(model.rightLeg);
		model.leftPants.copyFrom(model.leftLeg);
	}

	private static float smooth(float v) {
		v = Math.max(0f, Math.min(1f, v));
		// Smoothstep on input clamped to [0, 1]: 0 maps to 0, 0.5 to 0.5 and 1 to 1, with zero
		// slope at both ends.
		return v * v * (3f - 2f * v);
	}

	private KaguneStance() {}
}
