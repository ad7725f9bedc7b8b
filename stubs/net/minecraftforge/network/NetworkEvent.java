// Stand-in for Forge's NetworkEvent; the real game supplies it.
package net.minecraftforge.network;

public class NetworkEvent {

    /** What a packet handler is given: the direction the packet travelled in. */
    public static class Context {
        private final NetworkDirection direction;

        public Context(NetworkDirection direction) {
            this.direction = direction;
        }

        /** Runs the work at once: the loopback has no separate game thread. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        public NetworkDirection getDirection() {
            return direction;
        }

        /** Nothing waits on it in the loopback. */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
