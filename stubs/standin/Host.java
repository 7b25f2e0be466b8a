// The stand-in host's driver and the program's start; no such class exists in the game.
package standin;

import com.brivanex.BrivaNex;
import com.brivanex.client.ModKeyMappings;
import com.mojang.blaze3d.platform.InputConstants;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Loads the mod as the loader does, runs one server world with its players and one client (the
 * first player's), and drives them the way a player does: keys, screens, commands, ticks.
 */
public final class Host {
    private static Host instance;

    private final IEventBus modBus = BusBuilder.builder().build();
    private final IEventBus gameBus = NeoForge.EVENT_BUS;
    private final ServerLevel level = new ServerLevel();
    private final Commands commands = new Commands();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    private final List<KeyMapping> keyMappings = new ArrayList<>();
    /** The server player whose client this process is, or null. */
    private ServerPlayer local;
    private int useDelay;

    private Host() {}

    /** Loads the mod (once per JVM) and returns the host. */
    public static synchronized Host boot() {
        if (instance == null) {
            // The event bus logs through Log4j's API: give it its simple logger (no log4j-core here).
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
            instance = new Host();
            instance.load();
        }
        return instance;
    }

    public ServerLevel level() { return level; }

    private void load() {
        PacketDistributor.server = level;
        new BrivaNex(modBus, new ModContainer());
        for (Class<?> c : modClasses()) {
            EventBusSubscriber s = c.getAnnotation(EventBusSubscriber.class);
            // Every class with the annotation is registered here, whatever its Dist sides or
            // modid; the loader registers a subscriber only for its own mod and only on a listed
            // side.
            if (s != null) (s.bus() == EventBusSubscriber.Bus.MOD ? modBus : gameBus).register(c);
        }
        // Registries are filled in dependency order, then any other register's registry.
        Set<ResourceKey<?>> keys = new LinkedHashSet<>(List.of(NeoForgeRegistries.Keys.ATTACHMENT_TYPES,
                Registries.DATA_COMPONENT_TYPE, Registries.SOUND_EVENT, Registries.PARTICLE_TYPE, Registries.MOB_EFFECT,
                Registries.ATTRIBUTE, Registries.BLOCK, Registries.ARMOR_MATERIAL, Registries.ENTITY_TYPE,
                Registries.ITEM, Registries.CREATIVE_MODE_TAB));
        keys.addAll(DeferredRegister.REGISTRIES.keySet());
        for (ResourceKey<?> k : keys) {
            Registry<?> r = DeferredRegister.REGISTRIES.get(k);
            if (r == null) r = BuiltInRegistries.byKey(k);
            if (r == null) {
                if (DeferredRegister.REGISTRIES.containsKey(k)) throw new IllegalStateException("No registry " + k.location());
                continue;
            }
            modBus.post(new RegisterEvent(r.key(), r));
        }
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        // The client side (this is singleplayer: client and integrated server in one process).
        keyMappings.addAll(modBus.post(new RegisterKeyMappingsEvent()).mappings);
        modBus.post(new FMLClientSetupEvent()).work.forEach(Runnable::run);
        modBus.post(new RegisterClientExtensionsEvent());
        EntityRendererProvider.Context ctx = new EntityRendererProvider.Context();
        modBus.post(new EntityRenderersEvent.RegisterRenderers()).providers.forEach((t, p) -> renderers.put(t, p.create(ctx)));
        Map<PlayerSkin.Model, EntityRenderer<? extends Player>> skins = new LinkedHashMap<>();
        for (PlayerSkin.Model m : PlayerSkin.Model.values()) skins.put(m, new PlayerRenderer(ctx, m == PlayerSkin.Model.SLIM));
        modBus.post(new EntityRenderersEvent.AddLayers(skins));
        modBus.post(new RegisterGuiLayersEvent());
        // The server starts: its commands, and the villagers' trades.
        gameBus.post(new RegisterCommandsEvent(commands.getDispatcher()));
        VillagerTrades.TRADES.forEach((prof, trades) -> gameBus.post(new VillagerTradesEvent(trades, prof)));
    }

    /** Every class of the mod: com/brivanex/** in the class directory or jar it was loaded from. */
    private static List<Class<?>> modClasses() {
        List<String> names = new ArrayList<>();
        try {
            Enumeration<URL> urls = Host.class.getClassLoader().getResources("com/brivanex");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if (url.getProtocol().equals("jar")) {
                    try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                        jar.stream().forEach(e -> names.add(e.getName()));
                    }
                } else {
                    Path root = Paths.get(url.toURI()).getParent().getParent();
                    try (Stream<Path> files = Files.walk(root.resolve("com/brivanex"))) {
                        files.forEach(f -> names.add(root.relativize(f).toString().replace(File.separatorChar, '/')));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot scan the mod's classes", e);
        }
        List<Class<?>> out = new ArrayList<>();
        for (String n : names) {
            // Mixin classes are applied by the mixin system, never loaded as classes.
            if (!n.startsWith("com/brivanex/") || !n.endsWith(".class") || n.startsWith("com/brivanex/mixin/")) continue;
            try {
                out.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, Host.class.getClassLoader()));
            } catch (ClassNotFoundException | LinkageError e) {
                throw new IllegalStateException("Cannot load " + n, e);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- players

    public ServerPlayer join(String name) {
        ServerPlayer p = new ServerPlayer(level, name);
        // Every joining player is placed at 0.5, 64, 0.5 here, not at the world's spawn point as
        // in the game.
        p.moveTo(0.5, 64, 0.5, 0, 0);
        return login(p);
    }

    private ServerPlayer login(ServerPlayer p) {
        level.addNewPlayer(p);
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) connect(p);
        gameBus.post(new PlayerEvent.PlayerLoggedInEvent(p));
        track(p);
        return p;
    }

    /** This process's client becomes p's. */
    private void connect(ServerPlayer p) {
        Minecraft mc = Minecraft.getInstance();
        local = p;
        if (mc.level == null) mc.level = new ClientLevel(level);
        mc.player = new LocalPlayer(mc.level, p);
    }

    /** p and every other entity start seeing each other. */
    private void track(ServerPlayer p) {
        // Every entity in the level is tracked at once, at any distance; in the game an entity is
        // tracked only by players within its tracking range.
        for (Entity e : new ArrayList<>(level.getEntities(p, AABB.INFINITE))) {
            seen(e, p);
            if (e instanceof ServerPlayer other) seen(p, other);
        }
    }

    private void seen(Entity e, ServerPlayer by) {
        gameBus.post(new PlayerEvent.StartTracking(by, e));
        e.startSeenByPlayer(by);
    }

    public void leave(ServerPlayer p) {
        gameBus.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        if (p == local) disconnect();
        level.removePlayerImmediately(p, Entity.RemovalReason.UNLOADED_WITH_PLAYER);
    }

    private void disconnect() {
        Minecraft mc = Minecraft.getInstance();
        gameBus.post(new ClientPlayerNetworkEvent.LoggingOut());
        mc.setScreen(null);
        mc.player = null;
        mc.level = null;
        local = null;
    }

    /** The player dies (if alive) and respawns as a new player entity with the same id and uuid. */
    public ServerPlayer respawn(ServerPlayer p) {
        if (p.isAlive()) p.kill();
        ServerPlayer np = new ServerPlayer(level, p.getGameProfile().getName());
        np.setId(p.getId());
        np.setUUID(p.getUUID());
        // Only attachments carry over and no PlayerEvent.Clone is posted; the game's respawn posts
        // that event and also copies more of the old player, such as its inventory under
        // keepInventory.
        p.copyAttachmentsOnDeath(np);
        level.removePlayerImmediately(p, Entity.RemovalReason.DISCARDED);
        np.moveTo(0.5, 64, 0.5, 0, 0);
        level.addNewPlayer(np);
        if (p == local) connect(np);
        gameBus.post(new PlayerEvent.PlayerRespawnEvent(np));
        track(np);
        return np;
    }

    /** Saves the player, logs it out and logs it in again from the save. */
    public ServerPlayer rejoin(ServerPlayer p) {
        CompoundTag save = p.saveWithoutId(new CompoundTag());
        leave(p);
        ServerPlayer np = new ServerPlayer(level, p.getGameProfile().getName());
        np.load(save);
        return login(np);
    }

    /** Runs a command line (leading slash optional) as an operator (level 4, as in singleplayer). */
    public int command(ServerPlayer p, String line) {
        return commands.run(line.startsWith("/") ? line.substring(1) : line, new CommandSourceStack(p, 4));
    }

    public <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T e = type.create(level);
        e.moveTo(x, y, z, 0, 0);
        if (e instanceof Mob m)
            EventHooks.finalizeMobSpawn(m, level, level.getCurrentDifficultyAt(BlockPos.containing(x, y, z)), MobSpawnType.COMMAND, null);
        if (!level.addFreshEntity(e)) return e;
        for (ServerPlayer p : level.players()) seen(e, p);
        return e;
    }

    // ---------------------------------------------------------------- time

    /** n server ticks, each followed by a client tick. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            // Server and client ticks strictly alternate on this one thread; in the game the
            // integrated server ticks on its own thread at its own pace.
            level.tickLevel();
            clientTick();
        }
    }

    private void clientTick() {
        Minecraft mc = Minecraft.getInstance();
        gameBus.post(new ClientTickEvent.Pre());
        if (mc.screen != null) mc.screen.tick();
        if (mc.player != null && mc.screen == null) handleKeybinds(mc);
        if (mc.level != null) mc.level.tickEntities();
        gameBus.post(new ClientTickEvent.Post());
    }

    /** The game's key handling: queued attack and use clicks, and the held use key repeating. */
    private void handleKeybinds(Minecraft mc) {
        // Only the attack and use keys are read, and queued clicks act even while an item is in
        // use; the game also reads hotbar, inventory and other keys, and drains the attack and use
        // clicks without acting while the player uses an item.
        if (useDelay > 0) useDelay--;
        while (mc.options.keyAttack.consumeClick()) startAttack(mc);
        while (mc.options.keyUse.consumeClick()) startUse(mc);
        if (mc.options.keyUse.isDown() && useDelay == 0 && !local.isUsingItem()) startUse(mc);
        if (local.isUsingItem() && !mc.options.keyUse.isDown()) local.releaseUsingItem();
    }

    private void startAttack(Minecraft mc) {
        var ev = gameBus.post(new InputEvent.InteractionKeyMappingTriggered(0, InteractionHand.MAIN_HAND));
        if (!ev.isCanceled()) {
            Entity target = crosshair();
            // Only an entity can be hit: a block under the crosshair counts as a miss here, where
            // the game would start breaking it.
            if (target != null) local.attack(target);
            else local.resetAttackStrengthTicker();
        }
        if (ev.shouldSwingHand()) swing(mc, InteractionHand.MAIN_HAND);
    }

    private void startUse(Minecraft mc) {
        useDelay = 4;
        for (InteractionHand hand : InteractionHand.values()) {
            var ev = gameBus.post(new InputEvent.InteractionKeyMappingTriggered(1, hand));
            if (ev.isCanceled()) {
                if (ev.shouldSwingHand()) swing(mc, hand);
                return;
            }
            Entity target = crosshair();
            if (target != null) {
                // The client acts on its side, and the server on the packet it sends.
                InteractionResult r = mc.player.interactOn(target, hand);
                local.interactOn(target, hand);
                if (r.consumesAction()) {
                    if (r.shouldSwing() && ev.shouldSwingHand()) swing(mc, hand);
                    return;
                }
            }
            ItemStack stack = local.getItemInHand(hand);
            // The item is used only by the server player; the game's client also calls use on its
            // own copy before sending the packet.
            if (!stack.isEmpty() && stack.use(level, local, hand).getResult().consumesAction()) return;
        }
    }

    private void swing(Minecraft mc, InteractionHand hand) {
        mc.player.swing(hand);
        local.swing(hand);
    }

    /** The entity under the crosshair: the nearest pickable one (living, not an item or projectile) whose box the look ray meets within reach (3). */
    private Entity crosshair() {
        Vec3 eye = local.getEyePosition(), end = eye.add(local.getLookAngle().scale(3.0));
        Entity best = null;
        double bestDist = Double.MAX_VALUE;
        // No block stops the ray here, so an entity behind a wall can be picked; the game's pick
        // clips the ray at the first block.
        for (Entity e : level.getEntities(local, local.getBoundingBox().inflate(4.0), Entity::isPickable)) {
            AABB box = e.getBoundingBox().inflate(e.getPickRadius());
            Optional<Vec3> hit = box.contains(eye) ? Optional.of(eye) : box.clip(eye, end);
            if (hit.isPresent() && eye.distanceToSqr(hit.get()) < bestDist) {
                best = e;
                bestDist = eye.distanceToSqr(hit.get());
            }
        }
        return best;
    }

    // ---------------------------------------------------------------- input

    /** One press of a key mapping, as the keyboard or mouse handler does it, then one client tick. */
    public void press(KeyMapping key) {
        Minecraft mc = Minecraft.getInstance();
        int code = key.getKey().getValue();
        // With a screen open, input goes to the screen rather than the key mappings.
        if (key.getKey().getType() == InputConstants.Type.MOUSE) {
            if (!gameBus.post(new InputEvent.MouseButton.Pre(code, InputConstants.PRESS)).isCanceled()) {
                // With a screen open, a mouse press here reaches neither the screen nor the key;
                // the game passes it to the screen's mouseClicked.
                if (mc.screen == null) key.press();
                gameBus.post(new InputEvent.MouseButton.Post(code, InputConstants.PRESS));
            }
        } else {
            if (mc.screen == null) key.press();
            else mc.screen.keyPressed(code, 0, 0);
            gameBus.post(new InputEvent.Key(code, 0, InputConstants.PRESS));
        }
        clientTick();
    }

    /** Holds (a press, then kept down) or releases the use key. */
    public void holdUse(boolean down) {
        KeyMapping use = Minecraft.getInstance().options.keyUse;
        if (down && !use.isDown()) {
            use.setDown(true);
            press(use);
        } else if (!down && use.isDown()) {
            use.setDown(false);
            // Only the Pre event is posted for the release; the game posts MouseButton.Post for
            // releases as well, and this line takes the use key to be a mouse button.
            gameBus.post(new InputEvent.MouseButton.Pre(use.getKey().getValue(), InputConstants.RELEASE));
        }
    }

    /** Presses the open screen's button whose text is label, or else contains it. */
    public void click(String label) {
        Button found = null;
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen != null) for (AbstractWidget w : mc.screen.children()) {
            if (!(w instanceof Button b) || !b.active || !b.visible) continue;
            String text = b.getMessage().getString().toLowerCase(Locale.ROOT);
            if (text.equals(label.toLowerCase(Locale.ROOT))) { found = b; break; }
            if (found == null && text.contains(label.toLowerCase(Locale.ROOT))) found = b;
        }
        if (found == null) throw new IllegalArgumentException("No button '" + label + "' on " + mc.screen);
        found.onPress();
    }

    /** The open screen's text, as drawn (empty when no screen is open). */
    public List<String> screen() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen == null) return List.of();
        GuiGraphics g = new GuiGraphics();
        mc.screen.render(g, -1, -1, 0f);
        return g.drawnText();
    }

    /** The chat and action-bar lines the local player got, as text. */
    public List<String> chat() {
        Minecraft mc = Minecraft.getInstance();
        List<String> out = new ArrayList<>();
        if (mc.player != null) for (Component c : mc.player.messages) out.add(c.getString());
        return out;
    }

    // ---------------------------------------------------------------- console

    public static void main(String[] args) throws Exception {
        Host host = boot();
        ServerPlayer player = host.join("Dev");
        Minecraft mc = Minecraft.getInstance();
        int seen = 0;
        System.out.println("mine_ghoul stand-in. Lines: /command, tick N, key status|toggle|dash|attack|use, attack, use on|off, click LABEL, spawn ENTITY DISTANCE");
        seen = host.show(0);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            player = host.local != null ? host.local : player;
            String[] w = line.split("\\s+", 2);
            String arg = w.length > 1 ? w[1] : "";
            try {
                if (line.startsWith("/")) host.command(player, line);
                else if (w[0].equals("tick")) host.tick(arg.isEmpty() ? 1 : Integer.parseInt(arg));
                else if (w[0].equals("key")) host.press(host.key(arg));
                else if (w[0].equals("attack")) host.press(mc.options.keyAttack);
                else if (w[0].equals("use")) host.holdUse(arg.equals("on"));
                else if (w[0].equals("click")) host.click(arg);
                else if (w[0].equals("spawn")) host.spawnInFront(player, arg);
                else if (w[0].equals("quit")) break;
                else System.out.println("  ? unknown line");
            } catch (RuntimeException e) {
                System.out.println("  ! " + e);
            }
            seen = host.show(seen);
        }
    }

    /** Prints chat lines after the first `from`, and the open screen; answers the chat size. */
    private int show(int from) {
        List<String> chat = chat();
        for (int i = Math.min(from, chat.size()); i < chat.size(); i++) System.out.println("  [chat] " + chat.get(i));
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen != null) {
            System.out.println("  [screen " + mc.screen.getClass().getSimpleName() + "]");
            for (String s : screen()) System.out.println("  | " + s);
        }
        return chat.size();
    }

    private KeyMapping key(String name) {
        Minecraft mc = Minecraft.getInstance();
        switch (name) {
            case "status": return ModKeyMappings.OPEN_STATUS;
            case "toggle": return ModKeyMappings.TOGGLE_KAGUNE;
            case "dash": return ModKeyMappings.SKILL_DASH;
            case "attack": return mc.options.keyAttack;
            case "use": return mc.options.keyUse;
            default:
                for (KeyMapping k : keyMappings) if (k.getName().endsWith(name)) return k;
                throw new IllegalArgumentException("unknown key " + name);
        }
    }

    /** spawn ENTITY DISTANCE: the entity (mine_ghoul or minecraft id) that far in front of the player, facing it. */
    private void spawnInFront(ServerPlayer p, String arg) {
        String[] a = arg.split("\\s+");
        ResourceLocation id = a[0].contains(":") ? ResourceLocation.parse(a[0]) : BrivaNex.id(a[0]);
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(id);
        if (type == null && !a[0].contains(":")) type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.withDefaultNamespace(a[0]));
        if (type == null) throw new IllegalArgumentException("unknown entity " + a[0]);
        double d = a.length > 1 ? Double.parseDouble(a[1]) : 3;
        Vec3 look = Vec3.directionFromRotation(0, p.getYRot());
        Entity e = spawn(type, p.getX() + look.x * d, p.getY(), p.getZ() + look.z * d);
        e.setYRot(p.getYRot() + 180);
        System.out.println("  spawned " + BuiltInRegistries.ENTITY_TYPE.getKey(type) + " #" + e.getId() + " at " + String.format(Locale.ROOT, "%.1f %.1f %.1f", e.getX(), e.getY(), e.getZ()));
    }
}
