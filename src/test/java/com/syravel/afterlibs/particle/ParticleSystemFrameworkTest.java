/*
 * Tests the registry and client-side spawning of ParticleSystemFramework, reading spawned emitters
 * from AAALevel.ADDED, which is cleared before each test. The tests show that re-registering
 * replaces an entry, that spawning a valid unregistered name registers it, and that refused spawns
 * leave the registry empty.
 */
package com.syravel.afterlibs.particle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import mod.chloeprime.aaaparticles.api.common.AAALevel;
import mod.chloeprime.aaaparticles.api.common.ParticleEmitterInfo;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ParticleSystemFrameworkTest {

    private final ParticleSystemFramework particles = new ParticleSystemFramework("testmod");
    private final Level clientLevel = new Level(Level.f_46428_, true);

    @BeforeEach
    void clearSpawned() {
        AAALevel.ADDED.clear();
    }

    private List<String> spawned() {
        return AAALevel.ADDED.stream().map(AAALevel.Added::emitter).toList();
    }

    @Test
    void registersAndLooksUpEffects() {
        assertTrue(particles.registerParticle("explosion", "explosion"));
        ParticleEmitterInfo first = particles.getParticle("explosion");
        // Re-registering returns true and replaces the entry with a new object rather than keeping
        // the first; the name still counts once.
        assertTrue(particles.registerParticle("explosion", "effeks/big_explosion"));

        assertTrue(particles.hasParticle("explosion"));
        assertNotSame(first, particles.getParticle("explosion"));
        assertEquals(Set.of("explosion"), particles.getAvailableParticles());
        assertEquals(1, particles.getParticleCount());
        assertEquals("testmod", particles.getModId());
        // A null path is refused and leaves no entry.
        assertFalse(particles.registerParticle("smoke", null));
        assertFalse(particles.hasParticle("smoke"));
    }

    @Test
    void spawnsOnTheClientInAllThreeForms() {
        // spark was never registered; each call still spawns it, and hasParticle below shows it
        // was registered along the way.
        assertTrue(particles.spawnParticle(clientLevel, "spark", 1, 2, 3));
        assertTrue(particles.spawnParticle(clientLevel, "spark", 4, 5, 6, 2, 3, 4));
        // Rotation goes in as degrees and comes out as float radians: 90 gives 1.5707964, 180
        // gives 3.1415927.
        assertTrue(particles.spawnParticle(clientLevel, "spark", 7, 8, 9, 1, 1, 1, 90, 180, -90));

        assertEquals(List.of(
                "testmod:spark at (1.0, 2.0, 3.0) rotation (0.0, 0.0, 0.0) scale (1.0, 1.0, 1.0)",
                "testmod:spark at (4.0, 5.0, 6.0) rotation (0.0, 0.0, 0.0) scale (2.0, 3.0, 4.0)",
                "testmod:spark at (7.0, 8.0, 9.0) rotation (1.5707964, 3.1415927, -1.5707964) scale (1.0, 1.0, 1.0)"),
                spawned());
        assertEquals(clientLevel, AAALevel.ADDED.get(0).level());
        assertTrue(particles.hasParticle("spark"));
    }

    @Test
    void registeredPathsNameTheSameEffectAsAutoRegistration() {
        // A path with or without the effeks/ prefix names the same effect, testmod:explosion, that
        // an unregistered "explosion" gets.
        particles.registerParticle("relative", "explosion");
        particles.registerParticle("prefixed", "effeks/explosion");

        particles.spawnParticle(clientLevel, "relative", 0, 0, 0);
        particles.spawnParticle(clientLevel, "prefixed", 0, 0, 0);
        particles.spawnParticle(clientLevel, "explosion", 0, 0, 0);

        assertEquals(3, spawned().size());
        // The supplier prints the emitters only when the assertion fails.
        assertTrue(spawned().stream().allMatch(emitter -> emitter.startsWith("testmod:explosion at")), spawned()::toString);
    }

    @Test
    void refusesWhatCannotBeSpawned() {
        Level serverLevel = new MinecraftServer().loadLevel(Level.f_46428_);

        assertFalse(particles.spawnParticle(null, "spark", 0, 0, 0));
        assertFalse(particles.spawnParticle(clientLevel, null, 0, 0, 0));
        assertFalse(particles.spawnParticle(clientLevel, "", 0, 0, 0));
        // A server-side level is refused too; a level from MinecraftServer has its client flag
        // false.
        assertFalse(particles.spawnParticle(serverLevel, "spark", 0, 0, 0));
        assertFalse(particles.spawnParticle(clientLevel, "Not Valid!", 0, 0, 0));

        assertTrue(spawned().isEmpty());
        // Refused spawns must not auto-register anything, so the count stays 0.
        assertEquals(0, particles.getParticleCount());
    }
}
