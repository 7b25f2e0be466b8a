// Stand-in for Minecraft 1.21.1's net.minecraft.client.CameraType: not the real class.
package net.minecraft.client;

public enum CameraType {
    /**
     * Only first person here; the real enum also has two third-person views.
     */
    FIRST_PERSON;

    public boolean isFirstPerson() { return this == FIRST_PERSON; }
}
