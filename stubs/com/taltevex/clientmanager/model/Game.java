// Stand-in for the host program: the base of game plug-ins.
package com.taltevex.clientmanager.model;

import com.taltevex.clientmanager.FileUtils;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;

public abstract class Game {
    private final String name;
    private final String shortName;

    public Game(String name, String shortName, PluginInfo pi) {
        this.name = name;
        this.shortName = shortName;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public abstract boolean canLaunch();

    public abstract void launch(Session sess) throws IOException;

    protected boolean defaultCanLaunch(String program) {
        return _programFile(program).canExecute();
    }

    protected Process defaultRunProgram(String program) throws IOException {
        return new ProcessBuilder(_programFile(program).getAbsolutePath())
            .directory(FileUtils.getTempDir()).inheritIO().start();
    }

    protected void waitForGame(Process proc) throws IOException {
        try {
            proc.waitFor();
        } catch (InterruptedException e) {
            throw new InterruptedIOException();
        }
    }

    // The program is the file of that name in the folder that cm.games names.
    private File _programFile(String program) {
        return new File(System.getProperty("cm.games"), program);
    }
}
