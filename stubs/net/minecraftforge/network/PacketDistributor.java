// Stand-in for Forge's PacketDistributor; the real game supplies it.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> target) {
        return new PacketTarget(target);
    }

    /** Where a packet goes. */
    public record PacketTarget(Supplier<?> target) {
    }
}
