package com.syravel.afterlibs.network;

import com.syravel.afterlibs.particle.ParticleSystemFramework;
import com.syravel.afterlibs.util.VerboseLogger;

import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Network handler for spawning particles from the server to clients.
 * This class is responsible for registering the particle network packet
 * and providing methods to send particles to specific players.
 */
public class ParticleNetworkHandler {
    
    /**
     * Created once in the constructor; every send goes through this channel, whose id is
     * "<modId>:particles".
     */
    private final SimpleChannel channel;
    private final ParticleSystemFramework particleSystem;
    /**
     * Message discriminator, starting at 0 and advanced once per registration. Both sides must
     * register message types in the same order so the ids match.
     */
    private int packetId = 0;
    
    /**
     * Creates a new particle network handler.
     * 
     * @param modId The mod ID for network registration
     * @param particleSystem The particle system to use for spawning particles
     */
    public ParticleNetworkHandler(String modId, ParticleSystemFramework particleSystem) {
        this.particleSystem = particleSystem;
        
        VerboseLogger.info(ParticleNetworkHandler.class, "Creating particle network channel: {}:particles", modId);
        
        // The channel id is modId plus "particles", e.g. "mymod" gives mymod:particles. A modId
        // that is not a valid namespace makes this constructor throw.
        @SuppressWarnings("removal")
        ResourceLocation channelId = new ResourceLocation(modId, "particles");
        
        // Both acceptance tests return true, so no peer is ever turned away because of its version
        // string, whatever it sends in place of "1.0".
        this.channel = NetworkRegistry.newSimpleChannel(
            channelId,
            () -> "1.0",
            s -> true,
            s -> true
        );
        
        // Must run after the channel is assigned, because registration goes through that field.
        registerPackets();
        
        VerboseLogger.info(ParticleNetworkHandler.class, "Successfully created ParticleNetworkHandler for mod: {} with channel: {}:particles", modId, modId);
    }
    
    /**
     * Register the particle network packet.
     */
    private void registerPackets() {
        // Registered only for PLAY_TO_CLIENT, so the decoded packet is handled on the receiving
        // client. Encode and decode must stay mirror images of each other.
        channel.registerMessage(
            packetId++,
            ParticlePacket.class,
            ParticlePacket::encode,
            ParticlePacket::decode,
            this::handleParticlePacket,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
        
        VerboseLogger.verbose(ParticleNetworkHandler.class, "Registered ParticlePacket for particle system");
    }
    
    /**
     * Handles a particle packet (client-side).
     * 
     * @param packet The packet to handle
     * @param contextSupplier The packet context supplier
     */
    private void handleParticlePacket(ParticlePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        // The context is read once and captured by the queued task, because the handler runs later
        // than this call.
        NetworkEvent.Context context = contextSupplier.get();
        // The spawn is deferred through enqueueWork rather than run inline, so it happens as a
        // queued task instead of on the call that delivered the packet.
        context.enqueueWork(() -> {
            // Only handle on client side
            if (context.getDirection().getReceptionSide().isClient()) {
                VerboseLogger.info(ParticleNetworkHandler.class, "CLIENT: Received particle packet - '{}' at ({}, {}, {})", 
                    packet.particleName, packet.x, packet.y, packet.z);
                
                // Get the client level and spawn the particle
                Minecraft mc = Minecraft.m_91087_();
                // There may be no client level, for example before a world is loaded. The packet
                // is then dropped with a warning rather than retried.
                if (mc.f_91073_ != null) {
                    boolean success = particleSystem.spawnParticle(
                        mc.f_91073_, 
                        packet.particleName, 
                        packet.x, 
                        packet.y, 
                        packet.z,
                        packet.scaleX,
                        packet.scaleY,
                        packet.scaleZ
                    );
                    
                    if (success) {
                        VerboseLogger.info(ParticleNetworkHandler.class, "CLIENT: Successfully processed particle '{}'", packet.particleName);
                    } else {
                        VerboseLogger.warn(ParticleNetworkHandler.class, "CLIENT: Failed to spawn particle '{}'", packet.particleName);
                    }
                } else {
                    VerboseLogger.warn(ParticleNetworkHandler.class, "CLIENT: Cannot spawn particle - level is null");
                }
            }
        });
        // Marked handled right away, before the queued spawn runs. A spawn that fails later does
        // not change this.
        context.setPacketHandled(true);
    }
    
    /**
     * Sends a particle to a specific player.
     * 
     * @param player The player to spawn the particle for
     * @param particleName The name of the particle to spawn
     * @param x The x position
     * @param y The y position
     * @param z The z position
     * @param scaleX The x scale multiplier (1.0 = normal size)
     * @param scaleY The y scale multiplier (1.0 = normal size)
     * @param scaleZ The z scale multiplier (1.0 = normal size)
     */
    public void sendParticleToPlayer(Player player, String particleName, double x, double y, double z, float scaleX, float scaleY, float scaleZ) {
        // Null and empty inputs are logged and ignored, so callers never get an exception from bad
        // arguments.
        if (player == null) {
            VerboseLogger.error(ParticleNetworkHandler.class, "Cannot send particle: player is null");
            return;
        }
        
        if (particleName == null || particleName.isEmpty()) {
            VerboseLogger.error(ParticleNetworkHandler.class, "Cannot send particle: particle name is null or empty");
            return;
        }
        
        // Check if channel is null
        if (channel == null) {
            VerboseLogger.error(ParticleNetworkHandler.class, "Cannot send particle '{}': network channel is not initialized", particleName);
            return;
        }
        
        // Only a ServerPlayer can be targeted with PacketDistributor.PLAYER. Any other Player
        // instance is logged and skipped without sending.
        if (player instanceof ServerPlayer serverPlayer) {
            try {
                // Any exception from building or sending the packet is caught here and logged with
                // the player's name, so a failed send never reaches the caller.
                ParticlePacket packet = new ParticlePacket(particleName, x, y, z, scaleX, scaleY, scaleZ);
                channel.send(
                    PacketDistributor.PLAYER.with(() -> serverPlayer),
                    packet
                );
                VerboseLogger.info(ParticleNetworkHandler.class, "Sent particle '{}' to player at ({}, {}, {})", particleName, x, y, z);
            } catch (Exception e) {
                VerboseLogger.error(ParticleNetworkHandler.class, "Failed to send particle '{}' to player {}: {} - {}", 
                    particleName, player.m_36316_().getName(), e.getClass().getSimpleName(), e.getMessage());
                e.printStackTrace();
            }
        } else {
            VerboseLogger.warn(ParticleNetworkHandler.class, "Cannot send particle to non-server player: {}", player);
        }
    }
    
    /**
     * Sends a particle to a specific player with uniform scaling.
     * 
     * @param player The player to spawn the particle for
     * @param particleName The name of the particle to spawn
     * @param x The x position
     * @param y The y position
     * @param z The z position
     * @param scale The uniform scale multiplier (1.0 = normal size)
     */
    public void sendParticleToPlayer(Player player, String particleName, double x, double y, double z, float scale) {
        // Applies one scale to all three axes; 2.0 gives (2.0, 2.0, 2.0).
        sendParticleToPlayer(player, particleName, x, y, z, scale, scale, scale);
    }
    
    /**
     * Sends a particle to a specific player with default scale.
     * 
     * @param player The player to spawn the particle for
     * @param particleName The name of the particle to spawn
     * @param x The x position
     * @param y The y position
     * @param z The z position
     */
    public void sendParticleToPlayer(Player player, String particleName, double x, double y, double z) {
        // Default scale is 1.0 on every axis.
        sendParticleToPlayer(player, particleName, x, y, z, 1.0f, 1.0f, 1.0f);
    }
    
    /**
     * Packet for spawning particles.
     */
    public static class ParticlePacket {
        private final String particleName;
        private final double x;
        private final double y;
        private final double z;
        private final float scaleX;
        private final float scaleY;
        private final float scaleZ;
        
        public ParticlePacket(String particleName, double x, double y, double z, float scaleX, float scaleY, float scaleZ) {
            this.particleName = particleName;
            this.x = x;
            this.y = y;
            this.z = z;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.scaleZ = scaleZ;
        }
        
        /**
         * Wire layout: a 4-byte name length, the UTF-8 name bytes, three 8-byte doubles, then
         * three 4-byte floats. For example, "torch" encodes to 4 + 5 + 24 + 12 = 45 bytes.
         */
        public static void encode(ParticlePacket packet, FriendlyByteBuf buf) {
            // Write particle name as UTF-8 bytes with length prefix
            byte[] nameBytes = packet.particleName.getBytes(StandardCharsets.UTF_8);
            // The length counts UTF-8 bytes, not characters, so a name with multi-byte characters
            // has a larger prefix than its length().
            buf.writeInt(nameBytes.length);
            buf.writeBytes(nameBytes);
            
            buf.writeDouble(packet.x);
            buf.writeDouble(packet.y);
            buf.writeDouble(packet.z);
            buf.writeFloat(packet.scaleX);
            buf.writeFloat(packet.scaleY);
            buf.writeFloat(packet.scaleZ);
        }
        
        /**
         * Reads fields in exactly the order encode writes them. Reordering either method shifts
         * every later field.
         */
        public static ParticlePacket decode(FriendlyByteBuf buf) {
            // Read particle name as UTF-8 bytes with length prefix
            int length = buf.readInt();
            // The length is checked before the array is allocated, so a negative or oversized
            // prefix throws here instead of allocating a huge array.
            if (length < 0 || length > buf.readableBytes()) {
                throw new IndexOutOfBoundsException("Invalid particle name length: " + length + " (readable bytes: " + buf.readableBytes() + ")");
            }
            byte[] nameBytes = new byte[length];
            buf.readBytes(nameBytes);
            String particleName = new String(nameBytes, StandardCharsets.UTF_8);
            
            double x = buf.readDouble();
            double y = buf.readDouble();
            double z = buf.readDouble();
            float scaleX = buf.readFloat();
            float scaleY = buf.readFloat();
            float scaleZ = buf.readFloat();
            return new ParticlePacket(particleName, x, y, z, scaleX, scaleY, scaleZ);
        }
    }
}
