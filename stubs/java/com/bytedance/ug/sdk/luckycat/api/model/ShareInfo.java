/*
 * Stand-in for the LuckyCat SDK (com.bytedance.ug), which no registry serves: what a page asks to share (only the type is used).
 */
package com.bytedance.ug.sdk.luckycat.api.model;

public class ShareInfo {
}
