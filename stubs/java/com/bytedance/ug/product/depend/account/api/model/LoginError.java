/*
 * Stand-in for the LuckyCat SDK (com.bytedance.ug), which no registry serves: a failed sign-in.
 */
package com.bytedance.ug.product.depend.account.api.model;

public class LoginError {
}
