/*
 * Fixes the order in which directive parsers are tried; RoundTalk uses the first one reporting a
 * match.
 */
package com.hihonor.yoyo;

import java.util.ArrayList;

public final class ProcessorList extends ArrayList<DirectiveParser> {
    public ProcessorList() {
        add(new SelfValueMessage());
        add(new DisplayTextStream());
        add(new DisplayTextParser());
        add(new MmqaResultParser());
    }
}
