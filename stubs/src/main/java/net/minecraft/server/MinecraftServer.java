// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import com.google.gson.*;
import com.mojang.serialization.JsonOps;
import dev.architectury.event.events.common.*;
import dev.architectury.registry.ReloadListenerRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.*;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.*;
import net.minecraft.server.players.*;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.saveddata.DimensionDataStorage;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.Vec3;

public class MinecraftServer implements CommandSource {
    private final Path worldFolder;
    private final boolean dedicated;
    private final Commands commands = new Commands();
    private final GameRules gameRules = new GameRules();
    private final WorldData worldData = new WorldData();
    private final PlayerList playerList = new PlayerList();
    private final Set<UUID> operators = new HashSet<>();
    private final DimensionDataStorage dataStorage;
    private final ServerLevel overworld;
    private final ReloadableServerRegistries reloadableRegistries = new ReloadableServerRegistries();
    private RegistryAccess registryAccess = new RegistryAccess();
    private NameAndId singleplayerProfile;
    private int tickCount;
    public final List<Component> consoleMessages = new ArrayList<>();
    public PrintStream echo;

    public MinecraftServer(Path worldFolder, boolean dedicated) {
        Bootstrap.bootStrap();
        this.worldFolder = worldFolder;
        this.dedicated = dedicated;
        this.dataStorage = new DimensionDataStorage(worldFolder.resolve("data"));
        this.overworld = new ServerLevel(this, Level.OVERWORLD);
    }

    // Loads data, lets mods register commands, fires the start event, then loads the saved entities and game rules.
    public void start() {
        this.reloadData(false);
        CommandRegistrationEvent.EVENT.invoker().register(this.commands.getDispatcher(), new CommandBuildContext(this.registryAccess),
                this.dedicated ? Commands.CommandSelection.DEDICATED : Commands.CommandSelection.INTEGRATED);
        LifecycleEvent.SERVER_STARTING.invoker().stateChanged(this);
        this.loadEntities();
    }

    // The host's /reload: tags, damage types and every server data listener, then TAGS_UPDATED.
    public void reloadData(boolean fireTagsUpdated) {
        List<Path> packs = new ArrayList<>();
        Path datapacks = this.worldFolder.resolve("datapacks");
        if (Files.isDirectory(datapacks)) {
            try (Stream<Path> list = Files.list(datapacks)) {
                // Every pack folder is used, ordered by name; the game keeps an enabled list and
                // order in the world's saved settings.
                list.filter(Files::isDirectory).sorted().forEach(packs::add);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        ResourceManager manager = new ResourceManager(PackType.SERVER_DATA.getDirectory(), packs);
        RegistryAccess access = new RegistryAccess();
        Registry<DamageType> damageTypes = new Registry<>(Registries.DAMAGE_TYPE);
        manager.listResources("damage_type", id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
            String path = file.getPath();
            Identifier id = Identifier.fromNamespaceAndPath(file.getNamespace(), path.substring("damage_type/".length(), path.length() - 5));
            Registry.register(damageTypes, id, DamageType.DIRECT_CODEC.parse(JsonOps.INSTANCE, readJson(resource)).getOrThrow());
        });
        damageTypes.bindTags(loadTags(manager, damageTypes, "damage_type"));
        access.add(damageTypes);
        BuiltInRegistries.BLOCK.bindTags(loadTags(manager, BuiltInRegistries.BLOCK, "block"));
        BuiltInRegistries.ITEM.bindTags(loadTags(manager, BuiltInRegistries.ITEM, "item"));
        this.registryAccess = access;
        for (PreparableReloadListener listener : ReloadListenerRegistry.listeners(PackType.SERVER_DATA)) {
            listener.onResourceManagerReload(manager);
        }
        if (fireTagsUpdated) {
            LifecycleEvent.TAGS_UPDATED.invoker().updated(this.registryAccess, false);
        }
    }

    private static JsonElement readJson(Resource resource) {
        try (Reader reader = resource.openAsReader()) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Reads data/<ns>/tags/<kind>/*.json from every pack; "#ns:tag" entries pull in other tags.
    private static <T> Map<Identifier, Set<T>> loadTags(ResourceManager manager, Registry<T> registry, String kind) {
        String dir = "tags/" + kind;
        Map<Identifier, List<String>> raw = new HashMap<>();
        manager.listResourceStacks(dir, id -> id.getPath().endsWith(".json")).forEach((file, stack) -> {
            String path = file.getPath();
            Identifier tag = Identifier.fromNamespaceAndPath(file.getNamespace(), path.substring(dir.length() + 1, path.length() - 5));
            List<String> values = raw.computeIfAbsent(tag, k -> new ArrayList<>());
            for (Resource resource : stack) {
                var json = readJson(resource).getAsJsonObject();
                if (json.has("replace") && json.get("replace").getAsBoolean()) {
                    values.clear();
                }
                json.getAsJsonArray("values").forEach(v -> values.add(v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString()));
            }
        });
        Map<Identifier, Set<T>> tags = new HashMap<>();
        for (Identifier tag : raw.keySet()) {
            tags.put(tag, resolve(tag, raw, registry, new HashSet<>()));
        }
        return tags;
    }

    private static <T> Set<T> resolve(Identifier tag, Map<Identifier, List<String>> raw, Registry<T> registry, Set<Identifier> seen) {
        Set<T> members = new HashSet<>();
        if (!seen.add(tag)) {
            return members;
        }
        for (String entry : raw.getOrDefault(tag, List.of())) {
            if (entry.startsWith("#")) {
                members.addAll(resolve(Identifier.parse(entry.substring(1)), raw, registry, seen));
            } else {
                // Unknown ids are dropped silently and no "required" flag is read; in the game a
                // missing required entry makes the whole tag fail.
                registry.getOptional(Identifier.parse(entry)).ifPresent(members::add);
            }
        }
        return members;
    }

    public void tickServer() {
        // Ticks only the overworld and then fires the post-tick event; the game's tick also runs
        // other dimensions and autosaves.
        this.tickCount++;
        this.overworld.tick();
        TickEvent.SERVER_POST.invoker().tick(this);
    }

    public void runTicks(int ticks) {
        for (int i = 0; i < ticks; i++) {
            this.tickServer();
        }
    }

    // Fires the stop event, then saves entities, game rules and saved data into the world folder.
    public void stop() {
        // Writes all entities and game rules into one entities.dat; the game stores entities per
        // region and rules in level.dat.
        LifecycleEvent.SERVER_STOPPING.invoker().stateChanged(this);
        ListTag list = new ListTag();
        for (Entity entity : this.overworld.getAllEntities()) {
            CompoundTag tag = new CompoundTag();
            if (entity.save(new ValueOutput(tag))) {
                list.add(tag);
            }
        }
        CompoundTag root = new CompoundTag();
        root.put("Entities", list);
        root.put("GameRules", this.gameRules.save());
        try {
            NbtIo.write(root, this.worldFolder.resolve("entities.dat"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        this.dataStorage.saveAndJoin();
    }

    private void loadEntities() {
        Path file = this.worldFolder.resolve("entities.dat");
        if (!Files.exists(file)) {
            return;
        }
        try {
            CompoundTag root = NbtIo.read(file);
            if (root.get("GameRules") instanceof CompoundTag rules) {
                this.gameRules.load(rules);
            }
            if (root.get("Entities") instanceof ListTag list) {
                for (int i = 0; i < list.size(); i++) {
                    EntityType.create((CompoundTag) list.get(i), this.overworld).ifPresent(this.overworld::addFreshEntity);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // A player joins: the first one of a singleplayer world owns it.
    public ServerPlayer placeNewPlayer(NameAndId profile, boolean withClient) {
        if (!this.dedicated && this.singleplayerProfile == null) {
            this.singleplayerProfile = profile;
        }
        ServerPlayer player = new ServerPlayer(this, this.overworld, profile);
        player.connection.setClient(withClient);
        if (withClient) {
            Minecraft.getInstance().joinLevel(this, this.overworld, player);
        }
        this.playerList.add(player);
        this.overworld.addNewPlayer(player);
        PlayerEvent.PLAYER_JOIN.invoker().join(player);
        return player;
    }

    public int runCommand(ServerPlayer player, String line) {
        CommandSourceStack source = new CommandSourceStack(player, player.position(), player.level(), player.permissions().level(),
                player.getName().getString(), this, player);
        return this.commands.performPrefixedCommand(source, line);
    }

    public int runConsoleCommand(String line) {
        return this.commands.performPrefixedCommand(this.createCommandSourceStack(), line);
    }

    public CommandSourceStack createCommandSourceStack() {
        // Placed at the origin here; the game's console source stands at the overworld spawn.
        return new CommandSourceStack(this, Vec3.ZERO, this.overworld, 4, "Server", this, null);
    }

    @Override
    public void sendSystemMessage(Component message) {
        // Only collected in this list; the game's server writes these to its log.
        this.consoleMessages.add(message);
    }

    public void onPlayerMessage(ServerPlayer player, Component message, boolean overlay) {
        if (this.echo != null) {
            this.echo.println((overlay ? "[action bar] " : "") + message.getString());
        }
    }

    public void setOperator(NameAndId profile, boolean op) {
        if (op) {
            // Kept only in memory, not in a saved ops list as in the game.
            this.operators.add(profile.id());
        } else {
            this.operators.remove(profile.id());
        }
    }

    public int getProfilePermissions(NameAndId profile) {
        // Every op gets level 4 here; the game returns each op entry's stored level.
        return this.operators.contains(profile.id()) ? 4 : 0;
    }

    public boolean isSingleplayerOwner(NameAndId profile) {
        return !this.dedicated && profile.equals(this.singleplayerProfile);
    }

    public Path getWorldFolder() {
        return this.worldFolder;
    }

    public int getTickCount() {
        return this.tickCount;
    }

    public Commands getCommands() {
        return this.commands;
    }

    public GameRules getGameRules() {
        return this.gameRules;
    }

    public WorldData getWorldData() {
        return this.worldData;
    }

    public PlayerList getPlayerList() {
        return this.playerList;
    }

    public DimensionDataStorage getDataStorage() {
        return this.dataStorage;
    }

    public ServerLevel overworld() {
        return this.overworld;
    }

    public RegistryAccess registryAccess() {
        return this.registryAccess;
    }

    public ReloadableServerRegistries reloadableRegistries() {
        return this.reloadableRegistries;
    }
}
