/*
 * End cause reported by PvPGameEndEvent: a kill, a leave or a time limit.
 */
package dev.ua._klaidi4_.spacepvpapi.enums;

public enum ApiGameEndReason {
    DEATH, QUIT, TIMEOUT
}
