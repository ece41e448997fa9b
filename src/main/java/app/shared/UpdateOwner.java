/*
 * Extends androidx.lifecycle.u_2 with one method, getState, which returns an f2.k_2.
 */
package app.shared;

import androidx.lifecycle.u_2;

import f2.k_2;

public interface UpdateOwner extends u_2 {

    k_2 getState();
}
