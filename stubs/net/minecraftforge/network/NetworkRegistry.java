// Stand-in for Forge's NetworkRegistry; the real game supplies it.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
                                                 Predicate<String> clientAcceptor, Predicate<String> serverAcceptor) {
        // Ignores all arguments, where Forge registers the channel.
        return new SimpleChannel();
    }
}
