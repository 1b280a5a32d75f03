/*
 * Stand-in for the LuckyCat SDK (com.bytedance.ug), which no registry serves: the host's task tab callback (only the type is used).
 */
package com.bytedance.ug.sdk.luckycat.api.callback;

public interface ITaskTabCallback {
}
