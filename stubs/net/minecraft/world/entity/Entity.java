// Stand-in for Minecraft's Entity; the real game supplies it.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final EntityType type;
    protected Level level;
    protected Vec3 position = new Vec3(0, 0, 0);
    protected float yaw;
    protected float pitch;

    public Entity(EntityType type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    public Vec3 m_20182_() {
        return position;
    }

    /** Moves the entity into that level and returns it. */
    public Entity m_5489_(ServerLevel destination) {
        // Minecraft copies the entity into the destination, possibly returning null; this stub
        // only swaps the level, returning itself.
        level = destination;
        return this;
    }

    public void m_6021_(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public EntityType m_6095_() {
        return type;
    }

    public float m_146908_() {
        return yaw;
    }

    public float m_146909_() {
        return pitch;
    }
}
