// Stand-in for Minecraft's FriendlyByteBuf over a Netty ByteBuf; the real game supplies it.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/**
 * Unlike Minecraft's, which extends ByteBuf, this stub only wraps one and offers just these calls.
 */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public void writeInt(int value) {
        source.writeInt(value);
    }

    public void writeBytes(byte[] bytes) {
        source.writeBytes(bytes);
    }

    public void writeDouble(double value) {
        source.writeDouble(value);
    }

    public void writeFloat(float value) {
        source.writeFloat(value);
    }

    public int readInt() {
        return source.readInt();
    }

    public int readableBytes() {
        return source.readableBytes();
    }

    public void readBytes(byte[] bytes) {
        source.readBytes(bytes);
    }

    public double readDouble() {
        return source.readDouble();
    }

    public float readFloat() {
        return source.readFloat();
    }
}
