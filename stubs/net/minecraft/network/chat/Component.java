// Stand-in for Minecraft's text Component; the real game supplies it.
package net.minecraft.network.chat;

public interface Component {

    String getString();

    /** A plain text component. */
    static Component m_237113_(String text) {
        return new Component() {
            @Override
            public String getString() {
                return text;
            }

            @Override
            public String toString() {
                return text;
            }
        };
    }
}
