package com.syravel.afterlibs.particle;

import com.syravel.afterlibs.util.VerboseLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import mod.chloeprime.aaaparticles.api.common.AAALevel;
import mod.chloeprime.aaaparticles.api.common.ParticleEmitterInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

import org.slf4j.LoggerFactory;

/**
 * A general framework for managing and spawning particles in Minecraft mods.
 * This class provides a convenient API for registering and spawning particles
 * using the AAA Particles library.
 * 
 * Usage example:
 * <pre>
 * ParticleSystemFramework particles = new ParticleSystemFramework("mymod");
 * particles.registerParticle("explosion", "explosion");
 * particles.spawnParticle(level, "explosion", x, y, z);
 * </pre>
 */
public class ParticleSystemFramework {
    
    private final String modId;
    /**
     * Keyed by the caller-chosen name. Entries are only ever added or replaced, never removed, and
     * there is no synchronization.
     */
    private final Map<String, ParticleEmitterInfo> particles = new HashMap<>();
    
    /**
     * Creates a new particle system framework for the given mod.
     * 
     * @param modId The mod ID to use for particle resource locations
     */
    public ParticleSystemFramework(String modId) {
        this.modId = modId;
        VerboseLogger.verbose(ParticleSystemFramework.class, "Created ParticleSystemFramework for mod: {}", modId);
    }
    
    /**
     * Spawns a particle at the specified position with default scale.
     * 
     * @param level The level to spawn the particle in
     * @param particleName The name of the registered particle
     * @param x The x position
     * @param y The y position
     * @param z The z position
     * @return true if successful, false otherwise
     */
    public boolean spawnParticle(Level level, String particleName, double x, double y, double z) {
        // Default scale is 1.0 and default rotation is 0 on every axis.
        return spawnParticle(level, particleName, x, y, z, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f);
    }
    
    /**
     * Spawns a particle at the specified position with scaling and default rotation.
     * 
     * @param level The level to spawn the particle in
     * @param particleName The name of the registered particle
     * @param x The x position
     * @param y The y position
     * @param z The z position
     * @param scaleX The x scale multiplier (1.0 = normal size)
     * @param scaleY The y scale multiplier (1.0 = normal size)
     * @param scaleZ The z scale multiplier (1.0 = normal size)
     * @return true if successful, false otherwise
     */
    public boolean spawnParticle(Level level, String particleName, double x, double y, double z, float scaleX, float scaleY, float scaleZ) {
        // Rotation defaults to 0 degrees on all axes.
        return spawnParticle(level, particleName, x, y, z, scaleX, scaleY, scaleZ, 0.0f, 0.0f, 0.0f);
    }
    
    /**
     * Spawns a particle at the specified position with scaling and rotation.
     * 
     * @param level The level to spawn the particle in
     * @param particleName The name of the registered particle
     * @param x The x position
     * @param y The y position
     * @param z The z position
     * @param scaleX The x scale multiplier (1.0 = normal size)
     * @param scaleY The y scale multiplier (1.0 = normal size)
     * @param scaleZ The z scale multiplier (1.0 = normal size)
     * @param yaw Yaw rotation in degrees
     * @param pitch Pitch rotation in degrees
     * @param roll Roll rotation in degrees
     * @return true if successful, false otherwise
     */
    public boolean spawnParticle(Level level, String particleName, double x, double y, double z, float scaleX, float scaleY, float scaleZ, float yaw, float pitch, float roll) {
        LoggerFactory.getLogger("AfterLibs").info("DIRECT LOG: spawnParticle() called with particle '{}' at ({}, {}, {})", particleName, x, y, z);
        
        // The checks run in this order: null level, empty name, then the m_5776_() test. Each one
        // returns false instead of throwing.
        if (level == null) {
            LoggerFactory.getLogger("AfterLibs").error("DIRECT LOG: level is null!");
            VerboseLogger.warn(ParticleSystemFramework.class, "Cannot spawn particle '{}': level is null", particleName);
            return false;
        }
        
        if (particleName == null || particleName.isEmpty()) {
            LoggerFactory.getLogger("AfterLibs").error("DIRECT LOG: particleName is null or empty!");
            VerboseLogger.warn(ParticleSystemFramework.class, "Cannot spawn particle: particle name is null or empty");
            return false;
        }
        
        // When m_5776_() is false nothing is spawned. Server code is pointed to
        // ParticleNetworkHandler, which sends the request to a client.
        if (!level.m_5776_()) {
            VerboseLogger.warn(ParticleSystemFramework.class, "Cannot spawn particle '{}': must be called on client side (use ParticleNetworkHandler for server-side spawning)", particleName);
            return false;
        }
        
        // If particle is not registered, try to auto-register it
        if (!hasParticle(particleName)) {
            // A name seen for the first time is registered from the mod's own namespace and
            // cached. A failed name is not cached, so it is retried on every call.
            if (!autoRegisterParticle(particleName)) {
                VerboseLogger.warn(ParticleSystemFramework.class, "Failed to register particle '{}'. Make sure the file exists at: assets/{}/effeks/{}.efkefc", particleName, modId, particleName);
                return false;
            }
        }
        
        // This guards against a missing entry even after registration succeeds.
        ParticleEmitterInfo particle = particles.get(particleName);
        if (particle == null) {
            VerboseLogger.error(ParticleSystemFramework.class, "Failed to get particle '{}' after registration", particleName);
            return false;
        }
        
        // Any exception from the particle library becomes a false return, so a bad effect never
        // propagates to the caller.
        try {
            // Convert degrees to radians
            float yawRad = (float) Math.toRadians(yaw);
            // Rotations are given in degrees and converted to radians; 90 degrees becomes about
            // 1.5708f.
            float pitchRad = (float) Math.toRadians(pitch);
            float rollRad = (float) Math.toRadians(roll);
            
            VerboseLogger.info(ParticleSystemFramework.class, "About to spawn particle '{}' at ({}, {}, {}) with scale ({}, {}, {}) using AAA Particles", particleName, x, y, z, scaleX, scaleY, scaleZ);
            // Also log directly to the slf4j logger
            LoggerFactory.getLogger("AfterLibs").info("DIRECT LOG: About to spawn particle '{}' at ({}, {}, {}) with scale ({}, {}, {}) using AAA Particles", particleName, x, y, z, scaleX, scaleY, scaleZ);
            VerboseLogger.info(ParticleSystemFramework.class, "Particle object details: {}, toString: {}", particle.getClass().getSimpleName(), particle.toString());
            // The cached emitter info is configured on every call with this call's position,
            // rotation and scale.
            ParticleEmitterInfo configuredParticle = particle.position(x, y, z)
                    .rotation(yawRad, pitchRad, rollRad)
                    .scale(scaleX, scaleY, scaleZ);
            VerboseLogger.info(ParticleSystemFramework.class, "Configured particle for spawning: {}", configuredParticle.toString());
            // A true return only means addParticle was called without throwing.
            AAALevel.addParticle(level, configuredParticle);
            LoggerFactory.getLogger("AfterLibs").info("DIRECT LOG: Successfully called AAALevel.addParticle for '{}' - particle should be visible", particleName);
            VerboseLogger.info(ParticleSystemFramework.class, "Successfully called AAALevel.addParticle for '{}' - particle should be visible", particleName);
            return true;
        } catch (Exception e) {
            VerboseLogger.error(ParticleSystemFramework.class, "Failed to spawn particle '{}': {} - {}", particleName, e.getClass().getSimpleName(), e.getMessage());
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Attempts to auto-register a particle based on its name.
     * The particle file should be located at assets/{modId}/effeks/{particleName}.efkefc
     * 
     * @param particleName The name of the particle to auto-register
     * @return true if successful, false otherwise
     */
    private boolean autoRegisterParticle(String particleName) {
        // Uses (modId, particleName) with no "effeks/" prefix, like registerParticle. A name
        // that is not a valid resource path makes the constructor throw, which is caught and
        // returns false.
        try {
            // Create resource location without "effeks/" prefix since AAA Particles adds it automatically
            ResourceLocation particleLocation = new ResourceLocation(modId, particleName);
            VerboseLogger.info(ParticleSystemFramework.class, "Attempting to register particle '{}' with resource location: {} (AAA Particles will look for assets/{}/effeks/{}.efkefc)", particleName, particleLocation, modId, particleName);
            // The entry is stored only if construction succeeds, so failures leave the map
            // unchanged.
            ParticleEmitterInfo particle = new ParticleEmitterInfo(particleLocation);
            VerboseLogger.info(ParticleSystemFramework.class, "ParticleEmitterInfo created successfully for '{}', object: {}", particleName, particle.toString());
            particles.put(particleName, particle);
            VerboseLogger.info(ParticleSystemFramework.class, "Successfully auto-registered particle '{}' from {}", particleName, particleLocation);
            return true;
        } catch (Exception e) {
            VerboseLogger.error(ParticleSystemFramework.class, "Failed to auto-register particle '{}': {} - {}. Check that the file exists at: assets/{}/effeks/{}.efkefc", particleName, e.getClass().getSimpleName(), e.getMessage(), modId, particleName);
            VerboseLogger.error(ParticleSystemFramework.class, "Full stack trace for particle '{}' registration failure:", particleName);
            e.printStackTrace();
            return false;
        }
    }
    
        /**
         * Registers a particle resource.
         * 
         * @param name The name to register the particle under
         * @param resourcePath The resource path relative to effeks folder (e.g., "explosion" or "effeks/explosion")
         * @return true if successful, false otherwise
         */
        public boolean registerParticle(String name, String resourcePath) {
            // A null resourcePath throws inside the try block, which makes this return false.
            try {
                // Handle both full resource paths and relative paths
                String relativePath = resourcePath.replaceFirst("^effeks/", "");
                // AAA Particles adds the "effeks/" folder itself, so a leading "effeks/" is dropped:
                // "explosion" and "effeks/explosion" both name <modId>:explosion.
                ResourceLocation particleLocation = new ResourceLocation(modId, relativePath);
                VerboseLogger.info(ParticleSystemFramework.class, "Attempting to manually register particle '{}' with resource location: {}", name, particleLocation);
                ParticleEmitterInfo particle = new ParticleEmitterInfo(particleLocation);
                // Registering an existing name replaces the earlier emitter.
                particles.put(name, particle);
                VerboseLogger.info(ParticleSystemFramework.class, "Successfully manually registered particle '{}' with resource location: {}", name, particleLocation);
                return true;
            } catch (Exception e) {
                VerboseLogger.error(ParticleSystemFramework.class, "Failed to register particle '{}' with resource '{}': {} - {}", name, resourcePath, e.getClass().getSimpleName(), e.getMessage());
                e.printStackTrace();
                return false;
            }
        }
    
    /**
     * Checks if a particle is registered.
     * 
     * @param particleName The name of the particle
     * @return true if the particle is registered, false otherwise
     */
    public boolean hasParticle(String particleName) {
        return particles.containsKey(particleName);
    }
    
    /**
     * Gets the names of all registered particles.
     * 
     * @return A set of particle names
     */
    public Set<String> getAvailableParticles() {
        // This is the map's live key view, not a copy. It reflects later registrations, and
        // removing a key through it removes that registration.
        return particles.keySet();
    }
    
    /**
     * Gets a particle emitter for direct use (advanced usage).
     * 
     * @param particleName The name of the particle
     * @return The particle emitter, or null if not found
     */
    public ParticleEmitterInfo getParticle(String particleName) {
        return particles.get(particleName);
    }
    
    /**
     * Gets the mod ID used by this framework.
     * 
     * @return The mod ID
     */
    public String getModId() {
        return modId;
    }
    
    /**
     * Gets the number of registered particles.
     * 
     * @return The particle count
     */
    public int getParticleCount() {
        return particles.size();
    }
}
