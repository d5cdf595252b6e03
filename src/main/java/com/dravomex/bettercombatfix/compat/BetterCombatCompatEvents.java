/*
 * Server-side bridge that runs a held item's swing behaviour when a matching mod item is swung.
 * There are two entry points: the Forge AttackEntityEvent, and triggerFromNetwork for network
 * calls. Both go through tryTriggerDravoMexSwing, which applies the config, side, item-namespace
 * and once-per-tick checks. It then tries to call a reflected static execute method on a procedure
 * class named after the item, caching the lookups in two concurrent collections. If no procedure
 * ran, it falls back to ItemStack.onEntitySwing.
 */
package com.dravomex.bettercombatfix.compat;

import com.dravomex.bettercombatfix.DravoMexBetterCombatFix;
import com.dravomex.bettercombatfix.ModConfigs;
import com.dravomex.bettercombatfix.util.ModPresence;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = DravoMexBetterCombatFix.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BetterCombatCompatEvents {
    /**
     * Key in the player's persistent data that holds the last tick a swing was handled. Unlike the
     * client's static field, this guard is per player.
     */
    private static final String NBT_LAST_SWING_TICK = DravoMexBetterCombatFix.MOD_ID + ":lastSwingTick";
    private static final String ANCIENT_ELEMENTS_NAMESPACE = "ancient_elements";
    /**
     * Prefix for reflected class names. The procedure name is appended directly, so the prefix
     * must end with a dot.
     */
    private static final String MCREATOR_PROCEDURES_PACKAGE = "net.mcreator.ancient_elements.procedures.";

    /**
     * Maps a class name to its resolved execute method. Names that fail to resolve go to the miss
     * set instead, because computeIfAbsent stores no mapping when the resolver returns null.
     */
    private static final ConcurrentHashMap<String, Method> SWING_PROCEDURE_METHOD_CACHE = new ConcurrentHashMap<>();
    private static final Set<String> SWING_PROCEDURE_MISS_CACHE = ConcurrentHashMap.newKeySet();

    private BetterCombatCompatEvents() {}

    /**
     * Entry for callers outside the event bus. It runs the same checks as the attack event,
     * including the rejection on the client side.
     */
    public static void triggerFromNetwork(Player player) {
        tryTriggerDravoMexSwing(player);
    }

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        tryTriggerDravoMexSwing(event.getEntity());
    }

    private static void tryTriggerDravoMexSwing(Player player) {
        if (!ModConfigs.ENABLED.get()) {
            return;
        }

        if (ModConfigs.REQUIRE_BETTER_COMBAT.get() && !ModPresence.isBetterCombatLoaded()) {
            return;
        }

        // For network-triggered calls this is already server-side; keep the safety check anyway.
        if (player.m_9236_().f_46443_) {
            return;
        }

        ItemStack held = player.m_21205_();
        if (held.m_41619_()) {
            return;
        }

        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(held.m_41720_());
        if (itemId == null) {
            return;
        }

        if (!ModPresence.isDravoMexNamespace(itemId.m_135827_())) {
            return;
        }

        // Without Ancient Elements loaded, avoid invoking optional integrations.
        if (!ModPresence.isDravoMexLoadedAnyId()) {
            return;
        }

        // Avoid double-firing within the same tick.
        long tick = player.f_19797_;
        // The stored value is compared with the current tick, so an attack event and a network
        // call in the same tick run the swing only once. The tick is stored before the call, so a
        // call that fails still counts.
        if (player.getPersistentData().m_128454_(NBT_LAST_SWING_TICK) == tick) {
            return;
        }
        player.getPersistentData().m_128356_(NBT_LAST_SWING_TICK, tick);

        try {
            // The procedure is tried first. onEntitySwing runs only when no procedure completed.
            boolean invokedProcedure = tryInvokeMcreatorSwingProcedure(player.m_9236_(), player, held, itemId);
            boolean consumed = false;
            if (!invokedProcedure) {
                consumed = held.onEntitySwing(player);
            }

            if (ModConfigs.DEBUG_LOGGING.get()) {
                DravoMexBetterCombatFix.LOGGER.info(
                    "Swing compat for {}: invokedProcedure={}, onEntitySwingConsumed={}",
                    itemId,
                    invokedProcedure,
                    consumed
                );
            }
        } catch (Throwable t) {
            // Every failure, including exceptions from item code, is swallowed. It is logged only
            // when debug logging is on.
            if (ModConfigs.DEBUG_LOGGING.get()) {
                DravoMexBetterCombatFix.LOGGER.warn("Failed to invoke onEntitySwing for {}", held, t);
            }
        }
    }

    /**
     * Returns true only after the reflected procedure returns normally; false tells the caller to
     * use the fallback. Example: id ancient_elements:frost_blade gives
     * net.mcreator.ancient_elements.procedures.FrostBladeEntitySwingsItemProcedure.
     */
    private static boolean tryInvokeMcreatorSwingProcedure(LevelAccessor level, Player player, ItemStack held, ResourceLocation itemId) {
        // Fast-path: only attempt for AE weapons
        if (!ANCIENT_ELEMENTS_NAMESPACE.equals(itemId.m_135827_())) {
            return false;
        }

        // Explicitly verify AE is loaded
        if (!ModList.get().isLoaded(ANCIENT_ELEMENTS_NAMESPACE)) {
            return false;
        }

        String className = MCREATOR_PROCEDURES_PACKAGE + toUpperCamel(itemId.m_135815_()) + "EntitySwingsItemProcedure";
        // A known miss skips reflection. Entries are never removed, so a class name that missed
        // once is not retried for the life of the process.
        if (SWING_PROCEDURE_MISS_CACHE.contains(className)) {
            if (ModConfigs.DEBUG_LOGGING.get()) {
                DravoMexBetterCombatFix.LOGGER.info("No cached MCreator swing procedure for {} (expected {})", itemId, className);
            }
            return false;
        }
        // The resolver runs only when the name has no mapping yet. A null result leaves none
        // behind.
        Method method = SWING_PROCEDURE_METHOD_CACHE.computeIfAbsent(className, BetterCombatCompatEvents::resolveMcreatorSwingExecuteMethod);
        if (method == null) {
            if (ModConfigs.DEBUG_LOGGING.get()) {
                DravoMexBetterCombatFix.LOGGER.info("MCreator swing procedure not found for {} (expected {})", itemId, className);
            }
            SWING_PROCEDURE_METHOD_CACHE.remove(className);
            SWING_PROCEDURE_MISS_CACHE.add(className);
            return false;
        }

        try {
            if (ModConfigs.DEBUG_LOGGING.get()) {
                // The cooldown state is read before and after the call only for logging and does
                // not change the result.
                boolean beforeCooldown = player.m_36335_().m_41519_(held.m_41720_());
                DravoMexBetterCombatFix.LOGGER.info("Invoking MCreator swing procedure {} for {} (cooldownBefore={})", className, itemId, beforeCooldown);
            }
            // The method is static, so the receiver is null. If the procedure throws, the catch
            // returns false, and the fallback then runs even if the procedure had partly executed.
            method.invoke(null, level, player, held);
            if (ModConfigs.DEBUG_LOGGING.get()) {
                boolean afterCooldown = player.m_36335_().m_41519_(held.m_41720_());
                DravoMexBetterCombatFix.LOGGER.info("MCreator swing procedure finished for {} (cooldownAfter={})", itemId, afterCooldown);
            }
            return true;
        } catch (Throwable t) {
            if (ModConfigs.DEBUG_LOGGING.get()) {
                DravoMexBetterCombatFix.LOGGER.warn("Failed invoking MCreator swing procedure {}", className, t);
            }
            return false;
        }
    }

    /**
     * Loads the class without initialising it and returns the first static method named execute,
     * in getDeclaredMethods order, whose three parameter types are LevelAccessor, Entity and
     * ItemStack or their subtypes. Returns null if there is none.
     */
    private static Method resolveMcreatorSwingExecuteMethod(String className) {
        try {
            ClassLoader cl = BetterCombatCompatEvents.class.getClassLoader();
            Class<?> cls = Class.forName(className, false, cl);
            for (Method method : cls.getDeclaredMethods()) {
                if (!Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                if (!"execute".equals(method.getName())) {
                    continue;
                }
                Class<?>[] paramTypes = method.getParameterTypes();
                if (paramTypes.length != 3) {
                    continue;
                }
                // Expected: (LevelAccessor level, Entity entity, ItemStack item)
                if (!LevelAccessor.class.isAssignableFrom(paramTypes[0])) {
                    continue;
                }
                if (!Entity.class.isAssignableFrom(paramTypes[1])) {
                    continue;
                }
                if (!ItemStack.class.isAssignableFrom(paramTypes[2])) {
                    continue;
                }

                // Makes a non-public execute method invocable as well.
                method.setAccessible(true);
                return method;
            }
            return null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Splits on underscores, upper-cases the first character of each part and drops empty parts.
     * For example, "frost_blade" gives "FrostBlade" and "a__b" gives "AB".
     */
    private static String toUpperCamel(String snakeCase) {
        String[] parts = snakeCase.split("_");
        StringBuilder sb = new StringBuilder(snakeCase.length());
        for (String part : parts) {
            if (part.isEmpty()) {
                continue;
            }
            sb.append(Character.toUpperCase(part.charAt(0)));
            if (part.length() > 1) {
                sb.append(part.substring(1));
            }
        }
        return sb.toString();
    }

}
