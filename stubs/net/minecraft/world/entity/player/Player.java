// Stand-in for Minecraft's Player; the real game supplies it.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Minecraft's Player is abstract; this stub can be instantiated directly.
 */
public class Player extends Entity {
    private final GameProfile profile;

    public Player(Level level, GameProfile profile) {
        super(new EntityType("Player"), level);
        this.profile = profile;
    }

    public GameProfile m_36316_() {
        return profile;
    }

    public Component m_7755_() {
        return Component.m_237113_(profile.getName());
    }
}
