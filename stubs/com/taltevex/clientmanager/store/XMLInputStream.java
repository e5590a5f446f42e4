// Stand-in for the host program: reads objects saved by java.beans.XMLEncoder.
package com.taltevex.clientmanager.store;

import java.beans.XMLDecoder;
import java.io.InputStream;

public class XMLInputStream {
    private final XMLDecoder decoder;

    public XMLInputStream(InputStream in, ClassLoader loader) {
        decoder = new XMLDecoder(in, null, null, loader);
    }

    public Object readObject() {
        return decoder.readObject();
    }
}
