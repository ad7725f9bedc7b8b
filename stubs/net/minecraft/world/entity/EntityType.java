// Stand-in for Minecraft's EntityType; the real game supplies it.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

public class EntityType {
    private final String description;

    public EntityType(String description) {
        this.description = description;
    }

    public Component m_20676_() {
        return Component.m_237113_(description);
    }
}
