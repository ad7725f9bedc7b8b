// Stand-in for AAA Particles' ParticleEmitterInfo; the real game supplies it.
package mod.chloeprime.aaaparticles.api.common;

import net.minecraft.resources.ResourceLocation;

public class ParticleEmitterInfo {
    private final ResourceLocation effek;
    private double x, y, z;
    private float yaw, pitch, roll;
    private float scaleX = 1, scaleY = 1, scaleZ = 1;

    public ParticleEmitterInfo(ResourceLocation effek) {
        this.effek = effek;
    }

    public ParticleEmitterInfo position(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public ParticleEmitterInfo rotation(float yaw, float pitch, float roll) {
        this.yaw = yaw;
        this.pitch = pitch;
        this.roll = roll;
        return this;
    }

    public ParticleEmitterInfo scale(float x, float y, float z) {
        this.scaleX = x;
        this.scaleY = y;
        this.scaleZ = z;
        return this;
    }

    @Override
    public String toString() {
        return effek + " at (" + x + ", " + y + ", " + z + ") rotation (" + yaw + ", " + pitch + ", " + roll
                + ") scale (" + scaleX + ", " + scaleY + ", " + scaleZ + ")";
    }
}
