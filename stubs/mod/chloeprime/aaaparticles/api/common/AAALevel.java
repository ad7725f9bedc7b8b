// Stand-in for AAA Particles' AAALevel, in place of its renderer: it draws nothing and records
// each emitter added, as it was when added, with the level it went to.
package mod.chloeprime.aaaparticles.api.common;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.Level;

public class AAALevel {
    public static final List<Added> ADDED = new ArrayList<>();

    public static void addParticle(Level level, ParticleEmitterInfo emitter) {
        ADDED.add(new Added(level, emitter.toString()));
    }

    /** One emitter added: the level and the emitter's effect, position, rotation and scale. */
    public record Added(Level level, String emitter) {
    }
}
