/*
 * Runs the GenBuckets plug-in end to end. Each test starts a Server on the build output and feeds
 * it console lines that join players, run commands, click menu slots, empty buckets, place blocks
 * and advance ticks. It then checks the printed text, the world's blocks, inventories and
 * balances. run reads and clears the one shared output buffer after each batch, so each assertion
 * sees only what its own lines printed. start must come first in every test, because run and
 * openSlot use the server it sets. withGenBuckets is shared setup that gives a player both gen
 * buckets and some money.
 */
package com.milaNex.MassiveGenBuckets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Material;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server on target/classes, as the README's start does on the jar, and plays console lines as players. */
class GenBucketsTest
{
    /**
     * The config.yml in the compiled classes folder, which is the default the plug-in is expected
     * to write out on enable.
     */
    private static final Path CONFIG = new File("target/classes/config.yml").toPath();

    /**
     * JUnit gives each test a fresh empty folder, so plugins/GenBuckets/config.yml is absent
     * unless a test writes it before start.
     */
    @TempDir
    File dir;

    /**
     * Every println of the server lands here; run turns it into text and empties it again.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;

    private String start() throws IOException
    {
        // The print stream flushes on each println, so everything printed is in output by the time
        // run reads it. A new Server also replaces the previous test's server in Bukkit.
        server = new Server(dir, new PrintStream(output, true, "UTF-8"));
        // Reads plugin.yml from target/classes and enables the plug-in; its enable message is
        // still in output when run is called below.
        server.load(new File("target/classes"));
        // Called with no lines, this only returns and clears what enabling printed.
        return run();
    }

    /** Plays the lines and returns what they printed, without colour codes. */
    private String run(final String... lines)
    {
        for (final String line : lines)
        {
            server.console(line);
        }
        // The pattern is the section sign plus any one character, so a coloured "§c(!) Done"
        // compares as "(!) Done".
        final String text = new String(output.toByteArray(), StandardCharsets.UTF_8).replaceAll("\u00a7.", "");
        // Without the reset, the next call would return this batch's text again.
        output.reset();
        return text;
    }

    private Material openSlot(final String player, final int slot)
    {
        // Throws a NullPointerException if the player has no menu open.
        return server.getPlayer(player).getOpenInventory().getItem(slot).getType();
    }

    @Test
    void enableWritesTheDefaultConfig() throws IOException
    {
        // The exact enable text; the second assertion requires the written config to match the
        // packaged one character for character.
        assertEquals("(!) GenBuckets Has Been Enabled\n", start());
        assertEquals(new String(Files.readAllBytes(CONFIG), StandardCharsets.UTF_8),
            new String(Files.readAllBytes(new File(dir, "plugins/GenBuckets/config.yml").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    void commandAndAliasesOpenTheMenuForPlayersOnly() throws IOException
    {
        start();
        run("join Steve");
        for (final String label : new String[] { "genbucket", "gen", "genbuckets" })
        {
            // All three labels must reach the plug-in, which works only because Server.load maps
            // each plugin.yml alias to the same Command. The main menu's slot 23 holds a LADDER.
            assertEquals("[Steve] (!) You opened the GenBuckets menu.\n", run("cmd Steve " + label));
            assertEquals(Material.LADDER, openSlot("Steve", 23));
        }
        // The server prints "/" plus the command's name when onCommand returns false. The console
        // is refused this way, and the output shows genbucket even though the label typed was
        // genbucket.
        assertEquals("/genbucket\n", run("cmd console genbucket"));
    }

    @Test
    void menuItemsOpenSubMenusAndEveryClickIsCancelled() throws IOException
    {
        start();
        run("join Steve", "cmd Steve gen");
        for (final String type : new String[] { "LEFT", "RIGHT", "SHIFT_LEFT", "NUMBER_KEY", "CONTROL_DROP" })
        {
            // No click type may move an item out of the menu; the server prints "cancelled" for
            // each cancelled event.
            assertEquals("cancelled\n", run("click Steve 0 " + type));
        }
        // Slot 23 of the main menu opens a second menu whose slot 22 is OBSIDIAN; the open message
        // is sent again.
        assertEquals("[Steve] (!) You opened the GenBuckets menu.\ncancelled\n", run("click Steve 23"));
        assertEquals(Material.OBSIDIAN, openSlot("Steve", 22));
        run("cmd Steve gen");
        // Slot 21 of the main menu opens the gen bucket menu, with a LAVA_BUCKET at 23.
        assertEquals("[Steve] (!) You opened the GenBuckets menu.\ncancelled\n", run("click Steve 21"));
        assertEquals(Material.LAVA_BUCKET, openSlot("Steve", 23));
    }

    @Test
    void genBucketsAreTakenFromTheMenu() throws IOException
    {
        start();
        run("join Steve", "cmd Steve gen", "click Steve 21");
        assertEquals("[Steve] (!) Item received.\ncancelled\n", run("click Steve 21"));
        // Taking a gen bucket closes the menu, so the next take has to start with the command
        // again.
        assertNull(server.getPlayer("Steve").getOpenInventory());
        run("cmd Steve gen", "click Steve 21", "click Steve 23");
        // inv prints slot, material, amount and display name. The gen menu's 21 gives the
        // cobblestone bucket and 23 the obsidian one, one each, into slots 0 and 1.
        assertEquals("0 LAVA_BUCKET 1 Cobblestone GenBucket\n1 LAVA_BUCKET 1 Obsidian GenBucket\n", run("inv Steve"));
    }

    @Test
    void scaffoldsAreTakenFromTheMenu() throws IOException
    {
        start();
        run("join Steve");
        for (final int slot : new int[] { 21, 22, 23 })
        {
            // Scaffold menu slots 21, 22 and 23 give cobblestone, obsidian and sand; each take
            // closes the menu, hence the command on every round.
            run("cmd Steve gen", "click Steve 23", "click Steve " + slot);
        }
        assertEquals("0 COBBLESTONE 32 Cobblestone Scaffold\n1 OBSIDIAN 16 Obsidian Scaffold\n2 SAND 16 Sand Scaffold\n", run("inv Steve"));
    }

    @Test
    void aDisabledScaffoldGivesNothing() throws IOException
    {
        final File config = new File(dir, "plugins/GenBuckets/config.yml");
        config.getParentFile().mkdirs();
        // Written before start, so the plug-in reads this edited file on enable. If the packaged
        // config lacks this exact text, replace changes nothing and the assertion below fails.
        Files.write(config.toPath(), new String(Files.readAllBytes(CONFIG), StandardCharsets.UTF_8)
            .replace("obby-scaffold-enabled: true", "obby-scaffold-enabled: false").getBytes(StandardCharsets.UTF_8));
        start();
        run("join Steve", "cmd Steve gen", "click Steve 23");
        assertEquals("[Steve] (!) This scaffold is disabled.\ncancelled\n", run("click Steve 22"));
        // Nothing was given, and the scaffold menu stays open after the refusal.
        assertEquals("open: <GenBuckets>\n", run("inv Steve"));
    }

    /** Starts the server with NAME holding both gen buckets (slot 0 cobblestone, slot 1 obsidian) and BALANCE. */
    private void withGenBuckets(final String name, final int balance) throws IOException
    {
        start();
        // The balance is set before any use, because each use is charged.
        run("join " + name, "money " + name + " " + balance);
        // Open, gen menu, take slot 21: the cobblestone bucket lands in slot 0; the second line
        // puts obsidian from slot 23 in slot 1.
        run("cmd " + name + " gen", "click " + name + " 21", "click " + name + " 21");
        run("cmd " + name + " gen", "click " + name + " 21", "click " + name + " 23");
    }

    @Test
    void genBucketsChargeAndFillDownwardToTheFloor() throws IOException
    {
        withGenBuckets("Steve", 1000);
        // Emptied on the EAST face of 0 6 0, so the first block appears at once at 1 6 0 and $100
        // is taken: 1000 - 100 = 900.
        assertEquals("[Steve] (!) $100 was taken for the cobblestone gen.\n", run("bucket Steve 0 6 0 EAST"));
        assertEquals("COBBLESTONE\nSteve has 900.0\n", run("block 1 6 0", "balance Steve"));
        // One block is added below every 10 ticks: after 9 ticks y 5 is still AIR, and after tick
        // 10 it is filled.
        assertEquals("AIR\nCOBBLESTONE\n", run("tick 9", "block 1 5 0", "tick 1", "block 1 5 0"));
        // 50 ticks in all gives y 6 down to y 1, one every 10; y 0 is BEDROCK, which ends the
        // fill.
        assertEquals("COBBLESTONE\n", run("tick 40", "block 1 1 0"));
        assertEquals("[Steve] (!) $250 was taken for the obsidian gen.\n", run("hold Steve 1", "bucket Steve 5 3 5 UP"));
        // Face UP on 5 3 5 starts at 5 4 5; 20 ticks add y 3 and y 2. $250 more leaves 650.
        assertEquals("OBSIDIAN\nOBSIDIAN\nOBSIDIAN\nSteve has 650.0\n", run("tick 20", "block 5 4 5", "block 5 3 5", "block 5 2 5", "balance Steve"));
    }

    @Test
    void genBucketStopsAtASpongeAndWhenTheStartBlockBreaks() throws IOException
    {
        withGenBuckets("Steve", 1000);
        run("setblock 0 4 0 SPONGE", "bucket Steve 0 10 0 UP", "tick 100");
        // With a sponge at y 4, filling down from y 11 ends with y 7 filled and y 6 still AIR
        // after 100 ticks, well short of the floor.
        assertEquals("COBBLESTONE\nAIR\n", run("block 0 7 0", "block 0 6 0"));
        run("bucket Steve 3 10 3 UP", "tick 10", "setblock 3 11 3 AIR");
        // Removing the first block (3 11 3) after one step stops generation with a message.
        assertEquals("[Steve] (!) Generation stopped.\n", run("tick 100"));
        // Only the one block filled before the break, y 10, remains; y 9 stays AIR.
        assertEquals("COBBLESTONE\nAIR\n", run("block 3 10 3", "block 3 9 3"));
    }

    @Test
    void genBucketsKeepTheBlockTheyAreEmptiedOn() throws IOException
    {
        withGenBuckets("Steve", 1000);
        run("bucket Steve 0 0 0 UP", "hold Steve 1", "bucket Steve 1 0 0 UP", "tick 30");
        // Emptied on bedrock at y 0, the material goes to y 1 above it and the bedrock is kept.
        assertEquals("COBBLESTONE\nBEDROCK\nOBSIDIAN\nBEDROCK\n", run("block 0 1 0", "block 0 0 0", "block 1 1 0", "block 1 0 0"));
    }

    @Test
    void genBucketIsRefusedWithoutMoneyAndOnAnotherFactionsLand() throws IOException
    {
        withGenBuckets("Steve", 50);
        // 50 is below the $100 price: the event is cancelled, no block is placed and nothing is
        // taken.
        assertEquals("[Steve] (!) You do not have enough money.\ncancelled\nAIR\nSteve has 50.0\n",
            run("bucket Steve 0 6 0 EAST", "block 1 6 0", "balance Steve"));
        run("money Steve 1000", "claim Rivals 40 40");
        // Chunk 2,2 belongs to Rivals and Steve has no faction, so the use is cancelled without a
        // message and without a charge.
        assertEquals("cancelled\nAIR\nSteve has 1000.0\n", run("bucket Steve 40 6 40 EAST", "block 41 6 40", "balance Steve"));
    }

    @Test
    void genBucketIsAllowedOnTheOwnFactionsLand() throws IOException
    {
        withGenBuckets("Alex", 1000);
        // Factions' claims and memberships sit in static maps that a new Server does not clear, so
        // this test uses its own player and chunk 5,5, apart from Rivals' chunk 2,2.
        run("faction Alex Builders", "claim Builders 80 80");
        assertEquals("[Alex] (!) $100 was taken for the cobblestone gen.\nCOBBLESTONE\n", run("bucket Alex 80 6 80 EAST", "block 81 6 80"));
    }

    @Test
    void scaffoldsChargeAndFillUpwardUntilABlockIsAbove() throws IOException
    {
        start();
        run("join Steve", "money Steve 1000");
        final String[] materials = { "COBBLESTONE", "OBSIDIAN", "SAND" };
        for (int i = 0; i < 3; i++)
        {
            // Round i takes scaffold menu slot 21 + i into inventory slot i, holds it, and puts a
            // BEDROCK ceiling at y 5.
            run("cmd Steve gen", "click Steve 23", "click Steve " + (21 + i), "hold Steve " + i, "setblock " + i + " 5 0 BEDROCK");
            assertTrue(run("place Steve " + i + " 1 0").contains("was taken"));
            // After 50 ticks the column from y 1 reaches y 4, and the BEDROCK at y 5 is kept, so
            // filling upward stops below the first block in its way.
            assertEquals(String.join("\n", materials[i], materials[i], "BEDROCK", ""), run("tick 50", "block " + i + " 1 0", "block " + i + " 4 0", "block " + i + " 5 0"));
            // A second scaffold from the same held stack, directly under a sponge.
            run("setblock " + i + " 9 0 SPONGE", "place Steve " + i + " 8 0", "tick 20");
            assertEquals("SPONGE\n", run("block " + i + " 9 0"));
        }
        // 1000 less the 450 taken by the placements in the loop.
        assertEquals("Steve has 550.0\n", run("balance Steve"));
    }

    @Test
    void scaffoldWithoutMoneyIsCancelled() throws IOException
    {
        start();
        run("join Steve", "cmd Steve gen", "click Steve 23", "click Steve 21");
        // With no money set, the balance is 0, so the place is refused and the server sets the
        // block back to AIR.
        assertEquals("[Steve] (!) You do not have enough money.\ncancelled\nAIR\n", run("place Steve 0 1 0", "block 0 1 0"));
        // A refused scaffold schedules no filling.
        assertFalse(run("tick 20", "block 0 2 0").contains("COBBLESTONE"));
    }
}
