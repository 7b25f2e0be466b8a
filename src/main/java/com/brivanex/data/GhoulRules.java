/*
 * Holds fixed balance numbers as public static final constants, grouped by topic: RC cell amounts,
 * stat bonuses, kagune and quinque attacks, guards, regeneration, food, trades, Aogiri and CCG
 * mobs, spawning, café prices and kill thresholds. The values never change at run time. GhoulStats
 * reads the stat, armor, speed and regeneration values here to build player attribute modifiers.
 * Names ending in TICKS count game ticks, at 20 per second, and CHANCE values are fractions of
 * one.
 */
package com.brivanex.data;

/**
 * Balance values shared by gameplay systems.
 */
public final class GhoulRules {
    /**
     * At 500 RC, the same value as STAT_RC_START, rcProgress in GhoulStats is exactly 0, so only
     * the flat bonuses apply.
     */
    public static final int GHOUL_START_RC = 500;
    /**
     * Both human bounds lie below STAT_RC_START, so rcProgress gives a negative fraction for these
     * counts and clamps it to 0.
     */
    public static final int HUMAN_START_RC_MIN = 50;
    public static final int HUMAN_START_RC_MAX = 100;

    /**
     * Each MIN stays below its MAX, and the ghoul flesh gains are ten times the human ones at both
     * ends: 150 against 15, and 250 against 25.
     */
    public static final int HUMAN_FLESH_RC_GAIN_MIN = 15;
    public static final int HUMAN_FLESH_RC_GAIN_MAX = 25;
    public static final int GHOUL_FLESH_RC_GAIN_MIN = 150;
    public static final int GHOUL_FLESH_RC_GAIN_MAX = 250;
    /**
     * The value is a fraction: 0.08 is 8 percent, which on 10,000 RC cells comes to 800.
     */
    public static final double DEATH_RC_LOSS = 0.08D;

    /**
     * rcProgress divides by the difference of these two, 24,500, so STAT_RC_MAX must stay above
     * STAT_RC_START for the 0 to 1 mapping to rise.
     */
    public static final int STAT_RC_START = 500;
    public static final int STAT_RC_MAX = 25_000;
    /**
     * healthBonus adds HEALTH_BONUS flat plus HEALTH_RC_BONUS scaled by RC progress and rounded,
     * so a ghoul-like player gains 10 to 20 max health, or 5 to 10 hearts.
     */
    public static final double HEALTH_BONUS = 10.0D;
    public static final double HEALTH_RC_BONUS = 10.0D;
    /**
     * attackBonus adds ATTACK_BONUS flat plus ATTACK_RC_BONUS scaled by RC progress to a tenth,
     * giving 1.0 to 2.0 attack, or 2.0 to 3.0 with the Rinkaku bonus.
     */
    public static final double ATTACK_BONUS = 1.0D;
    public static final double ATTACK_RC_BONUS = 1.0D;
    /**
     * GhoulStats applies speed values as ADD_MULTIPLIED_BASE, so 0.10 adds 10 percent of base
     * movement speed. Kagune without their own speed constant get this value.
     */
    public static final double SPEED_BONUS = 0.10D;

    public static final double KAGUNE_STRIKE_REACH = 4.0D;
    public static final double KAGUNE_STRIKE_HIT_RADIUS = 0.45D;
    public static final float KAGUNE_STRIKE_BASE_DAMAGE = 4.5F;
    public static final float KAGUNE_DAMAGE_SCALE = 0.6666667F;
    /**
     * attackBonus adds this whole for Rinkaku and does not scale it by RC, so it lifts both ends
     * of the attack range by 1.0.
     */
    public static final double RINKAKU_ATTACK_BONUS = 1.0D;
    /**
     * 8 ticks is 0.4 s, and the 20 tick combo window is one second.
     */
    public static final int KAGUNE_STRIKE_COOLDOWN_TICKS = 8;
    public static final int KAGUNE_COMBO_WINDOW_TICKS = 20;
    public static final float KAGUNE_FINISHER_DAMAGE_MULTIPLIER = 1.5F;
    /**
     * A half angle of 60 degrees on each side of the facing direction spans 120 degrees in total.
     */
    public static final double KAGUNE_FINISHER_HALF_ANGLE = 60.0D;
    public static final int KAGUNE_FINISHER_RECOVERY_TICKS = 20;
    public static final double KAGUNE_FINISHER_KNOCKBACK = 1.0D;
    public static final double KOUKAKU_SLASH_REACH = 3.5D;
    public static final double KOUKAKU_SLASH_HALF_ANGLE = 35.0D;
    public static final float KOUKAKU_SLASH_DAMAGE_MULTIPLIER = 1.0F;
    /**
     * At 6 ticks, or 0.3 s, this is the shortest COOLDOWN_TICKS value in the class.
     */
    public static final int KOUKAKU_SLASH_COOLDOWN_TICKS = 6;
    public static final double KOUKAKU_KICK_REACH = 2.5D;
    public static final double KOUKAKU_KICK_HALF_ANGLE = 50.0D;
    public static final float KOUKAKU_KICK_DAMAGE_MULTIPLIER = 0.8F;
    public static final double KOUKAKU_KICK_KNOCKBACK = 0.6D;
    public static final int KOUKAKU_KICK_COOLDOWN_TICKS = 10;
    public static final double KOUKAKU_STAB_REACH = 4.0D;
    public static final float KOUKAKU_STAB_DAMAGE_MULTIPLIER = 1.5F;
    public static final double KOUKAKU_STAB_KNOCKBACK = 1.0D;
    public static final int KOUKAKU_STAB_RECOVERY_TICKS = 20;
    public static final double KOUKAKU_SWING_REACH = 3.5D;
    public static final double KOUKAKU_SWING_HALF_ANGLE = 80.0D;
    public static final float KOUKAKU_SWING_DAMAGE_MULTIPLIER = 1.8F;
    public static final double KOUKAKU_SWING_KNOCKBACK = 1.2D;
    public static final int KOUKAKU_SWING_COOLDOWN_TICKS = 100; // 5s
    public static final double BIKAKU_SWEEP_REACH = 4.0D;
    public static final double BIKAKU_SWEEP_HALF_ANGLE = 60.0D;
    public static final float BIKAKU_SWEEP_DAMAGE_MULTIPLIER = 0.9F;
    public static final int BIKAKU_SWEEP_COOLDOWN_TICKS = 8;
    public static final double BIKAKU_SLAM_REACH = 4.5D;
    public static final double BIKAKU_SLAM_HALF_ANGLE = 30.0D;
    public static final float BIKAKU_SLAM_DAMAGE_MULTIPLIER = 1.2F;
    public static final double BIKAKU_SLAM_KNOCKBACK = 0.4D;
    public static final int BIKAKU_SLAM_COOLDOWN_TICKS = 10;
    public static final double BIKAKU_STAB_REACH = 5.0D;
    public static final float BIKAKU_STAB_DAMAGE_MULTIPLIER = 1.5F;
    public static final double BIKAKU_STAB_KNOCKBACK = 1.0D;
    public static final int BIKAKU_STAB_RECOVERY_TICKS = 20;
    public static final double BIKAKU_SPIN_REACH = 4.0D;
    public static final float BIKAKU_SPIN_DAMAGE_MULTIPLIER = 1.6F;
    public static final double BIKAKU_SPIN_KNOCKBACK = 1.0D;
    public static final int BIKAKU_SPIN_COOLDOWN_TICKS = 100; // 5s

    public static final float UKAKU_SHARD_SPEED = 2.4F;
    public static final float UKAKU_SHARD_SPREAD = 1.5F;
    public static final float UKAKU_BARRAGE_SPREAD = 3.5F;
    /**
     * Multiplied out, 3 volley shards at 0.4 make 1.2, and 8 barrage shards at 0.3 make 2.4.
     */
    public static final int UKAKU_VOLLEY_SHARDS = 3;
    public static final float UKAKU_SHARD_DAMAGE_MULTIPLIER = 0.4F;
    public static final int UKAKU_VOLLEY_COOLDOWN_TICKS = 7;
    public static final int UKAKU_BARRAGE_SHARDS = 8;
    public static final float UKAKU_BARRAGE_DAMAGE_MULTIPLIER = 0.3F;
    public static final int UKAKU_BARRAGE_RECOVERY_TICKS = 20;
    public static final float UKAKU_VOLLEY_EXHAUSTION = 1.5F;
    public static final float UKAKU_BARRAGE_EXHAUSTION = 3.0F;
    public static final double UKAKU_DASH_SPEED = 1.3D;
    public static final double UKAKU_DASH_LIFT = 0.15D;
    public static final int UKAKU_DASH_HIT_TICKS = 8;
    public static final float UKAKU_DASH_DAMAGE_MULTIPLIER = 1.0F;
    public static final double UKAKU_DASH_KNOCKBACK = 0.6D;
    public static final double UKAKU_DASH_CONTACT_RADIUS = 0.6D;
    /**
     * 50 ticks is 2.5 s.
     */
    public static final int UKAKU_DASH_COOLDOWN_TICKS = 50;
    /**
     * At 0.15 this is the largest fraction speedBonus can return, above SPEED_BONUS at 0.10 and
     * KOUKAKU_SPEED_BONUS at 0.03.
     */
    public static final double UKAKU_SPEED_BONUS = 0.15D;

    // Quinque melee
    public static final float QUINQUE_BASE_DAMAGE = 3.0F;
    public static final double QUINQUE_SLASH_REACH = 3.2D;
    public static final double QUINQUE_SLASH_HALF_ANGLE = 40.0D;
    public static final float QUINQUE_SLASH_DAMAGE_MULTIPLIER = 1.0F;
    public static final int QUINQUE_SLASH_COOLDOWN_TICKS = 7;
    public static final double QUINQUE_THRUST_REACH = 4.0D;
    public static final float QUINQUE_THRUST_DAMAGE_MULTIPLIER = 1.6F;
    public static final double QUINQUE_THRUST_KNOCKBACK = 0.8D;
    public static final int QUINQUE_THRUST_RECOVERY_TICKS = 16;
    public static final double QUINQUE_DASH_SPEED = 1.0D;
    public static final float QUINQUE_DASH_DAMAGE_MULTIPLIER = 1.2F;
    public static final double QUINQUE_DASH_KNOCKBACK = 0.5D;
    /**
     * 60 ticks is 3 s, the same as KAGUNE_LEAP_COOLDOWN_TICKS.
     */
    public static final int QUINQUE_DASH_COOLDOWN_TICKS = 60;
    // Guard: partial damage block.
    public static final float QUINQUE_GUARD_REDUCTION = 0.5F;
    public static final double QUINQUE_GUARD_HALF_ANGLE = 60.0D;
    public static final float QUINQUE_GUARD_KNOCKBACK_MULTIPLIER = 0.4F;
    /**
     * Guard speed penalties are negative, unlike the positive speed fractions that GhoulStats
     * applies.
     */
    public static final double QUINQUE_GUARD_SPEED_PENALTY = -0.40D;

    // Kagune leap and landing punch
    public static final double KAGUNE_LEAP_SPEED = 0.95D;
    public static final double KAGUNE_LEAP_LIFT = 0.45D;
    public static final int KAGUNE_LEAP_COOLDOWN_TICKS = 60;
    /**
     * 25 ticks is 1.25 s.
     */
    public static final int KAGUNE_LEAP_MAX_TICKS = 25;
    public static final double KAGUNE_LEAP_CONTACT_RADIUS = 0.60D;
    public static final double KAGUNE_PUNCH_REACH = 2.2D;
    public static final double KAGUNE_PUNCH_HALF_ANGLE = 50.0D;
    public static final float KAGUNE_PUNCH_DAMAGE_MULTIPLIER = 1.3F;
    public static final double KAGUNE_PUNCH_KNOCKBACK = 0.8D;
    /**
     * 30 ticks is 1.5 s, which is 5 ticks longer than KAGUNE_LEAP_MAX_TICKS.
     */
    public static final int KAGUNE_LEAP_SAFE_FALL_TICKS = 30;
    // Guard per variant
    public static final float KAGUNE_GUARD_REDUCTION = 0.60F;
    public static final double KAGUNE_GUARD_HALF_ANGLE = 70.0D;
    public static final float KAGUNE_GUARD_KNOCKBACK_MULTIPLIER = 0.30F;
    public static final double KAGUNE_GUARD_SPEED_PENALTY = -0.50D;
    public static final float KOUKAKU_GUARD_REDUCTION = 0.75F;  // best shield
    public static final double KOUKAKU_GUARD_HALF_ANGLE = 55.0D;
    /**
     * Across the three guards, the knockback multiplier falls as the reduction rises: 0.4 at 0.5,
     * 0.30 at 0.60 and 0.15 at 0.75.
     */
    public static final float KOUKAKU_GUARD_KNOCKBACK_MULTIPLIER = 0.15F;
    public static final double KOUKAKU_GUARD_SPEED_PENALTY = -0.60D;

    /**
     * regenMultiplier returns this for Rinkaku and 1.0 for every other kagune, so 1.4 is 40
     * percent above the default.
     */
    public static final float RINKAKU_REGEN_MULTIPLIER = 1.4F;
    public static final double KOUKAKU_SPEED_BONUS = 0.03D;
    /**
     * armorBonus adds these 2.0 armor points for a ghoul-like Koukaku, which is one full armor
     * icon.
     */
    public static final double KOUKAKU_ARMOR_BONUS = 2.0D;

    public static final int REGEN_MIN_FOOD = 6;
    /**
     * 20 ticks is one second.
     */
    public static final int REGEN_INTERVAL_TICKS = 20;
    public static final float REGEN_HEAL = 1.0F;
    public static final float REGEN_EXHAUSTION = 1.0F;
    public static final float GHOUL_EXHAUSTION_MULTIPLIER = 0.15F;

    public static final int COFFEE_NUTRITION = 2;
    public static final float COFFEE_SATURATION_MODIFIER = 0.1F;
    /**
     * 400 ticks is 20 s.
     */
    public static final int COFFEE_SPEED_TICKS = 400;

    public static final int HUMAN_FLESH_NUTRITION = 4;
    public static final float HUMAN_FLESH_SATURATION_MODIFIER = 0.1F;
    /**
     * 600 ticks is 30 s.
     */
    public static final int HUMAN_FLESH_HUNGER_TICKS = 600;
    // 80% chance
    public static final float HUMAN_FLESH_HUNGER_CHANCE = 0.8F;
    public static final int HUMAN_FLESH_GHOUL_FOOD_MIN = 7;
    public static final int HUMAN_FLESH_GHOUL_FOOD_MAX = 8;
    public static final float HUMAN_FLESH_GHOUL_BONUS_SATURATION = 4.0F;
    public static final float HUMAN_FLESH_DROP_CHANCE = 1.0F;
    public static final int HUMAN_FLESH_DROP_MIN = 1;
    public static final int HUMAN_FLESH_DROP_MAX = 2;

    public static final int TRADE_EMERALD_MIN = 2;
    public static final int TRADE_EMERALD_MAX = 4;
    public static final int TRADE_MAX_USES = 8;
    public static final int TRADE_XP = 5;
    public static final float TRADE_PRICE_MULTIPLIER = 0.05F;

    // Aogiri Tree
    public static final double AOGIRI_C_HEALTH = 30.0D;
    public static final double AOGIRI_C_SPEED = 0.27D;
    public static final double AOGIRI_C_ARMOR = 2.0D;
    public static final double AOGIRI_C_FOLLOW_RANGE = 24.0D;
    public static final float AOGIRI_C_DAMAGE = 3.0F;
    public static final float AOGIRI_C_FINISHER_MULTIPLIER = 1.5F;
    public static final double AOGIRI_C_FINISHER_KNOCKBACK = 0.8D;
    public static final double AOGIRI_C_STRIKE_START = 3.2D;  // melee threshold distance
    public static final double AOGIRI_C_STRIKE_REACH = 3.9D;
    public static final int AOGIRI_C_STRIKE_INTERVAL = 14;    // ticks between strikes
    public static final int AOGIRI_C_FINISHER_RECOVERY = 34;  // post-finisher pause
    public static final int AOGIRI_C_CALM_TICKS = 100;         // 5s quiet before regen speeds up

    // Aogiri Bikaku variant
    public static final float AOGIRI_C_BIKAKU_CHANCE = 0.5F;
    public static final double AOGIRI_C_BIKAKU_STRIKE_START = 3.4D;
    public static final double AOGIRI_C_BIKAKU_SWEEP_REACH = 3.4D;
    public static final double AOGIRI_C_BIKAKU_SWEEP_HALF_ANGLE = 85.0D;
    public static final float AOGIRI_C_BIKAKU_SWEEP_MULTIPLIER = 1.0F;
    public static final double AOGIRI_C_BIKAKU_SLAM_REACH = 3.6D;
    public static final float AOGIRI_C_BIKAKU_SLAM_MULTIPLIER = 1.3F;
    public static final double AOGIRI_C_BIKAKU_SLAM_KNOCKBACK = 0.3D;
    public static final double AOGIRI_C_BIKAKU_THRUST_REACH = 4.3D;
    public static final float AOGIRI_C_BIKAKU_THRUST_MULTIPLIER = 1.6F;
    public static final double AOGIRI_C_BIKAKU_THRUST_KNOCKBACK = 0.9D;
    public static final int AOGIRI_C_BIKAKU_RECOVERY = 40; // bigger pause after the thrust
    public static final double AOGIRI_C_FINISHER_HALF_ANGLE = 60.0D;
    public static final int AOGIRI_C_REGEN_INTERVAL_COMBAT = 50; // 2.5s between heal ticks in a fight
    /**
     * 50 combat ticks against 20 calm ticks means calm heal ticks come 2.5 times as often.
     */
    public static final int AOGIRI_C_REGEN_INTERVAL_CALM = 20;
    public static final double AOGIRI_C_RETREAT_DISTANCE = 4.5D;
    public static final float AOGIRI_C_RETREAT_SPEED = 0.7F;
    public static final float AOGIRI_C_STRAFE_SPEED = 0.5F;
    
    public static final int GHOUL_FLESH_NUTRITION = 2;
    public static final float GHOUL_FLESH_SATURATION_MODIFIER = 0.1F;
    /**
     * 900 ticks is 45 s, and a chance of 1.0 is the full probability.
     */
    public static final int GHOUL_FLESH_HUNGER_TICKS = 900;
    public static final float GHOUL_FLESH_HUNGER_CHANCE = 1.0F;
    public static final int GHOUL_FLESH_GHOUL_FOOD = 4;
    public static final float GHOUL_FLESH_GHOUL_BONUS_SATURATION = 1.0F;
    /**
     * Together, coat and pants make 8 armor points.
     */
    public static final int CCG_COAT_ARMOR = 5;
    public static final int CCG_PANTS_ARMOR = 3;
    public static final float CCG_UNIFORM_TOUGHNESS = 0.0F;  // no toughness
    public static final int CCG_UNIFORM_DURABILITY = 12;
    // Aogiri follower mask
    public static final int AOGIRI_MASK_ARMOR = 1;
    public static final int AOGIRI_MASK_DURABILITY = 10;

    // Aogiri spawn blocking near CCG sites
    public static final int AOGIRI_CCG_SPAWN_RADIUS = 96;
    public static final float AOGIRI_CCG_SPAWN_BLOCK_CHANCE = 0.85F;
    // Aogiri spawn blocking near Anteiku
    public static final int AOGIRI_ANTEIKU_SPAWN_RADIUS = 80;
    public static final float AOGIRI_ANTEIKU_SPAWN_BLOCK_CHANCE = 0.85F;

    // Aogiri hideout spawning
    public static final int AOGIRI_HIDEOUT_ACTIVE_RADIUS = 80;
    public static final int AOGIRI_HIDEOUT_AREA_RADIUS = 56;
    public static final int AOGIRI_HIDEOUT_MAX_NEARBY = 10;
    /**
     * 80 ticks is 4 s.
     */
    public static final int AOGIRI_HIDEOUT_SPAWN_INTERVAL = 80;
    public static final float AOGIRI_HIDEOUT_SPAWN_CHANCE = 0.6F;
    // Pause after a hideout member is killed
    public static final int AOGIRI_HIDEOUT_KILL_COOLDOWN = 6000;

    // CCG rank 3 follower and its spawning at branches and villages
    public static final double CCG_RANK3_HEALTH = 24.0D;
    public static final double CCG_RANK3_SPEED = 0.30D;
    public static final double CCG_RANK3_FOLLOW_RANGE = 24.0D;
    public static final double CCG_RANK3_STRIKE_START = 3.0D;
    public static final int CCG_RANK3_STRIKE_INTERVAL = 12;
    public static final int CCG_RANK3_FINISHER_RECOVERY = 30;
    public static final int CCG_RANK3_CALM_TICKS = 100;
    public static final int CCG_RANK3_BRANCH_ACTIVE_RADIUS = 80;
    public static final int CCG_RANK3_BRANCH_AREA_RADIUS = 48;
    public static final int CCG_RANK3_BRANCH_MAX = 6;
    /**
     * 100 ticks is 5 s. The village interval of 200 ticks is 10 s, and the village cap of 3 is
     * half the branch cap.
     */
    public static final int CCG_RANK3_BRANCH_INTERVAL = 100;
    public static final float CCG_RANK3_BRANCH_CHANCE = 0.6F;
    public static final int CCG_RANK3_VILLAGE_AREA_RADIUS = 48;
    public static final int CCG_RANK3_VILLAGE_MAX = 3;
    public static final int CCG_RANK3_VILLAGE_INTERVAL = 200;
    public static final float CCG_RANK3_VILLAGE_CHANCE = 0.35F;

    public static final int CAFE_COFFEE_PRICE = 1;
    public static final int CAFE_BEANS_PRICE = 1;
    public static final int CAFE_BEANS_COUNT = 6;
    public static final int CAFE_FLESH_PRICE = 2;

    // Kills needed for B-rate ghoul
    public static final int GHOUL_B_RATE_KILLS = 10;
    // Kills needed for CCG rank 2
    public static final int CCG_RANK2_KILLS = 10;

    /**
     * The private constructor keeps the class from being instantiated, so the class only serves
     * its constants.
     */
    private GhoulRules() {
    }
}
