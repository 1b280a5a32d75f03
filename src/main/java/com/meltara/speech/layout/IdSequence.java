/*
 * Holds one process-wide atomic counter that starts at 1.
 */
package com.meltara.speech.layout;

import java.util.concurrent.atomic.AtomicInteger;

public class IdSequence {

    public static final AtomicInteger sequence = new AtomicInteger(1);
}
