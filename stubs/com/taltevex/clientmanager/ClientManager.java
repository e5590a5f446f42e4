// Stand-in for the host program: the client manager that loads game plug-ins.
package com.taltevex.clientmanager;

import com.taltevex.clientmanager.model.Client;
import com.taltevex.clientmanager.model.Game;
import com.taltevex.clientmanager.model.PluginInfo;
import com.taltevex.clientmanager.model.Session;
import com.taltevex.clientmanager.reports.TabularReport;

public class ClientManager {
    public static class Prefs {
        public String getName() {
            return System.getProperty("cm.therapist");
        }
    }

    public static Prefs getPrefs() {
        return new Prefs();
    }

    public static ClassLoader getGamePlugins() {
        return ClientManager.class.getClassLoader();
    }

    public static void main(String[] args) throws Exception {
        Game game = (Game) getGamePlugins().loadClass(args[0])
            .getConstructor(PluginInfo.class).newInstance(new PluginInfo());
        System.out.println(game.getName() + " (" + game.getShortName() + ")");
        if (!game.canLaunch()) {
            System.out.println("The game cannot be launched.");
            return;
        }
        Session sess = new Session(new Client(args[1]));
        game.launch(sess);
        for (TabularReport r : sess.getReports()) {
            System.out.println(r.getSummary());
        }
    }
}
