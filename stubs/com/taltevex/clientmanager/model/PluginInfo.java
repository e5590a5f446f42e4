// Stand-in for the host program: its record of a loaded plug-in.
package com.taltevex.clientmanager.model;

public class PluginInfo {
}
