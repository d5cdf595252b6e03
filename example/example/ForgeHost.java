/*
 * Loads the mod from its compiled classes and feeds it hand-made game events. start marks
 * bettercombat and ancient_elements as loaded, reads modId from mods.toml, constructs the @Mod
 * class with that value and registers the mod's CLIENT-side subscriber classes on
 * MinecraftForge.EVENT_BUS. It then sets the client player as Minecraft's f_91074_ and connects
 * ModNetworking.CHANNEL to the server player with version "1". Callers arm both players with hold
 * and call tick to begin a new tick before an event.
 */
package example;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

import com.dravomex.bettercombatfix.DravoMexBetterCombatFix;
import com.dravomex.bettercombatfix.ModConfigs;
import com.dravomex.bettercombatfix.network.ModNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Does Forge's part for a one-player game, client and integrated server in one JVM: loads the mod
 * named in mods.toml and posts the game's events to it.
 */
public final class ForgeHost {
    /**
     * The server player sits on a Level built with false and the client player on one built with
     * true, so code can tell the two sides apart by the level.
     */
    public final ServerPlayer serverPlayer = new ServerPlayer(new Level(false));
    public final LocalPlayer localPlayer = new LocalPlayer(new Level(true));

    private ForgeHost() {
    }

    public static ForgeHost start() throws Exception {
        // Both ids are set before the mod class is constructed below, so any ModList check made
        // during loading already sees both mods.
        ModList.get().setLoaded("bettercombat", true);
        ModList.get().setLoaded("ancient_elements", true);
        Properties modsToml = new Properties();
        // Properties reads the flat line modId="x" as the value "x" with its quotes, which the
        // replace strips; a missing file or key makes these lines throw.
        modsToml.load(ForgeHost.class.getResourceAsStream("/META-INF/mods.toml"));
        String modId = modsToml.getProperty("modId").replace("\"", "");
        Path root = Path.of(DravoMexBetterCombatFix.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (Stream<Path> files = Files.walk(root.resolve(DravoMexBetterCombatFix.class.getPackageName().replace('.', '/')))) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                // For root/com/a/B.class the name becomes com.a.B.class, then com.a.B;
                // Class.forName also runs each class's static initializers.
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                Class<?> cls = Class.forName(name.substring(0, name.length() - ".class".length()));
                Mod mod = cls.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    cls.getConstructor().newInstance();
                }
                // This host is a client with its integrated server, so CLIENT subscribers load too.
                Mod.EventBusSubscriber subscriber = cls.getAnnotation(Mod.EventBusSubscriber.class);
                // A subscriber that names no side gets both sides by default and registers;
                // passing the Class makes the bus take only its static @SubscribeEvent methods.
                if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                    MinecraftForge.EVENT_BUS.register(cls);
                }
            }
        }
        ForgeHost host = new ForgeHost();
        Minecraft.m_91087_().f_91074_ = host.localPlayer;
        ModNetworking.CHANNEL.connect(host.serverPlayer, "1");
        return host;
    }

    // Registers a new item under id in both players' main hands.
    public SwingItem hold(String id) {
        SwingItem item = new SwingItem();
        ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
        // Both stacks hold the same Item, so swings counts calls from either side, while each
        // player keeps its own cooldowns.
        serverPlayer.setMainHandItem(new ItemStack(item));
        localPlayer.setMainHandItem(new ItemStack(item));
        return item;
    }

    /**
     * Moves both players' f_19797_ on by one, so any limit keyed to those counters starts over.
     */
    public void tick() {
        serverPlayer.f_19797_++;
        localPlayer.f_19797_++;
    }

    public static void main(String[] args) throws Exception {
        ForgeHost host = start();
        ModConfigs.DEBUG_LOGGING.set(true);
        Entity target = new Entity(host.serverPlayer.m_9236_());
        List<String> ids = args.length > 0 ? List.of(args) : List.of("ancient_elements:fire_sword", "dravomex:storm_blade", "minecraft:stick");
        for (String id : ids) {
            SwingItem item = host.hold(id);
            Object[] events = {
                new PlayerInteractEvent.LeftClickEmpty(host.localPlayer),
                new InputEvent.InteractionKeyMappingTriggered(true, InteractionHand.MAIN_HAND),
                new AttackEntityEvent(host.serverPlayer, target)
            };
            for (Object event : events) {
                // A tick before each event puts every event in its own tick, so a once-per-tick
                // limit does not hide the later ones.
                host.tick();
                MinecraftForge.EVENT_BUS.post(event);
                System.out.printf("%s, %s: on cooldown=%b, onEntitySwing calls=%d%n", id,
                    event.getClass().getSimpleName(), host.serverPlayer.m_36335_().m_41519_(item), item.swings);
            }
        }
    }

    /**
     * Counts onEntitySwing calls, so a caller can see whether the item's own swing ran; it returns
     * false, as the base Item does.
     */
    public static final class SwingItem extends Item {
        public int swings;

        @Override
        public boolean onEntitySwing(ItemStack stack, Entity entity) {
            swings++;
            return false;
        }
    }
}
