/*
 * Starts ThinkHomes in the stand-in server from the built classes, as the README's start command
 * starts the jar, in a fresh folder for each test, and collects what the player sees and hears.
 */
package me.lanvilio.thinkHomes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.standin.StandInServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

abstract class ServerHarness {

    @TempDir Path dir;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;
    String started;

    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(new File("target/classes"), dir.toFile(), new PrintStream(out, true, StandardCharsets.UTF_8));
        started = out.toString(StandardCharsets.UTF_8);
    }

    /** Runs the input lines and gives what they printed. */
    String run(String... lines) {
        out.reset();
        for (String line : lines) server.handle(line);
        return out.toString(StandardCharsets.UTF_8);
    }

    Path data(String file) { return dir.resolve("plugins/ThinkHomes/" + file); }

    String read(String file) throws IOException { return Files.readString(data(file)); }

    void restart() throws Exception {
        server.stop();
        start();
    }

    /** Stops the server, writes the text to a file of the plug-in's folder, and starts it again. */
    void restartWith(String file, String text) throws Exception {
        server.stop();
        Files.writeString(data(file), text);
        start();
    }
}
