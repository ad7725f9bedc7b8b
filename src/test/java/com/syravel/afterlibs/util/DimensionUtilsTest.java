/*
 * Tests DimensionUtils against levels loaded from one stub MinecraftServer: cross-dimension
 * teleports, dimension checks, key building and the safe-position search. The player and pig start
 * in the overworld at the origin, and each test gets fresh ones because JUnit builds a new
 * instance per test. Block states are set directly in the nether, where anything never set is air,
 * to make positions safe or not.
 */
package com.syravel.afterlibs.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class DimensionUtilsTest {

    private static final BlockState STONE = new BlockState(true);

    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel overworld = server.loadLevel(Level.f_46428_);
    private final ServerLevel nether = server.loadLevel(Level.f_46429_);
    private final ServerLevel end = server.loadLevel(Level.f_46430_);
    private final ServerPlayer player = new ServerPlayer(overworld, new GameProfile("Steve"));
    private final Entity pig = new Entity(new EntityType("Pig"), overworld);

    @Test
    void teleportsPlayersAndEntitiesToAnotherDimension() {
        // A known yaw and pitch, so the test can check that the teleport keeps them.
        player.m_8999_(overworld, 0, 70, 0, 45, -10);

        assertTrue(DimensionUtils.teleportToDimension(player, Level.f_46429_, new Vec3(1, 2, 3)));
        // The BlockPos overload aims at the block's centre: x and z gain 0.5 and y stays, so (10,
        // 64, -3) becomes (10.5, 64.0, -2.5).
        assertTrue(DimensionUtils.teleportToDimension(pig, Level.f_46430_, new BlockPos(10, 64, -3)));

        assertSame(nether, player.m_9236_());
        assertEquals("(1.0, 2.0, 3.0)", player.m_20182_().toString());
        assertEquals(45, player.m_146908_());
        assertEquals(-10, player.m_146909_());
        assertSame(end, pig.m_9236_());
        assertEquals("(10.5, 64.0, -2.5)", pig.m_20182_().toString());
    }

    @Test
    void refusesATeleportItCannotMakeAndLeavesTheEntity() {
        Vec3 there = new Vec3(5, 5, 5);
        Entity onClient = new Entity(new EntityType("Pig"), new Level(Level.f_46428_, true));

        // Refused: no entity, no dimension, no position, an entity on a client level, and a
        // dimension the server never loaded; each returns false rather than throwing.
        assertFalse(DimensionUtils.teleportToDimension(null, Level.f_46429_, there));
        assertFalse(DimensionUtils.teleportToDimension(player, null, there));
        assertFalse(DimensionUtils.teleportToDimension(player, Level.f_46429_, (Vec3) null));
        assertFalse(DimensionUtils.teleportToDimension(onClient, Level.f_46429_, there));
        assertFalse(DimensionUtils.teleportToDimension(pig, DimensionUtils.getDimensionKey("testmod", "void"), there));

        // Refusals must change nothing: both stay in the overworld and the pig stays at (0, 0, 0).
        assertSame(overworld, player.m_9236_());
        assertSame(overworld, pig.m_9236_());
        assertEquals("(0.0, 0.0, 0.0)", pig.m_20182_().toString());
    }

    @Test
    void checksWhichDimensionAnEntityIsIn() {
        Entity inEnd = new Entity(new EntityType("Enderman"), end);

        assertTrue(DimensionUtils.isInOverworld(player));
        assertFalse(DimensionUtils.isInNether(player));
        assertTrue(DimensionUtils.isInNether(new Entity(new EntityType("Ghast"), nether)));
        assertTrue(DimensionUtils.isInEnd(inEnd));
        assertFalse(DimensionUtils.isInEnd(player));
        // A null entity or null dimension gives false.
        assertFalse(DimensionUtils.isInDimension(null, Level.f_46428_));
        assertFalse(DimensionUtils.isInDimension(player, null));
    }

    @Test
    void namesDimensionsLoadedOrNot() {
        // A key can be built for a dimension that no server has loaded yet.
        ResourceKey<Level> custom = DimensionUtils.getDimensionKey("testmod", "void");

        // Built either way, the key equals the loaded nether's own key.
        assertEquals(nether.m_46472_(), DimensionUtils.getDimensionKey(new ResourceLocation("minecraft", "the_nether")));
        assertEquals(nether.m_46472_(), DimensionUtils.getDimensionKey("minecraft", "the_nether"));
        assertTrue(DimensionUtils.isInDimension(new Entity(new EntityType("Pig"), server.loadLevel(custom)), custom));
        // An invalid namespace makes the key builder throw.
        assertThrows(RuntimeException.class, () -> DimensionUtils.getDimensionKey("Test Mod", "void"));
    }

    @Test
    void safePositionsNeedRoomForTwoBlocks() {
        BlockPos pos = new BlockPos(0, 64, 0);
        // Nothing is set yet, so the origin and the block above it are air, and the position is
        // safe.
        assertTrue(DimensionUtils.isSafePosition(nether, pos));
        assertFalse(DimensionUtils.isSafePosition(null, pos));
        assertFalse(DimensionUtils.isSafePosition(nether, null));

        // A solid block at head height alone makes the spot unsafe; a solid block at the feet does
        // too.
        nether.m_46597_(pos.m_7494_(), STONE);
        assertFalse(DimensionUtils.isSafePosition(nether, pos));
        nether.m_46597_(pos, STONE);
        assertFalse(DimensionUtils.isSafePosition(nether, pos));
    }

    @Test
    void findsTheFirstSafePositionScanningXThenZThenY() {
        BlockPos target = new BlockPos(0, 64, 0);
        // The safe target is returned even though the scan starts at (-1, -1, -1), so the target
        // is checked before the scan.
        assertEquals(target, DimensionUtils.findSafePosition(nether, target, 1));

        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    // Fills the whole 3x3x3 cube around the target, so nothing within radius 1 is
                    // safe.
                    nether.m_46597_(target.m_7918_(x, y, z), STONE);
                }
            }
        }
        // With nothing safe, the target itself comes back, solid as it is.
        assertEquals(target, DimensionUtils.findSafePosition(nether, target, 1));

        // Safe once cleared: the nearest is right above the target, but x then z then y finds (-1, 1, 0) first;
        // a y-before-z scan would find (-1, 0, 1), a z-first scan (0, 1, -1).
        BlockPos[] cleared = {target.m_7918_(0, 1, 0), target.m_7918_(0, 1, -1), target.m_7918_(-1, 0, 1),
                target.m_7918_(-1, 1, 1), target.m_7918_(-1, 1, 0)};
        for (BlockPos pos : cleared) {
            // A non-solid state counts as air for the safety check.
            nether.m_46597_(pos, new BlockState(false));
        }
        assertEquals(target.m_7918_(-1, 1, 0), DimensionUtils.findSafePosition(nether, target, 1));
    }
}
