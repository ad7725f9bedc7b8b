package com.syravel.afterlibs.example;

import com.mojang.authlib.GameProfile;
import com.syravel.afterlibs.network.ParticleNetworkHandler;
import com.syravel.afterlibs.particle.ParticleSystemFramework;
import com.syravel.afterlibs.util.DimensionUtils;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A mod that uses the library, with the host's part played by the stand-ins in stubs/.
 */
public class ExampleMod {

    public static void main(String[] args) {
        // The host: a server with an overworld and a nether, a player, and the client with its level.
        MinecraftServer server = new MinecraftServer();
        ServerLevel overworld = server.loadLevel(Level.f_46428_);
        ServerLevel nether = server.loadLevel(Level.f_46429_);
        ServerPlayer player = new ServerPlayer(overworld, new GameProfile("Steve"));
        Minecraft.m_91087_().f_91073_ = new Level(Level.f_46428_, true);

        // The mod: spawn an effect on the client, then send one from the server to the player.
        ParticleSystemFramework particles = new ParticleSystemFramework("examplemod");
        particles.registerParticle("explosion", "explosion");
        particles.spawnParticle(Minecraft.m_91087_().f_91073_, "explosion", 0, 64, 0, 1, 1, 1, 90, 0, 0);
        ParticleNetworkHandler network = new ParticleNetworkHandler("examplemod", particles);
        network.sendParticleToPlayer(player, "spark", 1, 65, 1, 2.0f);

        // Then take the player to the nether, next to a solid block.
        BlockPos target = new BlockPos(10, 64, -3);
        nether.m_46597_(target, new BlockState(true));
        BlockPos safe = DimensionUtils.findSafePosition(nether, target, 2);
        boolean teleported = DimensionUtils.teleportToDimension(player, Level.f_46429_, safe);

        AAALevel.ADDED.forEach(added -> System.out.println("Particle spawned: " + added.emitter()));
        System.out.println("Safe position near " + target + ": " + safe);
        System.out.println("Teleported: " + teleported + ", now in " + player.m_9236_().m_46472_().m_135782_()
                + " at " + player.m_20182_() + ", isInNether: " + DimensionUtils.isInNether(player));
    }
}
