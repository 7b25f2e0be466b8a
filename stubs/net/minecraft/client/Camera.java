// Stand-in for Minecraft 1.21.1's net.minecraft.client.Camera: not the real class.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** The view: first person at the camera entity's eyes, with its rotation. */
public class Camera {
    public Entity getEntity() { return Minecraft.getInstance().getCameraEntity(); }

    public Vec3 getPosition() { Entity e = getEntity(); return e == null ? Vec3.ZERO : e.getEyePosition(); }

    public float getXRot() { Entity e = getEntity(); return e == null ? 0 : e.getXRot(); }

    public float getYRot() { Entity e = getEntity(); return e == null ? 0 : e.getYRot(); }
}
