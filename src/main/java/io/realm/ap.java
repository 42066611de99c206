/*
 * Declares the empty interface ap, which has no members to implement.
 */
package io.realm;

public interface ap {
}
