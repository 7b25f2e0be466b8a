// Stand-in for Minecraft 1.21.1's com.mojang.math.Axis: not the real class.
package com.mojang.math;

import org.joml.Quaternionf;

/** A rotation axis: gives quaternions turning about it. */
@FunctionalInterface
public interface Axis {
    Axis XP = a -> new Quaternionf().rotationX(a), YP = a -> new Quaternionf().rotationY(a),
         ZP = a -> new Quaternionf().rotationZ(a);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) { return rotation((float) Math.toRadians(degrees)); }
}
