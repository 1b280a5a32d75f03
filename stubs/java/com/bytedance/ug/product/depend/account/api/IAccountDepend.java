/*
 * Stand-in for the LuckyCat SDK (com.bytedance.ug), which no registry serves: the account module's own dependencies (only the type is used).
 */
package com.bytedance.ug.product.depend.account.api;

public interface IAccountDepend {
}
