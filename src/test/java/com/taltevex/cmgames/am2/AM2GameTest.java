/*
 * Tests AM2Game against the host stubs, which read their folders and the therapist name from
 * system properties set to a JUnit temporary folder. A shell script stands in for the game program
 * and copies prepared report files into its working folder. The tests then check the names file
 * and the reports that launch attaches to the session.
 */
package com.taltevex.cmgames.am2;

import static org.junit.Assert.*;

import com.taltevex.clientmanager.model.*;
import java.io.*;
import java.nio.file.Files;
import java.util.Set;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class AM2GameTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    private final AM2Game game = new AM2Game(new PluginInfo());
    private File tmp;

    @Before public void setUp() throws IOException {
        tmp = dir.newFolder("tmp");
        // FileUtils.getTempDir reads java.io.tmpdir, so the game runs in tmp, and Game looks for
        // programs under cm.games, the folder root.
        System.setProperty("java.io.tmpdir", tmp.getPath());
        System.setProperty("cm.games", dir.getRoot().getPath());
        System.setProperty("cm.therapist", "Ann");
    }

    // The game program copies the reports from r/ into its working folder.
    private void install() throws IOException {
        File program = new File(dir.getRoot(), "Attention and Memory II");
        // The working folder tmp is a child of the root, so ../r is the folder that launch fills.
        Files.writeString(program.toPath(), "#!/bin/sh\ncp ../r/* .\n");
        // Without the execute bit canLaunch stays false, because defaultCanLaunch checks
        // canExecute.
        program.setExecutable(true);
    }

    // Report file i holds reports[i]; a null one is left out.
    private Session launch(String... reports) throws IOException {
        // newFolder fails if r already exists, so launch can be called once per test.
        File r = dir.newFolder("r");
        for (int i = 0; i < reports.length; i++) {
            if (reports[i] != null) {
                Files.writeString(new File(r, "A&MII" + i + ".cm").toPath(), reports[i]);
            }
        }
        install();
        Session sess = new Session(new Client("Bob"));
        game.launch(sess);
        return sess;
    }

    private static String report(String rows) {
        return "<java><object class=\"com.taltevex.clientmanager.reports.TabularReport\">"
            + rows + "</object></java>";
    }

    private static String row(int pctCorrect, int repetitions) {
        return "<void method=\"addRow\"><object class=\"java.util.HashMap\">"
            + "<void method=\"put\"><string>pctCorrect</string><double>" + pctCorrect + "</double></void>"
            + "<void method=\"put\"><string>repetitions</string><double>" + repetitions + "</double></void>"
            + "</object></void>";
    }

    @Test public void canLaunchOnceInstalled() throws IOException {
        assertFalse(game.canLaunch());
        install();
        assertTrue(game.canLaunch());
    }

    @Test public void launchPassesNamesAndAttachesReports() throws IOException {
        Session sess = launch(report(row(80, 2) + row(66, 4)), report(row(90, 1)));
        assertEquals("Bob\nAnn\n", Files.readString(new File(tmp, "A&MII.cm").toPath()));
        assertEquals(2, sess.getReports().size());
        // The first report's averages are (80 + 66) / 2 = 73 and (2 + 4) / 2 = 3.
        assertEquals("Avg % Correct: 73, Avg Repetitions: 3", sess.getReports().get(0).getSummary());
        assertEquals("Avg % Correct: 90, Avg Repetitions: 1", sess.getReports().get(1).getSummary());
        // The copied report files are expected to be removed once they are read, which leaves only
        // the names file.
        assertEquals(Set.of("A&MII.cm"), Set.of(tmp.list()));
    }

    @Test public void badReportIsSkippedAndGapEndsTheScan() throws IOException {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // CMLogger writes to System.err, so the log is captured here and the real stream is put
        // back in finally.
        System.setErr(new PrintStream(log));
        Session sess;
        try {
            sess = launch("not a report", report(row(50, 1)), null, report(row(10, 1)));
        } finally {
            System.setErr(err);
        }
        // Report 0 holds no report, so it is expected to be logged by its path in tmp and skipped.
        assertTrue(log.toString().contains("While loading report: " + new File(tmp, "A&MII0.cm")));
        assertEquals(1, sess.getReports().size());
        assertEquals("Avg % Correct: 50, Avg Repetitions: 1", sess.getReports().get(0).getSummary());
        // File 2 is missing, so the scan stops there and A&MII3.cm stays unread.
        assertEquals(Set.of("A&MII.cm", "A&MII3.cm"), Set.of(tmp.list()));
    }
}
