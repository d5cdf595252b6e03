// Stand-in for Minecraft/Forge, not the game's code.
package net.minecraftforge.network.simple;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * One player's game, client and integrated server in one JVM: a message sent to the server is
 * encoded, decoded and handled at once, on the calling thread.
 */
public class SimpleChannel {
    private final Predicate<String> clientAcceptedVersions;
    private final Predicate<String> serverAcceptedVersions;
    private final Map<Class<?>, MessageBuilder<?>> messages = new ConcurrentHashMap<>();
    private volatile ServerPlayer server;

    public SimpleChannel(Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        this.clientAcceptedVersions = clientAcceptedVersions;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    /**
     * The id is ignored; Forge uses it as the message's discriminator on the wire.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
        return new MessageBuilder<>(type);
    }

    /**
     * Connects the client to the server player; the peer's version must pass both predicates, and
     * a refused peer leaves the channel unconnected.
     */
    public boolean connect(ServerPlayer player, String peerVersion) {
        // Forge has no such method; its handshake tests these predicates when a client joins.
        boolean accepted = clientAcceptedVersions.test(peerVersion) && serverAcceptedVersions.test(peerVersion);
        server = accepted ? player : null;
        return accepted;
    }

    @SuppressWarnings("unchecked")
    public <M> void sendToServer(M message) {
        MessageBuilder<M> builder = (MessageBuilder<M>) messages.get(message.getClass());
        ServerPlayer sender = server;
        if (sender != null && builder != null) {
            FriendlyByteBuf buf = new FriendlyByteBuf();
            builder.encoder.accept(message, buf);
            builder.consumer.accept(builder.decoder.apply(buf), () -> new NetworkEvent.Context(sender));
        }
    }

    public final class MessageBuilder<M> {
        private final Class<M> type;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(Class<M> type) {
            this.type = type;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /**
         * Stored as given; Forge's wraps the handler so it runs on the main thread and marks the
         * packet handled.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            messages.put(type, this);
        }
    }
}
