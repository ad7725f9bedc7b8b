// Stand-in for Minecraft's Registries; the real game supplies it.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registries {
    /** The dimension registry's key. */
    public static final ResourceKey<?> f_256858_ =
            new ResourceKey<>(new ResourceLocation("minecraft", "root"), new ResourceLocation("minecraft", "dimension"));
}
