/*
 * Drives the homes plugin end to end through typed console lines such as "Steve move world 1 2 3"
 * and "Steve /sethome base". Each test enables a fresh ConsoleServer on a new temporary folder.
 * Everything it prints lands in one byte buffer, which run clears first, so each assertion sees
 * only its own batch. Saved state is checked by parsing plugins/MobisHomes/config.yml anew from
 * disk.
 */
package it.mobi.homes;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ConsoleServer;

/** Each test enables the plugin on the stand-in server in a new server folder and types console lines. */
class HomesTest {
	@TempDir
	File folder;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private ConsoleServer server;

	@BeforeEach
	void start() throws Exception {
		// Creating a server also makes it Bukkit's static server, so calling start again, as the
		// restart test does, replaces the old one while keeping the folder.
		server = new ConsoleServer(folder, new PrintStream(output, true, UTF_8));
		server.load(getClass().getClassLoader());
	}

	/** Runs the lines and gives back what they printed. */
	private String run(String... lines) {
		output.reset();
		for (String line : lines)
			server.run(line);
		return output.toString(UTF_8);
	}

	private Path configFile() {
		return folder.toPath().resolve("plugins/MobisHomes/config.yml");
	}

	private Object saved(String path) throws IOException {
		// No defaults are attached, so get returns only what the file holds and null for any path
		// the plugin never wrote.
		FileConfiguration config = new FileConfiguration();
		try (Reader reader = Files.newBufferedReader(configFile())) {
			config.load(reader);
		}
		return config.get(path);
	}

	@Test
	void enablingWritesTheConfigAndHomesOutliveARestart() throws Exception {
		assertEquals(2, saved("Commands.MaxHomes"));
		run("Steve move world_nether 5 6 7", "Steve /sethome base");
		// The second server starts with no players, so Steve stands at world 0 64 0 and the
		// teleport proves the home was read back from the file.
		start();
		assertTrue(run("Steve /home base").contains("Steve teleported to world_nether 5.0 6.0 7.0"));
	}

	@Test
	void sethomeSavesHomesUpToTheLimit() throws IOException {
		// Eight words, so yaw 90 and pitch 10 are parsed too; a move giving only coordinates, as
		// in later tests, leaves both at 0.
		run("Steve move world 1 2 3 90 10");
		assertTrue(run("Steve /sethome").contains("You've successfully set your Home!"));
		assertEquals(List.of(1.0, 2.0, 3.0, 90.0, 10.0, "world"), List.of(saved("homes.Steve.home.X"), saved("homes.Steve.home.Y"),
				saved("homes.Steve.home.Z"), saved("homes.Steve.home.Yaw"), saved("homes.Steve.home.Pitch"), saved("homes.Steve.home.World")));
		// The dot is the config path separator, so a.b would nest under a; the plugin refuses it
		// and nothing appears there.
		assertTrue(run("Steve /sethome a.b").contains("Your Home-point couldn't be saved"));
		assertNull(saved("homes.Steve.a"));
		run("Steve /sethome Base");
		assertEquals("world", saved("homes.Steve.base.World"));
		// With home and base saved, the default limit of 2 is reached; each reply line carries the
		// [Steve] prefix.
		assertTrue(run("Steve /sethome third").contains("reached the Home-point limit! Your Home hasn't been set\n[Steve] Currently you have a maxium of 2 Home/s"));
		assertNull(saved("homes.Steve.third"));
		// The op line makes every permission check pass for Admin, and the personal limit of 3
		// then lets Steve save a third home but not a fourth.
		run("op Admin", "Admin /setmaxhomes 3 Steve");
		run("Steve /sethome third");
		assertNotNull(saved("homes.Steve.third"));
		assertTrue(run("Steve /sethome fourth").contains("maxium of 3 Home/s"));
	}

	@Test
	void homeTeleportsToTheNamedOrFirstHome() {
		assertTrue(run("Steve /home").contains("You first have to set a Home-point with /sethome"));
		run("Steve move world_nether 1 2 3 90 10", "Steve /sethome first", "Steve move world 4 5 6", "Steve /sethome second");
		// SECOND finds the home second regardless of case; the exact output is only the teleport,
		// with yaw and pitch 0.0, and the UI_TOAST_IN sound.
		assertEquals("Steve teleported to world 4.0 5.0 6.0 0.0 0.0\nSteve hears UI_TOAST_IN\n", run("Steve /home SECOND"));
		assertTrue(run("Steve /home").contains("Steve teleported to world_nether 1.0 2.0 3.0 90.0 10.0"));
		assertTrue(run("Steve /home nowhere").contains("No Home-point with the name \"nowhere\" was found!"));
	}

	@Test
	void backReturnsToWhereThePlayerStoodBeforeHome() {
		assertTrue(run("Steve /back").contains("You first have to use /home to use the /back command!"));
		// The home sits at the default spot world 0 64 0; /home is used from the end, so /back
		// must return there with the UI_TOAST_OUT sound.
		run("Steve /sethome", "Steve move world_the_end 4 5 6 30 40", "Steve /home");
		assertEquals("Steve teleported to world_the_end 4.0 5.0 6.0 30.0 40.0\nSteve hears UI_TOAST_OUT\n", run("Steve /back"));
	}

	@Test
	void operatorsSetTheSpawnThatEveryoneUses() throws IOException {
		assertTrue(run("Alex /spawn").contains("You first have to set the Spawn with /setspawn"));
		assertTrue(run("Steve /setspawn").contains("You need permissions to set the Spawn"));
		assertNull(saved("spawn"));
		run("op Steve", "Steve move world 7 8 9");
		assertTrue(run("Steve /setspawn").contains("You've successfully set the Spawn!"));
		run("Alex move world_nether 1 1 1");
		assertTrue(run("Alex /spawn").contains("Alex teleported to world 7.0 8.0 9.0"));
		assertTrue(run("Alex /back").contains("Alex teleported to world_nether 1.0 1.0 1.0"));
	}

	@Test
	void listhomesShowsTheHomesAndTheMaximums() {
		run("Steve /sethome base");
		// The sender strips § colour codes and prefixes each line, so the plain text is compared
		// in full.
		assertEquals("[Steve] [Nova's Homes] Here is a list of your Home-points:\n[Steve]   - base\n[Steve] Currently everyone has a maximum of 2 Home/s\n",
				run("Steve /listhomes"));
		run("op Admin", "Admin /setmaxhomes 5 Steve");
		assertTrue(run("Steve /listhomes").endsWith("[Steve] But you have a maximum of 5 Home/s\n"));
		// Player lookup ignores case, so steve finds Steve and the operator sees Steve's homes
		// under the same header.
		assertTrue(run("Admin /listhomes steve").startsWith("[Admin] [Nova's Homes] Here is a list of your Home-points:\n[Admin]   - base\n"));
		assertEquals("[Admin] [Nova's Homes] This Player is currently not online\n", run("Admin /listhomes Nobody"));
	}

	@Test
	void deletehomeRemovesTheHome() throws IOException {
		run("Steve /sethome base");
		assertTrue(run("Steve /deletehome nowhere").contains("No Home-point with the name \"nowhere\" was found!"));
		assertNotNull(saved("homes.Steve.base"));
		assertTrue(run("Steve /deletehome base").contains("You successfully deleted your \"base\" Home-point!"));
		assertNull(saved("homes.Steve.base"));
	}

	@Test
	void setmaxhomesSetsTheDefaultAndPersonalLimits() throws IOException {
		// Steve exists on the server only after typing a line, which the later setmaxhomes 1 steve
		// needs.
		run("Steve /sethome");
		assertTrue(run("Alex /setmaxhomes 5").contains("You need permissions to set the MaxHomes-Count"));
		run("op Alex");
		assertTrue(run("Alex /setmaxhomes").contains("Please use /setmaxhomes <number> [name]"));
		assertTrue(run("Alex /setmaxhomes five").contains("Please enter a valid number for the first argument"));
		assertTrue(run("Alex /setmaxhomes 5 Nobody").contains("This Player is currently not online"));
		assertEquals(2, saved("Commands.MaxHomes"));
		assertNull(saved("maxhomecount"));
		run("Alex /setmaxhomes 5", "Alex /setmaxhomes 1 steve");
		assertEquals(5, saved("Commands.MaxHomes"));
		// The personal limit is stored under the player's own name, Steve, though steve was typed.
		assertEquals(1, saved("maxhomecount.Steve"));
	}

	@Test
	void tabCompletionOffersTheHomeNames() {
		run("Steve /sethome base", "Steve /sethome mine");
		for (String command : List.of("/home", "/sethome", "/deletehome"))
			assertEquals("Steve can complete: base mine\n", run("Steve tab " + command));
	}

	@Test
	void consoleCommandsChangeAndTellNothing() throws IOException {
		String before = Files.readString(configFile());
		// The console is not a player, so every command, even the operator-only ones, prints
		// nothing.
		assertEquals("", run("/sethome base", "/home", "/back", "/setspawn", "/spawn", "/listhomes", "/deletehome base", "/setmaxhomes 5"));
		assertEquals(before, Files.readString(configFile()));
	}
}
