/*
 * Stand-in for RangersAppLog (com.bytedance.applog), which no registry serves: how many common parameters to add.
 */
package com.bytedance.applog;

public enum Level {
    L0, L1
}
