// Stand-in for Forge's PacketDistributor; the real game supplies it.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> target) {
        return new PacketTarget();
    }

    /** Where a packet goes; the single-player loopback has only the one client. */
    public record PacketTarget() {
    }
}
