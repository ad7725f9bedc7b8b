/*
 * Checks that ParticleNetworkHandler delivers effects to a player's client, read back from
 * AAALevel.ADDED, and that its packet has a fixed byte layout. ADDED and the client level are
 * static and shared, so the @BeforeEach resets both before each test. The tests cover the send
 * overloads, the inputs that deliver nothing, and decodes that must reject a bad name length.
 */
package com.syravel.afterlibs.network;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.syravel.afterlibs.network.ParticleNetworkHandler.ParticlePacket;
import com.syravel.afterlibs.particle.ParticleSystemFramework;

import java.nio.charset.StandardCharsets;
import java.util.List;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ParticleNetworkHandlerTest {

    private final ServerLevel overworld = new MinecraftServer().loadLevel(Level.f_46428_);
    private final ServerPlayer player = new ServerPlayer(overworld, new GameProfile("Steve"));
    private final Level clientLevel = new Level(Level.f_46428_, true);
    private final ParticleNetworkHandler network = new ParticleNetworkHandler("testmod", new ParticleSystemFramework("testmod"));

    @BeforeEach
    void setUpClient() {
        AAALevel.ADDED.clear();
        // sendsNothingItCannotDeliver sets the client level to null, so the level is put back
        // before every test.
        Minecraft.m_91087_().f_91073_ = clientLevel;
    }

    @Test
    void sendsAParticleToThePlayersClient() {
        // Scale is given in full, as one number used on all three axes, or left out, which
        // defaults to 1; rotation stays zero in each case.
        network.sendParticleToPlayer(player, "spark", 1, 2, 3, 2, 3, 4);
        network.sendParticleToPlayer(player, "spark", 4, 5, 6, 2);
        network.sendParticleToPlayer(player, "spark", 7, 8, 9);

        assertEquals(List.of(
                "testmod:spark at (1.0, 2.0, 3.0) rotation (0.0, 0.0, 0.0) scale (2.0, 3.0, 4.0)",
                "testmod:spark at (4.0, 5.0, 6.0) rotation (0.0, 0.0, 0.0) scale (2.0, 2.0, 2.0)",
                "testmod:spark at (7.0, 8.0, 9.0) rotation (0.0, 0.0, 0.0) scale (1.0, 1.0, 1.0)"),
                AAALevel.ADDED.stream().map(AAALevel.Added::emitter).toList());
        assertEquals(clientLevel, AAALevel.ADDED.get(0).level());
    }

    @Test
    void sendsNothingItCannotDeliver() {
        // Each call lacks one thing delivery needs: a player, an effect name, a non-empty name, a
        // ServerPlayer (Alex is a plain Player), and finally a client level; none may throw, since
        // nothing catches it.
        network.sendParticleToPlayer(null, "spark", 0, 0, 0);
        network.sendParticleToPlayer(player, null, 0, 0, 0);
        network.sendParticleToPlayer(player, "", 0, 0, 0);
        network.sendParticleToPlayer(new Player(overworld, new GameProfile("Alex")), "spark", 0, 0, 0);
        Minecraft.m_91087_().f_91073_ = null;
        network.sendParticleToPlayer(player, "spark", 0, 0, 0);

        assertTrue(AAALevel.ADDED.isEmpty());
        // 'Test Mod' breaks the [a-z0-9_.-] namespace rule, so construction is expected to fail.
        assertThrows(RuntimeException.class, () -> new ParticleNetworkHandler("Test Mod", new ParticleSystemFramework("testmod")));
    }

    @Test
    void packetEncodingRoundTripsAndRejectsBadLengths() {
        FriendlyByteBuf torch = new FriendlyByteBuf(Unpooled.buffer());
        ParticlePacket.encode(new ParticlePacket("torch", 1, 2, 3, 1, 1, 1), torch);
        // 45 bytes: a 4-byte name length, 5 bytes of "torch", and 36 for position and scale.
        assertEquals(45, torch.readableBytes());

        ByteBuf encoded = Unpooled.buffer();
        // é takes 2 UTF-8 bytes and ✨ takes 3, so the name is 10 bytes but 7 chars; the leading
        // int must count bytes.
        ParticlePacket.encode(new ParticlePacket("étoile✨", 1, 2, 3, 4, 5, 6), new FriendlyByteBuf(encoded));
        // getBytes leaves the reader index alone, so decode below starts at the length.
        byte[] bytes = ByteBufUtil.getBytes(encoded);
        assertEquals("étoile✨".getBytes(StandardCharsets.UTF_8).length, encoded.getInt(0));
        ByteBuf reencoded = Unpooled.buffer();
        ParticlePacket.encode(ParticlePacket.decode(new FriendlyByteBuf(encoded)), new FriendlyByteBuf(reencoded));
        assertArrayEquals(bytes, ByteBufUtil.getBytes(reencoded));

        for (int length : new int[] {-1, 100}) {
            FriendlyByteBuf bad = new FriendlyByteBuf(Unpooled.buffer());
            bad.writeInt(length);
            // 36 bytes is exactly the fixed part after the name, so the only fault is the length:
            // negative, or longer than what follows.
            bad.writeBytes(new byte[36]);
            assertThrows(IndexOutOfBoundsException.class, () -> ParticlePacket.decode(bad));
        }
    }
}
