/*
 * Boots a Server on a JUnit temporary folder, loads the compiled plugin from target/classes
 * through its plugin.yml, and drives it with typed lines, checking the text that the server and
 * the player print. start() builds a fresh server that prints into the shared buffer, and run()
 * feeds it lines and returns only what they printed. Lines that begin with "/" come from the
 * player and the others from the console. A restart is run("stop") followed by start() on the same
 * folder, which still holds the worlds and config.yml on disk. The test class also listens for
 * clicks, to see how the plugin left each one.
 */
package de.gardavex.multiworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the jobs on the stand-in server, with the plugin loaded from the build output as the server
 * loads it, driven by typed lines.
 */
class MultiWorldPluginTest implements Listener {

    /**
     * A fresh folder for each test serves as the world container, so worlds/ and
     * plugins/MultiWorldSystem/ start empty unless a test writes them first.
     */
    @TempDir
    File folder;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;
    /**
     * The last click event, as the plugin's handlers left it; it stays null until a click fires.
     */
    private PlayerInteractAtEntityEvent clicked;

    private String start() throws Exception {
        out.reset();
        // Each new Server becomes the one that Bukkit.getWorld asks, so a second start replaces
        // the stopped server; the stream flushes on each line, so the output is in the buffer at
        // once.
        server = new Server(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
        server.loadPlugin(new File("target/classes"));
        // Registered after the plugin's listeners, so it sees the event as they left it
        server.getPluginManager().registerEvents(this, null);
        return out.toString(StandardCharsets.UTF_8);
    }

    private String run(String... lines) {
        // The buffer is cleared first, so the result holds only the output of these lines and not
        // that of start or earlier commands.
        out.reset();
        for (String line : lines) {
            server.run(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    @EventHandler
    public void onClick(PlayerInteractAtEntityEvent event) {
        clicked = event;
    }

    private Location spawnOf(String world) {
        // The plugin's worlds lie under worlds/ in the container; the spawn is a Location record,
        // so assertEquals compares the world and the coordinates (0, 64, 0).
        return Bukkit.getWorld("worlds/" + world).getSpawnLocation();
    }

    @Test
    void enableLoadsTheWorldsFolderAndDisableUnloadsIt() throws Exception {
        File level = new File(folder, "worlds/old/level.dat");
        level.getParentFile().mkdirs();
        // Only the environment is written, so the type falls back to the requested NORMAL, which
        // the log line checks.
        Files.writeString(level.toPath(), "environment=NETHER\n");
        String enabled = start();
        assertTrue(new File(folder, "plugins/MultiWorldSystem/config.yml").exists());
        assertTrue(enabled.contains("Loaded world worlds/old (NETHER, NORMAL)"));
        assertTrue(enabled.contains("Language set to: EN"));
        assertTrue(run("wlist").contains("old"));
        run("stop");
        // The world is gone only if disabling the plugin unloaded it.
        assertNull(Bukkit.getWorld("worlds/old"));
    }

    @Test
    void createMakesTheWorldOnceAndFindsItAfterARestart() throws Exception {
        start();
        String created = run("/wcreate hell nether");
        assertTrue(created.contains("Loaded world worlds/hell (NETHER, NORMAL)"));
        assertTrue(created.contains("§aWorld 'hell' created."));
        assertTrue(run("/wcreate hell").contains("The world 'hell' already exists."));
        run("stop");
        // The same folder is used again, so the plugin has to find hell on disk.
        start();
        assertTrue(run("/wlist").contains("hell"));
    }

    @Test
    void tpPutsThePlayerAtTheWorldSpawn() throws Exception {
        start();
        run("/wcreate hell nether");
        assertTrue(run("/wtp hell").contains("Teleported to 'hell'."));
        assertEquals(spawnOf("hell"), server.getPlayer().getLocation());
    }

    @Test
    void listIsSortedOrSaysNone() throws Exception {
        start();
        // The main world "world" is loaded but does not lie under worlds/, and the list still
        // reports none.
        assertTrue(run("wlist").contains("No worlds loaded."));
        // The worlds are created in reverse order, so alpha printed before beta shows sorting and
        // not creation order.
        run("/wcreate beta", "/wcreate alpha");
        String list = run("wlist");
        assertTrue(list.indexOf("alpha") < list.indexOf("beta"));
    }

    @Test
    void portalSendsThePlayerWhoStepsIn() throws Exception {
        start();
        run("/wcreate hell nether");
        // look targets block (10, 64, 10), where the portal is placed.
        assertTrue(run("look 10 64 10", "/wportal nether hell").contains("Portal created."));
        // 10.5 rounds down to block (10, 64, 10), the portal's block, so the move event finds the
        // portal.
        assertTrue(run("move 10.5 64 10.5").contains("Teleported to 'hell'."));
        assertEquals(spawnOf("hell"), server.getPlayer().getLocation());
    }

    @Test
    void npcSendsThePlayerWhoClicksIt() throws Exception {
        start();
        run("/wcreate sky end");
        assertTrue(run("look 5 64 5", "/wportal npc sky").contains("NPC created."));
        // click fires on the entity nearest the player at spawn (0, 64, 0); the NPC is the only
        // entity in that world.
        assertTrue(run("click").contains("Teleported to 'sky'."));
        assertEquals(spawnOf("sky"), server.getPlayer().getLocation());
        assertTrue(clicked.isCancelled());
        // The same NPC handed as a new entity object, as after its chunk reloads
        Entity npc = clicked.getRightClicked();
        // callEvent does not go through run, so the buffer is cleared here by hand.
        out.reset();
        // The anonymous Entity shares only the UUID and location with the NPC, so the teleport
        // shows that the plugin matches NPCs by id and not by object.
        server.getPluginManager().callEvent(new PlayerInteractAtEntityEvent(server.getPlayer(), new Entity(npc.getLocation()) {
            @Override
            public UUID getUniqueId() {
                return npc.getUniqueId();
            }
        }));
        assertTrue(out.toString(StandardCharsets.UTF_8).contains("Teleported to 'sky'."));
    }

    @Test
    void languageIsSwitchedAndKeptAfterARestart() throws Exception {
        start();
        assertTrue(run("/wlang de").contains("Sprache auf Deutsch geändert."));
        run("stop");
        // The choice was written to config.yml, which the second start reads.
        assertTrue(start().contains("Language set to: DE"));
        assertTrue(run("/wtp nowhere").contains("Welt 'nowhere' nicht gefunden."));
    }

    @Test
    void senderWithoutPermissionIsRefused() throws Exception {
        start();
        // A player who is not an operator holds no permission, so every command below has to give
        // the refusal.
        server.getPlayer().setOp(false);
        for (String command : List.of("/wcreate lobby", "/wtp world", "/wportal nether world", "/wlist", "/wlang de")) {
            assertTrue(run(command).contains("You don't have permission to do that."), command);
        }
        assertNull(Bukkit.getWorld("worlds/lobby"));
    }

    @Test
    void playersOnlyCommandsRefuseTheConsole() throws Exception {
        start();
        // Without the leading slash, these lines are sent by the console.
        assertTrue(run("wtp world").contains("Only players can use this command!"));
        assertTrue(run("wportal nether world").contains("Only players can use this command!"));
    }

    @Test
    void invalidInputGivesItsMessage() throws Exception {
        start();
        assertTrue(run("/wcreate x lava").contains("Invalid world type."));
        String language = run("/wlang fr");
        assertTrue(language.contains("Invalid language.") && language.contains("Usage: /wlang <en, es, de>"));
        // No look line has run, so the player's target block is null.
        assertTrue(run("/wportal nether world").contains("No block in sight!"));
    }

    @Test
    void missingTargetWorldGivesNotFound() throws Exception {
        start();
        // This places the NPC at (5, 64, 5) and the portal at (9, 64, 9), both leading to a world
        // that is never created.
        run("look 5 64 5", "/wportal npc gone", "look 9 64 9", "/wportal nether gone");
        assertTrue(run("move 9 64 9").contains("World 'gone' not found."));
        assertTrue(run("click").contains("World 'gone' not found."));
        // A click that leads to a missing world is left uncancelled, and the player stays in the
        // main world.
        assertFalse(clicked.isCancelled());
        assertEquals("world", server.getPlayer().getWorld().getName());
    }

    @Test
    void unknownLanguageFallsBackToEnglishAndMissingMessagesToTheirKey() throws Exception {
        File config = new File(folder, "plugins/MultiWorldSystem/config.yml");
        config.getParentFile().mkdirs();
        // The file is written before start, so saveDefaultConfig keeps it, and the plugin sees a
        // language it does not offer and no message texts.
        Files.writeString(config.toPath(), "language: fr\n");
        assertTrue(start().contains("Language set to: EN"));
        // With no text found, the message shows its key after the [MW] prefix.
        assertTrue(run("/wcreate x lava").contains("[MW] invalid-world-type"));
    }
}
