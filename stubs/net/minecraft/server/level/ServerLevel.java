// Stand-in for Minecraft's ServerLevel; the real game supplies it. Blocks never set are air.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike Minecraft's chunk-backed level, this stub holds only the blocks set in a map.
 */
public class ServerLevel extends Level {
    private static final BlockState AIR = new BlockState(false);

    private final MinecraftServer server;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    /** Host setup: places a block. */
    public void m_46597_(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }
}
