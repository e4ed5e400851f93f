/*
 * Declares four cabin states; READY is the state the list menu and the move listener require
 * before they add a player to a cabin.
 */
package dev.ua._klaidi4_.spacepvp.enums;

public enum CabinsStatus {
    READY, BUSY, OPENING, REGEN
}
