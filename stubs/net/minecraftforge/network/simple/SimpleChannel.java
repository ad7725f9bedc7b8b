// Stand-in for Forge's SimpleChannel; the real game supplies it. It is the loopback of a
// single-player game: a message sent is encoded, decoded as the receiving side would, and handled.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final Map<Class<?>, Consumer<Object>> deliveries = new HashMap<>();

    public <MSG> void registerMessage(int index, Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                      Function<FriendlyByteBuf, MSG> decoder,
                                      BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler,
                                      Optional<NetworkDirection> direction) {
        // An empty direction throws here, whereas Forge accepts an empty one.
        NetworkDirection receivedAs = direction.orElseThrow();
        deliveries.put(type, message -> {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            encoder.accept(type.cast(message), buf);
            NetworkEvent.Context context = new NetworkEvent.Context(receivedAs);
            handler.accept(decoder.apply(buf), () -> context);
        });
    }

    /**
     * The target is ignored and the handler runs at once within this call, unlike Forge, which
     * sends the packet over the network.
     */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        Consumer<Object> delivery = deliveries.get(message.getClass());
        if (delivery == null) {
            throw new IllegalArgumentException("Message type not registered: " + message.getClass().getName());
        }
        delivery.accept(message);
    }
}
