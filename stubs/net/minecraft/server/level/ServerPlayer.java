// Stand-in for Minecraft's ServerPlayer; the real game supplies it.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {

    public ServerPlayer(ServerLevel level, GameProfile profile) {
        super(level, profile);
    }

    /** Puts the player in that level at that place and rotation. */
    public void m_8999_(ServerLevel destination, double x, double y, double z, float yaw, float pitch) {
        this.level = destination;
        this.position = new Vec3(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }
}
