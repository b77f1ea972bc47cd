/*
 * Stand-in for the Cocos engine's JS bridge: there is no script engine, so each script it is asked
 * to run is recorded in order.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> scripts = new ArrayList<>();

    public static void evalString(String script) {
        scripts.add(script);
    }
}
