/*
 * Tests the contract plug-in end to end by typing console lines into ConsoleServer and reading
 * back what players and the console print. Before each test a fresh server starts in a temporary
 * folder. Alice and Bob join at set coordinates, and only Alice is made operator. run returns only
 * what its own lines printed, so the checks match substrings of one batch. Changed settings are
 * read back from the saved config.yml, and rewards from the info line's level and balance.
 */
package zalrano;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.ConsoleServer;

/** Drives the plug-in through the stand-in server, with the lines a console types. */
class ArmyContractsTest {
    /**
     * Substrings the replies are matched against: NONE where no contract is expected, TARGET_BOB
     * as Alice's target line (the [Alice] prefix comes from Player.sendMessage), COOLDOWN where a
     * take is refused during the delay.
     */
    private static final String NONE = "нет активного контракта";
    private static final String TARGET_BOB = "[Alice] §c§7- §fВаша цель§8: §cBob";
    private static final String COOLDOWN = "Вы засветились";

    /**
     * JUnit gives each test a new empty folder, so saveDefaultConfig copies the bundled config.yml
     * again and no saved change carries over between tests.
     */
    @TempDir
    Path folder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private ConsoleServer server;

    @BeforeEach
    void start() throws Exception {
        // These maps are static in ArmyContracts and outlive each server, so without clearing them
        // a cooldown left by one test would refuse a take in the next.
        ArmyContracts.targetList.clear();
        ArmyContracts.delay.clear();
        // Every Player and the console print to this stream; it flushes each line and is UTF_8, so
        // run can decode the Cyrillic and § text.
        server = new ConsoleServer(folder, new PrintStream(output, true, UTF_8));
        // Bob's 1 70 2 is what the take warning later shows as 1X 70Y 2Z; Bob stays non-operator
        // for the refused /acontracts check.
        run("join Alice 10 64 -5", "join Bob 1 70 2", "op Alice");
    }

    private String run(String... lines) {
        // Cleared first so the result holds only these lines' output, not the setup's or an
        // earlier batch's.
        output.reset();
        for (String line : lines) {
            server.run(line);
        }
        return output.toString(UTF_8);
    }

    private String config() throws IOException {
        return Files.readString(folder.resolve("plugins/ArmyContracts/config.yml"));
    }

    @Test
    void startSavesDefaultConfigAndBothCommandsAnswer() throws IOException {
        assertTrue(config().contains("money: 100.0"));
        assertTrue(run("Bob /contracts").contains("[Bob] /contracts take"));
        assertTrue(run("Alice /acontracts").contains("[Alice] /acontracts refresh [игрок]"));
    }

    @Test
    void contractsWithTooManyArgumentsPrintsHelp() {
        // Two arguments after the label give the help text instead of a contract.
        String out = run("Alice /contracts take now");
        assertTrue(out.contains("[Alice] /contracts cancel"));
        assertFalse(out.contains(TARGET_BOB));
    }

    @Test
    void takeGivesAnotherPlayerWithCoordinatesAndWarnsThem() {
        String out = run("Alice /contracts take");
        assertTrue(out.contains(TARGET_BOB));
        assertTrue(out.contains("§e1X 70Y 2Z."));
        assertTrue(out.contains("[Bob] §c§8«§eКонтракт§8» §fБудьте осторожней"));
    }

    @Test
    void targetNamesTheCurrentTargetOrNone() {
        assertTrue(run("Alice /contracts target").contains(NONE));
        assertTrue(run("Alice /contracts take", "Alice /contracts target").contains("Ваша текущая цель§8:§c §cBob"));
    }

    @Test
    void cancelEndsOwnContract() {
        assertTrue(run("Alice /contracts take", "Alice /contracts cancel", "Alice /contracts target").contains(NONE));
    }

    @Test
    void secondTakeWaitsForDelayTicks() {
        run("Alice /contracts take");
        // The take above ran at tick 0, so the cooldown is expected to end after exactly 600
        // ticks: after 599 it still refuses, and one more tick lets the scheduled task run.
        assertTrue(run("tick 599", "Alice /contracts take").contains(COOLDOWN));
        assertTrue(run("tick 1", "Alice /contracts take").contains(TARGET_BOB));
    }

    @Test
    void acontractsWithTooManyArgumentsPrintsHelp() {
        String out = run("Alice /acontracts change money 250 now");
        assertTrue(out.contains("Переменные: money, level, delay, broadcast"));
        assertFalse(out.contains("Теперь"));
    }

    @Test
    void changeStoresSavesAndRepliesEachValue() throws IOException {
        String out = run("Alice /acontracts change broadcast TRUE", "Alice /acontracts change money 250",
                "Alice /acontracts change level 7", "Alice /acontracts change delay 40", "Alice /acontracts change broadcast no");
        assertTrue(out.contains("успешно включены"));
        assertTrue(out.contains("Теперь: 250.0") && out.contains("Теперь: 7") && out.contains("Теперь: 40"));
        assertTrue(out.contains("успешно отключены"));
        // The file keeps the key order and each value's type: money as a double, level and delay
        // as ints, and broadcast as false after "TRUE" enabled it and "no" disabled it.
        assertEquals("money: 250.0\nlevel: 7\ndelay: 40\nbroadcast: false\n", config());
        // The console sender is always operator, so admin commands work from it too.
        assertTrue(run("console /acontracts change money 300").contains("Теперь: 300.0"));
    }

    @Test
    void adminCancelEndsThatPlayersContract() {
        run("Bob /contracts take");
        // "bob" finds Bob because Bukkit.getPlayer matches names ignoring case, and the reply uses
        // the stored name.
        assertTrue(run("Alice /acontracts cancel bob").contains("Контракт для игрока Bob отменён."));
        assertTrue(run("Bob /contracts target").contains(NONE));
    }

    @Test
    void refreshLetsThatPlayerTakeAtOnce() {
        run("Bob /contracts take");
        assertTrue(run("Alice /acontracts refresh Bob").contains("Игрок Bob снова может взять контракт."));
        assertTrue(run("Bob /contracts take").contains("[Bob] §c§7- §fВаша цель§8: §cAlice"));
    }

    @Test
    void quitAndJoinResetTheContractButNotTheCooldown() {
        run("Alice /contracts take", "quit Alice");
        // Quitting stores this text as the target rather than removing Alice's key.
        assertEquals("*Контракт отсутствует*", ArmyContracts.targetList.get("Alice"));
        String out = run("join Alice", "Alice /contracts target", "Alice /contracts take");
        // The rejoin shows no contract, but the delay from the earlier take still refuses a new
        // one.
        assertTrue(out.contains(NONE) && out.contains(COOLDOWN));
    }

    @Test
    void killingTheTargetPaysOnceAndBroadcastsWhenSet() {
        run("Alice /contracts take");
        String out = run("kill Bob Alice", "info Alice");
        assertTrue(out.contains("[Alice] §a§8«§eКонтракт§8» §fОтличная работа"));
        assertTrue(out.contains("[Bob] §c[Contracts] Игрок §fAlice§c выполнил контракт на убийство §fBob§c!"));
        assertTrue(out.contains("Alice: level 5, balance 100.0"));
        // A second kill of the same target pays nothing: the whole output is the unchanged info
        // line.
        assertEquals("Alice: level 5, balance 100.0", run("kill Bob Alice", "info Alice").strip());

        // Alice refreshes her own cooldown so that she can take Bob again, this time with
        // broadcast off.
        run("Alice /acontracts change broadcast false", "Alice /acontracts refresh Alice", "Alice /contracts take");
        out = run("kill Bob Alice", "info Alice");
        assertTrue(out.contains("Alice: level 10, balance 200.0"));
        assertFalse(out.contains("[Contracts]"));
    }

    @Test
    void refusedCommands() {
        assertEquals("[Bob] У вас недостаточно прав.", run("Bob /acontracts change money 1").strip());
        // Each command prints its own not-found line for a name that matches no online player.
        assertEquals("[Alice] Игрок не найден.\n[Alice] Игрок не найден.",
                run("Alice /acontracts cancel Zed", "Alice /acontracts refresh Zed").strip());
        // With Bob offline, Alice is the only online player, so take is refused.
        assertTrue(run("quit Bob", "Alice /contracts take").contains("только Вы один"));
    }

    @Test
    void deathsWithoutTheContractorAsKillerPayNothing() {
        run("Alice /contracts take");
        // Carol is not Alice's target, and Bob dies with no killer, so neither death pays Alice.
        assertEquals("Alice: level 0, balance 0.0", run("join Carol", "kill Carol Alice", "kill Bob", "info Alice").strip());
    }
}
