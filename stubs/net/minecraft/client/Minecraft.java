// Stand-in for Minecraft's client; the real game supplies it.
package net.minecraft.client;

import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The client's level, null until one is set. */
    public Level f_91073_;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }
}
