/*
 * Drives the plugin built in target/classes through a Host server in a temporary folder and checks
 * the text that Host prints. start builds a Host with or without Vault and loads the plugin. run
 * empties the captured output, replays console lines and returns what they printed. has checks
 * that pieces appear in order. A second start in the same folder finds the config and database the
 * first one left there.
 */
package com.fenrovio;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class FenroVioTest {

    @TempDir
    File dir;

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    private Host host;

    /**
     * Returns everything printed since the last run. On a first start that is just the load
     * output, such as the Vault warning.
     */
    private String start(boolean vault) throws Exception {
        host = new Host(dir, vault, new PrintStream(output, true, "UTF-8"));
        host.load(new File("target/classes"));
        return output.toString("UTF-8");
    }

    @AfterEach
    void stop() {
        // Runs after every test, on the host from the latest start.
        host.stop();
    }

    private String run(String... lines) throws Exception {
        output.reset();
        for (String line : lines) {
            host.console(line);
        }
        return output.toString("UTF-8");
    }

    private String spin() throws Exception {
        // Joining again replaces Steve with a fresh player. Slot 13 is the emerald, and the 110
        // ticks let the scheduled spin run far enough for the tests to find its reward line.
        return run("join Steve", "Steve /espin", "click Steve 13", "tick 110");
    }

    private void configure(String yaml) throws Exception {
        // Every written config starts with cooldown-hours: 0. The reload is sent from the console,
        // which the host grants every permission.
        Files.writeString(new File(dir, "plugins/FenroVio/config.yml").toPath(), "cooldown-hours: 0\n" + yaml);
        run("/spinadmin reload");
    }

    // The parts must stand in the output in this order.
    private static void has(String out, String... parts) {
        // Each search starts where the previous piece was found. A repeated piece such as "Players
        // only." must therefore occur twice.
        int at = 0;
        for (String part : parts) {
            at = out.indexOf(part, at);
            assertTrue(at >= 0, "no " + part + " in\n" + out);
        }
    }

    @Test
    void startRegistersTheCommandsAndEspinOpensTheMenu() throws Exception {
        start(true);
        assertTrue(new File(dir, "plugins/FenroVio/config.yml").isFile());
        // The console gets "Players only." for both player commands. It passes /spinadmin's
        // permission check and, with no arguments, gets the usage line.
        has(run("/espin", "/spinstats", "/spinadmin"), "Players only.", "Players only.", "Usage: /spinadmin");
        // The host prints runs of identical item objects as one line, so "0-12" needs the same
        // pane object in slots 0 to 12. Revoking fenrovio.use then blocks /espin.
        has(run("join Steve", "Steve /espin", "perm Steve fenrovio.use false", "Steve /espin"),
                "menu opened: FenroVio\n  0-12: GRAY_STAINED_GLASS_PANE", "\n  13: EMERALD", "You don't have permission");
    }

    @Test
    void spinPaysItsRewardAndTheCooldownOutlivesARestart() throws Exception {
        start(true);
        String out = spin();
        Matcher won = Pattern.compile("Reward: ₹(\\d+)\nSteve chat: Rarity: (\\w+)").matcher(out);
        // Splitting on "Spinning" gives 51 pieces when the word appears 50 times.
        assertTrue(won.find() && out.split("Spinning").length == 51, out);
        int reward = Integer.parseInt(won.group(1));
        // indexOf gives 0, 7, 12 or 17, and dividing by 5 gives 0 to 3. For example, EPIC gives 12
        // / 5 = 2, so bounds 151 and 301 require 151 to 300.
        int rarity = "COMMON RARE EPIC LEGENDARY".indexOf(won.group(2)) / 5;
        int[] bounds = {10, 51, 151, 301, 501};
        assertTrue(bounds[rarity] <= reward && reward < bounds[rarity + 1], out);
        // Vault prints the amount as a double, and the balance equals the reward because this is
        // the first deposit.
        has(out, "Vault: deposit " + reward + ".0 to Steve, balance " + reward + ".0", "YOU WON!");
        has(run("Steve /spinstats"), "Total Spins: 1", "Total Earned: ₹" + reward);
        host.stop();
        // The restarted host loads the plugin in a new class loader, so the cooldown shown next
        // can only come from the saved last spin.
        start(true);
        has(run("join Steve", "Steve /espin"), "You can spin again in 23h 59m");
    }

    @Test
    void withoutVaultTheSpinStillSavesTheTotals() throws Exception {
        // Without Vault, the host registers neither the Vault plugin nor an economy provider.
        has(start(false), "WARNING: Vault not found! Economy features disabled.");
        String out = spin() + run("Steve /spinstats");
        has(out, "Reward: ₹", "Total Spins: 1");
        assertFalse(out.contains("Vault: deposit"), out);
    }

    @Test
    void otherClicksAndLeavingMidSpinGiveNothing() throws Exception {
        start(true);
        String out = run("join Steve", "Steve /espin", "click Steve 4", "tick 110");
        // Slot 4 is cancelled but the menu stays open, so slot 13 can still be clicked afterwards.
        has(out, "slot 4 (cancelled)");
        assertFalse(out.contains("Spinning"), out);
        // Steve quits 20 ticks into the spin. The later stats must show no spin counted and no
        // payment.
        out = run("click Steve 13", "tick 20", "quit Steve", "tick 110", "join Steve", "Steve /spinstats");
        has(out, "Spinning", "Total Spins: 0");
        assertFalse(out.contains("Reward") || out.contains("Vault: deposit"), out);
    }

    @Test
    void reloadedChancesAndRangesDrawTheReward() throws Exception {
        start(true);
        spin();
        // The later spins run only because the reloaded cooldown-hours is 0.
        configure("reward:\n  common:\n    chance: 100\n    min: 7\n    max: 7\n");
        has(spin(), "Reward: ₹7\nSteve chat: Rarity: COMMON");
        configure("reward:\n  legendary:\n    min: 9\n    max: 9\n");
        has(spin(), "Reward: ₹9\nSteve chat: Rarity: LEGENDARY");
    }

    @Test
    void adminCommandResetsACooldown() throws Exception {
        start(true);
        spin();
        // Expected in order: Steve's reload is refused, an unknown name is not found, Steve is
        // still on cooldown, the reset is confirmed and the menu then opens.
        has(run("Steve /spinadmin reload", "/spinadmin reset Nobody", "Steve /espin", "/spinadmin reset Steve", "Steve /espin"),
                "Steve chat: You don't have permission", "Player not found.", "spin again", "reset", "menu opened");
    }

}
