package com.syravel.afterlibs.util;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Utility class for dimension travel and management.
 * Handles entity transportation between dimensions.
 */
public class DimensionUtils {
    
    /**
     * Teleport an entity to a different dimension at the specified position.
     * Players keep their current rotation; other entities are moved via a dimension change.
     * 
     * @param entity   The entity to teleport
     * @param targetDimension The target dimension resource key
     * @param targetPos Target position coordinates
     * @return true if successful, false otherwise
     */
    @SuppressWarnings("resource")
    public static boolean teleportToDimension(Entity entity, ResourceKey<Level> targetDimension, Vec3 targetPos) {
        // Null arguments are rejected before anything on the entity is touched, so callers get
        // false rather than an exception.
        if (entity == null || targetDimension == null || targetPos == null) {
            VerboseLogger.warn(DimensionUtils.class, "Cannot teleport: null entity, dimension, or position");
            return false;
        }
        
        // Get the current dimension and the target server
        net.minecraft.server.MinecraftServer server;
        
        // Only an entity whose m_9236_() is a ServerLevel can be moved, because the target level
        // has to be looked up through that level's server.
        if (entity.m_9236_() instanceof ServerLevel currentLevel) {
            server = currentLevel.m_7654_();
        } else {
            VerboseLogger.warn(DimensionUtils.class, "Cannot teleport: entity is not in a server level");
            return false;
        }
        
        ServerLevel targetLevel = server.m_129880_(targetDimension);
        
        // A key for a dimension that is not loaded on this server ends here with false, before the
        // entity is changed.
        if (targetLevel == null) {
            VerboseLogger.error(DimensionUtils.class, "Target dimension {} does not exist", targetDimension.m_135782_());
            return false;
        }
        
        // Perform the teleport
        try {
            // Players take a separate path that passes their current yaw and pitch along. Every
            // other entity goes through m_5489_ and is then repositioned.
            if (entity instanceof ServerPlayer player) {
                // For players, teleport directly into the target level keeping rotation
                player.m_8999_(targetLevel, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, 
                                player.m_146908_(), player.m_146909_());
                
                VerboseLogger.verbose(DimensionUtils.class, "Teleported player {} to dimension {} at {}", 
                    player.m_7755_().getString(), targetDimension.m_135782_(), targetPos);
            } else {
                // For other entities, handle as a standard dimension change
                Entity teleportedEntity = entity.m_5489_(targetLevel);
                if (teleportedEntity != null) {
                    teleportedEntity.m_6021_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_);
                    VerboseLogger.verbose(DimensionUtils.class, "Teleported entity {} to dimension {} at {}", 
                        entity.m_6095_().m_20676_(), targetDimension.m_135782_(), targetPos);
                } else {
                    return false;
                }
            }
            
            // True here means the entity was moved without an exception.
            return true;
        } catch (Exception e) {
            // Only the message is logged. The exception is not rethrown, so the caller sees
            // nothing but false.
            VerboseLogger.error(DimensionUtils.class, "Failed to teleport entity: {}", e.getMessage());
            return false;
        }
    }
    
    /**
     * Teleport an entity to a different dimension at the specified block position.
     * 
     * @param entity The entity to teleport
     * @param targetDimension The target dimension resource key
     * @param targetPos Target block position
     * @return true if successful, false otherwise
     */
    public static boolean teleportToDimension(Entity entity, ResourceKey<Level> targetDimension, BlockPos targetPos) {
        // Centres the entity on the block horizontally but keeps y at the block's bottom face, so
        // block (10, 64, -3) becomes (10.5, 64.0, -2.5).
        return teleportToDimension(entity, targetDimension, 
            new Vec3(targetPos.m_123341_() + 0.5, targetPos.m_123342_(), targetPos.m_123343_() + 0.5));
    }
    
    /**
     * Check if an entity is in the specified dimension.
     * 
     * @param entity The entity to check
     * @param dimension The dimension to check against
     * @return true if the entity is in the specified dimension
     */
    public static boolean isInDimension(Entity entity, ResourceKey<Level> dimension) {
        if (entity == null || dimension == null) {
            return false;
        }
        
        // Keys are compared by equals, so a key built by getDimensionKey matches the level's own
        // key for the same location.
        return entity.m_9236_().m_46472_().equals(dimension);
    }
    
    /**
     * Check if an entity is in the Overworld dimension.
     * 
     * @param entity The entity to check
     * @return true if the entity is in the Overworld
     */
    public static boolean isInOverworld(Entity entity) {
        return isInDimension(entity, Level.f_46428_);
    }
    
    /**
     * Check if an entity is in the Nether dimension.
     * 
     * @param entity The entity to check
     * @return true if the entity is in the Nether
     */
    public static boolean isInNether(Entity entity) {
        return isInDimension(entity, Level.f_46429_);
    }
    
    /**
     * Check if an entity is in the End dimension.
     * 
     * @param entity The entity to check
     * @return true if the entity is in the End
     */
    public static boolean isInEnd(Entity entity) {
        return isInDimension(entity, Level.f_46430_);
    }
    
    /**
     * Get a dimension by resource location.
     * Creates the dimension key from the resource location.
     * 
     * @param location Resource location of the dimension
     * @return ResourceKey for the dimension
     */
    public static ResourceKey<Level> getDimensionKey(ResourceLocation location) {
        // Building a key does not check that the dimension exists. An unknown key is only reported
        // later, by teleportToDimension.
        return ResourceKey.m_135785_(Registries.f_256858_, location);
    }
    
    /**
     * Get a dimension by mod ID and dimension name.
     * 
     * @param modId Mod ID (e.g., "afterlibs")
     * @param dimensionName Name of the dimension without mod prefix
     * @return ResourceKey for the dimension
     */
    public static ResourceKey<Level> getDimensionKey(String modId, String dimensionName) {
        // Invalid characters in either part make the ResourceLocation constructor throw instead of
        // returning a key.
        return getDimensionKey(new ResourceLocation(modId, dimensionName));
    }
    
    /**
     * Check if a position in a dimension is "safe" for teleportation.
     * A position is safe if neither the block at it nor the block above it is solid.
     * 
     * @param dimension The dimension to check
     * @param position Position to check for safety
     * @return true if the position is safe
     */
    public static boolean isSafePosition(ServerLevel dimension, BlockPos position) {
        // A null level or position counts as unsafe, which findSafePosition relies on.
        if (dimension == null || position == null) {
            return false;
        }
        
        // The position itself must not be solid
        if (dimension.m_8055_(position).m_60804_(dimension, position)) {
            return false;
        }
        
        // The block above must not be solid either (room for standing)
        if (dimension.m_8055_(position.m_7494_()).m_60804_(dimension, position.m_7494_())) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Find a safe position for teleportation near a target position.
     * Searches the cube of the given radius around the target position.
     * 
     * @param dimension The dimension to search in
     * @param target Target position to search near
     * @param radius Search radius
     * @return Safe position, or the original position if no safe position is found
     */
    public static BlockPos findSafePosition(ServerLevel dimension, BlockPos target, int radius) {
        // With a null level every check fails, so the whole cube is scanned and the target is
        // returned.
        if (isSafePosition(dimension, target)) {
            return target;
        }
        
        // The first safe position in x, then z, then y order wins, not the nearest one. Radius 2
        // tests up to 5 × 5 × 5 = 125 positions, each with two block lookups. A negative radius
        // skips the scan entirely.
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                for (int y = -radius; y <= radius; y++) {
                    BlockPos testPos = target.m_7918_(x, y, z);
                    if (isSafePosition(dimension, testPos)) {
                        VerboseLogger.verbose(DimensionUtils.class, 
                            "Found safe position at {} (offset from target: {}, {}, {})", 
                            testPos, x, y, z);
                        return testPos;
                    }
                }
            }
        }
        
        // If no safe position found, return the original target
        VerboseLogger.warn(DimensionUtils.class, "Could not find safe position near {}, using target position", target);
        // The caller cannot tell this fallback from a safe result except by calling isSafePosition
        // again.
        return target;
    }
}
