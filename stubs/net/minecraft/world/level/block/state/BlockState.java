// Stand-in for Minecraft's BlockState; the real game supplies it.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class BlockState {
    private final boolean solid;

    public BlockState(boolean solid) {
        this.solid = solid;
    }

    /** Whether the block is solid. */
    public boolean m_60804_(Level level, BlockPos pos) {
        return solid;
    }
}
