package com.taltevex.cmgames.am2;

import com.taltevex.clientmanager.CMLogger;
import com.taltevex.clientmanager.ClientManager;
import com.taltevex.clientmanager.FileUtils;
import com.taltevex.clientmanager.model.Game;
import com.taltevex.clientmanager.model.PluginInfo;
import com.taltevex.clientmanager.model.Session;
import com.taltevex.clientmanager.reports.TabularReport;
import com.taltevex.clientmanager.store.XMLInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DecimalFormat;

/**
 * This class represents a launcher for the 
 * Attention and Memory II game.  
 */
public class AM2Game extends Game {

    public AM2Game(PluginInfo pi) {
        super("Attention and Memory: Volume II", "A&M II", pi);
    }

    /**
     * This method verifies that we can launch the game.  It
     * is called before running the game.
     */
    public boolean canLaunch() 
    {
        return defaultCanLaunch("Attention and Memory II");
    }

    /**
     * This method launches the game.
     */
    public void launch(Session sess) throws IOException 
    {
        // We need to gather up some information from the
        // client manager to pass, via file, to the native
        // application.  This information includes:
        //      * The client name for use by the game
        //      * The therapist name for use by the game
        // Each information item is on a separate line in 
        // the file.  Then we launch the game.

        // First we write the information file, then we run the game.
        final String gameid = "A&MII";
        // This file must be written before the game starts. It holds the client name, then the
        // therapist name, one per line.
        _prepareInfo(gameid, sess.getClient().getName(), 
                ClientManager.getPrefs().getName());
        Process proc = defaultRunProgram("Attention and Memory II");
        // Reports are looked for only after the game process has been waited on.
        waitForGame(proc);

        // Then we load the reports saved by the game and attach them
        // to the session.
        _loadReports(gameid, sess);
    }

    // Private methods.

    /**
     * This method prepares information about the client and session
     * to be passed to the native application.  We currently pass the
     * client name and the therapist name.
     */
    private void _prepareInfo(String gameid, 
            String clientName, String therapistName) 
            throws IOException 
    {
        // We need to gather up all of the information for the
        // native application and write it into the file.
        File paramFile = FileUtils.getChild(FileUtils.getTempDir(), 
                gameid + ".cm");
        // FileOutputStream truncates an existing file, so names from an earlier session are
        // replaced.
        PrintStream params = new PrintStream(new FileOutputStream(paramFile));

        // First we print the client name.
        params.println(clientName);

        // Then we print the therapist name.
        params.println(therapistName);

        // We're done, so close the print stream.
        params.close();
    }

    /**
     * This method loads reports saved by the native application and
     * attaches them to the current session.
     */
    private void _loadReports(String gameid, Session sess) 
    {
        // First we need to see if any of the expected report files
        // exist.
        int rptid = 0;
        File rptFile = FileUtils.getChild(FileUtils.getTempDir(), 
                gameid + rptid + ".cm");
        // Report files are numbered from 0 with no gaps, and the scan stops at the first missing
        // number. For example, if A&MII0.cm and A&MII1.cm exist but A&MII2.cm does not, A&MII3.cm
        // is never read.
        while (rptFile.exists()) {
            try {
                TabularReport report = _loadReport(sess, rptFile);
                report.setSummary(_getSummary(report));
            } catch (IOException e) {
                // A failed report is logged and its file is still deleted below, so one bad file
                // does not stop later numbers from loading.
                CMLogger.logException("While loading report: " 
                        + rptFile.getAbsolutePath(), e);
            }

            // Once we've loaded the report, remove the file and 
            // advance the report id.
            rptFile.delete();
            rptid++;
            rptFile = FileUtils.getChild(FileUtils.getTempDir(), 
                    gameid + rptid + ".cm");
        }
    }

    private TabularReport _loadReport(Session sess, File rptFile)
        throws IOException
    {
        // We use the XMLInputStream to read the reports from their
        // file location.
        try (FileInputStream is = new FileInputStream(rptFile)) {
            XMLInputStream r = new XMLInputStream(is,
                    ClientManager.getGamePlugins());
            // The report is added to the session only after the read and cast succeed, so a failed
            // file leaves the session unchanged.
            TabularReport rpt = (TabularReport) r.readObject();

            // Finally, when we get the report from the
            // file we attach it to our session.
            sess.addReport(rpt);
            return rpt;
        } catch (Exception e) {
            // Any failure, including a ClassCastException when the file holds something other than
            // a TabularReport, becomes an IOException with the original kept as its cause.
            IOException ex = new IOException(e.getMessage());
            ex.initCause(e);
            throw ex;
        }
    }

    private String _getSummary(TabularReport r) {
        // The "#" pattern rounds averages to whole numbers, e.g. 72.6 becomes "73".
        DecimalFormat f0 = new DecimalFormat("#");
        return new StringBuffer()
            .append("Avg % Correct: ")
            .append(f0.format(r.computeAverage("pctCorrect")))
            .append(", Avg Repetitions: ")
            .append(f0.format(r.computeAverage("repetitions")))
            .toString();
    }
}
