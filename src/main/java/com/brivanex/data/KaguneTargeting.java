package com.brivanex.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Подбор целей для кагуне-ударов: луч взгляда до первого блока, хитбоксы расширяются
 * на пик-радиус и допуск, попадание внутрь хитбокса тоже считается.
 */
public final class KaguneTargeting {

    /**
     * Цель по центру взгляда: ближайшая сущность на луче до блока с допуском {@code slack}
     * (кагуне визуально шире взора).
     */
    public static Entity findTarget(Player player, double reach, double slack) {
        Vec3 eye = player.getEyePosition();
        Vec3 view = player.getViewVector(1.0F);
        // Ray length is reach; it is then cut short at the first solid collider block, with fluids
        // ignored.
        Vec3 end = eye.add(view.scale(reach));
        BlockHitResult block = player.level().clip(
                new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        if (block.getType() != HitResult.Type.MISS) {
            end = block.getLocation();
        }
        // Broad phase: the player box swept along the full ray, padded by slack + 1 to cover pick
        // radius and reach.
        AABB search = player.getBoundingBox().expandTowards(view.scale(reach)).inflate(slack + 1.0);
        Entity best = null;
        double bestSqr = Double.MAX_VALUE;
        for (Entity entity : player.level().getEntities(player, search,
                e -> !e.isSpectator() && e.isPickable() && e.isAlive())) {
            // Each hitbox grows by its pick radius plus slack, so a near miss of up to slack
            // blocks still hits.
            AABB box = entity.getBoundingBox().inflate(entity.getPickRadius() + slack);
            Vec3 hit;
            // If the eye is already inside the grown box, distance 0 makes this entity the
            // nearest.
            if (box.contains(eye)) {
                hit = eye;
            } else {
                // Clipped against the block-shortened end, so entities behind a wall are never
                // chosen.
                Optional<Vec3> clip = box.clip(eye, end);
                if (clip.isEmpty()) {
                    continue;
                }
                hit = clip.get();
            }
            double distSqr = eye.distanceToSqr(hit);
            if (distSqr < bestSqr) {
                bestSqr = distSqr;
                best = entity;
            }
        }
        // Returns null when nothing lies on the ray.
        return best;
    }

    /**
     * Все живые сущности, лежащие на сегменте взгляда до блока.
     * Тот же путь, что у {@link #findTarget}.
     */
    public static List<Entity> findAllOnLine(Player player, double reach, double slack) {
        Vec3 origin = player.getEyePosition();
        Vec3 look = player.getViewVector(1.0F);
        Vec3 end = origin.add(look.scale(reach));
        BlockHitResult block = player.level().clip(
                new ClipContext(origin, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        if (block.getType() != HitResult.Type.MISS) {
            end = block.getLocation();
        }
        AABB search = player.getBoundingBox().expandTowards(look.scale(reach)).inflate(slack + 1.0);
        List<Entity> result = new ArrayList<>();
        // Unlike findTarget, only LivingEntity instances are returned; every one on the segment is
        // included, not just the nearest.
        for (Entity entity : player.level().getEntities(player, search,
                e -> e instanceof LivingEntity && !e.isSpectator() && e.isPickable() && e.isAlive())) {
            AABB box = entity.getBoundingBox().inflate(entity.getPickRadius() + slack);
            if (box.contains(origin) || box.clip(origin, end).isPresent()) {
                result.add(entity);
            }
        }
        return result;
    }

    /**
     * Сущности в конусе обзора: на дистанции до {@code reach} и в пределах полуугла
     * {@code halfAngleDegrees}. Проверка идёт по ближайшей к оси взгляда точке хитбокса,
     * а не по центру, чтобы крупные сущности не выпадали из конуса.
     */
    public static List<Entity> findInCone(Player player, double reach, double halfAngleDegrees) {
        Vec3 eye = player.getEyePosition();
        Vec3 view = player.getViewVector(1.0F);
        double minDot = Math.cos(Math.toRadians(halfAngleDegrees));
        List<Entity> result = new ArrayList<>();
        for (Entity entity : player.level().getEntities(player,
                player.getBoundingBox().inflate(reach))) {
            if (!(entity instanceof LivingEntity) || !entity.isAlive()
                    || entity.isSpectator() || !entity.isPickable()) {
                continue;
            }
            AABB box = entity.getBoundingBox();
            // Center projected onto the view ray, clamped to the range 0..reach; the box point
            // closest to it is then tested.
            Vec3 axisPoint = eye.add(view.scale(Math.max(0.0,
                    Math.min(reach, box.getCenter().subtract(eye).dot(view)))));
            Vec3 closest = new Vec3(
                    Math.max(box.minX, Math.min(box.maxX, axisPoint.x)),
                    Math.max(box.minY, Math.min(box.maxY, axisPoint.y)),
                    Math.max(box.minZ, Math.min(box.maxZ, axisPoint.z)));
            Vec3 to = closest.subtract(eye);
            double dist = to.length();
            if (dist > reach) {
                continue;
            }
            // Глаз внутри хитбокса — цель засчитывается без проверки угла и видимости.
            if (dist < 1.0E-4 || to.scale(1.0 / dist).dot(view) >= minDot) {
                if (dist < 1.0E-4 || player.hasLineOfSight(entity)) {
                    result.add(entity);
                }
            }
        }
        return result;
    }

    private KaguneTargeting() {
    }
}
